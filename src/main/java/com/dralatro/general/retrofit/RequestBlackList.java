/*
 * Declares the single call that reads the module status list of one class.
 */
package com.dralatro.general.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.user.modulestatus.ModuleStatusList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 老师为班级关闭的模块（黑名单），由 MyRetrofit（SAVE_DATA_URL）请求。
 */
public interface RequestBlackList {

    /**
     * Retrofit leaves class_id out of the query when classId is null.
     */
    @GET("api/v1/module_status/list")
    Observable<BackData<ModuleStatusList>> getModuleStatus(@Query("class_id") String classId);
}
