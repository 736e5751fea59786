/*
 * Holds the currently chosen hanzi (its info, strokes and sound bytes), loaded through a
 * DatabaseLib, and keeps a sorted index of all dictionary entries in DictData. dataCheck compares
 * the stored VERSION and hanzi_version with DICTDATAVERSION and HanziDataManager's version. If
 * they differ, it shows a loading dialog and asks HanziDataManager to check for updates; on
 * success it starts a SortThread that runs sortWord. sortWord reads every provider row, skips
 * repeated word and spelling pairs, and stores one space-separated string, both versions and a
 * count, which getDictHanzi and getDictHanziIndex then parse by position. The flags isStartThread
 * and isUpdateData are shared by the caller, the update callback and SortThread, and they gate
 * repeat checks and checkDataChange.
 */
package com.dralatro.depict.data;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.widget.Toast;

import com.dralatro.HanziManager.HanziDataManager;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.depict.ui.LoadingDialog;
import com.dralatro.depict.util.LogUtils;
import com.dralatro.depict.util.PhoneticUtils;

import java.io.IOException;
import java.util.ArrayList;

public class HanziPackage {
    /**
     * Version tag saved with each sorted index; a stored VERSION that differs makes dataCheck and
     * isHanziDataChange treat the index as stale.
     */
    private static final String DICTDATAVERSION = "v1.6";

	private final HanziLib mHanziLib;
	private Context mContext;
	private DictData dictData;
	private LoadingDialog mLoadingDialog;
	private boolean isUpdateData;

	private HanziInfo mHanziInfo;
	private StrokeInfo[] mStrokes;
	private byte[] mSoundData;
	/**
	 * Starts true and is only ever set false, at the entry of dataCheck and when an update ends,
	 * so only the first dataCheck call gets past its guard and isHanziDataChange stays false until
	 * then.
	 */
	private boolean isStartThread = true;
	private SortThread sortThread;
	private DataErrorListener dataErrorListener;
	/**
	 * Set by the update callback when a stored index exists but a version is outdated; isNeedSort
	 * reports it.
	 */
	private boolean isNeedUpdate;

	public HanziPackage(Context context) throws IOException {
		mHanziLib = new DatabaseLib(context);
		// The listener field is read when the error fires, so a DataErrorListener set after
		// construction still receives it.
		mHanziLib.setOnDataErrorListener(new DatabaseLib.OnDataErrorListener() {
			@Override
			public void onError() {
				if (dataErrorListener != null) {
					dataErrorListener.onError();
				}
			}
		});
		mContext = context;
		dictData = new DictData(context);
	}

	/**
	 * Closes both data sources and clears the current hanzi and strokes; mSoundData is left as it
	 * is.
	 */
	public void recycle() {
		if (dictData != null) {
			dictData.close();
		}
		if (mHanziLib != null) {
			mHanziLib.close();
		}
		mHanziInfo = null;
		mStrokes = null;
	}

	public void setHanzi(String hanzi, byte[] soundData) {
		if (hanzi == null) {
			mHanziInfo = null;
			mStrokes = null;
			mSoundData = null;
			LogUtils.e(this, "hanzi == null.");
			return;
		}
		LogUtils.i(this, "hanzi = " + hanzi);

		// Info and strokes are reloaded only when the word changes, so repeated calls for the same
		// word reuse them; sound data is refreshed on every call, preferring the caller's bytes.
		if (mHanziInfo == null || !hanzi.equals(mHanziInfo.word)) {
			mHanziInfo = null;
			mStrokes = null;
			mHanziInfo = mHanziLib.getHanzi(hanzi, null);
			mStrokes = mHanziLib.getStrokes(mHanziInfo);
		}
		if (soundData != null) {
			mSoundData = soundData;
		} else {
			mSoundData = mHanziLib.getSoundData(mHanziInfo);
		}
	}

	/**
	 * Uses info as given, with no comparison to the current hanzi, and loads its sound and
	 * strokes.
	 */
	public void setHanzi(HanziInfo info) {
		mHanziInfo = info;
		mSoundData = mHanziLib.getSoundData(info);
		mStrokes = mHanziLib.getStrokes(info);
	}
	
	public void setHanzi(String hanzi, String spell) {
		if (hanzi == null) {
			mHanziInfo = null;
			mStrokes = null;
			mSoundData = null;
			LogUtils.e(this, "hanzi == null.");
			return;
		}
		LogUtils.i(this, "hanzi = .................." + hanzi);

		// Also reloads when a spelling is given and its PhoneticUtils.checkString form differs
		// from the cached phonetic, so the same character with another reading gets its own
		// strokes.
		if (mHanziInfo == null || !hanzi.equals(mHanziInfo.word) || (spell != null && !(PhoneticUtils.checkString(spell).equals(mHanziInfo.phonetic)))) {
			mHanziInfo = mHanziLib.getHanzi(hanzi, spell);
			mStrokes = mHanziLib.getStrokes(mHanziInfo);
		}

		mSoundData = mHanziLib.getSoundData(mHanziInfo);
	}

	public boolean isHanziExist(String word) {
		if (word == null) {
			return false;
		}
		return isHanziExist(word, null);
	}

	/**
	 * Either argument may be null but not both; how a single null is matched is left to the lib.
	 */
	public boolean isHanziExist(String word, String spell) {
		if (word == null && spell == null) {
			return false;
		}
		return mHanziLib.isHanziExist(word, spell);
	}

	/**
	 * Returns true only when an update check was started. The dialog is created even on the
	 * early-return paths, so colse can later dismiss it.
	 */
	public boolean dataCheck(final Context context, final DataChangeListener dataChangeListener) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(context);
		}
		if (!isStartThread) {
			return false;
		}
		isStartThread = false;
		// Returns early when VERSION equals DICTDATAVERSION and hanzi_version either matches
		// HanziDataManager's version or the dialog is already showing; any null version takes the
		// update path.
		if (HanziDataManager.getVersion(context) != null && getVersion() != null && getVersion().equals(DICTDATAVERSION) && getHanziVersion() != null && (getHanziVersion().equals(HanziDataManager.getVersion(context)) ||
				mLoadingDialog.isShowing())) {
			return false;
		}
		isUpdateData = true;
		mLoadingDialog.show();
		sortThread = new SortThread(dataChangeListener, context);
		HanziDataManager.getInstance().updateCheck(context, new HanziDataManager.UpdateListener() {
			@Override
			public void updateDataFinish(boolean isSuccessful) {
				// On success with no stored index, the sort runs directly. Otherwise outdated
				// versions cause updataTable on the existing table and set isNeedUpdate, and the
				// sort is started either way.
				isNeedUpdate = false;
				if (isSuccessful) {
					if (getVersion() == null) {
						sortThread.start();
					} else {
						if (getVersion() == null || !getVersion().equals(DICTDATAVERSION) || getHanziVersion() == null || !getHanziVersion().equals(HanziDataManager.getVersion(context))) {
							if (getVersion() != null) {
								dictData.updataTable();
					    	}
							isNeedUpdate = true;
						}
						sortThread.start();
					}
				} else {
					// On failure, the dialog is dismissed only while the Activity is alive and the
					// listener gets false; context must be an Activity for the cast.
					if (mLoadingDialog != null && !((Activity) context).isFinishing()) {
						if (mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
					}
					if (dataChangeListener != null) {
						dataChangeListener.onDataChange(false); 
					}
					isUpdateData = false;
					isStartThread = false;
				}
			}

		}, false);

		return true;
	}
	
	/**
	 * Runs sortWord off the caller's thread, then dismisses the dialog and reports success; the
	 * listener is called on this background thread.
	 */
	private class SortThread extends Thread {
		private DataChangeListener dataChangeListener;
		private Context context;
		
		public SortThread(DataChangeListener dataChangeListener, Context context) {
			this.dataChangeListener = dataChangeListener;
			this.context = context;
		}
		
		@Override
		public void run() {
			sortWord();
			if (mLoadingDialog != null && !((Activity) context).isFinishing()) {
				if (mLoadingDialog.isShowing()) {
			    	   System.out.println("loadingDialog dismiss");
						mLoadingDialog.dismiss();
					}
			}
			if (dataChangeListener != null) {
				dataChangeListener.onDataChange(true); 
			}
			isUpdateData = false;
			isStartThread = false;
		}
	}

	/**
	 * True when no index has been stored or the last successful update check found an outdated
	 * version.
	 */
	public boolean isNeedSort() {
		return getVersion() == null || isNeedUpdate;
	}

	public int getHanziCount() {
		return dictData.getHanziLength();
	}
	
	public void colse() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Rows come sorted by WORD in locale collation, so positions in the saved string, and thus in
	 * getDictHanzi, follow that order.
	 */
	public void sortWord() {
		Uri uri = Uri
				.parse("content://com.dralatro.hanzidataanalysis/HanziData");
		
		Cursor cursor = mContext.getContentResolver().query(uri,
				new String[] { "ID", "WORD", "SPELL", "SOUNDID",
						"STROKEID" }, null, null,
				"WORD  COLLATE LOCALIZED ASC");
		if (cursor == null) {
			return;
		}
		// Entries are "ID@WORD@SPELL@SOUNDID@STROKEID", separated by spaces
		StringBuilder builder = new StringBuilder();
		int hanziCount = 0;
		while (cursor.moveToNext()) {
			String dictword = cursor.getString(cursor
					.getColumnIndex("WORD"))+ "@"+ cursor.getString(cursor.getColumnIndex("SPELL"));
			// Skips any row whose whole "@WORD@SPELL@" already appears in the builder. With the
			// ascending sort, the first such row is the one kept.
			if (builder.indexOf("@" + dictword + "@") != -1) {
				continue;
			}
			// For a row with ID 5, WORD A, SPELL a1, SOUNDID 7 and STROKEID 9, the builder gains
			// "5@A@a1@7@9 ".
			builder.append(cursor.getInt(cursor
					.getColumnIndex("ID")));
			builder.append("@");
			builder.append(dictword);
			builder.append("@");
			builder.append(cursor.getInt(cursor
					.getColumnIndex("SOUNDID")));
			builder.append("@");
			builder.append(cursor.getInt(cursor
					.getColumnIndex("STROKEID")));
			builder.append(" ");
			hanziCount++;
		}
		cursor.close();
		
		// The string, both versions and the entry count are saved together, so a later dataCheck
		// compares versions against this exact sort.
		ContentValues values = new ContentValues();
		values.put("DICTWORD", builder.toString());
		values.put("VERSION", DICTDATAVERSION);
		values.put("hanzi_version",
				HanziDataManager.getVersion(mContext));
		values.put("hanzi_length", hanziCount);
        dictData.insertWord(values);
	}

	/**
	 * start and end are inclusive positions in the stored string, so 0 and 2 give three entries,
	 * and end must be below the stored entry count. Returns null when nothing is stored or the
	 * range is negative or inverted. The string is re-read and re-split on each call.
	 */
	public ArrayList<HanziInfo> getDictHanzi(int start, int end) {
		String str = dictData.queryString();
		if (str == null){
			return null;
		}
		String[] data = str.split(" ");
		ArrayList<HanziInfo> list = null;
		if (start < 0 || end < start) {
			return null;
		}
		list = new ArrayList<HanziInfo>();
		for (int i = start; i <= end; i++) {
			String[] word = data[i].split("@");
			HanziInfo hanzi = new HanziInfo();
			hanzi.index = Integer.parseInt(word[0]);
			hanzi.word = word[1];
			hanzi.phonetic = word[2];
			hanzi.soundOffset = Integer.parseInt(word[3]);
			hanzi.strokesOffset = Integer.parseInt(word[4]);
			hanzi.explainOffset = 0;
			list.add(hanzi);
		}
		return list;
	}

	private String getVersion() {
		return dictData.getVersion();
	}
	
	private String getHanziVersion() {
		return dictData.getHanziversion();
	}

	/**
	 * Matches the current word, and its phonetic converted by PhoneticUtils.returnOld, returning
	 * the first row's REMARK or null. With no current hanzi, the null dereference inside the try
	 * is caught, cursor stays null, and null is returned.
	 */
	public String getRemark() {
		Uri uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(uri,
					new String[] {"REMARK"}, "WORD=? and SPELL=?",
					new String[] {String.valueOf(mHanziInfo.word), String.valueOf(PhoneticUtils.returnOld(mHanziInfo.phonetic))}, null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (cursor == null) {
			return null;
		}
		String remark = null;
		if (cursor.moveToFirst()) {
			remark = cursor.getString(cursor
				.getColumnIndex("REMARK"));
		}
		cursor.close();
		return remark;
	}
	
    /**
     * Returns the position of the first stored entry whose word matches, the same index
     * getDictHanzi uses, or -1 when the lib lacks the word or no index is stored.
     */
    public int getDictHanziIndex(String word) {
        if (!mHanziLib.isHanziExist(word, null)) {
			return -1;
		}
		String str = dictData.queryString();
		if (str == null) {
			return -1;
		}
		String[] split = str.split(" ");
		for (int i = 0; i < split.length; i++) {
			String[] row = split[i].split("@");
			if (row[1].equals(word)) {
				return i;
			}
		}
		return -1;
	}

    /**
     * Reads all readings of word straight from the provider, not from the sorted index. Returns
     * null on an SQLite error, a null cursor or no rows, never an empty list; duplicates are
     * dropped through HanziInfo's equals.
     */
    public ArrayList<HanziInfo> getHanzi(String word) {
        ArrayList<HanziInfo> hanziInfos = new ArrayList<HanziInfo>();
        Uri uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    new String[] { "ID", "WORD", "SPELL", "SOUNDID", "STROKEID" },
                    "WORD=?", new String[] { String.valueOf(word) }, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            do {
                HanziInfo info = new HanziInfo();
                info.index = cursor.getInt(cursor.getColumnIndex("ID"));
                info.word = cursor.getString(cursor.getColumnIndex("WORD"));
                info.phonetic = cursor.getString(cursor.getColumnIndex("SPELL"));
                info.soundOffset = cursor.getInt(cursor.getColumnIndex("SOUNDID"));
                info.strokesOffset = cursor.getInt(cursor.getColumnIndex("STROKEID"));
                info.explainOffset = 0;

                if (!hanziInfos.contains(info)) {
                    hanziInfos.add(info);
                }
            } while (cursor.moveToNext());
        } else {
            cursor.close();
            return null;
        }
        cursor.close();

        return hanziInfos;
    }

    /**
     * False until a check has started; then true when no index is stored or it was built under
     * another DICTDATAVERSION.
     */
    private boolean isHanziDataChange() {
		if (isStartThread) return false;
		String version = getVersion();
		if (version == null) {
			return true;
		}
		return !version.equals(DICTDATAVERSION);
	}

	/**
	 * Does nothing while an update runs; on a change the user is asked to restart and the Activity
	 * is finished, so context must be an Activity.
	 */
	public void checkDataChange(Context context) {
		if (!isUpdateData) {
			if (HanziDataManager.isDataChange(context)
					|| isHanziDataChange()) {
				if (context != null) {
					Toast.makeText(context, "数据有更新，请重新启动应用..",
							Toast.LENGTH_SHORT).show();
					((Activity) context).finish();
				}
			}
		}
	}
	
	public void stopCheckThread() {
		HanziDataManager.stopCheckThread();
	}
	
	public HanziLib getHanziLib() {
		return mHanziLib;
	}
	
	public HanziInfo getHanziInfo() {
		return mHanziInfo;
	}

	public StrokeInfo[] getStrokes() {
		return mStrokes;
	}

	public byte[] getSoundData() {
		return mSoundData;
	}

	public void setDataErrorListener (DataErrorListener dataErrorListener) {
		this.dataErrorListener = dataErrorListener;
	}

	interface DataErrorListener {
		void onError();
	}
	
	public interface DataChangeListener {
		void onDataChange(boolean isSuccessful);
	}
}
