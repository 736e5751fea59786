/*
 * Declares one GET to /ids at the host root. It sends the query map as URL parameters and returns
 * a list of LocalUnitVideoInfo wrapped in BackData.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.bookspeak.LocalUnitVideoInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RequestVideoApi {
    @GET("/ids")
    Observable<BackData<List<LocalUnitVideoInfo>>> getVideoInfos(@QueryMap Map<String, Object> query);
}
