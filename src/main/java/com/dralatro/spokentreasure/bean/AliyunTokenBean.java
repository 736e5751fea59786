/*
 * Holds the parsed reply of a token request. Gson fills each field from the JSON key named in its
 * annotation, giving a status number and message along with an access key pair, a security token,
 * a bucket name, an endpoint and an expiry value. The getters and setters only copy values, and
 * nothing here checks them.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

public class AliyunTokenBean {
    @SerializedName("F_responseMsg")
    private String responseMsg;
    /**
     * A key missing from the reply leaves this int at 0 and the String fields at null, so a zero
     * response number can also mean the key was absent.
     */
    @SerializedName("F_responseNo")
    private int responseNo;
    @SerializedName("F_accesskey")
    private String accesskey;
    @SerializedName("F_accesskey_secret")
    private String accesskeySecret;
    @SerializedName("F_bucket_name")
    private String bucketName;
    @SerializedName("F_end_point")
    private String endPoint;
    /**
     * Kept as the plain int sent in the reply; no conversion is applied here, so callers must read
     * it in whatever unit the server uses.
     */
    @SerializedName("F_expires")
    private int expires;
    @SerializedName("F_security_token")
    private String securityToken;

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public int getResponseNo() {
        return responseNo;
    }

    public void setResponseNo(int responseNo) {
        this.responseNo = responseNo;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public String getAccesskeySecret() {
        return accesskeySecret;
    }

    public void setAccesskeySecret(String accesskeySecret) {
        this.accesskeySecret = accesskeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
