/*
 * Shows explanation content as HTML and adds read-aloud audio, pop-up comments and finger-based
 * word picking on top of the page. setContent turns JSON or raw markup into HTML through
 * XmlParserUtils and posts loadDataWithBaseURL with netBasePath as the base, and
 * shouldInterceptRequest serves image URLs under that base from localBasePath when a copy exists.
 * Page scripts call back through the object registered as "JavaScriptObject", whose listener
 * drives read, showComment, the height reports and initGetWords. Playback state is shared across
 * read, startPlayAudio, stopPlayAudio and the media listener through mCurReadId, mIsPlaying and
 * mIsCommentSound, and button changes go back to the page as javascript: URLs posted on mHandler.
 * Word picking needs initGetWords to fill mCharRegionInfoArray first; getWordsRegion then stores
 * the selection that getWordsContent reads.
 */
package com.dralatro.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dralatro.bookwebview.R;
import com.dralatro.common.external.GetWordCallback;
import com.dralatro.common.external.WebViewCallback;
import com.dralatro.common.jsobject.Ftm2ExplainJsObject;
import com.dralatro.common.model.Ftm2Comment;
import com.dralatro.common.model.Ftm2Explain;
import com.dralatro.common.model.Sound;
import com.dralatro.common.parser.Ftm2CommentXmlParser;
import com.dralatro.common.parser.XmlParserUtils;
import com.dralatro.common.util.FileUtils;
import com.dralatro.common.util.MediaPlayUtils;
import com.dralatro.common.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讲解webview类，可以显示讲解文本、评语，以及朗读
 */

public class Ftm2ExplainWebView extends WebView {

    private static final String TAG = "Ftm2ExplainWebView";

    /**
     * Codes for sendHandler; the handler built in init acts on SHOW_TOAST_MSG (shows msg.obj as a
     * toast) and SHOWN_COMMENT_MSG (passes msg.obj to showOrUpdateComment) and ignores other
     * codes.
     */
    public static final int SHOW_TOAST_MSG = 256;
    public static final int SOUND_PLAY_COMPLETION_MSG = 272;
    public static final int SHOWN_COMMENT_MSG = 288;

    /**
     * Kept for creating toasts and reading string resources.
     */
    private Context mContext;
    private Handler mHandler = null;

    /**
     * Subject passed to both the explanation and comment parsers, so it must be set before
     * setContent or showComment to affect them.
     */
    private int mSubject = 0;

    /**
     * Bridge object exposed to page scripts; its listener is ftm2ExplainJsListener.
     */
    private Ftm2ExplainJsObject mJsObject;

    /**
     * Forwards load progress to the callback when one is set.
     */
    private WebChromeClient myWebCromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(TAG, "myWebCromeClient.onProgressChanged: newProgress=" + newProgress);

            if (callback != null) {
                callback.onProgressChanged(view, newProgress);
            }
        }
    };

    /**
     * Optional host callback; every use in this class checks it for null first.
     */
    private WebViewCallback callback;

    private WebViewClient mClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callback != null) {
                callback.onPageFinished(view, url);
                for (int i = 0; i < getHeightJs.length; i++) {
                    view.loadUrl("javascript:JavaScriptObject.onGetWebContentHeight(\"" + getHeightJs[i]
                            + "\"," + getHeightJs[i] + ")");
                }
            }
            getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.d(TAG, "mClient.onPageStarted: url=" + url);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            Log.d(TAG, "mClient.onReceivedError: request.getUrl="+request.getUrl()
                    + "; error.getDescription="+error.getDescription());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Log.d(TAG, "mClient.onReceivedError: failingUrl="+failingUrl + "; description="+description);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            Log.d(TAG, "mClient.onReceivedError: request.getUrl="+request.getUrl()
                    + "; errorResponse.getReasonPhrase="+errorResponse.getReasonPhrase());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            Log.d(TAG, "mClient.shouldInterceptRequest: request.getUrl="+request.getUrl());

            String url = request.getUrl() == null ? null : request.getUrl().toString();
            if (url != null && url.startsWith(netBasePath) && Util.isImgSuffix(url)) {
                String localPath = url.replace(netBasePath, localBasePath);
                if(localPath != null) {
                    File path = new File(localPath);
                    if (path.exists() && path.length() > 0) {
                        try {
                            FileInputStream fis = new FileInputStream(path);
                            return new WebResourceResponse("image/*", "utf-8", fis);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            Log.d(TAG, "mClient.shouldInterceptRequest: url="+url);

            if (url != null && url.startsWith(netBasePath) && Util.isImgSuffix(url)) {
                String localPath = url.replace(netBasePath, localBasePath);
                if(localPath != null) {
                    File path = new File(localPath);
                    if (path.exists() && path.length() > 0) {
                        try {
                            FileInputStream fis = new FileInputStream(path);
                            return new WebResourceResponse("image/*", "utf-8", fis);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Log.d(TAG, "mClient.shouldOverrideUrlLoading: request.getUrl="+request.getUrl());

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d(TAG, "mClient.shouldOverrideUrlLoading: url="+url);

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {

            super.onReceivedSslError(webView, sslErrorHandler, sslError);

            Log.d(TAG, "mClient.onReceivedSslError: error.getUrl="+sslError.getUrl());
        }
    };

    /**
     * Receives calls from page scripts. Comment and read taps share one debounce timestamp, so a
     * comment tap within 500 ms of an accepted read tap is also rejected.
     */
    Ftm2ExplainJsObject.Ftm2ExplainJsListener ftm2ExplainJsListener = new Ftm2ExplainJsObject.Ftm2ExplainJsListener() {

        @Override
        public void onShowComment(String commentId) {
            // A rejected comment tap shows a toast, while a rejected read tap further down is
            // dropped silently.
            if(checkClickFast(mLastClickTime)){
                sendHandler(SHOW_TOAST_MSG, "你操作太快了,请稍后再试！");
                return;
            }
            showComment(commentId);
        }

        @Override
        public void onRead(String readId) {
            if(checkClickFast(mLastClickTime)){
                return;
            }
            read(readId);
        }

        @Override
        public void onPlaySound(String url) {
            Log.d(TAG, "ftm2ExplainJsListener.onPlaySound: url="+url);
        }

        @Override
        public float onGetDeviceScale() {
            return getResources().getDisplayMetrics().density;
        }

        @Override
        public void onScrollToPosition(String position) {
            Log.d(TAG, "ftm2ExplainJsListener.onScrollToPosition: position="+position);
        }

        @Override
        public void initGetWords(String content) {
            Ftm2ExplainWebView.this.initGetWords(content);
        }

        @Override
        public void onGetWebContentHeight(final String type, final int height) {

            // The report is moved onto mHandler before touching the callback; only the
            // "window.screen.availHeight" report reaches overheight, and the body height report is
            // only logged.
            Log.d(TAG, "ftm2ExplainJsListener.onGetWebContentHeight:type="+type+"；height = "+height);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (type.equals("window.screen.availHeight") && callback!= null) {
                        callback.overheight(height, true);
                    }
                }
            });
        }

        @Override
        public void onDocumentReady(String type, int height) {
            Log.d(TAG, "ftm2ExplainJsListener.onDocumentReady: ");
        }
    };

    /**
     * Each string is both the type label and the script expression evaluated in onPageFinished, so
     * the text compared in onGetWebContentHeight must match these entries exactly.
     */
    private String[] getHeightJs = {"document.body.clientHeight",
            "window.screen.availHeight"};

    private int subject = -1;
    /**
     * Stored without a trailing separator; used as the page base URL, the prefix for image
     * interception and the base URL for audio downloads. Empty until setNetBasePath is called.
     */
    private String netBasePath = "";
    /**
     * Root of the local mirror for images and audio, stored without a trailing separator;
     * startPlayAudio fills it with a cache default if it is still empty.
     */
    private String localBasePath = "";

    /**
     * Comments taken from the first "comment" array of the last content; replaced by setComment
     * and looked up by id in showComment.
     */
    private Ftm2Comment mFtm2Comment = null;

    /**
     * Receives comment HTML from showOrUpdateComment; StopAll drops it.
     */
    private OnShowCommentListener mOnShowCommentListener = null;

    //ftm2解析的头部声音资源列表
    private HashMap<String, Sound> soundHashMap = null;

    //当前解析题的声音列表
    private ArrayList<String> mCurSoundList = new ArrayList<>();

    //点评的声音列表
    private ArrayList<String> mCommentSoundList = new ArrayList<>();

    //当前解析播放的id
    private String mCurReadId = "";

    //当前播放的是不是评语音频
    private boolean mIsCommentSound = false;

    //当前是否在播放中
    private boolean mIsPlaying = false;

    //音频播放监听器
    private MediaPlayUtils.OnMediaPlayListener mMediaPlayListener;

    /**
     * Every constructor stores the context and runs init, so settings, the JS bridge, both clients
     * and mHandler exist before any setter is called.
     */
    public Ftm2ExplainWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Sets both subject fields before init, matching what setSubject does later.
     */
    public Ftm2ExplainWebView(Context context, int subject) {
        super(context);
        mContext = context;
        this.subject = subject;
        mSubject = subject;
        init();
    }

    public Ftm2ExplainWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public Ftm2ExplainWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (!focused && !this.isShown()) {
            stopPlayAudio(mCurReadId);
        }
    }

    /**
     * 初始化
     */
    private void init() {

        // Enables JavaScript, DOM storage, databases and file access, uses a wide viewport fitted
        // to the screen in a single column, and blocks network images until onPageFinished lifts
        // the block.
        WebSettings settings = getSettings();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

	    /*支持javascript及随意调用内建zoom控件*/
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDefaultTextEncodingName("utf-8");
        // This later call wins, so built-in zoom controls end up disabled even though zoom support
        // is turned on.
        settings.setBuiltInZoomControls(false);
        //开启本地dom存储
        settings.setDomStorageEnabled(true);
        //设置不从网络上加载图片
        settings.setBlockNetworkImage(true);

        /*设置显示方式*/
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(false);

        // Consumes every long press, so WebView's own long-press handling does not run.
        setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mJsObject = new Ftm2ExplainJsObject();
        mJsObject.setFtm2ExplainJsListener(ftm2ExplainJsListener);
        // The name "JavaScriptObject" is the one used by the javascript: URL in onPageFinished.
        addJavascriptInterface(mJsObject, "JavaScriptObject");

        //设置滚动条不可见
        this.setScrollContainer(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setOverScrollMode(OVER_SCROLL_NEVER);

        // Both clients are fields created with the view, so they can use netBasePath,
        // localBasePath and callback as they are at call time.
        this.setWebViewClient(mClient);
        this.setWebChromeClient(myWebCromeClient);

        // Every terminal playback event clears mIsPlaying and turns off the button of whatever
        // mCurReadId holds when the event arrives; load and permission failures also queue a toast
        // through the handler.
        mMediaPlayListener = new MediaPlayUtils.OnMediaPlayListener() {

            @Override
            public void onPlayStart() {
                Log.d(TAG, "mMediaPlayListener.onPlayStart: ");
            }

            @Override
            public void onPlayError() {
                Log.d(TAG, "mMediaPlayListener.onPlayError: ");

                mIsPlaying = false;
                setAudioBtnStatus(mCurReadId, false);
            }

            @Override
            public void onPlayFinish() {
                Log.d(TAG, "mMediaPlayListener.onPlayFinish: ");

                mIsPlaying = false;
                setAudioBtnStatus(mCurReadId, false);
            }

            @Override
            public void onLoadError(String url) {
                Log.d(TAG, "mMediaPlayListener.onLoadError: url="+url);

                mIsPlaying = false;
                sendHandler(SHOW_TOAST_MSG, getResources().getString(R.string.sound_loading_error));
                setAudioBtnStatus(mCurReadId, false);
            }

            @Override
            public void onSecurityException() {
                Log.d(TAG, "mMediaPlayListener.onSecurityException: ");

                mIsPlaying = false;
                sendHandler(SHOW_TOAST_MSG, "音频播放失败，请检查权限！");
                setAudioBtnStatus(mCurReadId, false);
            }
        };
        // Created on the thread that runs init; every post, setAudioBtnStatus and sendHandler in
        // this class goes through it, so WebView calls made from bridge or media callbacks run on
        // that thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case SHOW_TOAST_MSG: {
                        if(msg.obj != null){
                            showToast(msg.obj.toString());
                        }
                        break;
                    }

                    case SHOWN_COMMENT_MSG: {
                        if(msg.obj != null){
                            showOrUpdateComment(msg.obj.toString());
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * stop all
     */
    public void StopAll(){
        // Cancels the toast, drops every queued message and runnable (including pending page loads
        // and button updates) and detaches the comment listener; unlike reset it does not stop
        // audio.
        if(mToast != null){
            mToast.cancel();
            mToast = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }

        if(mOnShowCommentListener != null){
            mOnShowCommentListener = null;
        }
    }

    /**
     * Chainable; affects only later parsing, not content already loaded.
     */
    public Ftm2ExplainWebView setSubject(int subject) {
        this.subject = subject;
        mSubject = subject;
        return this;
    }

    public Ftm2ExplainWebView setCallback(WebViewCallback callback) {
        this.callback = callback;
        return this;
    }

    public String getNetBasePath() {
        return netBasePath;
    }

    public Ftm2ExplainWebView setNetBasePath(String netBasePath) {
        // Stripping the trailing separator keeps the prefix swap in shouldInterceptRequest
        // consistent with localBasePath, which is stored the same way.
        this.netBasePath = FileUtils.endWithOutFileSeparator(netBasePath);
        return this;
    }

    public String getLocalBasePath() {
        return localBasePath;
    }

    public Ftm2ExplainWebView setLocalBasePath(String localBasePath) {
        // An empty path falls back to the app cache directory plus "bookwebview", e.g. a cache dir
        // of /data/app/cache gives /data/app/cache/bookwebview.
        String basePath = localBasePath;
        if(TextUtils.isEmpty(basePath)){
            File file = null;
            Context context = this.getContext();
            if (context != null) {
                file = context.getCacheDir();
            }
            if (file != null) {
                basePath = file.getAbsolutePath();
            }
            basePath = FileUtils.endWithFileSeparator(basePath) + "bookwebview";
        }
        this.localBasePath = FileUtils.endWithOutFileSeparator(basePath);
        return this;
    }

    /**
     * 设置Ftm2Explain网页内容
     * @param ctHtmlStr 数据库中解析字段存储的字符窜
     * @return WrapWebView
     */
    public Ftm2ExplainWebView setContent(String ctHtmlStr) {
        // reset runs first, so playback stops and any load still queued on mHandler from an
        // earlier call is cancelled before the new one is posted.
        reset();

        String resultCtHtmlStr = ctHtmlStr;
        // The input may be a JSON array of objects whose "explain" strings are joined in order,
        // e.g. [{"explain":"<a/>"},{"explain":"<b/>"}] gives "<a/><b/>", or plain markup that is
        // used as it is when JSON parsing fails.
        if (!TextUtils.isEmpty(ctHtmlStr)) {
            try {
                JSONArray ctHtmlArray = new JSONArray(ctHtmlStr);
                StringBuilder explainHtmlStrBuilder = new StringBuilder();
                ArrayList<JSONArray> commentList = new ArrayList<>();
                for (int i = 0; i < ctHtmlArray.length(); i++) {
                    JSONObject jsonObject = ctHtmlArray.optJSONObject(i);
                    if (jsonObject != null) {
                        explainHtmlStrBuilder.append(jsonObject.optString("explain", ""));

                        JSONArray array = jsonObject.optJSONArray("comment");
                        if (array != null) {
                            commentList.add(array);
                        }
                    }
                }

                if (commentList.size() > 0) {
                    // Only the first "comment" array found is kept; later ones are ignored.
                    setComment(commentList.get(0));
                }

                resultCtHtmlStr = explainHtmlStrBuilder.toString();
            } catch (JSONException e) {
                // resultCtHtmlStr still holds the original string here, so plain markup goes on to
                // the parser.
                Log.d(TAG, "setContent: ctHtmlStr is not a jsonarrayStr!");
            }

            if (!TextUtils.isEmpty(resultCtHtmlStr)) {
                Ftm2Explain ftm2Explain = XmlParserUtils.parseFtm2Explain(this.getContext(),
                        resultCtHtmlStr, mSubject, initGetWord);

                if (ftm2Explain != null) {
                    final String explainHtmlStr = ftm2Explain.getExplainHtmlStr();
                    // Sound entries from the parsed content are what startPlayAudio looks up by
                    // read id.
                    soundHashMap = ftm2Explain.getSoundHashMap();
                    if (!TextUtils.isEmpty(explainHtmlStr) && mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Images are blocked again for this load so that only
                                // onPageFinished lets them through.
                                Ftm2ExplainWebView.this.getSettings().setBlockNetworkImage(true);
                                // Using netBasePath as the base URL makes relative resource links
                                // resolve under it, which is what shouldInterceptRequest matches
                                // against.
                                Ftm2ExplainWebView.this.loadDataWithBaseURL(netBasePath, explainHtmlStr,
                                        "text/html", "UTF-8", "");
                            }
                        });
                        return this;
                    }
                }
            }
        }
        // Reached for empty input, a null parse result or empty HTML; the page is blanked, though
        // a comment set earlier in this call stays in place.
        reset();
        clearContent();
        return this;
    }

    public Ftm2ExplainWebView setContent(JSONArray ctHtmlArray) {
        // Same flow as the String overload but without the plain-markup fallback; a null or empty
        // array only clears the page.
        reset();

        if (ctHtmlArray != null && ctHtmlArray.length() > 0) {
            StringBuilder explainHtmlStrBuilder = new StringBuilder();
            ArrayList<JSONArray> commentList = new ArrayList<>();
            for (int i = 0; i < ctHtmlArray.length(); i++) {
                JSONObject jsonObject = ctHtmlArray.optJSONObject(i);
                if (jsonObject != null) {
                    explainHtmlStrBuilder.append(jsonObject.optString("explain", ""));

                    JSONArray array = jsonObject.optJSONArray("comment");
                    if (array != null) {
                        commentList.add(array);
                    }
                }
            }

            if (commentList.size() > 0) {
                setComment(commentList.get(0));
            }

            String explainHtmlStr = explainHtmlStrBuilder.toString();
            if (!TextUtils.isEmpty(explainHtmlStr)) {
                Ftm2Explain ftm2Explain = XmlParserUtils.parseFtm2Explain(this.getContext(),
                        explainHtmlStr, mSubject, initGetWord);

                if (ftm2Explain != null) {
                    final String resultHtmlStr = ftm2Explain.getExplainHtmlStr();
                    soundHashMap = ftm2Explain.getSoundHashMap();
                    if (!TextUtils.isEmpty(resultHtmlStr) && mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Ftm2ExplainWebView.this.getSettings().setBlockNetworkImage(true);
                                Ftm2ExplainWebView.this.loadDataWithBaseURL(netBasePath, resultHtmlStr,
                                        "text/html", "UTF-8", "");
                            }
                        });
                        return this;
                    }
                }
            }
        }
        reset();
        clearContent();
        return this;
    }

    public void setComment(JSONArray comment) {
        // A null or empty array leaves the previous comments untouched; otherwise the old set is
        // destroyed and rebuilt.
        if (comment != null && comment.length() > 0) {

            if(mFtm2Comment != null){
                mFtm2Comment.destory();
                mFtm2Comment = null;
            }

            mFtm2Comment = new Ftm2Comment();

            int length = comment.length();

            for (int i = 0; i < length; i++) {
                JSONObject object = comment.optJSONObject(i);
                if(object == null){
                    continue;
                }
                String id = object.optString("id");
                String type = object.optString("type");
                String content = object.optString("content");

                // Entries need both an id and content to be kept; type may be empty.
                if (!TextUtils.isEmpty(id)
                        && !TextUtils.isEmpty(content)) {
                    mFtm2Comment.addCommentItem(mFtm2Comment.new Item(id, type, content));
                }
            }
        }
    }

    public void showComment(String commentId) {
        // The id is trimmed before lookup, so " c1 " finds the comment stored as "c1".
        if(commentId == null || commentId.trim().length() < 1){
            return;
        }

        String id = commentId.trim();
        if (!TextUtils.isEmpty(id) && mFtm2Comment != null) {

            String commentContent = mFtm2Comment.getCommentText(id);

            if(commentContent != null){
                // The comment text goes through its own parser, which returns both HTML and the
                // list of sound ids the comment uses.
                Ftm2Explain explain = Ftm2CommentXmlParser.parse(this.getContext(),
                        commentContent, mSubject);

                String commentHtmlStr = explain.getExplainHtmlStr();
                if (!TextUtils.isEmpty(commentHtmlStr)) {
                    List<String> allSound = explain.getAllSoundList();
                    // The comment sound list is replaced on every shown comment, but
                    // mIsCommentSound is only set here, never cleared, so a comment without sounds
                    // keeps the flag from earlier.
                    mCommentSoundList.clear();
                    if(allSound != null && allSound.size() > 0){
                        // Playback is paused rather than stopped, so mIsPlaying and the page
                        // button keep their current values.
                        if(MediaPlayUtils.isPlaying()){
                            MediaPlayUtils.pause();
                        }
                        for(String soundId : allSound){
                            if(!TextUtils.isEmpty(soundId)){
                                mIsCommentSound = true;
                                mCommentSoundList.add(soundId);
                            }
                        }
                    }

                    // Delivery goes through mHandler so the listener runs on the handler's thread.
                    sendHandler(SHOWN_COMMENT_MSG, commentHtmlStr);
                }
            }
        }
    }

    public void setOnShowCommentListener(OnShowCommentListener onAddCommentListener) {
        this.mOnShowCommentListener = onAddCommentListener;
    }

    private void showOrUpdateComment(String commentContent){

        if(commentContent == null){
            return;
        }

        if(mOnShowCommentListener != null){
            // Both base paths are passed so the listener can resolve the comment's resources the
            // same way this view does.
            mOnShowCommentListener.onShow(localBasePath, netBasePath, commentContent);
        }
    }

    public interface OnShowCommentListener{
        void onShow(final String localBasePath, final String netBasePath, final String commentContent);
    }

    /**
     * 重置资源
     */
    public void reset() {
        // Stops audio while mCurReadId still names the playing item, then clears the toast, queued
        // handler work, sound lists and playback flags; mFtm2Comment is left alone.
        stopPlayAudio();

        if(mToast != null){
            mToast.cancel();
            mToast = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }

        if(soundHashMap != null){
            soundHashMap.clear();
        }
        mCommentSoundList.clear();
        mCurSoundList.clear();
        mCurReadId = "";
        mIsCommentSound = false;
    }

    /**
     * 清除内容
     */
    public void clearContent() {
        // Blanks the page on the handler thread: about:blank on API 18 and newer, clearView on
        // older versions.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Ftm2ExplainWebView.this.loadUrl("about:blank");
                    } else {
                        Ftm2ExplainWebView.this.clearView();
                    }
                }
            });
        }
    }

    public void stopPlayAudio() {
        stopPlayAudio(mCurReadId);
    }

    public void stopPlayCommentAudio() {
        // Only acts when the last shown comment had sounds and no read call has cleared the flag
        // since.
        if (mIsCommentSound) {
            stopPlayAudio(mCurReadId);
        }
    }

    public void read(String readId){
        // Reading toggles per id: with mCurReadId "a" playing, read("a") stops it and a second
        // read("a") starts it again, while read("b") stops "a" and starts "b". An empty id just
        // stops playback, and any call clears the comment-sound flag.
        mIsCommentSound = false;
        if (TextUtils.isEmpty(readId)) {
            stopPlayAudio(mCurReadId);
        } else {
            if (readId.equals(mCurReadId)) {
                if (mIsPlaying) {
                    stopPlayAudio(mCurReadId);
                } else {
                    startPlayAudio(mCurReadId);
                }
            } else {
                stopPlayAudio(mCurReadId);
                startPlayAudio(readId);
                mCurReadId = readId;
            }
        }
    }

    public void startPlayCommentAudio(){
        // Plays the sounds collected by the last showComment, tagged with mCurReadId; nothing
        // happens unless that comment had at least one sound.
        if(mIsCommentSound){

            if (callback != null) {
                callback.startPlay();
            }
            stopPlayAudio(mCurReadId);

            MediaPlayUtils.getInstance()
                    .setOnMediaPlayListener(mMediaPlayListener)
                    .setBasePath(localBasePath)
                    .setBaseUrl(netBasePath)
                    .setIsDownLoad(true)
                    .setPlayTag(mCurReadId);
            MediaPlayUtils.getInstance().play(mCommentSoundList);
        }
    }

    private void startPlayAudio(String readId){
        // Applies the same cache default as setLocalBasePath when no local path has been set.
        if (TextUtils.isEmpty(localBasePath)) {
            File path = null;
            Context context = this.getContext();
            if (context != null) {
                path = context.getCacheDir();
            }
            if (path != null) {
                localBasePath = path.getAbsolutePath();
            }
            localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "bookwebview";
        }

        if (TextUtils.isEmpty(readId)) {
            stopPlayAudio(readId);
        } else {
            if (callback != null) {
                callback.startPlay();
            }
            // The previous item is stopped before mCurReadId changes, so its button is the one
            // turned off.
            stopPlayAudio(mCurReadId);

            mCurSoundList.clear();
            mIsPlaying = true;
            mCurReadId = readId;

            // The read id must match a key from the parsed content's sound map; an unknown id
            // collects no sources.
            if(soundHashMap != null){
                Sound sound = soundHashMap.get(readId);

                if(sound != null){
                    List<String> srcList = sound.getSrcs();
                    if (srcList != null && srcList.size() > 0) {
                        for (String src : srcList) {
                            mCurSoundList.add(src);
                        }
                    }
                }
            }

            // The button is marked and playback starts only when at least one source was found.
            if(mCurSoundList.size() > 0){
                setAudioBtnStatus(readId, true);
                MediaPlayUtils.getInstance()
                        .setOnMediaPlayListener(mMediaPlayListener)
                        .setBasePath(localBasePath)
                        .setBaseUrl(netBasePath)
                        .setIsDownLoad(true)
                        .setPlayTag(mCurReadId);
                MediaPlayUtils.getInstance().play(mCurSoundList);
            }
        }
    }

    private void stopPlayAudio(String readId) {
        // The shared player is stopped in every case; an empty id resets all buttons on the page,
        // while a named id turns off just that button and clears mIsPlaying when something was
        // playing.
        MediaPlayUtils.getInstance().stop();
        if (TextUtils.isEmpty(readId)) {
            resetAudioBtnStatus();
        } else {
            if (mIsPlaying) {
                setAudioBtnStatus(readId, false);
                mIsPlaying = false;
            }
        }
    }

    private void setAudioBtnStatus(final String id, final boolean status) {
        // Sends setAudioBtnStatus('id','1') or ('id','0') to the page through a posted javascript:
        // URL.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:setAudioBtnStatus('" + id + "','" + (status ? 1 : 0) + "')");
            }
        });
    }

    private void resetAudioBtnStatus() {
        // The page-wide reset is sent only while something is marked as playing.
        if (mIsPlaying) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:resetAudioBtnStatus()");
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 业务定制
    ///////////////////////////////////////////////////////////////////////////

    private boolean initGetWord = false;

    public boolean isInitGetWord() {
        return initGetWord;
    }

    /**
     * Passed to parseFtm2Explain, so it must be set before setContent to affect the generated
     * page.
     */
    public Ftm2ExplainWebView setInitGetWord(boolean initGetWord) {
        this.initGetWord = initGetWord;
        return this;
    }

    /**
     * Last selection as [start, end]; each Point holds x = line index and y = character index
     * within that line of mCharRegionInfoArray.
     */
    private Point[] mCharIndexArray = new Point[2];
    /**
     * Overlay child that captures fingers while word picking is on.
     */
    private GetWordMaskView mGetWordView;

    public void setGetWordState(boolean getWordState, GetWordCallback callback){

        // Turning picking on replaces any existing overlay with one sized to the layout width and
        // current height, then runs the page's initGetWords(), which sends the layout back through
        // the bridge to initGetWords; turning it off removes the overlay.
        if(getWordState){
            if(mGetWordView != null){
                this.removeView(mGetWordView);
                mGetWordView = null;
            }
            mGetWordView = new GetWordMaskView(this.getContext());
            // This is the layout-param width, so MATCH_PARENT or WRAP_CONTENT is passed to the
            // overlay as is.
            int width = this.getLayoutParams().width;
            int webviewHeight = this.getHeight();
            Log.d(TAG, "setGetWordState------webviewHeight: " + webviewHeight);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, webviewHeight);
            mGetWordView.setLayoutParams(layoutParams);
            mGetWordView.setFtm2ExplainWebView(Ftm2ExplainWebView.this);
            mGetWordView.setGetWordCallback(callback);
            this.addView(mGetWordView);
            this.loadUrl("javascript:initGetWords()");
        }else{
            if(mGetWordView != null){
                this.removeView(mGetWordView);
                mGetWordView = null;
            }
        }
    }

    //根据屏幕可见区域的上下边界纵坐标，确定所取词的传递数据范围
    private int mStartRegionIndex = 0, mEndRegionIndex = 0;

    // 初始化时，界定一个可取词的范围
    private void limitRegion(JSONArray mCharRegionInfoArray) {
        // Sets the line range [mStartRegionIndex, mEndRegionIndex) from the visible rect. Start is
        // the first line whose first character's top is below the visible top; end is the first
        // later line whose top is below the visible bottom. With line tops 0, 40, 80, 120, 160 and
        // a visible range of 30 to 100, start is 1 and end is 3. Since end is searched only after
        // start, end 0 means "not found", and the range then runs to the last line.
        try {
            Rect visibleRect = new Rect();
            this.getLocalVisibleRect(visibleRect);
            Log.d(TAG, "limitRegion------visibleRect: "+visibleRect.toString());
            int visibleTopPos = visibleRect.top;
            int visibleBottomPos = visibleRect.bottom;
            mStartRegionIndex = 0;
            mEndRegionIndex = 0;
            boolean isStartFound = false;

            for (int i = 0; i < mCharRegionInfoArray.length(); i++) {
                JSONArray jsonArray = mCharRegionInfoArray.optJSONArray(i);
                if(jsonArray != null && jsonArray.length() > 0){
                    JSONObject charInfoItem = jsonArray.optJSONObject(0);

                    if(charInfoItem != null && charInfoItem.optInt("top") > visibleTopPos){
                        if(!isStartFound){
                            mStartRegionIndex = i;
                            isStartFound = true;
                        }
                        else if(charInfoItem.optInt("top") > visibleBottomPos){
                            mEndRegionIndex = i;
                            break;
                        }
                    }
                }
            }

            if(mEndRegionIndex == 0){
                mEndRegionIndex = mCharRegionInfoArray.length();
            }
            Log.d(TAG, "limitRegion------mStartRegionIndex:"+mStartRegionIndex+"-mEndRegionIndex:"+mEndRegionIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Array of lines, each an array of character objects with top, left, width, height and
     * content; the first object of a line may also carry "pinyinIndex".
     */
    private JSONArray mCharRegionInfoArray; //所有内容的区域及行列下标信息

    /**
     * 获取两个手指指定区域的内容区域信息
     */
    public List<Rect> getWordsRegion(Point startPoint, Point endPoint){
        // Each point is hit-tested against the lines in the visible region, filling three slots:
        // [0] character before the point, [1] character under it, [2] character after it. A
        // forward pair takes start from slot 2 or 1 and end from slot 0 or 1 where end is not
        // earlier (later line, or same line and index at least equal). Because the outer loop
        // continues after a match, slot 1 of the start wins over slot 2 when both pair. If no
        // forward pair exists, roles are swapped for an upward drag.
        if(startPoint == null || endPoint == null){
            return null;
        }

        try {
            // Clearing first means a failed search also makes getWordsContent return null.
            mCharIndexArray[0] = null;
            mCharIndexArray[1] = null;

            Point[] startPointArray = new Point[3]; //长度3表示左中右
            Point[] endPointArray = new Point[3];
            boolean isStartFound = false, isEndFound = false;

            for (int i = mStartRegionIndex; i < mEndRegionIndex; i++) {
                JSONArray jsonArrayContent = mCharRegionInfoArray.optJSONArray(i);
                if(jsonArrayContent != null && jsonArrayContent.length() > 0){
                    isStartFound = getCharPosByPoint(i, jsonArrayContent, startPoint, startPointArray, isStartFound);
                    isEndFound = getCharPosByPoint(i, jsonArrayContent, endPoint, endPointArray, isEndFound);
                }
            }

            //正向取，从上到下
            boolean hasResult = false;
            for (int i = 2; i >= 1; i--) { //以startPoint右中的顺序遍历
                if(startPointArray[i] != null){
                    for (int j = 0; j <= 1; j++) { //以endPoint为基准，找到它左或中的值中不在startPoint之前的内容
                        if(endPointArray[j] != null){
                            if(endPointArray[j].x > startPointArray[i].x
                                    || (endPointArray[j].x == startPointArray[i].x
                                            && endPointArray[j].y >= startPointArray[i].y)){
                                mCharIndexArray[0] = startPointArray[i];
                                mCharIndexArray[1] = endPointArray[j];
                                hasResult = true;
                                break;
                            }
                        }
                    }
                }
            }

            //反向取，从下到上
            if(!hasResult){
                for (int i = 2; i >= 1; i--) { //以endPoint右中的顺序遍历
                    if(endPointArray[i] != null){
                        for (int j = 0; j <= 1; j++) { //以startPoint为基准，找到它左或中的值中不在endPoint之前的内容
                            if(startPointArray[j] != null){
                                if(startPointArray[j].x > endPointArray[i].x
                                        || (startPointArray[j].x == endPointArray[i].x
                                        && startPointArray[j].y >= endPointArray[i].y)){
                                    mCharIndexArray[0] = endPointArray[i];
                                    mCharIndexArray[1] = startPointArray[j];
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Null when neither direction produced a valid pair.
            if(mCharIndexArray[0] == null || mCharIndexArray[1] == null){
                return null;
            }

            Log.d(TAG, "getWordsRegion------"+
                    mCharRegionInfoArray.optJSONArray(mCharIndexArray[0].x).optJSONObject(mCharIndexArray[0].y).toString() + "--"+
                    mCharRegionInfoArray.optJSONArray(mCharIndexArray[1].x).optJSONObject(mCharIndexArray[1].y).toString());

            List<Rect> wordRegion = new ArrayList<>();
            for (int i = mCharIndexArray[0].x; i <= mCharIndexArray[1].x; i++) {
                JSONArray jsonArray = mCharRegionInfoArray.optJSONArray(i);
                JSONArray pinyinIndex =
                        jsonArray.optJSONObject(0).optJSONArray("pinyinIndex"); //获取声旁所在的位置下标列表
                int startIndex = 0; //声旁内容区域的首个字符下标
                int endIndex = 0;   //声旁内容区域的尾字符下标

                if(i == mCharIndexArray[0].x && i == mCharIndexArray[1].x){
                    startIndex = mCharIndexArray[0].y;
                    endIndex = mCharIndexArray[1].y;
                }
                else if (i == mCharIndexArray[0].x) {
                    startIndex = mCharIndexArray[0].y;
                    endIndex = jsonArray.length() - 1;
                }
                else if (i == mCharIndexArray[1].x) {
                    startIndex = 0;
                    endIndex = mCharIndexArray[1].y;
                }
                else {
                    startIndex = 0;
                    endIndex = jsonArray.length() - 1;
                }

                JSONObject startCharInfo = jsonArray.optJSONObject(startIndex);
                JSONObject endCharInfo = jsonArray.optJSONObject(endIndex);

                wordRegion.add(getRectByTwoChar(startCharInfo, endCharInfo, pinyinIndex,
                        startIndex, endIndex, jsonArray));
            }

            Log.d(TAG, "两个字符区域信息：" + Arrays.toString(wordRegion.toArray()));
            return wordRegion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 行内遍历，根据手指点击jsonArray区域的坐标值获取对应的内容区域信息
     * @param line           行下标
     * @param jsonArray      遍历的字符数组
     * @param point          要比较的坐标点
     * @param resultArray    找到的值的行列下标
     * @param isFound        是否找到了合法值，如果找到了，后续不再寻找
     * @return 是否找到了合法值
     */
    private boolean getCharPosByPoint(int line, JSONArray jsonArray, Point point,
                                      Point[] resultArray, boolean isFound){
        // A line is hit when point.y lies strictly between its top and top plus height. Inside the
        // line, a point left of the first character sets [0] to the last character of the previous
        // region line and [2] to the first character; a point right of the last character sets [0]
        // to it and [2] to the next region line's start. A point in the gap between two characters
        // gives a negative difference at the next one and so lands in [1] on it. Once found, later
        // lines are ignored.
        try {
            JSONObject firstCharInfo = jsonArray.optJSONObject(0);
            int lineTop = firstCharInfo.optInt("top");
            int height = firstCharInfo.optInt("height");

            if(firstCharInfo != null && !isFound){
                if(point.y > lineTop && point.y - lineTop < height){ //判断有无点到文字

                    isFound = true;
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject charInfo = jsonArray.optJSONObject(j);

                        if(charInfo != null){
                            int left = charInfo.optInt("left");
                            int width = charInfo.optInt("width");

                            if(j == 0 && point.x < left){ //点到第一个字的左边
                                if(line - 1 >= mStartRegionIndex){
                                    resultArray[0] = new Point(line - 1,
                                            mCharRegionInfoArray.optJSONArray(line - 1).length() - 1);
                                }
                                resultArray[2] = new Point(line, j);
                                break;
                            }
                            else if(point.x - left < width){
                                resultArray[1] = new Point(line, j);
                                break;
                            }
                            else if(j == jsonArray.length() - 1 && point.x > left + width){ //点到最后一个字的右边
                                resultArray[0] = new Point(line, j);
                                if(line + 1 < mEndRegionIndex){
                                    resultArray[2] = new Point(line + 1, 0);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // Because lines are scanned top-down, the first line below a point that hit no
                    // text marks the boundary: [0] is the previous line's end and [2] this line's
                    // start.
                    if(point.y < lineTop && !isFound){ //没有点到文字，并且稍微偏上一点
                        isFound = true;
                        if(line - 1 >= mStartRegionIndex){
                            resultArray[0] = new Point(line - 1,
                                    mCharRegionInfoArray.optJSONArray(line - 1).length() - 1);
                        }
                        resultArray[2] = new Point(line, 0);
                    }
                    else if(point.y > lineTop + height && line == mEndRegionIndex - 1 && !isFound){
                        resultArray[0] = new Point(line, jsonArray.length() - 1); //已经取到最后一行，同时点的位置在最后一行之下
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFound;
    }

    /**
     * getRectByTwoChar 获取两个字符描述出来的内容区域
     * @param startCharInfo 起始字符信息
     * @param endCharInfo   结束字符信息
     * @param pinyinIndex   声旁的位置下标列表
     * @param startIndex    起始字符所在行的起始字符下标
     * @param endIndex      结束字符所在行的尾字符下标
     * @param lineInfo      起始字符和结束字符所在的行的所有字符的信息
     * @return 内容区域
     */
    private Rect getRectByTwoChar(JSONObject startCharInfo, JSONObject endCharInfo,
                                  JSONArray pinyinIndex, int startIndex, int endIndex,
                                  JSONArray lineInfo) {
        // Builds a rectangle from the start character's left and top to the end character's right
        // and bottom, e.g. start (left 10, top 50, 20x30) and end (left 70, top 50, 20x30) give
        // Rect(10,50,90,80). If any pinyin index falls within the selected indices, the first such
        // character's top and height set the vertical extent. Returns null when either character
        // is missing.
        if (startCharInfo != null && endCharInfo != null) {

            int startCharTop = startCharInfo.optInt("top");
            int startCharHeight = startCharInfo.optInt("height");
            int startCharLeft = startCharInfo.optInt("left");
            int startCharWidth = startCharInfo.optInt("width");

            int endCharWidth = endCharInfo.optInt("width");
            int endCharTop = endCharInfo.optInt("top");
            int endCharHeight = endCharInfo.optInt("height");
            int endCharLeft = endCharInfo.optInt("left");

            if (pinyinIndex != null && pinyinIndex.length() > 0) {
                int pinyinStart, pinxinEnd;
                for (int k = 0; k < pinyinIndex.length(); k++) {
                    int pinyinIndexValue = pinyinIndex.optInt(k);
                    if (pinyinIndexValue >= startIndex
                            && pinyinIndexValue <= endIndex) {
                        JSONObject infoObj = lineInfo.optJSONObject(pinyinIndexValue);

                        startCharTop = infoObj.optInt("top");
                        pinyinStart = startCharTop;
                        pinxinEnd = startCharTop + infoObj.optInt("height");
                        startCharHeight = infoObj.optInt("height");
                        endCharTop = pinyinStart;
                        endCharHeight = pinxinEnd - pinyinStart;
                        break;
                    }
                }
            }

            if (startCharTop == endCharTop && startCharHeight == endCharHeight
                    && startCharLeft == endCharLeft && startCharWidth == endCharWidth) {
                return new Rect(startCharLeft, startCharTop,
                        startCharLeft + startCharWidth,
                        startCharTop + startCharHeight);
            } else {
                return new Rect(startCharLeft, startCharTop,
                        endCharLeft + endCharWidth, endCharTop + endCharHeight);
            }
        }
        return null;
    }

    /**
     * 获取取词内容的文本信息
     */
    public String getWordsContent(){
        if(mCharIndexArray[0] == null || mCharIndexArray[1] == null){
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();

            for (int i = mCharIndexArray[0].x; i <= mCharIndexArray[1].x; i++) {
                JSONArray jsonArray = mCharRegionInfoArray.optJSONArray(i);
                for (int j = 0; j < jsonArray.length(); j++) {

                    if((i != mCharIndexArray[0].x || j >= mCharIndexArray[0].y)
                        && (i != mCharIndexArray[1].x || j <= mCharIndexArray[1].y)){
                        builder.append(jsonArray.optJSONObject(j).optString("content"));
                    }
                }
            }

            Log.d(TAG, "getWordsContent------content: "+builder.toString());
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化取词相关功能，解析所有字符的区域和内容信息 mCharRegionInfoArray
     */
    public void initGetWords(String content){
        // Replaces the layout data and recomputes the line region from the current visible rect;
        // invalid JSON keeps the previous data. The region is computed only here, so it reflects
        // the scroll position at that moment.
        try {
            mCharRegionInfoArray = new JSONArray(content);
            Log.d(TAG, "initGetWords------content: "+mCharRegionInfoArray.toString());
            limitRegion(mCharRegionInfoArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // HANDLER AND TOAST
    ///////////////////////////////////////////////////////////////////////////

    private Toast mToast;

    private void showToast(int strRes){
        if(mContext != null){
            showToast(mContext.getResources().getString(strRes));
        }
    }

    /**
     * One Toast is reused, so a new message replaces the shown text instead of queuing another
     * toast; empty text is ignored.
     */
    private void showToast(String str){
        if(TextUtils.isEmpty(str)){
            return;
        }

        if(mToast != null){
            mToast.setText(str);
        }else {
            mToast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     * Time of the last accepted comment or read tap, shared by both.
     */
    private long mLastClickTime;

    //短时间内快速触发2次，则认为是快速点击事件
    private boolean checkClickFast(long lastClickTime){
        // Only accepted taps update the timestamp: with the last at 1000 ms, a tap at 1300 is
        // rejected and one at 1600 passes and becomes the new mark. The initial 0 lets the first
        // tap through.
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    private void sendHandler(int what){
        sendHandler(what, null);
    }

    private void sendHandler(int what, Object obj){
        // Messages go to the handler's queue, so toasts and comment delivery happen after the
        // current call returns; nothing is sent if the handler is missing.
        if(mHandler != null){
            Message msg = mHandler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * dp转px
     * @param context       context
     * @param dpValue       dp值
     * @return px值
     */
    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
