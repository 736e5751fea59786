/*
 * Reads and writes typed app settings in the default SharedPreferences, keyed by the string
 * constants declared here, and answers whether words use the British accent. getInstance creates
 * one instance from the first Context it receives. On every call it also refreshes the static
 * mSettings snapshot from AppSharedPreferencesHelper, which isAccentEn reads. Each commitConfig
 * overload writes one key synchronously. Each getter falls back to a fixed value when no
 * preferences could be opened.
 */
package com.dralatro.general.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;

public class SaveConfig {

    /** 拼读单元设置 */
    public final static String WORD_REMEMBER_STAGE = "word_remember_stage";
    public final static String WORD_ACCENT = "word_accent";

    public final static String ACCENT_EN = "accent_en";
    public final static String ACCENT_US = "accent_us";
    /** 配置标记是否第一次安装完成保存 */
    public final static String IS_FIRST_COMMIT = "is_first_commit";

    public final static String MICRO_VIDEO_TIPS_NOTSHOW = "micro_video_tips_notshow";

    /*微课配置项*/
    public static final String GRADE = "micro_course_video_grade";
    public static final String SEMESTER = "micro_course_video_semester";
    public static final String BOOKID = "micro_course_video_bookid";

    private static SaveConfig mSaveConfig;

    /**
     * Stays null when the first getInstance call passed a null Context. Later contexts are
     * ignored, so it then stays null for the process.
     */
    private SharedPreferences mPreferences;

    /**
     * Static, so all callers share one snapshot. It is replaced on each getInstance call, not when
     * the settings themselves change.
     */
    static SynWordSettingParams mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();

    public static SaveConfig getInstance(Context context) {
        // Refreshed before the null check, so callers of an already built instance also get
        // current settings.
        mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();
        if (mSaveConfig == null) {
            synchronized (SaveConfig.class) {
                if (mSaveConfig == null) {
                    mSaveConfig = new SaveConfig(context);
                }
            }
        }
        return mSaveConfig;
    }

    /**
     * 私有构造，通过getInstance获取实例
     * @param context Context
     */
    private SaveConfig(Context context) {
        if (context != null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public String getConfig(String configName, String defualt) {
        // Without preferences this returns null, not the supplied default.
        String ret = null;
        if (mPreferences != null) {
            ret = mPreferences.getString(configName, defualt);
        }
        return ret;
    }

    public void commitConfig(String configName, String value) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(configName, value);
            // commit writes synchronously on the calling thread, and its success result is
            // ignored.
            editor.commit();
        }
    }

    public long getConfigLong(String configName, long defualt) {
        // Without preferences the result is 0, whatever the default.
        long ret = 0;
        if (mPreferences != null) {
            ret = mPreferences.getLong(configName, defualt);
        }
        return ret;
    }

    public void commitConfig(String configName, long value) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(configName, value);
            editor.commit();
        }
    }

    public int getConfigInt(String configName, int defualt) {
        // Without preferences the result is 0, whatever the default.
        int ret = 0;
        if (mPreferences != null) {
            ret = mPreferences.getInt(configName, defualt);
        }
        return ret;
    }

    public void commitConfig(String configName, int value) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(configName, value);
            editor.commit();
        }
    }

    public boolean getConfigBoolean(String configName, boolean defualt) {
        // Without preferences the result is true, whatever the default.
        boolean ret = true;
        if (mPreferences != null) {
            ret = mPreferences.getBoolean(configName, defualt);
        }
        return ret;
    }

    public void commitConfig(String configName, boolean value) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(configName, value);
            editor.commit();
        }
    }


    /**
     * 是否为英式发音
     */
    public boolean isAccentEn() {
        // Null settings count as British, and so does any speak_type other than TYPE_US.
        return mSettings == null || mSettings.speak_type != SynWordSettingParams.TYPE_US;
    }

    /**
     * 是否为英式发音
     * @param settingBy SettingBy
     * @return 是
     */
    public boolean isAccentEn(int settingBy) {
        // A non-negative argument overrides the stored settings: 1 means US and yields false,
        // while 0, 2 or any other non-negative value yields true. Example: -1 with speak_type
        // TYPE_US falls through to the settings and returns false.
        if (settingBy >= 0) {
            return settingBy != 1;
        }
        return mSettings == null || mSettings.speak_type != SynWordSettingParams.TYPE_US;
    }
}
