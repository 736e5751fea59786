/*
 * Holds one forum user's profile as public fields, filled either from a JSON object returned by
 * the service or, through a deprecated constructor, from explicit values. The JSON constructor
 * keeps the source object so getProperty can read keys that have no field, and every string value
 * it reads passes through Utility.decodeHtml. Subject codes double as key suffixes for the
 * per-subject values, and grade codes pack a school stage and year into one int. toString and
 * toTeacherString render two different selections of the fields as text.
 */
package com.dralatro.bbs.api;

import com.dralatro.bbs.util.Utility;

import org.json.JSONObject;

/*
 * attr & data structure of user for rb_bbs
 */
public class rbUser {
    
    /**
     * Subject codes; the JSON constructor appends codes 1 to 10 to "sub_" to form keys, so
     * SUBJECT_MATH (2) reads key "sub_2" into mPubMat.
     */
    public static final int SUBJECT_DEFAULT = 0;
    public static final int SUBJECT_CHINESE = 1;
    public static final int SUBJECT_MATH = 2;
    public static final int SUBJECT_ENGLISH = 3;
    public static final int SUBJECT_PHYSICS = 4;
    public static final int SUBJECT_CHEMISTRY = 5;
    public static final int SUBJECT_BIOLOGY = 6;
    public static final int SUBJECT_POLITICS = 7;
    public static final int SUBJECT_HISTORY = 8;
    public static final int SUBJECT_GEOGRAPHY = 9;
    public static final int SUBJECT_SCIENCE = 10;
    public static final int SUBJECT_OTHER = 99;
    
    /**
     * Grade codes keep the stage in the upper byte and the year in the low byte: 0x1xx for the
     * baby stage, 0x2xx for primary and junior (junior continues at 0x207 to 0x209) and 0x3xx for
     * senior, so 0x302 is senior two and 0 means unset.
     */
    public static final int GRADE_DEFAULT = 0;
    public static final int GRADE_PRIMARY_ONE = 0x201;
    public static final int GRADE_PRIMARY_TWO = 0x202;
    public static final int GRADE_PRIMARY_THREE = 0x203;
    public static final int GRADE_PRIMARY_FOUR = 0x204;
    public static final int GRADE_PRIMARY_FIVE = 0x205;
    public static final int GRADE_PRIMARY_SIX = 0x206;
    public static final int GRADE_JUNIOR_ONE = 0x207;
    public static final int GRADE_JUNIOR_TWO = 0x208;
    public static final int GRADE_JUNIOR_THREE = 0x209;
    public static final int GRADE_SENIOR_ONE = 0x301;
    public static final int GRADE_SENIOR_TWO = 0x302;
    public static final int GRADE_SENIOR_THREE = 0x303;
    public static final int GRADE_BABY_ONE = 0x101;
    public static final int GRADE_BABY_TWO = 0x102;
    public static final int GRADE_BABY_THREE = 0x103;
    
    /**
     * Source object of the JSON constructor; it stays null for the other constructors, which makes
     * getProperty return null.
     */
    protected JSONObject mJsonObject = null;
    
    public int mUid = 0;
    public String mUserName = null;
    public String mPassword = null;
    public String mSchoolName = null;
    public int mType = 0;
    public int mCharm = 0;
    public int mCredits = 0;
    public int mMoney = 0;
    public String mComment = null;
    public String mHonour = null;
    public int mAsked = 0;
    /**
     * Both this initializer and the JSON constructor use 99 when no value is given.
     */
    public int mExtra = 99;
    public int mOnLine = 0;
    public String mRealName = null;
    /**
     * -1 holds only for users built without JSON; the JSON constructor falls back to 0 when
     * "gender" is absent.
     */
    public int mGender = -1;
    public String mEmail = null;
    public String mAddress = null;
    public String mZip = null;
    public String mQQ = null;
    public String mTel = null;
    public String mMobile = null;
    public String mSign = null;
    /**
     * Holds one of the GRADE_ codes.
     */
    public int mGrade = 0;  
    /**
     * Per-subject values, read from keys "sub_1" to "sub_10" in the order of the SUBJECT_ codes.
     */
    public int mPubChi = 0;
    public int mPubMat = 0;
    public int mPubEng = 0;
    public int mPubPhy = 0;
    public int mPubChy = 0;
    public int mPubBio = 0;
    public int mPubPol = 0;
    public int mPubHis = 0;
    public int mPubGeo = 0;
    public int mPubSci = 0;
    
    /**
     * Location and school ids; 0 when the JSON lacks them.
     */
    public int mProvinceId = 0;
    public int mCityId = 0;
    public int mDistrictId = 0;
    public int mSchoolId = 0;

    public String mAvatar = null;
    
    public rbUser() {
        // empty
    }
    
    /**
     * Sets only avatar, real name, grade, location ids, school name and the ten subject values;
     * uid, school id and the rest keep their field defaults, and mJsonObject stays null.
     */
    @Deprecated
    public rbUser (String avatar, String realname, int grade, int province, int city, int district, String school, 
            int pub_chi, int pub_mat, int pub_eng, int pub_phy, int pub_chy, int pub_bio, int pub_pol, int pub_his, int pub_geo, int pub_sci) {
        mAvatar = avatar;
        mRealName = realname;
        mGrade = grade;
        mProvinceId = province;
        mCityId = city;
        mDistrictId = district;
        mSchoolName = school;
        mPubChi = pub_chi;
        mPubMat = pub_mat;
        mPubEng = pub_eng;
        mPubPhy = pub_phy;
        mPubChy = pub_chy;
        mPubBio = pub_bio;
        mPubPol = pub_pol;
        mPubHis = pub_his;
        mPubGeo = pub_geo;
        mPubSci = pub_sci;
    }
    
    /**
     * Each field is read with optInt or optString, so a missing or unconvertible key yields the
     * default given here rather than an exception; for example an object without "extra" leaves
     * mExtra at 99, and one without "username" hands decodeHtml an empty string.
     */
    public rbUser(JSONObject jo) {
        mJsonObject = jo;
        try {
            mUid = jo.optInt("uid", 0);
            mUserName = Utility.decodeHtml(mJsonObject.optString("username", ""));
            mPassword = Utility.decodeHtml(mJsonObject.optString("password", ""));
            mRealName = Utility.decodeHtml(mJsonObject.optString("realname", ""));
            
            mAvatar = Utility.decodeHtml(mJsonObject.optString("avatar", ""));
            mGender = mJsonObject.optInt("gender", 0);
            mType = mJsonObject.optInt("type", 0);
            mCharm = mJsonObject.optInt("charm", 0);
            
            mMoney = mJsonObject.optInt("money", 0);
            mCredits = mJsonObject.optInt("credits", 0);
            mOnLine = mJsonObject.optInt("online", 0);
            
            mAddress = Utility.decodeHtml(mJsonObject.optString("address", ""));
            mComment = Utility.decodeHtml(mJsonObject.optString("comment", ""));
            mAsked = mJsonObject.optInt("asked", 0);
            mExtra = mJsonObject.optInt("extra", 99);
            mHonour = Utility.decodeHtml(mJsonObject.optString("honour", ""));
            
            mGrade = mJsonObject.optInt("grade", 0);
            mPubChi = mJsonObject.optInt("sub_" + rbUser.SUBJECT_CHINESE, 0);
            mPubMat = mJsonObject.optInt("sub_" + rbUser.SUBJECT_MATH, 0);
            mPubEng = mJsonObject.optInt("sub_" + rbUser.SUBJECT_ENGLISH, 0);
            mPubPhy = mJsonObject.optInt("sub_" + rbUser.SUBJECT_PHYSICS, 0);
            mPubChy = mJsonObject.optInt("sub_" + rbUser.SUBJECT_CHEMISTRY, 0);
            mPubBio = mJsonObject.optInt("sub_" + rbUser.SUBJECT_BIOLOGY, 0);
            mPubPol = mJsonObject.optInt("sub_" + rbUser.SUBJECT_POLITICS, 0);
            mPubHis = mJsonObject.optInt("sub_" + rbUser.SUBJECT_HISTORY, 0);
            mPubGeo = mJsonObject.optInt("sub_" + rbUser.SUBJECT_GEOGRAPHY, 0);
            mPubSci = mJsonObject.optInt("sub_" + rbUser.SUBJECT_SCIENCE, 0);
            
            mSchoolId = mJsonObject.optInt("school_id", 0);
            mProvinceId = mJsonObject.optInt("province_id", 0);
            mCityId = mJsonObject.optInt("city_id", 0);
            mDistrictId = mJsonObject.optInt("district_id", 0);
            mSchoolName = Utility.decodeHtml(mJsonObject.optString("school_name", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Looks up any key of the source JSON directly and returns what opt gives, null when the key
     * is absent, so callers can read values that have no dedicated field.
     */
    public Object getProperty(String key){
        if (mJsonObject != null) {
            return mJsonObject.opt(key);
        } else {
            return null;
        }
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("uid:").append(mUid).append(", type:").append(mType).append(", username:").append(mUserName)
          .append(", realname:").append(mRealName).append(", password:").append(mPassword)
          .append(", credits:").append(mCredits).append(", money:").append(mMoney)
          .append(", charm:").append(mCharm).append(", avatar:").append(mAvatar)
          .append(", comment:").append(mComment).append(", grade:").append(mGrade)
          .append(", pubchi:").append(mPubChi).append(", pubmat:").append(mPubMat)
          .append(", pubeng:").append(mPubEng).append(", pubphy:").append(mPubPhy)
          .append(", pubchy:").append(mPubChy).append(", pubbio:").append(mPubBio)
          .append(", pubpol:").append(mPubPol).append(", pubhis:").append(mPubHis)
          .append(", pubgeo:").append(mPubGeo).append(", pubsci:").append(mPubSci)
          .append(", province_id:").append(mProvinceId)
          .append(", city_id:").append(mCityId)
          .append(", district_id:").append(mDistrictId)
          .append(", school_id:").append(mSchoolId)
          .append(", school_name:").append(mSchoolName);
        return sb.toString();
    }
    
    public String toTeacherString() {
        StringBuffer sb = new StringBuffer();
        sb.append("uid:").append(mUid).append(", type:").append(mType).append(", username:").append(mUserName)
          .append(", realname:").append(mRealName).append(", honour:").append(mHonour)
          .append(", credits:").append(mCredits).append(", money:").append(mMoney)
          .append(", charm:").append(mCharm).append(", avatar:").append(mAvatar)
          .append(", address:").append(mAddress).append(", comment:").append(mComment)
          .append(", asked:").append(mAsked)
          .append(", extra:").append(mExtra).append(", online:").append(mOnLine)
          .append(", grade:").append(mGrade)
          .append(", schoolName:").append(mSchoolName);
        return sb.toString();
    }
    
}
