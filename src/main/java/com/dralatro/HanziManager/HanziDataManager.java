package com.dralatro.HanziManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class HanziDataManager {
	private static final String TAG = "HanziDataManager";
	/**
	 * Set by updateCheck and used by MyHandler for the progress dialog and toasts, so updateCheck
	 * must run before any handler message is sent.
	 */
	private Context mContext = null;
	/**
	 * Static, but assigned only in the constructor, so it exists only once getInstance has been
	 * called.
	 */
	private static Handler handler;
	/**
	 * Written from the main thread by updateCheck and stopCheckThread, and read by the polling
	 * thread on each loop pass; clearing it ends the poll.
	 */
	private static boolean isThreadAlive = false;
	/**
	 * The single progress dialog shared across calls; stopCheckThread dismisses it and sets it
	 * back to null.
	 */
	private static ProgressDialog pg = null;

	/**
	 * Created lazily by getInstance; the constructor is private.
	 */
	static HanziDataManager hanziDataManager;

	/**
	 * Called with false when the data app is missing or the poll fails, and with true once a
	 * version is readable.
	 */
	public interface UpdateListener {
		/**
		 * 返回是否更新成功
		 *
		 * @param isUpdateSuccess
		 */
		void updateDataFinish(boolean isUpdateSuccess);
	}

	/**
	 * Binds the handler to the main looper so that messages posted from the polling thread run
	 * their dialog and toast code on the UI thread.
	 */
	private HanziDataManager() {
		handler = new MyHandler(Looper.getMainLooper());
	}

	public static  HanziDataManager getInstance(){
		if(hanziDataManager == null){
			hanziDataManager = new HanziDataManager();
		}
		return hanziDataManager;
	}

	/**
	 * When the data app is missing it shows a toast, reports false and opens the store page for
	 * it. When the version is already readable it reports true at once, with no dialog. Otherwise
	 * it starts a thread that polls getVersion every 500 ms. In the two early cases the listener
	 * runs on the caller's thread; in the polling case it runs on the worker thread.
	 */
	public void updateCheck(final Context context, final UpdateListener updateListener, boolean isShowDialog) {

		boolean isInstall = false;
		mContext = context;
		try {
			// Throws NameNotFoundException when the package is absent, which leaves isInstall
			// false.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.dralatro.hanzidataanalysis", 0);
			if (packageInfo != null) {
				isInstall = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (!isInstall) {

			showToast(context, "请安装汉字数据解析应用!!!");
			if (updateListener != null) {
				updateListener.updateDataFinish(false);
			}
			openAppStore(context, "com.dralatro.hanzidataanalysis");
			return;
		}

		// Caches the provider's version in the static field, which getDataState and isDataChange
		// later compare against.
		version = getVersion(context);
		if (version != null) {
			if (updateListener != null) {
				updateListener.updateDataFinish(true);
			}
			return;
		}

		try {

			// Message 1 tells MyHandler to create or re-show the progress dialog.
			if (isShowDialog) {
				handler.sendEmptyMessage(1);
			}

			// Must be set before the thread starts, because the loop tests it at the top and would
			// otherwise exit at once.
			isThreadAlive = true;
			new Thread(new Runnable() {
				@Override
				public void run() {

					// Counts the poll attempts that did not find a version.
					int i = 0;
					while (isThreadAlive) {
						try {
							version = getVersion(context);
							if (version != null) {

								handler.sendEmptyMessage(2);

								if (updateListener != null) {
									updateListener.updateDataFinish(true);
								}

								break;
							} else {
								i++;
								// The 41st miss, about 20.5 s of 500 ms sleeps, posts message 3.
								// The loop itself keeps running until the handler's
								// stopCheckThread clears isThreadAlive.
								if (i > 40) {

									handler.sendEmptyMessage(3);

									if (updateListener != null) {
										updateListener.updateDataFinish(false);
									}
								}
								Thread.sleep(500);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回数据中心当前的状态
	 * 0：正常
	 * 1：没有数据
	 * 2：数据有更新
	 * 3：正在初始化（更新）
	 *
	 * @return
	 */
	public static int getDataState(Context context) {

		// Decision order: state 1 when no poll is running and no version exists; state 3 when a
		// poll is running and no version exists yet. Otherwise it falls through to the version
		// comparison.
		if (isThreadAlive == false && getVersion(context) == null) {
			return 1;
		} else if (isThreadAlive == true) {

			if (getVersion(context) == null) {
				return 3;
			}
		}

		// Seeds the cache on first use, so the first call after a fresh start compares the version
		// with itself and yields 0.
		if (version == null) {
			version = getVersion(context);
		}

		// Compares version strings case-insensitively and character by character: a provider value
		// of "2.0" against a cached "1.9" gives a positive result and state 2.
		if (getVersion(context) != null && getVersion(context).compareToIgnoreCase(version) > 0) {
			return 2;
		}

		return 0;
	}

	/**
	 * Same rules as getDataState collapsed to a boolean: true for no data or for a provider
	 * version greater than the cached one. A running poll with no version yet returns false.
	 */
	public static boolean isDataChange(Context context) {

		if (isThreadAlive == false && getVersion(context) == null) {
			return true;
		}

		if (version == null) {
			version = getVersion(context);
		}

		if (getVersion(context) != null && getVersion(context).compareToIgnoreCase(version) > 0)
			return true;
		else
			return false;
	}

	/**
	 * Called from the handler on success or failure; the poll loop notices the cleared flag on its
	 * next pass, within about one sleep.
	 */
	public static void stopCheckThread() {

		if (pg != null) {
			pg.dismiss();
			pg = null;
		}

		isThreadAlive = false;
	}

	/**
	 * Non-static inner class, so it reads the instance's mContext while sharing the static pg.
	 */
	class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;

			Log.e(TAG, "handleMessage--------: " + what);
			switch (what) {

				// Reuses an existing dialog that is hidden instead of creating a second one.
				case 1:

					if (pg == null) {
						pg = ProgressDialog.show(mContext, "请稍后", "正在同步数据", true, false);
					} else if (!pg.isShowing()) {
						pg.show();
					}
					break;
				// Success path: posted by the poll thread once getVersion returns non-null.
				case 2:

					stopCheckThread();

					showToast(mContext, "数据同步完成!!!");
					break;
				// Failure path: posted after more than 40 empty polls.
				case 3:

					stopCheckThread();

					showToast(mContext, "数据同步失败!!!");
					break;
				default:
					break;
			}
		}
	}

	static private void showToast(final Context context, final String str) {

		Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Returns the CONFIGVALUE of the first HanziConfig row whose CONFIGNAME is dataVersions. It
	 * gives null when there is no matching row, when the cursor is null, or when any exception is
	 * thrown, for example when the provider is absent.
	 */
	public static String getVersion(final Context context) {

		String version = null;

		try {
			Uri uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziConfig");
			Log.e(TAG, "getVersion: " + uri.toString());
			String selection = "CONFIGNAME = 'dataVersions'";
			Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);

			// Only the first row is used; the break leaves the loop after one read.
			while (cursor != null && cursor.moveToNext()) {
				version = cursor.getString(cursor.getColumnIndex("CONFIGVALUE"));
				break;
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return version;
	}

	/**
	 * Static cache of the last seen data version, shared by updateCheck, getDataState and
	 * isDataChange.
	 */
	private static String version = null;

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside a quoted SQL literal: a'b becomes
		// a''b.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 返回所有的年级的字符串，并乘乘汉字个数和总汉字数
	 * @param context
	 *            application context
	 * @return return grade and hanzi information
	 */
	public static GradeInfo getGrideInfo(Context context) {

		// Returns null if the first query gives no cursor. Otherwise hanziNumberOfEachGrade[i] is
		// the row count for hanziGradeStr[i]; for example, grades "1" and "2" with 10 and 20 rows
		// give numberOfHanzi 30 and numberOfGrade 2.
		GradeInfo gradeInfo = new GradeInfo();
		ArrayList<String> grades = new ArrayList<String>();
		Uri provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");
		String[] proj = {"GRADE"};
		// The always-true condition lets a GROUP BY be appended inside the selection, so the first
		// query yields one row per distinct GRADE, ordered by ID.
		String selection = "(0==0) group by GRADE";
		Cursor cursor = context.getContentResolver().query(provider_uri, proj, selection, null, "ID");

		if (cursor == null) {
			return null;
		}
		while (cursor != null && cursor.moveToNext()) {
			String grade = cursor.getString(0);
			grades.add(grade);
		}
		if (cursor != null) {
			cursor.close();
		}
		//计算gradeInfo
		gradeInfo.hanziNumberOfEachGrade = new int[grades.size()];
		// One count(*) query per grade; a null or empty cursor counts as 0.
		for (int i = 0; i < grades.size(); i++) {
			selection = "GRADE" + " = " + "'" + escapeSql(grades.get(i)) + "'";
			proj = new String[]{"count(*)"};
			cursor = context.getContentResolver().query(provider_uri, proj, selection, null, null);
			int number = 0;
			if (cursor != null && cursor.moveToNext()) {
				number = cursor.getInt(0);
			}
			gradeInfo.hanziNumberOfEachGrade[i] = number;
			gradeInfo.numberOfHanzi += number;
			if (cursor != null) {
				cursor.close();
			}
		}
		gradeInfo.numberOfGrade = grades.size();
		gradeInfo.hanziGradeStr = grades.toArray(new String[gradeInfo.numberOfGrade]);

		return gradeInfo;
	}

	/**
	 * 通过汉字来查询汉字信息
	 */
	public static ArrayList<HanziResource> getWordMessageByWords(Context context, ArrayList<String> words, String[] grade) {
		// Builds WORD in ('a','b' ) and, for a non-empty grade array, appends and GRADE in
		// ('1','2'). Results are sorted by WORD. It returns an empty list when words is null, and
		// null when the provider returns no cursor.
		ArrayList<HanziResource> infoList = new ArrayList<HanziResource>();
		if (words != null) {
			StringBuffer selectionBuffer = new StringBuffer();
			selectionBuffer.append("WORD").append(" in (");
			for (int i = 0; i < words.size(); i++) {
				if (i != 0)
					selectionBuffer.append(",");
				selectionBuffer.append("'").append(escapeSql(words.get(i))).append("'");
			}
			selectionBuffer.append(" )");
			if (grade != null && grade.length > 0) {
				selectionBuffer.append(" and ").append("GRADE").append(" in (");
				for (int i = 0; i < grade.length; i++) {
					selectionBuffer.append("'").append(escapeSql(grade[i])).append("'");
					if (i != grade.length - 1) {
						selectionBuffer.append(",");
					}
				}
				selectionBuffer.append(")");
			}

			infoList = getWordMessage(context, selectionBuffer.toString(), "WORD");
		}
		return infoList;
	}

	/**
	 * 通过汉字来查询汉字信息
	 */
	public static ArrayList<HanziResource> getWordMessageByWords(Context context, ArrayList<String> words, String[] grade, String orderByColumn) {
		// Same selection as the overload above, but the caller chooses the ORDER BY column; null
		// leaves the provider's default order.
		ArrayList<HanziResource> infoList = new ArrayList<HanziResource>();
		if (words != null) {
			StringBuffer selectionBuffer = new StringBuffer();
			selectionBuffer.append("WORD").append(" in (");
			for (int i = 0; i < words.size(); i++) {
				if (i != 0)
					selectionBuffer.append(",");
				selectionBuffer.append("'").append(escapeSql(words.get(i))).append("'");
			}
			selectionBuffer.append(" )");
			if (grade != null && grade.length > 0) {
				selectionBuffer.append(" and ").append("GRADE").append(" in (");
				for (int i = 0; i < grade.length; i++) {
					selectionBuffer.append("'").append(escapeSql(grade[i])).append("'");
					if (i != grade.length - 1) {
						selectionBuffer.append(",");
					}
				}
				selectionBuffer.append(")");
			}

			infoList = getWordMessage(context, selectionBuffer.toString(), orderByColumn);
		}
		return infoList;
	}

	/**
	 * 通过汉字和拼音来查询汉字信息
	 *
	 * @param word
	 * @param spell
	 * @return
	 */
	public static ArrayList<HanziResource> getWordMessageByWordAndSpell(Context context, String word, String spell,
																		String[] grade) {
		// Every branch that does not return early delegates to the five-argument overload with no
		// sort order. The early returns give an empty list when both word and spell are null, or
		// when word is a lone single quote.
		ArrayList<HanziResource> infoList = new ArrayList<HanziResource>();
		String orderByString = null;
		if (word == null) {
			if (spell == null) {
				return infoList;
			} else {
				return getWordMessageByWordAndSpell(context, word, spell, grade, orderByString);
			}
		} else {
			if (word.equals("'")) {
				return infoList;
			} else {
				if (spell == null) {
					return getWordMessageByWordAndSpell(context, word, spell, grade, orderByString);
				} else {
					return getWordMessageByWordAndSpell(context, word, spell, grade, orderByString);
				}
			}
		}
	}

	/**
	 * 通过汉字和拼音来查询汉字信息
	 *
	 * @param word
	 * @param spell
	 * @return
	 */
	public static ArrayList<HanziResource> getWordMessageByWordAndSpell(Context context, String word, String spell,
																		String[] grade, String orderByString) {
		// Example: word a, spell b, grade {"1"} gives WORD = 'a' and SPELL = 'b' and GRADE in
		// ('1'). The and before SPELL is added only when a word clause precedes it.
		ArrayList<HanziResource> infoList = new ArrayList<HanziResource>();

		if (word != null && word.equals("'")) {
			return infoList;
		}

		if (word == null && spell == null) {
			return infoList;
		}

		StringBuffer selectionBuffer = new StringBuffer();
		if (word != null) {
			selectionBuffer.append("WORD").append(" = '").append(escapeSql(word)).append("'");
		}
		if (spell != null) {
			if (word != null) {
				selectionBuffer.append(" and ");
			}
			selectionBuffer.append("SPELL").append(" = '").append(escapeSql(spell)).append("'");
		}
		if (grade != null && grade.length > 0) {
			selectionBuffer.append(" and ").append("GRADE").append(" in (");
			for (int i = 0; i < grade.length; i++) {
				selectionBuffer.append("'").append(escapeSql(grade[i])).append("'");
				if (i != grade.length - 1) {
					selectionBuffer.append(",");
				}
			}
			selectionBuffer.append(")");
		}
		infoList = getWordMessage(context, selectionBuffer.toString(), orderByString);

		return infoList;
	}

	/**
	 * 通过ID来查询汉字信息
	 *
	 * @param context
	 * @param id
	 * @return
	 */
	public static HanziResource getWordMessageById(Context context, int id) {
		// A negative id skips the query and yields null; otherwise the first matching row, or null
		// when there is none or the cursor is null.
		ArrayList<HanziResource> infoList = new ArrayList<HanziResource>();
		if (id >= 0) {
			String selection = "ID" + " = " + id;
			infoList = getWordMessage(context, selection, null);
		}
		if (infoList != null && infoList.size() > 0) {
			return infoList.get(0);
		} else {
			return null;
		}
	}


	/**
	 * 通过参数selection来查找对应的汉字信息
	 */
	public static ArrayList<HanziResource> getWordMessage(Context context, String selection, String orderByString) {
		// Returns null, not an empty list, when the provider gives no cursor. Each row becomes one
		// HanziResource.
		ArrayList<HanziResource> infoList = new ArrayList<HanziResource>();

		Uri provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");
		Cursor cursor = context.getContentResolver().query(provider_uri, null, selection, null, orderByString);
		if (cursor == null) {
			Log.d(TAG, "error return cursor is null:" + selection);
			return null;
		}

		Log.d(TAG, "finding word:" + selection + "   count:" + cursor.getCount());
		while (cursor != null && cursor.moveToNext()) {

			HanziResource info = new HanziResource();

			info.setId(cursor.getInt(cursor.getColumnIndex("ID")));
			info.setWord(cursor.getString(cursor.getColumnIndex("WORD")));
			info.setSpell(cursor.getString(cursor.getColumnIndex("SPELL")));
			info.setPindu(cursor.getString(cursor.getColumnIndex("PINDU")));
			info.setGrade(cursor.getString(cursor.getColumnIndex("GRADE")));
			info.setStructPos(cursor.getString(cursor.getColumnIndex("STRUCT")));
			info.setWubi(cursor.getString(cursor.getColumnIndex("WUBI")));
			info.setStructRO(cursor.getString(cursor.getColumnIndex("STRUCTRAD")));
			info.setJiexing(cursor.getString(cursor.getColumnIndex("JIEXING")));
			info.setStrokeNum(cursor.getInt(cursor.getColumnIndex("STROKECOUNT")));
			info.setExplain(cursor.getString(cursor.getColumnIndex("EXPLAIN")));
			info.setWordStone(cursor.getString(cursor.getColumnIndex("WORDSTONE")));
			info.setSentence(cursor.getString(cursor.getColumnIndex("SENTENCE")));
			info.setSoundId(cursor.getInt(cursor.getColumnIndex("SOUNDID")));
			info.setPinduId(cursor.getInt(cursor.getColumnIndex("PINDUID")));
			info.setStrokeId(cursor.getInt(cursor.getColumnIndex("STROKEID")));
			info.setRemark((cursor.getString(cursor.getColumnIndex("REMARK"))));
			// CODENUM is optional: getColumnIndex returns -1 when the column is absent, and then
			// codeNum is left unset.
			if (cursor.getColumnIndex("CODENUM") > -1)
				info.setCodeNum((cursor.getInt(cursor.getColumnIndex("CODENUM"))));
			infoList.add(info);
		}
		if (cursor != null) {
			cursor.close();
		}
		return infoList;
	}

	/**
	 * 查询汉字信息库，并返回包含汉字id和拼音的ArrayList
	 *
	 * @param context
	 * @param selection
	 * @param orderByString
	 * @return
	 */
	public static ArrayList<HanziIndexRes> getResWordList(Context context, String selection, String orderByString) {

		// The selection argument is a grade value, not SQL; it is wrapped into GRADE = '...' here.
		// Null queries all rows.
		ArrayList<HanziIndexRes> resIndexList = new ArrayList<HanziIndexRes>();

		String[] proj = new String[]{"ID", "WORD", "SPELL"};
		if (selection != null) {
			// Only columns ID, WORD and SPELL are fetched, which keeps index rows small.
			selection = "GRADE" + " = " + "'" + escapeSql(selection) + "'";
		}

		Uri provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");

		Cursor cursor = context.getContentResolver().query(provider_uri, proj, selection, null, orderByString);
		if (cursor == null) {
			return null;
		}
		String word = "";
		String spell = "";
		while (cursor != null && cursor.moveToNext()) {

			String word2 = cursor.getString(cursor.getColumnIndex("WORD"));
			String spell2 = cursor.getString(cursor.getColumnIndex("SPELL"));
			// Drops a row only when it repeats the previous row's word and spell, so the result
			// depends on orderByString. Rows (a,x),(a,x),(a,y) give two entries.
			if (word2.equals(word) && spell2.equals(spell)) {
				continue;
			} else {
				word = word2;
				spell = spell2;
			}

			HanziIndexRes info = new HanziIndexRes();

			info.setId(cursor.getInt(cursor.getColumnIndex("ID")));
			info.setWord(word2);
			info.setSpell(spell2);
			resIndexList.add(info);
		}

		if (cursor != null) {
			cursor.close();
		}

		return resIndexList;
	}


	/**
	 * 根据音频ID从数据库中提取音频文件名为soundID所对应的音频名
	 * @param context
	 * @param soundId
	 * @return
	 */
	public static String getSoundName(Context context, int soundId) {
		// A negative soundId skips the query and returns null; otherwise the SOUNDNAME of the
		// first row with that ID, or null.
		String soundName = null;
		if (soundId >= 0) {
			String selection = "ID" + " = " + soundId;
			Uri provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziSound");
			Cursor cursor = context.getContentResolver().query(provider_uri, null, selection, null, null);
			while (cursor != null && cursor.moveToNext()) {
				soundName = cursor.getString(cursor.getColumnIndex("SOUNDNAME"));
				break;
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return soundName;
	}

	/**
	 * 查询soundID所对应的Sound
	 * @param context
	 * @param soundID
	 * @param type 0：读音   其他：拼读
	 * @return
	 */
	public static byte[] getSound(Context context, int soundID, int type) {
		byte[] sound = null;
		Uri provider_uri = null;
		Cursor cursor = null;
		if (soundID >= 0) {
			// Type 0 reads from HanziSound; any other value reads from HanziPindu. Both use the
			// SOUND blob column.
			if (type == 0) {
				provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziSound");
			} else {
				provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziPindu");
			}

			String selection = "ID" + " = " + soundID;
			cursor = context.getContentResolver().query(provider_uri, null, selection, null, null);

			while (cursor != null && cursor.moveToNext()) {
				sound = cursor.getBlob(cursor.getColumnIndex("SOUND"));
				break;
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		return sound;
	}

	/**
	 * 获取笔顺信息
	 *
	 * @param context
	 * @param strokeID
	 * @return
	 */
	public static byte[] getStroke(Context context, int strokeID) {
		byte[] strokeInfo = null;
		Cursor cursor = null;
		// Returns null without querying when the id is negative or the context is null; otherwise
		// the STROKE blob of the first matching row.
		if (strokeID >= 0 && context != null) {

			Uri provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziStroke");
			String selection = "ID" + " = " + strokeID;
			cursor = context.getContentResolver().query(provider_uri, null, selection, null, null);

			while (cursor != null && cursor.moveToNext()) {

				strokeInfo = cursor.getBlob(cursor.getColumnIndex("STROKE"));
				break;
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return strokeInfo;
	}

	/**
	 * 根据hanziName从数据库中获取hanzi和其预存的笔顺
	 *
	 * @param
	 * @param hanziName
	 * @return
	 */
	public static byte[] getStroke(Context context, String hanziName) {
		byte[] strokeInfo = null;
		if (hanziName != null) {
			// Looks up the STROKE blob by STROKENAME, returning null for a null name, a null
			// cursor or no match.
			String selection = "STROKENAME" + " = " + "'" + escapeSql(hanziName) + "'";
			Uri provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziStroke");
			Cursor cursor = context.getContentResolver().query(provider_uri, null, selection, null, null);
			if (cursor == null) {
				return null;
			}
			while (cursor != null && cursor.moveToNext()) {

				strokeInfo = cursor.getBlob(cursor.getColumnIndex("STROKE"));
				break;
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		return strokeInfo;
	}

	/**
	 * 通过数据库中读出的笔顺信息来提取笔顺信息
	 *
	 * @param stroke
	 * @return
	 */
	public static String getStrokes(byte[] stroke) {

		// Uses the same blob layout as HzBihua: a 4-byte little-endian stroke count at byte 16,
		// and records from byte 24, each with a type byte, a 2-byte point count and 2 bytes per
		// point. Each step advances by count*2+6, so a 3-point record moves on 12 bytes.
		int idOffSet = 16;
		int infoOffset = 4;
		int lengthOffset = 2;
		int offset = 24;
		int length = 1;
		int strokeNum = 0;
		String strokeStr;
		strokeNum = HzBihua.readBufferToNum(stroke, idOffSet, infoOffset);
		char[] strokesNum = new char[strokeNum];

		for (int i = 0; i < strokeNum; i++) {

			// Reads only the first byte of each record, its stroke type, and maps it to one
			// character.
			strokesNum[i] = convertStroke(stroke[offset]);
			offset += HzBihua.readBufferToNum(stroke, offset + length, lengthOffset) * 2;
			offset += infoOffset;
			offset += lengthOffset;
		}
		strokeStr = new String(strokesNum);
		return strokeStr;
	}

	/**
	 * 将笔顺转换为字符
	 *
	 * @param stroke
	 * @return
	 */
	private static char convertStroke(byte stroke) {
		// Maps 1..9 to '1'..'9' and 10..32 to 'a'..'w'; 30 is first folded into 28, so it gives
		// 's'. Any other value, including negative signed bytes, gives '1'.
		int temp = stroke;
		if (10 <= temp && temp <= 32) {
			if (temp == 30) {
				temp = 28;
			}
			// 10 + 87 = 97 is 'a' and 32 + 87 = 119 is 'w'.
			temp = temp + 87;
		} else if (1 <= temp && temp <= 9) {
			temp = temp + 48;
		} else {
			return '1';
		}
		return (char) temp;
	}

	/**
	 * 查询所有笔画的音频信息
	 *
	 * @param context
	 * @return
	 */
	public static ArrayList<HanziStrokeSoundInfo> getStrokeSoundInfo(Context context) {
		// Reads every HanziStrokeSound row; null when there is no cursor, an empty list when there
		// are no rows.
		ArrayList<HanziStrokeSoundInfo> res = new ArrayList<HanziStrokeSoundInfo>();
		Uri provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziStrokeSound");
		Cursor cursor = context.getContentResolver().query(provider_uri, null, null, null, null);
		if (cursor == null) {
			return null;
		}
		while (cursor != null && cursor.moveToNext()) {
			HanziStrokeSoundInfo info = new HanziStrokeSoundInfo();
			info.setStrokeName(cursor.getString(cursor.getColumnIndex("STROKENAME")));
			info.setStrokeEncoding(cursor.getInt(cursor.getColumnIndex("STROKEENCODING")));
			info.setStrokeSoundId(cursor.getInt(cursor.getColumnIndex("STROKESOUNDID")));
			info.setStrokeSoundName(cursor.getString(cursor.getColumnIndex("STROKESOUNDNAME")));
			res.add(info);

		}
		if (cursor != null) {
			cursor.close();
		}
		return res;
	}


	/**
	 * 通过笔顺的编码查询对应的笔顺的信息，包括笔顺名，笔编码，笔顺音频id，笔顺音频名
	 *
	 * @param context
	 * @return
	 */
	public static HanziStrokeSoundInfo getStrokeSoundInfo(Context context, int StokeEncoding) {
		// Unlike the list version, a missing row returns an empty HanziStrokeSoundInfo rather than
		// null. Null comes back only when there is no cursor.
		HanziStrokeSoundInfo info = new HanziStrokeSoundInfo();
		Uri provider_uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziStrokeSound");
		String selection = "STROKEENCODING" + " = " + StokeEncoding;
		Cursor cursor = context.getContentResolver().query(provider_uri, null, selection, null, null);
		if (cursor == null) {
			return null;
		}
		if (cursor != null && cursor.moveToNext()) {
			info.setStrokeName(cursor.getString(cursor.getColumnIndex("STROKENAME")));
			info.setStrokeEncoding(cursor.getInt(cursor.getColumnIndex("STROKEENCODING")));
			info.setStrokeSoundId(cursor.getInt(cursor.getColumnIndex("STROKESOUNDID")));
			info.setStrokeSoundName(cursor.getString(cursor.getColumnIndex("STROKESOUNDNAME")));

		}
		if (cursor != null) {
			cursor.close();
		}
		return info;
	}


	/**
	 * Opens a fixed store app's detail activity for pkg, with extras asking for automatic
	 * download. It returns true only when startActivity does not throw, and false for a null
	 * context or an empty pkg.
	 */
	public static boolean openAppStore(Context context, String pkg) {
		if (context == null || TextUtils.isEmpty(pkg)) {
			return false;
		}

		Intent intent = new Intent();
		intent.setComponent(new ComponentName("cn.dream.android.appstore",
				"cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
		// NEW_TASK lets a non-Activity context start the activity; CLEAR_TASK clears the task it
		// lands in.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("pkg", pkg);
		intent.putExtra("type", "auto_download");

		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ane) {
			Log.e("Util", "ActivityNotFoundException " + ane.getLocalizedMessage());
		} catch (SecurityException se) {
			Log.e("Util", "SecurityException" + se.getLocalizedMessage());
			// A toast is shown only for an Activity context.
			if (context instanceof Activity) {
				Toast.makeText(context, "当前版本商城不支持跳转，请手动打开后安装", Toast.LENGTH_SHORT).show();
			}
		}
		return false;

	}

}
