/*
 * Adds a top-level F_flag integer to the envelope; it is read-only here because Gson fills it
 * reflectively.
 */
package com.dralatro.spokentreasure.retrofit.response;

import com.google.gson.annotations.SerializedName;

public class ClockInResponse<T> extends BaseResponse<T> {

    @SerializedName("F_flag")
    private int flag;

    public int getFlag() {
        return flag;
    }
}
