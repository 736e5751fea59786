/*
 * Wraps two GET endpoints for scanned practice papers: looking up a paper by its code, and paging
 * through the scan record. Each static helper builds the query map, creates the request from a
 * shared Retrofit instance and subscribes the caller's Subscriber. The paper lookup uses
 * getInstance with a lifecycle transformer, while the record list uses getHomeworkInstance with no
 * transformer. Both helpers subscribe and observe on the io scheduler, so subscriber callbacks
 * arrive off the main thread and UI work must be posted back.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http;

import com.dralatro.general.bean.paper.PaperList;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.scan.ScanPaperRes;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public interface ScanApi {

    /**
     * 获取扫描练习试卷
     * @param param         code: 试卷码
     *                      city_id: 城市id（可选）
     * @return BackData<ScanPaperRes>
     */
    @GET("api/v1/exam_data/resource/scan_paper")
    Observable<BackData<ScanPaperRes>> getScanPaperInfo(@QueryMap Map<String, Object> param);

    /**
     * The caller's transformer is composed before the schedulers are set. For example, code "A1"
     * with cityId 3 sends both code and city_id, while cityId -1 sends only code.
     */
    static void getScanPaperInfo(String code, int cityId,
                                 LifecycleTransformer transformer,
                                 Subscriber<BackData<ScanPaperRes>> subscriber) {
        Map<String, Object> info = new HashMap<>();
        info.put("code", code);
        // 负数表示不传城市id
        if (cityId >= 0) {
            info.put("city_id", cityId);
        }
        MyRetrofit.getInstance().createRequest(ScanApi.class)
                .getScanPaperInfo(info)
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    static void getScanPaperInfo(String code, LifecycleTransformer transformer,
                                 Subscriber<BackData<ScanPaperRes>> subscriber) {
        // Passes -1 so city_id is left out of the query.
        getScanPaperInfo(code, -1, transformer, subscriber);
    }

    /**
     * 获取扫描练习试卷记录
     * @param param         page: 页码
     *                      page_size: 每页数量
     * @return BackData<PaperList>
     */
    @GET("api/v1/exam_data/scan_paper/record")
    Observable<BackData<PaperList>> getScanPaperRecord(@QueryMap Map<String, Object> param);

    static void getScanPaperRecord(int page, int page_size,
                                   Subscriber<BackData<PaperList>> subscriber) {
        Map<String, Object> record = new HashMap<>();
        record.put("page", page);
        record.put("page_size", page_size);
        // No lifecycle transformer is applied, so the subscription lasts until the request ends.
        // The page and page_size values are sent as given, without any checks.
        MyRetrofit.getHomeworkInstance().createRequest(ScanApi.class).getScanPaperRecord(record)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }


}
