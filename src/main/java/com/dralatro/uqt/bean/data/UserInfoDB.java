/*
 * Stores per-user grade records in an SQLite table named userinfo: one row per user and grade,
 * with a text payload and the write time in milliseconds. The two convenience updateItem overloads
 * fill the payload with JSON. Each public static method opens a fresh instance on data.db in the
 * external storage directory, performs one private operation and closes it. If opening the file or
 * creating the table throws, the constructor prints the stack trace and leaves mDb null. The
 * operations then return -1, an empty item, an empty list or null instead of failing.
 */
package com.dralatro.uqt.bean.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dralatro.uqt.util.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoDB {
    
    public static final int DB_MD5_SIZE = 64;
    public static final int DB_DATA_MAX_SIZE = 2048;
    
    private SQLiteDatabase mDb = null;
    /**
     * Public and static, unlike the other path fields. It holds the same path TestInfoDB uses, so
     * both classes share one data.db file.
     */
    public static String MD_PATH = "Android/data/com.dralatro.intelligencetesting/database";
    private String DB_NAME = "data";
    private String mTableNames = "userinfo";
    
    private UserInfoDB() {
        String dbFilePath = Environment.getExternalStorageDirectory().getPath();
        if(dbFilePath.charAt(dbFilePath.length()-1) == File.separatorChar) {
            dbFilePath = dbFilePath + MD_PATH;
        } else {
            dbFilePath = dbFilePath + File.separator + MD_PATH;
        }
        String dbFileName = DB_NAME + ".db";
        File dbFile = new File(dbFilePath);
        MyLog.mi("UserInfoDB", " ---- UserInfoDB dbFilePath: " + dbFilePath + ", dbFileName: " + dbFileName);
        if (!dbFile.exists()) {
            dbFile.mkdirs();
        }
        
        dbFilePath = dbFilePath + File.separator + dbFileName;

        // Opening and table creation are caught together. closeDatabase then releases a connection
        // that opened before createTable threw.
        try {
            mDb = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
            createTable();
        } catch (Exception e) {
            e.printStackTrace();
            closeDatabase();
        }
    }
    
    public static void insertItem(int userId, int grade, String data) {
        UserInfoDB infoDB = new UserInfoDB();
        infoDB.insert(userId, grade, data);
        infoDB.closeDatabase();
    }
    
    public static void deleteItem(int userId) {
        UserInfoDB infoDB = new UserInfoDB();
        infoDB.delete(userId);
        infoDB.closeDatabase();
    }
    
    public static void deleteItems(int userId) {
        UserInfoDB infoDB = new UserInfoDB();
        infoDB.deletes(userId);
        infoDB.closeDatabase();
    }
    
    /**
     * Returns the newest row for the user across all grades, as picked by query(int, boolean).
     */
    public static DBItem queryItem(int userId) {
        return queryItem(userId, false);
    }
    
    public static DBItem queryItem(int userId, boolean last) {
        UserInfoDB infoDB = new UserInfoDB();
        DBItem dbItem = infoDB.query(userId, last);
        infoDB.closeDatabase();
        return dbItem;
    }

    /**
     * Unlike the single-argument lookups, this returns null when no row exists for that user and
     * grade or the database could not be opened.
     */
    public static DBItem queryItem(int userId, int grade) {
        UserInfoDB infoDB = new UserInfoDB();
        DBItem dbItem = infoDB.query(userId,grade);
        infoDB.closeDatabase();
        return dbItem;
    }
    
    public static ArrayList<DBItem> queryItems(int userId) {
        UserInfoDB infoDB = new UserInfoDB();
        ArrayList<DBItem> dbItems = infoDB.queryInfos(userId);
        infoDB.closeDatabase();
        return dbItems;
    }
    
    /**
     * Rewrites the row for this user and grade, or inserts one when none exists. Returns the
     * updated count, or 0 or -1 from the insert.
     */
    public static int updateItem(int userId, int grade, String data) {
        UserInfoDB infoDB = new UserInfoDB();
        int result =  infoDB.update(userId, grade, data);
        infoDB.closeDatabase();
        return result;
    }
    
    /**
     * Stores three integers as a JSON object with keys chinese, math and english. For example, 90,
     * 85, 70 becomes data holding chinese 90, math 85, english 70, with key order left to
     * JSONObject.
     */
    public static int updateItem(int userId, int grade, int chinese, int math, int english) {
        JSONObject json = new JSONObject();
        try {
            json.put("chinese", chinese);
            json.put("math", math);
            json.put("english", english);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return updateItem(userId, grade, json.toString());
    }
    
    /**
     * Maps each book's getBookStr value to its getId, and a repeated key keeps the later item's id
     * because put overwrites. A null or empty list writes nothing and returns 0, the same value a
     * successful insert returns.
     */
    public static int updateItem(int userId, int grade, List<BookItem> bookItems) {
        int result = 0;
        if (bookItems != null && bookItems.size() > 0) {
            JSONObject json = new JSONObject();
            for (int index = 0; index < bookItems.size(); index++) {
                BookItem bookItem = bookItems.get(index);
                try {
                    json.put(bookItem.getBookStr(), bookItem.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result = updateItem(userId, grade, json.toString());
        }
        return result;
    }
  
    public static void clearItem() {
        UserInfoDB infoDB = new UserInfoDB();
        infoDB.clear();
        infoDB.closeDatabase();
    }
    
    /**
     * Drops only the userinfo table; testinfo in the same file is untouched.
     */
    private void clear() {
        if(mDb != null) {
            mDb.execSQL("DROP TABLE IF EXISTS "+ mTableNames);
        }
    }

    private int insert(int userId, int grade, String data) {
        if(mDb == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("uid", userId);
        values.put("grade", grade);
        values.put("data", data);
        values.put("time", System.currentTimeMillis());
        
        // A -1 from insert means an error such as a dropped table, so the table is recreated and
        // the insert retried once.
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
        // Returns -1 unless exactly one row was removed, though all rows for the user are deleted
        // either way.
        int result = mDb.delete(mTableNames, "uid = \"" + userId + "\"", null);
        
        if (1 != result) {
          return -1;
        }
        return 0;
      }
    
    private int deletes(int userId) {
        if(mDb == null) {
            return -1;
        }
        int result = mDb.delete(mTableNames, "uid in ("+userId+")", null);
        
        if (0 == result) {
          return -1;
        }
        return 0;
    }
    
    private int update(int userId, int grade, String data) {
        if(mDb == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("uid", userId);
        values.put("grade", grade);
        values.put("data", data);
        values.put("time", System.currentTimeMillis());

        // Matches on user and grade only, so writes that go through update keep one row per user
        // and grade. For example, updating user 4, grade 2 replaces that row's data and time and
        // leaves grade 3 alone.
        int result = mDb.update(mTableNames, values, "uid = \"" + userId + "\" and grade = \""+grade + "\"", null);
        // No matching row, so the same values are inserted instead.
        if(0 == result || -1 == result) {
            return insert(values);
        }
        return result;
    }
    
    /**
     * Scans every row for the user regardless of grade, keeping all rows in a list so the newest
     * can be picked afterward.
     */
    private DBItem query(int userId, boolean last) {
        DBItem dbItem = new DBItem();
        if(mDb == null) {
            return dbItem;
        }
        String sql = "SELECT * FROM " + mTableNames + " WHERE uid = ?";
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(userId)});
        if(cursor!=null){
            // lastIndex stays -1 if no row has a time above 0. dbItem then still holds the last
            // row read, or the empty item when there were no rows.
            int lastIndex = -1;
            long lastTime = 0;
            List<DBItem> dbItems = new ArrayList<>();
            int index = -1;
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                do{
                    index++;
                    dbItem = new DBItem();
                    dbItem.mUserId = cursor.getInt(cursor.getColumnIndex("uid"));
                    dbItem.mGrade = cursor.getInt(cursor.getColumnIndex("grade"));
                    dbItem.mData = cursor.getString(cursor.getColumnIndex("data"));
                    dbItem.mTime = cursor.getLong(cursor.getColumnIndex("time"));
                    // remember the row with the newest time
                    if(dbItem.mTime > lastTime) {
                        lastTime = dbItem.mTime;
                        lastIndex = index;
                    }
                    dbItems.add(dbItem);
                }while(cursor.moveToNext());
            }
            // With times 100, 300, 200, lastIndex is 1, so the row written at 300 is returned. A
            // tie keeps the earlier row because the comparison is strict.
            if (lastIndex >= 0 && (lastIndex + 1) <= dbItems.size()) {
                dbItem = dbItems.get(lastIndex);
            }
            cursor.close();
        }
        return dbItem;
    }
    
    private DBItem query(int userId) {
        return query(userId, false);
    }

    /**
     * Reads only the first row. There is no ORDER BY, so with duplicate rows the one returned is
     * not fixed.
     */
    private DBItem query(int userId, int grade) {
        if(mDb == null) {
            return null;
        }
        String sql = "SELECT * FROM " + mTableNames + " WHERE uid = ? AND grade = ?";
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(grade)});
        DBItem dbItem = null;
        if(cursor != null){
            if(cursor.getCount()>0){
                dbItem = new DBItem();
                cursor.moveToFirst();
                dbItem.mUserId = cursor.getInt(cursor.getColumnIndex("uid"));
                dbItem.mGrade = cursor.getInt(cursor.getColumnIndex("grade"));
                dbItem.mData = cursor.getString(cursor.getColumnIndex("data"));
                dbItem.mTime = cursor.getLong(cursor.getColumnIndex("time"));
            }
            cursor.close();
        }
        return dbItem;
    }
    
    private ArrayList<DBItem> queryInfos(int userId) {
        ArrayList<DBItem> dbItems = new ArrayList<DBItem>();
        if(mDb == null) {
            return dbItems;
        }
        // The uid after the table name is a table alias, and rows come newest first.
        String sql = "SELECT * FROM " + mTableNames + " uid WHERE uid = ?  ORDER BY time DESC";
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(userId)});
        if(cursor!=null){
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    DBItem dbItem = new DBItem();
                    dbItem.mUserId = cursor.getInt(cursor.getColumnIndex("uid"));
                    dbItem.mGrade = cursor.getInt(cursor.getColumnIndex("grade"));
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
    
    private void closeDatabase() {
        if(mDb != null){
            mDb.close();
            mDb = null;
        }
    }
    
    private void createTable() {
        String createTableSql = "";
        if(mDb!=null){
            // SQLite does not enforce the char length, so data longer than DB_DATA_MAX_SIZE is
            // still stored.
            createTableSql = "CREATE TABLE IF NOT EXISTS "+mTableNames+
                    "(uid int, "+
                    "grade int, "+
                    "data char("+DB_DATA_MAX_SIZE+"), "+
                    "time long)";
            mDb.execSQL(createTableSql);
        }
    }
}
