/*
 * Retrofit service for English words: a GET to api/words with caller-given query parameters, sent
 * to the second host through the base_url header.
 */
package com.dralatro.englishwidget.data.net.retrofit;

import com.dralatro.englishwidget.bean.network.BackListData;
import com.dralatro.englishwidget.data.WordInfo;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface Request_Words {

	@GET("api/words")
	@Headers("base_url:two")
	Observable<BackListData<WordInfo>> getEngWords(@QueryMap Map<String, Object> params);

}
