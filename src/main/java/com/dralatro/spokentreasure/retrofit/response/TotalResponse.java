package com.dralatro.spokentreasure.retrofit.response;

import com.google.gson.annotations.SerializedName;

/**
 * List reply with the total number of items beside F_data.
 */
public class TotalResponse<T> extends BaseResponse<T> {

    @SerializedName("F_total")
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
