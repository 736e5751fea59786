/*
 * Shared constants for the wrong-question book and the collection: integer codes for app type,
 * grade, semester, subject and training filter, plus table names, column keys and provider
 * authorities. The int arrays list the concrete codes of each category in ascending order, and the
 * static getters hand them out. getUriByType joins an authority and a table name into a content
 * URI, choosing between the plain and the SP provider and between the error and the collection
 * table.
 */
package com.dralatro.uqt.util;

import android.net.Uri;

/**
 * 搜题界面收藏夹常量数据
 */

public class CollectConstant {

    //题目属于的模块类型：课堂缩影，爱学小数，题库模块, 云端配套
    public static final int APP_TYPE_CLASS_STREAM = 0;
    public static final int APP_TYPE_MATH = 1;
    public static final int APP_TYPE_CP = 2;
    public static final int APP_TYPE_QUESTION_GUIDE = 3;
    public static final int APP_TYPE_STUDY_SYSTEM = 4;
    public static final int APP_TYPE_TINY_CLASS = 5;
    public static final int APP_TYPE_SX_TUTOR = 6;
    public static final int APP_TYPE_YY_TUTOR = 7;
    public static final int APP_TYPE_YW_TUTOR = 8;
    public static final int APP_TYPE_KX_TUTOR = 9;
    public static final int APP_TYPE_TRAIN = 10;
    public static final int APP_TYPE_AUTOANSWER = 11;
    public static final int APP_TYPE_QWGAME = 12;


    /**
     * The ALL codes for grade, semester, subject and training filter are all 0. None of them
     * appears in the matching arrays below, which hold only concrete values starting at 1.
     */
    public static final int GRADE_ALL = 0;
    public static final int GRADE_ONE = 1;
    public static final int GRADE_TWO = 2;
    public static final int GRADE_THREE = 3;
    public static final int GRADE_FOUR = 4;
    public static final int GRADE_FIVE = 5;
    public static final int GRADE_SIX = 6;
    public static final int GRADE_SEVEN = 7;
    public static final int GRADE_EIGHT = 8;
    public static final int GRADE_NINE = 9;
    public static final int GRADE_TEN = 10;
    public static final int GRADE_ELEVEN = 11;
    public static final int GRADE_TWELVE = 12;

    //学期分类，上学期和下学期
    public static final int SEMESTER_ID_ALL = 0;
    public static final int SEMESTER_ID_LAST = 1;
    public static final int SEMESTER_ID_NEXT = 2;

    //年级分类：科目（语文，数学，英语等）
    public static final int SUBJECT_ID_ALL = 0;
    public static final int SUBJECT_ID_YW = 1;
    public static final int SUBJECT_ID_SX = 2;
    public static final int SUBJECT_ID_YY = 3;
    public static final int SUBJECT_ID_WL = 4;
    public static final int SUBJECT_ID_HX = 5;
    public static final int SUBJECT_ID_SW = 6;
    public static final int SUBJECT_ID_ZZ = 7;
    public static final int SUBJECT_ID_LS = 8;
    public static final int SUBJECT_ID_DL = 9;
    public static final int SUBJECT_ID_KX = 10;

    //第二部分用于筛选（冲刺训练和课内练菲）
    public static final int EXTRA_TYPE_TRAIN_ALL = 0;
    public static final int EXTRA_TYPE_TRAIN_QL = 1;
    public static final int EXTRA_TYPE_TRAIN_ZT = 2;
    public static final int EXTRA_TYPE_TRAIN_TX = 3;


    //错题本数据库名称，错题本数据表名称
    public static String DATA_FORMAT = "yyyy-MM-dd HH:mm:00";
    public static final String DB_AUTHORITY = "com.error.questionprovider";
    public static final String DB_SP_AUTHORITY = "com.spdata.questionprovider";
    public static final String ERROR_TABLE_NAME = "ErrorCollection";
    public static final String COLLECT_TABLE_NAME = "UserCollection";
    public static final String SP_ERROR_TABLE_NAME = "SPErrorCollection";
    public static final String SP_COLLECT_TABLE_NAME = "SPUserCollection";
    /**
     * Both table arrays list the error table first and the collection table second. This order
     * matches TYPE_ERROR_SHOW = 0 and TYPE_COLLECT_SHOW = 1, so indexing by a show type picks the
     * matching table.
     */
    public static final String[] TABLE_ARRAY = {
            ERROR_TABLE_NAME,
            COLLECT_TABLE_NAME,
    };
    public static final String[] SP_TABLE_ARRAY ={
            SP_ERROR_TABLE_NAME,
            SP_COLLECT_TABLE_NAME,
    };

    public static final String NULL_COLUMN_HACK = "";

    //题目的其它相关信息，尤其是用于打标签的信息（如题目年级，学期，科目，上传来源等，用于打标签）
    public static final String QUESTION_COLUMN_ID = "qid";
    public static final String QUESTION_COLUMN_UPDATE_COUNT = "uc";
    public static final String QUESTION_COLUMN_DATA = "data";
    public static final String QUESTION_COLUMN_COUNT = "count";
    public static final String QUESTION_COLUMN_TIME = "time";

    public static final String QUESTION_COLUMN_APP_TYPE = "appType";
    public static final String QUESTION_COLUMN_EXTRA_TYPE = "extraType";
    public static final String QUESTION_COLUMN_GRADE = "grade";
    public static final String QUESTION_COLUMN_SEMESTER = "semester";
    public static final String QUESTION_COLUMN_SUBJECT = "subject";
    public static final String QUESTION_COLUMN_SOURCE = "source";

    //sp存储错题本，其它信息
    public static final int SP_QUESTION_TYPE_RB = 0;
    public static final int SP_QUESTION_TYPE_YD = 1;
    public static final String SP_QUESTION_COLUMN_TYPE = "questionType";
    public static final String SP_QUESTION_COLUMN_CONTENT = "content";
    public static final String SP_QUESTION_COLUMN_ANSWER = "answer";
    public static final String SP_QUESTION_COLUMN_ANAYLYSIS = "analysis";
    public static final String SP_QUESTION_COLUMN_KNOWLEDGE = "knowledge";

    //默认显示页面，错题本/收藏夹
    public static final int TYPE_ERROR_SHOW = 0;
    public static final int TYPE_COLLECT_SHOW = 1;

    //数据常量数组
    public static final int[] APP_TYPE_ARRAY = {
            APP_TYPE_CLASS_STREAM,
            APP_TYPE_MATH,
            APP_TYPE_CP,
            APP_TYPE_QUESTION_GUIDE,
            APP_TYPE_STUDY_SYSTEM,
            APP_TYPE_TINY_CLASS,
            APP_TYPE_SX_TUTOR,
            APP_TYPE_YY_TUTOR,
            APP_TYPE_YW_TUTOR,
            APP_TYPE_KX_TUTOR,
            APP_TYPE_TRAIN,
            APP_TYPE_AUTOANSWER,
            APP_TYPE_QWGAME,
    };

    /**
     * Holds the ten subject codes from 1 to 10, leaving out SUBJECT_ID_ALL.
     */
    public static final int[] SUBJECT_ID_ARRAY = {
            SUBJECT_ID_YW,
            SUBJECT_ID_SX,
            SUBJECT_ID_YY,
            SUBJECT_ID_WL,
            SUBJECT_ID_HX,
            SUBJECT_ID_SW,
            SUBJECT_ID_ZZ,
            SUBJECT_ID_LS,
            SUBJECT_ID_DL,
            SUBJECT_ID_KX,
    };

    public static final int[] SEMESTER_ARRAY = {
            SEMESTER_ID_LAST,
            SEMESTER_ID_NEXT,
    };

    //扩展筛选条件，对于冲刺训练
    public static final int[] EXTRA_TYPE_TRAIN_ARRAY = {
            EXTRA_TYPE_TRAIN_QL,
            EXTRA_TYPE_TRAIN_ZT,
            EXTRA_TYPE_TRAIN_TX,
    };

    /**
     * Holds the twelve grade codes from 1 to 12, leaving out GRADE_ALL.
     */
    public static final int[] GRADE_ARRAY = {
            GRADE_ONE,
            GRADE_TWO,
            GRADE_THREE,
            GRADE_FOUR,
            GRADE_FIVE,
            GRADE_SIX,
            GRADE_SEVEN,
            GRADE_EIGHT,
            GRADE_NINE,
            GRADE_TEN,
            GRADE_ELEVEN,
            GRADE_TWELVE,
    };

    //常量数据获取方法
    public static final int[] getGradeArray() {
        return GRADE_ARRAY;
    }

    public static final int[] getSemesterArray() {
        return SEMESTER_ARRAY;
    }

    public static final int[] getTrainExtraTypeArray() {
        return EXTRA_TYPE_TRAIN_ARRAY;
    }

    public static final int[] getSubjectArray() {
        return SUBJECT_ID_ARRAY;
    }

    public static final int[] getAppTypeArray() {
        return APP_TYPE_ARRAY;
    }

    /**
     * Only the non-SP table names come back here. No getter in this class returns SP_TABLE_ARRAY.
     */
    public static final String[] getTableNamesArray() {
        return TABLE_ARRAY;
    }

    /**
     * The one-argument form always uses the non-SP provider authority.
     */
    public static final Uri getUriByType(int type) {
        return getUriByType(type, false);
    }

    public static final Uri getUriByType(int type, boolean sp) {
        if (sp) {
            return type == TYPE_ERROR_SHOW ?
                    Uri.parse("content://"+DB_SP_AUTHORITY+"/"+SP_ERROR_TABLE_NAME) :
                    Uri.parse("content://"+DB_SP_AUTHORITY+"/"+SP_COLLECT_TABLE_NAME);
        }else {
            return type == TYPE_ERROR_SHOW ?
                    Uri.parse("content://"+DB_AUTHORITY+"/"+ERROR_TABLE_NAME) :
                    Uri.parse("content://"+DB_AUTHORITY+"/"+COLLECT_TABLE_NAME);
        }
    }

    //用于从阅读绘筛选题目的包名
    public static final String COLLECTION_PKG_NAME = "com.dralatro.newcollection";

}
