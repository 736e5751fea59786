/*
 * Static helpers for streams, files and bitmaps. The four decodeBitmap overloads share one
 * two-pass scheme: a bounds-only decode fills outWidth and outHeight, computeSampleSize turns
 * those and the requested width and height into an inSampleSize, and a second decode returns the
 * scaled bitmap or throws. The InputStream overload buffers the stream and hands the bytes to the
 * byte-array overload. The other methods read a Reader into a String, empty a directory tree, and
 * close resources while dropping checked exceptions.
 */
package com.dralatro.bbs.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

public final class Util {
    /**
     * Charset constants looked up once when the class loads.
     */
    static final Charset US_ASCII = Charset.forName("US-ASCII");
    static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Reads in 1024-char chunks until read returns -1. The finally block closes the reader even
     * when a read throws, so the caller gives up ownership of the reader.
     */
    static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Deletes the contents of {@code dir}. Throws an IOException if any file
     * could not be deleted, or if {@code dir} is not a readable directory.
     */
    static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            // Directories are emptied first because File.delete returns false on a non-empty
            // directory. The first failure aborts the loop and leaves the remaining entries in
            // place.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /** Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null. */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 计算图片解码的采样率
     */
    public static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {

        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        // Rounds up to a power of two when the size is at most 8, so 5 doubles 1, 2, 4, 8 and
        // becomes 8. Above 8 it rounds up to a multiple of 8, so 12 gives (12+7)/8*8 = 16. A size
        // of 0 or less stays 1.
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that keeps the decoded pixel count within maxNumOfPixels,
     * and upperBound is the largest factor that keeps both sides at least minSideLength; -1 turns
     * either limit off. For example, a 4000x3000 image with 600 and 480000 gives lowerBound
     * ceil(sqrt(25)) = 5 and upperBound min(6, 5) = 5, so the result is 5.
     */
    private static int computeInitialSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits set, the upper bound wins, so the image shrinks as far as the minimum
        // side allows.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Both passes read through the descriptor of one stream. If decoding fails, the file at path
     * is deleted before throwing. The stream is closed in finally, and a close failure is only
     * printed.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) throws Exception {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            final Options options = new Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);

            // A non-positive width or height skips scaling. Otherwise the shorter requested side
            // is the minimum side length and width*height is the pixel budget.
            if (width > 0 && height > 0) {
                int minSideLength = Math.min(width, height);
                int maxNumOfPixels = width * height;
                options.inSampleSize = Util.computeSampleSize(options, minSideLength, maxNumOfPixels);
            } else {
                options.inSampleSize = 1;
            }

            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            if (bitmap == null) {
                File file = new File(path);
                file.delete();
                System.err.println("decodeImageFile: decode Image failed, path=" + path);
                throw new Exception("decode image failed");
            }
            return bitmap;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the same two passes as the path overload against a resource id, and no file is touched
     * on failure.
     */
    public static Bitmap decodeBitmap(Resources r, int id, int width, int height) throws Exception {
        final Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(r, id, options);

        if (width > 0 && height > 0) {
            int minSideLength = Math.min(width, height);
            int maxNumOfPixels = width * height;
            options.inSampleSize = Util.computeSampleSize(options, minSideLength, maxNumOfPixels);
        } else {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeResource(r, id, options);
        if (bitmap == null) {
            System.err.println("decodeResource: decode Image failed");
            throw new Exception("decode image failed");
        }
        return bitmap;
    }

    public static Bitmap decodeBitmap(byte[] buf, int width, int height) throws Exception {
        final Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buf, 0, buf.length, options);
        System.out.println("decodeByte[]: bound w=" + options.outWidth + " h=" + options.outHeight);
        if (width > 0 && height > 0) {
            int minSideLength = Math.min(width, height);
            int maxNumOfPixels = width * height;
            options.inSampleSize = Util.computeSampleSize(options, minSideLength, maxNumOfPixels);
        } else {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        options.inPurgeable = true;
        Bitmap bm = BitmapFactory.decodeByteArray(buf, 0, buf.length, options);
        if (bm == null) {
            System.err.println("decodeByte[]: decode Image failed");
            throw new Exception("decode image failed");
        }
        return bm;
    }
    
    /**
     * 解码输入流
     */
    public static Bitmap decodeBitmap(InputStream is, int width, int height) throws Exception {
            // Copies the stream into memory in 4096-byte reads and throws once more than 4 * 1024
            // * 1024 = 4194304 bytes have arrived. The stream is not closed here, so the caller
            // keeps ownership of it.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int read_cnt = 0;
            int read_cnt_total = 0;
            while ((read_cnt = is.read(buf)) != -1) 
            {
                baos.write(buf, 0, read_cnt);
                read_cnt_total += read_cnt;
                if (read_cnt_total > 4 * 1024 * 1024) 
                {
                    throw new Exception("image file size is larger than 4M, obort decode");
                }
            }
            // Buffering lets both decode passes read the same bytes.
            byte[] data = baos.toByteArray();
            return decodeBitmap(data, width, height);
    }
}
