/*
 * Sends word-note requests to a web service to add, look up, list and delete words. Each public
 * call builds auth query parameters through getPublicParams and sends the request asynchronously
 * on one shared OkHttpClient. The response body is decoded by getResponseBody and handed as a raw
 * string to the matching listener, while network failures call the listener's fail method with no
 * detail. DOMAIN and mOkHttpClient are static state shared by all calls, and the first call to
 * getOkHttpClient fixes which interceptors every later request uses.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.interceptor.SpeakTokenInterceptor;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.user.UserInfoHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class WordBookNetUtils {

    /**
     * Base URL, read at each request, so changing this public non-final field redirects later
     * calls; endpoint paths are appended directly after it.
     */
    public static String DOMAIN = Constant.LISTEN_BASE;
    /**
     * Built on the first getOkHttpClient call and then reused for every request.
     */
    static OkHttpClient mOkHttpClient;
    /**
     * All three timeouts are in seconds and are applied to the shared client when it is built.
     */
    public final static int CONNECT_TIMEOUT = 10;
    public final static int READ_TIMEOUT = 10;
    public final static int WRITE_TIMEOUT = 10;

    /**
     * Posts a multipart form with the word and, when present, its explanation; the auth values go
     * in the URL query, not the form.
     */
    public static void addWord(Context context, String word, String explain, String detailExplain, final WordAddListener addListener) {
        PublicParams params = getPublicParams();
        String addWordUrl = DOMAIN + "v1/word_note/add?sn=" + params.sn + "&t=" + params.t + "&device_id=" + params.device_id + "&token=" + params.token;
        // Logs the URL with the token value replaced by asterisks, so the token is kept out of the
        // log.
        Log.v("hqb","hqb__WordBookNetUtils__addWord__url = " + addWordUrl.replace("&token=" + params.token, "&token=***") + "__word = " + word);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("word",word);
        // A null or empty explanation is left out of the form rather than sent as an empty field.
        if(!TextUtils.isEmpty(explain)) {
            builder.addFormDataPart("explain", explain);
        }
        MultipartBody body = builder.build();

        Request request = new Request.Builder().url(addWordUrl).method("POST", body).build();

        final OkHttpClient okHttpClient = getOkHttpClient(null);
        // OkHttp runs enqueue callbacks on a background thread, so a listener that touches views
        // must switch to the UI thread itself.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("hqb","hqb__WordBookNetUtils__addWord__onFailure");
                if(addListener != null){
                    addListener.onWordAddFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = getResponseBody(response);

                Log.v("hqb","hqb__WordBookNetUtils__addWord__onResponse__result = " + result);
                if(addListener != null){
                    addListener.onWordAddSuccess(result);
                }
            }
        });

    }

    /**
     * Sends a GET request with the word placed straight into the query string ahead of the auth
     * values.
     */
    public static void queryWord(Context context, String word , final WordQueryListener queryListener) {
        PublicParams params = getPublicParams();
        String queryWordUrl = DOMAIN + "v1/word_note/get?word=" + word + "&sn=" + params.sn + "&t=" + params.t + "&device_id=" + params.device_id + "&token=" + params.token;
        Log.v("hqb","hqb__WordBookNetUtils__queryWord__url = " + queryWordUrl.replace("&token=" + params.token, "&token=***"));

        Request request = new Request.Builder().url(queryWordUrl).build();

        final OkHttpClient okHttpClient = getOkHttpClient(null);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("hqb","hqb__WordBookNetUtils__queryWord__onFailure" );
                if(queryListener != null){
                    queryListener.onWordQueryFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = getResponseBody(response);
                Log.v("hqb","hqb__WordBookNetUtils__queryWord__onResponse__result = " + result);
                if(queryListener != null){
                    queryListener.onWordQuerySuccess(result);
                }
            }
        });
    }

    /**
     * Sends a paged GET request; page and page_size are passed through unchanged, with no range
     * check.
     */
    public static void getWords(Context context, int page, int page_size, final WordListListener listListener) {
        PublicParams params = getPublicParams();
        String getWordsListUrl = DOMAIN + "v1/word_note/list?page=" + page + "&page_size=" + page_size +
                "&sn=" + params.sn + "&t=" + params.t + "&device_id=" + params.device_id + "&token=" + params.token;
        Log.v("hqb","hqb__WordBookNetUtils__getWords__url = " + getWordsListUrl.replace("&token=" + params.token, "&token=***"));

        Request request = new Request.Builder().url(getWordsListUrl).build();

        final OkHttpClient okHttpClient = getOkHttpClient(null);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("hqb","hqb__WordBookNetUtils__getWords__onFailure" );
                if(listListener != null){
                    listListener.onWordListFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = getResponseBody(response);
                Log.v("hqb","hqb__WordBookNetUtils__getWords__onResponse__result = " + result);
                if(listListener != null){
                    listListener.onWordListSuccess(result);
                }

            }
        });
    }

    /**
     * Posts the words as one form field string, so the caller decides how several words are
     * joined.
     */
    public static void deleteWords(Context context, String words, final WordDeleteListener deleteListener) {
        PublicParams params = getPublicParams();
        String deleteWordsUrl = DOMAIN + "v1/word_note/del?sn=" + params.sn + "&t=" + params.t + "&device_id=" + params.device_id + "&token=" + params.token;
        Log.v("hqb","hqb__WordBookNetUtils__deleteWords__url = " + deleteWordsUrl.replace("&token=" + params.token, "&token=***") + "__words = " + words);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("words",words)
                .build();

        Request request = new Request.Builder().url(deleteWordsUrl).method("POST", body).build();

        final OkHttpClient okHttpClient = getOkHttpClient(null);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("hqb","hqb__WordBookNetUtils__deleteWords__onFailure");
                if(deleteListener != null){
                    deleteListener.onWordDeleteFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = getResponseBody(response);
                Log.v("hqb","hqb__WordBookNetUtils__deleteWords__result = " + result);
                if(deleteListener != null){
                    deleteListener.onWordDeleteSuccess(result);
                }
            }
        });

    }

    /**
     * Reads the whole body into okio's buffer and decodes it with the charset from the
     * Content-Type header, falling back to UTF-8. For example, a header with no charset, or no
     * header at all, gives UTF-8.
     */
    public static String getResponseBody(Response response) {
        final Charset UTF8 = Charset.forName("UTF-8");
        String body = "";
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        MediaType contentType = responseBody.contentType();
        Charset charset = UTF8;
        if (contentType != null) {
            try {
                // An unknown charset name throws here; the catch keeps UTF-8 as the charset.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        // Reads from a clone so the source buffer itself is not used up by this read.
        body = buffer.clone().readString(charset);
        return body;
    }

    /**
     * Returns the cached client if one exists, ignoring the argument; otherwise it builds one.
     * Only the first call's interceptor choice takes effect.
     */
    public static OkHttpClient getOkHttpClient(Interceptor interceptor) {
        if(mOkHttpClient != null){
            return mOkHttpClient;
        }
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(new MyHttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.i("OkHttp====Message:" + message);
            }
        });
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);
        // A custom interceptor replaces both default interceptors, so no logging interceptor is
        // added on this path.
        if (interceptor != null) {
            mOkHttpClient = new OkHttpClient().newBuilder().
                    addInterceptor(interceptor).
                    readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).
                    writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).
                    connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).
                    build();
        } else {
            Log.v("hqb","hqb__WordBookNetUtils__getOkHttpClient__add SpeakTokenInterceptor");
            // Application interceptors run in the order they are added, so the logging interceptor
            // sees the request after SpeakTokenInterceptor has handled it.
            mOkHttpClient = new OkHttpClient().newBuilder().
                    addInterceptor(new SpeakTokenInterceptor()).
                    addInterceptor(loggingInterceptor).
                    readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).
                    writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).
                    connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).
                    build();
        }
        return mOkHttpClient;
    }

    /**
     * Builds a fresh PublicParams on each call by copying sn, t, device_id and token from the
     * current auth parameters, so every request uses current values.
     */
    public static PublicParams getPublicParams(){
        String uid = "";
        if(UserInfoHelper.getInstance().isUserLogin()){
            uid = UserInfoHelper.getInstance().getUserId();
        }
        Log.v("hqb","hqb__WordBookNetUtils__getPublicParams__uid = " + uid + "__uid = " + AppSharedPreferencesHelper.getUid());
        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam();
        PublicParams publicParams = new PublicParams();
        publicParams.sn = authParam.sn;
        publicParams.t = authParam.t;
        publicParams.device_id = authParam.device_id;
        publicParams.token = authParam.token;
        return publicParams;
    }

    /**
     * Each callback pair below gets the success method with the raw response string for any HTTP
     * response, or the fail method when the request fails with an IOException.
     */
    public static interface WordAddListener{
        public void onWordAddSuccess(String result);
        public void onWordAddFail();
    }

    public static interface WordQueryListener{
        public void onWordQuerySuccess(String result);
        public void onWordQueryFail();
    }
    public static interface WordListListener{
        public void onWordListSuccess(String result);
        public void onWordListFail();
    }

    public static interface WordDeleteListener{
        public void onWordDeleteSuccess(String result);
        public void onWordDeleteFail();
    }
}
