/*
 * Each public request method calls a Retrofit service, parses the reply into theme, book-version,
 * word or chat-entry objects, and reports through HttpCallback. Theme-service calls are answered
 * through StatusCallback, and the other requests are RxJava observables run on the io scheduler.
 * prarseThemeSentenceData flattens a theme's dialogues into parallel JSON-string arrays of
 * questions, tips, reference answers and test points. initConversation and arrangeConversation
 * later index those arrays by turn to rebuild a chat list. success and failure post results
 * through one shared main-looper Handler. handleDataAndRecord differs: it observes on the Android
 * main thread and calls its callback directly.
 */
package com.dralatro.aiconversation.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dralatro.aiconversation.room.AiConversationDBHelper;
import com.dralatro.aiconversation.utils.Constants;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.bean.aiconversation.AiConversationChatData;
import com.dralatro.general.bean.aiconversation.AiConversationInfoData;
import com.dralatro.general.bean.aiconversation.AiConversationRecordNew;
import com.dralatro.general.bean.aiconversation.AiConversationWord;
import com.dralatro.general.bean.aiconversation.BookVersion;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.user.UserInfoHelper;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * AI 对话的网络请求：主题列表、主题对话内容、教材版本、关键词单词与答题记录。
 * 主题服务（ThemeService）在 Constant.ORAL_HOST，应答为 {"status":"ok","data":...}；
 * 单词服务（WordService）在 Constant.QUANJIE_HOST；主题列表与记录（RenewApi/RecordService）在 Constant.SAVE_DATA_URL。
 * 回调都在主线程。
 */
public class HttpManager {

    private static final String TAG = "HttpManager";
    /**
     * One Handler bound to the main Looper and shared by success and failure. Every callback they
     * deliver runs on the main thread, whatever thread parsed the reply.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The result sink for every request here. The reason given to onFailure may be a server
     * message, an exception message, "no_data" or "http <code>", and may be null.
     */
    public interface HttpCallback<T> {
        void onSuccess(T data);

        void onFailure(String reason);
    }

    /**
     * 按教材 id 与年级获取主题列表（听说服务），解析后存入本地数据库。
     */
    public static void getThemeData(long bookId, int grade, HttpCallback<ArrayList<AiConversationInfoData>> callback) {
        // This call both subscribes and observes on io, so JSON parsing and the database update
        // run off the main thread; only the final callback is posted to the main thread.
        MyRetrofit.getInstance().createRequest(RenewApi.class)
                .getConversationThemeList(bookId, grade)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " getThemeData");
                        failure(callback, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            // A missing errno reads as -1, so a reply without it is treated as a
                            // failure; only errno 0 goes on to parsing.
                            if (json.optInt("errno", -1) != 0) {
                                failure(callback, json.optString("errmsg"));
                                return;
                            }
                            Object data = json.opt(Constants.DATA);
                            // data may be the theme array itself, or an object holding it under
                            // "list". Any other shape leaves themes null, which yields an empty
                            // list that is still reported as a success.
                            JSONArray themes = data instanceof JSONArray ? (JSONArray) data
                                    : data instanceof JSONObject ? ((JSONObject) data).optJSONArray("list") : null;
                            ArrayList<AiConversationInfoData> list = new ArrayList<>();
                            if (themes != null) {
                                for (int i = 0; i < themes.length(); i++) {
                                    JSONObject theme = themes.optJSONObject(i);
                                    if (theme != null) {
                                        AiConversationInfoData info = prarseThemeSentenceData(theme);
                                        // Without this step a theme lacking its own grade would
                                        // keep prarseThemeSentenceData's default of 1. For
                                        // example, a request for grade 3 that returns a theme with
                                        // no grade key stores grade 3.
                                        if (!theme.has(Constants.GRADE)) {
                                            info.setGrade(grade);
                                        }
                                        list.add(info);
                                    }
                                }
                            }
                            // An empty result skips the database step, so updateInfoData is never
                            // called with an empty list.
                            if (!list.isEmpty()) {
                                AiConversationDBHelper.Companion.updateInfoData(list);
                            }
                            success(callback, list);
                        } catch (Exception e) {
                            Logger.e(e, TAG + " getThemeData parse");
                            failure(callback, e.getMessage());
                        } finally {
                            // The finally block closes the body on every path, including the early
                            // errno return and parse exceptions.
                            body.close();
                        }
                    }
                });
    }

    /**
     * 获取一个主题的对话内容（问答、提示、参考答案、关键句）。
     */
    public static void getThemeSentenceData(Context context, int tid, HttpCallback<AiConversationInfoData> callback) {
        // A fresh signature is taken for each request. Its SN, TIME and DEVICE_ID entries are
        // passed as strings, and any missing entry is passed as null.
        Map<String, Object> sign = SpeakRetrofit.getTiKuApiSignature();
        themeService().getConversationSentenceByThemeId(tid, param(sign, Constants.SN),
                        param(sign, Constants.TIME), param(sign, Constants.DEVICE_ID))
                .enqueue(new StatusCallback(callback) {
                    @Override
                    void onData(Object data) {
                        // Data that is missing or not a JSON object fails with "no_data" instead
                        // of producing an empty theme.
                        if (!(data instanceof JSONObject)) {
                            failure(callback, "no_data");
                            return;
                        }
                        AiConversationInfoData info = prarseThemeSentenceData((JSONObject) data);
                        // The requested tid overrides any id or tid in the reply, so the result
                        // always carries the id it was asked for.
                        info.setId(tid);
                        success(callback, info);
                    }
                });
    }

    /**
     * 按年级、册别（0 为全部）获取教材版本列表。空列表以 "no_data" 失败。
     */
    public static void getBookVersionByGrade(Context context, int grade, int volume, HttpCallback<ArrayList<BookVersion>> callback) {
        Map<String, Object> sign = SpeakRetrofit.getTiKuApiSignature();
        themeService().getBookVersionInfoByGrade(grade, volume, param(sign, Constants.SN),
                        param(sign, Constants.TIME), param(sign, Constants.DEVICE_ID))
                .enqueue(new StatusCallback(callback) {
                    @Override
                    void onData(Object data) {
                        ArrayList<BookVersion> list = new ArrayList<>();
                        // Data that is not an array yields an empty list, and null items are
                        // skipped; either case can end in the "no_data" failure below.
                        if (data instanceof JSONArray) {
                            JSONArray array = (JSONArray) data;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                if (item != null) {
                                    list.add(new BookVersion(item));
                                }
                            }
                        }
                        if (list.isEmpty()) {
                            failure(callback, "no_data");
                        } else {
                            success(callback, list);
                        }
                    }
                });
    }

    /**
     * 查询主题关键词（words 为单词字符串数组）的释义、音标与读音。
     */
    public static void getWordDataByNewServer(int infoId, JSONArray words, HttpCallback<List<AiConversationWord>> callback) {
        List<String> wordList = new ArrayList<>();
        // Each entry is trimmed, and entries that end up empty are dropped. For example, [" cat ",
        // "", "dog"] sends "cat,dog". If nothing remains, no request is made and the callback
        // fails with "no_data".
        for (int i = 0; i < words.length(); i++) {
            String word = words.optString(i).trim();
            if (!TextUtils.isEmpty(word)) {
                wordList.add(word);
            }
        }
        if (wordList.isEmpty()) {
            failure(callback, "no_data");
            return;
        }
        Map<String, Object> sign = SpeakRetrofit.getTiKuApiSignature();
        // All words go to the word service as one comma-joined value, signed with the same SN,
        // TIME and DEVICE_ID entries as the theme-service calls.
        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, WordService.class)
                .getWordDataByNewServer(TextUtils.join(",", wordList), param(sign, Constants.SN),
                        param(sign, Constants.TIME), param(sign, Constants.DEVICE_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<UnitWordSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " getWordDataByNewServer");
                        failure(callback, e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<List<UnitWordSpeakRecord>> backData) {
                        // A null reply, a non-success flag, or null or empty data all fail. Only
                        // the null reply uses "no_data"; the other cases pass on the server's
                        // errmsg.
                        if (backData == null || !backData.isSuccess() || backData.getData() == null
                                || backData.getData().isEmpty()) {
                            failure(callback, backData == null ? "no_data" : backData.getErrmsg());
                            return;
                        }
                        List<AiConversationWord> list = new ArrayList<>();
                        List<UnitWordSpeakRecord> records = backData.getData();
                        // Each record's position in the reply becomes the word's first constructor
                        // argument, so the words are numbered 0, 1, 2… in reply order and all
                        // tagged with infoId.
                        for (int i = 0; i < records.size(); i++) {
                            list.add(new AiConversationWord(i, infoId, records.get(i)));
                        }
                        success(callback, list);
                    }
                });
    }

    /**
     * 取回上次的答题记录（lastRecordId 为 0 时取该主题未完成的记录），把其中的回答与主题的机器问句
     * 按对话顺序重新排成列表；记录 id 写入 infoData.recordId。
     */
    public static void handleDataAndRecord(Context context, long lastRecordId, AiConversationInfoData infoData,
                                           HttpCallback<ArrayList<AiConversationChatData>> callback) {
        RecordService service = MyRetrofit.getInstance().createRequest(RecordService.class);
        Observable<BackData<AiConversationRecordNew>> observable = lastRecordId == 0
                ? service.getUnfinishedRecord(infoData.getId())
                : service.getRecordById(lastRecordId);
        // Unlike the other Rx calls, this one observes on the Android main thread. The callback is
        // therefore called directly instead of through the shared handler, and arrangeConversation
        // also runs on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<AiConversationRecordNew>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " handleDataAndRecord");
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<AiConversationRecordNew> backData) {
                        if (backData == null || !backData.isSuccess()) {
                            // A null reply fails with a null reason; an unsuccessful reply passes
                            // on the server's errmsg.
                            callback.onFailure(backData == null ? null : backData.getErrmsg());
                            return;
                        }
                        AiConversationRecordNew record = backData.getData();
                        ArrayList<AiConversationChatData> list = new ArrayList<>();
                        // A missing record, or one whose id is 0 or less, is not an error. The
                        // callback succeeds with an empty list, and infoData's recordId is left as
                        // it was.
                        if (record != null && record.getId() > 0) {
                            infoData.setRecordId(record.getId());
                            list = arrangeConversation(infoData, record.toChatDataList());
                        }
                        callback.onSuccess(list);
                    }
                });
    }

    /**
     * Machine lines and saved answers in dialog order. Stops at the first user turn without a saved
     * answer, so the list ends where the user left off.
     */
    private static ArrayList<AiConversationChatData> arrangeConversation(AiConversationInfoData infoData,
                                                                       List<AiConversationChatData> answers) {
        ArrayList<AiConversationChatData> list = new ArrayList<>();
        // With no saved answers there is nothing to resume, so not even the opening machine line
        // is returned.
        if (answers.isEmpty()) {
            return list;
        }
        // The turn count is questions plus tips, because prarseThemeSentenceData adds one question
        // per machine dialogue and one tip per user dialogue.
        boolean machineFirst = infoData.getMachineSpeakFirst() == 1;
        int count = safeArray(infoData.getQuestion_and_answer()).length()
                + safeArray(infoData.getAnswer_tips()).length();
        int index = 0;
        for (int i = 0; i < count; i++) {
            // Turns are taken to alternate strictly. If the machine speaks first, even positions
            // are machine lines and odd positions are user turns; otherwise it is the reverse. For
            // example, 2 questions and 2 tips with the machine first give M,U,M,U, and i / 2 gives
            // the indexes 0,0,1,1.
            boolean machineTurn = machineFirst ? i % 2 == 0 : i % 2 != 0;
            if (machineTurn) {
                list.add(initConversation(i, i / 2, infoData, false));
                continue;
            }
            // The loop stops at the first user turn that has no saved answer, keeping the machine
            // lines before it. For example, M,U,M,U with one saved answer returns M,U,M.
            if (index >= answers.size()) {
                break;
            }
            // Saved answers are used in list order, so the n-th saved answer fills the n-th user
            // turn.
            AiConversationChatData saved = answers.get(index++);
            // The entry is first built from the theme. The saved voice URL, scores, JSON and did
            // are then copied over it, so the saved did replaces the one taken from the reference
            // answer.
            AiConversationChatData data = initConversation(i, i / 2, infoData, true);
            data.setUser_voice_url(saved.getUser_voice_url());
            data.setFluency(saved.getFluency());
            data.setIntegrity(saved.getIntegrity());
            data.setPron(saved.getPron());
            data.setOverall(saved.getOverall());
            data.setMJSONObjectStr(saved.getMJSONObjectStr());
            data.setDid(saved.getDid());
            list.add(data);
        }
        return list;
    }

    /**
     * One entry of the dialog at position pos. A machine line takes question index's text and sound;
     * a user turn takes answer index's tip and a reference answer.
     */
    public static AiConversationChatData initConversation(int pos, int index, AiConversationInfoData infoData, boolean isUser) {
        // Each entry carries the current user id, the theme id and pos, the entry's position in
        // the dialog.
        AiConversationChatData data = new AiConversationChatData(UserInfoHelper.getInstance().getUserId(),
                infoData.getId(), pos);
        // safeArray turns a null or unparsable field into an empty array, so a theme without
        // dialogue data yields entries with only ids and flags set.
        JSONArray rightAnswers = safeArray(infoData.getRight_answers());
        JSONArray answerTips = safeArray(infoData.getAnswer_tips());
        if (isUser) {
            data.setUser_answer(1);
            // Tips and reference answers are indexed per user turn, so index is the same as that
            // of the machine line paired with it.
            if (index < answerTips.length()) {
                data.setAnswer_tip_content(answerTips.optString(index));
            }
            // Only the first reference answer is used, and its did becomes the entry's did. Tips
            // were stored as JSON strings, so optString returns the whole tip object's text.
            JSONArray answers = rightAnswers.optJSONArray(index);
            if (answers != null && answers.length() > 0) {
                JSONObject answer = answers.optJSONObject(0);
                data.setRight_answer_tip(answer.optString("english"));
                data.setRight_answer_tip_voiceUrl(answer.optString("englishSpeakUrl"));
                data.setDid(answer.optInt(Constants.DID));
            }
        } else {
            // A machine entry also takes the tip and first reference answer at the same index, but
            // its did comes from the question.
            JSONObject question = safeArray(infoData.getQuestion_and_answer()).optJSONObject(index);
            if (question != null) {
                data.setMachine_chinese_content(question.optString("chinese"));
                data.setMachine_voice_url(question.optString("englishSpeakUrl"));
                data.setMachine_english_content(question.optString("english"));
                data.setDid(question.optInt(Constants.DID));
            }
            if (index < answerTips.length()) {
                data.setAnswer_tip_content(answerTips.optString(index));
            }
            JSONArray answers = rightAnswers.optJSONArray(index);
            if (answers != null && answers.length() > 0) {
                data.setRight_answer_tip(answers.optJSONObject(0).optString("english"));
                data.setRight_answer_tip_voiceUrl(answers.optJSONObject(0).optString("englishSpeakUrl"));
            }
        }
        return data;
    }

    /**
     * 解析一个主题（主题列表项、主题对话内容或作业课件里的对话数据）。
     * 键：id/tid, title, description, grade, volume, unit, book, book_short_name, count, avg_score, rank,
     * key_word [单词], key_sentences [{eng,chs,eng_sound,chs_sound}],
     * dialogues [{did, aq_type (1 机器说, 2 用户答), eng, chs, eng_sound, guide, guide_sound,
     * sentences [{eng, eng_sound}] 参考答案, key_word [考点词]}]。
     */
    public static AiConversationInfoData prarseThemeSentenceData(JSONObject json) {
        AiConversationInfoData info = new AiConversationInfoData();
        // id falls back to tid and then to 0, and the result's id and tid are both set to that one
        // value.
        int id = json.optInt(Constants.ID, json.optInt(Constants.TID));
        info.setId(id);
        info.setTid(id);
        // title falls back to theme, then to an empty string.
        info.setTheme(json.optString(Constants.TITLE, json.optString(Constants.THEME)));
        info.setPara(json.optString(Constants.DESCRIPTION));
        // grade, volume, unit and rank default to 1 when missing, so a missing grade cannot be
        // told apart from grade 1 afterwards. getThemeData therefore checks the raw JSON with
        // has() before overriding the grade.
        info.setGrade(json.optInt(Constants.GRADE, 1));
        info.setVolume(json.optInt(Constants.VOLUME, 1));
        info.setUnit(json.optInt(Constants.UNIT, 1));
        // book and book_short_name are set only when present; otherwise the object keeps its own
        // values.
        if (json.has(Constants.BOOK)) {
            info.setBook(json.optString(Constants.BOOK));
        }
        if (json.has(Constants.BOOK_NAME)) {
            info.setBookName(json.optString(Constants.BOOK_NAME));
        }
        info.setTestCount(json.optInt(Constants.COUNT));
        info.setAvg_score(json.optInt(Constants.AVG_SCORE));
        info.setRank(json.optInt(Constants.RANK, 1));
        info.setRecordId(json.optLong("record_id"));

        JSONArray keyWords = json.optJSONArray(Constants.KEY_WORD);
        // Key words are stored as a JSON-array string, or "[]" when absent.
        info.setTheme_key_words(keyWords == null ? "[]" : keyWords.toString());

        JSONArray keySentences = json.optJSONArray(Constants.KEY_SENTENCES);
        // Key sentences are rebuilt under the keys english, englishSpeakUrl, chinese and
        // chineseSpeakUrl, with sound paths made absolute by resUrl. The stored string is "[]"
        // when there are none.
        JSONArray sentences = new JSONArray();
        if (keySentences != null) {
            for (int i = 0; i < keySentences.length(); i++) {
                JSONObject item = keySentences.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                JSONObject sentence = new JSONObject();
                put(sentence, "english", item.optString(Constants.ENG));
                put(sentence, "englishSpeakUrl", resUrl(item.optString(Constants.ENG_SOUND)));
                put(sentence, "chinese", item.optString(Constants.CHS));
                put(sentence, "chineseSpeakUrl", resUrl(item.optString(Constants.CHS_SOUND)));
                sentences.put(sentence);
            }
        }
        info.setTheme_key_sentences(sentences.toString());

        JSONArray dialogues = json.optJSONArray(Constants.DIALOGUES);
        // With no dialogues, the four dialogue fields and machineSpeakFirst are not set at all and
        // keep the object's defaults.
        if (dialogues != null && dialogues.length() > 0) {
            JSONArray questions = new JSONArray();
            JSONArray tips = new JSONArray();
            JSONArray rightAnswers = new JSONArray();
            JSONArray testPoints = new JSONArray();
            for (int i = 0; i < dialogues.length(); i++) {
                JSONObject dialogue = dialogues.optJSONObject(i);
                if (dialogue == null) {
                    continue;
                }
                int did = dialogue.optInt(Constants.DID);
                // aq_type 1 is a machine line. Any other value, including a missing one, is
                // treated as a user turn.
                if (dialogue.optInt(Constants.AQ_TYPE) == 1) {
                    // Only the first non-null dialogue sets machineSpeakFirst, because after it
                    // one of the two arrays is no longer empty.
                    if (questions.length() == 0 && tips.length() == 0) {
                        info.setMachineSpeakFirst(1);
                    }
                    JSONObject question = new JSONObject();
                    put(question, "english", dialogue.optString(Constants.ENG));
                    put(question, "chinese", dialogue.optString(Constants.CHS));
                    put(question, "englishSpeakUrl", resUrl(dialogue.optString(Constants.ENG_SOUND)));
                    put(question, Constants.DID, did);
                    questions.put(question);
                } else {
                    if (questions.length() == 0 && tips.length() == 0) {
                        info.setMachineSpeakFirst(0);
                    }
                    JSONObject tip = new JSONObject();
                    put(tip, "content", dialogue.optString(Constants.GUIDE));
                    put(tip, "sound", resUrl(dialogue.optString(Constants.GUIDE_SOUND)));
                    // The tip is added as a JSON string rather than a nested object, so the tips
                    // array holds strings.
                    tips.put(tip.toString());

                    // Each user turn adds exactly one entry to rightAnswers and one to testPoints,
                    // even when that entry is empty. This keeps both arrays index-aligned with
                    // tips, as initConversation expects.
                    JSONArray answers = new JSONArray();
                    JSONArray items = dialogue.optJSONArray(Constants.SENTENCES);
                    if (items != null) {
                        for (int k = 0; k < items.length(); k++) {
                            JSONObject item = items.optJSONObject(k);
                            if (item == null) {
                                continue;
                            }
                            JSONObject answer = new JSONObject();
                            put(answer, "english", item.optString(Constants.ENG));
                            put(answer, "englishSpeakUrl", resUrl(item.optString(Constants.ENG_SOUND)));
                            put(answer, Constants.DID, did);
                            answers.put(answer);
                        }
                    }
                    rightAnswers.put(answers);
                    JSONArray points = dialogue.optJSONArray(Constants.KEY_WORD);
                    testPoints.put(points == null ? new JSONArray() : points);
                }
            }
            info.setQuestion_and_answer(questions.toString());
            info.setAnswer_tips(tips.toString());
            info.setRight_answers(rightAnswers.toString());
            info.setTest_point_keys(testPoints.toString());
        }
        return info;
    }

    /**
     * A service for the oral host is requested from SpeakRetrofit on each call; no instance is
     * kept here.
     */
    private static ThemeService themeService() {
        return SpeakRetrofit.getInstance().createRequest(Constant.ORAL_HOST, ThemeService.class);
    }

    /**
     * The signature value is turned into a string, and a missing key gives null.
     */
    private static String param(Map<String, Object> sign, String key) {
        Object value = sign.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Null, empty and http(s) paths are returned unchanged. Other paths get RES_HOST prefixed,
     * with a slash added when missing. For example, "a/b.mp3" and "/a/b.mp3" both become RES_HOST
     * + "/a/b.mp3".
     */
    private static String resUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return Constants.RES_HOST + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * Null, empty or malformed input all yield a new empty array instead of throwing, so callers
     * can index the result without checks.
     */
    private static JSONArray safeArray(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /**
     * A failing JSONObject.put is logged and that key is left out, so one bad value does not abort
     * the whole parse.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            Logger.e(e, TAG + " put " + key);
        }
    }

    /**
     * The callback is posted rather than run inline, so it runs on a later pass of the main loop
     * even when called from the main thread.
     */
    private static <T> void success(HttpCallback<T> callback, T data) {
        handler.post(() -> callback.onSuccess(data));
    }

    private static void failure(HttpCallback<?> callback, String reason) {
        handler.post(() -> callback.onFailure(reason));
    }

    /**
     * Reads a theme-service reply {"status":"ok","data":...} and hands data on; any other status,
     * an HTTP error or an unreadable body fails the callback.
     */
    private abstract static class StatusCallback implements Callback<ResponseBody> {
        private final HttpCallback<?> callback;

        StatusCallback(HttpCallback<?> callback) {
            this.callback = callback;
        }

        abstract void onData(Object data);

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A non-2xx code or a missing body fails with "http " plus the code, for example "http
            // 500", before any parsing.
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                failure(callback, "http " + response.code());
                return;
            }
            try {
                JSONObject json = new JSONObject(body.string());
                // Only a status equal to Constants.OK goes on. Otherwise the reply's msg is
                // reported, falling back to the status text itself.
                if (!Constants.OK.equals(json.optString(Constants.STATUS))) {
                    failure(callback, json.optString("msg", json.optString(Constants.STATUS)));
                    return;
                }
                // Exceptions thrown inside onData are caught below as well, so a parse error in a
                // subclass becomes a failure callback.
                onData(json.opt(Constants.DATA));
            } catch (Exception e) {
                Logger.e(e, TAG + " parse");
                failure(callback, e.getMessage());
            } finally {
                body.close();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network or conversion errors report the throwable's message, which may be null.
            Logger.e(t, TAG + " request");
            failure(callback, t.getMessage());
        }
    }
}
