/*
 * Reads the signed-in user's profile and login mode from another app's content provider, and
 * repairs text that was decoded with the wrong charset. getICUserInfoFromDatabase maps the first
 * row of the ic_user_info_data table onto an ICUserInfo. getLoginMode returns the login_mode
 * column of the first pa_user_info_data row; both methods close their cursor and swallow failures.
 * fixMojibakeIfNeeded tries GBK and then ISO-8859-1 as the wrong source charset, and keeps a
 * repair only when isValidMojibakeFix finds Chinese text in it that re-encodes exactly back to the
 * input.
 */
package com.dralatro.user.pocket;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.Charset;

public class PersonalProviderUtil {

    /**
     * Login-mode codes to compare with getLoginMode's result. NO_LOGIN is also what getLoginMode
     * returns when the provider gives no row or the read fails.
     */
    public static int NO_LOGIN = -1;
    public static int LOGIN_PAD_NO_BINDING = 0;       //  平板登录 尚未绑定学习机
    public static int LOGIN_PAD_BINDING = 1;          //  平板登录 已经绑定学习机
    public static int LOGIN_EBAG = 2;                 //  学习机登录


    /**
     * Returns null when the query yields no cursor, no row or an exception. Otherwise it returns
     * an ICUserInfo holding only the columns the row actually has, because getColumnIndex gives -1
     * for an absent column and that field is then skipped. Only the first row is read.
     */
    public static ICUserInfo getICUserInfoFromDatabase(Context mContext) {
        ICUserInfo userInfoEntity = null;
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.dralatro.personal.personalProvider/ic_user_info_data");
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            // moveToFirst is false on an empty result, so the method returns null rather than an
            // empty ICUserInfo.
            if (cursor != null && cursor.moveToFirst()) {
                userInfoEntity = new ICUserInfo();

                int id_i = cursor.getColumnIndex("ic_user_id");
                int token_i = cursor.getColumnIndex("ic_token");
                int account_i = cursor.getColumnIndex("ic_user_account");
                int name_i = cursor.getColumnIndex("ic_user_name");
                int nickName_i = cursor.getColumnIndex("ic_user_nick_name");
                int no_i = cursor.getColumnIndex("ic_user_no");
                int overTime_i = cursor.getColumnIndex("ic_overtime");
                int gender_i = cursor.getColumnIndex("ic_user_gender");
                int avatar_i = cursor.getColumnIndex("ic_user_avatar");
                int bind_i = cursor.getColumnIndex("ic_is_bind");
                int classId_i = cursor.getColumnIndex("ic_user_class_id");
                int className_i = cursor.getColumnIndex("ic_user_class_name");
                int gradeId_i = cursor.getColumnIndex("ic_user_grade_id");
                int stage_i = cursor.getColumnIndex("ic_user_stage");
                int schooldistrict_i = cursor.getColumnIndex("ic_user_school_district");
                int schoolName_i = cursor.getColumnIndex("ic_user_school_name");
                int schoolId_i = cursor.getColumnIndex("ic_user_school_id");
                int active_i = cursor.getColumnIndex("ic_active");

                if (id_i >= 0) {
                    userInfoEntity.setUserId(cursor.getString(id_i));
                }
                if (token_i >= 0) {
                    userInfoEntity.setSessionId(cursor.getString(token_i));
                }
                if (account_i >= 0) {
                    userInfoEntity.setUserAccount(cursor.getString(account_i));
                }
                if (name_i >= 0) {
                    userInfoEntity.setUserName(cursor.getString(name_i));
                }
                if (nickName_i >= 0) {
                    userInfoEntity.setUserNickName(cursor.getString(nickName_i));
                }
                if (no_i >= 0) {
                    userInfoEntity.setUserNo(cursor.getString(no_i));
                }
                if (overTime_i >= 0) {
                    // overTime, isBind, gradeId, schoolId and active are read as ints; every other
                    // column is read as a string.
                    userInfoEntity.overTime = cursor.getInt(overTime_i);
                }
                if (bind_i >= 0) {
                    userInfoEntity.isBind = cursor.getInt(bind_i);
                }
                if (gender_i >= 0) {
                    userInfoEntity.setUserGender(cursor.getString(gender_i));
                }
                if (avatar_i >= 0) {
                    userInfoEntity.setUserAvatar(cursor.getString(avatar_i));
                }

                if (classId_i >= 0) {
                    userInfoEntity.setUserClassId(cursor.getString(classId_i));
                }
                if (className_i >= 0) {
                    userInfoEntity.setUserClassName(cursor.getString(className_i));
                }
                if (gradeId_i >= 0) {
                    userInfoEntity.setUserGradeId(cursor.getInt(gradeId_i));
                }
                if (stage_i >= 0) {
                    userInfoEntity.setUserStage(cursor.getString(stage_i));
                }
                if (schooldistrict_i >= 0) {
                    userInfoEntity.setUserSchoolDistrict(cursor.getString(schooldistrict_i));
                }
                if (schoolName_i >= 0) {
                    userInfoEntity.setUserSchoolName(cursor.getString(schoolName_i));
                }
                if (schoolId_i >= 0) {
                    userInfoEntity.setUserSchoolId(cursor.getInt(schoolId_i));
                }
                if (active_i >= 0) {
                    userInfoEntity.setActive(cursor.getInt(active_i));
                }
            }
        } catch (Exception e) {
            // An exception thrown after the entity is created still returns the partly filled
            // object, because userInfoEntity was already assigned.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including when an exception is
            // thrown.
            if (cursor != null) {
                cursor.close();
            }
        }
        return userInfoEntity;
    }


    /**
     * Reads login_mode from the first row only. An empty or missing result, or any exception,
     * yields NO_LOGIN.
     */
    public static int getLoginMode(Context mContext) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.dralatro.personal.personalProvider/pa_user_info_data");
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int login_mode_i = cursor.getColumnIndex("login_mode");
                int login_type = cursor.getInt(login_mode_i);
                // Returning from inside try still runs the finally block, so the cursor is closed
                // before the value leaves.
                return login_type;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return NO_LOGIN;
    }

    public static String fixMojibakeIfNeeded(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Charset gbk = Charset.forName("GBK");
            Charset latin1 = Charset.forName("ISO-8859-1");

            String fixedByGbk = new String(value.getBytes(gbk), utf8);
            if (isValidMojibakeFix(value, fixedByGbk, gbk, utf8)) {
                return fixedByGbk;
            }

            String fixedByLatin1 = new String(value.getBytes(latin1), utf8);
            if (isValidMojibakeFix(value, fixedByLatin1, latin1, utf8)) {
                return fixedByLatin1;
            }
        } catch (Exception ignored) {
            // 仅尝试一次修复，不影响原有展示链路
        }
        return value;
    }

    private static boolean isValidMojibakeFix(String original,
                                              String repaired,
                                              Charset sourceCharset,
                                              Charset utf8Charset) {
        if (TextUtils.equals(original, repaired)) {
            return false;
        }
        if (!isReadableChinese(repaired)) {
            return false;
        }
        // 严格回写校验：避免把真正可展示文本“二次损坏”
        String restored = new String(repaired.getBytes(utf8Charset), sourceCharset);
        return TextUtils.equals(original, restored);
    }

    /**
     * True only for a non-empty string with no U+FFFD replacement character and at least one char
     * in the CJK Unified Ideographs range U+4E00 to U+9FFF. The scan stops at the first such char.
     */
    private static boolean isReadableChinese(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.indexOf('\uFFFD') >= 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch >= '\u4e00' && ch <= '\u9fff') {
                return true;
            }
        }
        return false;
    }

}
