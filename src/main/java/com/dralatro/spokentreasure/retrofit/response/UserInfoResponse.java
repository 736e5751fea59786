package com.dralatro.spokentreasure.retrofit.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /ebag/register: the dubbing user id mapped to an e-bag account, sent as F_uid (or uid).
 */
public class UserInfoResponse extends BaseResponse {

    @SerializedName(value = "F_uid", alternate = {"uid"})
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
