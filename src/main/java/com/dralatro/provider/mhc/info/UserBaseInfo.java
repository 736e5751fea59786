/*
 * Holds a user's profile, account, location and school fields, with a few helpers that derive
 * string ids and account roles from them. The helpers fall back on the numeric uid when the string
 * forms are empty, and they classify a user as a sub-account or as being in the range isPreGrade
 * checks.
 */
package com.dralatro.provider.mhc.info;

import android.text.TextUtils;

public class UserBaseInfo {


    public int uid;
    public String userName;
    public String realName;
    public String gradeStr;
    /**
     * Starts as "" while most other String fields start as null, so callers that test these values
     * must handle both cases.
     */
    public String photoUri = "";//头像本地路径
    public int gradeInt;//年级表示
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public String genderStr;//男/女
    public String mobile;
    public String provStr;//当前所在省
    public int provId;//当前所在省ID
    public String cityStr; //当前所在市
    public int cityId; //当前所在市ID
    public int districtId; //当前所在区ID
    public String districtStr; //当前所在区
    public int credits = 0;  //微资币
    public int localId = 0;
    public long regdate = 0;
    public String uidStr;
    public String uidParent;    //父账号，为空则为主账号，不为空，则为子账号，内容为父账号uid
    public long tokenExpire;
    public String token;
    public String passWord;
    public String class_token;
    public int gender;
    public int money;
    public int bean;

    public int stage; //用户阶段
    public int gradeOrg; //用户原始年级信息，用于转学，转学时，上传原始年级
    public int schoolId;
    public String schoolName = "";

    @Override
    public String toString() {
        // Prints only a subset of the fields; the district, account, token, balance and gradeOrg
        // fields are left out.
        return "uid = " + uid + "\n"
                + " userName = " + userName + "\n"
                + " realName = " + realName + "\n"
                + " gradeStr = " + gradeStr + "\n"
                + " gradeInt = " + gradeInt + "\n"
                + " birthYear = " + birthYear + "\n"
                + " birthMonth = " + birthMonth + "\n"
                + " birthDay = " + birthDay + "\n"
                + " genderStr = " + genderStr + "\n"
                + " mobile = " + mobile + "\n"
                + " provStr = " + provStr + "\n"
                + " provId = " + provId + "\n"
                + " cityStr = " + cityStr + "\n"
                + " cityId = " + cityId + "\n"
                + " schoolName = " + schoolName + "\n"
                + " schoolId = " + schoolId + "\n"
                + " stage = " + stage + "\n ";
    }

    public String getUidStr() {
        // TextUtils.isEmpty treats both null and "" as empty, so uid 42 with uidStr null gives
        // "42".
        return (!TextUtils.isEmpty(uidStr)) ? uidStr : (uid + "");
    }

    public String getUidParent() {
        // An empty uidParent marks a main account, which is reported as its own parent here.
        return (!TextUtils.isEmpty(uidParent)) ? uidParent : (uid + "");
    }

    public boolean isCurrentSubMember() {
        // True only when both strings are non-empty and differ. An empty uidParent (a main
        // account) or an empty uidStr gives false, even when the numeric uid is set.
        return (!TextUtils.isEmpty(uidStr) && !TextUtils.isEmpty(uidParent)) ? (!uidStr.equals(uidParent)) : false;
    }

    public boolean isPreGrade() {
        // Half-open range: gradeOrg 256 to 511 gives true, and 255 or 512 gives false.
        return gradeOrg >= 256 && gradeOrg < 512;
    }
}
