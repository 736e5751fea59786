/*
 * Holds one learning-device account record as mutable fields, most of them strings, with the grade
 * and flags as ints and the school id as a long. Most private fields have a getter and a setter;
 * userRole, userRule, client, paid, deadline and match have getters only, and overTime and isBind
 * are public fields with no accessors at all. No method checks or converts a value, so unset
 * strings read as null and unset numbers as 0.
 */
package com.dralatro.user.pocket;

/**
 * 学习机（电子书包）账号信息, as the personal-center provider's ic_user_info_data table holds it.
 */
public class ICUserInfo {
    /**
     * A plain int, 0 until assigned. Any code holding the object can change it directly, without
     * going through a method.
     */
    public int overTime;
    /**
     * An int rather than a boolean, so it can hold any int value and not only 0 or 1.
     */
    public int isBind;

    private String userId;
    private String sessionId;
    private String sessionName;
    private String userAccount;
    private String userName;
    private String userNickName;
    private String userNo;
    private String userGender;
    private String userAvatar;
    /**
     * A String, while userGradeId is an int and userSchoolId a long, so the ids in this record do
     * not share one type, and callers must compare each one in its own form.
     */
    private String userClassId;
    private String userClassName;
    private int userGradeId;
    private String userStage;
    private String userSchoolDistrict;
    private String userSchoolName;
    /**
     * A long, so a school id larger than an int can hold is kept without overflow.
     */
    private long userSchoolId;
    private String userRole;
    private String userRule;
    private String client;
    /**
     * paid and active are ints rather than booleans, so they can hold any int value; both start at
     * 0.
     */
    private int paid;
    private int active;
    /**
     * Kept as text, not as a date type. Nothing here parses it, so it is returned in whatever
     * format it was set.
     */
    private String deadline;
    private String match;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserClassId() {
        return userClassId;
    }

    public void setUserClassId(String userClassId) {
        this.userClassId = userClassId;
    }

    public String getUserClassName() {
        return userClassName;
    }

    public void setUserClassName(String userClassName) {
        this.userClassName = userClassName;
    }

    public int getUserGradeId() {
        return userGradeId;
    }

    public void setUserGradeId(int userGradeId) {
        this.userGradeId = userGradeId;
    }

    public String getUserStage() {
        return userStage;
    }

    public void setUserStage(String userStage) {
        this.userStage = userStage;
    }

    public String getUserSchoolDistrict() {
        return userSchoolDistrict;
    }

    public void setUserSchoolDistrict(String userSchoolDistrict) {
        this.userSchoolDistrict = userSchoolDistrict;
    }

    public String getUserSchoolName() {
        return userSchoolName;
    }

    public void setUserSchoolName(String userSchoolName) {
        this.userSchoolName = userSchoolName;
    }

    public long getUserSchoolId() {
        return userSchoolId;
    }

    public void setUserSchoolId(long userSchoolId) {
        this.userSchoolId = userSchoolId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserRule() {
        return userRule;
    }

    public String getClient() {
        return client;
    }

    public int getPaid() {
        return paid;
    }

    public int getActive() {
        return active;
    }

    /**
     * Of the fields from userRole down to match, this is the one a caller can change after the
     * object has been filled.
     */
    public void setActive(int active) {
        this.active = active;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getMatch() {
        return match;
    }
}
