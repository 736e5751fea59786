/*
 * Resolves image sources from HTML into drawables for a TextView: getDrawable rewrites the source
 * through the optional HtmlImageLoader, wraps a download-or-cache lookup in a FutureTask, submits
 * it to the shared ExecutorImpManager and blocks until it yields a File. That file is decoded
 * through BitmapUtil, or replaced by an error drawable, and wrapped in an ImageDrawable whose
 * bounds come from the requested size, the intrinsic size and the loader's maximum width. Remote
 * images are saved under the context cache directory, so later calls reuse the file. setTextView
 * must be called before any drawable is requested, since sizing, decoding and the cache path all
 * read it.
 */
package com.dralatro.richtextview.htmltext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dralatro.richtextview.BitmapUtil;
import com.dralatro.richtextview.ExecutorImpManager;
import com.dralatro.richtextview.Util;
import com.dralatro.richtextview.getfromnative.Html;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.FutureTask;

public class HtmlImageGetter implements Html.ImageGetter {

    /**
     * Supplies context, resources and display density; it must be set before getDrawable or
     * getErrorDrawable runs.
     */
    private TextView textView;
    /**
     * Optional; when null, sources are used unchanged and no width cap is applied.
     */
    private HtmlImageLoader imageLoader;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Wraps the loaded drawable so its bounds can be set after creation; setDrawable must run
     * before the intrinsic size getters, which dereference mDrawable without a null check.
     */
    public class ImageDrawable extends BitmapDrawable {

        private Drawable mDrawable;
        /**
         * Marks that the wrapped drawable is the error placeholder rather than the requested
         * image.
         */
        boolean isError = false;

        public void setDrawable(Drawable drawable, boolean scale, ImageSize imageSize) {
            setDrawable(drawable, scale, imageSize, false);
        }

        public void setDrawable(Drawable drawable, boolean scale, ImageSize imageSize, boolean isNewUrl) {
            this.mDrawable = drawable;
            // A null drawable collapses to zero bounds, so the image takes no space in the text.
            if (this.mDrawable == null) {
                setBounds(0, 0, 0, 0);
                return;
            }

            // A missing loader yields maxWidth 0, which turns off the width cap below.
            int maxWidth = imageLoader == null ? 0 : imageLoader.getMaxWidth();
            boolean fitWidth = imageLoader != null && imageLoader.fitWidth();

            int w = 0;
            int h = 0;
            if (scale) {
                // Each dimension is chosen on its own: a size of (0, 50) keeps the intrinsic width
                // but sets the height to 50 dp, while a negative value in either makes the size
                // invalid and both fall back to intrinsic.
                if (imageSize != null && imageSize.valid()) {
                    if (imageSize.width <= 0) {
                        //有图片，没设定宽高
                        w = getIntrinsicWidth(isNewUrl);
                    } else {
                        //有图片，有设定宽高
                        w = dp2px(imageSize.width);
                    }

                    if (imageSize.height <= 0) {
                        //有图片，没设定宽高
                        h = getIntrinsicHeight(isNewUrl);
                    } else {
                        //有图片，有设定宽高
                        h = dp2px(imageSize.height);
                    }
                } else {
                    w = getIntrinsicWidth(isNewUrl);
                    h = getIntrinsicHeight(isNewUrl);
                }
            } else {
                w = getIntrinsicWidth(isNewUrl);
                h = getIntrinsicHeight(isNewUrl);
            }

            // Scales to maxWidth keeping the aspect ratio, shrinking wider images and, when
            // fitWidth is set, enlarging narrower ones too: with maxWidth 300, a 600x400 image
            // becomes 300x200, and under fitWidth a 100x50 one becomes 300x150.
            if (w > 0 && h > 0 && maxWidth > 0 && (w > maxWidth || fitWidth)) {
                float rate = (float) h / (float) w;
                w = maxWidth;
                h = (int) (maxWidth * rate);
            }

            // The wrapped drawable and this wrapper get the same bounds, so the space reserved
            // matches the area drawn.
            mDrawable.setBounds(0, 0, w, h);
            this.setBounds(0, 0, w, h);
        }

        // cached images are drawn at twice their intrinsic size
        public int getIntrinsicWidth(boolean isNewUrl) {
            if (isNewUrl) {
                return mDrawable.getIntrinsicWidth() * 2;
            }
            return mDrawable.getIntrinsicWidth();
        }

        public int getIntrinsicHeight(boolean isNewUrl) {
            if (isNewUrl) {
                return mDrawable.getIntrinsicHeight() * 2;
            }
            return mDrawable.getIntrinsicHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            // Skips a missing or recycled bitmap, since Canvas throws when asked to draw a
            // recycled one.
            if (mDrawable != null) {
                if (mDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) mDrawable).getBitmap();
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                }
                mDrawable.draw(canvas);
            }
        }

        public boolean isError() {
            return isError;
        }

        public void setError(boolean error) {
            isError = error;
        }

        /**
         * Rounds to the nearest pixel: at density 2.0, 10.3 dp gives 10.3 * 2 + 0.5 = 21.1,
         * truncated to 21.
         */
        private int dp2px(float dpValue) {
            final float scale = textView.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }

    public static class ImageSize {

        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public boolean valid() {
            return width >= 0 && height >= 0;
        }
    }

    @Override
    public ImageDrawable getDrawable(final String source, int width, int height) {
        // Zero or negative sizes are passed through unchanged; ImageDrawable.setDrawable decides
        // how each one is treated.
        final ImageSize imageSize = new ImageSize(width, height);
        try {

            final ImageDrawable drawable = new ImageDrawable();

            String finalSource = source;
            if (imageLoader != null) {
                finalSource = imageLoader.getImgUrl(source);
            }

            // The tag identifies this request to the executor and is removed again when a download
            // finishes.
            final String tag = createImageTag(finalSource);

            FutureTask<File> task = getFutureFile(finalSource, tag);

            ExecutorImpManager executor = ExecutorImpManager.getInstance();
            executor.remove(task);
            executor.execute(task, tag);

            BitmapDrawable bitmapDrawable = null;
            // Blocks the calling thread until the lookup or download completes; a null file means
            // no image could be obtained.
            File file = task.get();
            // Whether BitmapUtil already holds this source selects its cache over a fresh decode,
            // and the same flag is passed on as isNewUrl for sizing.
            boolean found = BitmapUtil.hasImage(finalSource);
            if (file != null) {
                if (found) {
                    bitmapDrawable = BitmapUtil.getDrawableFromCache(file.getAbsolutePath(), textView.getContext());
                } else {
                    bitmapDrawable = BitmapUtil.newDrawable(textView.getResources(), file.getAbsolutePath(), textView.getContext());
                }
            }
            boolean isError = false;
            // Falls back to the error placeholder when there is no file or decoding returned null,
            // and flags the result so callers can tell.
            if (bitmapDrawable == null) {
                bitmapDrawable = (BitmapDrawable) Util.INSTANCE
                        .getErrorDrawable(textView.getContext());
                isError = true;
            }
            drawable.setDrawable(bitmapDrawable, true, imageSize, found);
            drawable.setError(isError);
            return drawable;
        } catch (Exception e) {
            Logger.e(e, "getDrawable error");
        }
        return getErrorDrawable(imageSize);
    }

    @Override
    public ImageDrawable getErrorDrawable(HtmlImageGetter.ImageSize imageSize) {
        ImageDrawable drawable = new ImageDrawable();
        drawable.setDrawable(Util.INSTANCE.getErrorDrawable(textView.getContext()), true, imageSize);
        drawable.setError(true);
        return drawable;
    }

    /**
     * Builds, without running, a task that returns a local file for the URL: remote URLs map to a
     * path under the cache directory and are downloaded there if absent or empty, while other
     * values are treated as file paths and returned only if they already hold data.
     */
    private FutureTask<File> getFutureFile(final String url, final String tag) {
        return new FutureTask<>(() -> {
            String finalUrl;
            File cacheDir = textView.getContext().getCacheDir();
            if (url.startsWith("http")) {
                finalUrl = cacheDir.getAbsolutePath()
                        + "/img_cache" + url.replaceFirst("https?://", "");
            } else {
                finalUrl = url;
            }

            File filePath = new File(finalUrl);
            // The canonical-path check keeps segments such as .. in the URL from placing the file
            // outside the cache directory.
            if (url.startsWith("http") && !isInDirectory(cacheDir, filePath)) {
                Logger.e("getFutureFile cache path outside cache dir:" + url);
                return null;
            }
            ByteArrayOutputStream bos = null;
            InputStream is;
            HttpURLConnection conn = null;

            Logger.i("getFutureFile filePath:" + url + ",finalUrl:" + finalUrl);

            //bitmap加入缓存,可以提供第二次访问的速度
            //在该地址下创建图片文件
            if (filePath.exists() && filePath.length() > 0) {
                //如果文件存在直接获取

                Logger.i("getFutureFile file is exist");
                return filePath;
            } else {
                // An empty file left by an earlier attempt is deleted so the image is fetched
                // again.
                if (filePath.exists()) {
                    filePath.delete();
                }
                if (!url.startsWith("http")) {
                    return null;
                }
                // the parent directory must exist before the output stream is opened
                if (filePath.getParentFile() != null
                        && !filePath.getParentFile().exists()) {
                    filePath.getParentFile().mkdirs();
                }
                // The file is created before the request, so a failed or non-200 download can
                // leave an empty file, which the length check above replaces on the next call.
                try (FileOutputStream fos = new FileOutputStream(filePath)) {
                    URL imageUrl = new URL(url);
                    conn = (HttpURLConnection) imageUrl.openConnection();
                    //对网络连接进行配置
                    conn.setDoInput(true);
                    //不使用图片缓存
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(20 * 1000);
                    conn.setReadTimeout(20 * 1000);
                    //获取返回码
                    int responseCode = conn.getResponseCode();
                    Logger.d("getFutureFile responseCode:" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();

                        BufferedInputStream in = new BufferedInputStream(is);
                        bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // The whole body is buffered in memory and written to the file only after
                        // the stream ends.
                        while ((len = in.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        in.close();

                        // 将ByteArrayOutputStream写入文件
                        bos.writeTo(fos);
                        return filePath;
                    } else {
                        Logger.e("getFutureFile responseCode:" + responseCode);
                    }
                } catch (SocketTimeoutException e) {
                    Logger.e(e, "Socket timeout occurred.");
                    return filePath;
                } catch (Exception e) {
                    Logger.e(e, "An error occurred while fetching the image.");
                } finally {

                    if (conn != null) {
                        conn.disconnect();
                    }

                    // 释放字节流
                    if (bos != null) {
                        try {
                            bos.flush();
                            bos.reset();
                            bos.close();
                        } catch (IOException e) {
                            Logger.e(e, "Error closing ByteArrayOutputStream.");
                        }
                    }
                    // Runs after every download attempt, whatever its outcome, so the executor
                    // drops this request's tag.
                    ExecutorImpManager.getInstance().remove(tag);
                }
            }
            return null;
        });
    }

    /**
     * Compares canonical paths and appends a separator to the directory, so a sibling such as
     * /data/cache2 does not count as inside /data/cache.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 图片同步创建图片tag
     *
     * @param imagePath 图片地址
     */
    public String createImageTag(String imagePath) {
        if (imagePath == null) {
            imagePath = "";
        }
        // Appends a random suffix from 0 to 99, so repeated calls for one path usually get
        // distinct tags but can collide: a.png may become a.png37.
        return imagePath + (int) (Math.random() * 100);
    }
}
