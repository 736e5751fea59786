/*
 * Generic envelope that Gson fills from a JSON reply. It maps the F_-prefixed keys onto a length,
 * a message, a numeric status and a typed payload, and the other response classes extend it with
 * extra top-level keys.
 */
package com.dralatro.spokentreasure.retrofit.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    /**
     * Status value that marks success in responseNo; the class itself never checks it.
     */
    public static final int RESPONSE_SUCCESS = 10000;

    /**
     * Keys absent from the JSON leave these fields at 0 or null.
     */
    @SerializedName("F_length")
    private int length;

    @SerializedName("F_responseMsg")
    private String responseMsg;

    @SerializedName("F_responseNo")
    private int responseNo;

    @SerializedName("F_data")
    private T data;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
