/*
 * A WebView that runs pages with JavaScript and DOM storage on, no cache and mixed content in
 * compatibility mode, and gives page scripts a bridge object named "android". Every constructor
 * runs the same setup: settings first, then a client that tracks load status and keeps same-host
 * http links inside the view while handing other links to external apps. The bridge returns the
 * logged-in user and the auth parameters only when the page shown is on the host of the H5
 * exam-score address. It also reports device, network and app details. A host screen can register
 * an AndroidInteraction to receive the page's exit request.
 */
package com.dralatro.readboyenglishlisteningandspeaking.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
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

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.general.DataHelper.H5Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.activity.CommonWebActivity;
import com.dralatro.user.UserInfoHelper;

import java.util.concurrent.FutureTask;

/**
 * webView
 */
public class CommonWebView extends WebView {

    public final String TAG = CommonWebView.class.getName();

    /**
     * Load state, one of the WEB_ constants: WEB_INIT after setup, WEB_LOADING on each page start
     * and WEB_COMPLETE on each page finish; read through getStatus.
     */
    private int mStatus;
    public static final int WEB_INIT = 1;
    public static final int WEB_LOADING = 2;
    public static final int WEB_COMPLETE = 3;
    public static final int WEB_ERROR = 4;

    private boolean isRecording;

    private AndroidInteraction mInteraction;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mStatus = WEB_INIT;
        isRecording = false;
        initSettings();
        initClient();
        // Pages reach the InteractionInterface methods as window.android; on current Android
        // versions only methods marked with JavascriptInterface are visible to scripts.
        addJavascriptInterface(new InteractionInterface(), "android");
    }

    private void initSettings() {
        WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);                                 //支持js
        webSettings.setUseWideViewPort(false);                                  //将图片调整到适合WebView的大小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);             //支持多窗口
        webSettings.setDomStorageEnabled(true);                                 // 开启 DOM storage API 功能
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);              //不使用缓存
        webSettings.setDatabaseEnabled(true);                                   //启用数据库
        webSettings.setLoadWithOverviewMode(true);                              //缩放至屏幕的大小
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }


    private void initClient() {
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //原理：根据拦截的URL进行判断跳转
                String uri = request.getUrl().toString();
                // The "http" prefix also matches "https". A link stays in this view only when its
                // host matches the current page's host. A custom scheme, or a link to another
                // host, falls through to the external-app path.
                if (uri.startsWith("http") && isSameHost(view.getUrl(), request.getUrl())) {
                    //如果是http开头，直接加载
                    view.loadUrl(uri);
                    return false;
                } else {
                    //如果不是http打开，跳转到别的app
                    try {
                        // BROWSABLE limits the intent to activities that accept links from a
                        // browser. When nothing can handle the address, startActivity throws, and
                        // the link is dropped after the stack trace is printed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true tells the WebView not to load the address itself.
                return true;//拦截，不再执行
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mStatus = WEB_LOADING;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mStatus = WEB_COMPLETE;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Compares hosts without regard to case. A null current address, as before the first page has
     * loaded, counts as a match; a current address with no host never matches.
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
        // WebView calls belong on the main thread, so getUrl is wrapped in a task that get() can
        // wait on. On the main thread the task runs inline, since posting it and then waiting
        // would block the very thread that has to run it.
        FutureTask<String> url = new FutureTask<>(this::getUrl);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            url.run();
        } else {
            SettingsApp.getInstance().getMainHandler().post(url);
        }
        try {
            // A null address becomes the text "null", which has no host, so the check fails; an
            // interrupted or failed read also yields false.
            String host = Uri.parse(String.valueOf(url.get())).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(H5Constant.getURL_EXAM_SCORE()).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    public void setAndroidInteraction(AndroidInteraction interaction) {
        mInteraction = interaction;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public class InteractionInterface {
        @JavascriptInterface
        public String getUserInfo() {
            Logger.i(TAG + "---getUserInfo:");
            // Both the login check and the host check must pass; otherwise the script receives
            // null instead of user data.
            if (!UserInfoHelper.getInstance().isUserLogin() || !isAppPage()) {
                Logger.i(TAG + "---未登录或非本应用页面，返回用户信息为null");
                return null;
            }
            String info;
            // The flavor named dralatro serializes the homework variant of the user record; every
            // other flavor serializes the plain user record.
            if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
                info = new Gson().toJson(UserInfoHelper.getInstance().getUserInfoForHomeWork());
            } else {
                info = new Gson().toJson(UserInfoHelper.getInstance().getUserInfo());
            }
            Logger.i(TAG + "---" + info);
            return info;
        }

        @JavascriptInterface
        public String getAuthParam() {
            // Returns null when there are no auth parameters or the page is not an app page;
            // otherwise the parameters are fetched again and serialized to JSON.
            if (AuthParamUtil.getAuthParam() == null || !isAppPage()) {
                return null;
            }
            return new Gson().toJson(AuthParamUtil.getAuthParam());
        }

        @JavascriptInterface
        public int getDeviceStatusBarHeight() {
            // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when
            // the name is absent, and the script then gets 0.
            int resid = getContext().getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resid > 0) {
                return getContext().getResources()
                        .getDimensionPixelSize(resid);
            }
            return 0;
        }

        @JavascriptInterface
        public boolean isNetworkAvailable() {
            return SettingsApp.getInstance().isNetworkAvailable();
        }

        @JavascriptInterface
        public String getAppName() {
            return getResources().getString(R.string.app_name);
        }

        @JavascriptInterface
        public String getAppPackage() {
            return "com.dralatro.readboyenglishlisteningandspeaking";
        }

        @JavascriptInterface
        public int getAppVersionCode() {
            return 261026002;
        }

        @JavascriptInterface
        public void exit() {
            Logger.d(TAG, "InteractionInterface exit: ");
            // Does nothing until setAndroidInteraction has supplied a listener.
            if (mInteraction != null) {
                mInteraction.exit();
            }
        }

        @JavascriptInterface
        public void openNewUrl(String url, String title) {
            // Opens the address with the given title in a new CommonWebActivity, not in this view.
            CommonWebActivity.start(getContext(), url, title);
        }
    }

    public interface AndroidInteraction {
        void exit();
    }
}
