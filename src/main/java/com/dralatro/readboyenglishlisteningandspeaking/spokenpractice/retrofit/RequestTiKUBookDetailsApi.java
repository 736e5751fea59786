/*
 * Declares two relative GETs, one for a book list and one for a single book's details. Each takes
 * a query map and returns BackData.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.TiKuBookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.result.TiKuBookResult;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RequestTiKUBookDetailsApi {
    @GET("books")
    Observable<BackData<TiKuBookResult>> getBookList(@QueryMap Map<String, Object> query);

    /**
     * bookId fills the {id} segment, so the request goes to books/ followed by the encoded id,
     * plus the query map.
     */
    @GET("books/{id}")
    Observable<BackData<TiKuBookDetail>>  getBookDetails(@Path("id") String bookId, @QueryMap Map<String, Object> query);

}
