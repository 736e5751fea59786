/*
 * Declares GET calls for district and school lists. Each call takes request parameters and a
 * separate signature map, and Retrofit adds every entry of both maps to the query string, so a key
 * present in both maps is sent twice.
 */
package com.dralatro.general.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.retrofit.backdata.School;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 地区与学校列表。getDistrictList / getSchoolList 走个人中心主机（Constant.PERSONAL_HOST），
 * getEbag* 走 SpeakRetrofit 的默认主机。应答用 ok（1 为成功）和 msg。
 */
public interface PersonalApi {

    /** 地区树的全部节点 {level}：level 1 省、2 市、3 区县，pid 指向上一级 */
    @GET("api/v1/district/list")
    Observable<BackData<List<District>>> getDistrictList(@QueryMap Map<String, Object> params,
                                                         @QueryMap Map<String, Object> signature);

    /** 学校 {province, city, district, type(1 小学、2 初中、3 高中)} */
    @GET("api/v1/school/list")
    Observable<BackData<List<School>>> getSchoolList(@QueryMap Map<String, Object> params,
                                                     @QueryMap Map<String, Object> signature);

    /**
     * Takes the same parameter maps and returns the same result type as getDistrictList, under the
     * ebag path.
     */
    @GET("api/v1/ebag/district/list")
    Observable<BackData<List<District>>> getEbagDistrictList(@QueryMap Map<String, Object> params,
                                                             @QueryMap Map<String, Object> signature);

    /**
     * Takes the same parameter maps and returns the same result type as getSchoolList, under the
     * ebag path.
     */
    @GET("api/v1/ebag/school/list")
    Observable<BackData<List<School>>> getEbagSchoolList(@QueryMap Map<String, Object> params,
                                                         @QueryMap Map<String, Object> signature);
}
