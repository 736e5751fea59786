/*
 * Wraps one shared RBVoiceReviewUtil speech-evaluation engine in a lazily created singleton and
 * forwards the engine's recording, result and playback callbacks to a single replaceable
 * MyResultListener. Every start method first posts a StopPlayEvent on the default EventBus and
 * then hands the request to the engine. Keyword lists are flattened from the CorrectAnswerExtra
 * entry whose type is 3. The grade field is passed to the engine and is also read by the
 * deprecated SS builders, which add it to one paragraph, essay or retell request and then clear
 * it. Those builders assemble the request JSON locally and wrap it with
 * SingEngineJsonUtil.buildStartJson.
 */
package com.dralatro.general.utils;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataPaperCell.CorrectAnswerExtra;
import com.dralatro.general.eventbus.StopPlayEvent;
import com.dralatro.rbvoicereview.RBVoiceReviewUtil;
import com.dralatro.rbvoicereview.constraint.RBReviewType;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.SingEngineJsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingEngineUtils {

    private static final String TAG = "SingEngineUtils";
    /**
     * Built on the first getInstance call and then reused by every caller for as long as the class
     * stays loaded.
     */
    private static SingEngineUtils instance;
    /**
     * Starts empty. setGrade also passes it to the engine. getSSShortReviewRequest and
     * getSSLongReviewRequest add a non-empty value to one request and then reset it to empty, so a
     * grade set once affects only the next such request.
     */
    private String grade = "";

    /**
     * The only receiver of forwarded engine callbacks. While it is null, the adapter built in the
     * constructor drops every callback.
     */
    protected MyResultListener listener;

    private final RBVoiceReviewUtil rbVoiceReviewUtil;

    /**
     * Check-then-create: the first call runs the private constructor, which registers the engine
     * adapter; later calls return the same object.
     */
    public static SingEngineUtils getInstance() {
        if (instance == null) {
            instance = new SingEngineUtils();
        }
        return instance;
    }

    /**
     * The adapter is registered with the engine only once, here. Each callback reads the listener
     * field at the moment it fires, so setOnResultListener and removeListener take effect without
     * registering again.
     */
    private SingEngineUtils() {
        rbVoiceReviewUtil = RBVoiceReviewUtil.getInstance(BaseApplication.getInstance());
        rbVoiceReviewUtil.setListener(new RBVoiceReviewUtil.MyResultListener() {
            @Override
            public void onRecordBegin() {
                if (listener != null) {
                    // The engine's onRecordBegin is delivered to the listener method spelled
                    // onRecoedBegin.
                    listener.onRecoedBegin();
                }
            }

            @Override
            public void onResult(JSONObject json) {
                if (listener != null) {
                    listener.onResult(json);
                }
            }

            @Override
            public void onEnd(ResultBody resultBody) {
                if (listener != null) {
                    listener.onEnd(resultBody);
                }
            }

            @Override
            public void onPlayCompeleted() {
                if (listener != null) {
                    listener.onPlayCompeleted();
                }
            }

            @Override
            public void onRecordStop(boolean isCancel) {
                if (listener != null) {
                    listener.onRecordStop(isCancel);
                }
            }
        });
    }

    public String getGrade() {
        return grade;
    }

    /**
     * Stores the value locally for the deprecated builders and also passes it to the engine, so
     * both request paths see the same grade.
     */
    public void setGrade(String grade) {
        this.grade = grade;
        rbVoiceReviewUtil.setGrade(grade);
    }

    /**
     * Picks the last entry whose type is 3, because a later match overwrites an earlier one. It
     * then joins that entry's keyword groups into one flat list, skipping null or empty groups.
     * For example, groups [["a","b"],[],["c"]] give ["a","b","c"]. The result is null when there
     * is no type-3 entry or its keywords are null, and an empty list when every group is empty.
     */
    private List<String> getKeyword(List<CorrectAnswerExtra> correctAnswerExtraList) {
        CorrectAnswerExtra keyArray = null;
        if (correctAnswerExtraList != null) {
            for (CorrectAnswerExtra keyContent : correctAnswerExtraList) {
                if (keyContent.getType() == 3) {
                    keyArray = keyContent;
                }
            }
        }
        List<String> keywords = null;
        if (keyArray != null && keyArray.getKeywords() != null) {
            keywords = new ArrayList<>();
            for (List<String> and : keyArray.getKeywords()) {
                if (and != null && !and.isEmpty()) {
                    keywords.addAll(and);
                }
            }
        }
        return keywords;
    }

    /**
     * Replaces any earlier listener; only one listener receives callbacks at a time.
     */
    public void setOnResultListener(MyResultListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public MyResultListener getListener() {
        return listener;
    }

    public void startReview(int evaluationType, List<String> correctAnswerList, List<CorrectAnswerExtra> correctAnswerExtraList,
                            float rank) {
        // The StopPlayEvent is posted before the engine starts, so subscribers to that event see
        // it before recording begins. The keyword list may be null and is passed on as it is.
        EventBus.getDefault().post(new StopPlayEvent());
        List<String> keyword = getKeyword(correctAnswerExtraList);
        rbVoiceReviewUtil.startReview(evaluationType, correctAnswerList, keyword, rank);
    }

    /**
     * Same as the overload above, but also passes an unkeyword list through to the engine
     * unchanged.
     */
    public void startReview(int evaluationType, List<String> correctAnswerList, List<CorrectAnswerExtra> correctAnswerExtraList,
                            float rank, List<String> unkeyword) {
        EventBus.getDefault().post(new StopPlayEvent());
        List<String> keyword = getKeyword(correctAnswerExtraList);
        rbVoiceReviewUtil.startReview(evaluationType, correctAnswerList, keyword, rank, unkeyword);
    }

    /**
     * The word, phonetic, sentence and paragraph starters take a single reference text and an int
     * rank. Each posts StopPlayEvent before delegating.
     */
    public void startWordReview(String refText, int rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startWordReview(refText, rank);
    }

    public void startPhoneticReview(String refText, int rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startPhoneticReview(refText, rank);
    }

    public void startSentReview(String refText, int rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startSentReview(refText, rank);
    }

    public void startParagraphReview(String refText, int rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startParagraphReview(refText, rank);
    }

    /**
     * Passes JSON arrays of points, keys and unkeys straight to the engine with no keyword
     * flattening.
     */
    public void startQAReview(JSONArray points, JSONArray keys, float rank, JSONArray unkeys) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startQAReview(points, keys, rank, unkeys);
    }

    public void startEssayReview(JSONArray points, JSONArray keys, float rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startEssayReview(points, keys, rank);
    }

    public void startRetellReview(JSONArray points, JSONArray keys, float rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startRetellReview(points, keys, rank);
    }

    /**
     * correctAnswerList is a single String here and is forwarded as given, together with the
     * answer texts.
     */
    public void startSingleChoiceReview(String correctAnswerList,
                                        List<String> answers, float rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startSingleChoiceReview(correctAnswerList, answers, rank);
    }

    /**
     * Builds the engine's request only. Nothing is started and no StopPlayEvent is posted.
     */
    public org.json.JSONObject getSingleChoiceReviewRequest(String correctAnswerList,
                                                            List<String> answers, float rank) {
        return rbVoiceReviewUtil.getSingleChoiceReviewRequest(correctAnswerList, answers, rank);
    }

    /**
     * 评注着重于短评类别
     *
     * @param reviewType 评测类型
     * @param refText    参考译文
     * @param rank       分数
     */
    public void startShortReview(int reviewType, String refText, float rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startShortReview(reviewType, refText, rank);
    }

    /**
     * Request-only counterpart of startShortReview; it posts no StopPlayEvent and starts no
     * recording.
     */
    public org.json.JSONObject getShortReviewRequest(int reviewType, String refText, float rank) {
        return rbVoiceReviewUtil.getShortReviewRequest(reviewType, refText, rank);
    }

    /**
     * 评注着重于长评类别
     *
     * @param reviewType 评测类型
     * @param points     参考译文
     * @param rank       分数
     */
    public void startLongReview(int reviewType, JSONArray points,
                                JSONArray keys, float rank) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startLongReview(reviewType, points, keys, rank);
    }

    public void startLongReview(int reviewType, JSONArray points,
                                JSONArray keys, float rank, JSONArray unkeys) {
        EventBus.getDefault().post(new StopPlayEvent());
        rbVoiceReviewUtil.startLongReview(reviewType, points, keys, rank, unkeys);
    }

    /**
     * Request-only counterpart of startLongReview with unkeys, with the same inputs.
     */
    public org.json.JSONObject getLongReviewRequest(int reviewType, JSONArray points,
                                                    JSONArray keys, float rank, JSONArray unkeys) {
        return rbVoiceReviewUtil.getLongReviewRequest(reviewType, points, keys, rank, unkeys);
    }

    public String getLastRecordPath() {
        return rbVoiceReviewUtil.getLastRecordPath();
    }

    /**
     * Creates any missing parent directories and an empty file before the engine is told the path.
     * If creation throws, including a null parent for a bare file name, the error is logged and
     * the path is still handed to the engine.
     */
    public void setRecordFilePath(String filePath) {
        try {
            File recordFile = new File(filePath);
            if (!recordFile.getParentFile().exists()) {
                recordFile.getParentFile().mkdirs();
            }
            if (!recordFile.exists()) {
                recordFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "创建音频保存文件路径失败！");
        }

        rbVoiceReviewUtil.setRecordFilePath(filePath);
    }

    public boolean isRecording() {
        return rbVoiceReviewUtil.isRecording();
    }

    /**
     * True only when the engine is neither recording nor testing.
     */
    public boolean isUsable() {
        return !rbVoiceReviewUtil.isRecording() && !rbVoiceReviewUtil.isTesting();
    }

    /**
     * 录音停止
     */
    public void stopRecord() {
        rbVoiceReviewUtil.stopRecord();
    }

    public void cancelRecord() {
        rbVoiceReviewUtil.cancelRecord();
    }

    public void playRecord(String filePath) {
        rbVoiceReviewUtil.playRecord(filePath);
    }

    public void stopPlayRecord() {
        rbVoiceReviewUtil.stopPlayRecord();
    }

    /**
     * Flattens keywords the same way startReview does but only returns the engine's start JSON,
     * without posting StopPlayEvent.
     */
    public JSONObject getStartJson(int evaluationType, List<String> correctAnswerList, List<CorrectAnswerExtra>
            correctAnswerExtraList, float rank, List<String> unkeyword) {
        List<String> keyword = getKeyword(correctAnswerExtraList);
        return rbVoiceReviewUtil.getStartJson(evaluationType, correctAnswerList, keyword, rank, unkeyword);
    }

    public JSONObject getSingleChoiceStartJson(String correctAnswerList,
                                               List<String> answers, float rank) {
        return rbVoiceReviewUtil.getSingleChoiceStartJson(correctAnswerList, answers, rank);
    }

    public JSONObject getShortStartJson(int reviewType, String refText, float rank) {
        return rbVoiceReviewUtil.getShortStartJson(reviewType, refText, rank);
    }

    public JSONObject getLongStartJson(int reviewType, JSONArray points,
                                       JSONArray keys, float rank, JSONArray unkeys) {
        return rbVoiceReviewUtil.getLongStartJson(reviewType, points, keys, rank, unkeys);
    }

    public boolean isTesting() {
        return rbVoiceReviewUtil.isTesting();
    }

    /**
     * Dispatches on evaluationType. Word, Sentence and Paragraph use the first answer, or "" when
     * the list is null or empty, as a short request. QuestionsAndAnswers, Essay and StoryRetell
     * build a long request. Any other type, Phonetic included, returns null.
     */
    @Deprecated
    public JSONObject getSSStartJson(int evaluationType, List<String> correctAnswerList, List<CorrectAnswerExtra>
            correctAnswerExtraList, float rank, List<String> unkeyword) {
        // Repeats the type-3 selection of getKeyword inline: the last matching entry wins.
        CorrectAnswerExtra keyArray = null;
        if (correctAnswerExtraList != null) {
            for (CorrectAnswerExtra keyContent : correctAnswerExtraList) {
                if (keyContent.getType() == 3) {
                    keyArray = keyContent;
                }
            }
        }
        org.json.JSONObject jsonStart = null;
        if (evaluationType == RBReviewType.Word.getType() || evaluationType == RBReviewType.Sentence.getType() ||
                evaluationType == RBReviewType.Paragraph.getType()) {
            String referText = "";
            if (correctAnswerList != null && !correctAnswerList.isEmpty()) {
                referText = correctAnswerList.get(0);
            }
            jsonStart = getSSShortStartJson(evaluationType, referText, rank);
        } else if (evaluationType == RBReviewType.QuestionsAndAnswers.getType() || evaluationType ==
                RBReviewType.Essay.getType() ||
                evaluationType == RBReviewType.StoryRetell.getType()) {
            JSONArray points = new JSONArray();
            JSONArray keys = new JSONArray();
            JSONArray unkeys = null;
            try {
                if (correctAnswerList != null) {
                    for (String point : correctAnswerList) {
                        // Each answer becomes {"text": answer} in points, which
                        // getSSLongReviewRequest places under "lm".
                        points.put(new org.json.JSONObject().put("text", point));
                    }
                }

                // Stays true unless at least one keyword group is non-empty. It controls whether
                // unkeys may be sent.
                boolean keywordIsNull = true;
                if (keyArray != null && keyArray.getKeywords() != null) {
                    for (List<String> tem : keyArray.getKeywords()) {
                        if (tem == null || tem.isEmpty()) {
                            continue;
                        }
                        keywordIsNull = false;
                        for (String key : tem) {
                            keys.put(new org.json.JSONObject().put("text", key));
                        }
                    }
                }

                // unkeys are built only for QuestionsAndAnswers, only when some keyword was added
                // and only when unkeyword is non-empty. Otherwise unkeys stays null and no "unkey"
                // field is sent.
                if (!keywordIsNull && evaluationType == RBReviewType.QuestionsAndAnswers.getType()) {
                    if (unkeyword != null && !unkeyword.isEmpty()) {
                        unkeys = new JSONArray();
                        for (String unkey : unkeyword) {
                            unkeys.put(new org.json.JSONObject().put("text", unkey));
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a JSONException stopped the loops early, the arrays filled so far are still used.
            jsonStart = getSSLongStartJson(evaluationType, points, keys, rank, unkeys);
        }
        return jsonStart;
    }

    @Deprecated
    public org.json.JSONObject getSSSingleChoiceStartJson(String correctAnswerList,
                                                          List<String> answers, float rank) {
        // Null or empty answers return null before any request is built.
        if (answers == null || answers.isEmpty()) {
            return null;
        }
        JSONObject json = null;
        try {
            org.json.JSONObject jsonObject = getSSSingleChoiceReviewRequest(correctAnswerList, answers, rank);
            // buildStartJson wraps the bare request using the application context. On
            // JSONException the method returns null.
            json = SingEngineJsonUtil.buildStartJson(BaseApplication.getInstance(), jsonObject);
        } catch (JSONException e) {
            Logger.e(e, "getSingleChoiceStartJson: error");
            e.printStackTrace();
        }
        return json;
    }

    @Deprecated
    public org.json.JSONObject getSSShortStartJson(int reviewType, String refText, float rank) {
        JSONObject json = null;
        try {
            org.json.JSONObject jsonObject = getSSShortReviewRequest(reviewType, refText, rank);
            json = SingEngineJsonUtil.buildStartJson(BaseApplication.getInstance(), jsonObject);
        } catch (JSONException e) {
            Logger.e(e, "getShortStartJson: error");
            e.printStackTrace();
        }
        return json;
    }

    @Deprecated
    public org.json.JSONObject getSSLongStartJson(int reviewType, JSONArray points,
                                                  JSONArray keys, float rank, JSONArray unkeys) {
        JSONObject json = null;
        try {
            org.json.JSONObject jsonObject = getSSLongReviewRequest(reviewType, points, keys, rank, unkeys);
            json = SingEngineJsonUtil.buildStartJson(BaseApplication.getInstance(), jsonObject);
        } catch (JSONException e) {
            Logger.e(e, "getLongStartJson: error");
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Maps reviewType to a coreType. Word gives en.word.score and also adds outputPhones and phdet
     * as 1. Sentence gives en.sent.score, Paragraph gives en.pred.score, Phonetic gives
     * en.alpha.score, and any other type keeps en.one_sent.rec. Every request carries refText,
     * rank and precision 0.1. Any exception returns null.
     */
    @Deprecated
    public JSONObject getSSShortReviewRequest(int reviewType, String refText, float rank) {
        try {
            boolean praatEnable = false;
            String coreType = "en.one_sent.rec";
            org.json.JSONObject req = new org.json.JSONObject();
            if (reviewType == RBReviewType.Word.getType()) {
                coreType = "en.word.score";
                praatEnable = true;
            } else if (reviewType == RBReviewType.Sentence.getType()) {
                coreType = "en.sent.score";
            } else if (reviewType == RBReviewType.Paragraph.getType()) {
                coreType = "en.pred.score";
                // Only the paragraph case uses grade. It is added once and then cleared.
                if (TextUtil.isNotEmpty(grade)) {
                    req.put("grade", grade);
                    grade = "";
                }
            } else if (reviewType == RBReviewType.Phonetic.getType()) {
                coreType = "en.alpha.score";
            }
            req.put("coreType", coreType).put("refText", refText).put("rank", rank).put("precision", 0.1f);
            if (praatEnable) {
                req.put("outputPhones", praatEnable ? 1 : 0);
                req.put("phdet", praatEnable ? 1 : 0);
            }
            return req;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * points always go under "lm". For Essay and StoryRetell the keys array is sent under
     * "points". An unmatched type keeps en.longsent.rec and sends no keys. Any exception returns
     * null.
     */
    @Deprecated
    public JSONObject getSSLongReviewRequest(int reviewType, JSONArray points,
                                             JSONArray keys, float rank, JSONArray unkeys) {
        try {
            String coreType = "en.longsent.rec";
            org.json.JSONObject req = new org.json.JSONObject();
            if (reviewType == RBReviewType.QuestionsAndAnswers.getType()) {
                coreType = "en.pqan.score";
                // key is sent only when keys is non-empty, and unkey only together with key, so
                // unkeys alone are never sent.
                if (keys != null && keys.length() != 0) {
                    req.put("key", keys);
                    if (unkeys != null) {
                        req.put("unkey", unkeys);
                    }
                }
            } else if (reviewType == RBReviewType.Essay.getType()) {
                coreType = "en.pict.score";
                req.put("points", keys);
                if (TextUtil.isNotEmpty(grade)) {
                    req.put("grade", grade);
                    grade = "";
                }
            } else if (reviewType == RBReviewType.StoryRetell.getType()) {
                coreType = "en.retell.score";
                req.put("points", keys);
                if (TextUtil.isNotEmpty(grade)) {
                    req.put("grade", grade);
                    grade = "";
                }
            }
            req.put("coreType", coreType).put("rank", rank).put("precision", 0.1f).put("lm", points);
            return req;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one lm entry per answer text. The entry at the index returned by
     * MyUtils.letterToPosition gets answer 2 and every other entry gets 0. For example, index 1
     * with three answers gives 0, 2, 0. If the index matches no entry, all are 0. A null answers
     * list throws inside the try, and the method returns null.
     */
    @Deprecated
    public org.json.JSONObject getSSSingleChoiceReviewRequest(String correctAnswerList,
                                                              List<String> answers, float rank) {
        try {
            int correctPos = MyUtils.letterToPosition(correctAnswerList);
            JSONArray lm = new JSONArray();
            for (int i = 0; i < answers.size(); i++) {
                org.json.JSONObject obj = new org.json.JSONObject();
                if (i == correctPos) {//是正确的答案
                    obj.put("answer", 2);
                } else {
                    obj.put("answer", 0);
                }
                obj.put("text", answers.get(i));
                lm.put(obj);
            }
            org.json.JSONObject req = new org.json.JSONObject();
            req.put("coreType", "en.choc.score").put("lm", lm).put("rank", rank).put("precision", 0.1f);
            return req;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callbacks forwarded from the engine adapter in the constructor. onRecordStop tells whether
     * the recording was cancelled, and onEnd carries the engine's ResultBody.
     */
    public interface MyResultListener {
        void onRecoedBegin();

        void onRecordStop(boolean isCancel);

        void onResult(org.json.JSONObject json);

        void onEnd(ResultBody body);

        void onPlayCompeleted();
    }

}
