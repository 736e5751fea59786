/*
 * Reads facts about content URIs. getMimeType asks the content resolver for the MIME column and
 * falls back to MediaMetadataRetriever; the image and video checks test its prefix. Durations come
 * from the retriever in milliseconds, and file names come from DocumentFile. Every retriever is
 * released through releaseRetriever, which rethrows checked exceptions without declaring them.
 */
package com.dralatro.general.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

public class UriUtil {

    public static boolean isImageUri(Context context, Uri uri) {
        String mimeType = getMimeType(context, uri);
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideoUri(Context context, Uri uri) {
        String mimeType = getMimeType(context, uri);
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * Returns the resolver's MIME column when it is non-empty; otherwise it tries the retriever.
     * It returns null when both fail, and query or retriever exceptions are swallowed.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType = null;
        if (context == null || uri == null) {
            return null;
        }

        // 使用 Cursor 查询以获取 MIME 类型
        String[] projection = {MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                if (columnIndex != -1) {
                    mimeType = cursor.getString(columnIndex);
                    // 确保返回的 MIME 类型不为空
                    if (mimeType != null && !mimeType.isEmpty()) {
                        return mimeType;
                    }
                }
            }
        } catch (Exception e) {
        }

        // 尝试使用 MediaMetadataRetriever 获取 MIME 类型
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } catch (Exception e) {
            mimeType = null;
        } finally {
            releaseRetriever(retriever); // 释放资源
        }

        return mimeType;
    }

    /**
     * Returns the duration in milliseconds, or -1 when the key is missing, the value does not
     * parse or the retriever throws. An exception from the release in finally replaces the return
     * value.
     */
    public static long getVideoUriDuration(Context context, Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, videoUri);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // 确保持续时间字符串有效
            if (durationStr != null) {
                return Long.parseLong(durationStr);
            }
        } catch (Exception e) {
        } finally {
            releaseRetriever(retriever); // 释放资源
        }
        return -1; // 如果无法获取，返回 -1
    }

    public static String getFileNameFromUri(Context context, Uri fileUri) {
        if (context == null || fileUri == null) {
            return null;
        }

        // 使用 DocumentFile 来获取文件名
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, fileUri);
        if (documentFile == null) {
            return null; // 返回 null 表示找不到文件
        }

        // 返回文件名，可能为 null 或空字符串
        return documentFile.getName();
    }

    // 新版 SDK 中 release() 声明了 IOException，这里不做处理直接向外抛出
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            UriUtil.<RuntimeException>throwUnchecked(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
