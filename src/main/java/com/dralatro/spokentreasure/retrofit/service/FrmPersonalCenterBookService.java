/*
 * Deletes books from the user's list with one form-encoded POST.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FrmPersonalCenterBookService {

    /**
     * Retrofit rejects a form-encoded method with no Field, so bookIds goes in the body while
     * studyStatus and all stay query parameters.
     */
    @FormUrlEncoded
    @POST("v1/android/user/book/del")
    Observable<BaseResponse> delBookList(@Field("F_book_ids") String bookIds,
                                         @Query("F_study_status") int studyStatus,
                                         @Query("F_all") int all);

}
