/*
 * Issues GET requests through EasyHttp for a character's videos, its phrase terms and its detailed
 * record, and turns each reply into calls on a VelleyCallBack.ICallBack. Each method builds its
 * URL from Util helpers plus a signing string, logs it, and returns the Disposable from execute so
 * the caller can cancel the request. Transport failures pass the library's own ApiException code
 * to onError; a parsed body goes to onResponse only when its success flag is set, otherwise its
 * errno is mapped to a VelleyCallBack code. Only the JSONObject overload of onResponse is ever
 * called.
 */
package com.dralatro.hanziwidget.net;

import android.util.Log;

import com.dralatro.hanziwidget.util.Constant;
import com.dralatro.hanziwidget.util.Util;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkAPIUtils {

    /**
     * 课程-汉字视频
     * @param hanzi
     */
    public static Disposable requestHanziVideo(String hanzi, final VelleyCallBack.ICallBack callback) {
        // hanzi goes into the query as is, and the signing string from getCourseEncryptHeader is
        // appended to the path before getTutorCourseUrl builds the full address.
        String httpUrl = Util.getTutorCourseUrl("write_course/get_videos?character=" + hanzi + Util.getCourseEncryptHeader());
        Log.i("requestHanziCizuData", "requestHanziCizuData() --- url=" + httpUrl);
        return EasyHttp.get(httpUrl)
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // A null exception is ignored and the callback gets no call; otherwise the
                        // code and display message are forwarded unchanged, so errorCode here is
                        // EasyHttp's code, not a VelleyCallBack constant.
                        if (e != null) {
                            int code = e.getCode();
                            if (callback != null) {
                                callback.onError(code, e.getDisplayMessage());
                            }
                            Log.i("lyh", "requestHanziCizuData_onError_e="+e + "_eCode=" + e.getCode() +
                                    "_eDisplayMsg=" + e.getDisplayMessage()+ "_eMsg=" + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String string) {
                        Log.i("lyh", "requestHanziCizuData_onSuccess_jsonObject="+string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // This endpoint marks success with a non-negative "status" and carries
                            // error text in "errmsg"; a missing "status" makes getInt throw and
                            // lands in the JSONException branch.
                            if (jsonObject.getInt("status") >= 0) {
                                callback.onResponse(jsonObject);
                            }else {
                                String errmsg = jsonObject.optString("errmsg");
                                // errno is read with optInt, so a missing errno counts as 0 and
                                // falls to ERRORCODE_SERVICE_RETURN; e.g. errno 7013 becomes
                                // ERRORCODE_EMPTY_DATA (24) with the server's message.
                                if (jsonObject.optInt("errno")==7013) {
                                    callback.onError(VelleyCallBack.ERRORCODE_EMPTY_DATA,errmsg);
                                } else if (jsonObject.optInt("errno")==6006) {//无效的签名
                                    callback.onError(VelleyCallBack.ERRORCODE_SIGNATURE_INVALID,errmsg);
                                } else if (jsonObject.optInt("errno")==7200) {//token无效
                                    callback.onError(VelleyCallBack.ERRORCODE_BAD_TOCKEN,errmsg);
                                } else {
                                    callback.onError(VelleyCallBack.ERRORCODE_SERVICE_RETURN,errmsg);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or has no usable "status", reports
                            // ERRORCODE_JSONEXCEPTION with an empty message.
                            callback.onError(VelleyCallBack.ERRORCODE_JSONEXCEPTION,"");

                        }
                    }

                });
    }

    /**
     * Shorthand that always builds the non-tutor URL.
     */
    public static Disposable requestHanziCizuData(String wordArray, final VelleyCallBack.ICallBack callback) {
        return requestHanziCizuData(wordArray, false, callback);
    }

    //ws/terms?word=词语
    public static Disposable requestHanziCizuData(String wordArray, boolean isTutor, final VelleyCallBack.ICallBack callback) {
        String url;
        // isTutor picks the tutor host and the qj/terms path; otherwise both remaining branches
        // build the same ws/terms URL through Util.getUrl, whatever Constant.isPublicAddress
        // holds.
        if(isTutor) {
            url = Util.getTutorUrl("qj/terms?word=" + wordArray + Util.getEncryptHeader());
        } else if (Constant.isPublicAddress) {
            url = Util.getUrl("ws/terms?word=" + wordArray + Util.getEncryptHeader());
        } else {
            url = Util.getUrl("ws/terms?word=" + wordArray + Util.getEncryptHeader());
        }
        Log.i("requestHanziCizuData", "requestHanziPinyinData() --- url=" + url);
        return EasyHttp.get(url)
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            int code = e.getCode();
                            if (callback != null) {
                                callback.onError(code, e.getDisplayMessage());
                            }
                            Log.i("lyh", "requestHanziCizuData_onError_e="+e + "_eCode=" + e.getCode() +
                                    "_eDisplayMsg=" + e.getDisplayMessage()+ "_eMsg=" + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String string) {
                        Log.i("lyh", "requestHanziCizuData_onSuccess_jsonObject="+string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // Here success is "ok" equal to 1 and the error text comes from "msg"
                            // rather than "errmsg".
                            if (jsonObject.getInt("ok") == 1) {
                                // 仅在data非空时回调
                                JSONArray data = jsonObject.optJSONArray("data");
                                // When ok is 1 but data is missing or empty, neither onResponse
                                // nor onError is called, so the caller receives no callback for
                                // this request.
                                if (data != null && data.length() > 0) {

                                    callback.onResponse(jsonObject);
                                }
                            } else
                                if (jsonObject.getInt("ok") == 0){
                                String errmsg = jsonObject.optString("msg");
                                if (jsonObject.optInt("errno")==7013) {
                                    callback.onError(VelleyCallBack.ERRORCODE_EMPTY_DATA,errmsg);
                                } else if (jsonObject.optInt("errno")==6006) {//无效的签名
                                    callback.onError(VelleyCallBack.ERRORCODE_SIGNATURE_INVALID,errmsg);
                                } else if (jsonObject.optInt("errno")==7200) {//token无效
                                    callback.onError(VelleyCallBack.ERRORCODE_BAD_TOCKEN,errmsg);
                                } else {
                                    callback.onError(VelleyCallBack.ERRORCODE_SERVICE_RETURN,errmsg);
                                }
                            }else {
                                callback.onError(VelleyCallBack.ERRORCODE_SERVICE_RETURN,"");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(VelleyCallBack.ERRORCODE_JSONEXCEPTION,"");
                        }
                    }

                });
    }

    /**
     * 获取单个字的详细信息。
     * @param hanziArray
     */
    public static Disposable requestHanziPinyinData(String hanziArray, final VelleyCallBack.ICallBack callback) {
        return requestHanziPinyinData(hanziArray, false, callback);
    }

    public static Disposable requestHanziPinyinData(String hanziArray, boolean isTutor, final VelleyCallBack.ICallBack callback) {
        // Stays empty if URLEncoder.encode throws, for example on a null hanziArray, and that
        // empty string is still passed to EasyHttp.get.
        String url ="";
        try {
            // The characters are percent-encoded as UTF-8, e.g. "你好" becomes %E4%BD%A0%E5%A5%BD,
            // and the signing string follows the "?" as the query.
            url= "https://tiku.provider.example/api/v2/hanzi/" + URLEncoder.encode(hanziArray, "UTF-8")+ "?" + Util.getEncryptHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("requestHanziPinyinData", "requestHanziPinyinData() --- url=" + url);
        return EasyHttp.get(url)
                .execute(new CallBack<String> () {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            int code = e.getCode();
                            if (callback != null) {
                                callback.onError(code, e.getDisplayMessage());
                            }
                            Log.i("lyh", "requestHanziPinyinData_onError_e="+e + "_eCode=" + e.getCode() +
                                    "_eDisplayMsg=" + e.getDisplayMessage()+ "_eMsg=" + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String string) {
                        Log.i("lyh", "requestHanziPinyinData_onSuccess_jsonObject="+string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // Handled like requestHanziCizuData: ok 1 with non-empty data passes
                            // the whole object on, ok 0 maps errno, any other ok value gives
                            // ERRORCODE_SERVICE_RETURN.
                            if (jsonObject.getInt("ok") == 1) {//当ok为1时 最外层有ok 和 data两层
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    callback.onResponse(jsonObject);//这里需要将最外层的json对象传出去，内部含有ok和data两个对象，解析的时候才能用
                                }
                            } else
                                if (jsonObject.getInt("ok") == 0) {//当ok为0时 最外层有ok和msg两层
                                    String errmsg = jsonObject.optString("msg");
                                    if (jsonObject.optInt("errno")==7013) {
                                        callback.onError(VelleyCallBack.ERRORCODE_EMPTY_DATA,errmsg);
                                    } else if (jsonObject.optInt("errno")==6006) {//无效的签名
                                        callback.onError(VelleyCallBack.ERRORCODE_SIGNATURE_INVALID,errmsg);
                                    } else if (jsonObject.optInt("errno")==7200) {//token无效
                                        callback.onError(VelleyCallBack.ERRORCODE_BAD_TOCKEN,errmsg);
                                    } else {
                                        callback.onError(VelleyCallBack.ERRORCODE_SERVICE_RETURN,errmsg);
                                    }
                                }else {
                                    callback.onError(VelleyCallBack.ERRORCODE_SERVICE_RETURN,"");
                                }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or whose "ok" cannot be read as an int,
                            // ends here.
                            callback.onError(VelleyCallBack.ERRORCODE_JSONEXCEPTION,"");

                        }
                    }
                });
    }

}
