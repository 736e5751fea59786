/*
 * Holds the data part of a join-class response, filled by fastjson from JSON keys that match the
 * field names. @Keep stops the shrinker from renaming these fields and accessors, since the
 * name-based mapping depends on them. The top level carries three result flags, a message, and up
 * to three nested objects: the class joined, an existing student account, and a newly created
 * student account. Each nested object is null when its key is absent.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class JoinClassResult {
    /**
     * "class" is a Java keyword, so the field is named myClass and JSONField maps it to the
     * "class" key.
     */
    @JSONField(name = "class")
    Class myClass;
    /**
     * The three flags default to false when their keys are missing from the response.
     */
    boolean join_class_success;
    boolean exist_same_name;
    boolean exist_same_no;
    ExistStudentAccount exist_student_account;
    String message;
    StudentAccount new_student_account;

    public Class getMyClass() {
        return myClass;
    }

    public void setMyClass(Class aClass) {
        this.myClass = aClass;
    }

    public boolean isJoin_class_success() {
        return join_class_success;
    }

    public void setJoin_class_success(boolean join_class_success) {
        this.join_class_success = join_class_success;
    }

    public boolean isExist_same_name() {
        return exist_same_name;
    }

    public void setExist_same_name(boolean exist_same_name) {
        this.exist_same_name = exist_same_name;
    }

    public boolean isExist_same_no() {
        return exist_same_no;
    }

    public void setExist_same_no(boolean exist_same_no) {
        this.exist_same_no = exist_same_no;
    }

    public ExistStudentAccount getExist_student_account() {
        return exist_student_account;
    }

    public void setExist_student_account(ExistStudentAccount exist_student_account) {
        this.exist_student_account = exist_student_account;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public StudentAccount getNew_student_account() {
        return new_student_account;
    }

    public void setNew_student_account(StudentAccount new_student_account) {
        this.new_student_account = new_student_account;
    }

    /**
     * Inside JoinClassResult the simple name Class means this nested type, not java.lang.Class,
     * and getMyClass/setMyClass use it.
     */
    public static class Class {
        String class_id;

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }
    }

    /**
     * Holds the account, bind_account and no strings exactly as the server sends them.
     */
    public static class ExistStudentAccount {
        String account;
        String bind_account;
        String no;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBind_account() {
            return bind_account;
        }

        public void setBind_account(String bind_account) {
            this.bind_account = bind_account;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }

    /**
     * Holds the account and pwd strings as received; nothing here changes or checks them.
     */
    public static class StudentAccount {
        String account;
        String pwd;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
