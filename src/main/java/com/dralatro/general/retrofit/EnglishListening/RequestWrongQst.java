/*
 * Declares wrong-question notebook endpoints, plus a static helper that runs the per-paper query
 * on either the homework or the default MyRetrofit client. The helper subscribes on the io
 * scheduler, applies the caller's transformer, and delivers results on the Android main thread.
 */
package com.dralatro.general.retrofit.EnglishListening;

import com.dralatro.general.bean.wrongqst.WrongQstListBackData;
import com.dralatro.general.bean.wrongqst.WrongQstTypeBackData;
import com.dralatro.general.retrofit.backdata.BackData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public interface RequestWrongQst {

    /**
     * Each map entry is sent as one form field in a FormBody.
     */
    @FormUrlEncoded
    @POST("api/v1/wrong_note/conquer_qst")
    Observable<BackData> upLoadWrongQstResult(@FieldMap Map<String, Object> data);

    /**
     * Overload with the same Java name that posts to delete_paper_qst, sending only a paper_id
     * query and no body; Retrofit picks it by the long argument.
     */
    @POST("api/v1/wrong_note/delete_paper_qst")
    Observable<BackData> upLoadWrongQstResult(@Query("paper_id") long paper_id);

    /**
     * All five arguments are primitives, so every call sends each of them, zeros included.
     */
    @GET("api/v1/wrong_note/get_questions")
    Observable<BackData<WrongQstListBackData>> getWrongQstList(@Query("special_subject") long special_subject,
                                                               @Query("type") int type,
                                                               @Query("conquer")int conquer,
                                                               @Query("page") int page,
                                                               @Query("page_size") int page_size);

    @GET("api/v1/wrong_note/get_types")
    Observable<BackData<WrongQstTypeBackData>> getWrongQstType(@Query("conquer")int conquer);

    @GET("api/v1/wrong_note/paper_qst")
    Observable<BackData<WrongQstListBackData>> getWrongQstByPaper(@QueryMap Map<String, Object> data);

    static void deletePaperWrongQst(long paperId) {

    }

    /**
     * isHomeWork selects the client; the homework one makes BaseParamInterceptor use the eBag auth
     * parameters when the flavor matches. The transformer is applied after subscribeOn and before
     * observeOn, so any operators it adds run before results move to the main thread.
     */
    static void getWrongQstByPaper(boolean isHomeWork, Map<String, Object> data,
                                   Subscriber<BackData<WrongQstListBackData>> subscriber,
                                   Observable.Transformer transformer) {
            if (isHomeWork) {
                MyRetrofit.getHomeworkInstance()
                        .createRequest(RequestWrongQst.class)
                        .getWrongQstByPaper(data)
                        .subscribeOn(Schedulers.io())
                        .compose(transformer)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            } else {
                MyRetrofit.getInstance()
                        .createRequest(RequestWrongQst.class)
                        .getWrongQstByPaper(data)
                        .subscribeOn(Schedulers.io())
                        .compose(transformer)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }
    }

}
