/*
 * Holds a linked user's identity, school, grade, class and session fields, with a constructor that
 * copies most of them from a UserInfo. PadUserInfo.additionalUserInfo works in the other
 * direction: when its relate_user is set, it copies these fields back into a UserInfo and parses
 * user_school_district into a Region.
 */
package com.dralatro.user.bean;

import com.dralatro.user.UserInfo;

public class RelateUser {

    public String user_id;
    public String user_name;
    public String user_nike_name;
    public String user_account;
    public String user_avatar;
    public String user_gender;
    /**
     * A long, which is 0 when absent; it is copied to the UserInfo as is.
     */
    public long user_school_id;
    public String user_school_name;
    /**
     * JSON text that additionalUserInfo parses into a Region with Gson, without checking first
     * whether it is empty.
     */
    public String user_school_district;
    /**
     * An int copied straight into the UserInfo grade id, with no fallback to any other grade
     * value.
     */
    public int user_grade_id;
    public String user_class_id;
    public String user_class_name;
    public String session_id;
    public String relate_uid;
    public String mobile;
    /**
     * A long, set only through its setter or direct field access; neither constructor fills it.
     */
    public long account_type;

    /**
     * Leaves every field null or 0.
     */
    public RelateUser() {}

    /**
     * Copies eleven fields from the UserInfo, while user_nike_name, user_class_name, relate_uid,
     * mobile and account_type keep their defaults. Passing null throws NullPointerException at the
     * first getter call.
     */
    public RelateUser(UserInfo userInfo) {
        user_id = userInfo.getUserId();
        user_name = userInfo.getUserName();
        user_account = userInfo.getUserAccount();
        user_avatar = userInfo.getUserAvatar();
        user_gender = userInfo.getUserGender();
        user_school_id = userInfo.getUserSchoolId();
        user_school_name = userInfo.getUserSchoolName();
        user_school_district = userInfo.getUserSchoolDistrict();
        user_grade_id = userInfo.getUserGradeId();
        user_class_id = userInfo.getUserClassId();
        session_id = userInfo.getSessionId();
    }

    /**
     * The accessors from here on read and write the public fields directly, with no checks or
     * conversion.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nike_name() {
        return user_nike_name;
    }

    public void setUser_nike_name(String user_nike_name) {
        this.user_nike_name = user_nike_name;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public long getUser_school_id() {
        return user_school_id;
    }

    public void setUser_school_id(long user_school_id) {
        this.user_school_id = user_school_id;
    }

    public String getUser_school_name() {
        return user_school_name;
    }

    public void setUser_school_name(String user_school_name) {
        this.user_school_name = user_school_name;
    }

    public String getUser_school_district() {
        return user_school_district;
    }

    public void setUser_school_district(String user_school_district) {
        this.user_school_district = user_school_district;
    }

    public int getUser_grade_id() {
        return user_grade_id;
    }

    public void setUser_grade_id(int user_grade_id) {
        this.user_grade_id = user_grade_id;
    }

    public String getUser_class_id() {
        return user_class_id;
    }

    public void setUser_class_id(String user_class_id) {
        this.user_class_id = user_class_id;
    }

    public String getUser_class_name() {
        return user_class_name;
    }

    public void setUser_class_name(String user_class_name) {
        this.user_class_name = user_class_name;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getRelate_uid() {
        return relate_uid;
    }

    public void setRelate_uid(String relate_uid) {
        this.relate_uid = relate_uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getAccount_type() {
        return account_type;
    }

    public void setAccount_type(long account_type) {
        this.account_type = account_type;
    }
}
