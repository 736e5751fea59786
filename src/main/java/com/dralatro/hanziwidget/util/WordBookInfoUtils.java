/*
 * Reads and writes word records kept by another app through its content provider at uri, matching
 * rows on the name column. add and delete first use checkIsInstall to confirm that the app in
 * packageName is installed; if it is not, they call downloadApp and return false. queryIsExist and
 * updatePrintedState query the provider without that check. Inserted rows get the current date as
 * yyyy-MM-dd in add_time.
 */
package com.dralatro.hanziwidget.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WordBookInfoUtils {
    //内容提供者Uri地址
    public static Uri uri = Uri.parse("content://com.dralatro.wordbook.AppContentProvider/word_info");
    //结构体，字段列表
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_ADD_TIME = "add_time";
    public static final String COLUMN_IS_NEW = "is_new";
    public static final String COLUMN_IS_PRINT = "is_print";
    public static final String COLUMN_WORD_TYPE = "word_type";
    public static String packageName = "com.dralatro.wordbook";//字词本包名

    //查询是否存在
    public static Boolean queryIsExist(Context context, String himCode) {
        // Returns false for a null context or resolver, a null cursor, no matching row, or any
        // query exception; the finally block closes the cursor on every path.
        Boolean has = false;
        if (context == null) {
            return has;
        }
        Cursor cursor = null;
        has = false;
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return has;
        }
        try {

            // himCode is bound as a selection argument, so it is matched as literal text.
            cursor = resolver.query(uri, null, COLUMN_NAME + " = ? ", new String[]{himCode}, null);
            if (cursor == null) {
                return has;
            }
            if (cursor.moveToFirst()) {
                has = true;
                return has;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return has;
    }

    /**
     * 添加一条记录到汉字本
     */
    public static boolean add(Context context, String name, int word_type) {
        if (context == null) {
            return false;
        }
        //如果应用未安装，则跳应用市场
        if (!checkIsInstall(context, packageName)) {
            downloadApp(context);
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME, name);//名称
            // add_time stores only the date as 'yyyy-MM-dd' text; is_new and is_print are not set
            // here.
            values.put(COLUMN_ADD_TIME, timeYMDInDay(System.currentTimeMillis()));//添加时间
            values.put(COLUMN_WORD_TYPE, word_type);
            // Returns true once insert completes without an exception; the returned Uri is not
            // checked.
            resolver.insert(uri, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除一条记录
     */
    public static boolean delete(Context context, String name) {
        if (context == null) {
            return false;
        }
        //如果应用未安装，则跳应用市场
        if (!checkIsInstall(context, packageName)) {
            downloadApp(context);
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        boolean bool = false;
        if (resolver == null) {
            return bool;
        }
        // A row is deleted only if a query on name finds one, and only then is true returned.
        Cursor cursor = resolver.query(uri, null, COLUMN_NAME + " = ? ", new String[]{name}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                bool = true;
                resolver.delete(uri, COLUMN_NAME + " == ? ", new String[]{name});
            }
        }
        return bool;
    }

    /**
     * 更新多条已打印状态为已打印
     */
    public boolean updatePrintedState(Context context, List<String> wordNameList) {
        if (context == null) {
            return false;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(COLUMN_IS_PRINT, 1);
            // Each non-empty name gets its own update that sets is_print to 1; a null or empty
            // list still returns true.
            if (null != wordNameList && wordNameList.size() > 0) {
                for (String name : wordNameList) {
                    if (resolver != null && !TextUtils.isEmpty(name)) {
                        resolver.update(uri, values, COLUMN_NAME +" = ? ", new String[]{name});
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 时间戳转换为 年-月-日
     */
    public static String timeYMDInDay(long time) {
        String str = null;
        // Zero or negative times return null.
        if (time > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(time);
            str = sdf.format(date);
        }
        return str;
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean checkIsInstall(Context context, String packagename) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // getPackageInfo throws when the package is absent; the exception is swallowed and
            // info stays null, which gives false.
            info = manager.getPackageInfo(packagename, 0);
        } catch (Exception e) {

        }
        if (info != null) {
            return true;
        }
        return false;
    }

    /**
     * 如果应用未安装，则跳手机应用市场
     */
    public static void downloadApp(Context context) {
        if(context == null) {
            return;
        }
        // When the app is missing, an Activity context opens the store, while any other context
        // only shows a toast. When the app is installed, the store page opens whatever the context
        // type.
        if (!checkIsInstall(context, packageName)) {
            if(context instanceof Activity){
                Util.openAppStore(context, packageName);
            }else {
                ToastUtil.showToast("当前未安装字词本应用");
            }
        } else {
            Util.openAppStore(context, packageName);
        }
    }
}
