/*
 * Provides one shared SQLiteOpenHelper for the app's local database and creates its four tables
 * the first time the database is opened. The path constants are built from the application's cache
 * directory when the class loads, so BaseApplication.getInstance() must already return an instance
 * before this class is first used. Both getInstance overloads fill the same lazily created field
 * using double-checked locking, so whichever overload runs first fixes the database location for
 * the rest of the process. onCreate hands off to initEvent, which runs each CREATE TABLE in its
 * own try block so one failure does not stop the others. onUpgrade only logs, so raising
 * DATABASE_VERSION leaves existing tables as they are.
 */
package com.dralatro.general.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.general.BaseApplication;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    /**
     * Evaluated during class initialisation; if BaseApplication.getInstance() returned null here,
     * the class would fail to load.
     */
    public static final String BASE_PATH = BaseApplication.getInstance()
            .getCacheDir().getAbsolutePath();
    public static final String DATA_FOLDER_PATH = BASE_PATH
            + "/dralatro/EngListenSpkTest/";
    public static final String PAPER_FOLDER_PATH = BASE_PATH
            + "/dralatro/EngListenSpkTest/paper/";
    public static final String DB_FOLDER_PATH = BASE_PATH
            + "/dralatro/EngListenSpkTest/db/";
    public static final String DB_FILE_PATH = DB_FOLDER_PATH
            + "EngListenSpkTest.db";

    /**
     * Shared by both getInstance overloads; once it is set, later calls return it and ignore their
     * context and path arguments.
     */
    private static DatabaseHelper mInstance = null;

    /**
     * 使用单例模式实例化时，应用入口最好调用getInstance(Context context)
     */
    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public static DatabaseHelper getInstance(Context context) {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the outer check from each building a helper.
        if (mInstance == null) {
            synchronized (DatabaseHelper.class) {
                if (mInstance == null) {
                    // A bare file name makes SQLiteOpenHelper place the file in the app's default
                    // databases directory, not under DB_FOLDER_PATH.
                    mInstance = new DatabaseHelper(context,
                            "EngListenSpkTest.db", DATABASE_VERSION);
                }
            }
        }
        return mInstance;
    }

    /**
     * 使用单例模式实例化时，应用入口最好调用getInstance(Context context,String dbPath)
     */
    public static DatabaseHelper getInstance(Context context, String dbPath) {
        if (mInstance == null) {
            synchronized (DatabaseHelper.class) {
                if (mInstance == null) {
                    // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                    // cache-directory path DB_FILE_PATH.
                    if (!TextUtils.isEmpty(dbPath)) {
                        mInstance = new DatabaseHelper(context, dbPath,
                                DATABASE_VERSION);
                    } else {
                        mInstance = new DatabaseHelper(context, DB_FILE_PATH,
                                DATABASE_VERSION);
                    }
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file has no schema yet.
        initEvent(db);
    }

    /**
     * 创建所需的数据表
     * @param db
     */
    public void initEvent(SQLiteDatabase db) {
        try {
            // "if not exists" lets initEvent run again without touching existing tables, and the
            // composite key allows one row per (msgc_vid, uid) pair.
            db.execSQL("create table if not exists MsgCenter ( msgc_vid text,uid text,msgc_title text, msgc_face text, msgc_content text, msgc_time text, pid integer,cid integer,msgc_full integer,PRIMARY KEY(msgc_vid, uid) ) ");
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            db.execSQL("create table if not exists FromArea ( name text, level integer,province_id integer,city_id integer,area_updatetime integer, PRIMARY KEY(province_id, city_id) ) ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only paper_id is the key, so a second row with the same paper_id is rejected by a
            // plain insert.
            db.execSQL("create table if not exists PapersByArea ( paper_grade integer, paper_id integer, name text, city_region text, paper_name text, paper_simple text, simple_updatetime integer, paper_detail text, detail_updatetime integer, standard_rate double, paper_detail_cache text, paper_detail_md5 text, cache_res text, cache_more text, PRIMARY KEY(paper_id) ) ");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("create table if not exists AnswerResult ( uid text,paper_id integer,grade integer, name text, netAnsRet text, net_updatetime integer, examAnsRet text, exam_updatetime integer, exerAnsRet text, exer_updatetime integer, PRIMARY KEY(uid, paper_id) ) ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the two versions with an empty tag; no table is altered or dropped.
        Log.d("", oldVersion + "====devname===========onUpgrade===" + newVersion);
    }
}
