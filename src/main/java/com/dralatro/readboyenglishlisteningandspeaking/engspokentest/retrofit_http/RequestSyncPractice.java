package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http;

import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.ProgressResult;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.BookList;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.LastExexList;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.SyncPracticeModeBackData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative to the base URL of the Retrofit instance that creates this interface. No
 * request is sent until the returned Observable is subscribed.
 */
public interface RequestSyncPractice {

    /**
     * 获取同步练习 【读写】模式数据
     *
     * @param bookId        课本id
     * @param sectionId     章节id
     * @return 测试卷
     */
    @GET("api/v1/sync_data/read_write/get_exex")
    Observable<BackData<SyncPracticeModeBackData>> getSyncReadWriteMode(
            @Query("book_id") long bookId, @Query("section_id") long sectionId
    );

    /**
     * 获取同步练习 【听说】模式数据
     *
     * @param bookId        课本id
     * @param sectionId     章节id
     * @return 测试卷
     */
    @GET("api/v1/sync_data/listen_speak/get_exex")
    Observable<BackData<SyncPracticeModeBackData>> getSyncListenSpeakMode(
            @Query("book_id") long bookId, @Query("section_id") long sectionId
    );

    /**
     * 获取练习记录详情
     *
     */
    @GET("api/v1/sync_data/record/get_detail")
    Observable<BackData> getLastPracticeDetail(@Query("id") int paperId);

    /**
     * 获取最近 {paperIds} 练习结果
     *
     * @param paperIds 1,2,3,4,...
     * @return 最近 {paperIds} 练习结果
     */
    @GET("api/v1/sync_data/record/get_list")
    Observable<BackData> getLastFinishPractice(@Query("paper_ids") String paperIds);

    /**
     * 获取最近 {paperIds} 练习结果
     *
     * @param paperIds 1,2,3,4,...
     * @return 最近 {paperIds} 练习结果
     */
    @GET("api/v1/sync_data/record/get_last_list")
    Observable<BackData<LastExexList>> getLastPractice(@Query("paper_ids") String paperIds);

    /**
     * 上传同步练习结果
     *
     * @param params    上传的表单参数
     * @return  BackData<ProgressResult>
     */
    @FormUrlEncoded
    @POST("api/v1/sync_data/record/upload")
    Observable<BackData<ProgressResult>> upLoadSyncPaperResult(@FieldMap Map<String, Object> params);

    /**
     * 获取书列表
     *
     * @return BackData<BookList>
     */
    @GET("api/v1/sync_data/books")
    Observable<BackData<BookList>> getBooks();

    /**
     * 获取书列表
     *
     * @param grade     年级
     * @param section    学期
     * @return BackData<BookList>
     */
    @GET("api/v1/sync_data/books")
    Observable<BackData<BookList>> getBooks(@Query("grade") int grade, @Query("stage") int section);

    /**
     * 获取试卷详情
     *
     * @param paperId 试卷id
     * @return 试卷详情
     */
    @GET("api/v1/sync_data/paper_detail")
    Observable<BackData<TestPaperDetail>> getPaperDetail(@Query("paper_id") long paperId);

}
