/*
 * Models the login reply that Gson parses: the top-level object carries the user record under
 * F_data and a password-reset flag under F_pwd_reset. LoginUserInfo holds the user and session
 * fields and maps server keys onto Java names with @SerializedName. It turns the server's integer
 * flags into booleans by comparing each against 1. It is Serializable and renders itself as JSON
 * in toString, using the same keys the server sent.
 */
package com.dralatro.user;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson sets both fields below from the response together with whatever BaseResponse declares.
 */
public class LoginInResp extends BaseResponse {

    /**
     * Stays null when the reply has no F_data, so callers of getLoginUserInfo must handle null.
     */
    @SerializedName("F_data")
    private LoginUserInfo FData;

    /**
     * An absent key leaves the int default of 0, which isPasswordNeedReset reads as no reset
     * needed.
     */
    @SerializedName("F_pwd_reset")
    private int passwordReset;

    public LoginUserInfo getLoginUserInfo() {
        return FData;
    }

    public void setLoginUserInfo(LoginUserInfo FData) {
        this.FData = FData;
    }

    /**
     * Only exactly 1 means a reset is required; 0, 2 or any other value returns false.
     */
    public boolean isPasswordNeedReset() {
        return passwordReset == 1;
    }

    @Override
    public String toString() {
        // Leaves out passwordReset; FData is printed through LoginUserInfo.toString, which is its
        // JSON form, or as null.
        return "LoginInResp{" +
                "FData=" + FData +
                '}';
    }

    public static class LoginUserInfo implements Serializable{
        /**
         * Values compared against clientMachineType by the three isClient...MachineType checks.
         */
        public static final int ACCOUNT_MACHINE_EBAG = 1;//点读笔
        public static final int ACCOUNT_MACHINE_DRALATRO = 2;//读书郎
        public static final int ACCOUNT_MACHINE_THIRD = 3;//第三方

        @SerializedName("sessionName")
        private String sessionName;
        @SerializedName("sessionId")
        private String sessionId;
        /**
         * The JSON keys differ from the Java names here and in the next two fields (userId to
         * studentId, userAvatar to studentAvatar, userName to studentName), so the annotation, not
         * the field name, must match the server.
         */
        @SerializedName("userId")
        private String studentId;
        @SerializedName("userAccount")
        private String userAccount;
        @SerializedName("userAvatar")
        private String studentAvatar;
        @SerializedName("userName")
        private String studentName;
        /**
         * Parsed as an int, as is userSchoolId, while userClassId is a String; a missing key
         * leaves 0.
         */
        @SerializedName("userGradeId")
        private int userGradeId;
        @SerializedName("userGender")
        private String userGender;
        @SerializedName("userClassName")
        private String userClassName;
        @SerializedName("userStage")
        private String userStage;
        @SerializedName("unionId")
        private String unionId;

        @SerializedName("userNo")
        private String userNo;
        @SerializedName("userSchoolId")
        private int userSchoolId;
        @SerializedName("userSchoolName")
        private String userSchoolName;
        @SerializedName("userClassId")
        private String userClassId;
        @SerializedName("userRole")
        private String userRole;
        @SerializedName("userRule")
        private int useRule;//0：不使用账号规则
        @SerializedName("paid")
        private int paidTag;
        @SerializedName("active")
        private int activeTag;//0：帐号未激活。 1：帐号已激活
        @SerializedName("client")
        private int clientMachineType;//客户机类型，1：点读笔，2：读书郎，3：第三方
        /**
         * Kept as the raw string from the server; nothing here parses or compares it as a date.
         */
        @SerializedName("deadline")
        private String accountDeadline;//帐号到期时间
        @SerializedName("match")
        private int rightMachine;//1:机器匹配

        public String getSessionName() {
            return sessionName;
        }

        public void setSessionName(String sessionName) {
            this.sessionName = sessionName;
        }

        /**
         * getSessionID and getSessionId read the same field, and setSessionID and setSessionId
         * both write it, so either pair may be used interchangeably.
         */
        public String getSessionID() {
            return sessionId;
        }

        public void setSessionID(String sessionID) {
            this.sessionId = sessionID;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentAvatar() {
            return studentAvatar;
        }

        public void setStudentAvatar(String studentAvatar) {
            this.studentAvatar = studentAvatar;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getUserSchoolName() {
            return userSchoolName;
        }

        public void setUserSchoolName(String userSchoolName) {
            this.userSchoolName = userSchoolName;
        }

        public String getUserClassName() {
            return userClassName;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getUserClassId() {
            return userClassId;
        }

        public void setUserClassId(String userClassId) {
            this.userClassId = userClassId;
        }

        public String getUnionId() {
            return unionId;
        }

        public int getUserSchoolId() {
            return userSchoolId;
        }

        public void setUserSchoolId(int userSchoolId) {
            this.userSchoolId = userSchoolId;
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

        public String getUserRole() {
            return userRole;
        }

        public int getUseRule() {
            return useRule;
        }

        public int getClientMachineType() {
            return clientMachineType;
        }

        public int getPaidTag() {
            return paidTag;
        }

        public int getActiveTag() {
            return activeTag;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setUserClassName(String userClassName) {
            this.userClassName = userClassName;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public void setUseRule(int useRule) {
            this.useRule = useRule;
        }

        public void setClientMachineType(int clientMachineType) {
            this.clientMachineType = clientMachineType;
        }

        public void setPaidTag(int paidTag) {
            this.paidTag = paidTag;
        }

        public void setActiveTag(int activeTag) {
            this.activeTag = activeTag;
        }

        public void setAccountDeadline(String accountDeadline) {
            this.accountDeadline = accountDeadline;
        }

        public void setRightMachine(int rightMachine) {
            this.rightMachine = rightMachine;
        }

        public int getRightMachine() {
            return rightMachine;
        }

        /**
         * Only 1 turns the rule on: useRule 0, as noted on the field, gives false, and so does a
         * missing key or any value other than 1.
         */
        public boolean isUseAccountRule() {
            return useRule == 1;
        }

        /**
         * For example client 2 makes isClientDralaTroMachineType true and the other two checks
         * false, while a missing client key leaves 0 and all three false.
         */
        public boolean isClientEBagMachineType() {
            return clientMachineType == ACCOUNT_MACHINE_EBAG;
        }

        public boolean isClientDralaTroMachineType() {
            return clientMachineType == ACCOUNT_MACHINE_DRALATRO;
        }

        public boolean isClientThirdMachineType() {
            return clientMachineType == ACCOUNT_MACHINE_THIRD;
        }

        /**
         * Same pattern as the other flags: paid 1 gives true, 0 or a missing key gives false.
         */
        public boolean isAccountAlreadyPaid() {
            return paidTag == 1;
        }

        public boolean isAccountAlreadyActive() {
            return activeTag == 1;
        }

        public String getAccountDeadline() {
            return accountDeadline;
        }

        /**
         * match 1 means the machine matches, per the field comment; any other value gives false.
         */
        public boolean isLoginRightMachine() {
            return rightMachine == 1;
        }

        @Override
        public String toString() {
            // Builds a new Gson on each call and serializes this object with its @SerializedName
            // keys, so the output uses server field names; Gson skips static fields by default, so
            // the machine-type constants do not appear.
            return new Gson().toJson(this);
        }
    }

}
