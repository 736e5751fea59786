/*
 * Runs one request off the UI thread as an AsyncTask. The first execute argument is a query string
 * that is appended to the base URL given at construction. The full URL and the query are both
 * passed to HttpUtil, and the text it returns is handed to the listener.
 */
package com.dralatro.dictionary;

import android.os.AsyncTask;

public class HttpRequestTask extends AsyncTask<String, Integer, String> {
	private HttpUtil  httpUtil = new HttpUtil();
	private String url;
	private String httpRequestUrl;
	private String requestQuery;
	private String result;
	private HttpGetDataListener listener;

	/**
	 * 构建函数，传进去的参数为一个requesturl和结果回调
	 */
	public HttpRequestTask(String url, HttpGetDataListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		// Only params[0] is read, so execute must be given at least one argument or this throws
		// ArrayIndexOutOfBoundsException.
		requestQuery = params[0];
		httpRequestUrl = url + requestQuery;
		result = httpUtil.getConResult(httpRequestUrl, requestQuery);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// AsyncTask runs this on the UI thread, so the listener may touch views; the listener must
		// be non-null, and a null result is passed on unchanged.
		listener.getDataResult(result);
		super.onPostExecute(result);
	}

}
