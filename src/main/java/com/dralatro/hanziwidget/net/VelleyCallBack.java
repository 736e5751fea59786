/*
 * Collects the numeric error codes that request helpers hand to ICallBack.onError, and declares
 * the callback interface itself.
 */
package com.dralatro.hanziwidget.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *描述：VolleyCallBack
 */
public class VelleyCallBack {

    public static final int ERRORCODE_NO_NET = 16;//没有网络
    public static final int ERRORCODE_RETURN_NONE_OR_DATA_WRONG = 17;
    public static final int ERRORCODE_SERVICE_RETURN = 18;//服务器返回none
    public static final int ERRORCODE_JSONEXCEPTION = 19;//json转换异常
    public static final int ERRORCODE_UNKNOW = 20;//未知错误
    public static final int ERRORCODE_TIME_OUT = 21;
    public static final int ERRORCODE_SERVICE_ERROR = 22;
    public static final int ERRORCODE_BAD_TOCKEN = 23;//token过期
    public static final int ERRORCODE_EMPTY_DATA = 24;
    public static final int ERRORCODE_TIME_INVALID = 25;//无效的时间(对应数据库updatetime时间，检查是否可同步)
    public static final int ERRORCODE_SIGNATURE_INVALID = 32;//无效的签名
    /**
     * Implementers must supply both onResponse overloads, though the request methods in
     * NetworkAPIUtils only call the JSONObject one; onError may also receive EasyHttp's own codes,
     * passed through unchanged.
     */
    public interface ICallBack {
        void onResponse(JSONObject response);
        void onResponse(JSONArray response);
        void onError(int errorCode,String errorMsg);
    }
}
