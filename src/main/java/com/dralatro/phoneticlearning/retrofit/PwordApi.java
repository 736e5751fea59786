/*
 * Retrofit declaration for word lookup: GET qj/words with the words query, decoded into a
 * ResponseData wrapping a list of PhoneticWordBean.
 */
package com.dralatro.phoneticlearning.retrofit;

import com.dralatro.general.room.phonetic.PhoneticWordBean;
import com.dralatro.phoneticlearning.bean.ResponseData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PwordApi {
    @GET("qj/words")
    Observable<ResponseData<List<PhoneticWordBean>>> getWordInfo(@Query("words") String word);
}
