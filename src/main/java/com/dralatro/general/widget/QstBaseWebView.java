/*
 * Hosts question pages in a WebView that serves certain image requests itself and restyles each
 * page once it loads. init registers the view in a shared list of weak references and applies
 * settings, including a default text size and color read from XML attributes. It then installs a
 * WebViewClient whose two shouldInterceptRequest overloads both go through getImageRes.
 * getImageRes maps a fixed set of asset file names to bundled drawables; for other image URLs it
 * serves a cached file, or downloads and caches it first. When a page finishes, the stored size
 * and color are pushed to page script functions, then the listener and the textarea resize run.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.FileUtil;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.R;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.utils.BitmapUtil;
import com.dralatro.general.utils.HtmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class QstBaseWebView extends WebView {

    /**
     * Sent to the page's setTextColor after every load. The defaultTextColor attribute may replace
     * it in initSettings. It stays in hex form here, with alpha first, and is converted only when
     * sent.
     */
    protected String mDefaultTextColor = "#b3000000";
    /**
     * Applied after every load, both as the WebSettings default font size and through setTextSize.
     * The int casts in changeTextSize drop the fraction, so 18.5 becomes 18.
     */
    protected float mDefaultTextSize = 18;

    /**
     * Set true when a page finishes and never cleared in this class.
     */
    protected boolean isPageFinished;
    protected QstBaseWebView.onPageFinishedListener onPageFinishedListener;

    public QstBaseWebView(Context context) {
        super(context);
        init(context, null);
    }

    public QstBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public QstBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    public QstBaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);

    }

    public QstBaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A weak reference, so the application's list does not keep this view reachable once
        // nothing else holds it.
        BaseApplication.webViewList.add(new WeakReference<>(this));
        // initSettings reads the XML attributes here, so the two default fields already hold any
        // attribute values before a page can finish.
        initSettings(context, attrs);

        setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Delegates to the protected onPageFinished, which a subclass may override.
                QstBaseWebView.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error) {
                // 忽略加载错误
            }

            // A null result from getImageRes lets WebView load the request in its default way.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = getImageRes(request.getUrl().toString());
                if (null == response) {
                    return super.shouldInterceptRequest(view, request);
                }
                return response;
            }

            // The URL-only overload does the same lookup as the request-based one, so both
            // callback paths intercept images alike.
            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = getImageRes(url);
                if (null == response) {
                    return super.shouldInterceptRequest(view, url);
                }
                return response;
            }
        });
    }

    /**
     * isPageFinished is set before the listener runs, so the listener sees it as true. The script
     * calls are queued in a fixed order: size, then color, then resizeTextarea.
     */
    protected void onPageFinished(WebView view, String url) {
        invalidate();
        isPageFinished = true;
        changeTextSize(mDefaultTextSize);
        changeTextColor(mDefaultTextColor);
        if (onPageFinishedListener != null) {
            onPageFinishedListener.onPageFinished();
        }
        resizeTextarea();
    }

    public void changeTextSize(float rate) {
        WebSettings webSetting = getSettings();
        // The (int) cast truncates, so 18.5f becomes 18 for both the setting and the script
        // argument.
        webSetting.setDefaultFontSize((int) rate);
        // Calls the loaded page's own setTextSize function; the null callback means no result is
        // read.
        String webViewTextShow = String.format("javascript:setTextSize(%d)", (int) rate);
        evaluateJavascript(webViewTextShow, null);
    }

    public void changeTextColor(String color) {
        // The color is converted by HtmlUtil and then embedded as a quoted string argument.
        String webViewTextColor = String.format("javascript:setTextColor('%s')", HtmlUtil.convertHexColorToRGBA(color));
        evaluateJavascript(webViewTextColor, null);
    }

    public void resizeTextarea() {
        String resizeTextarea = "javascript:resizeTextarea()";
        evaluateJavascript(resizeTextarea, null);
    }

    private WebResourceResponse getImageRes(String url) {
        if (FileUtil.isImage(url)) {
            if (isLocalRes(url)) {
                String name = getLocalResName(url);
                InputStream inputStream = null;
                switch (name) {
                    case "half_pair.webp": {
                        inputStream = BitmapUtil.getBitmapInputStream(getContext(), R.drawable.half_pair);
                        break;
                    }
                    case "right_img.webp": {
                        inputStream = BitmapUtil.getBitmapInputStream(getContext(), R.drawable.right_img);
                        break;
                    }
                    case "wrong_img.webp": {
                        inputStream = BitmapUtil.getBitmapInputStream(getContext(), R.drawable.wrong_img);
                        break;
                    }
                    case "icon_edit.png": {
                        inputStream = BitmapUtil.getBitmapInputStream(getContext(), R.mipmap.icon_edit);
                        break;
                    }
                    default: {
                        return null;
                    }
                }
                return new WebResourceResponse("image/*", "UTF-8", inputStream);
            } else {
                try {
                    String resPath = getLocalResPath(url);
                    // A path with a .. segment, split on either slash, returns null. For example,
                    // /a/../b splits into "", a, .., b and is rejected.
                    if (hasParentSegment(resPath)) {
                        return null;
                    }
                    String resPathName = PaperResourceLoadHelper.getResFullPath(resPath);
                    File pathFile = new File(resPathName);
                    // A zero-length file counts as missing, so an empty cache entry is downloaded
                    // again.
                    if (pathFile.exists() && pathFile.length() > 0) {
                        FileInputStream inputStream = new FileInputStream(pathFile);
                        return new WebResourceResponse("image/*", "UTF-8", inputStream);
                    } else {
                        // The worker thread passes its result back through these two holders. The
                        // join below makes its writes visible to this thread.
                        AtomicReference<WebResourceResponse> atomicReference = new AtomicReference<>();
                        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                        // 本地没有时下载图片并缓存到本地
                        Thread downloadImage = new Thread(() -> {
                            try {
                                OkHttpClient client = new OkHttpClient();
                                // The request path is the same resPath appended to a fixed host,
                                // so the cache layout mirrors the remote one.
                                Request request = new Request.Builder().url("https://contres.example" + resPath).build();
                                Response response = client.newCall(request).execute();
                                // A non-success status ends the thread without setting a response,
                                // so the method returns null.
                                if (!response.isSuccessful()) {
                                    response.close();
                                    return;
                                }

                                ResponseBody body = response.body();

                                BufferedSource source = body.source();
                                // Parent directories are created first, since the cache file may
                                // be the first one in its folder.
                                if (!pathFile.exists()) {
                                    pathFile.getParentFile().mkdirs();
                                    pathFile.createNewFile();
                                }
                                BufferedSink sink = Okio.buffer(Okio.sink(pathFile));
                                // written becomes true only after writeAll and close both succeed.
                                // Otherwise the finally block closes the sink and deletes the
                                // file, so a partial download is never found as a cached file
                                // later.
                                boolean written = false;
                                try {
                                    sink.writeAll(source);
                                    sink.close();
                                    written = true;
                                } finally {
                                    response.close();
                                    if (!written) {
                                        try {
                                            sink.close();
                                        } catch (IOException ignored) {
                                        }
                                        pathFile.delete();
                                    }
                                }
                                atomicBoolean.set(true);
                                atomicReference.set(new WebResourceResponse("image/png", "UTF-8", new FileInputStream(pathFile)));
                            } catch (Exception e) {
                                // Any failure here, including an IOException from the write,
                                // leaves atomicReference null.
                                Logger.e(e, "TAG");
                            }
                        });
                        downloadImage.start();
                        try {
                            // Blocks the thread that called shouldInterceptRequest until the
                            // download ends, so the image is answered within the same request.
                            downloadImage.join();
                            if (atomicBoolean.get()) {
                                // 图片已成功保存
                                System.out.println("Image was saved successfully.");
                            }
                            return atomicReference.get();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Interruption while waiting returns null, so WebView loads the URL
                            // itself. The download thread keeps running.
                            return null;
                        }
                    }
                } catch (IOException e) {
                    // FileNotFoundException from opening the cached file arrives here, and the
                    // method falls through to return null.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static boolean hasParentSegment(String path) {
        // The regex splits on both forward slash and backslash.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    private boolean isLocalRes(String url) {
        // Only URLs under this asset prefix use the fixed name table in getImageRes.
        return url.startsWith("file:///android_asset/qst/local/");
    }

    private String getLocalResName(String url) {
        // isLocalRes has already checked the prefix, so removing its first occurrence leaves the
        // file name, including any subfolders.
        return url.replaceFirst("file:///android_asset/qst/local/", "");
    }

    protected String getLocalResPath(String url) {
        return url.replaceFirst("file://", "");
    }

    private void initSettings(Context context, AttributeSet attrs) {
        WebSettings webSetting = getSettings();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TableSpaceWebView);
            try {
                String defaultTextSize = a.getString(R.styleable.TableSpaceWebView_defaultTextSize);
                if (!TextUtil.isEmpty(defaultTextSize)) {
                    // The size is read as a string: "16sp" has sp removed and parses to 16f. A
                    // value that Float cannot parse throws NumberFormatException out of the
                    // constructor.
                    mDefaultTextSize = Float.parseFloat(defaultTextSize.replace("sp", ""));
                }
                String defaultTextColor = a.getString(R.styleable.TableSpaceWebView_defaultTextColor);
                if (!TextUtil.isEmpty(defaultTextColor)) {
                    mDefaultTextColor = defaultTextColor;
                }
            } finally {
                // recycle runs in finally, so the TypedArray is returned even when parsing throws.
                a.recycle();
            }
        }

        webSetting.setDefaultTextEncodingName("utf-8");
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);

        //是否启用缓存
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

        webSetting.setDatabaseEnabled(true);
        //设置允许webview显示网络图片和https与http混合网页
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //设置是否允许webview使用File协议
        webSetting.setAllowFileAccess(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        setScrollContainer(false);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnPageFinishedListener(onPageFinishedListener onPageFinishedListener) {
        this.onPageFinishedListener = onPageFinishedListener;
    }

    public interface onPageFinishedListener {
        void onPageFinished();
    }

    /**
     * needRemove detaches the view from its parent first. The clients are cleared before
     * about:blank is loaded, so that load reaches none of this class's callbacks. destroy runs
     * last. Any exception is printed and swallowed.
     */
    public void destroyWebView(boolean needRemove) {
        try {
            if(needRemove) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(this);
                }
            }
            setWebChromeClient(null);
            setWebViewClient(null);
            clearHistory();
            clearCache(true);
            loadUrl("about:blank");
            onPause();
            removeAllViews();
            destroyDrawingCache();
            destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every detach runs the full teardown with needRemove false, as the view is already
        // leaving its parent.
        destroyWebView(false);
    }
}
