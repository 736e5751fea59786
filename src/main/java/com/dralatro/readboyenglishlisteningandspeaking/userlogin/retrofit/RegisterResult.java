/*
 * Registration reply with error number, message, user id, name, access token and its expiry. The
 * account and password typed at sign-up are marked transient, so field-based serialization leaves
 * them out.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit;

import androidx.annotation.Keep;

@Keep
public class RegisterResult {

    public int errno;
    public String errmsg;
    public String uid;
    public String username;
    public String access_token;
    public String access_expire;

    /**
     * 注册时填写的账号和密码(不由服务器返回)
     */
    public transient String account;
    public transient String password;

    public String getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
