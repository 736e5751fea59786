/*
 * Holds one student card record as plain fields and turns it into a UserInfo. toUserInfo copies a
 * subset of the fields across and, when the school district text is non-empty, parses that text as
 * JSON into a Region. Several fields, such as the phone, nickname and exam number, are reachable
 * only through their accessors and are never carried into the UserInfo. The accessors read and
 * write the fields directly, with no checks and no derived state.
 */
package com.dralatro.user.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;

public class StudentCardBean {

    private String mPhone;
    private String mName;
    private String mUid;
    /**
     * Kept as an int, separate from the string mStudentGender. Only the string is passed to
     * UserInfo.
     */
    private int mGender;
    private String mAvatar;
    /**
     * An int flag with no checks on its range. toUserInfo does not read it.
     */
    private int mIsBind;
    private String mAccount;
    private String mStudentName;
    private String mSchoolName;
    private String mClassName;
    private int mGradeId;
    private int mVersion;
    private String mAccountUid;
    private String mStudentId;
    private String mStudentNo;
    private String mClassId;
    /**
     * A long, unlike the string class id. It is handed to setUserSchoolId unchanged.
     */
    private long mSchoolId;
    private String mExamNo;
    private String mNickName;
    private int mClassIndex;
    private String mStudentGender;
    /**
     * JSON text for a Region. It is parsed only inside toUserInfo, never when it is set.
     */
    private String mSchoolDistrict;

    /**
     * Builds a new UserInfo on every call, so changes to the result never flow back here. The name
     * comes from mName and not mStudentName, the id from mStudentId and not mUid, and the gender
     * from the string field.
     */
    public UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(mName);
        userInfo.setUserId(mStudentId);
        userInfo.setUserGender(mStudentGender);
        userInfo.setUserAvatar(mAvatar);
        userInfo.setUserAccount(mAccount);
        userInfo.setUserSchoolName(mSchoolName);
        userInfo.setUserClassName(mClassName);
        userInfo.setUserGradeId(mGradeId);
        userInfo.setUserNo(mStudentNo);
        userInfo.setUserClassId(mClassId);
        userInfo.setUserSchoolId(mSchoolId);
        // The raw district text is stored even when the parse below is skipped, so the UserInfo
        // keeps it in both cases.
        userInfo.setUserSchoolDistrict(mSchoolDistrict);

        // A null or empty district skips parsing and leaves the region unset. Malformed JSON makes
        // Gson throw, and the exception leaves toUserInfo with no UserInfo returned.
        if (!TextUtils.isEmpty(mSchoolDistrict)) {
            Region region = new Gson().fromJson(mSchoolDistrict, Region.class);
            userInfo.setRegion(region);
        }

        return userInfo;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public int getmGender() {
        return mGender;
    }

    public void setmGender(int mGender) {
        this.mGender = mGender;
    }

    public String getmAvatar() {
        return mAvatar;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public int getmIsBind() {
        return mIsBind;
    }

    public void setmIsBind(int mIsBind) {
        this.mIsBind = mIsBind;
    }

    public String getmAccount() {
        return mAccount;
    }

    public void setmAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public String getmStudentName() {
        return mStudentName;
    }

    public void setmStudentName(String mStudentName) {
        this.mStudentName = mStudentName;
    }

    public String getmSchoolName() {
        return mSchoolName;
    }

    public void setmSchoolName(String mSchoolName) {
        this.mSchoolName = mSchoolName;
    }

    public String getmClassName() {
        return mClassName;
    }

    public void setmClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    public int getmGradeId() {
        return mGradeId;
    }

    public void setmGradeId(int mGradeId) {
        this.mGradeId = mGradeId;
    }

    public int getmVersion() {
        return mVersion;
    }

    public void setmVersion(int mVersion) {
        this.mVersion = mVersion;
    }

    public String getmAccountUid() {
        return mAccountUid;
    }

    public void setmAccountUid(String mAccountUid) {
        this.mAccountUid = mAccountUid;
    }

    public String getmStudentId() {
        return mStudentId;
    }

    public void setmStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public String getmStudentNo() {
        return mStudentNo;
    }

    public void setmStudentNo(String mStudentNo) {
        this.mStudentNo = mStudentNo;
    }

    public String getmClassId() {
        return mClassId;
    }

    public void setmClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    public long getmSchoolId() {
        return mSchoolId;
    }

    public void setmSchoolId(long mSchoolId) {
        this.mSchoolId = mSchoolId;
    }

    public String getmExamNo() {
        return mExamNo;
    }

    public void setmExamNo(String mExamNo) {
        this.mExamNo = mExamNo;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public int getmClassIndex() {
        return mClassIndex;
    }

    public void setmClassIndex(int mClassIndex) {
        this.mClassIndex = mClassIndex;
    }

    public String getmStudentGender() {
        return mStudentGender;
    }

    public void setmStudentGender(String mStudentGender) {
        this.mStudentGender = mStudentGender;
    }

    public String getmSchoolDistrict() {
        return mSchoolDistrict;
    }

    /**
     * Setting new text here changes no Region already built. It takes effect only at the next
     * toUserInfo call.
     */
    public void setmSchoolDistrict(String mSchoolDistrict) {
        this.mSchoolDistrict = mSchoolDistrict;
    }
}
