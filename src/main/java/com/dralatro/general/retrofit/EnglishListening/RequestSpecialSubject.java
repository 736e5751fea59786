/*
 * Declares GET endpoints for special-subject resources: region lists, grade lists, subject lists
 * filtered by area and level, section detail and paged section lists.
 */
package com.dralatro.general.retrofit.EnglishListening;

import com.dralatro.general.DataCell.FromAreaCell;
import com.dralatro.general.bean.specialsubject.SectionBackData;
import com.dralatro.general.bean.specialsubject.SectionDetail;
import com.dralatro.general.bean.specialsubject.SectionGradeBean;
import com.dralatro.general.bean.specialsubject.SpecialSubject;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * @function 专题资源相关的请求
 */
public interface RequestSpecialSubject {

    @GET("api/v1/exam_data/special_subject/district_level")
    Observable<BackData<ArrayList<District>>> getSpecialSubjectLevelRegionList();

    /**
     * The subject id goes out as an int query; the map form of getSpecialSubjectList takes it only
     * as a map entry.
     */
    @GET("api/v1/exam_data/special_subject/grade_list")
    Observable<BackData<ArrayList<SectionGradeBean>>> getSpecialSubjectGradeList(@Query("special_subject") int special_subject);

    /**
     * @param option area_id: 区域 ,level: 层级   special_subject: 专题   grade_id: 年级
     */
    @GET("api/v1/exam_data/special_subject/list")
    Observable<BackData<ArrayList<SpecialSubject>>> getSpecialSubjectList(@QueryMap Map<String, Object> option);

    /**
     * Fixed-argument form of the list call: area_id and level are always sent, with no subject or
     * grade filter.
     */
    @GET("api/v1/exam_data/special_subject/list")
    Observable<BackData<ArrayList<SpecialSubject>>> getSpecialSubjectList(@Query("area_id") long area_id,
                                                                          @Query("level") int level);

    /**
     * Uses a different endpoint from getSpecialSubjectLevelRegionList and parses the result into
     * FromAreaCell rather than District.
     */
    @GET("api/v1/exam_data/special_subject/district_info")
    Observable<BackData<ArrayList<FromAreaCell>>> getSpecialSubjectRegionList();

    /**
     * A single section id returns one SectionDetail object, not a list.
     */
    @GET("api/v1/exam_data/special_subject/section_detail")
    Observable<BackData<SectionDetail>> getSectionDetail(@Query("section_id") long section_id);

    /**
     * @param option grade_id: 年级id page:页数 size:专题数量
     */
    @GET("api/v1/exam_data/special_subject/section_list")
    Observable<BackData<SectionBackData>> getSectionList(@QueryMap Map<String, Object> option);
}
