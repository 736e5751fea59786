package com.dralatro.englishwidget.data.net.retrofit;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * notes: the backend server has three domains.
 * you can add a flag named 'base_url' in the headers of each request, and the value can be one of: one, two, three.
 * base_url is a marker of which domain this request will go to.
 *
 * e.g.
 * @Headers("base_url:one")
 * @POST("auth/appcode/")
 *
 */

public class BaseUrlInterceptor implements Interceptor {

	/** authorization host */
	public final String ADDRESS_AUTHORKEY = "https://auth-cdn.service.example/";

	/**
	 * Only the first base_url header value is used. The header is removed before the request goes
	 * out.
	 */
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		Request.Builder newRequestBuilder = originalRequest.newBuilder();

		List<String> contents = originalRequest.headers("base_url");
		// Requests without base_url keep their URL, which is the Retrofit base host.
		if(contents==null || contents.size()<=0){
			return chain.proceed(newRequestBuilder.build());
		}
		newRequestBuilder.removeHeader("base_url");

		String flag = contents.get(0);
		HttpUrl newBaseUrl = null;

		HttpUrl oldUrl = originalRequest.url();
		if("one".equals(flag)){
			HttpUrl newUrl = HttpUrl.parse(ADDRESS_AUTHORKEY);
			newBaseUrl = oldUrl.newBuilder()
					.scheme(newUrl.scheme())
					.host(newUrl.host())
					.port(newUrl.port())
					.build();
		}else if("two".equals(flag)){
			// No port is given, so the parsed port is the https default, 443.
			HttpUrl newUrl = HttpUrl.parse("https://api-zcb.service.example");
			newBaseUrl = oldUrl.newBuilder()
					.scheme(newUrl.scheme())
					.host(newUrl.host())
					.port(newUrl.port())
					.build();
		}else if("three".equals(flag)){
			HttpUrl newUrl = HttpUrl.parse("https://api-video.service.example");
			newBaseUrl = oldUrl.newBuilder()
					.scheme(newUrl.scheme())
					.host(newUrl.host())
					.port(newUrl.port())
					.build();
		}

		return chain.proceed(newRequestBuilder.url(newBaseUrl).build());
	}

}
