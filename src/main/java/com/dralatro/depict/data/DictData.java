/*
 * Keeps a small local SQLite table, dictWord in dictword.db, holding a dictionary word string, a
 * version, a hanzi version and a hanzi length. Each getter reads only the first row the cursor
 * yields, returning null, or -1 for the length, when there is none. insertWord only appends, so a
 * new value is seen by the getters once the table has been emptied, as updataTable does. The
 * nested helper creates the table on first open and drops and recreates it on upgrade, discarding
 * stored rows.
 */
package com.dralatro.depict.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralatro.depict.util.LogUtils;

public class DictData {
    private DictSQLiteHelper mDictSQLiteHelper;
    /**
     * Raising this makes onUpgrade drop the table, so stored values are lost on the next open.
     */
    private final static int DB_VERSION = 5;
    private final static String DATABASE_NAME = "dictword.db";
    private final static String DATABASE_TABLE_NAME = "dictWord";
    /**
     * Public column names, usable as ContentValues keys for insertWord.
     */
    public final static String HANZI_VERSION = "hanzi_version";
    public final static String HANZI_LENGTH = "hanzi_length";

    public DictData(Context context) {
        mDictSQLiteHelper = new DictSQLiteHelper(context, DATABASE_NAME);
    }

    public void close() {
        if (mDictSQLiteHelper != null) {
            mDictSQLiteHelper.close();
        }
    }

    /**
     * Adds a row without checking for existing ones. The getters keep reading the first row, so
     * earlier data shadows new data until the table is recreated.
     */
    public void insertWord(ContentValues values) {
        SQLiteDatabase database = mDictSQLiteHelper.getWritableDatabase();
        database.insert(DATABASE_TABLE_NAME, null, values);
    }

    public String queryString() {
        SQLiteDatabase database = mDictSQLiteHelper.getReadableDatabase();
        Cursor cursor = database.query(DATABASE_TABLE_NAME,
                new String[]{"DICTWORD"}, null, null, null,
                null, null);
        if (cursor == null) {
            return null;
        }
        // Null both when the query yields no cursor and when the table is empty.
        String word = null;
        if (cursor.moveToFirst()) {
            word = cursor.getString(cursor.getColumnIndex("DICTWORD"));
        }
        cursor.close();
        return word;
    }

    public String getVersion() {
        SQLiteDatabase database = mDictSQLiteHelper.getReadableDatabase();
        database.getVersion();
        Cursor cursor = database.query(DATABASE_TABLE_NAME,
                new String[]{"VERSION"}, null, null, null,
                null, null);
        if (cursor == null) {
            return null;
        }
        String mVersion = null;
        if (cursor.moveToFirst()) {
            mVersion = cursor.getString(cursor.getColumnIndex("VERSION"));
        }
        cursor.close();
        return mVersion;
    }

    public String getHanziversion() {
        SQLiteDatabase database = mDictSQLiteHelper.getReadableDatabase();
        Cursor cursor = database.query(DATABASE_TABLE_NAME,
                new String[]{HANZI_VERSION}, null, null, null,
                null, null);
        if (cursor == null) {
            return null;
        }
        String mVersion = null;
        if (cursor.moveToFirst()) {
            mVersion = cursor.getString(cursor.getColumnIndex(HANZI_VERSION));
        }
        cursor.close();
        return mVersion;
    }

    /**
     * Drops and recreates the table, emptying it. The create statement duplicates the one in
     * onCreate, so both must change together.
     */
    public void updataTable() {
        SQLiteDatabase sqliteDatabase = mDictSQLiteHelper.getWritableDatabase();
        String dropSql = "DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME;
        sqliteDatabase.execSQL(dropSql);
        String sql = "create table " + DATABASE_TABLE_NAME + "(" + "DICTWORD"
                + " TEXT," + "VERSION" + " TEXT," + HANZI_VERSION + " TEXT,"
                + HANZI_LENGTH + " INTEGER)";

        sqliteDatabase.execSQL(sql);
    }

    public int getHanziLength() {
        SQLiteDatabase database = mDictSQLiteHelper.getReadableDatabase();
        Cursor cursor = database.query(DATABASE_TABLE_NAME,
                new String[]{HANZI_LENGTH}, null, null, null,
                null, null);
        if (cursor == null) {
            return -1;
        }
        // -1 marks a missing cursor or an empty table.
        int hanzi_length = -1;
        if (cursor.moveToFirst()) {
            hanzi_length = cursor.getInt(cursor.getColumnIndex(HANZI_LENGTH));
        }
        cursor.close();
        return hanzi_length;
    }

    /**
     * Opens dictword.db at DB_VERSION. SQLiteOpenHelper calls onCreate on first open and onUpgrade
     * when the stored version is lower.
     */
    private class DictSQLiteHelper extends SQLiteOpenHelper {
        public DictSQLiteHelper(Context context, String name) {
            this(context, name, null, DB_VERSION);
        }

        public DictSQLiteHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "create table " + DATABASE_TABLE_NAME + "(" + "DICTWORD"
                    + " TEXT," + "VERSION" + " TEXT," + HANZI_VERSION + " TEXT,"
                    + HANZI_LENGTH + " INTEGER)";
            db.execSQL(sql);
            LogUtils.i(this, "create table dictword and version");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            String sql = "DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME;
            db.execSQL(sql);
            onCreate(db);
        }

    }

}
