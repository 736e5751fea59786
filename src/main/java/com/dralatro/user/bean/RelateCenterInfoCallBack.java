/*
 * Carries the three values of that answer as plain strings, each with a getter and a setter. It
 * has no error fields of its own, and each value stays null until it is set.
 */
package com.dralatro.user.bean;

/**
 * 学生账号关联的平板（个人中心）账号 (api/account/crypto/relate_center_info): its uid, mobile and
 * real name.
 */
public class RelateCenterInfoCallBack {
    private String uid;
    private String mobile;
    private String realname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
