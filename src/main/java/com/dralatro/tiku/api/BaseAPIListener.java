/*
 * Default JSON response callback for API requests: both outcome methods do nothing, so callers
 * override only what they need, and an optional object passed in at construction can be read back
 * later.
 */
package com.dralatro.tiku.api;

import com.dralatro.bbs.http.rbJSONObjectResponseHandler;

import org.json.JSONObject;

public class BaseAPIListener extends rbJSONObjectResponseHandler{

	private Object mUserObject = null;
	
	public BaseAPIListener(){
		
	}
	
	public BaseAPIListener(Object userObject){
		mUserObject = userObject;
	}
	
	
	public Object getUserObject(){
		return mUserObject;
	}
	
	public void onFailure(Throwable error) {
	}

	public void onSuccess(JSONObject response) {
	}

}
