/*
 * Bridge exposed to page JavaScript: each @JavascriptInterface method passes its arguments
 * unchanged to the single registered Ftm2ExplainJsListener. setFtm2ExplainJsListener sets the
 * listener and destory clears it. While it is null, every call from the page is dropped and
 * getDeviceScale falls back to 1.0f. Only the wrapper methods carry the annotation, so the page
 * cannot reach the listener directly.
 */
package com.dralatro.common.jsobject;

import android.webkit.JavascriptInterface;

public class Ftm2ExplainJsObject {
	
	public interface Ftm2ExplainJsListener {
		public void onShowComment(String type);
		public void onRead(String playurl);
		public void onPlaySound(String playurl);
		public float onGetDeviceScale();
		public void onScrollToPosition(String postion);
		public void initGetWords(String theme);
		public void onGetWebContentHeight(String type, int height);

		public void onDocumentReady(String type, int height);
	}


	
	@JavascriptInterface
	public void showComment(String type) {
		if (this.ftm2ExplainJsListener != null) {
			this.ftm2ExplainJsListener.onShowComment(type);
		}
	}

	@JavascriptInterface
	public void read(String playurl) {
		if (this.ftm2ExplainJsListener != null) {
			this.ftm2ExplainJsListener.onRead(playurl);
		}
	}

	@JavascriptInterface
	public void playSound(String playName) {
		if (this.ftm2ExplainJsListener != null) {
			this.ftm2ExplainJsListener.onPlaySound(playName);
		}
	}

	/**
	 * The 1.0f fallback gives the page a neutral scale factor before a listener is attached or
	 * after destory.
	 */
	@JavascriptInterface
	public float getDeviceScale() {
		if (this.ftm2ExplainJsListener != null) {
			return this.ftm2ExplainJsListener.onGetDeviceScale();
		} else {
			return 1.0f;
		}
	}

	@JavascriptInterface
	public void scrollToPosition(String postion) {
		if (this.ftm2ExplainJsListener != null) {
			this.ftm2ExplainJsListener.onScrollToPosition(postion);
		}
	}
	@JavascriptInterface
	public void initGetWords(String themeStr) {
		if (ftm2ExplainJsListener != null) {
			ftm2ExplainJsListener.initGetWords(themeStr);
		}
	}


	@JavascriptInterface
	public void onGetWebContentHeight(String sectionid, int height) {
		if(this.ftm2ExplainJsListener !=null) {
			this.ftm2ExplainJsListener.onGetWebContentHeight(sectionid, height);
		}
	}

	@JavascriptInterface
	public void onDocumentReady(String url, int height) {
		if(this.ftm2ExplainJsListener !=null) {
			this.ftm2ExplainJsListener.onDocumentReady(url, height);
		}
	}

	private Ftm2ExplainJsListener ftm2ExplainJsListener = null;
	
	public void setFtm2ExplainJsListener(Ftm2ExplainJsListener listener){
		this.ftm2ExplainJsListener = listener;
	}
	
	/**
	 * Clearing the reference turns every later call from the page into a no-op.
	 */
	public void destory(){
		this.ftm2ExplainJsListener = null;
	}



}
