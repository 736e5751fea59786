/*
 * Caches encoded image bytes in one DiskLruCache opened in the constructor, naming each entry by
 * the MD5 hex that hashKey makes from the key. Both put methods write the entry's single file
 * through an editor and commit it, aborting the edit on an I/O error. getBitmap and containsKey
 * look up the same hashed key. clearCache replaces mDiskCache with a freshly opened empty cache.
 */
package com.dralatro.bbs.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk cache of downloaded image bytes in the app's cache directory (a sub-folder named
 * uniqueName), bounded in size, on Glide's DiskLruCache. Keys are hashed to file-safe names.
 */
public class DiskLruImageCache {
    /**
     * DiskLruCache discards its stored entries when the version given at open differs from the one
     * in its journal, so raising this empties existing caches.
     */
    private static final int APP_VERSION = 1;
    /**
     * One file per entry, hence index 0 in every read and write.
     */
    private static final int VALUE_COUNT = 1;

    private DiskLruCache mDiskCache;
    private final Bitmap.CompressFormat mCompressFormat;
    private final int mCompressQuality;

    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize,
                             Bitmap.CompressFormat compressFormat, int quality) throws IOException {
        File dir = new File(context.getCacheDir(), uniqueName);
        mDiskCache = DiskLruCache.open(dir, APP_VERSION, VALUE_COUNT, diskCacheSize);
        mCompressFormat = compressFormat;
        mCompressQuality = quality;
    }

    /** Stores the raw (encoded) image bytes under key. */
    public void put(String key, byte[] data) {
        DiskLruCache.Editor editor = null;
        try {
            // A null editor means DiskLruCache will not open an edit for this key now, and the
            // data is simply not stored.
            editor = mDiskCache.edit(hashKey(key));
            if (editor == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                out.write(data);
            }
            // Only after commit does the entry become readable; aborting drops a half-written
            // file.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
        }
    }

    /** Stores a bitmap, encoded with the format and quality given at construction. */
    public void put(String key, Bitmap bitmap) {
        DiskLruCache.Editor editor = null;
        try {
            editor = mDiskCache.edit(hashKey(key));
            if (editor == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                bitmap.compress(mCompressFormat, mCompressQuality, out);
            }
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
        }
    }

    /** Decodes the cached image scaled down towards width x height; null when absent or broken. */
    public Bitmap getBitmap(String key, int width, int height) {
        try {
            DiskLruCache.Value value = mDiskCache.get(hashKey(key));
            // No committed entry for the hashed key gives null; exceptions from reading or
            // decoding are logged and also give null.
            if (value == null) {
                return null;
            }
            return Util.decodeBitmap(value.getFile(0).getAbsolutePath(), width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean containsKey(String key) {
        try {
            return mDiskCache.get(hashKey(key)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public void clearCache() {
        // DiskLruCache.delete closes the cache and removes its files, so the directory and size
        // limit are read first and used to open an empty cache in the same place.
        File dir = mDiskCache.getDirectory();
        long maxSize = mDiskCache.getMaxSize();
        try {
            mDiskCache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mDiskCache = DiskLruCache.open(dir, APP_VERSION, VALUE_COUNT, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            mDiskCache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String hashKey(String key) {
        try {
            // MD5 of the UTF-8 key gives 16 bytes, written as 32 lowercase hex digits, which keeps
            // any key file-safe and of fixed length.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Fallback name is the key's hash code with the sign bit cleared, always a
            // non-negative decimal; e.g. -5 becomes 2147483643.
            return String.valueOf(key.hashCode() & 0x7fffffff);
        }
    }
}
