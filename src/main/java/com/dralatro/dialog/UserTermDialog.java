/*
 * Shows a privacy-terms consent dialog built on TipsDialog. It fixes the title and button labels
 * and replaces the message with styled text that holds three clickable spans, each opening an
 * agreement URL in a browser. The URLs come from a WebUrl cached in shared preferences.
 * Construction starts a background refresh when the cache is incomplete or over a day old, and a
 * tap made while the URLs are still incomplete starts its own request. Both request paths build a
 * new OkHttp/Retrofit client and send device_id, t and sn. When the reply has errno 0, they write
 * the result to the field and to preferences, on an io thread.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.Converter.CustomGsonConverterFactory;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.WebUrl;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 使用条款与隐私政策弹窗
 */
public class UserTermDialog extends TipsDialog {
    public static final String TAG = "UserTermDialog";

    /**
     * Written by request callbacks on an io thread and read when a link is tapped; haveWebUrl
     * decides whether its contents can be used.
     */
    private WebUrl webUrl;

    public UserTermDialog(Context context) {
        super(context);
        init();
    }

    public UserTermDialog(Context context, String tips) {
        super(context, tips);
        init();
    }

    private void init() {

        // This runs from the constructors, so the refresh can start before the dialog is ever
        // shown.
        webUrl = AppSharedPreferencesHelper.getWebUrl();
        // A fetch runs when the cached URLs are incomplete, or when the stored update time is more
        // than a day (86,400,000 ms) behind the clock. The request is async, so webUrl can still
        // be stale when the dialog shows.
        if (!haveWebUrl() || System.currentTimeMillis() - webUrl.getUpDateTime() > 24*60*60*1000L) {
            requestWebUrl();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already found the views, so the setters below write straight into
        // them instead of only storing values.
        super.onCreate(savedInstanceState);

        setTitle("用户隐私政策概要");
        setPositive("同意并继续");
        setNegative("不同意");

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请您充分阅读并理解");
        addClickSpan("《使用条款》", spannableString, 0);
        spannableString.append("、 ");
        addClickSpan("《隐私协议》", spannableString, 1);
        spannableString.append("和");
        addClickSpan("《儿童隐私政策》", spannableString, 2);
        spannableString.append("。\n");
        spannableString.append("1、请您在浏览使用时，");
        // Opaque black on top of the 0xff888888 grey set on the whole view below, so these
        // sentences stand out from the plain text.
        addColorSpan("我们会收集您的设备信息、操作日志等用户平台安全风控，并申请存储权限用于下载及缓存。", spannableString, 0xff000000);
        spannableString.append("\n");
        spannableString.append("2、在您使用语音评测等服务时，");
        addColorSpan("我们需要获取您设备麦克风、存储空间等权限但该等权限需要经您明示授权才会为实现功能或服务使用。", spannableString, 0xff000000);
        spannableString.append("\n");
        spannableString.append("3、在您使用扫码等服务时，");
        addColorSpan("我们需要获取您相册、存储空间等权限但该等权限需要经您明示授权才会为实现功能或服务使用。", spannableString, 0xff000000);
        spannableString.append("\n");
        spannableString.append("您可以在相关页面访问、修改、删除您的个人信息或管理您的授权。");
        spannableString.append("\n");
        spannableString.append("可在应用里我的>设置>关于我们,查看所有协议。");

        // Without LinkMovementMethod the clickable spans would still be drawn but would never get
        // taps.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setTextColor(0xff888888);
        tipsView.setText(spannableString);
        tipsView.setTextSize(16);
        tipsView.setGravity(Gravity.START);
        // A transparent highlight hides the background that would otherwise flash behind a tapped
        // link.
        tipsView.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));

        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(18);
    }

    /**
     * 添加可点击文字
     * @param sourceString  要设置的文字
     * @param spannableString   拼接的文字
     * @param pos   点击跳转的位置（0-使用条款 1-隐私政策 2-儿童隐私政策）
     */
    private void addClickSpan(String sourceString, SpannableStringBuilder spannableString, int pos){
        // Start is taken before the append and end after it, so the span covers just the new text.
        // For example, after the 9 characters of the opening sentence, "《使用条款》" spans from 9 to
        // 15.
        int start = spannableString.length();
        spannableString.append(sourceString);
        int end = spannableString.length();

        spannableString.setSpan(new MyClickableSpan(pos), start, end, 0);
    }

    /**
     * 添加特殊颜色文字
     * @param sourceString  要设置的文字
     * @param spannableString   拼接的文字
     */
    private void addColorSpan(String sourceString, SpannableStringBuilder spannableString, int color){
        int start = spannableString.length();
        spannableString.append(sourceString);
        int end = spannableString.length();

        spannableString.setSpan(new ForegroundColorSpan(color), start, end, 0);
    }

    /**
     * pos picks the URL in toWebViewActivity: 0 for terms of use, 1 for privacy policy, 2 for
     * children's privacy.
     */
    public class MyClickableSpan extends ClickableSpan {
        private final int pos;
        public MyClickableSpan(int pos) {
            this.pos = pos;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Forces a fixed blue with an underline on every link and removes any shadow, whatever
            // the view's text color is.
            ds.setColor(Color.parseColor("#3FA0FF"));
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }

        /**
         * 超链接的点击事件
         * @param view view
         */
        @Override
        public void onClick(View view) {
            // The toast does not stop the flow; the code below still tries to open the page or
            // fetch the URLs.
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtil.showTip("未连接网络，请连接网络后再试", 0);
            }

            // With a complete cached set the page opens at once. Otherwise a one-off request runs,
            // and its callbacks run on an io thread.
            if (haveWebUrl()) {
                toWebViewActivity(pos);
            } else {
                UserTermDialog.this.requestWebUrl(new Subscriber<BackData<WebUrl>>(){
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: " + e.getMessage());
                        // 请求失败时默认打开隐私政策
                        toWebViewActivity(1);
                    }

                    @Override
                    public void onNext(BackData<WebUrl> backData) {
                        // A nonzero errno opens nothing and saves nothing.
                        if (backData.getErrno() == 0) {
                            webUrl = backData.getData();
                            toWebViewActivity(pos);

                            // 记得保存
                            AppSharedPreferencesHelper.saveWebUrl(backData.getData());
                        }
                    }
                });
            }
        }
    }

    private void toWebViewActivity(int pos) {
        // The empty default means a null webUrl or a pos outside 0–2 launches nothing.
        String url = "";
        if (this.webUrl != null) {
            switch (pos) {
                case 0:
                    url = webUrl.getUseragreement();
                    break;
                case 1:
                    url = webUrl.getPrivacy_policy();
                    break;
                case 2:
                    url = webUrl.getChildren_privacy();
                    break;
            }
        }

        // The broad catch covers a device with no app for ACTION_VIEW, which is reported with a
        // toast instead of crashing.
        try {
            if (!url.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            // 建议弹出dialog提示用户安装浏览器
            Logger.e(e, "toWebViewActivity: " + e.getMessage());
            ToastUtil.showShortTip("打开网页失败，请确保安装了浏览器应用");
        }
    }

    /**
     * Complete means non-null, a nonzero update time and all three URLs non-empty; partial data
     * counts as missing.
     */
    private boolean haveWebUrl () {
        return this.webUrl != null && this.webUrl.getUpDateTime() != 0
                && !TextUtil.isEmpty(this.webUrl.getChildren_privacy()) && !TextUtil.isEmpty(this.webUrl.getUseragreement()) && !TextUtil.isEmpty(this.webUrl.getPrivacy_policy());
    }

    /**
     * 请求协议地址
     */
    private void requestWebUrl(Subscriber subscriber) {

        //开启调试日志
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(
                new MyHttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Logger.i("OkHttp====Message:111  " + message);
                    }
                });

        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);

        // Each call builds a new client with 60 s timeouts, a pool keeping up to 32 idle
        // connections for 5 minutes, and retry on connection failure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS); // read timeout
        builder.writeTimeout(60, TimeUnit.SECONDS); // write timeout


        builder.connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES));

        //添加拦截器
        builder.addInterceptor(loggingInterceptor);

        builder.retryOnConnectionFailure(true);

        OkHttpClient client = builder.build();

        // Only device_id, t and sn from the generated auth params go into the request map.
        AuthParamUtil.AuthParam params = AuthParamUtil.getNewAuthParam(AuthParamUtil.defaultSignVersion, "", "");

        Map<String, Object> mapLogin = new HashMap<>();
        mapLogin.put("device_id", params.device_id);
        mapLogin.put("t", params.t);
        mapLogin.put("sn", params.sn);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.SAVE_DATA_URL)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(client)
                .build();

        RequestUser request = retrofit.create(RequestUser.class);
        // observeOn(io) means the subscriber's callbacks also run on an io thread, not the main
        // thread.
        request.getWebUrl(mapLogin).subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(Schedulers.io())      //请求完成后在io线程中执行
                .subscribe(subscriber);
    }

    /**
     * 默认（常规）请求
     */
    private void requestWebUrl() {
        // The default subscriber only refreshes the field and the cache; errors are logged and
        // nothing is opened.
        requestWebUrl(new Subscriber<BackData<WebUrl>>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.e(e, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(BackData<WebUrl> backData) {
                if (backData.getErrno() == 0) {
                    Logger.i("==devuser=============onNext===" + backData.getData().getPrivacy_policy() + "  " + backData.getData().getUseragreement());
                    webUrl = backData.getData();

                    //保存
                    AppSharedPreferencesHelper.saveWebUrl(backData.getData());
                }
            }
        });
    }
}
