/*
 * Holds one answer of the e-bag check as plain mutable fields, each with a getter and a setter
 * that store and return the value unchanged. Nothing here checks or converts a value, so strings
 * stay null and numbers 0 until they are set.
 */
package com.dralatro.user.bean;

/**
 * 学生账号（E包）与平板账号的映射 (ebag/check): the pad account mapped to the e-bag id, with its
 * token. errno 0 means a mapping exists.
 */
public class EBagMappingResult {
    /**
     * Tested against 0 to tell a found mapping from a failure; errmsg holds the text that goes
     * with it.
     */
    private int errno;
    private String errmsg;
    private String uid;
    private String username;
    private String access_token;
    /**
     * A long, not an int like errno, so it holds the full value it is given.
     */
    private long access_expire;
    /**
     * A String, not a boolean, so any text can be stored here; it is null when nothing was set.
     */
    private String forbidden;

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

    public String getForbidden() {
        return forbidden;
    }

    public void setForbidden(String forbidden) {
        this.forbidden = forbidden;
    }
}
