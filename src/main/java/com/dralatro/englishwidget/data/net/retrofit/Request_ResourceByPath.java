package com.dralatro.englishwidget.data.net.retrofit;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * resource(audio, video, image...) is fetched by its full url and streamed back as a raw body.
 */
public interface Request_ResourceByPath {
	@Streaming
	@GET
	Observable<ResponseBody> getNetResource(@Url String fileUrl);
}
