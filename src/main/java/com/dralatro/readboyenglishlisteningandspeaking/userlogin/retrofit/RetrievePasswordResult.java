/*
 * Holds the password-reset reply of UserAccountApi.resetTelephonePassword, matched by field name.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit;

import androidx.annotation.Keep;

@Keep
public class RetrievePasswordResult {

    public String access_expire;
    public String status;
    public String access_token;
    public int errno;
    public String errmsg;
}
