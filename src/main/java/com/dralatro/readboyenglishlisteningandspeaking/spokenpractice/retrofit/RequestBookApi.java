/*
 * Declares Retrofit endpoints for book lists, book details, unit details, catalogs and the last
 * selected book. Each returns an RxJava 1 Observable of a BackData wrapper around the parsed body.
 * Queries are passed as maps, so every entry becomes one URL query parameter and the caller picks
 * the keys. No path starts with a slash, so Retrofit appends each one to the base URL's path
 * instead of the host root.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import com.dralatro.general.bean.speakpractice.BookSaveResult;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.ChinaStoryBookList;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookListInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.DistrictBookResult;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseBookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingBookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingUnitDetail;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RequestBookApi {

    @GET("qj/booklist")
    Observable<BackData<BookListInfo>> getQJBookList(@QueryMap Map<String, Object> query);

    @GET("qj/book")
    Observable<BackData<BookInfo>> getQJBookDetail(@QueryMap Map<String, Object> query);

    @GET("api/v1/book_data/book_exex")
    Observable<BackData<DseBookDetail>> getDseBookDetail(@QueryMap Map<String, Object> query);

    /**
     * Returns the same DseBookDetail type as getDseBookDetail, but from the chn_show path.
     */
    @GET("api/v1/chn_show/book/book_exex")
    Observable<BackData<DseBookDetail>> getChnShowBookDetail(@QueryMap Map<String, Object> query);

    @GET("api/v1/book_data/exex_segment")
    Observable<BackData<DseUnitDetail>> getDseUnitDetail(@QueryMap Map<String, Object> query);

    /**
     * Parses into DseUnitDetail like getDseUnitDetail, from the chn_show path.
     */
    @GET("api/v1/chn_show/book/exex_segment")
    Observable<BackData<DseUnitDetail>> getChinaStoryUnitDetail(@QueryMap Map<String, Object> query);

    @GET("api/v1/district_book/get_list")
    Observable<BackData<DistrictBookResult>> getDistrictBookList(@QueryMap Map<String, Object> query);

    @GET("api/v1/chn_show/book/list")
    Observable<BackData<ChinaStoryBookList>> getChnShowBookList(@QueryMap Map<String, Object> query);

    /**
     * Reuses ChinaStoryBookList as the response type for the point-reading list.
     */
    @GET("api/v1/point_reading/book/list")
    Observable<BackData<ChinaStoryBookList>> getPointReadBookList(@QueryMap Map<String, Object> urlParams);

    @GET("api/v1/book_data/get_last_book")
    Observable<BackData<BookSaveResult>> getSelectBookInfo(@QueryMap Map<String, Object> query);

    /**
     * Form-encoded POST: the body map goes into the request body as form fields, and the query map
     * stays on the URL. The raw BackData has no typed payload.
     */
    @FormUrlEncoded
    @POST("api/v1/book_data/save_last_book")
    Observable<BackData> saveSelectBookInfo(@FieldMap Map<String, Object> body, @QueryMap Map<String, Object> query);

    /**
     * Parses into BookInfo, the same type as getQJBookDetail, but from the dir path.
     */
    @GET("qj/book/dir")
    Observable<BackData<BookInfo>> getBookCatalog(@QueryMap Map<String, Object> query);

    /**
     * This endpoint and the two reading endpoints below wrap a List rather than a single object.
     */
    @GET("qj/reading/booklist")
    Observable<BackData<List<BookInfoCompat>>> getReadingBookList(@QueryMap Map<String, Object> parameters);

    @GET("qj/reading/books")
    Observable<BackData<List<ReadingBookDetail>>> getReadingBookDetail(@QueryMap Map<String, Object> query);

    @GET("qj/reading/exex")
    Observable<BackData<List<ReadingUnitDetail>>> getReadingUnitDetail(@QueryMap Map<String, Object> query);

}
