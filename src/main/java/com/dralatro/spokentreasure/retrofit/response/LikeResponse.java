/*
 * Envelope that adds a top-level F_max_label_id value. FraMainRecommendService.getLikeList returns
 * this type and takes a query parameter with the same key.
 */
package com.dralatro.spokentreasure.retrofit.response;

import com.google.gson.annotations.SerializedName;

public class LikeResponse<T> extends BaseResponse<T> {

    @SerializedName("F_max_label_id")
    private int maxLabelId;

    public int getMaxLabelId() {
        return maxLabelId;
    }

    public void setMaxLabelId(int maxLabelId) {
        this.maxLabelId = maxLabelId;
    }
}
