/*
 * Sends the word dictation HTTP requests and passes each raw response string to a listener. Every
 * request method appends signature values (sn, t, device_id) to its URL as query parameters,
 * enqueues the call asynchronously, reads the body with getResponseBody, and reports either that
 * string or a bare failure. The list and submit calls go to DOMAIN through the client cached by
 * getOkHttpClient; word details and records use WordBookNetUtils' domain, parameters and client
 * and also add a token. Callbacks run on OkHttp worker threads, so listeners must switch threads
 * before touching views.
 */
package com.dralatro.wordremember.util;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.dralatro.auth.Auth;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.interceptor.SpeakTokenInterceptor;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.WordBookNetUtils;
import com.dralatro.wordremember.data.WordRememberWordData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Properties;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单词听写、听说网络工具类
 */
public class WordRememberNetUtils {

    static Call mWordListCall;//获取听写（听说）列表的Call
    /**
     * Holds the latest submit call so the next submitProcess can cancel it; it is not cleared when
     * a call completes.
     */
    static Call mSubmitProcessCall;//提交听写（听说）进度的Call

    /**
     * Built once by getOkHttpClient and shared by the list and submit requests.
     */
    static OkHttpClient mOkHttpClient;

    /**
     * Base for the list and submit paths, which are appended with a leading slash.
     */
    public static final String DOMAIN = "https://api-speech-eval.example";
    //连接超时时间
    public static final int CONNECT_TIMEOUT = 10;
    //读取超时时间
    public static final int READ_TIMEOUT = 10;
    //写入超时时间
    public static final int WRITE_TIMEOUT = 10;

    /**
     * Fail callbacks carry no error detail. Submit callbacks get back the submitted data object,
     * so a caller can match each outcome to its group.
     */
    public interface NetListener {
        void onWordRememberListSuccess(String result);

        void onWordRememberListFail();

        void onSubmitProcessSuccess(WordRememberWordData data, String result);

        void onSubmitProcessFail(WordRememberWordData data);
    }

    /**
     * Returns the cached client when one exists, so the interceptor argument only matters on the
     * first call and any later argument is ignored.
     */
    public static OkHttpClient getOkHttpClient(Interceptor interceptor) {
        if (null != mOkHttpClient) {
            return mOkHttpClient;
        }
        // Request and response logging goes to Logger at the level set in Constant.
        MyHttpLoggingInterceptor logging = new MyHttpLoggingInterceptor(new MyHttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.i("OkHttp====Message:" + message);
            }
        });
        logging.setLevel(Constant.HttpLoggingInterceptorLevel);
        // A supplied interceptor is the only one added; neither SpeakTokenInterceptor nor logging
        // is installed on that client.
        if (interceptor != null) {
            mOkHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(interceptor)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        } else {
            mOkHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(new SpeakTokenInterceptor())
                    .addInterceptor(logging)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * Reads sn, device_id and t from the Auth signature Properties; a missing key yields null,
     * which shows up as the text null in URLs. token is not set here.
     */
    public static com.dralatro.wordremember.util.PublicParams getPublicParams() {
        Properties properties = Auth.getSignature();
        com.dralatro.wordremember.util.PublicParams params = new com.dralatro.wordremember.util.PublicParams();
        params.sn = properties.getProperty("sn");
        params.device_id = properties.getProperty("device_id");
        params.t = properties.getProperty("t");

        return params;
    }

    public static String getUid() {
        return AppSharedPreferencesHelper.getUid();
    }

    //获取记忆听写（听说）列表
    public static void getWordRememberList(final NetListener netListener, int stageType) {
        if (mWordListCall != null) {
            mWordListCall.cancel();
        }
        com.dralatro.wordremember.util.PublicParams publicParams = getPublicParams();
        // Values are inserted as they are, without encoding, so they must already be URL-safe;
        // e.g. the URL ends "...&userId=U&stageType=2".
        String url = DOMAIN + "/getProcessByUserId" + "?sn=" + publicParams.sn + "&t=" + publicParams.t +
                "&device_id=" + publicParams.device_id + "&userId=" + getUid() + "&stageType=" + stageType;
        Log.v("wrm", "wrm__WordRememberNetUtils__getWordRememberList__url = " + url);
        Request request = new Request.Builder().url(url).build();
        // Any HTTP status reaches onResponse, so error replies also go to the success callback as
        // text for the listener to judge.
        getOkHttpClient(null).newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("wrm", "wrm__WordRememberNetUtils__getWordRememberList__onFailure");
                if (null != netListener) {
                    netListener.onWordRememberListFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = getResponseBody(response);
                Log.v("wrm", "wrm__WordRememberNetUtils__getWordRememberList__onResponse__result = " + result);
                if (null != netListener) {
                    netListener.onWordRememberListSuccess(result);
                }
            }
        });
    }

    //提交听写（听说）进度
    public static void submitProcess(final WordRememberWordData data, final NetListener netListener) {
        // Builds e.g.
        // {"moduleId":"m1","exerciseCount":3,"correctWordList":["a"],"incorrectWordList":["b"]},
        // where null or empty lists become empty arrays. A JSONException is only logged, and
        // whatever was put before it is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("moduleId", data.moduleId);
            jsonObject.put("exerciseCount", data.exerciseCount);
            JSONArray rightArray = new JSONArray();
            if (data.graspWordList != null && data.graspWordList.size() > 0) {
                for (String word : data.graspWordList) {
                    rightArray.put(word);
                }
            }
            jsonObject.put("correctWordList", rightArray);
            JSONArray falseArray = new JSONArray();
            if (data.notGraspWordList != null && data.notGraspWordList.size() > 0) {
                for (String word : data.notGraspWordList) {
                    falseArray.put(word);
                }
            }
            jsonObject.put("incorrectWordList", falseArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.dralatro.wordremember.util.PublicParams publicParams = getPublicParams();
        // userId is not in this query; it travels as a form part instead.
        String url = DOMAIN + "/submitProcessByUserId" + "?sn=" + publicParams.sn + "&t=" + publicParams.t + "&device_id=" + publicParams.device_id;
        Log.v("wrm", "wrm__WordRememberNetUtils__submitProcess__resultObject = " + jsonObject.toString());
        // Multipart form whose two text fields carry the user id and the progress JSON.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", String.valueOf(getUid()))
                .addFormDataPart("userSubmitInfo", jsonObject.toString())
                .build();
        Request request = new Request.Builder().url(url).method("POST", requestBody).build();
        //取消上一次未完成的提交
        if (mSubmitProcessCall != null) {
            // OkHttp still calls onFailure for a canceled call, so the listener may get
            // onSubmitProcessFail with the superseded data.
            mSubmitProcessCall.cancel();
            mSubmitProcessCall = null;
        }
        // Stored before enqueue so that a submit made before this one finishes can cancel it.
        mSubmitProcessCall = getOkHttpClient(null).newCall(request);
        mSubmitProcessCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("wrm", "wrm__WordRememberNetUtils__submitProcess__onFailure");
                if (null != netListener) {
                    netListener.onSubmitProcessFail(data);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = getResponseBody(response);
                Log.v("wrm", "wrm__WordRememberNetUtils__submitProcess__onResponse__result = " + result);
                if (null != netListener) {
                    netListener.onSubmitProcessSuccess(data, result);
                }
            }
        });
    }

    /**
     * Reads the whole body into its buffer and decodes it with the charset named in Content-Type,
     * falling back to UTF-8.
     */
    public static String getResponseBody(Response response) {
        Charset UTF8 = Charset.forName("UTF-8");
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        try {
            // request(Long.MAX_VALUE) pulls until end of stream; an IOException is only logged, so
            // whatever was buffered is decoded, possibly a partial body.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        String result;

        MediaType contentType = body.contentType();
        Charset charset = UTF8;

        if (contentType != null) {
            try {
                // charset(UTF8) returns UTF-8 when the header names no charset; an unknown charset
                // name throws and UTF-8 is kept.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        // Reading from a clone leaves the source buffer's bytes in place.
        result = buffer.clone().readString(charset);
        return result;
    }

    public interface WordInfoListener {
        void onGetWordDetailInfoSuccess(String result);

        void onGetWordDetailInfoFail();
    }

    //获取单词详细信息
    public static void getWordsInfo(Context context, String ids, final WordInfoListener wordInfoListener) {
        // Uses WordBookNetUtils' domain, signature values and client rather than this class's; ids
        // goes into the query as given, and its path is appended without a leading slash.
        com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicParams publicParams = WordBookNetUtils.getPublicParams();
        String urlWithoutToken = WordBookNetUtils.DOMAIN + "v1/homework/std_words?words=" + ids
                + "&sn=" + publicParams.sn
                + "&t=" + publicParams.t
                + "&device_id=" + publicParams.device_id;
        // The token is added only to the URL that is sent; the log line prints urlWithoutToken, so
        // the token stays out of the log.
        String url = urlWithoutToken
                + "&token=" + publicParams.token;
        Log.v("wrm", "wrm__WordRememberNetUtils__getWordsInfo__url = " + urlWithoutToken);
        Request request = new Request.Builder().url(url).build();
        // The call is not kept, so repeated requests all run and each result reaches the listener.
        WordBookNetUtils.getOkHttpClient(null).newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("wrm", "wrm__WordRememberNetUtils__getWordsInfo__onFailure");
                if (wordInfoListener != null) {
                    wordInfoListener.onGetWordDetailInfoFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = getResponseBody(response);
                Log.v("wrm", "wrm__WordRememberNetUtils__getWordsInfo__onResponse__result = " + result);
                if (wordInfoListener != null) {
                    wordInfoListener.onGetWordDetailInfoSuccess(result);
                }
            }
        });
    }

    public interface WordRememberRecordListener {

        void onWordRememberRecordSuccess(String result);

        void onWordRememberRecordFail();

    }

    //获取同一个组别的听写、听说记录
    public static void getWordRememberRecord(int stage, String unit, int exercise_mode, int page, int page_size, final WordRememberRecordListener wordRememberRecordListener) {
        // Builds the record list query from stage, unit, mode and paging values, appending each as
        // given.
        com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicParams publicParams = WordBookNetUtils.getPublicParams();
        String urlWithoutToken = WordBookNetUtils.DOMAIN + "v1/word_exercise_std/list?stage=" + stage
                + "&unit=" + unit
                + "&exercise_mode=" + exercise_mode
                + "&page=" + page
                + "&page_size=" + page_size
                + "&sn=" + publicParams.sn
                + "&t=" + publicParams.t
                + "&device_id=" + publicParams.device_id;
        // Same token handling as getWordsInfo: only the URL that is sent carries it.
        String url = urlWithoutToken
                + "&token=" + publicParams.token;
        Log.v("wrm", "wrm__WordRememberNetUtils__getWordRememberRecord__url = " + urlWithoutToken);
        Request request = new Request.Builder().url(url).build();
        WordBookNetUtils.getOkHttpClient(null).newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("wrm", "wrm__WordRememberNetUtils__getWordRememberRecord__onFailure");
                if (null != wordRememberRecordListener) {
                    wordRememberRecordListener.onWordRememberRecordFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The raw text is handed over unparsed, and the listener decides success from its
                // content.
                String result = getResponseBody(response);
                Log.v("wrm", "wrm__WordRememberNetUtils__getWordRememberRecord__onResponse__result = " + result);
                if (null != wordRememberRecordListener) {
                    wordRememberRecordListener.onWordRememberRecordSuccess(result);
                }
            }
        });
    }

}
