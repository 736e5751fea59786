/*
 * Reads the response body as UTF-8 text, parses it as JSON and accepts only an object whose errno
 * is zero or absent. A non-zero errno becomes an rbHttpException with that errno as its code and
 * the URL-decoded errmsg as its message. Arrays, plain text, and read or parse failures become
 * RESPONSEDATA_ERROR.
 */
package com.dralatro.bbs.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Response handler that parses the response body into a {@link org.json.JSONObject}
 * and turns a non-zero "errno" into an {@link rbHttpException}.
 */
public class rbJSONObjectResponseHandler extends AbsHttpResponseHandler<JSONObject>{

    public rbJSONObjectResponseHandler() {
        this(false);
    }

    public rbJSONObjectResponseHandler(boolean sync) {
        super(sync);
    }


	/**
	 * Returns an empty JSONObject for blank text, and a JSONObject or JSONArray for text opening
	 * with a brace or bracket. Any other text comes back as the trimmed string itself: the
	 * fallback JSONObject constructor fails on it and leaves null, which JSONObject.NULL.equals
	 * treats as equal.
	 */
	protected Object parseJson(String responseBody) throws JSONException {
		Object result = null;
		//trim the string to prevent start with blank; if it can't be parsed as JSON the trimmed string is returned
        responseBody = responseBody.trim();
		if(TextUtils.isEmpty(responseBody)){
			result = new JSONObject();
		} else if(responseBody.startsWith("{") || responseBody.startsWith("[")) {
			result = new JSONTokener(responseBody).nextValue();
		}else{
            try{
                result = new JSONObject(responseBody);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
		if (JSONObject.NULL.equals(result)) {
			result = responseBody;
		}
	  return result;
	}

    @Override
    public JSONObject parseResponse(HttpEntity entity) throws rbHttpException {
        String errmsg = "";
        if (entity == null) {
            throw new rbHttpException(rbHttpException.RESPONSEDATA_ERROR, "response entity is null");
        }
        Object result = null;
        try{
            String responseBody = EntityUtils.toString(entity, "UTF-8");
            result = parseJson(responseBody.trim());
        } catch(Exception e){
            throw new rbHttpException(rbHttpException.RESPONSEDATA_ERROR,e);
        }
        if(result instanceof JSONObject){
            JSONObject jsonResult = (JSONObject)result;
            // A missing or non-numeric errno counts as 0, so {"a":1} succeeds, while
            // {"errno":3,"errmsg":"bad%20id"} throws code 3 with message "bad id".
            int errno = jsonResult.optInt("errno", 0);
            try {
                errmsg = URLDecoder.decode(jsonResult.optString("errmsg", ""),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (errno != 0) {
                throw new rbHttpException(errno, errmsg);
            }
            return jsonResult;
        }
        throw new rbHttpException(rbHttpException.RESPONSEDATA_ERROR,result.toString());
    }
}
