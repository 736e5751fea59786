package com.dralatro.microcoursevideo.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.SpeakRetrofit;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests of the micro-course screens, on the video host (Constant.VIDEO_HOST), each signed with
 * device_id/t/sn (and token) like the other content requests. The raw JSON body is handed to the
 * listener on the main thread; a failed request or a non-2xx answer gives onFailure.
 */
public class MicroCourseNetUtils {

    private static final String TAG = "MicroCourseNetUtils";

    public enum ApiType {
        API_ALL_BOOK_INFO,
        API_BOOK_CATALOG,
        API_BOOK_VIDEO,
        API_JPSP_BOOK,
        API_JPSP_COURSE_DETAIL,
        API_LECTURE_VIDEO_EXAMPLES
    }

    public interface NetListener {
        void onSuccess(ApiType apiType, String response);

        void onFailure(ApiType apiType);
    }

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /** All micro-course (wkt) books. */
    public static void getAllBooksInfo(NetListener listener) {
        get(ApiType.API_ALL_BOOK_INFO, "wkt/books", listener);
    }

    /** The chapter tree of a book; pid 0 asks for the whole book. */
    public static void getBookCatalog(int bookId, int pid, NetListener listener) {
        get(ApiType.API_BOOK_CATALOG, "wkt/book/catalog", listener, "book_id", String.valueOf(bookId), "pid", String.valueOf(pid));
    }

    /** The videos of the given catalog ids (comma separated). */
    public static void getBookVideo(String ids, NetListener listener) {
        get(ApiType.API_BOOK_VIDEO, "wkt/videos", listener, "ids", ids);
    }

    /** The selected-video (jpsp) courses of the given ids (comma separated). */
    public static void getJpspCourseList(String ids, NetListener listener) {
        get(ApiType.API_JPSP_BOOK, "jpsp/courses", listener, "ids", ids);
    }

    /** Sections and videos of one selected-video course. */
    public static void getJpspCourseDetail(long bookId, NetListener listener) {
        get(ApiType.API_JPSP_COURSE_DETAIL, "jpsp/course/detail", listener, "book_id", String.valueOf(bookId));
    }

    /** The exercise questions of a lecture point. */
    public static void getLectureVideoExamples(String pointId, NetListener listener) {
        get(ApiType.API_LECTURE_VIDEO_EXAMPLES, "wkt/point/examples", listener, "point_id", pointId);
    }

    /**
     * The string at key, or def when the key is absent or null.
     */
    public static String getJsonobjectString(JSONObject jobj, String key, String def) {
        if (jobj == null || !jobj.has(key) || jobj.isNull(key)) {
            return def;
        }
        return jobj.optString(key, def);
    }

    private static void get(final ApiType apiType, String path, final NetListener listener, String... params) {
        HttpUrl.Builder url = HttpUrl.get(Constant.VIDEO_HOST + path).newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        for (Map.Entry<String, Object> entry : SpeakRetrofit.getAuthSignature().entrySet()) {
            url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, apiType + " failed", e);
                deliverFailure(apiType, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        Log.w(TAG, apiType + " http " + response.code());
                        deliverFailure(apiType, listener);
                        return;
                    }
                    final String body = response.body().string();
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(apiType, body);
                        }
                    });
                } catch (IOException e) {
                    Log.w(TAG, apiType + " read failed", e);
                    deliverFailure(apiType, listener);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverFailure(final ApiType apiType, final NetListener listener) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(apiType);
            }
        });
    }
}
