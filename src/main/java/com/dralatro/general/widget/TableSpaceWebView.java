/*
 * Shows a fill-in-the-blank table page from the app's assets in a web view and links it to native
 * code in both directions. Each setData* call URL-encodes the question content and runs a matching
 * init function in the page. It runs at once if the page has loaded, and otherwise from the base
 * class's page-finished hook. getAnswers* read answers back by decoding the page's Base64 result
 * into a string list. The page calls the "android" bridge object to report taps, typed input and
 * image clicks, and onTouchEvent keeps the last touch point so a reported tap can carry view
 * coordinates to the WebViewEvent listener.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.utils.EncryptUtil;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.richtextview.dialog.ShowImageDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TableSpaceWebView extends QstBaseWebView {

    public final static String TAG = TableSpaceWebView.class.getName();

    public static final int NONE = 0;
    public static final int RIGHT = 1;
    public static final int Wrong = 2;
    public static final int HALF_PAIR = 3;

    private String tag;
    /**
     * Last touch position in view pixels, overwritten on every motion event and read by the
     * bridge's catchClick.
     */
    private float touchX = 0;
    private float touchY = 0;
    /**
     * Receiver of taps and input reported by the page; while it is null, those reports are
     * dropped.
     */
    private WebViewEvent mEvent;
    /**
     * Asset URL loaded in init; each JavaScript function called below is looked up in this page.
     */
    private String htmlFilePath = "file:///android_asset/qst/table_space.html";

    /**
     * onCatchClick gets the index sent by the page plus the last touch point truncated to int;
     * onCatchInput gets the index and the typed text.
     */
    public interface WebViewEvent {
        void onCatchClick(int viewId, int x, int y);

        void onCatchInput(int position, String msg);
    }

    public TableSpaceWebView(Context context) {
        super(context);
        init();
    }

    public TableSpaceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TableSpaceWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TableSpaceWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TableSpaceWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    /**
     * JavaScript only sees interfaces added before a page loads, so addJavascriptInterface has to
     * come before loadUrl for the bridge to exist on this page; every constructor calls this after
     * its super constructor.
     */
    private void init() {
        addJavascriptInterface(new AndroidJavaScriptInteractive(), "android");
        setLongClickable(false);
        loadUrl(htmlFilePath);
    }

    /**
     * Stores the coordinates of every touch event, including moves and ups, then lets WebView
     * handle the event as usual, so catchClick reads whatever position was stored last.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent: x " + event.getX() + "  y " + event.getY());
        this.touchX = event.getX();
        this.touchY = event.getY();
        return super.onTouchEvent(event);
    }

    /**
     * Shows content with input images enabled; isPageFinished and setOnPageFinishedListener come
     * from the base class and delay the init call until the asset page has loaded.
     */
    public void setData(final String content) {
        if (isPageFinished) {
            executeJsInit(content, true);
        } else {
            setOnPageFinishedListener(() -> executeJsInit(content, true));
        }
    }

    public void setData(final String content, final boolean needInputImg) {
        if (isPageFinished) {
            executeJsInit(content, needInputImg);
        } else {
            setOnPageFinishedListener(() -> executeJsInit(content, needInputImg));
        }
    }

    /**
     * RWList and answers are sent to the page as JSON text; see executeJsInitWithAnswer.
     */
    public void setDataWithAnswer(final String content, final List<Integer> RWList, final List<String> answers) {
        if (isPageFinished) {
            executeJsInitWithAnswer(content, RWList, answers);
        } else {
            setOnPageFinishedListener(() -> executeJsInitWithAnswer(content, RWList, answers));
        }
    }

    public void setDataWithAnswer(final String content, final List<String> answers) {
        if (isPageFinished) {
            executeJsInitWithAnswer(content, answers);
        } else {
            setOnPageFinishedListener(() -> executeJsInitWithAnswer(content, answers));
        }
    }

    public void setDataTextarea(final String content) {
        if (isPageFinished) {
            executeJsInitTextarea(content);
        } else {
            setOnPageFinishedListener(() -> executeJsInitTextarea(content));
        }
    }

    public void setDataTextareaWithAnswer(final String content, final List<String> answer, boolean canAnswer) {
        if (isPageFinished) {
            executeJsInitTextareaWithAnswer(content, answer, canAnswer);
        } else {
            setOnPageFinishedListener(() -> executeJsInitTextareaWithAnswer(content, answer, canAnswer));
        }
    }

    public void setDataNoInput(final String content) {
        if (isPageFinished) {
            executeJsInitNoInput(content);
        } else {
            setOnPageFinishedListener(() -> executeJsInitNoInput(content));
        }
    }

    /**
     * URLEncoder turns spaces into '+' and a literal '+' into %2B, so replacing every '+' with %20
     * only rewrites spaces, e.g. "a b+c" becomes "a%20b%2Bc". Encoding also escapes quotes and
     * backslashes, so the content can sit inside the single-quoted JS argument; %b writes
     * needInputImg as true or false. UTF-8 is always supported, but the exception must be caught
     * because encode(String, String) declares it.
     */
    private void executeJsInit(String data, boolean needInputImg) {
        try {
            String url = String.format("javascript:init('%s', %b)",
                    URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20"), needInputImg);
            evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(TAG, "setData onReceiveValue: " + value);
                }
            });
        } catch (UnsupportedEncodingException e) {
            Logger.e(e, TAG);
        }
    }

    /**
     * Same content encoding as executeJsInit; RWList becomes a Gson array such as [1,2,0] and
     * answers become a JSON string array passed through HtmlUtil.unicodeEscape, each as a
     * single-quoted string argument of initWithAnswer.
     */
    private void executeJsInitWithAnswer(String data, List<Integer> RWList, List<String> answers) {
        try {
            String url = String.format("javascript:initWithAnswer('%s','%s','%s')",
                    URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20"),
                    new Gson().toJson(RWList), HtmlUtil.unicodeEscape(new Gson().toJson(answers)));
            evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(TAG, "setData onReceiveValue: " + value);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-argument call of the same page function, with no per-blank result list.
     */
    private void executeJsInitWithAnswer(String data, List<String> answers) {
        try {
            String url = String.format("javascript:initWithAnswer('%s','%s')",
                    URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20"),
                    HtmlUtil.unicodeEscape(new Gson().toJson(answers)));
            evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(TAG, "setData onReceiveValue: " + value);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void executeJsInitTextarea(String data) {
        try {
            String url = String.format("javascript:initTextarea('%s')",
                    URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20"));
            evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(TAG, "setData onReceiveValue: " + value);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other init calls, the answer JSON is inserted without quotes, so the page
     * receives an array literal rather than a string; canAnswer becomes true or false.
     */
    private void executeJsInitTextareaWithAnswer(String data, List<String> answer, boolean canAnswer){
        try {
            String url = String.format("javascript:initTextareaWithAnswer('%s', %s, %b)",
                    URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20"),
                    HtmlUtil.unicodeEscape(new Gson().toJson(answer)),
                    canAnswer);
            evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(TAG, "setData onReceiveValue: " + value);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads content through the page's initNoInput with the same encoding as the other init calls.
     */
    private void executeJsInitNoInput(String data) {
        try {
            String url = String.format("javascript:initNoInput('%s')",
                    URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20"));
            evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(TAG, "setData onReceiveValue: " + value);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is posted to the view's message queue, and the JS result is Base64-decoded and
     * parsed by Gson as a string list. onReceive gets null when the result is empty or when
     * decoding or parsing throws, and a null onReceive is skipped. evaluateJavascript delivers the
     * result on the UI thread, so the consumer runs there.
     */
    public void getAnswers(final Consumer<List<String>> onReceive) {
        post(() -> evaluateJavascript("javascript:getAnswers()", s -> {
            try {
                if (TextUtil.isNotEmpty(s)) {
                    String data = EncryptUtil.base64DecryptStringUTF8(s);
                    Log.i(TAG, "getAnswers onReceiveValue: " + data);
                    Type dataType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    List<String> data1 = new Gson().fromJson(data, dataType);
                    if (onReceive != null) {
                        onReceive.accept(data1);
                    }
                } else if (onReceive != null) {
                    onReceive.accept(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (onReceive != null) {
                    onReceive.accept(null);
                }
            }
        }));
    }

    /**
     * Same decoding and null rules as getAnswers, but the answers come from the page's
     * getAnswersFromTextarea.
     */
    public void getAnswersFromTextarea(final Consumer<List<String>> onReceive) {
        post(() -> evaluateJavascript("javascript:getAnswersFromTextarea()", s -> {
            try {
                if (TextUtil.isNotEmpty(s)) {
                    String data = EncryptUtil.base64DecryptStringUTF8(s);
                    Log.i(TAG, "getAnswers onReceiveValue: " + data);
                    Type dataType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    List<String> data1 = new Gson().fromJson(data, dataType);
                    if (onReceive != null) {
                        onReceive.accept(data1);
                    }
                } else if (onReceive != null) {
                    onReceive.accept(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (onReceive != null) {
                    onReceive.accept(null);
                }
            }
        }));
    }

    /**
     * Sends the whole list as one single-quoted JSON string; no result callback is requested.
     */
    public void setAnswers(final List<String> answers) {
        String url = String.format("javascript:setAnswers('%s')", HtmlUtil.unicodeEscape(new Gson().toJson(answers)));
        evaluateJavascript(url, null);
    }

    public void setAnswer(int id, String result) {
        // Gson writes result as a double-quoted JSON string with quotes and backslashes escaped,
        // or as null when result is null, so it forms a valid JS literal; e.g. id 3 and "ok" give
        // setAnswer(3,"ok").
        String url = String.format("javascript:setAnswer(%d,%s)", id, new Gson().toJson(result));
        evaluateJavascript(url, null);
    }

    /**
     * WebSettings' default font size applies to page text that sets no size of its own.
     */
    public void changeTextSize(int size) {
        getSettings().setDefaultFontSize(size);
    }

    /**
     * Controls whether the web view can take focus, which page inputs need before the soft
     * keyboard can show.
     */
    public void canShowKeyBoard(boolean isCan) {
        setFocusable(isCan);
    }

    public void setEvent(WebViewEvent mEvent) {
        this.mEvent = mEvent;
    }

    private class AndroidJavaScriptInteractive {

        @JavascriptInterface
        public void showToast(String msg) {
            ToastUtil.showShortTip(msg);
        }

        /**
         * position is the index the page passes; the coordinates are the last stored touch point,
         * truncated by the int cast, e.g. 120.7 becomes 120.
         */
        @JavascriptInterface
        public void catchClick(int position) {
            if (mEvent != null) {
                Log.i(TAG, "catchClick: " + position + "  " + touchX + "  " + touchY);
                mEvent.onCatchClick(position, (int) touchX, (int) touchY);
            }
        }

        @JavascriptInterface
        public void catchInput(int position, String value) {
            if (mEvent != null) {
                mEvent.onCatchInput(position, value);
            }
        }

        /**
         * getLocalResPath from the base class reduces the page's image src to a resource name, and
         * PaperResourceLoadHelper turns that name into the full path the preview dialog opens.
         */
        @JavascriptInterface
        public void imgClick(String src) {
            String imgName = getLocalResPath(src);
            Log.i(TAG, "imgClick: src " + imgName);
            new ShowImageDialog(getContext(), PaperResourceLoadHelper.getResFullPath(imgName)).show();
        }
    }
}
