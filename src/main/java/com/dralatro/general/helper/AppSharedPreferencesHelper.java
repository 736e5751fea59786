/*
 * Wraps one private SharedPreferences file behind static methods that store and read app settings:
 * the selected book, unit and grade, region records, web links, dubbing positions, paper filters
 * and a per-phone registration-time map. Every method that touches the preferences handle directly
 * calls init() first, and init() opens the file lazily when the handle is null. Typed getters fall
 * back to a default when a key is missing or holds another type. Composite records are either
 * split over several keys or stored as Gson JSON strings. The helpers below the separator use only
 * the typed save, get and remove methods.
 */
package com.dralatro.general.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.FromAreaCell;
import com.dralatro.general.DataCell.WebUrl;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.bean.paper.PaperGradeBean;
import com.dralatro.general.bean.paper.PaperSeriesBean;
import com.dralatro.general.retrofit.backdata.District;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 *SharedPreferences 工具类
 */

public class AppSharedPreferencesHelper {

    /**
     * Key constants are the persisted names of each setting. Changing a string value leaves data
     * saved under the old name unreachable, so existing installs would read defaults instead.
     */
    public static final String SAVE_APP_VERSION_CODE = "save_app_version_code";
    /**
     * Created during class initialization, which runs the constructor and so calls
     * BaseApplication.getInstance(). That application instance must already exist when any member
     * of this class is first used.
     */
    private static AppSharedPreferencesHelper INSTANCE = new AppSharedPreferencesHelper();
    /**
     * This initializer runs after the one above, so it resets to null the handle the constructor
     * just opened. init() then reopens the file on the first accessor call. Reordering these two
     * fields changes when the file is opened. All keys share this one file, so each key string
     * must be unique across every group below.
     */
    private static SharedPreferences SP = null;

    public static final String SPEAK_SELECT_STAGE = "speak_select_stage";
    public static final String SPEAK_SELECT_GRADE = "speak_select_grade";
    public static final String SPEAK_SELECT_BOOK_ID = "speak_select_book_id";
    public static final String SPEAK_SELECT_BOOK_EDITION = "speak_select_book_edition";
    public static final String SPEAK_SELECT_BOOK_NAME = "speak_select_book_name";
    public static final String SPEAK_SELECT_BOOK_COVER_URL = "speak_select_book_url";
    public static final String SPEAK_SELECT_BOOK_GRADE = "speak_select_book_grade";
    public static final String SPEAK_SELECT_BOOK_TERM = "speak_select_book_term";
    public static final String SPEAK_SELECT_BOOK_DATA_VERSION = "speak_select_book_data_version";
    /**
     * Speak and sync unit selections use separate keys, so choosing a unit in one flow leaves the
     * other flow's stored unit unchanged.
     */
    public static final String SPEAK_SELECT_UNIT_ID = "last_speak_unit_id";
    public static final String SYNC_SELECT_UNIT_ID = "last_sync_unit_id";
    public static final String SPEAK_SELECT_UNIT_NAME = "last_speak_unit_name";
    public static final String SYNC_SELECT_UNIT_NAME = "last_sync_unit_name";
    public static final String SPEAK_SELECT_BOOK_TYPE = "speak_select_book_type";
    public static final String LAST_SPEAK_SENTENCE_TEXT = "last_speak_sentence_text";
    public static final String LAST_SPEAK_SENTENCE_POSITION = "last_speak_sentence_position";

    public static final String SYN_WORD_SETTINGS = "syn_word_settings";
    public static final String FIRST_USER_AND_DISAGREEMENT_TERM = "first_user_and_disagreement_term";
    public static final String SCAN_RECORD_DIALOG_SHOW = "scan_record_dialog_show";
    public static final String PAPER_TYPE_SERIES_ID = "paper_type_series_id";
    public static final String PAPER_TYPE_SERIES_NAME = "paper_type_series_name";
    public static final String PAPER_TYPE_GRADE_INFO = "paper_type_grade_info";

    public static final String USER_LOGIN_MODE = "loginMode";
    public static final String USER_ACCOUNT = "userAccount";

    public static final String DEVICE_UUID = "device_uuid";

    public static final String PHONE_REGISTER_TIME = "phone_register_time";
    public static final String RECORD_RESULT_TOAST_COUNT = "record_result_toast_count";
    public static final String EXTRACURRICULAR_READ_SELECT_CATEGORY = "extracurricular_read_select_category";

    public static final String SYNC_SELECT_STAGE = "sync_select_stage";
    public static final String SYNC_SELECT_GRADE = "sync_select_grade";
    public static final String SYNC_SELECT_BOOK_ID = "sync_select_book_id";
    public static final String SYNC_SELECT_BOOK_DETAIL = "sync_select_book_detail";

    public static final String DEVICE_TRY_ACTIVE_VIP = "device_try_active_vip";
    public static final String IS_SHOW_VIP_EXPIRATION = "is_show_vip_expiration";
    public static final String IS_SHOW_VIP_EXPIRATION_TIME = "is_show_vip_expiration_time";

    public static final String SENTENCE_RECITE_PRACTICE_MODE = "sentence_recite_practice_mode";
    public static final String SENTENCE_SPEAK_PRACTICE_MODE = "sentence_speak_practice_mode";

    public static final String ENG_SPOKEN_PAPER_GRADE_NAME = "eng_spoken_paper_grade_name";
    public static final String ENG_SPOKEN_PAPER_GRADE = "eng_spoken_paper_grade";
    public static final String ENG_SPOKEN_PAPER_VOLUME = "eng_spoken_paper_volume";
    public static final String ENG_SPOKEN_PAPER_YEAR = "eng_spoken_paper_year";
    public static final String ENG_SPOKEN_PAPER_YEAR_NAME = "eng_spoken_paper_year_name";

    /**
     * The constructor is private, so only the static field and init() create an instance. It
     * records itself in INSTANCE and opens the file only when SP is still null, so a later
     * construction keeps an existing handle.
     */
    private AppSharedPreferencesHelper() {
        INSTANCE = this;
        if (SP == null) {
            Context appContext = BaseApplication.getInstance().getApplicationContext();
            SP = appContext.getSharedPreferences("readboyenglishlisteningandspeaking",
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Every accessor calls this first. It recreates the instance and preferences
     * handle if either is null, so the first access opens the shared file.
     */
    private static void init(){
        if (INSTANCE == null){
            INSTANCE = new AppSharedPreferencesHelper();
        }
        if (SP == null){
            Context appContext = BaseApplication.getInstance().getApplicationContext();
            SP = appContext.getSharedPreferences("readboyenglishlisteningandspeaking",
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Writes synchronously with commit(), so the result is true only once the value has been
     * persisted. A caller on the main thread blocks until the write finishes.
     */
    public static boolean saveString(String k, String v) {
        init();
        return SP.edit().putString(k, v).commit();
    }

    /**
     * The Integer is unboxed for putInt, so a null value throws NullPointerException instead of
     * storing anything. saveLong and saveBoolean behave the same way.
     */
    public static boolean saveInt(String k, Integer v) {
        init();
        return SP.edit().putInt(k, v).commit();
    }

    public static boolean saveLong(String k, Long v) {
        init();
        return SP.edit().putLong(k, v).commit();
    }

    public static boolean saveBoolean(String k, Boolean v) {
        init();
        return SP.edit().putBoolean(k, v).commit();
    }

    /**
     * The shorthand getters supply these defaults: null for strings, false for booleans and -1 for
     * ints and longs. A caller using them therefore cannot tell a stored -1 from a missing key.
     */
    public static String getString(String k) {
        return getString(k, null);
    }

    public static Boolean getBoolean(String k) {
        return getBoolean(k, false);
    }

    public static Integer getInt(String k) {
        return getInt(k, -1);
    }

    public static Long getLong(String k) {
        return getLong(k, -1L);
    }

    /**
     * The platform getter throws ClassCastException when the stored value has another type, and
     * the catch turns that, or any other failure, into defValue. Example: after saveInt("x", 5),
     * getString("x", "d") returns "d".
     */
    public static String getString(String k, String defValue) {
        init();
        try {
            return SP.getString(k, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static Boolean getBoolean(String k, Boolean defValue) {
        init();
        try {
            return SP.getBoolean(k, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * defValue is unboxed inside the try, so passing null raises a NullPointerException that the
     * catch turns back into a null result. getBoolean and getLong with a null default behave the
     * same way.
     */
    public static Integer getInt(String k, Integer defValue) {
        init();
        try {
            return SP.getInt(k, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static Long getLong(String k, Long defValue) {
        init();
        try {
            return SP.getLong(k, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Unlike removeKey, this uses apply(). The removal is visible in memory at once, but the disk
     * write is asynchronous and no failure is reported.
     */
    public static void remove(String k) {
        init();
        try {
            SP.edit().remove(k).apply();
        } catch (Exception e) {
            Logger.e(e, "AppSharedPreferencesHelper " + e.getMessage());
        }
    }

    /**
     * All removals go into one editor and one commit, so they are applied together. The commit
     * result is discarded, and a null list throws inside the try, where the exception is only
     * logged.
     */
    public static void removeKeys(List<String> keys) {
        init();
        try {
            SharedPreferences.Editor editor = SP.edit();
            for (String key : keys) {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            Logger.e(e, "AppSharedPreferencesHelper " + e.getMessage());
        }
    }

    public static void removeKey(String key) {
        init();
        try {
            SharedPreferences.Editor editor = SP.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            Logger.e(e, "AppSharedPreferencesHelper " + e.getMessage());
        }
    }

    /**
     * Batches removals the same way as the list overload. cleanAllSelectBookInfo uses it to drop
     * its keys in a single write.
     */
    public static void removeKeys(String[] keys) {
        init();
        try {
            SharedPreferences.Editor editor = SP.edit();
            for (String key : keys) {
                editor.remove(key);
            }
            editor.commit();
        } catch (Exception e) {
            Logger.e(e, "AppSharedPreferencesHelper " + e.getMessage());
        }
    }

    /**
     * Shares the "cid", "pid" and "city_name" keys with getDistrict, so a region saved by either
     * pair is read back by both. Missing keys give ids of 0 and a null name.
     */
    public static FromAreaCell getRegion() {
        init();
        FromAreaCell mDistrict = new FromAreaCell();
        mDistrict.setId(SP.getLong("cid", 0L));
        mDistrict.setPid(SP.getLong("pid", 0L));
        mDistrict.setName(SP.getString("city_name", null));
        return mDistrict;
    }

    /**
     * Writes the city and province ids into the keys that getRegion reads as id and parent id.
     * "pName" is left untouched, so a later getDistrict returns whatever pName an earlier
     * saveDistrict stored. apply() makes the write asynchronous.
     */
    public static void saveRegion(FromAreaCell mFromAreaCell) {
        init();
        SharedPreferences.Editor edit = SP.edit();
        edit.putLong("cid", mFromAreaCell.getCityId());
        edit.putLong("pid", mFromAreaCell.getProvinceId());
        edit.putString("city_name", mFromAreaCell.getName());
        edit.apply();
    }

    /**
     * Reads the same three keys as getRegion plus "pName". A fresh install yields a District with
     * ids of 0 and null names, never a null object.
     */
    public static District getDistrict() {
        init();
        District mDistrict = new District();
        mDistrict.setId(SP.getLong("cid", 0L));
        mDistrict.setPid(SP.getLong("pid", 0L));
        mDistrict.setName(SP.getString("city_name", null));
        mDistrict.setpName(SP.getString("pName", null));
        return mDistrict;
    }

    /**
     * Puts all four keys into one editor and applies them together, so readers never see a partly
     * updated district.
     */
    public static void saveDistrict(District mFromAreaCell) {
        init();
        SharedPreferences.Editor edit = SP.edit();
        edit.putLong("cid", mFromAreaCell.getCityId());
        edit.putLong("pid", mFromAreaCell.getProvinceId());
        edit.putString("city_name", mFromAreaCell.getName());
        edit.putString("pName", mFromAreaCell.getpName());
        edit.apply();
    }


    /**
     * Uses its own "special_subject_" keys, independent of the region above. Missing text fields
     * default to empty strings rather than null, and the level defaults to 0.
     */
    public static District getSpecialSubjectRegion() {
        init();
        District mDistrict = new District();
        mDistrict.setId(SP.getLong("special_subject_id", 0L));
        mDistrict.setPid(SP.getLong("special_subject_pid", 0L));
        mDistrict.setName(SP.getString("special_subject_city_name", ""));
        mDistrict.setpName(SP.getString("special_subject_province_name", ""));
        mDistrict.setLevel(SP.getInt("special_subject_level", 0));
        return mDistrict;
    }

    /**
     * Stores getId and getPid, not the city and province ids that saveDistrict uses, which matches
     * what getSpecialSubjectRegion reads back.
     */
    public static void saveSpecialSubjectRegion(District mFromAreaCell) {
        init();
        SharedPreferences.Editor edit = SP.edit();
        edit.putLong("special_subject_id", mFromAreaCell.getId());
        edit.putLong("special_subject_pid", mFromAreaCell.getPid());
        edit.putString("special_subject_city_name", mFromAreaCell.getName());
        edit.putString("special_subject_province_name", mFromAreaCell.getpName());
        edit.putInt("special_subject_level", mFromAreaCell.getLevel());
        edit.apply();
    }

    public static WebUrl getWebUrl() {
        init();
        // A zero or missing timestamp marks links that were never saved, so callers get null.
        // saveWebUrl always writes a nonzero time, so after any save this returns an object.
        if (SP.getLong("upDataTime", 0L) == 0) {
            return null;
        }
        WebUrl mWebUrl = new WebUrl();
        mWebUrl.setUpDateTime(SP.getLong("upDataTime", 0L));
        mWebUrl.setChildren_privacy(SP.getString("Children_privacy", null));
        mWebUrl.setPrivacy_policy(SP.getString("Privacy_policy", null));
        mWebUrl.setUseragreement(SP.getString("Useragreement", null));
        return mWebUrl;
    }

    public static void saveWebUrl(WebUrl mWebUrl) {
        init();
        SharedPreferences.Editor edit = SP.edit();
        edit.putString("Children_privacy", mWebUrl.getChildren_privacy());
        edit.putString("Privacy_policy", mWebUrl.getPrivacy_policy());
        edit.putString("Useragreement", mWebUrl.getUseragreement());
        // The timestamp is the local save time, not the time carried in mWebUrl.
        edit.putLong("upDataTime", System.currentTimeMillis());
        edit.apply();
    }

    public static void saveUid(String uid) {
        init();
        SharedPreferences.Editor edit = SP.edit();
        edit.putString("Dubbing_uid", uid);
        edit.apply();
    }

    /**
     * An empty or missing uid is reported as null, so for readers storing an empty string has the
     * same effect as never storing one.
     */
    public static String getUid() {
        init();
        if (SP.getString("Dubbing_uid", "").equals("")) return null;
        return SP.getString("Dubbing_uid", "");
    }

    /**
     * Gson writes the Integer keys as JSON object names; for example, {3=7} becomes {"3":7}.
     * getPos turns them back into Integers through its TypeToken.
     */
    public static void savePos(HashMap<Integer, Integer> map) {
        init();
        String s = new Gson().toJson(map);
        SharedPreferences.Editor edit = SP.edit();
        edit.putString("dubbing_pos", s);
        edit.apply();
    }

    public static HashMap<Integer, Integer> getPos() {
        init();
        String request = SP.getString("dubbing_pos", "");
        Type type = new TypeToken<HashMap<Integer, Integer>>() {
        }.getType();
        // Gson returns null for the empty default string, so a missing key produces a new empty
        // map rather than null.
        HashMap<Integer, Integer> list = new Gson().fromJson(request, type);
        return list == null ? new HashMap<>() : list;
    }

    public static void saveNovicePos(HashMap<Integer, Integer> map) {
        init();
        String s = new Gson().toJson(map);
        SharedPreferences.Editor edit = SP.edit();
        edit.putString("dubbing_novice_pos", s);
        edit.apply();
    }

    public static HashMap<Integer, Integer> getNovicePos() {
        init();
        String request = SP.getString("dubbing_novice_pos", "");
        Type type = new TypeToken<HashMap<Integer, Integer>>() {
        }.getType();
        HashMap<Integer, Integer> list = new Gson().fromJson(request, type);
        return list == null ? new HashMap<>() : list;
    }

    /**
     * Clears both position maps in one edit and keeps the dubbing list.
     */
    public static void deletePos() {
        init();
        SharedPreferences.Editor edit = SP.edit();
        edit.remove("dubbing_pos");
        edit.remove("dubbing_novice_pos");
        edit.apply();
    }

    public static void saveDubbingList(HashMap<Long, Long> map) {
        init();
        String s = new Gson().toJson(map);
        SharedPreferences.Editor edit = SP.edit();
        edit.putString("dubbing_list", s);
        edit.apply();
    }

    /**
     * This method has no empty-map fallback, unlike getPos. When nothing was saved, Gson returns
     * null for the empty default string and that null is returned.
     */
    public static HashMap<Long, Long> getDubbingList() {
        init();
        String request = SP.getString("dubbing_list", "");
        Type type = new TypeToken<HashMap<Long, Long>>() {
        }.getType();
        return new Gson().fromJson(request, type);
    }
    //=============================================================封装===========================================================

    //保存选择的书本
    public static void saveSelectBookInfo(String bookId, String bookEdition, String bookName, String bookCoverUrl, int bookGrade, int bookTerm, int dataVerion) {
        // Each field is committed by its own saveString or saveInt call, so seven separate writes
        // happen. If one fails, the fields written before it stay changed.
        saveString(AppSharedPreferencesHelper.SPEAK_SELECT_BOOK_ID, bookId);
        saveString(AppSharedPreferencesHelper.SPEAK_SELECT_BOOK_EDITION, bookEdition);
        saveString(AppSharedPreferencesHelper.SPEAK_SELECT_BOOK_NAME, bookName);
        saveString(AppSharedPreferencesHelper.SPEAK_SELECT_BOOK_COVER_URL, bookCoverUrl);
        saveInt(AppSharedPreferencesHelper.SPEAK_SELECT_BOOK_GRADE, bookGrade);
        saveInt(AppSharedPreferencesHelper.SPEAK_SELECT_BOOK_TERM, bookTerm);
        saveInt(AppSharedPreferencesHelper.SPEAK_SELECT_BOOK_DATA_VERSION, dataVerion);
    }

    //保存选择的unit
    public static void saveSelectUnitInfo(long bookStage, String specSubjectName) {
        // Stores the long under SPEAK_SELECT_UNIT_ID and the string under SPEAK_SELECT_UNIT_NAME.
        // The sync unit keys are not touched.
        saveLong(AppSharedPreferencesHelper.SPEAK_SELECT_UNIT_ID, bookStage);
        saveString(AppSharedPreferencesHelper.SPEAK_SELECT_UNIT_NAME, specSubjectName);
    }

    //清除选择的所有书本信息
    public static void cleanAllSelectBookInfo() {
        // Covers the stage key plus the book and unit keys written by saveSelectBookInfo and
        // saveSelectUnitInfo, eleven keys in all. SPEAK_SELECT_GRADE and the last-sentence keys
        // are kept.
        String[] keys = new String[]{
                SPEAK_SELECT_STAGE,
                SPEAK_SELECT_BOOK_ID,
                SPEAK_SELECT_BOOK_EDITION,
                SPEAK_SELECT_BOOK_NAME,
                SPEAK_SELECT_BOOK_COVER_URL,
                SPEAK_SELECT_BOOK_GRADE,
                SPEAK_SELECT_BOOK_TERM,
                SPEAK_SELECT_BOOK_DATA_VERSION,
                SPEAK_SELECT_UNIT_ID,
                SPEAK_SELECT_UNIT_NAME,
                SPEAK_SELECT_BOOK_TYPE};
        removeKeys(keys);
    }

    //获取同步单词设置的参数
    public static SynWordSettingParams getSynUnitSettingParams() {
        SynWordSettingParams paramsList = null;
        try {
            // getString returns null when the key is unset, and Gson then yields null, which the
            // check below replaces with defaults. Malformed JSON throws and lands in the catch.
            paramsList = new Gson().fromJson(AppSharedPreferencesHelper.getString(SYN_WORD_SETTINGS), SynWordSettingParams.class);
            if (paramsList == null) {
                paramsList = new SynWordSettingParams();
            }
        } catch (Exception e) {
            Logger.e("没有单词设置参数，默认设置");
            paramsList = new SynWordSettingParams();
        }
        // word_sort is set to 0 on every read, so callers always get 0 regardless of the saved
        // value.
        paramsList.word_sort = 0;
        return paramsList;
    }

    public static void saveSynUnitSettingParams(SynWordSettingParams params) {
        AppSharedPreferencesHelper.saveString(SYN_WORD_SETTINGS, new Gson().toJson(params));
    }

    /**
     * The text is saved before the position, each with its own commit.
     */
    public static void saveUnitSentenceSpeakPosInfo(int currentPosition, String sentenceText) {
        AppSharedPreferencesHelper.saveString(LAST_SPEAK_SENTENCE_TEXT, sentenceText);
        AppSharedPreferencesHelper.saveInt(LAST_SPEAK_SENTENCE_POSITION, currentPosition);
    }

    //存储保存年级
    public static void saveSelectGrade(int grade, int term) {
        // The term goes into the STAGE key and the grade into the GRADE key. saveSyncSelectGrade
        // stores them the same way under the sync keys.
        saveInt(SPEAK_SELECT_STAGE, term);
        saveInt(SPEAK_SELECT_GRADE, grade);
    }

    //存储保存同步年级
    public static void saveSyncSelectGrade(int grade, int term) {
        saveInt(SYNC_SELECT_GRADE, grade);
        saveInt(SYNC_SELECT_STAGE, term);
    }

    public static boolean getFirstUserAndDisagreementTerm() {
        // On the "dralatro" flavor this always reports false. Other flavors report true until a
        // value has been saved.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            return false;
        } else {
            return getBoolean(FIRST_USER_AND_DISAGREEMENT_TERM, true);
        }
    }

    /**
     * Stores the flag that getFirstUserAndDisagreementTerm reads. On the "dralatro" flavor that
     * getter ignores the stored value.
     */
    public static void setFirstUserAndDisagreementTerm(boolean show) {
        saveBoolean(FIRST_USER_AND_DISAGREEMENT_TERM, show);
    }

    //保存选择的PaperType系列
    public static void saveSelectPaperTypeSeries(PaperSeriesBean paperType) {
        // The series id and name are committed separately, and a null paperType throws before
        // anything is written.
        saveLong(PAPER_TYPE_SERIES_ID, paperType.getId());
        saveString(PAPER_TYPE_SERIES_NAME, paperType.getName());
    }

    /**
     * Never returns null. When nothing was saved, the bean has id 0 and an empty name.
     */
    public static PaperSeriesBean getSelectPaperTypeSeries() {
        PaperSeriesBean paperType = new PaperSeriesBean();
        paperType.setId(getLong(PAPER_TYPE_SERIES_ID, 0L));
        paperType.setName(getString(PAPER_TYPE_SERIES_NAME, ""));
        return paperType;
    }

    public static void savePaperGradeBean(PaperGradeBean paperGradeBean) {
        // Serializes with the shared GsonInstance, the same one getPaperGradeBean parses with.
        saveString(PAPER_TYPE_GRADE_INFO, GsonInstance.getInstance().getGson().toJson(paperGradeBean));
    }

    public static PaperGradeBean getPaperGradeBean() {
        String paperGradeJson = getString(PAPER_TYPE_GRADE_INFO, null);
        // When no grade was saved, this builds a default with grade 0, volume 0 and a fixed name
        // label. It persists that default so later calls take the JSON branch.
        if (TextUtil.isEmpty(paperGradeJson)) {
            PaperGradeBean paperGradeBean = new PaperGradeBean();
            paperGradeBean.setGrade(0);
            paperGradeBean.setVolume(0);
            paperGradeBean.setName("不限");
            savePaperGradeBean(paperGradeBean);
            return paperGradeBean;
        } else {
            return GsonInstance.getInstance().getGson().fromJson(paperGradeJson, PaperGradeBean.class);
        }
    }

    /**
     * Updates the whole map in one read-modify-write: the stored JSON is parsed, the phone is
     * added or its time replaced, and the full map is saved back. Example: a stored {"a":1} plus
     * ("b", 2) becomes {"a":1,"b":2}.
     */
    public static void savePhoneRegisterTime(String phone, Long registerTime) {
        HashMap<String, Long> phoneRegisterTime = getPhoneRegisterTime();
        // Guards against a null map coming back from getPhoneRegisterTime, so the put below always
        // has a map to write into.
        if (phoneRegisterTime == null) {
            phoneRegisterTime = new HashMap<>();
        }
        phoneRegisterTime.put(phone, registerTime);
        saveString(PHONE_REGISTER_TIME, new Gson().toJson(phoneRegisterTime));
    }

    /**
     * Removing a phone that is not present leaves the map unchanged but still rewrites it. When
     * the map is null, nothing is written.
     */
    public static void deletePhoneRegisterTime(String removePhone) {
        HashMap<String, Long> phoneRegisterTime = getPhoneRegisterTime();
        if (phoneRegisterTime == null) {
            return;
        }
        phoneRegisterTime.remove(removePhone);
        saveString(PHONE_REGISTER_TIME, new Gson().toJson(phoneRegisterTime));
    }

    /**
     * Missing or empty JSON gives a new empty map. Otherwise Gson rebuilds the map with Long
     * values, as its TypeToken specifies.
     */
    public static HashMap<String, Long> getPhoneRegisterTime() {
        String phoneRegisterTimeJson = getString(PHONE_REGISTER_TIME, null);
        if (phoneRegisterTimeJson == null || phoneRegisterTimeJson.isEmpty()) {
            return new HashMap<>();
        } else {
            Type type = new TypeToken<HashMap<String, Long>>() {
            }.getType();
            return new Gson().fromJson(phoneRegisterTimeJson, type);
        }
    }

}
