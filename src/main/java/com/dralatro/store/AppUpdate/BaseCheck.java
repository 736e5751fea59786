/*
 * Fetches update information over HTTP on whatever thread runs it and hands the response text to a
 * subclass's doCheck. run sends one GET to the URL given at construction, shuts the client's
 * connection manager down, then calls doCheck unless setCancel(true) came first. Subclasses reach
 * the CheckListener through getListener, which returns null after cancelling. getMsg turns the
 * ERROR_ codes into display text.
 */
package com.dralatro.store.AppUpdate;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 请求应用信息方式
 *
 */
public abstract class BaseCheck implements Runnable {

    /**
     * 当前是最新版本
     */
    public static final int ERROR_IS_LASTEST = 0;
    /**
     * 服务器数据未找到
     */
    public static final int ERROR_UNFOUND = 1;
    /**
     * 设备不符合条件
     */
    public static final int ERROR_DEVICE_UNFOUND = 2;
    /**
     * 不需要返回升级信息
     */
    public static final int ERROR_UNNEED = 3;
    /**
     * 网络异常
     */
    public static final int ERROR_NET = 4;

    /**
     * One client per instance, shut down at the end of run, so each BaseCheck performs a single
     * request.
     */
    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private CheckListener listener;
    private boolean cancel = false;
    private final String url;
    private final String filePath;
    private final String fileName;

    public BaseCheck(String url, String filePath, String fileName){
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public BaseCheck(String url, String filePath){
        this(url, filePath, "");
    }

    @Override
    public void run() {
        String result = null;
        HttpGet httpGet;
        try {
            // An unparseable URL makes HttpGet throw; run then returns without calling doCheck, so
            // no result is delivered.
            httpGet = new HttpGet(url);
        }catch (Exception e){
            return;
        }
        Log.i("tag","url: "+url);
        try {
            result = doGet(httpClient, httpGet);
        }finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        // Cancellation is checked only after the response arrives; the request itself still runs
        // to completion.
        if(!isCancel()){
            doCheck(result);
        }
    }

    /**
     * 发送请求获取json字符串
     *
     * @param httpClient 请求执行器
     * @param httpGet    请求
     * @return json数据字符串
     */
    private String doGet(DefaultHttpClient httpClient, HttpGet httpGet) {
        // Returns the UTF-8 body for status 200, the marker no_update for 304, and null for any
        // other status or any exception, so doCheck must accept null.
        String result = null;
        try {
            Log.i("tag","doGet: ");
            HttpResponse response = httpClient.execute(httpGet);
            Log.i("tag","doGet: code "+ response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == 200) {
                Log.i("tag","doGet: response success");
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity, "UTF-8");
            } else if (response.getStatusLine().getStatusCode() == 304) {
                result = "no_update";
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查请求得到的服务器数据
     *
     * @param httpResult
     *          数据字符串
     */
    public abstract void doCheck(String httpResult);

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        // Dropping the listener on cancel makes getListener return null afterwards; setting cancel
        // back to false does not restore it.
        if (cancel) {
            listener = null;
        }
    }

    public boolean isCancel() {
        return cancel;
    }

    public String getFilePath() {
        return filePath;
    }

    public CheckListener getListener() {
        return listener;
    }

    public void setOnCheckListener(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * Codes outside 0 to 4 yield the literal text error.
     */
    public static String getMsg(Context context, int error) {
        String msg;
        switch (error) {
            case ERROR_DEVICE_UNFOUND:
                msg = context.getResources().getString(R.string.rb_app_update_check_error_device_unFound);
                break;
            case ERROR_UNFOUND:
                msg = context.getResources().getString(R.string.rb_app_update_check_error_unFound);
                break;
            case ERROR_UNNEED:
                msg = context.getResources().getString(R.string.rb_app_update_check_error_unNeed);
                break;
            case ERROR_NET:
                msg = context.getResources().getString(R.string.rb_app_update_check_error_net);
                break;
            case ERROR_IS_LASTEST:
                msg = context.getResources().getString(R.string.rb_app_update_check_error_isLasted);
                break;
            default:
                msg = "error";
        }
        return msg;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Callback for check results; which method fires, and with what object, depends on the doCheck
     * implementation.
     */
    public interface CheckListener {

        /**
         * 检测到需要更新
         *
         * @param object
         *          返回信息
         * */
        void needUpdate(Object object);

        /**
         * 检测到更新包已下载
         *
         * @param object
         *          返回信息
         * */
        void fileExist(Object object);

        /**
         * 错误回调
         *
         * @param code
         *          错误码
         * */
        void onError(int code);
    }
}
