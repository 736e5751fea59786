/*
 * Carries one answer of the pad login or phone binding as plain fields, each read and written
 * through its own getter and setter with no checks. Strings start as null and numbers as 0, so a
 * field the answer never set reads as null or 0.
 */
package com.dralatro.user.bean;

/**
 * 平板（个人中心）账号登录/绑定手机的应答 (api/account/crypto/center_login): errno 0 and no errmsg
 * on success, with the account's token, uid, name and mobile.
 */
public class PadLoginFBack {
    /**
     * 0 marks success; any other value goes with the text in errmsg.
     */
    private int errno;
    private String errmsg;
    private String access_token;
    /**
     * A long, so a large expiry value fits where an int would overflow.
     */
    private long access_expire;
    private String uid;
    private String username;
    private String mobile;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getAccess_expire() {
        return access_expire;
    }

    public void setAccess_expire(long access_expire) {
        this.access_expire = access_expire;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
