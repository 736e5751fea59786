/*
 * Reads fields out of a cloud evaluation result JSON and builds results of the same shape. Each
 * getter catches its own exceptions and returns a fallback instead: 0 or "" for the error fields,
 * -1 for scores when there is no "result", and null for arrays and review types. isSuccess adds a
 * null check on top of getErrId, and getErrorEncord writes the layout the score getters read.
 * getReviewType maps params.request.coreType onto an RBReviewType.
 */
package com.dralatro.rbvoicereview.util;

import android.text.TextUtils;

import com.dralatro.rbvoicereview.constraint.RBReviewType;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordResultUtil {

    public static final int RESULT_NORMAL = 0;
    public static final int RESULT_ERR_NET = 0x4001;
    public static final int RESULT_ERR_TIMEOUT = 0x4002;
    /**
     * Same value as ErrorCode.SS_SERVER_RESULT_ERROR.
     */
    public static final int RESULT_ERR_SERVER = 70001;//服务器给的结果就是错误

    public static int getErrId(JSONObject cloudResult) {
        // optInt gives 0 when "errId" is missing, and a null cloudResult also ends at 0.
        // isSuccess treats a missing "errId" as success, but not a null cloudResult.
        int errId = 0;
        try {
            errId = cloudResult.optInt("errId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errId;
    }

    public static String getError(JSONObject cloudResult) {
        // optString gives "" when "error" is missing, and a null cloudResult throws inside the try
        // and also gives "".
        String error = "";
        try {
            error = cloudResult.optString("error");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * 打分
     */
    public static int getOverAll(JSONObject cloudResult) {
        int overall = -1;
        try {
            if (cloudResult.has("result")) {
                // Stays -1 without "result" or when it is not an object, but optInt gives 0 when
                // "overall" is missing, so 0 does not prove a real score.
                overall = cloudResult.getJSONObject("result").optInt("overall");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return overall;
    }

    /**
     * 完整度
     */
    public static double getIntegrity(JSONObject cloudResult) {
        double integrity = -1;
        try {
            if (cloudResult.has("result")) {
                // optDouble gives NaN, not -1, when "integrity" is missing; a non-object "result"
                // makes optJSONObject null, and the caught exception leaves -1.
                integrity = cloudResult.optJSONObject("result").optDouble("integrity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return integrity;
    }

    /**
     * 发音准确度
     */
    public static double getPron(JSONObject cloudResult) {
        double pron = -1;
        try {
            if (cloudResult.has("result")) {
                pron = cloudResult.optJSONObject("result").optDouble("pron");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pron;
    }

    /**
     * 流畅度
     */
    public static double getFluency(JSONObject cloudResult) {
        double fluency = -1;
        try {
            // Accepts two shapes: {"fluency": 82.5} gives 82.5 here, while {"fluency": {"overall":
            // 80}} makes getDouble throw and the catch reads 80.
            if (cloudResult.has("result") && cloudResult.optJSONObject("result").has("fluency")) {
                fluency = cloudResult.optJSONObject("result").getDouble("fluency");
            }
        } catch (Exception e) {
            try {
                // The zero-filled result from getErrorEncord takes this path and yields 0; if
                // fluency is neither a number nor an object, the second exception is printed and
                // -1 stays.
                fluency = cloudResult.optJSONObject("result").optJSONObject("fluency").optDouble("overall");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return fluency;
    }

    /**
     * 每个词的信息
     */
    public static JSONArray getWordsDetail(JSONObject cloudResult) {
        if (cloudResult == null) {
            return null;
        }
        JSONArray wordsDetail = null;
        try {
            // Null when "result" or its "details" array is missing or of another type, so callers
            // must check before iterating.
            wordsDetail = cloudResult.getJSONObject("result").getJSONArray("details");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordsDetail;
    }

    /**
     * 每个词的操作信息
     */
    public static JSONArray getWordsOpDetail(JSONObject cloudResult) {
        if (cloudResult == null) {
            return null;
        }
        JSONArray wordsOpDetail = null;
        try {
            // Same fallback as getWordsDetail, for the "ops" array.
            wordsOpDetail = cloudResult.getJSONObject("result").getJSONArray("ops");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordsOpDetail;
    }

    /**
     * 评分原文
     */
    public static String getRefText(JSONObject cloudResult) {
        String recordId = "";
        try {
            if (cloudResult.has("refText")) {
                // A missing key and a null cloudResult both give "".
                recordId = cloudResult.optString("refText");
            }
        } catch (Exception e) {
        }
        return recordId;
    }

    /**
     * 评分结果
     */
    public static String getResult(JSONObject cloudResult) {
        String result = "";
        try {
            if (cloudResult.has("result")) {
                // optString turns the "result" object into its JSON text, so the caller gets a
                // string to parse, or "" when absent.
                result = cloudResult.optString("result");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 评分是否成功
     */
    public static boolean isSuccess(JSONObject cloudResult) {
        // The null check comes first because getErrId returns 0 for a null object, which alone
        // would count as success.
        return cloudResult != null && getErrId(cloudResult) == RESULT_NORMAL;
    }
    /**
     * what's the response of error
     */
    public static JSONObject getErrorEncord(int errId, String error) {
        JSONObject result = new JSONObject();
        try {
            result.put("errId", errId);
            result.put("error", TextUtils.isEmpty(error)? "": error);
            // Only errId 0 gets a zero-filled result with the layout the getters read, so each
            // score getter returns 0 and isSuccess returns true for it; any other errId gives just
            // errId and error.
            if (errId == 0) {
                result.put("errId", errId);
                JSONObject object = new JSONObject();
                object.put("overall", 0);
                object.put("integrity", 0);
                object.put("pron", 0);
                JSONObject fluency = new JSONObject();
                fluency.put("overall", 0);
                object.put("fluency", fluency);
                object.put("details", new JSONArray());
                result.put("result", object);
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static RBReviewType getReviewType(String resultStr) {
        if (resultStr == null || resultStr.isEmpty()) {
            return null;
        }
        try {
            // Unparsable text is caught and ends at null, like empty input.
            return getReviewType(new JSONObject(resultStr));
        } catch (Exception e) {
        }
        return null;
    }

    public static RBReviewType getReviewType(JSONObject resultObj) {
        if (resultObj == null) {
            return null;
        }
        try {
            // A missing "params" or "request" throws inside the try and returns null, and a
            // missing coreType reads as "".
            JSONObject params = resultObj.optJSONObject("params");
            JSONObject request = params.optJSONObject("request");
            String coreType = request.optString("coreType");
            // Branches are tried in order and the first equal coreType wins; a value matching none
            // falls through to null.
            if (coreType.equals(RBReviewType.Word.getCoreType())) {
                return RBReviewType.Word;
            } else if (coreType.equals(RBReviewType.Sentence.getCoreType())) {
                return RBReviewType.Sentence;
            } else if (coreType.equals(RBReviewType.Paragraph.getCoreType())) {
                return RBReviewType.Paragraph;
            } else if (coreType.equals(RBReviewType.QuestionsAndAnswers.getCoreType())) {
                return RBReviewType.QuestionsAndAnswers;
            } else if (coreType.equals(RBReviewType.Essay.getCoreType())) {
                return RBReviewType.Essay;
            } else if (coreType.equals(RBReviewType.StoryRetell.getCoreType())) {
                return RBReviewType.StoryRetell;
            } else if (coreType.equals(RBReviewType.SingleChoiceQuestion.getCoreType())) {
                return RBReviewType.SingleChoiceQuestion;
            } else if (coreType.equals(RBReviewType.Phonetic.getCoreType())) {
                return RBReviewType.Phonetic;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
