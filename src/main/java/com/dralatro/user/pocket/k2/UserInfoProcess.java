/*
 * Client-side helpers that reach PersonCenterProvider through USER_INFO_URI. They read the stored
 * user as a JSON string, write a JSON string through insert, and ask for all users to be removed.
 */
package com.dralatro.user.pocket.k2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

//获取PersonCenterProvider的信息变化
public class UserInfoProcess {
    /**
     * Returns the userData JSON of the first row, or null when the provider gives no cursor, no
     * rows, or the read throws.
     */
    public static String getUserInfo(Context context) {
        String userInfoStr = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(K2Constant.USER_INFO_URI, null, null, null, null);
            Log.w("hqb", "hqb---UserInfoProcess--getUserInfo--cursor = " + cursor);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Log.v("hqb", "hqb---UserInfoProcess--getUserInfo--moveToFirst success, user count is: " +
                            cursor.getCount());
                    int userDataIndex = cursor.getColumnIndex(K2Constant.USERDATA);
                    userInfoStr = cursor.getString(userDataIndex);

                } else {
                    Log.w("hqb", "hqb---UserInfoProcess--getUserInfo--moveToFirst failed");
                    cursor.close();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("hqb", "hqb---UserInfoProcess--getUserInfo--Exception");
        }
        if (cursor != null) {
            cursor.close();
        }
        return userInfoStr;
    }

    /**
     * Only the userData key is set, so the provider's insert parses this JSON into a UserInfo and
     * stores it.
     */
    public static void inserOrUpdateInfo(Context context, String userInfo) {

        ContentValues cv = new ContentValues();
        cv.put(K2Constant.USERDATA, userInfo);
        context.getContentResolver().insert(K2Constant.USER_INFO_URI, cv);
        Log.e("hqb", "hqb---UserInfoProcess--inserOrUpdateInfo--userInfo = " + userInfo);

    }

    /**
     * Passes the delete-all key as the selection, which the provider answers by logging the user
     * out.
     */
    public static void deleteAllUsers(Context context) {
        context.getContentResolver().delete(K2Constant.USER_INFO_URI,K2Constant.DELETEALLUSERS,null);
        Log.e("hqb", "hqb---UserInfoProcess--deleteAllUsers--userId");

    }

}
