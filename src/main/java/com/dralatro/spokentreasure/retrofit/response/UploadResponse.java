/*
 * Upload reply that carries F_book_id and F_dubbing_id as longs beside the standard envelope
 * fields.
 */
package com.dralatro.spokentreasure.retrofit.response;

import com.google.gson.annotations.SerializedName;

/**
 * Extends BaseResponse with no type argument, so getData is typed Object; the ids sit in their own
 * top-level keys, not inside F_data.
 */
public class UploadResponse extends BaseResponse{

    @SerializedName("F_book_id")
    private long bookId;
    @SerializedName("F_dubbing_id")
    private long dubbingId;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getDubbingId() {
        return dubbingId;
    }

    public void setDubbingId(long dubbingId) {
        this.dubbingId = dubbingId;
    }

}
