/*
 * Reads and writes paper rows and per-user answer rows in DatabaseHelper's file. Objects are
 * stored as JSON made by the application's Gson, which has HTML escaping turned off. A paper write
 * first checks whether its paper_id exists, then updates or inserts. Answer rows go through an
 * insert that replaces on conflict. Every public instance method except queryTestPaperByPaperId is
 * synchronized on the single instance, and that one only delegates to a synchronized method, so
 * access through this manager never interleaves. All stored times are Unix seconds.
 */
package com.dralatro.general.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperAnswerResultLocal;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.CacheResCell;

import java.io.File;
import java.util.List;

/**
 * Reads and writes the paper database (DatabaseHelper's tables): the papers a user has seen with
 * their cached details (PapersByArea), and each user's answer records per paper (AnswerResult).
 * Objects are kept as JSON.
 */
public class DatabaseManager {

    private static final String TABLE_PAPERS = "PapersByArea";
    private static final String TABLE_ANSWERS = "AnswerResult";

    /**
     * volatile makes the double-checked creation sound: a thread that sees a non-null instance
     * also sees its helper fully assigned.
     */
    private static volatile DatabaseManager instance;

    private final DatabaseHelper helper;

    /**
     * Relies on BaseApplication.getInstance() already being set, which happens in the
     * application's onCreate.
     */
    private DatabaseManager() {
        // SQLite opens the file by its absolute path, so its folder must exist first.
        new File(DatabaseHelper.DB_FOLDER_PATH).mkdirs();
        helper = DatabaseHelper.getInstance(BaseApplication.getInstance(), DatabaseHelper.DB_FILE_PATH);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    private Gson gson() {
        return BaseApplication.getInstance().disableHtmlGson();
    }

    /**
     * Integer division drops the milliseconds; for example, 12,345,678 ms becomes 12,345 seconds.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Takes the caller's db so that, inside the batch transaction, it sees rows inserted earlier
     * in the same call. A list holding one paper id twice is therefore inserted once and then
     * updated.
     */
    private boolean paperExists(SQLiteDatabase db, long paperId) {
        try (Cursor cursor = db.query(TABLE_PAPERS, new String[]{"paper_id"}, "paper_id = ?",
                new String[]{String.valueOf(paperId)}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Columns not put here, such as paper_detail and the cache columns, are left untouched by an
     * update. That is why storing list entries keeps a cached detail. The name is written to both
     * name and paper_name.
     */
    private ContentValues paperValues(TestPaperByCity paper) {
        ContentValues values = new ContentValues();
        values.put("paper_grade", paper.getGrade());
        values.put("paper_id", paper.getId());
        values.put("name", paper.getName());
        values.put("paper_name", paper.getName());
        values.put("city_region", gson().toJson(paper.getRegion()));
        values.put("paper_simple", gson().toJson(paper));
        values.put("simple_updatetime", now());
        values.put("standard_rate", paper.getStandard_rate());
        return values;
    }

    /**
     * Stores the papers' list entries. Rows that exist keep their cached detail.
     */
    public synchronized void updateOrInsertAllTestPaperByCity(List<TestPaperByCity> papers) {
        // A null list does nothing, and null entries are skipped one by one.
        if (papers == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back every row
        // written in this call.
        db.beginTransaction();
        try {
            for (TestPaperByCity paper : papers) {
                if (paper == null) {
                    continue;
                }
                ContentValues values = paperValues(paper);
                if (paperExists(db, paper.getId())) {
                    db.update(TABLE_PAPERS, values, "paper_id = ?", new String[]{String.valueOf(paper.getId())});
                } else {
                    db.insert(TABLE_PAPERS, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the paper's list entry together with its detail. A null detail clears the cached
     * detail, so the paper is fetched again next time.
     */
    public synchronized void updateOrInsertTestPaperDetail(TestPaperByCity paper, TestPaperDetail detail) {
        if (paper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = paperValues(paper);
        if (detail != null) {
            long updateTime = now();
            // The detail object itself is changed before serializing, so its JSON and the
            // detail_updatetime column carry the same seconds value.
            detail.setDetail_updatetime(updateTime);
            values.put("paper_detail", gson().toJson(detail));
            values.put("detail_updatetime", updateTime);
        } else {
            // A SQL NULL detail and a time of 0 are what mark the detail as absent.
            values.putNull("paper_detail");
            values.put("detail_updatetime", 0);
        }
        // The existence check and the write are not in a transaction. Only this method's
        // synchronization keeps them together.
        if (paperExists(db, paper.getId())) {
            db.update(TABLE_PAPERS, values, "paper_id = ?", new String[]{String.valueOf(paper.getId())});
        } else {
            db.insert(TABLE_PAPERS, null, values);
        }
    }

    /**
     * Returns null both when no row matches and when the column is SQL NULL, so callers cannot
     * tell the two apart. It is not synchronized itself; every caller shown is.
     */
    private String queryPaperColumn(long paperId, String column) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(TABLE_PAPERS, new String[]{column}, "paper_id = ?",
                new String[]{String.valueOf(paperId)}, null, null, null)) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    public synchronized TestPaperByCity queryTestPaperByCity(long paperId) {
        String json = queryPaperColumn(paperId, "paper_simple");
        return json == null ? null : gson().fromJson(json, TestPaperByCity.class);
    }

    public TestPaperByCity queryTestPaperByPaperId(long paperId) {
        return queryTestPaperByCity(paperId);
    }

    /** The cached detail, with the time it was stored in detail_updatetime (seconds). */
    public synchronized TestPaperDetail queryTestPaperDetail(long paperId) {
        String json = queryPaperColumn(paperId, "paper_detail");
        return json == null ? null : gson().fromJson(json, TestPaperDetail.class);
    }

    /**
     * Returns null only when no row exists. The four cache strings may each be null, and this
     * class never writes those columns.
     */
    public synchronized CacheResCell queryTestPaperCacheResCell(long paperId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(TABLE_PAPERS,
                new String[]{"paper_detail_cache", "paper_detail_md5", "cache_res", "cache_more"},
                "paper_id = ?", new String[]{String.valueOf(paperId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CacheResCell cell = new CacheResCell();
            cell.setPaperDetailCache(cursor.getString(0));
            cell.setPaperDetailMd5(cursor.getString(1));
            cell.setCacheRes(cursor.getString(2));
            cell.setCacheMore(cursor.getString(3));
            return cell;
        }
    }

    /**
     * Null maps to null in both directions, so an absent answer set round-trips as SQL NULL.
     */
    private TestPaperNetAnswerDetail answerFromJson(String json) {
        return json == null ? null : gson().fromJson(json, TestPaperNetAnswerDetail.class);
    }

    private String answerToJson(TestPaperNetAnswerDetail detail) {
        return detail == null ? null : gson().toJson(detail);
    }

    /**
     * The row must match both the string uid and the paper id. A user with no record for the paper
     * gets null.
     */
    public synchronized TestPaperAnswerResultLocal queryAnswerResultLocal(long paperId, String uid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(TABLE_ANSWERS,
                new String[]{"uid", "paper_id", "grade", "name", "netAnsRet", "examAnsRet", "exerAnsRet"},
                "uid = ? AND paper_id = ?", new String[]{uid, String.valueOf(paperId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TestPaperAnswerResultLocal local = new TestPaperAnswerResultLocal();
            local.setUid(cursor.getString(0));
            local.setPaper_id(cursor.getLong(1));
            local.setGrade(cursor.getInt(2));
            local.setName(cursor.getString(3));
            local.setNetAnsRet(answerFromJson(cursor.getString(4)));
            local.setExamAnsRet(answerFromJson(cursor.getString(5)));
            local.setExerAnsRet(answerFromJson(cursor.getString(6)));
            return local;
        }
    }

    public synchronized void updateOrInsertAnswerResult(TestPaperAnswerResultLocal local) {
        if (local == null) {
            return;
        }
        // One timestamp is taken for all three answer sets, so all three update times change even
        // if only one set changed.
        long time = now();
        ContentValues values = new ContentValues();
        values.put("uid", local.getUid());
        values.put("paper_id", local.getPaper_id());
        values.put("grade", local.getGrade());
        values.put("name", local.getName());
        values.put("netAnsRet", answerToJson(local.getNetAnsRet()));
        values.put("net_updatetime", time);
        values.put("examAnsRet", answerToJson(local.getExamAnsRet()));
        values.put("exam_updatetime", time);
        values.put("exerAnsRet", answerToJson(local.getExerAnsRet()));
        values.put("exer_updatetime", time);
        // With CONFLICT_REPLACE, a row that breaks one of the table's unique or primary-key
        // constraints is deleted and the new row inserted. Every column is rewritten, including
        // answer sets passed as null.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_ANSWERS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
