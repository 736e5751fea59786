/*
 * OkHttp interceptor that appends device_id, t and sn query parameters, read from the Auth
 * signature, to each outgoing request URL. A URL that already carries an sn parameter goes on
 * unchanged, so a request is never signed twice.
 */
package com.dralatro.englishwidget.data.net.retrofit;

import android.content.Context;

import com.dralatro.auth.Auth;

import java.io.IOException;
import java.util.Properties;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * add common params to every request.
 *
 */
public class BaseParamInterceptor implements Interceptor {

	private final Context mAppContext;

	public BaseParamInterceptor(Context context) {
		// Keeps only the application context, so this long-lived interceptor does not hold a
		// shorter-lived context.
		this.mAppContext = context.getApplicationContext();
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();

		//if the request already has a param called "sn", pass it through unchanged.
		if (originalRequest.url().queryParameterNames().contains("sn")) {
			return chain.proceed(originalRequest);
		}

		Request.Builder builder = originalRequest.newBuilder();
		String sn, device_id, t;

		// The returned instance is discarded; the call is only made before the signature is read.
		Auth.getInstance(mAppContext);

		Properties properties = Auth.getSignature();
		sn = properties .getProperty("sn");
		device_id = properties .getProperty("device_id");
		t = properties .getProperty("t");

		HttpUrl oldUrl = originalRequest.url();
		// Scheme and host are set to their current values, so only the query changes, and
		// addQueryParameter appends: ?q=a becomes ?q=a&device_id=…&t=…&sn=….
		HttpUrl newUrl = oldUrl.newBuilder()
				.scheme(originalRequest.url().scheme())
				.host(originalRequest.url().host())
				.addQueryParameter("device_id", device_id)
				.addQueryParameter("t", t)
				.addQueryParameter("sn", sn)
				.build();

		Request newRequest = builder.url(newUrl).build();

		return chain.proceed(newRequest);
	}
}
