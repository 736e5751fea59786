/*
 * Declares endpoints for browsing exam papers by area, series, type, year and grade, for uploading
 * files and answer records, and for reading back a user's answers. Filter-style calls come in two
 * forms: fixed @Query arguments, or a QueryMap whose keys are listed in the method comments. Both
 * forms build the same kind of GET query string.
 */
package com.dralatro.general.retrofit.EnglishListening;

import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.bean.paper.PaperGradeList;
import com.dralatro.general.bean.paper.PaperList;
import com.dralatro.general.bean.paper.PaperSeriesBean;
import com.dralatro.general.bean.paper.PaperTypeList;
import com.dralatro.general.bean.paper.PaperYearList;
import com.dralatro.general.bean.paper.StageGradeList;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.retrofit.backdata.ProgressResult;
import com.dralatro.general.retrofit.backdata.UserAnswerList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RequestPaper {

    /**
     * All three ids are sent on each call because primitive longs cannot be null; a zero id still
     * appears as 0 in the query.
     */
    @GET("api/v1/exam_data/resource/paper_grade")
    Observable<BackData<PaperGradeList>> getPaperGrades(@Query("city_id") long city_id, @Query("province_id") long province_id,
                                                        @Query("type_id") long type_id);

    @GET("api/v1/exam_data/resource/paper_year")
    Observable<BackData<PaperYearList>> getPaperYears(@Query("city_id") long city_id, @Query("province_id") long province_id,
                                                      @Query("type_id") long type_id);

    /**
     * This lookup takes series where the grade and year lookups take type_id.
     */
    @GET("api/v1/exam_data/resource/paper_type")
    Observable<BackData<PaperTypeList>> getPaperType(@Query("city_id") long city_id, @Query("province_id") long province_id,
                                                     @Query("series") long series);
    /**
     * @param option province_id: 省份, city_id: 城市,
     */
    @GET("api/v1/exam_data/resource/paper_type")
    Observable<BackData<PaperTypeList>> getPaperType(@QueryMap Map<String, Object> option);

    /**
     * @param option province_id: 省份, city_id: 城市; series: 系列, year_id :年份 ,type_id :类型, grade_id :年级 ,page :页数
     */
    @GET("api/v1/exam_data/resource/papers")
    Observable<BackData<PaperList>> getPaperList(@QueryMap Map<String, Object> option);

    /**
     * The leading slash resolves against the host root, not the base URL's path;
     * MyRetrofit.uploadFile supplies a list holding one part named file.
     */
    @Multipart
    @POST("/api/v1/file_upload")
    Observable<BackData<FileUrl>> upLoadFile(@Part List<MultipartBody.Part> part);

    /**
     * The map holds String values only, each sent as one form field.
     */
    @FormUrlEncoded
    @POST("api/v1/exam_data/add")
    Observable<BackData<ProgressResult>> upLoadTestPaperAnswerDetail(@FieldMap Map<String, String> option);

    /**
     * Retrofit rejects a QueryMap that contains a null key or value, so unset filters must be left
     * out of the map rather than mapped to null.
     */
    @GET("api/v1/exam_data/get_detail")
    Observable<BackData<TestPaperNetAnswerDetail>> getTestPaperNetAnswerDetailByUid(@QueryMap Map<String, Object> option);

    @GET("api/v1/exam_data/get_list")
    Observable<BackData<UserAnswerList>> getTestPaperNetAnswerSimpleListByUid(@QueryMap Map<String, Object> option);


    /**
     * Takes no arguments; BaseParamInterceptor still appends its auth query parameters.
     */
    @GET("api/v1/exam_data/resource/paper_area_level")
    Observable<BackData<List<District>>> getArea();

    @GET("api/v1/exam_data/resource/paper_area_grade")
    Observable<BackData<StageGradeList>> getGradesByPaperSeries(
        @Query("province_id") long province_id, @Query("city_id") long city_id,
        @Query("series") long series);

    /**
     * @param option 教育局：edu_id: 教育局  研训机构：org_id: 研训机构id
     */
    @GET("api/v1/resource/paper_series")
    Observable<BackData<ArrayList<PaperSeriesBean>>> getPaperSeries(@QueryMap Map<String, Object> option);

    @GET("api/v1/resource/paper_series")
    Observable<BackData<ArrayList<PaperSeriesBean>>> getPaperSeries(
        @Query("province_id") long province_id, @Query("city_id") long city_id);

    @GET("api/v1/exam_data/get_last")
    Observable<BackData<UserAnswerList>> getLastTestPaperAnswerDetail(@Query("paper_id") long paper_id);

    /**
     * Several ids travel in the single paper_ids string, in whatever format the caller builds.
     */
    @GET("api/v1/exam_data/get_last_list")
    Observable<BackData<UserAnswerList>> getLastTestPaperAnswerDetailList(@Query("paper_ids") String paper_ids);
}
