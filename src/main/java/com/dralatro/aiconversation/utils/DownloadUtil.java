/*
 * Downloads a file over HTTP into the directory given by BaseActivity.getVoiceDownloadRootPath,
 * using one OkHttpClient shared by all callers. If a non-empty file with the target name already
 * exists, the network is skipped. Otherwise the body is streamed into a sibling ".tmp" file, which
 * is renamed onto the target only after the whole body is written. A half-written download
 * therefore never appears under the final name. OkHttp runs onResponse on its own thread, and
 * every listener call, progress included, is posted to the main looper's Handler.
 */
package com.dralatro.aiconversation.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralatro.aiconversation.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 语音文件下载：存到语音下载目录，同名文件已存在时直接返回。回调在主线程。
 */
public class DownloadUtil {

    /**
     * volatile lets the double-checked locking in get() publish a fully built instance to other
     * threads.
     */
    private static volatile DownloadUtil downloadUtil;

    private final OkHttpClient okHttpClient;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Downloads url into the voice directory as fileName, reporting progress in percent.
     */
    public void downloadVoiceFile(Context context, String url, String fileName, OnDownloadListener listener) {
        File dir = BaseActivity.getVoiceDownloadRootPath(context);
        File file = new File(dir, fileName);
        // A zero-length file counts as missing and is downloaded again.
        if (file.exists() && file.length() > 0) {
            handler.post(() -> listener.onDownloadSuccess(file));
            return;
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-HTTP(S)
            // URL. It is reported through the listener instead of thrown to the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            handler.post(() -> listener.onDownloadFailed(e));
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File tmp = new File(dir, fileName + ".tmp");
                // try-with-resources closes the body on every path.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or a missing body takes the same catch as an I/O error.
                        // The temp file is deleted and the message carries the status code.
                        throw new IOException("download failed: " + response.code());
                    }
                    // contentLength is -1 when the server sends no length. Then no progress is
                    // posted, only success or failure.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(tmp)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // The percentage is computed in long arithmetic. For example, 4096
                                // of 10000 bytes gives 40. One post is made per chunk read, so the
                                // same percentage can be reported several times.
                                int progress = (int) (sum * 100 / total);
                                handler.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    // A failed rename is treated as a failed download. The catch then removes the
                    // ".tmp" file.
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                    handler.post(() -> listener.onDownloadSuccess(file));
                } catch (IOException e) {
                    tmp.delete();
                    handler.post(() -> listener.onDownloadFailed(e));
                }
            }
        });
    }
}
