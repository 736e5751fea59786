/*
 * Holds the user profile payload inside BackData from UserAccountApi.getUserInfo, filled by field
 * name from JSON keys such as uid and user_school_name. @Keep keeps these names intact so the
 * mapping still matches after shrinking. Missing numeric keys leave their fields at 0, and missing
 * string or list keys leave them null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class UserInfoData {

    int user_grade_id;
    /**
     * Null when the response has no hint_word key; callers need to check before iterating.
     */
    ArrayList<String> hint_word;

    String uid;

    String user_gender;

    String user_nick_name;

    String user_school_district;

    /**
     * A long, so school ids above the int range are kept intact.
     */
    long user_school_id;

    String user_school_name;

    public String getUser_gender() {
        return user_gender;
    }

    public int getUser_grade_id() {
        return user_grade_id;
    }

    public void setUser_grade_id(int user_grade_id) {
        this.user_grade_id = user_grade_id;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public ArrayList<String> getHint_word() {
        return hint_word;
    }

    public void setHint_word(ArrayList<String> hint_word) {
        this.hint_word = hint_word;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_school_district() {
        return user_school_district;
    }

    public void setUser_school_district(String user_school_district) {
        this.user_school_district = user_school_district;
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
}
