/*
 * Declares Retrofit GET endpoints for exam results, exam lists, paper details and question-set
 * details, each returning an RxJava Observable of a BackData wrapper. Every method takes a
 * QueryMap, so callers can add extra query parameters beside the fixed ones; Retrofit rejects a
 * null key or value in that map.
 */
package com.dralatro.general.retrofit.EnglishListening;

import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.bean.homework.HomeWorkQuestionsBean;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.MachineExamPaper;
import com.dralatro.general.retrofit.backdata.MachineExamPaperDetail;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MachineExamApi {

    /**
     * The Java parameter studentExamId is sent under the query name studentId.
     */
    @GET("statistic/answer/eachQuestion")
    Observable<BackData<List<MachineExamPaperDetail>>> getExamDetail(@Query("studentId") long studentExamId,
                                                                     @Query("examId") String examId,
                                                                     @QueryMap Map<String,Object> option);

    @GET("examInfoList/identifyId")
    Observable<BackData<List<MachineExamPaper>>> getExamList(@Query("studentIdentifyId") String studentIdentifyId,
                                                             @QueryMap Map<String, Object> option);

    @GET("paperInfo/id")
    Observable<BackData<List<TestPaperDetail>>> getPaperDetail(@Query("paper_id") long id,
                                                               @QueryMap Map<String, Object> option);


    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative paths above.
     */
    @GET("/api/v1/basket/get-detail")
    Observable<BackData<HomeWorkQuestionsBean>> getQstSetDetail(@Query("id") long id,
                                                                @QueryMap Map<String, Object> option);

}
