package com.dralatro.general.retrofit.EngTest;

import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.room.paper.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 试卷驿站：有试卷的地区、试卷流程解析和整卷题目（{@link EngTestRetrofit}，SAVE_DATA_URL）。
 */
public interface Request_ParperFromArea {

    /** 有试卷的地区树 {device_type, serial_number, ...} */
    @GET("api/v1/exam_data/resource/paper_area_level")
    Observable<BackData<List<District>>> getPaperFromAreaListNew(@QueryMap Map<String, Object> options);

    /** 题型流程 {category_ids, course_ids}（逗号分隔、一一对应） */
    @GET("api/v1/exam_data/resource/flows")
    Observable<BackData<ArrayList<Flow>>> getTestPaperFlows(@QueryMap Map<String, Object> options);

    /** 整卷内容 {type=query, paper_id} */
    @GET("api/v1/exam_data/resource/paper_detail")
    Observable<BackData<TestPaperDetail>> getTestPaperFullQst(@QueryMap Map<String, Object> options);
}
