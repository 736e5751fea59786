/*
 * Lazily builds one shared Retrofit instance against a fixed base URL, with a Gson converter and
 * an Observable call adapter, and creates service implementations from it. Its OkHttp client adds
 * the signing-parameter interceptor first, then the interceptor that swaps the host by the
 * base_url header. A static helper fills a map of multipart parts from strings or files.
 */
package com.dralatro.englishwidget.data.net.retrofit;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit singleton using a Gson converter and an Observable call adapter.
 */
@SuppressWarnings("unused")
public class MyRetrofit {

	private final Retrofit retrofit;

	private static MyRetrofit myRetrofit;

	public static MyRetrofit getInstance(Context context) {
		// Only the first caller's context is used, and later calls get the existing instance
		// whatever context they pass.
		if (myRetrofit == null) {
			synchronized (MyRetrofit.class) {
				if (myRetrofit == null) {
					myRetrofit = new MyRetrofit(context);
				}
			}
		}
		return myRetrofit;
	}

	private MyRetrofit(Context context) {
		retrofit = new Retrofit.Builder()
				.baseUrl("https://api-quanjie.service.example")
				.addCallAdapterFactory(ObservableCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())

				.client(getOkHttpClient(context))
				.build();
	}

	/** create a request service based on the Java interface */
	public <T> T createRequest(Class<T> request_interface){
		return retrofit.create(request_interface);
	}

	/**
	 * get okhttp client: to define an 'OkHttpClient' then pass into 'Retrofit.Builder'
	 */
	private OkHttpClient getOkHttpClient(Context context){

		MyHttpLoggingInterceptor interceptor = new MyHttpLoggingInterceptor (new MyHttpLoggingInterceptor.Logger() {
			@Override
			public void log(String message) {
				Logger.i("OkHttp" + "====Message:" + message);
			}
		});
		interceptor.setLevel( Constant.HttpLoggingInterceptorLevel );

		OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
		// Interceptors run in the order they are added, so the signing parameters are appended
		// first and then the host may be swapped, keeping that query.
		mBuilder.addInterceptor(new BaseParamInterceptor(context))
				.addInterceptor(new BaseUrlInterceptor())
		;
		return mBuilder.build();
	}


	/**
	 * Values that are neither a String nor a File are ignored and add no part.
	 */
	public static void addMultiPart(Map<String,RequestBody> params, String key, Object value){
		if(value instanceof String) {
			params.put(key,
					RequestBody.create( MediaType.parse("text/plain;charset=UTF-8"), (String)value )
			);
		}else if(value instanceof File){
			final File file = (File) value;
			RequestBody requestFile = RequestBody.create( MediaType.parse("multipart/form-data;charset=UTF-8"), file );
			// Retrofit builds the part header from the map key, so the key carries the file name:
			// key "img" with file a.png gives form-data; name="img"; filename="a.png".
			params.put(key + "\"; filename=\"" + file.getName(), requestFile);
		}
	}
}
