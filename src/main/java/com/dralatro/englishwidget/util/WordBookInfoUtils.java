package com.dralatro.englishwidget.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import static com.dralatro.hanziwidget.util.WordBookInfoUtils.COLUMN_ADD_TIME;
import static com.dralatro.hanziwidget.util.WordBookInfoUtils.COLUMN_NAME;
import static com.dralatro.hanziwidget.util.WordBookInfoUtils.COLUMN_UID;
import static com.dralatro.hanziwidget.util.WordBookInfoUtils.COLUMN_WORD_TYPE;

/**
 * The user's entries in the word-book app's provider (the same provider and columns as the hanzi
 * widget's WordBookInfoUtils), per user id.
 */
public class WordBookInfoUtils {

	/** True when the user already has this word; false also when the provider can't be read. */
	public static boolean queryIsExist(Context context, int uid, String word) {
		ContentResolver resolver = context.getContentResolver();
		try (Cursor cursor = resolver.query(com.dralatro.hanziwidget.util.WordBookInfoUtils.uri, null,
				COLUMN_UID + " = ? AND " + COLUMN_NAME + " = ?",
				new String[]{String.valueOf(uid), word}, null)) {
			return cursor != null && cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Adds the word for the user: 0 added, -1 failed, -2 the word-book app is not installed. */
	public static int add(Context context, int uid, String word, int wordType) {
		if (!com.dralatro.hanziwidget.util.WordBookInfoUtils.checkIsInstall(context,
				com.dralatro.hanziwidget.util.WordBookInfoUtils.packageName)) {
			return -2;
		}
		try {
			ContentValues values = new ContentValues();
			values.put(COLUMN_UID, uid);
			values.put(COLUMN_NAME, word);
			values.put(COLUMN_ADD_TIME, com.dralatro.hanziwidget.util.WordBookInfoUtils.timeYMDInDay(System.currentTimeMillis()));
			values.put(COLUMN_WORD_TYPE, wordType);
			return context.getContentResolver().insert(com.dralatro.hanziwidget.util.WordBookInfoUtils.uri, values) != null ? 0 : -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
