/*
 * Plain reply holder for a verification-code request, with an SMS result code, a serial and an
 * error message.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit;

import androidx.annotation.Keep;

@Keep
public class MobileVerifyResult {

    /**
     * "200" 表示验证码已发送
     */
    public String sms_result;
    public String serial;
    public String errmsg;
}
