package com.dralatro.user;

import com.google.gson.annotations.SerializedName;

/**
 * 账号服务应答的公共部分: F_responseNo (10000 = success) and F_responseMsg. Subclasses add their
 * own F_data.
 */
public class BaseResponse {
    public static final int RESPONSE_SUCCESS = 10000;

    @SerializedName("F_responseNo")
    private int responseNo;

    @SerializedName("F_responseMsg")
    private String responseMsg;

    public int getResponseNo() {
        return responseNo;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
