package com.dralatro.spokentreasure.retrofit.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of v1/android/user/word/status: whether the word is collected (1) or not (0).
 */
public class CollectResponse extends BaseResponse {

    @SerializedName("F_iscollect")
    private int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
