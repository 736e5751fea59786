/*
 * Reads and writes the collection app's two question tables through a ContentResolver: type 1 is
 * the question set and type 0 is the mistakes book, resolved by CollectConstant.getUriByType. The
 * upload overloads funnel into the list version, which stamps every row with one shared time and
 * bulk-inserts them. Delete and query helpers match rows by qid together with appType, building
 * "?" placeholders so values never enter the SQL text. All operations are static, and the
 * single-question uploads share the static sEmptyList as scratch space.
 */
package com.dralatro.uqt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dralatro.uqt.bean.TinyQuestionInfo;
import com.dralatro.uqt.util.AppUtils;
import com.dralatro.uqt.util.CollectConstant;
import com.dralatro.uqt.util.MyLog;
import com.dralatro.uqt.util.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SPUploadTools {
    private static final String UPLOAD_TOOLS_TAG = "CollectionUploadTools";

    /**
     * Created on first getInstance call; the class has no instance fields, so the instance carries
     * no state.
     */
    private static SPUploadTools sInstance;
    /**
     * Scratch list shared by the single-question upload overloads; each call clears it before
     * adding its one item, so its contents last only until the next such call.
     */
    private static List<TinyQuestionInfo> sEmptyList;

    private SPUploadTools() {}

    public static SPUploadTools getInstance() {
        if (sInstance == null) {
            sInstance = new SPUploadTools();
        }
        return sInstance;
    }

    /**
     * 通过指定条件删除数据库条目
     * @param type
     *        1 题集, 0 错题本
     */
    public static int deleteItemsRawAction(Context context, int type, String where, String[] whereArgs) {
        // Returns -1 for a null context, which a provider's delete row count (zero or more) never
        // is.
        if (context == null) {
            return -1;
        }
        Uri usingUri = CollectConstant.getUriByType(type, true);
        return context.getContentResolver().delete(usingUri, where, whereArgs);
    }

    /**
     * 删除问题表内对应的一系列条目
     * @param type
     *        1 题集, 0 错题本
     */
    public static int deleteItemsAction(Context context, int type, int appType, String[] qids) {
        // For qids {"a","b"} and appType 3 the clause becomes "(qid = ? or qid = ? ) AND appType =
        // ?" with args ["a","b","3"]; the array has one extra slot for appType.
        if (context != null && qids != null && qids.length != 0) {
            Uri usingUri = CollectConstant.getUriByType(type, true);
            String[] whereArgs = new String[qids.length + 1];
            StringBuilder where = new StringBuilder().append("(");
            for (int index = 0;index < qids.length;index++) {
                where.append("qid = ? ");
                // String concatenation turns a null qid into the literal text "null" instead of
                // throwing.
                whereArgs[index] = "" + qids[index];
                if (index != qids.length - 1) {
                    where.append("or ");
                }
            }
            // appType fills the last slot because its placeholder comes after every qid
            // placeholder, keeping the arguments in order.
            whereArgs[qids.length] = "" + appType;
            where.append(")").append(" AND ").append("appType = ?");
            return context.getContentResolver().delete(usingUri, where.toString(), whereArgs);
        }
        // Returns -1 when the context is null or qids is null or empty, so no delete is issued.
        return -1;
    }

    /**
     * 删除问题表内对应的某一条目
     * @param type
     *        1 题集, 0 错题本
     */
    public static int deleteItemAction(Context context, int type, int appType, String qid) {
        if (context == null) {
            return -1;
        }
        // Matches at most the rows sharing this qid and appType; a null qid is sent as the text
        // "null".
        Uri usingUri = CollectConstant.getUriByType(type, true);
        String[] whereArgs = new String[2];
        whereArgs[0] = "" + qid;
        whereArgs[1] = "" + appType;
        StringBuilder where = new StringBuilder().append("(");
        where.append("qid = ?");
        where.append(")").append(" AND ").append("appType = ?");
        return context.getContentResolver().delete(usingUri, where.toString(), whereArgs);
    }

    /**
     * 上传单/大题错题本
     */
    public static void uploadCollection(Context context, TinyQuestionInfo info, boolean isSub) {
        // The list is cleared even when info is null, and in that case nothing is uploaded.
        if (sEmptyList == null) {
            sEmptyList = new ArrayList<>();
        } else {
            sEmptyList.clear();
        }
        if (info != null) {
            sEmptyList.add(info);
            uploadCollection(context, sEmptyList, isSub);
        }
    }

    /**
     * 上传单/大题错题本
     * @param qid                    Question ID
     * @param qContent               Question Content : 题目内容
     * @param qAnswer                Question Answer : 答案
     * @param qAna                   Analysis : 解析
     * @param qKnowlege              Knowlege : 知识点
     * @param isSub                  true 同步至错题本
     *                               false 同步至题集
     */
    public static void uploadCollection(Context context, String qid, String qContent,
                                  String qAnswer, String qAna, String qKnowlege, int appType, int questionType, boolean isSub) {
        // Unlike the info overload, this always adds a question, even when every string argument
        // is null.
        if (sEmptyList == null) {
            sEmptyList = new ArrayList<>();
        } else {
            sEmptyList.clear();
        }
        //organize data
        TinyQuestionInfo questionInfo = new TinyQuestionInfo(qid, qContent, qAnswer, qAna, qKnowlege, appType, questionType);
        sEmptyList.add(questionInfo);
        uploadCollection(context, sEmptyList, isSub);
    }

    /**
     * 上传单/大题错题本
     * @param isSub                  true 同步至错题本
     *                               false 同步至题集
     */
    public static void uploadCollection(Context context, List<TinyQuestionInfo> eqList, boolean isSub) {

        // Returns without writing if there is no context, the list is null or empty, or the
        // collection app's package is absent; the log shows the list size (0 for null).
        if (context == null || eqList == null || eqList.size() == 0
                || !AppUtils.checkPackage(context, "com.dralatro.newcollection")) {
            MyLog.i(UPLOAD_TOOLS_TAG, "eqList size:" + (eqList != null ? eqList.size() : 0));
            return;
        }

        long time = System.currentTimeMillis();
        try {
            // Formatting and reparsing with DATA_FORMAT normalizes the timestamp to what that
            // format represents. If parsing fails, the raw millisecond time is kept.
            time = TimeUtils.stringToLong(TimeUtils.longToString(time, CollectConstant.DATA_FORMAT),
                    CollectConstant.DATA_FORMAT);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ContentResolver contentResolver = context.getContentResolver();
        // Removes null entries from the caller's own list in place. This runs outside the try, so
        // a list that does not support removal throws to the caller.
        Iterator<TinyQuestionInfo> iterator = eqList.iterator();
        while (iterator.hasNext()) {
            TinyQuestionInfo temp = iterator.next();
            if (temp == null) {
                iterator.remove();
            }
        }
        try {
            // Sized after null removal, so every slot is filled and bulkInsert receives no null
            // ContentValues.
            ContentValues[] values = new ContentValues[eqList.size()];
            for (int index = 0;index < eqList.size();index++) {
                TinyQuestionInfo tinyQuestionInfo = eqList.get(index);
                String qid = tinyQuestionInfo.getSpId();
                int appType = tinyQuestionInfo.getAppType();
                String qContent = tinyQuestionInfo.getSpContent();
                String qAnswer = tinyQuestionInfo.getSpAnswer();
                String qAna = tinyQuestionInfo.getSpAnalysis();
                String qKnowlege = tinyQuestionInfo.getSpKnowledge();
                int qQuestionType = tinyQuestionInfo.getSpQuestionType();
                ContentValues value = new ContentValues();
                value.put("qid", qid);
                // Every row in one call gets the same time value computed above.
                value.put("time", time);
                value.put("appType", appType);
                value.put("content", qContent);
                value.put("answer", qAnswer);
                value.put("analysis", qAna);
                value.put("knowledge", qKnowlege);
                value.put("questionType", qQuestionType);
                values[index] = value;
            }
            // isSub true writes to table 0 (mistakes book) and false to table 1 (question set).
            // Failures are only printed, and the caller gets no result.
            contentResolver.bulkInsert(CollectConstant.getUriByType(!isSub ? 1
                    : 0, true), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询题集中是否已存在指定题目
     */
    public static boolean isQuestionAdded(Context context, String qid, int appType) {
        if (context == null) {
            return false;
        }
        // Always queries table 1, the question set, never the mistakes book.
        Uri usingUri = CollectConstant.getUriByType(1, true);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(usingUri, null, "qid = ?" +
                            " AND " + "appType = ?", new String[]{"" + qid, "" + appType},
                    null);
            // The return value is computed before finally closes the cursor, so the count is read
            // while the cursor is still open.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached only when the query threw; the failure is reported as "not added".
        return false;
    }

    /**
     * 获取题集对应的题目
     */
    public static Cursor getQuestionsCursor(Context context, String[] qids, int appType) {
        // Returns null for a null context or a null or empty qids array, as well as on query
        // failure.
        if (context == null || qids == null || qids.length == 0) {
            return null;
        }
        Cursor cursor = null;
        Uri usingUri = CollectConstant.getUriByType(1, true);
        String[] whereArgs = new String[qids.length + 1];
        StringBuilder where = new StringBuilder().append("(");
        for (int index = 0;index < qids.length;index++) {
            where.append("qid = ? ");
            whereArgs[index] = "" + qids[index];
            if (index != qids.length - 1) {
                where.append(" or ");
            }
        }
        whereArgs[qids.length] = "" + appType;
        where.append(")").append(" AND ").append("appType = ?");
        try {
            // On success the caller owns the returned cursor and must close it.
            cursor = context.getContentResolver().query(usingUri, null, where.toString(),
                    whereArgs, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 打印出题集和错题本的数据库条目
     * @param count
     *        打印条目上限
     * @param isCollection
     *        true  题集
     *        false 错题本
     */
    public static void printfDBSPDataInfos(Context context, int count, boolean isCollection) {
        if (context == null) {
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        Uri usingUri = CollectConstant.getUriByType(isCollection ? 1
                : 0, true);
        //query database
        Cursor cursor = contentResolver.query(usingUri, null, null, null, null);
        int index = 0;

        MyLog.i("dbg", "===============printfDBSPDataInfos()" + (isCollection ? " collect " : " error ") + "===============");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String qid = cursor.getString(cursor.getColumnIndex("qid"));
                String qContent = cursor.getString(cursor.getColumnIndex("content"));
                String qAnswer = cursor.getString(cursor.getColumnIndex("answer"));
                String qAna = cursor.getString(cursor.getColumnIndex("analysis"));
                String qKnowlege = cursor.getString(cursor.getColumnIndex("knowledge"));
                // questionType is read as a string here, although uploadCollection writes it as an
                // int.
                String qQuestionType = cursor.getString(cursor.getColumnIndex("questionType"));
                MyLog.i("dbg", "qid : " + qid);
                MyLog.i("dbg", "qContent : " + qContent);
                MyLog.i("dbg", "qAnswer : " + qAnswer);
                MyLog.i("dbg", "qAna : " + qAna);
                MyLog.i("dbg", "qKnowlege : " + qKnowlege);
                MyLog.i("dbg", "qQesType : " + qQuestionType);

                // Pre-increment runs after a row is logged, so up to count + 1 rows are printed:
                // with count 2, the break comes after the third row.
                if (++index > count) {
                    break;
                }
            }
        }
        MyLog.i("dbg", "=============================================");
        if (cursor != null) {
            cursor.close();
        }
    }

}
