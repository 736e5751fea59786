/*
 * Static helpers that read the user's base info, head picture and a book-class record through the
 * UserDbSearch singleton, plus a table of grade labels.
 */
package com.dralatro.spokentreasure.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.dralatro.provider.UserDbSearch;
import com.dralatro.provider.mhc.info.BookClassInfo;
import com.dralatro.provider.mhc.info.UserBaseInfo;

public class UserInfoManager {
    /**
     * Twelve labels in order, grades one to nine then senior years one to three; index 0 is grade
     * one.
     */
    public static String[] gradeStr = {
            "一年级",
            "二年级",
            "三年级",
            "四年级",
            "五年级",
            "六年级",
            "七年级",
            "八年级",
            "九年级",
            "高一",
            "高二",
            "高三",
    };
    /**
     * Passes the application context, so the singleton does not hold on to an Activity.
     */
    public static UserBaseInfo getUserBaseInfo(Context context){
        return UserDbSearch.getInstance(context.getApplicationContext()).getUserInfo();
    }
    public static Bitmap getUserHeadPic(Context context){
        return UserDbSearch.getInstance(context.getApplicationContext()).getUserIcon();
    }
    public static BookClassInfo getBookClassInfo(Context context){
        return UserDbSearch.getInstance(context).getBookClassInfo(3);
    }
}
