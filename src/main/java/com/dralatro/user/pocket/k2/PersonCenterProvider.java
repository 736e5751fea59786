/*
 * Exposes the logged-in user through a content provider backed by UserInfoHelper. query returns
 * one row holding the user id and the whole UserInfo as JSON, insert parses such JSON and stores
 * it, and delete logs the user out. Each operation takes the first path segment as the table name
 * and acts only on user_info, so any other name gets null or 0. update does nothing.
 */
package com.dralatro.user.pocket.k2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

/**
 * 平板个人信息Content Provider provider
 */
public class PersonCenterProvider extends ContentProvider {

    /**
     * Set in onCreate and used by query, insert and delete; it stays null if getInstance threw.
     */
    UserInfoHelper userInfoHelper = null;

    public PersonCenterProvider() {
    }

    @Override
    public boolean onCreate() {
        try {
            userInfoHelper =UserInfoHelper.getInstance(getContext());
            Log.v("hqb", "hqb--onCreate--Database initialized successfully.");
        } catch (Exception e) {
            Log.e("hqb", "hqb--onCreate--Failed to initialize database: " + e.getMessage());
        }
        // Returns true even when the helper lookup failed, so the provider still starts.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // The URI needs at least one path segment, because the first one selects the table.
        String tableName = uri.getPathSegments().get(0);
        Log.v("hqb", "hqb__PersonCenterProvider__query--tableName = " + tableName);

        Cursor cursor = null;
        switch (tableName) {
            case "user_info":
                // With no logged-in user the cursor stays null.
                if (userInfoHelper.isUserLogin(false)) {
                    UserInfo userInfoEntries = userInfoHelper.getUserInfo();
                    Log.v("hqb", "hqb__PersonCenterProvider__query--userInfoEntries = " + new Gson().toJson(userInfoEntries));

                    // The columns are userId and userData. The single row's userData holds the
                    // full UserInfo as JSON, which UserInfoProcess.getUserInfo reads back.
                    cursor = new MatrixCursor(new String[]{K2Constant.ID, K2Constant.USERDATA});
                    if (userInfoEntries != null) {
                        ((MatrixCursor)cursor).addRow(new Object[]{
                                userInfoEntries.getUserId(),
                                new Gson().toJson(userInfoEntries)
                        });
                        Log.v("hqb", "hqb__PersonCenterProvider__query--user_info count = " + cursor.getCount());
                    } else {
                        // A null UserInfo replaces the empty cursor with null, so callers get null
                        // rather than zero rows.
                        cursor = null;
                    }
                }
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = uri.getPathSegments().get(0);
        Log.v("hqb", "hqb__PersonCenterProvider__insert--tableName = "+tableName);

        Uri retUri = null;
        switch (tableName) {
            case "user_info":
                String userId = values.getAsString(K2Constant.ID);
                String userDataStr = values.getAsString(K2Constant.USERDATA);
                // Gson turns the userData JSON into a UserInfo, which replaces the stored user.
                // The userId value is used only for logging and for the returned URI.
                UserInfo userInfoEntry = new Gson().fromJson(userDataStr, UserInfo.class);
                Log.v("hqb", "hqb__PersonCenterProvider__insert--userInfoEntry.id = " + userId);
                userInfoHelper.upDateUserInfo(userInfoEntry);
                // The returned URI is USER_INFO_URI with the id appended as a path segment, for
                // example ending in user_info/42 for id 42.
                retUri = K2Constant.USER_INFO_URI.buildUpon().appendPath(String.valueOf(userId)).build();
                break;
        }
        return retUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = uri.getPathSegments().get(0);
        Log.v("hqb", "hqb__PersonCenterProvider__delete--tableName = "+tableName + "--selection = " + selection);

        int deleteCount = 0;
        switch (tableName) {
            case "user_info":
                // A null or empty selection does nothing. Any other selection, whether the
                // delete-all key or a user id, logs the user out the same way. deleteCount is
                // never changed, so 0 is returned.
                if (!TextUtils.isEmpty(selection)) {
                    if (selection != null && selection.equals(K2Constant.DELETEALLUSERS)) {
                        userInfoHelper.userLogout();
                        Log.v("hqb", "hqb__PersonCenterProvider__delete--delete all users");
                    } else {
                        userInfoHelper.userLogout();
                        Log.v("hqb", "hqb__PersonCenterProvider__delete--delete user:" + selection);
                    }
                }
                break;
        }
        Log.v("hqb", "hqb__PersonCenterProvider__delete--deleteCount = " + deleteCount);
        return deleteCount;
    }

}
