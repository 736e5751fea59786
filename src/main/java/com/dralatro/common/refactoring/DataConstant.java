/*
 * Shared constants for a question model: integer codes for question types, accessory types,
 * sub-question roles and subjects, two HTML space placeholders, and the JSON field names used when
 * parsing question data. Only getTopicChinese has logic, turning a question-type code into a
 * Chinese display label. The model classes read these values through static imports. For example,
 * the tree parser uses the name, children and content2 keys, and the completion status check uses
 * the role and type codes.
 */
package com.dralatro.common.refactoring;

public class DataConstant {

    //question type constant
    public static final int QST_TYPE_BIG = 0;
    public static final int QST_TYPE_ONE_CHOICE = 101;
    public static final int QST_TYPE_MORE_CHOICE = 102;
    public static final int QST_TYPE_JUDGE = 103;
    public static final int QST_TYPE_CLOZE = 104;
    public static final int QST_TYPE_SELECT_SENTENCE = 105;
    public static final int QST_TYPE_READING = 106;
    public static final int QST_TYPE_FILL_BLANK = 201;
    public static final int QST_TYPE_LONG_ANSWER = 202;
    public static final int QST_TYPE_UNABLE_ANSWER = 203;
    public static final int QST_TYPE_SORTING = 301;
    public static final int QST_TYPE_LINK = 302;

    /**
     * Accessory codes reuse values that are also question-type codes (101, 102, 201, 301), so an
     * int alone does not show which set it belongs to; the field it was read from must.
     */
    public static final int ACSRY_TYPE_101 = 101;
    public static final int ACSRY_TYPE_102 = 102;
    public static final int ACSRY_TYPE_151 = 151;
    public static final int ACSRY_TYPE_181 = 181;
    public static final int ACSRY_TYPE_201 = 201;
    public static final int ACSRY_TYPE_301 = 301;

    //子题角色的常量
    public static final int ROLE_N = 0;
    public static final int ROLE_B = 1;
    public static final int ROLE_S = 2;

    public static final int SUBJECT_CHINESE = 1;
    public static final int SUBJECT_MATH = 2;
    public static final int SUBJECT_ENG = 3;

    /**
     * HTML character references: &#12288; is the ideographic space U+3000 and &nbsp; a
     * non-breaking space. The Chinese one is appended after every answer when answer HTML is built
     * from correct answers.
     */
    public static final String PLACEHOLDER_CN = "&#12288;";
    public static final String PLACEHOLDER_ENG = "&nbsp;";

    /**
     * Keys must match the JSON field names exactly, because lookups go through optString and
     * optJSONArray. These yield an empty string or null, rather than failing, when a name does not
     * match.
     */
    public static final String EXERCISE_KEY = "exercise";
    public static final String CHILDREN_KEY = "children";
    public static final String CONTENT2_KEY = "content2";
    public static final String NAME_KEY = "name";

    public static final String COURSE_ID_KEY = "courseId";
    public static final String VERSION_KEY = "version";
    public static final String GRADE_KEY = "grade";
    public static final String QUALITY_KEY = "quality";
    public static final String DIFFCULTY_KEY = "difficulty";
    public static final String KEYPOINT_KEY = "keypoint";
    public static final String CATEGORY_KEY = "category";
    public static final String PAGE_KEY = "page";
    public static final String STATUS_KEY = "status";
    public static final String MODE_KEY = "mode";
    public static final String UPDATE_TIME_KEY = "updateTime";
    public static final String CREATE_TIME_KEY = "createTime";
    public static final String SUBJECT_KEY = "subject";

    public static final String ID_KEY = "id";
    public static final String HASVIDEO_KEY = "hasVideo";
    public static final String MATERIAL_KEY = "material";
    public static final String TRANSLATION_KEY = "translation";
    public static final String STEP_KEY = "step";
    public static final String NO_KEY = "no";
    public static final String INDEX_KEY = "index";
    public static final String TYPE_KEY = "type";
    public static final String ANSWER_KEY = "answer";
    public static final String ROLE_KEY = "role";
    public static final String QID_KEY = "qid";
    public static final String CONTENT_KEY = "content";
    public static final String RELATION_KEY = "relation";
    public static final String CORRECT_ANSWER_KEY = "correctAnswer";
    public static final String ACCESSORY_KEY = "accessory";
    public static final String SOLUTION_ACCESSORY_KEY = "solutionAccessory";
    public static final String OPTION_KEY = "options";
    public static final String EXPLAIN_KEY = "explain";
    public static final String WORDS_KEY = "words";
    public static final String TRANSWORDS_KEY = "transWords";
    public static final String IDEA_KEY = "idea";
    public static final String FROM_KEY = "from";
    public static final String OPINION_KEY = "opinion";
    public static final String SCORE_KEY = "score";
    public static final String LABEL_KEY = "label";
    public static final String SOURCE_KEY = "source";
    public static final String SHORT_ORIGIN_KEY = "shortOrigin";
    public static final String ORIGIN_KEY = "origin";
    public static final String COMMENT_KEY = "comment";
    public static final String PAGE_NUM_KEY = "pageNum";
    public static final String SOLUTION_KEY = "solution";
    public static final String SPEECH_KEY = "speech";

    /**
     * Maps a type code to its label by exact match. Codes without a case, including 201, 202, 203
     * and any unknown value, fall to the default and get the same label as QST_TYPE_CLOZE. For
     * example, 106 yields the reading label and 201 yields the cloze label.
     */
    public static String getTopicChinese(int type) {
        switch (type) {
            case QST_TYPE_ONE_CHOICE:
                return "单项选择题";
            case QST_TYPE_MORE_CHOICE:
                return "不定项选择题";
            case QST_TYPE_JUDGE:
                return "判断题";
            case QST_TYPE_CLOZE:
                return "填空题";
            case QST_TYPE_SELECT_SENTENCE:
                return "选择句子题";
            case QST_TYPE_READING:
                return "阅读理解";
            case QST_TYPE_SORTING:
                return "排序题";
            case QST_TYPE_LINK:
                return "连线题";
            case QST_TYPE_BIG:
                return "问答题";
            default:
                return "填空题";
        }
    }
}
