package com.dralatro.dictionary;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking GET of the dictionary service; call it off the UI thread. */
public class HttpUtil {
	private static final String TAG = "HttpUtil";
	private static final int TIMEOUT_MS = 10000;

	/**
	 * Returns the UTF-8 body of a 200 answer to url (which already holds the query), or null on
	 * any other answer or a network error. query is only logged.
	 */
	public String getConResult(String url, String query) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "query " + query + " answered " + code);
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			}
		} catch (IOException e) {
			Log.w(TAG, "query " + query + " failed", e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
