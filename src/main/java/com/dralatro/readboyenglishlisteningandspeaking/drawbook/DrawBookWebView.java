package com.dralatro.readboyenglishlisteningandspeaking.drawbook;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.englishwidget.util.SoundManager;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.H5Constant;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestResourceApi;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.FutureTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hosts the picture-book H5 page in a WebView and exposes a JavaScript bridge named "android" that
 * lets the page read user and device data, drive voice recording and scoring, and rotate or close
 * the hosting activity.
 */
public class DrawBookWebView extends WebView {

    public static final String TAG = DrawBookWebView.class.getName();

    /**
     * Page-load states reported through getStatus(); the client below moves the value from
     * WEB_INIT to WEB_LOADING to WEB_COMPLETE as pages start and finish.
     */
    public static final int WEB_INIT = 1;
    public static final int WEB_LOADING = 2;
    public static final int WEB_COMPLETE =3;
    public static final int WEB_ERROR =4;

    /**
     * Public and weakly held, so the caller assigns the host activity after construction and the
     * view never keeps a finished activity alive; every bridge call that uses it checks both the
     * reference and its target for null first.
     */
    public WeakReference<FragmentActivity> mHost;

    /**
     * Latest load state, one of the WEB_* constants; it starts at WEB_INIT and is later written
     * only by the WebViewClient callbacks.
     */
    private int mStatus;

    /**
     * The one current recording task, replaced by each accepted start call and mutated by the
     * engine listener and the upload callbacks before being sent to the page as JSON.
     */
    private DrawBookRecordTask mTask;
    /**
     * Guards against overlapping recordings; it turns true only when the engine reports that
     * recording began and false on stop, end, a bad audio file or upload completion or failure.
     */
    private boolean isRecording;

    public DrawBookWebView(Context context) {
        super(context);
        init();
    }

    public DrawBookWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawBookWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DrawBookWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Shared by all four constructors, so the settings, client and bridge are in place however the
     * view is inflated or created.
     */
    private void init(){
        mStatus = WEB_INIT;
        isRecording = false;
        initSettings();
        initClient();
        // The page reaches the bridge as window.android; only methods marked @JavascriptInterface
        // are callable from script, and they run on a WebView background thread rather than the
        // main thread.
        addJavascriptInterface(new InteractionInterface(), "android");
    }

    private void initSettings(){
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Every load goes to the network instead of the HTTP cache, so the page always reflects
        // the server's current version.
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);

        // Lets an HTTPS page load some HTTP sub-resources such as images and media instead of
        // blocking all mixed content.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Installs the navigation policy and keeps mStatus in step with page loads; the error
     * callbacks only defer to the default behaviour.
     */
    private void initClient(){
        setWebViewClient(new WebViewClient(){

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // A null current URL, as on the first navigation, counts as the same host, so the
                // first page always loads here.
                if (url.startsWith("http") && isSameHost(view.getUrl(), request.getUrl())) {
                    view.loadUrl(url);
                    return false;
                } else {
                    try {
                        // Starts a browsable ACTION_VIEW activity for the link; if nothing can
                        // handle it the exception is caught and logged, and the link is still kept
                        // out of this view.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true tells the WebView not to load the URL itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set on every page start, including in-host navigations, so a caller polling
                // getStatus() sees loading again until that page finishes.
                mStatus = WEB_LOADING;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mStatus = WEB_COMPLETE;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handler cancels the load, so pages with certificate errors are not
                // shown.
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Compares only hosts, ignoring scheme, port and path; a target without a host never matches a
     * known current host.
     */
    private boolean isSameHost(String currentUrl, Uri target) {
        if (currentUrl == null) {
            return true;
        }
        String host = Uri.parse(currentUrl).getHost();
        return host != null && host.equalsIgnoreCase(target.getHost());
    }

    /**
     * Whether the page now shown is on the app's own H5 host; only such a page gets the user and
     * the auth params. The bridge runs on its own thread, so the address is read on the main one.
     */
    private boolean isAppPage() {
        // A FutureTask lets the bridge thread wait for a value produced on the main thread, where
        // WebView state must be read.
        FutureTask<String> url = new FutureTask<>(this::getUrl);
        // When already on the main thread the task runs inline; posting it and then blocking in
        // get() would wait on itself forever.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            url.run();
        } else {
            BaseApplication.getInstance().getMainHandler().post(url);
        }
        try {
            // get() blocks until the main thread has run the task; a null URL becomes the string
            // "null", whose host is null, so the check fails. Any exception while waiting also
            // yields false.
            String host = Uri.parse(String.valueOf(url.get())).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(H5Constant.getURL_DRAW_BOOK()).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Inner class so each bridge method can reach the view's fields (mHost, mTask, isRecording)
     * and methods such as evaluateJavascript and getContext.
     */
    public class InteractionInterface{

        /**
         * 关闭宿主页面
         */
        @JavascriptInterface
        public void exit(){
            // Does nothing when no host was set or the activity has already been collected.
            Logger.i("InteractionInterface exit: ");
            if (mHost != null && mHost.get() != null) {
                mHost.get().finish();
            }
        }

        /**
         * Returns a fixed version number and, below, a fixed package name rather than values read
         * from the installed package.
         */
        @JavascriptInterface
        public int getAppVersionCode(){
            Logger.i("getAppVersionCode: ");
            return 261026002;
        }

        @JavascriptInterface
        public String getAppPackage(){
            Logger.i("getAppPackage: ");
            return "com.dralatro.readboyenglishlisteningandspeaking";
        }

        @JavascriptInterface
        public String getAppName(){
            Logger.i("getAppName: ");
            return getResources().getString(R.string.app_name);
        }

        @JavascriptInterface
        public String getUserInfo(){
            Logger.i(TAG + "---getUserInfo:");
            if (!UserInfoHelper.getInstance().isUserLogin() || !isAppPage()){
                Logger.i(TAG + "---未登录或非本应用页面，返回用户信息为null");
                return null;
            }
            String userInfo;
            // K1 devices get the homework variant of the user record; all others get the standard
            // one, both serialized with Gson.
            if (MachineHelper.getInstance().isK1()){
                userInfo = new Gson().toJson(UserInfoHelper.getInstance().getUserInfoForHomeWork());
            }else {
                userInfo = new Gson().toJson(UserInfoHelper.getInstance().getUserInfo());
            }
            Logger.i(TAG + "---" + userInfo);
            return userInfo;
        }

        @JavascriptInterface
        public String getAuthParam(){
            Logger.i(TAG + "getAuthParam: ");
            // Same host gate as getUserInfo; null when no auth params exist, otherwise their Gson
            // JSON.
            if (AuthParamUtil.getAuthParam() == null || !isAppPage()) {
                return null;
            }
            return new Gson().toJson(AuthParamUtil.getAuthParam());
        }

        @JavascriptInterface
        public int getDeviceStatusBarHeight(){
            Logger.i(TAG + "getDeviceStatusBarHeight: ");
            // getIdentifier returns 0 when the system dimen is missing, in which case the height
            // reported is 0 pixels.
            int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return getContext().getResources().getDimensionPixelSize(resourceId);
            }
            return 0;
        }

        @JavascriptInterface
        public String startRecord(String content){
            return startRecording(content, true);
        }

        @JavascriptInterface
        public String startRecordWord(String word) {
            return startRecording(word, false);
        }

        private String startRecording(String content, boolean isSentence) {
            Logger.i(TAG + "InteractionInterface startRecording: ");
            // The task id is the MD5 of the current time in milliseconds concatenated with the
            // text, e.g. 1700000000000 plus "apple" hashed, so repeating the same text later gives
            // a different id.
            String taskID = MD5Utils.getMD5(System.currentTimeMillis() + content);
            // Rejected calls, made while a recording is in progress or with empty text, return
            // null instead of a task id.
            if (isRecording || TextUtil.isEmpty(content)) {
                return null;
            }

            // Setup and the engine start run on the app thread pool, so the bridge returns the id
            // at once and the final result reaches the page later through getRecordResult.
            SettingsApp.THREAD_POOL.execute(() -> {
                initializeTask(taskID, content);
                // The audio file is named after the task id, so each task writes its own file in
                // the sound folder, with the extension taken from the engine's audio type.
                String savePath = SettingsApp.UNIT_MY_SOUND_SAVE_PATH + File.separator
                        + taskID + "." + RBSingEngine.getAudioType().getValue();
                SingEngineUtils singEngine = SingEngineUtils.getInstance();
                singEngine.setRecordFilePath(savePath);
                setupResultListener(singEngine, savePath);


                if (isSentence) {
                    // Sentence text goes to sentence review and single words to word review; both
                    // pass 100 as the second argument.
                    singEngine.startSentReview(content, 100);
                } else {
                    singEngine.startWordReview(content, 100);
                }
            });

            return taskID;
        }

        /**
         * Replaces any previous task; status 1 marks a task that has been created but not yet
         * heard from the engine.
         */
        private void initializeTask(String taskID, String content) {
            mTask = new DrawBookRecordTask();
            mTask.id = taskID;
            mTask.text = content;
            mTask.status = 1;
            mTask.startTime = System.currentTimeMillis();
        }

        /**
         * Listener callbacks advance mTask.status: 2 when recording begins, 3 once a scored result
         * has been saved, 4 after upload succeeds, 5 on a reported stop, 6 on end or on any
         * failure.
         */
        private void setupResultListener(SingEngineUtils singEngine, String savePath) {
            singEngine.setOnResultListener(new SingEngineUtils.MyResultListener() {

                @Override
                public void onRecoedBegin() {
                    Logger.d(TAG, "startRecording onBegin: ");
                    isRecording = true;
                    mTask.status = 2;
                }

                @Override
                public void onResult(JSONObject jsonObject) {
                    handleOnResult(jsonObject, savePath);
                }

                @Override
                public void onEnd(ResultBody resultBody) {
                    Logger.i(TAG + "startRecording onEnd: ");
                    isRecording = false;
                    // On end the engine's ResultBody overwrites any earlier result, and the task
                    // is pushed to the page straight away.
                    mTask.status = 6;
                    mTask.result = resultBody;
                    // Posted to the main handler because evaluateJavascript must run on the UI
                    // thread and this callback's thread is not guaranteed; the page must define a
                    // global getRecordResult function to receive the task JSON.
                    BaseApplication.getInstance().getMainHandler()
                            .post(() -> evaluateJavascript(String.format("javascript:getRecordResult(%s)", new Gson().toJson(mTask)), value -> Logger.i(TAG + "onReceiveValue: " + value)));
                }

                @Override
                public void onRecordStop(boolean b) {
                    Logger.i(TAG + "startRecording onRecordStop: " + b);
                    // Only a stop reported with true changes the task and notifies the page; a
                    // false stop is just logged.
                    if (b) {
                        isRecording = false;
                        mTask.status = 5;
                        BaseApplication.getInstance().getMainHandler()
                                .post(() -> evaluateJavascript(String.format("javascript:getRecordResult(%s)", new Gson().toJson(mTask)), value -> Logger.i(TAG + "onReceiveValue: " + value)));
                    }
                }

                @Override
                public void onPlayCompeleted() {

                }
            });
        }

        private void handleOnResult(JSONObject jsonObject, String savePath) {
            Logger.i(TAG + "startRecording onResult: " + jsonObject);
            // A missing or empty audio file ends the task with status 6 and a message, and no
            // upload is attempted and no page callback is sent from here.
            if (!SoundManager.isFileExistsNotEmpty(savePath)) {
                isRecording = false;
                mTask.status = 6;
                mTask.msg ="音频文件错误！";
                return;
            }

            mTask.status = 3;
            mTask.result = jsonObject;
            uploadAudioFile(savePath);
        }

        /**
         * Uploads the saved audio as the multipart field "file", keeping the file's own name, to
         * the speak-record host signed with the API signature; the request runs on the IO
         * scheduler and its callbacks run on the main thread.
         */
        private void uploadAudioFile(String savePath) {
            File audioFile = new File(savePath);
            RequestBody responseBody = RequestBody.create(MediaType.parse("multipart/form-data"), audioFile);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", audioFile.getName(), responseBody);
            SpeakRetrofit.getInstance()
                    .createRequest(Constant.SPEAK_RECORD_HOST, RequestResourceApi.class)
                    .uploadReciteFile(filePart, SpeakRetrofit.getSpeakRecordApiSignature())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RequestResult<Map<String, Object>>>() {

                        // Runs after onNext has already set status 4 or 6, so the page receives
                        // the final upload outcome; it is already on the main thread, so no
                        // handler post is needed.
                        @Override
                        public void onCompleted() {
                            isRecording = false;
                            evaluateJavascript(String.format("javascript:getRecordResult(%s)", new Gson().toJson(mTask)), value -> Logger.i(TAG + "onReceiveValue: " + value));

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or server failures mark the task as failed with a fixed
                            // message and still notify the page, so the page is not left waiting
                            // for a result.
                            Logger.i(TAG + "VoiceUploadTask: 上传语音文件失败！", e);
                            mTask.status = 6;
                            mTask.msg ="上传语音文件失败！";
                            isRecording = false;
                            evaluateJavascript(String.format("javascript:getRecordResult(%s)", new Gson().toJson(mTask)), value -> Logger.i(TAG + "onReceiveValue: " + value));
                        }

                        @Override
                        public void onNext(RequestResult<Map<String, Object>> mapRequestResult) {
                            handleUploadResult(mapRequestResult);
                        }
                    });
        }

        /**
         * Only sets task fields; the page is told of the outcome later in onCompleted.
         */
        private void handleUploadResult(RequestResult<Map<String, Object>> mapRequestResult) {
            Logger.i(TAG + "VoiceUploadTask: 上传成功返回结果：" + mapRequestResult);
            // Success needs errno 0 and a non-null file_url in the data map; any other response
            // copies the server's errmsg into the task with status 6.
            if (mapRequestResult.errno == 0 && mapRequestResult.data != null && mapRequestResult.data.get("file_url") != null) {

                mTask.status =4;
                mTask.audioUrl = (String) mapRequestResult.data.get("file_url");
            } else {
                mTask.status = 6;
                mTask.msg = mapRequestResult.errmsg;
            }
        }

        @JavascriptInterface
        public void stopRecord(String taskId){
            Logger.i(TAG + "InteractionInterface stopRecord: ");
            // The stop is skipped only when nothing is recording and the id differs from the
            // current task, so an active recording is stopped even for a stale id.
            if (!isRecording && (mTask == null || !mTask.id.equals(taskId))) {
                return;
            }
            SingEngineUtils.getInstance().stopRecord();
        }

        @JavascriptInterface
        public boolean isNetworkAvailable(){
            Logger.i(TAG + "isNetworkAvailable: ");
            return SettingsApp.getInstance().isNetworkAvailable();
        }

        @JavascriptInterface
        public boolean requestRecordPermission(){
            // Returns whether the permission is held at the time of the call; when it is not, the
            // system request is posted to the main thread and its answer is not reflected in this
            // return value.
            boolean checkPermission = (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
            if (!checkPermission && mHost != null && mHost.get() != null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    BaseApplication.getInstance().getMainHandler()
                            .post(() -> PermissionUtils.requestRecordPermission(mHost.get()));
                }
            }
            Logger.i(TAG + "requestRecordPermission: " + checkPermission);
            return checkPermission;
        }

        /**
         * orientation 为 1 时切换到横屏，否则切换到竖屏
         */
        @JavascriptInterface
        public void callRotate(int orientation) {
            Logger.i(TAG + "callRotate: 界面切换到" + orientation + (orientation == 1 ? "  横屏" : "  竖屏"));
            if (mHost != null && mHost.get() != null) {
                if (MachineHelper.getInstance().isK()) {
                    // On K devices the rotation is applied after a 600 ms delay, and the host is
                    // checked again inside the delayed task because the activity may be gone by
                    // then.
                    BaseApplication.getInstance().getMainHandler().postDelayed(() -> {
                        try {
                            if (mHost != null && mHost.get() != null) {
                                mHost.get().setRequestedOrientation(orientation == 1 ?
                                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        } catch (Exception e) {
                            Logger.i(TAG + "callRotate: " + e.getMessage());
                        }
                    }, 600);
                } else {
                    // On all other devices the orientation changes immediately on the bridge
                    // thread's call.
                    mHost.get().setRequestedOrientation(orientation == 1 ?
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

}
