/*
 * Stores per-user test records in an SQLite table named testinfo. Each row holds a user, grade,
 * subject, book and section, plus a load value, a text payload and a write time in milliseconds.
 * Every public static method builds a fresh instance, runs one private operation, then closes the
 * connection, so calls share no connection. The constructor opens or creates data.db under the
 * external storage directory and ensures the table exists. UserInfoDB opens the same file and
 * directory and keeps its own table there.
 */
package com.dralatro.uqt.bean.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dralatro.uqt.util.MyLog;

import java.io.File;
import java.util.ArrayList;

public class TestInfoDB {
    
    public static final int DB_MD5_SIZE = 64;
    public static final int DB_DATA_MAX_SIZE = 2048;
    
    /**
     * Open connection for the one operation this instance performs. closeDatabase sets it back to
     * null, and while it is null every private operation returns -1 or an empty result.
     */
    private SQLiteDatabase mDb = null;
    private String MD_PATH = "Android/data/com.dralatro.intelligencetesting/database";
    private String DB_NAME = "data";
    private String mTableNames = "testinfo";
    
    private TestInfoDB() {
        // The database directory is appended to the external storage root. The constructor does
        // not catch a failure to open the file, so such an exception reaches the caller of the
        // static method.
        String dbFilePath = Environment.getExternalStorageDirectory().getPath();
        // Avoids a doubled separator. "/storage/emulated/0" becomes
        // "/storage/emulated/0/Android/data/com.dralatro.intelligencetesting/database"; with a
        // trailing "/" only MD_PATH is appended.
        if(dbFilePath.charAt(dbFilePath.length()-1) == File.separatorChar) {
            dbFilePath = dbFilePath + MD_PATH;
        } else {
            dbFilePath = dbFilePath + File.separator + MD_PATH;
        }
        String dbFileName = DB_NAME + ".db";
        File dbFile = new File(dbFilePath);
        MyLog.mi("TestInfoDB", " ---- UserInfoDB dbFilePath: " + dbFilePath + ", dbFileName: " + dbFileName);
        // mkdirs creates every missing parent directory. Its result is not checked, so a failure
        // only shows up when the database is opened below.
        if (!dbFile.exists()) {
            dbFile.mkdirs();
        }
        
        dbFilePath = dbFilePath + File.separator + dbFileName;
        mDb = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
        // This runs on every open, so a table dropped by clearItem is recreated before the next
        // operation.
        createTable();
    }
    
    /**
     * Appends a new row without looking for one with the same keys; updateItem is the call that
     * replaces a matching row. The insert status is discarded.
     */
    public static void insertItem(int userId, int grade, int subject, int bookId, int sectionId, int load, String data) {
        TestInfoDB infoDB = new TestInfoDB();
        infoDB.insert(userId, grade, subject, bookId, sectionId, load, data);
        infoDB.closeDatabase();
    }
    
    /**
     * Both delete helpers remove every row for the user, and their status codes are discarded
     * here.
     */
    public static void deleteItem(int userId) {
        TestInfoDB infoDB = new TestInfoDB();
        infoDB.delete(userId);
        infoDB.closeDatabase();
    }
    
    public static void deleteItems(int userId) {
        TestInfoDB infoDB = new TestInfoDB();
        infoDB.deletes(userId);
        infoDB.closeDatabase();
    }
    
    /**
     * Returns a DBItem with default field values, not null, when no row matches or the database is
     * unavailable.
     */
    public static DBItem queryItem(int userId, int grade, int subject, int bookId, int sectionId) {
        TestInfoDB infoDB = new TestInfoDB();
        DBItem dbItem = infoDB.query(userId, grade, subject, bookId, sectionId);
        infoDB.closeDatabase();
        return dbItem;
    }

    public static ArrayList<DBItem> queryItems(int userId, int grade, int subject, int bookId) {
        TestInfoDB infoDB = new TestInfoDB();
        ArrayList<DBItem> dbItems = infoDB.query(userId, grade, subject, bookId);
        infoDB.closeDatabase();
        return dbItems;
    }
    
    /**
     * Returns every row for the user across all grades, subjects, books and sections, newest
     * first.
     */
    public static ArrayList<DBItem> queryItems(int userId) {
        TestInfoDB infoDB = new TestInfoDB();
        ArrayList<DBItem> dbItems = infoDB.queryInfos(userId);
        infoDB.closeDatabase();
        return dbItems;
    }
    
    /**
     * Returns the number of rows rewritten. When none matched, a row is inserted instead, and the
     * result is 0 on success and -1 on failure.
     */
    public static int updateItem(int userId, int grade, int subject, int bookId, int sectionId, int load, String data) {
        TestInfoDB infoDB = new TestInfoDB();
        int result =  infoDB.update(userId, grade, subject, bookId, sectionId, load, data);
        infoDB.closeDatabase();
        return result;
    }
  
    /**
     * Drops the whole table for all users. The next instance recreates it empty in its
     * constructor.
     */
    public static void clearItem() {
        TestInfoDB infoDB = new TestInfoDB();
        infoDB.clear();
        infoDB.closeDatabase();
    }
    
    private void clear() {
        if(mDb != null) {
            mDb.execSQL("DROP TABLE IF EXISTS "+ mTableNames);
        }
    }

    private int insert(int userId, int grade, int subject, int bookId, int sectionId, int load, String data) {
        if(mDb == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("uid", userId);
        values.put("grade", grade);
        values.put("subject", subject);
        values.put("book_id", bookId);
        values.put("section_id", sectionId);
        values.put("load", load);
        values.put("data", data);
        values.put("time", System.currentTimeMillis());
        
        // SQLiteDatabase.insert returns -1 rather than throwing on error. One such case is a table
        // dropped through clear, so the table is created and the insert is tried once more.
        long result = mDb.insert(mTableNames, mTableNames, values);
        if(result == -1) {
            createTable();
            result = mDb.insert(mTableNames, mTableNames, values);
            if(result == -1) {
                return -1;
            }
        }
        // The new row id is not passed on; callers only see 0 for success or -1.
        return 0;
    }
    
    /**
     * Same insert-with-retry as above but with prepared values; update uses it when no existing
     * row matched.
     */
    private int insert(ContentValues values) {
        if(mDb == null) {
            return -1;
        }
        long result = mDb.insert(mTableNames, mTableNames, values);
        if(result == -1) {
            createTable();
            result = mDb.insert(mTableNames, mTableNames, values);
            if(result == -1) {
                return -1;
            }
        }
        return 0;
    }
    
    private int delete(int userId) {
        if(mDb == null) {
            return -1;
        }
        int result = mDb.delete(mTableNames, "uid = \"" + userId + "\"", null);
        
        // Returns -1 unless exactly one row was removed. With two matching rows, both are deleted
        // and -1 is still returned.
        if (1 != result) {
          return -1;
        }
        return 0;
      }
    
    private int deletes(int userId) {
    	if(mDb == null) {
            return -1;
        }
        // For a single id, uid in (7) matches the same rows as uid = 7. Returns -1 only when
        // nothing was deleted.
        int result = mDb.delete(mTableNames, "uid in (" + userId + ")", null);
        
        if (0 == result) {
          return -1;
        }
        return 0;
    }
    
    private int update(int userId, int grade, int subject, int bookId, int sectionId, int load, String data) {
        if(mDb == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("uid", userId);
        values.put("grade", grade);
        values.put("subject", subject);
        values.put("book_id", bookId);
        values.put("section_id", sectionId);
        values.put("load", load);
        values.put("data", data);
        values.put("time", System.currentTimeMillis());

        // Matches on all five key columns, so new load or data for a known section rewrites that
        // row in place. For example, user 1, grade 3, subject 2, book 5, section 4 only touches
        // rows with exactly those values. Every matching row gets the new values and a fresh time.
        int result = mDb.update(mTableNames, values, 
        		"uid = \"" + userId + "\" and " +
        		"grade = \"" + grade + "\" and " +
        		"subject = \"" + subject + "\" and " +
        		"book_id = \"" + bookId + "\" and " +
        		"section_id = \"" + sectionId + "\"", null);
        // No row matched, so the same values are inserted, which makes the method an
        // insert-or-update.
        if(0 == result || -1 == result) {
            return insert(values);
        }
        return result;
    }
    
    private DBItem query(int userId, int grade, int subject, int bookId, int sectionId) {
        DBItem dbItem = new DBItem();
        if(mDb == null) {
            return dbItem;
        }
        // The keys are bound as string arguments instead of being concatenated into the SQL.
        String sql = "SELECT * FROM " + mTableNames + " WHERE uid = ? and grade = ? and subject = ? and book_id = ? and section_id = ?";
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(grade), String.valueOf(subject), String.valueOf(bookId), String.valueOf(sectionId)});
        if(cursor!=null){
            // Only the first matching row is read. If insertItem created duplicates, there is no
            // ORDER BY, so SQLite decides which one comes first.
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                dbItem.mUserId = cursor.getInt(cursor.getColumnIndex("uid"));
                dbItem.mGrade = cursor.getInt(cursor.getColumnIndex("grade"));
                dbItem.mSubject = cursor.getInt(cursor.getColumnIndex("subject"));
                dbItem.mBookId = cursor.getInt(cursor.getColumnIndex("book_id"));
                dbItem.mSectionId = cursor.getInt(cursor.getColumnIndex("section_id"));
                dbItem.mLoad = cursor.getInt(cursor.getColumnIndex("load"));
                dbItem.mData = cursor.getString(cursor.getColumnIndex("data"));
                dbItem.mTime = cursor.getLong(cursor.getColumnIndex("time"));
            }
            cursor.close();
        }
        return dbItem;
    }

    /**
     * Returns all sections stored for one book of a user, in SQLite's row order, or an empty list.
     */
    private ArrayList<DBItem> query(int userId, int grade, int subject, int bookId) {
        ArrayList<DBItem> dbItems = new ArrayList<>();
        if(mDb == null) {
            return dbItems;
        }
        String sql = "SELECT * FROM " + mTableNames + " WHERE uid = ? and grade = ? and subject = ? and book_id = ?";
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(grade), String.valueOf(subject), String.valueOf(bookId)});
        if(cursor!=null){
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                // Reads every row; moving past the final row makes isAfterLast true and ends the
                // loop.
                while(!cursor.isAfterLast()){
                    DBItem dbItem = new DBItem();
                    dbItem.mUserId = cursor.getInt(cursor.getColumnIndex("uid"));
                    dbItem.mGrade = cursor.getInt(cursor.getColumnIndex("grade"));
                    dbItem.mSubject = cursor.getInt(cursor.getColumnIndex("subject"));
                    dbItem.mBookId = cursor.getInt(cursor.getColumnIndex("book_id"));
                    dbItem.mSectionId = cursor.getInt(cursor.getColumnIndex("section_id"));
                    dbItem.mLoad = cursor.getInt(cursor.getColumnIndex("load"));
                    dbItem.mData = cursor.getString(cursor.getColumnIndex("data"));
                    dbItem.mTime = cursor.getLong(cursor.getColumnIndex("time"));
                    dbItems.add(dbItem);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return dbItems;
    }

    private ArrayList<DBItem> queryInfos(int userId) {
    	ArrayList<DBItem> dbItems = new ArrayList<DBItem>();
    	if(mDb == null) {
            return dbItems;
        }
        // The word uid after the table name is a table alias, so WHERE and ORDER BY still refer to
        // the uid and time columns. Sorting by time descending puts the most recent write first.
        String sql = "SELECT * FROM " + mTableNames + " uid WHERE uid = ?  ORDER BY time DESC";
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(userId)});
        if(cursor!=null){
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    DBItem dbItem = new DBItem();
                    dbItem.mUserId = cursor.getInt(cursor.getColumnIndex("uid"));
                    dbItem.mGrade = cursor.getInt(cursor.getColumnIndex("grade"));
                    dbItem.mSubject = cursor.getInt(cursor.getColumnIndex("subject"));
                    dbItem.mBookId = cursor.getInt(cursor.getColumnIndex("book_id"));
                    dbItem.mSectionId = cursor.getInt(cursor.getColumnIndex("section_id"));
                    dbItem.mLoad = cursor.getInt(cursor.getColumnIndex("load"));
                    dbItem.mData = cursor.getString(cursor.getColumnIndex("data"));
                    dbItem.mTime = cursor.getLong(cursor.getColumnIndex("time"));
                    dbItems.add(dbItem);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return dbItems;
    }
    
    /**
     * Setting mDb to null makes a second call harmless and makes any later private operation
     * return its empty result.
     */
    private void closeDatabase() {
        if(mDb != null){
            mDb.close();
            mDb = null;
        }
    }
    
    private void createTable() {
        String createTableSql = "";
        if(mDb!=null){
            // data is declared char(2048), but SQLite does not enforce declared lengths, so longer
            // strings are still stored.
            createTableSql = "CREATE TABLE IF NOT EXISTS "+mTableNames+
                    "(uid int, "+
                    "grade int, "+
                    "subject int, "+
                    "book_id int, "+
                    "section_id int, "+
                    "load int, "+
                    "data char("+DB_DATA_MAX_SIZE+"), "+
                    "time long)";
            mDb.execSQL(createTableSql);
        }
    }
}
