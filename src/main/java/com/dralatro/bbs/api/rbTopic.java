/*
 * Extends the reply model with topic data: title, teacher answer fields, favorite, view and poke
 * counts, solve state, status and display order. Both constructors call the parent first and then
 * set the extra fields. The JSON constructor reads them from mJsonObj, which the parent has
 * already stored, and applies the same HTML decoding and second-to-millisecond conversion.
 * Favorite count and favorite status gain setters alongside the inherited ones.
 */
package com.dralatro.bbs.api;

import android.util.Log;

import com.dralatro.bbs.util.Utility;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class rbTopic extends rbReply {


    public static final String KEY_TITLE = "title";
    public static final String KEY_FAVORITE = "favorite";
    public static final String KEY_GRADE = "grade";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_ISFAV = "isfv";

    private static final String TAG = "rbTopic";

    /**
     * Apart from STATUS_NONE these are distinct powers of two (1, 2, 4); getStatus returns the raw
     * server value unchanged.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_NEW_REPLY = 1;
    public static final int STATUS_NEW_TEACHER_REPLY = 2;
    public static final int STATUS_NEW_COMMENT = 4;
    //帖子的排序显示方式：0正常，1热点，2加精，3置顶
    public static final int TOPMODE_NORMAL = 0;
    public static final int TOPMODE_HOT = 1;
    public static final int TOPMODE_GREAT = 2;
    public static final int TOPMODE_BOARD = 3;

    protected String mTeacherName = "";
    protected String mAnswer = "";
    protected String mTitle = "";
    protected long mSolveTime = 0L;
    protected long mPokeTime = 0L;
    protected int mToid = 0;
    protected int mTuid = 0;
    protected int mFavorite = 0;
    protected boolean mFavStatus = false;
    protected int mGrade = 0;
    protected int mSubject = 0;
    protected int mView = 0;
    protected int mPoke = 0;

    protected int mStatus = 0;
    protected int mSolveId = 0;
    protected int mTopMode = 0;

    /**
     * Passes rid 0 to the parent, and sets reply here because the parent field constructor leaves
     * it at 0. Solve time, poke time, view and poke counts, status, toid, tuid and top mode stay
     * 0, and favorite status stays false.
     */
    public rbTopic(int mid, int uid, String userName, String realName, String title
            , String content, String attach, String avatar, int agree
            , int reply, int fav, int grade, int subject
            , long postTime, int gender, int type
            , String teacher, String answer, int solved)
    {
        super(0, mid, uid, userName, realName
                ,content, attach, avatar, agree
                , postTime, gender, type);
        mTitle = title;
        mReply = reply;
        mFavorite = fav;
        mGrade = grade;
        mSubject = subject;

        mTeacherName = teacher;
        mAnswer = answer;
        mSolveId = solved;

    }

    /**
     * Missing keys default to 0 or an empty string. solvedtime and poketime are multiplied by
     * 1000, so 1600000000 becomes 1600000000000 ms.
     */
    public rbTopic(JSONObject jsonObj)
    {
        super(jsonObj);

        try {
            mTeacherName = Utility.decodeHtml(mJsonObj.optString("teacher", ""));
            mAnswer = Utility.decodeHtml(mJsonObj.optString("answer", ""));
            mTitle = Utility.decodeHtml(mJsonObj.optString(KEY_TITLE, ""));
            // timestamps come in seconds
            mSolveTime = mJsonObj.optLong("solvedtime", 0)*1000L;
            mToid = mJsonObj.optInt("toid", 0);
            mTuid = mJsonObj.optInt("tuid", 0);
            mFavorite = mJsonObj.optInt(KEY_FAVORITE, 0);
            // Any nonzero isfv value sets the favorite status to true.
            mFavStatus = mJsonObj.optInt(KEY_ISFAV, 0) != 0 ? true:false;
            mGrade = mJsonObj.optInt(KEY_GRADE, 0);
            mSubject = mJsonObj.optInt(KEY_SUBJECT, 0);

            mView = mJsonObj.optInt("view", 0);
            mPoke = mJsonObj.optInt("poke", 0);

            mStatus = mJsonObj.optInt("status", 0);
            // Stored as the raw int, 0 when the key is absent; getSolved returns it unchanged.
            mSolveId = mJsonObj.optInt("solved", 0);
            mPokeTime = mJsonObj.optLong("poketime", 0)*1000L;
            mTopMode = mJsonObj.optInt("topmode", 0);
        }catch (UnsupportedEncodingException e){
            Log.e(TAG, "new rbTopic from JSONObject failed");
        }
    }

    public String getTitle(){
        return mTitle;
    }

    public int getFavoriteCount(){
        return mFavorite;
    }

    public void setFavoriteCount(int fav){
        this.mFavorite = fav;
    }

    public boolean getFavoriteStatus(){
        return mFavStatus;
    }

    public void setFavoriteStatus(boolean favState){
        this.mFavStatus = favState;
    }

    public int getGrade(){
        return mGrade;
    }

    public int getSubject(){
        return mSubject;
    }

    public int getViewCount(){
        return mView;
    }

    public int getRaiseCount(){
        return mPoke;
    }

    public int getStatus(){
        return mStatus;
    }

    public int getSolved(){
        return mSolveId;
    }

    public long getSolvedTime(){
        return mSolveTime;
    }

    public long getPokeTime(){
        return mPokeTime;
    }

    public String getTeacherName(){
        return mTeacherName;
    }

    public String getAnswer(){
        return mAnswer;
    }

    public int getToId(){
        return mToid;
    }

    public int getTeacherUid(){
        return mTuid;
    }

    public int getTopMode(){
        return mTopMode;
    }

    /**
     * Unlike the parent, lists the topic fields and omits rid, which the field constructor sets to
     * 0. All times are in milliseconds.
     */
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(KEY_MID).append(":").append(mMid)
            .append(",").append(KEY_UID).append(":").append(mUid)
            .append(",teachername:").append(mTeacherName)
            .append(",answer:").append(mAnswer)
            .append(",toid:").append(mToid)
            .append(",tuid:").append(mTuid)
            .append(",").append(KEY_USERNAME).append(":").append(mUserName)
            .append(",").append(KEY_REALNAME).append(":").append(mRealName)
            .append(",").append(KEY_TITLE).append(":").append(mTitle)
            .append(",").append(KEY_CONTENT).append(":").append(mContent)
            .append(",").append(KEY_ATTACH).append(":").append(mAttachString)
            .append(",").append(KEY_AVATAR).append(":").append(mAvatar)
            .append(",").append(KEY_AGREE).append(":").append(mAgree)
            .append(",").append(KEY_REPLY).append(":").append(mReply)
            .append(",").append(KEY_FAVORITE).append(":").append(mFavorite)
            .append(",favStatus:").append(mFavStatus)
            .append(",").append(KEY_GRADE).append(":").append(mGrade)
            .append(",").append(KEY_SUBJECT).append(":").append(mSubject)
            .append(",posttime:").append(mDateline)
            .append(",").append(KEY_GENDER).append(":").append(mGender)
            .append(",").append(KEY_TYPE).append(":").append(mType)
            .append(",view:").append(mView)
            .append(",poke:").append(mPoke)
            .append(",status:").append(mStatus)
            .append(",solved:").append(mSolveId)
            .append(",solveTime:").append(mSolveTime)
            .append(",pokeTime:").append(mPokeTime)
            .append(",topmode:").append(mTopMode);
        return sb.toString();
    }
}
