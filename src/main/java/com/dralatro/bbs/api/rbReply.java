/*
 * Holds one reply from the forum's JSON API, built either from explicit values or from a JSON
 * object keyed by the KEY_ constants. The JSON path decodes HTML entities in text fields and
 * converts the second-based dateline to milliseconds. It also parses the attach string into an
 * array of image URLs with splitAttachToArray. The source object is kept so getProperty can read
 * keys that have no field. Agree count, agree status and reply count have setters; the other
 * fields are fixed after construction.
 */
package com.dralatro.bbs.api;

import android.text.TextUtils;
import android.util.Log;

import com.dralatro.bbs.util.Utility;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rbReply {
    public static final String KEY_RID = "rid";
    public static final String KEY_MID = "mid";
    public static final String KEY_UID = "uid";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_REALNAME = "realname";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ATTACH = "attach";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_AUTH = "auth";
    public static final String KEY_AGREE = "agree";
    public static final String KEY_AGREESTATUS = "agreed";
    public static final String KEY_REPLY = "reply";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_DATELINE = "dateline";
    public static final String KEY_TYPE = "type";
    public static final String KEY_HONOUR = "honour";
    public static final String KEY_IMAGES = "images";

    private static final String TAG = "rbReply";

    /**
     * Non-null only for instances built from JSON; getJsonObject and getProperty see null
     * otherwise.
     */
    protected JSONObject mJsonObj = null;

    protected int mRid = 0;
    protected int mMid = 0;
    protected int mUid = 0;
    protected String mUserName = "";
    protected String mRealName = "";
    protected String mContent = "";
    /**
     * Derived from mAttachString by splitAttachToArray; null when there are no image URLs.
     */
    protected String [] mAttachArray = null;
    protected String mAttachString = "";
    protected String mAvatar = "";
    protected int mAgree = 0;
    protected boolean mAgreeStatus = false;
    protected int mReply = 0;
    /**
     * Milliseconds since the epoch, the unit Date expects in getPostTime.
     */
    protected long mDateline = 0L;
    protected int mGender = 0;
    protected int mType = 0;

    /**
     * Leaves mAgreeStatus false and mReply 0. postTime is stored as given, so it must already be
     * in milliseconds.
     */
    public rbReply(int rid, int mid, int uid, String userName, String realName
            , String content, String attach, String avatar, int agree
            , long postTime, int gender, int type)
    {
        mRid = rid;
        mUserName = userName;
        mRealName = realName;
        mContent = content;
        mDateline = postTime;
        mMid = mid;
        mUid = uid;
        mAttachString = attach;
        mAttachArray = splitAttachToArray(attach);
        mAvatar = avatar;
        mAgree = agree;
        mGender = gender;
        mType = type;
    }

    /**
     * Missing keys fall back to 0, an empty string or false. A dateline of 1500000000 becomes
     * 1500000000000 ms. decodeHtml can throw UnsupportedEncodingException, which is caught, and
     * the fields after the failing one keep their defaults.
     */
    public rbReply(JSONObject jsonObj)
    {
        mJsonObj = jsonObj;
        try {
            mRid = mJsonObj.optInt(KEY_RID, 0);
            mUserName = Utility.decodeHtml(mJsonObj.optString(KEY_USERNAME, ""));
            mRealName = Utility.decodeHtml(mJsonObj.optString(KEY_REALNAME, ""));
            mContent = Utility.decodeHtml(mJsonObj.optString(KEY_CONTENT, ""));
            // dateline is a unix timestamp in seconds
            mDateline = mJsonObj.optLong(KEY_DATELINE, 0)*1000L;
            mMid = mJsonObj.optInt(KEY_MID, 0);
            mUid = mJsonObj.optInt(KEY_UID, 0);
            mAttachString = Utility.decodeHtml(mJsonObj.optString(KEY_ATTACH, ""));
            //split attach string to string array
            mAttachArray = splitAttachToArray(mAttachString);
            mAvatar = Utility.decodeHtml(mJsonObj.optString(KEY_AVATAR, ""));
            mAgree = mJsonObj.optInt(KEY_AGREE, 0);
            // Any nonzero agreed value, not only 1, counts as agreed.
            mAgreeStatus = mJsonObj.optInt(KEY_AGREESTATUS, 0) != 0 ? true:false;
            mReply = mJsonObj.optInt(KEY_REPLY, 0);
            mGender = mJsonObj.optInt(KEY_GENDER,0);
            mType = mJsonObj.optInt(KEY_TYPE, 0);
        }catch (UnsupportedEncodingException e){

        }

    }

    /**
     * Expects JSON object text with an images array; for example {"images":[" a.jpg ","b.jpg"]}
     * yields ["a.jpg","b.jpg"]. Returns null for empty input, unparsable JSON, a missing images
     * key or an empty array, so callers must check for null rather than a zero length.
     */
    public static String [] splitAttachToArray(String attach){
        if (TextUtils.isEmpty(attach)) {
            return null;
        }
        JSONObject attachObj = null;
        try {
            attachObj = new JSONObject(attach);
        } catch (JSONException e) {
            Log.e(TAG, "attach format or encode error, attach=" + attach);
            return null;
        }
        JSONArray imageArray = attachObj.optJSONArray(KEY_IMAGES);
        String [] picUrl = null;
        if(imageArray != null){
            int cnt = imageArray.length();
            if(cnt > 0){
                picUrl = new String [cnt];
                for(int i = 0; i < cnt; i ++){
                    // optString converts each element to a string, so every index gets a value;
                    // trim strips surrounding whitespace.
                    String url = imageArray.optString(i).trim();
                    picUrl[i] = url;
                }
            }
        }
        return picUrl;
    }

    public JSONObject getJsonObject()
    {
        return mJsonObj;
    }

    /**
     * Returns the raw JSON value for any key, including keys not mapped to fields. It returns null
     * for instances built from fields or for absent keys.
     */
    public Object getProperty(String name)
    {
        if(mJsonObj != null)
            return mJsonObj.opt(name);
        return null;
    }

    public int getRid(){
        return mRid;
    }

    public String getUserName(){
        return mUserName;
    }

    public String getRealName(){
        return mRealName;
    }

    public String getContent(){
        return mContent;
    }

    /**
     * Creates a new formatter on each call and uses the default time zone. The pattern is year,
     * month, day with Chinese unit characters, then hour:minute.
     */
    public String getPostTime(){
        Date date = new Date(mDateline);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
        "yyyy年MM月dd日 HH:mm");

        return dateFormat.format(date);
    }

    public long getPostTimeLong(){
        return mDateline;
    }

    public int getMid(){
        return mMid;
    }

    public int getUid(){
        return mUid;
    }

    public String [] getAttachArray(){
        return mAttachArray;
    }

    public String getAttachString(){
        return mAttachString;
    }

    public String getUserPhoto(){
        return mAvatar;
    }

    public int getAgree(){
        return mAgree;
    }

    public void setAgree(int agree){
         mAgree = agree;
    }

    public boolean getAgreeStatus(){
        return mAgreeStatus;
    }

    public void setAgreeStatus(boolean agreeStatus){
        this.mAgreeStatus = agreeStatus;
    }

    public int getReply(){
        return mReply;
    }

    public void setReply(int reply){
        mReply = reply;
    }

    public int getGender(){
        return mGender;
    }

    public int getType(){
        return mType;
    }

    /**
     * Writes comma-separated key:value pairs with posttime in milliseconds; mAgreeStatus is not
     * included.
     */
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(KEY_RID).append(":").append(mRid)
            .append(",").append(KEY_MID).append(":").append(mMid)
            .append(",").append(KEY_UID).append(":").append(mUid)
            .append(",").append(KEY_USERNAME).append(":").append(mUserName)
            .append(",").append(KEY_REALNAME).append(":").append(mRealName)
            .append(",").append(KEY_CONTENT).append(":").append(mContent)
            .append(",").append(KEY_ATTACH).append(":").append(mAttachString)
            .append(",").append(KEY_AVATAR).append(":").append(mAvatar)
            .append(",").append(KEY_AGREE).append(":").append(mAgree)
            .append(",").append(KEY_REPLY).append(":").append(mReply)
            .append(",posttime:").append(mDateline)
            .append(",").append(KEY_GENDER).append(":").append(mGender)
            .append(",").append(KEY_TYPE).append(":").append(mType);
        return sb.toString();
    }
}
