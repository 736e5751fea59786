/*
 * Declares endpoints for outside reading. One posts a record as form fields. The others fetch the
 * articles of a category, the filter data and the records for given articles. Each returns an
 * Observable of BackData.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.ExerciseResultCallBack;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.ArticleList;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.Filter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.RecordList;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RequestExtracurricularReadApi {
    @FormUrlEncoded
    @POST("api/v1/outside_reading/record_add")
    Observable<BackData<ExerciseResultCallBack>> uploadRecord(@FieldMap Map<String, Object> body);

    /**
     * The int argument is sent as the category_id query value.
     */
    @GET("api/v1/outside_reading/list")
    Observable<BackData<ArticleList>> getArticleList(@Query("category_id") int type);

    @GET("api/v1/outside_reading/filter")
    Observable<BackData<Filter>> getFilterList();

    /**
     * articleIds is sent as one string query value, so the caller decides how several ids are
     * joined.
     */
    @GET("api/v1/outside_reading/record_list")
    Observable<BackData<RecordList>> getRecordList(@Query("article_ids") String articleIds);
}
