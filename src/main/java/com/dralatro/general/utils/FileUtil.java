/*
 * Fetches a resource through the app's shared Retrofit client and writes the whole response body
 * to a local path, with a helper that adds a trailing slash to paths. Both downloadFile forms
 * subscribe on the RxJava io scheduler. The two-callback form observes on the Android main thread,
 * so the body is read and written there and both callbacks run there. The one-callback form writes
 * on an io thread, posts only success to the main handler, and reports no failure. The body is
 * read fully into memory, then replaces the file's content.
 */
package com.dralatro.general.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.retrofit.EngTest.Request_ResourceByPath;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileUtil {

    public static final String TAG = FileUtil.class.getName();

    /**
     * Null or empty input is returned unchanged; "a/b" becomes "a/b/", and "a/b/" stays as is.
     */
    public static String endWithFileSeparator(String filePath) {
        if(TextUtils.isEmpty(filePath)) return filePath;
        if (!filePath.endsWith("/")) {
            return filePath + "/";
        }
        return filePath;
    }

    public static void downloadFile(String url, String savePath, Consumer<String> success) {
        final Request_ResourceByPath request = MyRetrofit.getInstance().createRequest(Request_ResourceByPath.class);
        request.getNetResource(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; success is never called, and the caller gets
                        // no other signal.
                        Logger.e(e, "requestResourceByPth: onError: " , e);
                    }

                    @Override
                    public void onNext(ResponseBody resourceBody) {
                        Logger.i("onNext: ");
                        OutputStream os = null;
                        try {
                            File file = new File(savePath);
                            // A savePath with no directory part makes getParentFile() return null;
                            // the resulting exception is caught below and only logged.
                            if(!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            if(!file.exists()) {
                                file.createNewFile();
                            }
                            // FileOutputStream truncates an existing file, so earlier content is
                            // replaced, not appended.
                            os = new FileOutputStream(file);
                            // bytes() loads the entire body into memory before anything is
                            // written.
                            byte[] bytes = resourceBody.bytes();
                            os.write(bytes);
                            os.flush();
                            // 回调切换到主线程
                            if(success != null) BaseApplication.getInstance().getMainHandler().post(()->{
                                if(success != null) success.accept(savePath);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (os != null) {
                                try {
                                    // Closing in finally releases the file handle even when
                                    // reading or writing throws.
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    public static void downloadFile(String url, String savePath
            , Consumer<String> success
            , Consumer<String> failed) {
        final Request_ResourceByPath request = MyRetrofit.getInstance().createRequest(Request_ResourceByPath.class);
        request.getNetResource(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "requestResourceByPth: onError: " , e);
                        if (failed != null) {
                            // e.getMessage() may be null, so failed can receive null.
                            failed.accept(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResponseBody resourceBody) {
                        Logger.i("onNext: ");
                        OutputStream os = null;
                        try {
                            File file = new File(savePath);
                            if(!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            if(!file.exists()) {
                                file.createNewFile();
                            }
                            os = new FileOutputStream(file);
                            byte[] bytes = resourceBody.bytes();
                            os.write(bytes);
                            os.flush();
                            if (success != null) {
                                // success runs on the main thread before the finally block closes
                                // the stream. An exception thrown by success itself is caught
                                // below, so failed is also called.
                                success.accept(savePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (failed != null) {
                                // Any failure creating or writing the file reaches failed with the
                                // exception's message, which may be null.
                                failed.accept(e.getMessage());
                            }
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

}
