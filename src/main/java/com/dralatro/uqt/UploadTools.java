/*
 * Stores, deletes and looks up question records through an Android content provider, with the
 * provider URI usually chosen by a type number passed to CollectConstant. uploadCollection takes
 * the main path. It filters the list by role and question type and parses each question's JSON.
 * Children named in a big question's relation list are folded into a JSON array on the parent, and
 * the merged children are dropped from the list. The remaining entries are then bulk-inserted in
 * one call. The single-item upload reuses the static list sEmptyList, and getBigQuestionStatusList
 * reads back the array form that merging writes.
 */
package com.dralatro.uqt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dralatro.uqt.bean.TinyQuestionInfo;
import com.dralatro.uqt.bean.data.item.QuestionInfo;
import com.dralatro.uqt.util.AppUtils;
import com.dralatro.uqt.util.CollectConstant;
import com.dralatro.uqt.util.MyJson;
import com.dralatro.uqt.util.MyLog;
import com.dralatro.uqt.util.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadTools {

    private static final String UPLOAD_TOOLS_TAG = "CollectionUploadTools";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static UploadTools sInstance;
    /**
     * Shared one-element list for the single-item upload; it is cleared on every call, and the
     * list upload may remove its entry.
     */
    private static List<TinyQuestionInfo> sEmptyList;

    private UploadTools(){

    }

    /**
     * Question types accepted for role 0 or 2 entries; any other type is removed before upload.
     */
    public static int[] ROLE_ZERO_SMALL_QUES_TYPE = new int[]{
            101, 102, 103, 201, 202, 203, 301, 302
    };

    /**
     * Question types accepted for role 1 (big question) entries; only these can absorb related
     * child questions.
     */
    public static int[] ROLE_ONE_BIG_QUES_TYPE = new int[]{
            0,104,105,106
    };

    public static UploadTools getInstance(){
        if(sInstance == null){
            sInstance = new UploadTools();
        }
        return sInstance;
    }

    /**
     * Passes the caller's where clause and arguments through unchanged; returns -1 for a null
     * context, else the provider's delete count.
     */
    public static int deleteItemsRawAction(Context context , int cursorId , String where , String[] args){
        if(context == null ){
            return -1;
        }
        Uri uri = CollectConstant.getUriByType(cursorId);
        return context.getContentResolver().delete(uri,where,args);
    }

    /**
     * Delete some items once time , suggest used in multi-select edited mode
     */
    public static int deleteItemsAction(Context context , int cursorId , int appType , long[] qidList){
        if(context == null || qidList == null || qidList.length == 0){
            return -1;
        }
        Uri uri = CollectConstant.getUriByType(cursorId);
        // One argument per qid plus a final slot for appType; e.g. qids {5,7} and appType 3 give
        // "(qid = ? or qid = ?) AND appType = ?" with args {"5","7","3"}.
        String[] selectionArgs = new String[qidList.length + 1];
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append("(");
        for(int index = 0 ; index < qidList.length ; index ++){
            whereBuilder.append("qid = ?");
            if(index != qidList.length - 1){
                whereBuilder.append(" or ");
            }
            selectionArgs[index] = "" + qidList[index];
        }
        whereBuilder.append(")");
        whereBuilder.append(" AND appType = ?");
        selectionArgs[selectionArgs.length - 1] = "" + appType;
        return context.getContentResolver().delete(uri,whereBuilder.toString(),selectionArgs);
    }

    /**
     * Delete one item once time , only suggest used in some cases
     */
    public static int deleteItemAction(Context context , int cursorId , int appType , long qid){
        if(context == null ){
            return -1;
        }
        Uri uri = CollectConstant.getUriByType(cursorId);
        String[] selectionArgs = new String[1];
        StringBuilder whereBuilder = new StringBuilder();
        // The qid is written into the SQL as a literal and only appType is bound, so the single
        // argument slot at index 0 holds appType.
        whereBuilder.append("qid = " + qid);
        String where = "(" + whereBuilder.toString() + ")";
        where += " AND appType = ?";
        selectionArgs[selectionArgs.length - 1] = "" + appType;
        return context.getContentResolver().delete(uri,where,selectionArgs);
    }

    /**
     * The shared list is cleared before the null check, so a null info returns with the list empty
     * and nothing uploaded.
     */
    public static void uploadCollection(Context context, TinyQuestionInfo info , boolean notSyn){
        if(sEmptyList == null){
            sEmptyList = new ArrayList<>();
        }else{
            sEmptyList.clear();
        }
        if(info == null){
            return;
        }
        sEmptyList.add(info);
        uploadCollection(context,sEmptyList,notSyn);
    }

    /**
     * upload collection by list
     */
    public static void uploadCollection(Context context, List<TinyQuestionInfo> eqList , boolean notSyn){
        // Returns without writing anything when the package check fails, as well as on empty
        // input; only the list size is logged.
        if(context == null || eqList == null || eqList.size() == 0
                || !AppUtils.checkPackage(context, "com.dralatro.newcollection")){
            MyLog.i(UPLOAD_TOOLS_TAG , "eqList size:" + (eqList != null ? eqList.size() : 0));
            return;
        }
        // When true, a non-zero getLongId is used as the question id in every step below, and qid
        // is stored as a long instead of an int.
        boolean longTypeId = LaunchTools.isCollectionAppLongTypeId(context);
        //currentTime
        long currentTime = System.currentTimeMillis();
        try {
            // Formatting and reparsing with DATA_FORMAT cuts the time down to that format's
            // precision; if parsing fails the raw milliseconds are kept.
            currentTime = TimeUtils.stringToLong(TimeUtils.longToString(currentTime,
                    CollectConstant.DATA_FORMAT),CollectConstant.DATA_FORMAT);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ContentResolver resolver = context.getContentResolver();
        // containedQuesId holds ids already handled as a parent or merged child; collectedIds
        // holds children whose own entries must be removed.
        List<Long> containedQuesId = new ArrayList<>();
        List<Long> collectedIds = new ArrayList<>();
        // Keyed by the same effective id used in the loops below, so relation ids can be looked up
        // directly.
        Map<Long, QuestionInfo> total = new HashMap<>();
        //remove illegal question
        Iterator<TinyQuestionInfo> infoIterator = eqList.iterator();
        // Filters the caller's list in place; null entries and entries whose role/type pair is not
        // allowed are removed.
        while (infoIterator.hasNext()){
            TinyQuestionInfo info = infoIterator.next();
            if(info == null){
                infoIterator.remove();
                continue;
            }
            int quesType = info.getType();
            int role = info.getRole();
            // role 0 or 2: small question, role 1: big question
            if(role == 0 || role == 2){
                boolean result = false;
                for(int index = 0; index < ROLE_ZERO_SMALL_QUES_TYPE.length ; index ++){
                    if(quesType == ROLE_ZERO_SMALL_QUES_TYPE[index]){
                        result = true;
                        break;
                    }
                }
                if(!result){
                    infoIterator.remove();
                }
            }else if(role == 1){
                boolean result = false;
                for(int index = 0 ; index < ROLE_ONE_BIG_QUES_TYPE.length ; index ++){
                    if(quesType == ROLE_ONE_BIG_QUES_TYPE[index]){
                        result = true;
                        break;
                    }
                }
                if(!result){
                    infoIterator.remove();
                }
            }else{
                // Roles other than 0, 1 and 2 are always removed.
                infoIterator.remove();
            }
        }
        // An entry whose JSON fails to parse, or parses to null, stays in the list but is absent
        // from total, so it can neither absorb children nor be merged as one.
        for(int i = 0 ; i < eqList.size() ; i ++){
            TinyQuestionInfo info = eqList.get(i);
            try {
                JSONObject jo = new JSONObject(info.getOrgInfo());
                QuestionInfo q = MyJson.questionFromJSON(jo);
                if(q != null){
                    total.put(longTypeId && info.getLongId() != 0 ? info.getLongId() : info.getId(), q);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //处理大题情况
        for(TinyQuestionInfo info : eqList){
            long qid = info.getId();
            if(longTypeId && info.getLongId() != 0){
                qid = info.getLongId();
            }
            int mainType = info.getType();
            int role = info.getRole();
            String orgInfo = info.getOrgInfo();
            // Skips ids already merged into an earlier parent and repeated parent ids, so each id
            // is merged at most once.
            if(containedQuesId.contains(qid)){
                continue;
            }
            if(role == 1){
                containedQuesId.add(qid);
                boolean result = false;
                for(int index = 0 ; index < ROLE_ONE_BIG_QUES_TYPE.length ; index ++){
                    if(mainType == ROLE_ONE_BIG_QUES_TYPE[index]){
                        result = true;
                        break;
                    }
                }
                if(result){
                    // The array starts with the parent's own JSON. A parent whose JSON does not
                    // parse is also missing from total, so its orgInfo is left unchanged.
                    JSONArray ja = new JSONArray();
                    try {
                        ja.put(new JSONObject(orgInfo));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(total.containsKey(qid)){
                        QuestionInfo q = total.get(qid);
                        // Relation ids equal to the parent, already merged, or missing from total
                        // are ignored. For example, parent 10 with relation [10,11,12] becomes
                        // [p10,c11,c12], and 11 and 12 are queued for removal.
                        ArrayList<Long> ids = q.getmRelation();
                        for(int i = 0 ; i < ids.size() ; i ++){
                            long id = ids.get(i);
                            if(id != qid && !containedQuesId.contains(id) && total.containsKey(id)){
                                QuestionInfo child = total.get(id);
                                String orgInfo2 = child.getOrgInfo();
                                // The child's JSON comes from its parsed QuestionInfo; a child
                                // with empty JSON is not appended, yet it is still queued for
                                // removal.
                                if(!TextUtils.isEmpty(orgInfo2)){
                                    try {
                                        ja.put(new JSONObject(orgInfo2));
                                        containedQuesId.add(id);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                collectedIds.add(id);
                            }
                        }
                        // Marks the entry so its data is stored as a JSON array instead of a
                        // single object.
                        info.setOrgInfo(ja.toString());
                        info.setArray(true);
                    }
                }
            }
        }
        // drop questions merged into a big question
        Iterator<TinyQuestionInfo> iterator = eqList.iterator();
        // Removes the merged children so that each is stored only inside its parent's array.
        while (iterator.hasNext()){
            TinyQuestionInfo info = iterator.next();
            long qid = info.getId();
            if(longTypeId && info.getLongId() != 0){
                qid = info.getLongId();
            }
            if(collectedIds.contains(qid)){
                iterator.remove();
            }
        }
        try {
            // The array is sized after filtering; entries with empty orgInfo are skipped and their
            // slot stays null.
            ContentValues[] values = new ContentValues[eqList.size()];
            for(int i = 0 ; i < eqList.size() ; i ++){
                TinyQuestionInfo info = eqList.get(i);
                long qid = info.getId();
                if(longTypeId && info.getLongId() != 0){
                    qid = info.getLongId();
                }
                String orgInfo = info.getOrgInfo();
                int semester = info.getSemester();
                int subject = info.getSubject();
                int appType = info.getAppType();
                int grade = info.getGrade();
                int extraType = info.getExtraType();
                String source = info.getSource();
                if(info != null && !TextUtils.isEmpty(orgInfo)){
                    ContentValues value = new ContentValues();
                    if(longTypeId){
                        value.put("qid",qid);
                    }else{
                        // Without long ids the provider column receives an int, so intValue keeps
                        // only the low 32 bits of the qid.
                        value.put("qid",Long.valueOf(qid).intValue());
                    }
                    value.put("data",orgInfo);
                    value.put("time",currentTime);
                    value.put("semester",semester);
                    value.put("subject",subject);
                    value.put("appType",appType);
                    value.put("grade",grade);
                    value.put("extraType",extraType);
                    value.put("source",source);
                    values[i] = value;
                }
            }
            // notSyn selects the ErrorCollection table, otherwise UserCollection; any exception
            // during building or inserting is printed and swallowed.
            resolver.bulkInsert(Uri.parse("content://com.error.questionprovider/"
                    + (notSyn ? "ErrorCollection" : "UserCollection")), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the type-1 URI has at least one row for this qid and appType. A null
     * context, null cursor or exception gives false, and the cursor is closed in finally.
     */
    public static boolean isQuestionAdded(Context context,long qid , int appType){
        if (context == null){
            return false;
        }
        Uri uri = CollectConstant.getUriByType(1);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,null,"qid = ? AND appType = ?",new String[]{
                    "" + qid ,
                    "" + appType
            },null);
            if(cursor != null && cursor.getCount() > 0){
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
    }

    /**
     * get collected question cursor
     */
    public static Cursor getQuestionsCursor(Context context, long[] qidList ,int appType){
        // Defaults to the collected table, URI type 1.
        return getQuestionsCursor(context,qidList,appType,true);
    }

    public static Cursor getQuestionsCursor(Context context,long[] qidList,int appType,boolean collected){
        if(context == null || qidList == null || qidList.length == 0){
            return null;
        }
        // collected selects URI type 1, otherwise type 0.
        Uri uri = CollectConstant.getUriByType(collected ? 1 : 0);
        LaunchTools.isCollectionAppLongTypeId(context);
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append("(");
        for(int index = 0 ; index < qidList.length ; index ++){
            // The qids are inlined as literals and only appType is bound. The caller owns the
            // returned cursor and must close it; it is null on bad input or on a query exception.
            whereBuilder.append("qid = " + qidList[index]);
            if(index != qidList.length - 1){
                whereBuilder.append(" or ");
            }
        }
        whereBuilder.append(")");
        whereBuilder.append(" AND appType = ?");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,null,whereBuilder.toString(),new String[]{
                    "" + appType
            },null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    //get big question status list
    public static List<Long> getBigQuestionStatusList(String orgInfo){
        // Only a JSON array, as written by the merge step, yields ids: one per object element,
        // read from "id" with 0 when absent. A single object or empty input gives an empty list,
        // and a parse error returns the ids gathered so far.
        List<Long> ids = new ArrayList<>();
        if(!TextUtils.isEmpty(orgInfo)){
            try {
                Object object = new JSONTokener(orgInfo).nextValue();
                if(object != null && object instanceof JSONArray){
                    JSONArray ja = (JSONArray)object;
                    for(int index = 0 ; index < ja.length() ; index ++){
                        if(ja.get(index) != null && ja.get(index) instanceof JSONObject){
                            ids.add(((JSONObject)ja.get(index)).optLong("id",0));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }
}
