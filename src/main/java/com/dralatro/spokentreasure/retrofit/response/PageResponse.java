/*
 * Paged list reply: Gson fills the two counts from F_page_count and F_total_count, alongside the
 * data of BaseResponse.
 */
package com.dralatro.spokentreasure.retrofit.response;

import com.google.gson.annotations.SerializedName;

/**
 * Paged list reply: the page count and item count beside F_data.
 */
public class PageResponse<T> extends BaseResponse<T> {

    /**
     * Stays 0 when the reply has no such key.
     */
    @SerializedName("F_page_count")
    private int pageCount;

    @SerializedName("F_total_count")
    private int totalCount;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
