/*
 * Reads word audio from an SQLite file on external storage and manages a downloaded replacement
 * for it. checkMp3DataExist first moves a newer temporary copy over the live file, passes the
 * resulting version to StartHelper.check, then reports whether the file exists.
 * getWordSpellMp3Data opens the file read-only on each call, reads one row by word and returns its
 * blob after Mp3Data.crypt. Both lookup methods store the opened handle in the shared db field.
 * testGetWordSpellMp3Data decodes table rows the same way and checks each result with LrcByteData.
 */
package com.dralatro.wordspell.mp3db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.dralatro.lyric.LrcByteData;
import com.dralatro.mhc.util.LogF;
import com.dralatro.mp3data.Mp3Data;
import com.dralatro.syncalligraphy.util.StartHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class WordSpellMp3Data {

	/** 单词拼读数据库路径 word.db*/
    public static final String DB_PATH = Environment.getExternalStorageDirectory() + "/.dralatro/单词拼读"
            + "/word.db";
    private static final String PACKAGENAME_WORD = "com.dralatro.wordspell";
    final String TAG = "----WordSpellMp3Data----";

    /**
     * TableVersion.version holds the file's version as text, and each TableData row pairs a word
     * with its encoded sound blob.
     */
    private final String TABLE_VERSION = "TableVersion";
    private final String COLUMN_VERSION_NAME = "version";
    private final String TABLE_NAME = "TableData";
    private final String COLUMN_WORD_NAME = "word";
    private final String COLUMN_WORD_SOUND = "data";

    /**
     * Set by the second constructor, then overwritten by each open in the lookup and test methods.
     */
    private SQLiteDatabase db;

    /**
     * Only this constructor sets mContext, which the existence and download checks use; instances
     * built from a database handle leave it null.
     */
    public WordSpellMp3Data(Context context) {
        mContext = context;
    }

    public WordSpellMp3Data (SQLiteDatabase db){
        this.db = db;
        LogF.d(TAG, "mhc---WordSpellMp3Data()-----db = " + db);
    }

    /**
     * 判断单词拼读数据是否存在
     *
     * @return 存在true，否则false
     */
    public boolean checkMp3DataExist() {
        if (checkthesdcard()) {
            Toast.makeText(mContext, "sd卡已卸载，无法读取数据", Toast.LENGTH_LONG).show();
            return false;
        } else {
            // 检查下载的数据
            checkDownLoadData(DB_PATH, PACKAGENAME_WORD);

            boolean exist = true;
            File file = new File(DB_PATH);
            if(!file.exists()){
                    // showNoDataTip is cleared even when the hourly gate below blocks the toast,
                    // so each instance tries at most once.
                    if(showNoDataTip){
                        showNoDataTip = false;
                        //无数据提示（只提示一次）
                        if (lastCheckTime + checkTerm < System.currentTimeMillis()){
                            Toast.makeText(mContext,
                                    "暂无单词拼读文件，已请求后台服务下载...", Toast.LENGTH_LONG)
                                    .show();
                            lastCheckTime = System.currentTimeMillis();
                        }
                    }
                exist = false;
            }
            return exist;
        }
    }
    private Context mContext;
    private static long lastCheckTime = 0L;
    private boolean showNoDataTip = true;
    private final long checkTerm = 60 * 60 * 1000;//一小时检测一次

    /**
     * 根据一个英文单词获得拼读数据
     *
     * @param wordStr 英文单词
     * @return 单词拼读
     */
    public WordMp3Data getWordSpellMp3Data(String wordStr) {
        File file = new File(DB_PATH);
        if (!file.exists()) {
            return null;
        }
        try {
            // Stored in the shared field so the close after the try block can still reach it when
            // an exception is thrown.
            db = SQLiteDatabase.openDatabase(DB_PATH, null,
                    SQLiteDatabase.OPEN_READONLY);
            // The word is bound as a query parameter, and only the first matching row is read.
            Cursor c = db.rawQuery("select * from "
                            + TABLE_NAME + " where "
                            + COLUMN_WORD_NAME + "=?",
                    new String[]{wordStr});
            if (c != null) {
                boolean moveToFirst = c.moveToFirst();
                if (moveToFirst) {
                    WordMp3Data mp3Data = new WordMp3Data();
                    byte[] data = c
                            .getBlob(c.getColumnIndex(COLUMN_WORD_SOUND));
                    // The stored blob is passed through Mp3Data.crypt over its full length, and
                    // the returned bytes become the sound.
                    byte[] encrypt = Mp3Data.crypt(data, 0,
                            data.length);
                    mp3Data.sound = encrypt;
                    mp3Data.word = wordStr;

                    LogF.e(TAG, c.getString(1));

                    c.close();
                    if (db != null) {
                        db.close();
                    }
                    return mp3Data;
                } else {
                    if (c != null) {
                        c.close();
                    }
                    if (db != null) {
                        db.close();
                    }
                    return null;
                }
            }
        } catch (Exception ex) {
        }
        // Reached after an exception or a null cursor, so the result is null.
        if (db != null) {
            db.close();
        }
        return null;
    }

    /**
     * @param file    数据库文件路径
     * @return 数据库版本，读取失败返回0
     */
    private int getDbVersion(String file) {
        //文件不存在，退出
        int ver = 0;
        // Returns 0 for a missing file, an empty version table, or a failure before the value is
        // parsed.
        try {
            File dbFile = new File(file);
            if (!dbFile.exists()) {
                LogF.d(TAG, "mhc---getDbVersion()---!file.exists()---path = " + file);
                return 0;
            }
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file, null,
                    SQLiteDatabase.OPEN_READONLY);

            if (db == null) {
                return 0;
            }
            ver = 0;
            Cursor cursor = db.rawQuery("select * from " + TABLE_VERSION,
                    null);
            if (cursor == null) {
                db.close();
                return 0;
            }
            boolean moveToFirst = cursor.moveToFirst();
            if (!moveToFirst) {
                cursor.close();
                db.close();
                return 0;
            }
            // The version is stored as text; a non-numeric value throws, and the catch then
            // returns 0.
            ver = Integer.valueOf(cursor.getString(cursor
                    .getColumnIndex(COLUMN_VERSION_NAME)));
            cursor.close();
            db.close();
            return ver;
        } catch (Throwable e) {
            return ver;
        }
    }

    /**
     * Promotes the download only when its version is strictly higher: word.db is paired with
     * word.dbtmp, and with live 3 and tmp 5 the live file is deleted, tmp is renamed over it and 5
     * is passed on. A missing live file reads as 0, so any tmp at version 1 or above wins.
     */
    private void checkDownLoadData(String nameDest, String nameSrc){
        String nameTmp = nameDest + "tmp";
        int version = getDbVersion(nameDest);
        int versionTmp = getDbVersion(nameTmp);
        LogF.e("TEST", "version = " + version + ", versionTmp = " + versionTmp);
        if (versionTmp > version) {
            File oldFile = new File(nameDest);
            oldFile.delete();
            File fileTmp = new File(nameTmp);
            fileTmp.renameTo(oldFile);
            version = versionTmp;
        }
        // StartHelper receives the context, the package name, the version now in place and the
        // temporary path.
        StartHelper.check(mContext, nameSrc, version, nameTmp);
    }

    /**
     * 判断SD卡是否未挂载
     *
     * <br>功能详细描述
     * @return true 未挂载，false 已挂载
     */
    public static boolean checkthesdcard() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Scan state: the running row number, one reused data object and the latest lyric parser.
     */
    private int rowCount = 0;
    private WordMp3Data mp3Data;
    private LrcByteData mLrc;
    private List<LrcByteData.Statement> lyricList;

    /**
     * Walks the table, decoding each blob and checking that it parses through LrcByteData.
     * Failures are logged with their running count rowCount.
     */
    public void testGetWordSpellMp3Data() {
        // One object is reused for every row, so each iteration overwrites the previous word and
        // sound.
        mp3Data = new WordMp3Data();
        File file = new File(DB_PATH);
        if (!file.exists()) {
            return;
        }
        try {
            int columnIndex;
            db = SQLiteDatabase.openDatabase(DB_PATH, null,
                    SQLiteDatabase.OPEN_READONLY);
            Cursor c = db.rawQuery("select * from "
                    + TABLE_NAME, null);
            if (c != null && c.moveToFirst()) {
                c.moveToFirst();
                rowCount = 0;
                LogF.e(TAG, "mhc---测试开始");
                while (!c.isLast()) {
                    columnIndex = c.getColumnIndex(COLUMN_WORD_SOUND);
                    byte[] data = c.getBlob(columnIndex);
                    byte[] encrypt = Mp3Data.crypt(data,0, data.length);
                    mp3Data.sound = encrypt;
                    columnIndex = c.getColumnIndex(COLUMN_WORD_NAME);
                    mp3Data.word = c.getString(columnIndex);

                    // rowCount counts processed rows, so the first row is logged as 1.
                    rowCount++;

                    testStarShow(mp3Data);
                    c.moveToNext();
                }

                LogF.e(TAG, "mhc---测试结束");
                c.close();
                db.close();
            } else {
                if (c != null) {
                    c.close();
                }
                db.close();
            }
        } catch (Exception ex) {
            db.close();
        }
    }

    private void testStarShow(WordMp3Data mp3Data){
        try {
            // Parses the decoded bytes for embedded lyrics; a false result logs the row number and
            // word, and an IOException is printed instead.
            mLrc = new LrcByteData(mp3Data.sound);
            boolean parseLrtSuccess = mLrc.parserLrc();

            if(!parseLrtSuccess){
                LogF.e(TAG, "mhc---第"+rowCount+"个");
                LogF.e(TAG, "mhc---单词拼读数据检测---没有内嵌歌词或者格式错误！！----" + mp3Data.word);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
