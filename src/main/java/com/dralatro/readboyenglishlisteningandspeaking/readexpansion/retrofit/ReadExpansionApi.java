/*
 * Declares the Retrofit endpoints of the reading-expansion feature, each returning an RxJava 1
 * Observable of a BackData envelope whose payload type is the generic argument. Reads are GET
 * requests whose query string is built from the given maps, and the one write posts its map as
 * form fields and expects an untyped BackData. Where two maps are passed, Retrofit appends the
 * entries of both to the same query.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecords;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.FilterData;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticleDetail;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ReadExpansionApi {

    @GET("api/v1/article/get_my_record")
    Observable<BackData<ArticleRecords>> getRecord(
            @QueryMap Map<String, Object> params
    );

    /**
     * FormUrlEncoded is required for FieldMap; each map entry becomes one form field of the POST
     * body.
     */
    @FormUrlEncoded
    @POST("api/v1/article/add_my_record")
    Observable<BackData> uploadRecord(
            @FieldMap Map<String, Object> paramMap
    );

    /**
     * article_id is sent as its own query parameter in addition to the entries of paramMap.
     */
    @GET("api/v1/article/one_detail")
    Observable<BackData<ReadArticleDetail>> getArticleDetail(
            @Query("article_id") String articleId,
            @QueryMap Map<String, Object> paramMap
    );

    @GET("api/v1/article/paragraph_list")
    Observable<BackData<GoodSentenceResult>> getTopicSentences(
            @QueryMap Map<String, Object> paramMap,
            @QueryMap Map<String, Object> typeMap
    );

    @GET("api/v1/article/topic_list")
    Observable<BackData<TopicListResult>> getTopicList(
        @QueryMap Map<String, Object> paramMap
    );

    @GET("api/v1/article/article_filter")
    Observable<BackData<FilterData>> getTopicFilter(
            @QueryMap Map<String, Object> filterMap,
            @QueryMap Map<String, Object> textMap
    );

    @GET("api/v1/article/article_list")
    Observable<BackData<ArticleListResult>> getArticleList(
            @QueryMap Map<String, Object> textMap,
            @QueryMap Map<String, Object> filterMap
    );


}
