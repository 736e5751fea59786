/*
 * Reads the signed-in user's semester timing and turns it into a term-switch type. It launches the
 * personal-settings semester dialog only when that type names a term. The overloads without a user
 * id look the id up through UserDbSearch and pass it to the uId versions. It also broadcasts
 * book-time change requests and computes default first and second term timestamps for a year. It
 * reads the semester JSON and its update time from the first row of the base-config
 * content-provider table, keeping no state between calls.
 */
package com.dralatro.provider.semester.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dralatro.provider.UserDbSearch;
import com.dralatro.provider.mhc.info.UserBaseInfo;
import com.dralatro.provider.semester.bean.Lunar;
import com.dralatro.provider.semester.bean.SemesterTimeData;
import com.dralatro.provider.semester.bean.Solar;

import java.util.Calendar;

public class SemesterUtil {
    public static final String AUTHORITY = "com.dralatro.personal.personalProvider";
    public static final String BASE_CONFIG_TABLE = "base_config_data";
    /**
     * Both getter methods query this one URI with no projection or selection and read only the
     * first returned row.
     */
    public static final Uri BASE_CONFIG_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_CONFIG_TABLE);

    public static final String BASE_CONFIG_SEMESTER_TIME_DATA = "SemesterTimeData";
    public static final String BASE_CONFIG_SEMESTER_UPDATE_TIME_DATA = "SemesterUpdateTimeData";

    /**
     * openSemesterChangeDialog opens the dialog only for values from TYPE_AUTO_SECOND_TERM_TIME to
     * TYPE_AUTO_FIRST_TERM_TIME, so its range check relies on 1 being below 2; TYPE_AUTO_SKIP sits
     * outside that range.
     */
    public static int TYPE_AUTO_SKIP = 0;
    public static int TYPE_AUTO_SECOND_TERM_TIME = 1;
    public static int TYPE_AUTO_FIRST_TERM_TIME = 2;

    /**
     * 获取切换学期的类型
     *
     * @return 切换学期的类型
     */
    public static int getSemesterChangeType(Context context, long date) {
        // A user id of 0, which getUserId returns when no user info exists, is still passed on and
        // parsed here.
        return getSemesterChangeType(context, getUserId(context), date);
    }

    /**
     * 获取切换学期的类型
     *
     * @param uId  uId
     * @param date date
     * @return 切换学期的类型
     */
    public static int getSemesterChangeType(Context context, int uId, long date) {
        SemesterTimeData timeData = SemesterTimeData.parse(context, uId);
        return timeData.getTermTypeDialog(date, true, false);
    }

    /**
     * 主动切换学期时，打开切换学期dailog
     */
    public static boolean openSemesterChangeDialog(Context context, long date) {
        return openSemesterChangeDialog(context, getUserId(context), date);
    }

    /**
     * 主动切换学期时，打开切换学期dailog
     *
     * @param uId  uId
     * @param date date
     * @return 是否成功
     */
    public static boolean openSemesterChangeDialog(Context context, int uId, long date) {
        // Ids of 0 or below, including the 0 from getUserId when no user is stored, skip the
        // lookup entirely and return false.
        if (uId > 0) {
            int changeType = getSemesterChangeType(context, uId, date);
            // Only types 1 and 2 open the dialog: changeType 2 sends autoTermType=2, while 0 (auto
            // skip) or any other value falls through to false.
            if (changeType >= TYPE_AUTO_SECOND_TERM_TIME && changeType <= TYPE_AUTO_FIRST_TERM_TIME) {
                Intent semesterTimeIntent = new Intent();
                semesterTimeIntent.setAction("android.dralatro.personalsetting.SEMESTER_DIALOG");
                semesterTimeIntent.putExtra("autoTermType", changeType);
                // The intent is limited to the personal-settings package; if no matching activity
                // exists, startActivity throws and the catch turns that into a false result.
                semesterTimeIntent.setPackage(getPersonalsettingPkgName());
                try {
                    context.startActivity(semesterTimeIntent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static void requestChangeBookTime(Context context) {
        // Zero retries and zero delay are sent as extras unchanged.
        requestChangeBookTime(context, 0, 0);
    }

    public static void requestChangeBookTime(Context context, int retryCount, int retryDelay) {
        // No package is set on this broadcast, so every receiver registered for the action gets
        // the retry extras.
        Intent intent = new Intent("android.intent.action.PS_REQUEST_CHANGE_TIME");
        intent.putExtra("retryCount", retryCount);
        intent.putExtra("retryDelay", retryDelay);
        context.sendBroadcast(intent);
    }

    /**
     * 默认的第一学期时间
     */
    public static long getDefaultFirstTermTime() {
        // The year comes from the current time in the device's default time zone, so the result
        // shifts once the calendar year changes.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return getDefaultFirstTermTime(year);
    }

    /**
     * 默认的第一学期时间
     *
     * @param year year
     */
    public static long getDefaultFirstTermTime(int year) {
        Solar solar = new Solar(year, 7, 16);
        return solar.toTimestamp();
    }

    /**
     * 默认的第二学期时间（农历日期）
     */
    public static long getDefaultSecondTermTime() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return getDefaultSecondTermTime(year);
    }

    /**
     * 默认的第二学期时间（农历日期）
     *
     * @param year year
     */
    public static long getDefaultSecondTermTime(int year) {
        // Lunar month 1, day 8 of the given year is converted to a solar timestamp, so the
        // returned date differs from one solar year to the next.
        Lunar lunar = new Lunar(year, 1, 8);
        return lunar.toSolarTimestamp();
    }

    /**
     * 获取json数据
     *
     * @return json数据
     */
    public static String getBaseConfigSemesterTime(Context context) {
        String tempStr = "";
        if (context == null) {
            return tempStr;
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(BASE_CONFIG_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // If the column is absent, getColumnIndex gives -1 and the read throws; the catch
                // then leaves the empty string. A stored SQL null comes back as null.
                tempStr = cursor.getString(cursor.getColumnIndex(BASE_CONFIG_SEMESTER_TIME_DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the success path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempStr;
    }

    /**
     * 获取json数据更新时间
     *
     * @return json数据
     */
    public static String getBaseConfigSemesterUpdateTime(Context context) {
        String tempStr = "";
        if (context == null) {
            return tempStr;
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(BASE_CONFIG_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // Same single-row read as getBaseConfigSemesterTime, but from the update-time
                // column.
                tempStr = cursor.getString(cursor.getColumnIndex(BASE_CONFIG_SEMESTER_UPDATE_TIME_DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempStr;
    }

    /**
     * Returns 0 when UserDbSearch has no stored user info.
     */
    private static int getUserId(Context context) {
        int id = 0;
        UserDbSearch mDbSearch = UserDbSearch.getInstance(context);
        UserBaseInfo userInfo = mDbSearch.getUserInfo();
        if (userInfo != null) {
            id = userInfo.uid;
        }
        return id;
    }

    public static String getPersonalsettingPkgName() {
        return "com.dralatro.personalsetting";
    }

    public static int getPersonalsettingSupportVersionCode() {
        return 200803001;
    }
}
