/*
 * Reads and writes word entries in another package's content provider at a fixed URI, matching
 * rows by the name column. add and delete first check through PackageManager that the provider's
 * package is installed; if it is not, they open a store page for that package and return false.
 * Most methods catch and print provider exceptions and report failure as false.
 */
package com.dralatro.aiconversation.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WordBookInfoUtils {

	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_ADD_TIME = "add_time";
	private static final String COLUMN_UID = "uid";
	private static final String COLUMN_DATA = "data";
	private static final String COLUMN_IS_NEW = "is_new";
	private static final String COLUMN_IS_PRINT = "is_print";
	private static final String COLUMN_WORD_TYPE = "word_type";

	private static Uri uri = Uri.parse("content://com.dralatro.wordbook.AppContentProvider/word_info");


	/**
	 * True when at least one row has exactly this name. A null context or any exception gives
	 * false, never null.
	 */
	public static Boolean queryIsExist(Context cs, String str) {
		if (cs == null) {
			return false;
		}
		Boolean isExist = false;
		ContentResolver cr = cs.getContentResolver();
		if (cr != null) {
			Cursor wordBookCursor = null;
			try {
				wordBookCursor = cr.query(uri, null,
						COLUMN_NAME + " = ? ",
						new String[] { str }, null);
				if (wordBookCursor != null) {
					if (wordBookCursor.moveToFirst()) {
						isExist = true;
					}
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				if (wordBookCursor != null) {
					wordBookCursor.close();
				}
			}
		}
		return isExist;
	}

	public static String packageName = "com.dralatro.wordbook";

	/**
	 * Stores the name, today's date as yyyy-MM-dd and the word type, without checking for an
	 * existing row. Success means only that insert did not throw; the returned URI is not checked.
	 */
	public static boolean add(Context cs, String str,int wordType) {
		if (cs == null) {
			return false;
		}
		if(!checkIsInstall(cs,packageName)){
			downloadApp(cs);
			return false;
		}

		boolean isSuccess = false;
		ContentResolver cr = cs.getContentResolver();
		if (cr != null) {
			try {
				ContentValues cv = new ContentValues();
				cv.put(COLUMN_NAME, str);
				cv.put(COLUMN_ADD_TIME, timeYMDInDay(System.currentTimeMillis()));
				cv.put(COLUMN_WORD_TYPE, wordType);
				cr.insert(uri,cv);
				isSuccess = true;
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * Queries first, so true means a matching row existed. The delete removes every row with that
	 * name.
	 */
	public static boolean delete(Context cs, String str) {
		if (cs == null) {
			return false;
		}
		if(!checkIsInstall(cs,packageName)){
			downloadApp(cs);
			return false;
		}

		boolean isSuccess = false;
		ContentResolver cr = cs.getContentResolver();
		if (cr != null) {
			Cursor wordBookCursor = cr.query(uri, null,
					COLUMN_NAME + " = ? ",
					new String[] { str }, null);
			if (wordBookCursor != null) {
				if (wordBookCursor.moveToFirst()) {
					cr.delete(uri, COLUMN_NAME + " == ? ", new String[]{str});
					isSuccess = true;
				}
				wordBookCursor.close();
			}
		}
		return isSuccess;
	}

	/**生词本内容已经打印过，将生词状态修改为已打印
	 *
	 * @param cs
	 * @param wordNameList
	 */
	public boolean updatePrintedState(Context cs, List<String> wordNameList) {
		if (cs == null) {
			return false;
		}
		try {
			ContentResolver cr = cs.getContentResolver();
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_IS_PRINT, 1);//0:未打印，1:已经打印
			// A null or empty list leaves the provider untouched and still returns true. Empty
			// names are skipped.
			if (wordNameList != null && wordNameList.size() > 0) {
				for (String name : wordNameList) {
					if (cr != null && !TextUtils.isEmpty(name)) {
						cr.update(uri, cv, COLUMN_NAME + " = ? ",
								new String[]{name});
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Non-positive times return null. A new formatter is built on each call, using the default
	 * locale and time zone.
	 */
	public static String timeYMDInDay(long lInTime) {
		if (lInTime <= 0) {
			return null;
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd");
		String time = simpleDateFormat.format(new Date(lInTime));
		return time;
	}

	/**
	 * getPackageInfo throws when the package is absent. Any exception counts as not installed.
	 */
	public static boolean checkIsInstall(Context context, String packagename) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(packagename, 0);
		} catch (Exception e) {
			packageInfo = null;
		}
		return packageInfo != null;
	}


	/**
	 * Explicit intent to a store detail activity, passing this package in the "pkg" extra.
	 * NEW_TASK lets a non-Activity context start it. If the activity cannot be started, the
	 * exception is only printed.
	 */
	public static void downloadApp(Context context){
		try {
			Intent i = new Intent();
			i.setComponent(new ComponentName("cn.dream.android.appstore", "cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.putExtra("pkg", packageName);
			context.startActivity(i);
		}catch (Exception e){
			e.printStackTrace();
		}

	}



}
