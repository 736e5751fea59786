/*
 * A WebView set up to render question pages. JavaScript, DOM storage and database storage are on,
 * the layout uses a wide viewport in a single column, and long clicks are consumed. Network images
 * are blocked while a page loads and unblocked in onPageFinished, so they are fetched only after
 * loading ends. A QuestionJsObject is exposed to page scripts under the name JavaScriptObject,
 * with a listener whose callbacks do nothing.
 */
package com.dralatro.common.refactoring.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dralatro.common.jsobject.QuestionJsObject;
import com.dralatro.common.util.MediaPlayUtils;

public class QstWebView extends WebView {

    /**
     * The Message.what value the handler reacts to; the message obj is shown through its toString.
     */
    public static final int SHOW_TOAST_MSG = 0x100;
    private Context mContext;
    private Toast mToast;
    private static final String TAG = "QstWebView";


    public QstWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public QstWebView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute. Each constructor stores the context and runs
        // init.
        super(context, attrs, 0);
        mContext = context;
        init();
    }

    public QstWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Returning true marks every long click as handled, so the WebView's own long-press handling
     * does not run.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
          @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }
       };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "webViewClient.onPageStarted: url="+url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                getSettings().setBlockNetworkImage(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Every callback is empty. The getters return null for strings and 0 for the device scale, so
     * script calls through the bridge change no state in this view.
     */
    private QuestionJsObject.QuestionJsObjListener qstJsObjListener = new QuestionJsObject.QuestionJsObjListener() {

        @Override
        public void onRead(String id, String srcs) {

        }

        @Override
        public void onSetSelfRating(String id, String isRight) {

        }

        @Override
        public void onCtBtnClick(String qid) {

        }

        @Override
        public void onSetUserAnswer(String type, String index, String value) {

        }

        @Override
        public String getAnswerLinkedStr(String qid) {
            return null;
        }

        @Override
        public void onLinkedStr(String qid, String value) {

        }

        @Override
        public float getDeviceScale() {
            return  0;
        }

        @Override
        public void onGetWebContentHeight(String type, int height) {

        }

        @Override
        public String getLinkedStr(String qid) {
            return null;
        }

        @Override
        public void getFocusPostion(int position) {
        }
    };

    /**
     * Settings are applied before the clients and the bridge are attached. A new bridge object is
     * created for each view.
     */
    private void init() {
        initWebSetting();

        setWebChromeClient(webChromeClient);
        setWebViewClient(webViewClient);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnLongClickListener(longClickListener);

        QuestionJsObject questionJsObject = new QuestionJsObject();
        questionJsObject.setQuestionJsObjListener(qstJsObjListener);
        // Scripts in the loaded page reach the object as window.JavaScriptObject.
        addJavascriptInterface(questionJsObject, "JavaScriptObject");
    }

    private void initWebSetting() {
        WebSettings webSettings = getSettings();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pairs with onPageFinished, which clears this block.
        webSettings.setBlockNetworkImage(true);
    }

    /**
     * Reuses one Toast. The first call creates it with LENGTH_LONG, and later calls only replace
     * its text before showing it again. Empty or null text is ignored.
     */
    private void showToast(String toastContent) {
        if (TextUtils.isEmpty(toastContent)) {
            return;
        }

        if (mToast != null) {
            mToast.setText(toastContent);
        } else {
            mToast = Toast.makeText(mContext, toastContent, Toast.LENGTH_LONG);
        }

        mToast.show();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the view,
     * so messages are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_TOAST_MSG) {
                if (msg.obj != null) {
                    showToast(msg.obj.toString());
                }
            }
        }
    };


    private MediaPlayUtils.OnMediaPlayListener mediaPlayListener = new MediaPlayUtils.OnMediaPlayListener() {
        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayFinish() {
        }

        @Override
        public void onPlayError() {
        }

        @Override
        public void onSecurityException() {
        }

        @Override
        public void onLoadError(String voiceUrl) {
        }

    };

}
