/*
 * Hosts the spoken-practice screens: sentence-by-sentence speaking, whole-text read-aloud,
 * extracurricular article reading and sentence recitation, both for free practice and for
 * homework. The invoke mode read from the launching intent picks the first fragment. Later screens
 * are pushed or popped when EventBus messages tagged with TAG arrive, and mIndex counts the
 * screens so back presses and result callbacks know when to finish the activity. Homework goes
 * through a chain: re-upload any recording that has no server url, build a SubmitAnswer on a
 * SettingsApp.THREAD_POOL thread, send it through HomeWorkHelper, then pop the speak screen and
 * open a result screen. Navigation that would run after the fragment state is saved is kept in
 * mPendingNavigation and run in onPostResume.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.activity.ReviewResultActivity;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.retrofit.DataStatisticsApi;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.ExtracurricularRead.UploadSentenceRecord;
import com.dralatro.general.room.bookspeak.LocalUnitPhase;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UploadFileQueue;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.homework.retrofit.bean.coursewaredata.SentencesCoursewareData;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivitySentenceSpeakBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.DataConvertHelper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.UploadArticleRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSegmentChildrenData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSegmentData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSentenceData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.SentencesNewCoursewareData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.EntiretyReadAloudFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.ExtracurricularReadSelectTextFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.ExtracurricularReadShowTextFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceAppraiseFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceReciteFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceRecitePreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceSpeakFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSpeakPhaseSelectFragment;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.modulestatus.ModuleStatus;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rx.Subscriber;

/**
 * The activity reacts to EventMessage posts (needEventBus returns true) and swaps fragments inside
 * binding.fcvContainer. Its result screens are separate activities whose callbacks feed back into
 * mIndex.
 */
public class SentenceSpeakActivity extends BaseActivity<ActivitySentenceSpeakBinding> {

    /**
     * Doubles as the EventMessage tag filter in handleEventOnMain, where events with any other tag
     * are ignored, and as the prefix of every log line here. Fragments that want to drive this
     * activity must post with this exact tag.
     */
    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity";
    /**
     * Values carried in EventMessage.code. handleEventOnMain maps each handled code to a fragment
     * change. The type of em.data depends on the code: a PhaseCompat, a List of SentenceCompat, or
     * a String-keyed map.
     */
    public static final int BACK_VIEW = -1;
    public static final int INTO_ESSAY_SPEAK_VIEW = 10001;
    public static final int INTO_SENTENCE_SPEAK_VIEW = 10002;
    public static final int INTO_SENTENCE_APPRAISE_VIEW = 10003;
    public static final int SPEAK_AGAIN = 10004;
    public static final int NEXT_UNIT = 10005;
    public static final int INTO_EXTRACURRICULAR_READ_TEXT_LIST = 10016;
    public static final int INTO_EXTRACURRICULAR_READ_TEXT = 10017;
    public static final int INTO_ENTIRETY_READ_ALOUD = 10018;
    public static final int INTO_ENTIRETY_READ_SENTENCE_SPEAK = 10019;
    public static final int INTO_NEW_SENTENCE_SPEAK_VIEW = 10020;
    public static final int SHOW_VIP_DIALOG = 10021;
    public static final int INTO_SENTENCE_RECITE_RRE_VIEW = 10022;
    public static final int INTO_SENTENCE_RECITE_VIEW = 10023;
    public static final int INTO_SENTENCE_RECITE_APPRAISE_VIEW = 10024;
    /**
     * Count of recording uploads still in flight during a whole-read homework submission.
     * submitEntiretyReadHomeworkAnswer resets it to 0, each started upload adds one, and each
     * onNext or onError takes one away. The callback that brings it to 0 or below starts the next
     * stage. It is static, so every instance of the activity shares it.
     */
    private static int needUploadCount = 0;

    /**
     * Non-cancelable progress dialog that stays up across re-upload and submission. Only the
     * upload listeners and the empty-data check in submitSentenceHomeworkAnswer dismiss it.
     */
    private LoadingDialog dialog;
    /**
     * At most one deferred navigation step. A second runWhenStateAllows call made while the state
     * is saved replaces the first, and onPostResume clears the field before running it.
     */
    private Runnable mPendingNavigation;
    /**
     * Number of screens this activity considers open. It starts at 1 in initView, grows when a
     * screen is pushed, and drops on back or when a result screen closes. Example: it is 1 with
     * the first fragment, 2 after INTO_SENTENCE_SPEAK_VIEW; one back press makes it 1 and pops the
     * fragment, and a second makes it 0 and finishes the activity.
     */
    int mIndex;
    /**
     * Taken from the "mode" extra, default 3. Modes 2, 5 and 10 are treated as homework. The
     * launchers here set 3 (startByOther), 4 (startByExtracurricularRead), and 1 or 9
     * (startByUnit). Many branches below compare against these numbers, so a new mode must be
     * added to each switch that handles it.
     */
    int mInvokeMode;

    /**
     * Opens the activity in mode 3, which takes the default branch of initView and shows the phase
     * selection fragment.
     */
    public static void startByOther(Context context, ArrayList<PhaseCompat> unitPhase) {
        start(context, unitPhase, 3);
    }

    /**
     * Mode 4 makes initView start with the extracurricular text selection fragment instead of
     * phase selection.
     */
    public static void startByExtracurricularRead(Context context, ArrayList<PhaseCompat> unitPhase) {
        start(context, unitPhase, 4);

    }

    /**
     * Passes no phases. Both modes reach the default branch of initView; the difference shows up
     * later, for example in which mode the speak fragments and the result modules receive.
     */
    public static void startByUnit(Context context) {
        if (SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook()) {
            start(context, null, 9);
        } else {
            start(context, null, 1);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an Activity. The phases list
     * goes in as the "phases" parcelable extra and may be null, as startByUnit passes.
     */
    public static void start(Context context, ArrayList<PhaseCompat> unitPhase, int invokeMode) {
        Intent intent = new Intent(context, SentenceSpeakActivity.class);
        intent.putExtra("mode", invokeMode);
        intent.putParcelableArrayListExtra("phases", unitPhase);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected ActivitySentenceSpeakBinding bindingInflater(LayoutInflater inflater) {
        return ActivitySentenceSpeakBinding.inflate(inflater);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Created here so every upload and submit path can show it. Not cancelable, so the user
        // cannot close it while a submission is still running.
        dialog = new LoadingDialog(this);
        dialog.setCancelable(false);
        // Keeps the screen awake for the whole activity while the user listens and records.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Counts the first fragment added below, so a back press from it makes mIndex 0 and
        // finishes the activity instead of popping to an empty container.
        mIndex = 1;
        mInvokeMode = getIntent().getIntExtra("mode", 3);
        // Mode 2 and 10 load sentence homework, 4 starts extracurricular text selection, 5 loads
        // an Article homework, and every other mode shows phase selection.
        switch (mInvokeMode) {
            case 2:
            case 10:
                // Null courseware shows a toast and finishes. The break inside the non-null branch
                // keeps that error path from running after a successful start.
                SentencesCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesCoursewareData.class);
                if (data != null) {
                    // A non-empty stored answer means the homework was already handed in, so the
                    // stored results are shown instead of a fresh practice screen.
                    if (TextUtil.isNotEmpty(HomeWorkHelper.answer)) {
                        showHomeworkAnswerView();
                    } else {
                        showHomeworkView();
                    }
                    break;
                }
                ToastUtil.showShortTip("获取作业失败！");
                finish();
                break;
            case 4:
                // The first fragment is added with addToBackStack. onBackPressed finishes once
                // mIndex reaches 0, so this entry is never popped on its own.
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(
                                binding.fcvContainer.getId()
                                ,ExtracurricularReadSelectTextFragment.newInstance()
                        ).commit();
                break;
            case 5:
                // The Article courseware serves both reading homework kinds. Type -212 opens
                // sentence-by-sentence reading, -213 opens whole-article reading, and any other
                // type is treated as a failed load.
                Article data3 = HomeWorkHelper.getCoursewareData(Article.class);
                if (data3 == null) {
                    ToastUtil.showShortTip("获取作业失败！");
                    finish();
                    // Returns instead of breaking, so on this failure the blacklist check below is
                    // not started.
                    return;
                }
                if (HomeWorkHelper.type == -212) {
                    toExtracurricularReadSentence(data3);
                } else if (HomeWorkHelper.type == -213) {
                    totoExtracurricularReadArticle(data3);

                } else {
                    ToastUtil.showShortTip("获取作业失败！");
                    finish();
                }

                break;
            default:
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(
                                binding.fcvContainer.getId()
                                ,UnitSpeakPhaseSelectFragment.newInstance()
                        ).commit();
        }

        // Only for the "dralatro" flavor. The blacklist refresh runs with a callback, and the
        // activity closes itself if either module id is reported as ModuleStatus.BLACK after the
        // first fragment is already showing.
        if("dralatro".equals(FlavorParams.KFlavor.NAME)){
            ModuleStatusHelper.getInstance().updateBlackList(true, new ModuleStatusHelper.OnUpdateListener() {
                @Override
                public void onUpdateComplete() {
                    if (ModuleStatusHelper.getInstance().getStatus("1637825450581F18T2") == ModuleStatus.BLACK ||
                        ModuleStatusHelper.getInstance().getStatus("1637825333537F18T2") == ModuleStatus.BLACK
                    ){
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 显示作业与答案
     */
    private void showHomeworkAnswerView() {
        // Rebuilds the stored answer into SentenceCompat or PhaseCompat objects according to
        // HomeWorkHelper.type, then opens the matching result or read-aloud screen. A null or
        // empty result list returns without adding any fragment.
        SubmitAnswer coursewareData = HomeWorkHelper.getSubmitAnswer();
        if (coursewareData.result == null || coursewareData.result.size() <= 0)
            return;
        // Type -203 stores one SentenceCompat JSON per result. The sound path lists are replaced
        // with empty lists and the local recording path is cleared, so only the fields carried in
        // the stored JSON are kept.
        if (HomeWorkHelper.type == -203) {
            List<SentenceCompat> sentenceCompats = new ArrayList<>();
            Type type = new TypeToken<SentenceCompat>() {
            }.getType();
            for (GeneralHomeWorkResult result : coursewareData.result) {
                SentenceCompat compat = new Gson().fromJson(result.getResult(), type);
                compat.eng_sound_path = new ArrayList<>();
                compat.chn_sound_path = new ArrayList<>();
                compat.my_sound_path = null;
                sentenceCompats.add(compat);
            }
            if (sentenceCompats.size() > 0) {
                // isLastHistory is true, so jumpSentenceResultView uses the stored F_score instead
                // of the average, and it skips phoneme statistics.
                jumpSentenceResultView(sentenceCompats, coursewareData.timeConsumingTotal, "", true, false);
            }
        } else if (HomeWorkHelper.type == -204) {
            // Whole-text types keep the full phase in the first result only. Mode 10 passes 7 to
            // the read-aloud fragment and any other mode passes 3; showRecord is true because an
            // answer exists.
            GeneralHomeWorkResult result = coursewareData.result.get(0);
            PhaseCompat compat = new Gson().fromJson(result.getResult(), PhaseCompat.class);
            EntiretyReadAloudFragment.start(this
                    , binding.fcvContainer.getId(), false, true, mInvokeMode == 10 ? 7 : 3, true, compat);
        } else if (HomeWorkHelper.type == -227
                    || HomeWorkHelper.type == -231
                    || HomeWorkHelper.type == -240
                    || HomeWorkHelper.type == -241
        ) {
            // These types store one DseUnitSegmentChildrenData per result, and each is turned into
            // a SentenceCompat through toSentenceCompat.
            List<SentenceCompat> sentenceCompats = new ArrayList<>();
            Type type = new TypeToken<DseUnitSegmentChildrenData>() {
            }.getType();
            for (GeneralHomeWorkResult result : coursewareData.result) {
                DseUnitSegmentChildrenData data = new Gson().fromJson(result.getResult(), type);
                sentenceCompats.add(data.toSentenceCompat());
            }
            if (sentenceCompats.size() > 0) {
                jumpSentenceResultView(sentenceCompats, coursewareData.timeConsumingTotal, "", true, false);
            }
        } else if (HomeWorkHelper.type == -228 ||
                HomeWorkHelper.type == -239
        ){
            // The first result holds a whole DSE segment. It is parsed into a fresh
            // LocalUnitPhase, with "0" for both ids passed to parseDseSegmentData, and then the
            // stored scores and recording url are copied onto the PhaseCompat built from it.
            GeneralHomeWorkResult result = coursewareData.result.get(0);
            DseUnitSegmentData data = new Gson().fromJson(result.getResult(), DseUnitSegmentData.class);
            LocalUnitPhase phase = new LocalUnitPhase();
            DataConvertHelper.parseDseSegmentData("0", "0", data, phase);
            PhaseCompat compat = new PhaseCompat(phase);
            compat.score = data.score;
            compat.fluency_score = data.fluency_score;
            compat.accuracy_score = data.accuracy_score;
            compat.complete_score = data.complete_score;
            compat.my_sound_url = data.my_sound_url;
            compat.mJSONObjectStr = data.mJSONObjectStr;
            // data_version 1 marks the PhaseCompat as built from the DSE structure;
            // showHomeworkView sets the same value for the matching types.
            compat.data_version = 1;
            EntiretyReadAloudFragment.start(this
                    , binding.fcvContainer.getId(), false, true, mInvokeMode == 10 ? 7 : 3, true, compat);
        } else if (HomeWorkHelper.type == -230 ||
                HomeWorkHelper.type == -244) {
            // These types store one DseUnitSentenceData per result, converted the same way as the
            // segment-children types above.
            List<SentenceCompat> sentenceCompats = new ArrayList<>();
            Type type = new TypeToken<DseUnitSentenceData>() {
            }.getType();
            for (GeneralHomeWorkResult result : coursewareData.result) {
                DseUnitSentenceData data = new Gson().fromJson(result.getResult(), type);
                sentenceCompats.add(data.toSentenceCompat());
            }
            if (sentenceCompats.size() > 0) {
                jumpSentenceResultView(sentenceCompats, coursewareData.timeConsumingTotal, "", true, false);
            }
        } else if (HomeWorkHelper.type == -245
                || HomeWorkHelper.type == -243
                || HomeWorkHelper.type == -246
        ){
            // Recite types keep only scores in the answer, so the sentence texts are rebuilt from
            // the courseware first: -243 reads SentencesCoursewareData, while -245 and -246 read
            // SentencesNewCoursewareData.
            List<SentenceCompat> sentenceCompats = new ArrayList<>();
            if (HomeWorkHelper.type != -246 && HomeWorkHelper.type != -245) {
                SentencesCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesCoursewareData.class);
                if (data.detail_data != null && data.detail_data.sentences != null && data.detail_data.sentences.size() > 0) {
                    for (int i = 0; i < data.detail_data.sentences.size(); i++) {
                        SentenceCompat compat = DataConvertHelper.convertSentence(data.detail_data.sentences.get(i));
                        // phase_id is set to the sentence's position as a string, for example "0"
                        // for the first sentence.
                        compat.phase_id = String.valueOf(i);
                        sentenceCompats.add(compat);
                    }
                }
            } else {
                SentencesNewCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesNewCoursewareData.class);
                if (data.detail_data != null){
                    LocalUnitPhase localUnitPhase = new LocalUnitPhase();
                    DataConvertHelper.parseDseSegmentData("0", "0", data.detail_data, localUnitPhase);
                    // Detail type 2 fills sentences2 with LocalUnitSentence2 entries; any other
                    // detail type fills sentences.
                    if (data.detail_data.type == 2) {
                        if (localUnitPhase.sentences2 != null && !localUnitPhase.sentences2.isEmpty()) {
                            for (LocalUnitSentence2 sentence2 : localUnitPhase.sentences2) {
                                SentenceCompat sentenceCompat = new SentenceCompat(sentence2);
                                sentenceCompat.data_version = 1;
                                sentenceCompats.add(sentenceCompat);
                            }
                        }
                    } else {
                        if (localUnitPhase.sentences != null && !localUnitPhase.sentences.isEmpty()) {
                            for (LocalUnitSentence s : localUnitPhase.sentences) {
                                SentenceCompat sentenceCompat = new SentenceCompat(s);
                                sentenceCompat.data_version = 1;
                                sentenceCompats.add(sentenceCompat);
                            }
                        }
                    }
                }
            }
            Type type = new TypeToken<SentenceReciteRecord.Segment>() {
            }.getType();
            int index = 0;
            // Results are matched to sentences by position: result n fills sentence n. Both lists
            // must therefore be in the same order, and more results than sentences throws
            // IndexOutOfBoundsException from sentenceCompats.get.
            for (GeneralHomeWorkResult result : coursewareData.result) {
                SentenceReciteRecord.Segment segment = new Gson().fromJson(result.getResult(), type);
                SentenceCompat compat = sentenceCompats.get(index++);
                compat.score = segment.getScore();
                compat.fluency_score = segment.getFluencyScore();
                compat.accuracy_score = segment.getAccuracyScore();
                compat.complete_score = segment.getCompleteScore();
                compat.my_sound_url = segment.getMy_sound_url();
                compat.mJSONObjectStr = segment.mJSONObjectStr;
                // setScoreWord receives the same mJSONObjectStr, so the per-word scores are filled
                // in from the stored detail JSON.
                compat.setScoreWord(segment.mJSONObjectStr);
            }
            jumpSentenceResultView(sentenceCompats, coursewareData.timeConsumingTotal, "", true, false);
        }
    }

    /**
     * If an earlier answer exists, the stored sentence records are converted with
     * allScoreDividedTen and attached to the article as a record built by toRecord(2, 0) before
     * the PhaseCompat is built. The user then sees a result screen; without an earlier answer they
     * go straight to sentence speaking.
     */
    private void toExtracurricularReadSentence(Article data) {
        GeneralHomeWorkAnswer homeWorkAnswer = HomeWorkHelper.getHomeworkAnswer();
        boolean isComplete = false;
        if (homeWorkAnswer != null) {
            isComplete = true;
            List<GeneralHomeWorkResult> result = homeWorkAnswer.getResult();
            ArrayList<UploadSentenceRecord> list = new ArrayList<>();
            for (GeneralHomeWorkResult result1 : result) {
                UploadSentenceRecord sentenceRecord = GsonInstance.getInstance().getGson().fromJson(result1.getResult(), UploadSentenceRecord.class);
                sentenceRecord = sentenceRecord.allScoreDividedTen();
                list.add(sentenceRecord);
            }
            UploadArticleRecord articleRecord = new UploadArticleRecord();
            articleRecord.setArticle_id((int) data.getId());
            articleRecord.setSentence_list(list);
            data.setSingleSentence(articleRecord.toRecord(2, 0));
        }
        PhaseCompat compat = new PhaseCompat(data, UserInfoHelper.getInstance().getUserId(), false);
        if (isComplete) {
            // Average sentence score, then overridden. Example: scores 80, 90 and 70 give 80. If
            // F_answer is non-empty, F_score 856 replaces it with 85.6; otherwise the average is
            // cut to a whole number.
            float allScore = 0;
            for (SentenceCompat sentenceCompat : compat.sentences) {
                allScore += sentenceCompat.score;
            }
            allScore = allScore / compat.sentences.size();
            if (TextUtil.isNotEmpty(HomeWorkHelper.f_data.F_answer)) {
                allScore = (float)HomeWorkHelper.f_data.F_score / 10;
            } else {
                allScore = (int) allScore;
            }

            // Permission level 2 on the module for this mode selects the detailed
            // ReviewResultActivity; without it, the basic BaseExerciseResultActivity is shown.
            if (ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeMode), 2)) {
                List<SentenceCompat> data1 = compat.sentences;
                ReviewResultActivity.ReviewResult[] reviewResults = new ReviewResultActivity.ReviewResult[data1.size()];
                for (int j = 0; j < data1.size(); j++) {
                    reviewResults[j] = new ReviewResultActivity.ReviewResult(data1.get(j));
                }
                ReviewResultActivity.start(this, 4, true, allScore, result2 -> {
                    if (result2.getResultCode() == RESULT_OK) {
                        Intent intent = result2.getData();
                        if (intent != null) {
                            String message = intent.getStringExtra("result_message");
                            // Retry resets every score field to -1, clears the recording and word
                            // scores, saves these blank records in one batch, and clears the saved
                            // speak position with -1. It then posts SPEAK_AGAIN with
                            // needPopBackStack false, so the handler replaces the container with a
                            // fresh speak fragment.
                            if ("one_more_time".equals(message)) {
                                List<UnitSentenceSpeakRecord> list = new ArrayList<>();
                                for (SentenceCompat sentenceCompat : data1) {
                                    sentenceCompat.score = -1;
                                    sentenceCompat.accuracy_score = -1;
                                    sentenceCompat.complete_score = -1;
                                    sentenceCompat.fluency_score = -1;
                                    sentenceCompat.my_sound_path = null;
                                    sentenceCompat.my_sound_url = null;
                                    sentenceCompat.score_word = null;
                                    list.add(sentenceCompat.toSentenceSpeakRecord());
                                }
                                SpeakRecordHelper.insertSentenceRecordBatch(list);

                                AppSharedPreferencesHelper.saveUnitSentenceSpeakPosInfo(-1, "");
                                EventMessage event = new EventMessage(TAG);
                                event.code = SPEAK_AGAIN;
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("sent", data1);
                                map.put("needPopBackStack", false);
                                event.data = map;
                                EventBus.getDefault().post(event);
                            } else {
                                // Any other result counts the result screen as closed. When no
                                // screen is left, mIndex goes below 1 and the activity finishes.
                                mIndex--;
                                if (mIndex < 1) finish();
                            }
                        }
                    }
                }, reviewResults);

            } else {
                // Only timeConsumingTotal is read from the submit answer here. The exercise name
                // falls back to the button text when the title list is null or empty.
                SubmitAnswer coursewareData = HomeWorkHelper.getSubmitAnswer();
                new BaseExerciseResultActivity.Builder()
                        .setModule_2(9)
                        .setBtnBackText("练习结果")
                        .setExerciseName(compat.title != null && !compat.title.isEmpty() ? compat.title.get(0).eng_text : "练习结果")
                        .setTotalScore(
                                100
                        ).setUserScore(
                                allScore
                        ).setAnswerTime(coursewareData.timeConsumingTotal)
                        .setIsHomeWork(true)
                        .start(this, result2 -> {
                            if (result2.getResultCode() == RESULT_OK) {
                                Intent intent = result2.getData();
                                if (intent != null) {
                                    String message = intent.getStringExtra("result_message");
                                    if (message == null) return;
                                    // The message strings must match exactly what
                                    // BaseExerciseResultActivity puts in "result_message"; a null
                                    // message is ignored.
                                    if (message.equals("View Analysis button clicked")) {
                                        getSupportFragmentManager().beginTransaction()
                                                .addToBackStack(null)
                                                .add(binding.fcvContainer.getId(), new UnitSentenceSpeakFragment(compat.getSentences(), data.getTitle(), mInvokeMode))
                                                .commit();
                                    } else if (message.equals("Back button clicked")) {
                                        // Goes through onBackPressed, so the mIndex bookkeeping
                                        // and stopping playback apply as for a real back press.
                                        onBackPressed();
                                    }
                                }
                            }
                        });
            }

        } else {
            // No earlier answer: the article's sentences open in the speak fragment, titled with
            // the article title and given the current mode.
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), new UnitSentenceSpeakFragment(compat.getSentences(), data.getTitle(), mInvokeMode))
                    .commit();
        }
    }

    /**
     * Whole-article counterpart of toExtracurricularReadSentence. Only the first stored result is
     * read, converted with allScoreDividedTen and attached through toRecord(1, 0). isComplete
     * decides whether the read-aloud fragment, started with mode 4, opens showing the recorded
     * state.
     */
    private void totoExtracurricularReadArticle(Article data) {
        GeneralHomeWorkAnswer homeWorkAnswer = HomeWorkHelper.getHomeworkAnswer();
        boolean isComplete = false;
        if (homeWorkAnswer != null) {
            isComplete = true;
            List<GeneralHomeWorkResult> result = homeWorkAnswer.getResult();
            String result1 = result.get(0).getResult();
            UploadArticleRecord completeRecord = GsonInstance.getInstance().getGson().fromJson(result1, UploadArticleRecord.class);
            completeRecord = completeRecord.allScoreDividedTen();
            data.setWholeArticle(completeRecord.toRecord(1, 0));
        }
        PhaseCompat phaseCompat = new PhaseCompat(data, UserInfoHelper.getInstance().getUserId(), true);
        EntiretyReadAloudFragment.start(this
                , binding.fcvContainer.getId(), false, true, 4, isComplete, phaseCompat);
    }

    /**
     * Builds the sentence list from the courseware in a form that depends on the homework type.
     * The second switch then picks the screen: sentence speaking, whole-text read-aloud or
     * recitation. The first and second switches must agree on every type, or a type can build
     * sentences but open nothing.
     */
    private void showHomeworkView() {
        List<SentenceCompat> sentenceCompats = new ArrayList<>();
        String text = "";
        if (HomeWorkHelper.type == -227 ||
                HomeWorkHelper.type == -228 ||
                HomeWorkHelper.type == -231 ||
                HomeWorkHelper.type == -239 ||
                HomeWorkHelper.type == -240 ||
                HomeWorkHelper.type == -241 ||
                HomeWorkHelper.type == -245
        ) {
            // Detail type is not checked for these types; only the sentences list is used, never
            // sentences2.
            SentencesNewCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesNewCoursewareData.class);
            if (data.detail_data != null) {
                LocalUnitPhase localUnitPhase = new LocalUnitPhase();
                DataConvertHelper.parseDseSegmentData("0", "0", data.detail_data, localUnitPhase);
                if (localUnitPhase.sentences != null && !localUnitPhase.sentences.isEmpty()) {
                    for (LocalUnitSentence s : localUnitPhase.sentences) {
                        SentenceCompat sentenceCompat = new SentenceCompat(s);
                        sentenceCompat.data_version = 1;
                        sentenceCompats.add(sentenceCompat);
                    }
                }
            }
            // data.name becomes the screen title; for whole-text types it also becomes the
            // synthetic title sentence below.
            text = data.name;
        } else if (HomeWorkHelper.type == -230 ||
                HomeWorkHelper.type == -244 ||
                HomeWorkHelper.type == -246){
            SentencesNewCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesNewCoursewareData.class);
            if (data.detail_data != null) {
                LocalUnitPhase localUnitPhase = new LocalUnitPhase();
                DataConvertHelper.parseDseSegmentData("0", "0", data.detail_data, localUnitPhase);
                if (data.detail_data.type == 2) {
                    if (localUnitPhase.sentences2 != null && !localUnitPhase.sentences2.isEmpty()) {
                        for (LocalUnitSentence2 sentence2 : localUnitPhase.sentences2) {
                            SentenceCompat sentenceCompat = new SentenceCompat(sentence2);
                            sentenceCompat.data_version = 1;
                            sentenceCompats.add(sentenceCompat);
                        }
                    }
                } else {
                    if (localUnitPhase.sentences != null && !localUnitPhase.sentences.isEmpty()) {
                        for (LocalUnitSentence s : localUnitPhase.sentences) {
                            SentenceCompat sentenceCompat = new SentenceCompat(s);
                            sentenceCompat.data_version = 1;
                            sentenceCompats.add(sentenceCompat);
                        }
                    }
                }
            }
            text = data.name;
        } else {
            // Types not listed above, -203 and -243 among them, read the older
            // SentencesCoursewareData layout. Each sentence gets its position as phase_id.
            SentencesCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesCoursewareData.class);
            if (data.detail_data != null && data.detail_data.sentences != null && data.detail_data.sentences.size() > 0) {
                for (int i = 0; i < data.detail_data.sentences.size(); i++) {
                    SentenceCompat compat = DataConvertHelper.convertSentence(data.detail_data.sentences.get(i));
                    compat.phase_id = String.valueOf(i);
                    sentenceCompats.add(compat);
                }
            }
            text = data.name;
        }

        // These types use sentence-by-sentence speaking with the built list and the courseware
        // name.
        if (HomeWorkHelper.type == -203
                || HomeWorkHelper.type == -227
                || HomeWorkHelper.type == -230
                || HomeWorkHelper.type == -231
                || HomeWorkHelper.type == -240
                || HomeWorkHelper.type == -241
                || HomeWorkHelper.type == -244
        ){
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(),
                            new UnitSentenceSpeakFragment(
                                    sentenceCompats
                                    , text
                                    , mInvokeMode)
                    ).commit();
        } else if (HomeWorkHelper.type == -204 ||
                HomeWorkHelper.type == -228 ||
                HomeWorkHelper.type == -239
        ){
            // Whole-text types get a PhaseCompat assembled here: the current user id, the sentence
            // list, and one title sentence whose English text is the courseware name.
            PhaseCompat compat = new PhaseCompat();
            compat.user_id = UserInfoHelper.getInstance().getUserId();
            compat.sentences = sentenceCompats;
            compat.title = new ArrayList<>();
            SentenceCompat sentenceCompat = new SentenceCompat();
            sentenceCompat.setEng_text(text);
            compat.title.add(sentenceCompat);
            // Only the DSE whole-text types are marked data_version 1; -204 keeps the default.
            if (HomeWorkHelper.type == -228 || HomeWorkHelper.type == -239) {
                compat.data_version = 1;
            }
            EntiretyReadAloudFragment.start(this
                    , binding.fcvContainer.getId(), false, true, mInvokeMode == 10 ? 7 : 3, false, compat);
        } else if (HomeWorkHelper.type == -243 ||
                HomeWorkHelper.type == -245 ||
                HomeWorkHelper.type == -246
        ){
            PhaseCompat compat = new PhaseCompat();
            compat.user_id = UserInfoHelper.getInstance().getUserId();
            compat.sentences = sentenceCompats;
            compat.title = new ArrayList<>();
            SentenceCompat sentenceCompat = new SentenceCompat();
            sentenceCompat.setEng_text(text);
            compat.title.add(sentenceCompat);
            getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(
                            binding.fcvContainer.getId()
                            , UnitSentenceRecitePreFragment.newInstance(
                                    compat
                                    , HomeWorkHelper.type == -245 ? 10 : 2
                            )
                    )
                    .commit();
        }

    }

    /**
     * Each back press takes one off mIndex. While screens remain, the fragment back stack pops and
     * audio playback stops. Example: mIndex 2 becomes 1 and pops; mIndex 1 becomes 0 and finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        mIndex--;
        if (mIndex > 0) {
            super.onBackPressed();
            RBPlayerUtil.getInstance().stopPlay();
        } else {
            finish();
        }
    }

    /**
     * Runs on the main thread, so fragment transactions here are made where the FragmentManager
     * expects them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMain(EventMessage em) {
        if (!TAG.equals(em.tag)) return;
        switch (em.code) {
            // Pops one screen and adjusts mIndex directly, without stopping playback as
            // onBackPressed does.
            case NEXT_UNIT:
                mIndex--;
                getSupportFragmentManager().popBackStack();
                break;
            case INTO_ESSAY_SPEAK_VIEW:
                // The fourth argument's mode is 6 for China story books, else 2. Whether a
                // recorded state is shown follows from the phase score: -1 marks an unscored phase
                // elsewhere in this class. mIndex grows by one when start returns true, and by one
                // more if its result callback reports RESULT_OK.
                if (EntiretyReadAloudFragment.start(this,
                        binding.fcvContainer.getId(), true, true,
                        SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook() ?
                                6 : 2,
                        ((PhaseCompat) em.data).score >= 0,
                        (PhaseCompat) em.data,
                        result -> {
                            if (result.getResultCode() == RESULT_OK) {
                                mIndex++;
                            }
                        })) {
                    mIndex++;
                }
                break;

            case INTO_SENTENCE_SPEAK_VIEW:
                // Replaced with addToBackStack, so a back press brings the previous fragment back.
                // The speak fragment receives mode 1, or 9 for China story books.
                mIndex++;
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(
                                binding.fcvContainer.getId()
                                , UnitSentenceSpeakFragment.newInstance(
                                        (PhaseCompat) em.data
                                        , !SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook() ?
                                                1 : 9)
                        ).commit();
                break;

            // Map payload: data (sentence list), time, title, isLastHistory and an optional
            // oldDataVersion, which counts as false when absent. For homework modes the time and
            // isLastHistory entries must be present, because unboxing a null value throws
            // NullPointerException.
            case INTO_SENTENCE_APPRAISE_VIEW:
                Map<String, Object> map = (Map<String, Object>) em.data;
                boolean oldDataVersion;
                if (map.get("oldDataVersion") == null) {
                    oldDataVersion = false;
                } else {
                    oldDataVersion = (boolean) map.get("oldDataVersion");
                }
                if (mInvokeMode == 2
                        || mInvokeMode == 10
                        || mInvokeMode == 5) {
                    // 提交作业
                    submitHomework(
                            (List<SentenceCompat>) map.get("data"),
                            (Long) map.get("time"),
                            (String) map.get("title"),
                            (boolean) map.get("isLastHistory"),
                            oldDataVersion
                    );
                } else {
                    // With old data and permission level 2, jumpSentenceResultView replaces the
                    // container with the appraise fragment, so the speak screen is popped first
                    // instead of after the delay below.
                    boolean showsAppraise = oldDataVersion
                            && ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeMode), 2);
                    if (showsAppraise) getSupportFragmentManager().popBackStack();
                    jumpSentenceResultView(
                            (List<SentenceCompat>) map.get("data")
                            , 0
                            , (String) map.get("title")
                            , (boolean) map.get("isLastHistory")
                            , oldDataVersion);
                    // Pop after a short delay so the result screen can start first. It is skipped
                    // when the appraise fragment was pushed, since the speak screen was popped
                    // before it, or when the state is already saved, because popping then throws
                    // IllegalStateException.
                    BaseApplication.getInstance().getMainHandler()
                            .postDelayed(() -> {
                                if (showsAppraise || getSupportFragmentManager().isStateSaved()) {
                                    return;
                                }
                                getSupportFragmentManager().popBackStack();
                            }, 500);
                }
                break;

            case SPEAK_AGAIN:
                // Map payload with "sent" and "needPopBackStack"; a missing needPopBackStack entry
                // throws on unboxing. The retry screen replaces the container with the current
                // mode.
                HashMap<String, Object> map1 = (HashMap<String, Object>) em.data;
                if ((Boolean) map1.get("needPopBackStack")) getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(
                                binding.fcvContainer.getId()
                                , UnitSentenceSpeakFragment.newInstance(
                                        (List<SentenceCompat>) map1.get("sent")
                                        , mInvokeMode)
                        ).commit();
                break;
            // Lets fragments request a back step that keeps mIndex in step.
            case BACK_VIEW:
                onBackPressed();
                break;

            // A null Article payload is ignored and mIndex is left as it is.
            case INTO_EXTRACURRICULAR_READ_TEXT:
                if (em.data != null) {
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(binding.fcvContainer.getId(), ExtracurricularReadShowTextFragment.newInstance((Article) em.data))
                            .commit();
                    mIndex++;
                }
                break;
            case INTO_ENTIRETY_READ_ALOUD:
                // Map payload with "showRecord" and "PhaseCompat". Read-aloud starts in mode 1 and
                // counts screens the same way as INTO_ESSAY_SPEAK_VIEW.
                if (em.data != null) {
                    HashMap<String, Object> map2 = (HashMap<String, Object>) em.data;
                    boolean showRecord = (boolean) map2.get("showRecord");
                    if (EntiretyReadAloudFragment.start(this,
                            binding.fcvContainer.getId(), true, true,
                            1,
                            showRecord,
                            (PhaseCompat) map2.get("PhaseCompat"),
                            result -> {
                                if (result.getResultCode() == RESULT_OK) {
                                    mIndex++;
                                }
                            })) {
                        mIndex++;
                    }
                }
                break;
            // Payload is the sentence list, and em.text becomes the title. The speak fragment
            // always receives mode 4 here.
            case INTO_ENTIRETY_READ_SENTENCE_SPEAK:
                if (em.data != null) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack(null)
                            .replace(
                                    binding.fcvContainer.getId()
                                    , new UnitSentenceSpeakFragment((List<SentenceCompat>) em.data, em.text, 4))
                            .commit();
                    mIndex++;
                }
                break;
            // Same as INTO_SENTENCE_SPEAK_VIEW, except non-story books get mode 8 instead of 1.
            case INTO_NEW_SENTENCE_SPEAK_VIEW:
                mIndex++;
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(
                                binding.fcvContainer.getId()
                                , UnitSentenceSpeakFragment.newInstance(
                                        (PhaseCompat) em.data
                                        , !SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook() ?
                                                8 : 9)
                        )
                        .commit();
                break;
            case SHOW_VIP_DIALOG:
                VipInfoHelper.getInstance().showJumpVipDialog(this, null);
                break;
            // The pre-recite fragment receives the object returned by deepCopy with its scores
            // reset, and mode 1, or 9 for China story books.
            case INTO_SENTENCE_RECITE_RRE_VIEW:
                mIndex++;
                PhaseCompat compat = ((PhaseCompat) em.data).deepCopy();
                compat.resetScore();
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(
                                binding.fcvContainer.getId()
                                , UnitSentenceRecitePreFragment.newInstance(
                                        compat
                                        , !SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook() ?
                                                1 : 9)
                        )
                        .commit();
                break;
            case INTO_SENTENCE_RECITE_VIEW:
                mIndex++;
                // Map payload with "phaseCompat" and "invokeMode"; jumpReciteResultView posts this
                // form for a retry.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) em.data;
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(
                                binding.fcvContainer.getId()
                                , UnitSentenceReciteFragment.newInstance(
                                        (PhaseCompat) hashMap.get("phaseCompat")
                                        , (int) hashMap.get("invokeMode")
                                )
                        )
                        .commit();
                break;
            // Reuses the map and oldDataVersion locals declared in the appraise case, since both
            // cases share the switch scope. Only modes 2 and 10 submit recite homework; other
            // modes show the result directly.
            case INTO_SENTENCE_RECITE_APPRAISE_VIEW:
                map = (Map<String, Object>) em.data;
                if (map.get("oldDataVersion") != null) {
                    oldDataVersion = (boolean) map.get("oldDataVersion");
                }
                if (mInvokeMode == 2
                        || mInvokeMode == 10) {
                    // 提交作业
                    submitReciteHomework(
                            (PhaseCompat) map.get("data"),
                            (Long) map.get("time"),
                            (String) map.get("title"),
                            (boolean) map.get("isLastHistory")
                    );
                } else {
                    jumpReciteResultView(
                            (PhaseCompat) map.get("data")
                            , 0
                            , (String) map.get("title")
                            , (boolean) map.get("isLastHistory")
                    );
                    // mIndex goes down even when the pop is skipped because the state is already
                    // saved, so the count stays in step with the screen that was meant to close.
                    BaseApplication.getInstance().getMainHandler()
                            .postDelayed(() -> {
                                mIndex--;
                                if (getSupportFragmentManager().isStateSaved()) {
                                    return;
                                }
                                getSupportFragmentManager().popBackStack();
                            }, 500);
                }
                break;
        }
    }

    /**
     * Checks whether any sentence has a local recording but no uploaded url. If so, the recordings
     * go through resubmitVoiceFiles first, which calls the same submit methods once uploads
     * finish. Otherwise the dialog opens and the answer is built on the thread pool.
     */
    private void submitHomework(List<SentenceCompat> sentences, long consumeTime, String title, boolean isLastHistory, boolean oldDataVersion) {
        Logger.i(TAG + "submitHomework 准备提交作业");

        boolean needResubmit = false;
        for (SentenceCompat sentence : sentences) {
            // 如果音频文件没有上传到服务器则尝试重新上传
            if (TextUtil.isNotEmpty(sentence.my_sound_path) && TextUtil.isEmpty(sentence.my_sound_url)) {
                needResubmit = true;
                break;
            }
        }

        if (needResubmit) {
            Logger.i(TAG + "submitHomework 重新提交音频");
            resubmitVoiceFiles(sentences, consumeTime, title, isLastHistory, oldDataVersion);
        } else {
            dialog.setTitle("正在提交作业，请稍后");
            dialog.show();
            // resId is read on the main thread before the background task starts, so the task uses
            // the value current at submit time.
            String resId = HomeWorkHelper.ebag_resId;
            // Modes 2 and 10 submit per-sentence results; mode 5 submits a whole extracurricular
            // article and uploads recordings itself.
            if (mInvokeMode == 2
                    || mInvokeMode == 10) {
                SettingsApp.THREAD_POOL
                        .execute(() -> submitSentenceHomeworkAnswer(resId, sentences, consumeTime, title, isLastHistory, oldDataVersion));
            } else if (mInvokeMode == 5) {
                SettingsApp.THREAD_POOL.execute(() -> submitEntiretyReadHomeworkAnswer(resId, sentences, consumeTime, title, isLastHistory, oldDataVersion));
            }
        }
    }

    /**
     * Recite version of submitHomework, limited to getUsableSentence. The re-upload logic is kept
     * inline here instead of going through resubmitVoiceFiles.
     */
    private void submitReciteHomework(PhaseCompat phaseCompat, long consumeTime, String title, boolean isLastHistory) {
        Logger.i(TAG + "submitHomework 准备提交作业");
        List<SentenceCompat> sentences = phaseCompat.getUsableSentence();
        boolean needResubmit = false;
        for (SentenceCompat sentence : sentences) {
            // 如果音频文件没有上传到服务器则尝试重新上传
            if (TextUtil.isNotEmpty(sentence.my_sound_path) && TextUtil.isEmpty(sentence.my_sound_url)) {
                needResubmit = true;
                break;
            }
        }
        String resId = HomeWorkHelper.ebag_resId;
        if (needResubmit) {
            Logger.i(TAG + "submitHomework 重新提交音频");
            UploadFileQueue uploadFileQueue = new UploadFileQueue();
            List<UploadFileQueue.TaskInfo> list = new ArrayList<>();
            for (int i = 0; i < sentences.size(); i++) {
                SentenceCompat sentenceCompat = sentences.get(i);
                // An empty id is replaced by the position followed by the MD5 of the English text.
                // For example, index 2 gives "2" plus the hash, so the same text at two positions
                // still gets two ids. Upload results are matched back to sentences by this id.
                if (TextUtil.isEmpty(sentenceCompat.id)) {
                    sentenceCompat.id = i + MD5Util.getMd5(sentenceCompat.eng_text);
                }
                if (TextUtil.isEmpty(sentenceCompat.my_sound_url)
                        && TextUtil.isNotEmpty(sentenceCompat.my_sound_path)) {
                    // Only sentences with a local path and no url are queued; each task is retried
                    // up to the count set on it.
                    UploadFileQueue.TaskInfo taskInfo = new UploadFileQueue.TaskInfo(sentenceCompat.id, new File(sentenceCompat.my_sound_path));
                    taskInfo.setRetryCount(2);
                    list.add(taskInfo);
                }
            }
            dialog.setTitle("正在重新上传音频文件，请稍后");
            dialog.show();
            uploadFileQueue.setListener(new UploadFileQueue.onUploadStateListener() {
                @Override
                public void onStartUploading(UploadFileQueue.TaskInfo taskInfo) {

                }

                @Override
                public void onComplete(UploadFileQueue.TaskInfo info) {
                    // Only completed tasks set a url. A failed task leaves my_sound_url empty, and
                    // submission still goes ahead for it.
                    if (info.getState() == UploadFileQueue.TaskInfo.COMPLETE) {
                        for (SentenceCompat sentence : sentences) {
                            if (sentence.id.equals(info.getId())) {
                                sentence.my_sound_url = info.getUrl();
                                break;
                            }
                        }
                    }
                }
                @Override
                public void onAllComplete() {
                    // onAllComplete is moved to the main handler before touching views. When
                    // binding is null, the dialog is dismissed and nothing is submitted.
                    BaseApplication.getInstance().getMainHandler().post(() -> {
                        if (binding == null) {
                            if (dialog != null)
                                dialog.dismiss();
                            return;
                        }
                        dialog.setTitle("正在提交作业，请稍后");
                        SettingsApp.THREAD_POOL.execute(() -> submitReciteHomeworkAnswer(resId, phaseCompat, consumeTime, title, isLastHistory));
                    });
                }
            });
            // The listener is set before the tasks are added.
            uploadFileQueue.addTaskList(list);
        } else {
            dialog.setTitle("正在提交作业，请稍后");
            dialog.show();
            SettingsApp.THREAD_POOL.execute(() -> submitReciteHomeworkAnswer(resId, phaseCompat, consumeTime, title, isLastHistory));
        }
    }

    /**
     * Uploads every recording that has a local path but no url, with ids made the same way as in
     * submitReciteHomework, then picks the submit method by mode on the thread pool.
     */
    private void resubmitVoiceFiles(
            List<SentenceCompat> sentences
            , long consumeTime
            , String title
            , boolean isLastHistory
            , boolean oldDataVersion
    ) {
        UploadFileQueue uploadFileQueue = new UploadFileQueue();
        List<UploadFileQueue.TaskInfo> list = new ArrayList<>();
        for (int i = 0; i < sentences.size(); i++) {
            SentenceCompat sentenceCompat = sentences.get(i);
            if (TextUtil.isEmpty(sentenceCompat.id)) {
                sentenceCompat.id = i + MD5Util.getMd5(sentenceCompat.eng_text);
            }
            if (TextUtil.isEmpty(sentenceCompat.my_sound_url)
                    && TextUtil.isNotEmpty(sentenceCompat.my_sound_path)) {
                UploadFileQueue.TaskInfo taskInfo = new UploadFileQueue.TaskInfo(sentenceCompat.id, new File(sentenceCompat.my_sound_path));
                taskInfo.setRetryCount(2);
                list.add(taskInfo);
            }
        }
        dialog.setTitle("正在重新上传音频文件，请稍后");
        dialog.show();
        uploadFileQueue.setListener(new UploadFileQueue.onUploadStateListener() {
            @Override
            public void onStartUploading(UploadFileQueue.TaskInfo taskInfo) {

            }

            @Override
            public void onComplete(UploadFileQueue.TaskInfo info) {
                if (info.getState() == UploadFileQueue.TaskInfo.COMPLETE) {
                    for (SentenceCompat sentence : sentences) {
                        if (sentence.id.equals(info.getId())) {
                            sentence.my_sound_url = info.getUrl();
                            break;
                        }
                    }
                }
            }
            @Override
            public void onAllComplete() {
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding == null) {
                        if (dialog != null)
                            dialog.dismiss();
                        return;
                    }
                    // The dialog is still showing from the upload step; only its title changes for
                    // the submit step.
                    dialog.setTitle("正在提交作业，请稍后");
                    String resId = HomeWorkHelper.ebag_resId;
                    if (mInvokeMode == 2
                            || mInvokeMode == 10) {
                        SettingsApp.THREAD_POOL
                                .execute(() -> submitSentenceHomeworkAnswer(resId, sentences, consumeTime, title, isLastHistory, oldDataVersion));
                    } else if (mInvokeMode == 5) {
                        SettingsApp.THREAD_POOL.execute(() -> submitEntiretyReadHomeworkAnswer(resId, sentences, consumeTime, title, isLastHistory, oldDataVersion));
                    }
                });
            }
        });
        uploadFileQueue.addTaskList(list);
    }

    /**
     * Runs on a thread-pool thread. One result per usable sentence, with the 1-based position from
     * indexOf as id, so equal objects share the first index. Scores are scaled by ten against a
     * full mark of 1000. Example: scores 80 and 65 give results 800 and 650, a sum of 1450 and
     * totalScore 725.
     */
    private void submitReciteHomeworkAnswer(String resId, PhaseCompat phaseCompat, long timeConsumingTotal, String title, boolean isLastHistory) {
        SubmitAnswer answer = new SubmitAnswer();
        List<GeneralHomeWorkResult> list1 = new ArrayList<>();
        List<SentenceCompat> sent = phaseCompat.getUsableSentence();
        int allScore = 0;
        for (SentenceCompat sentenceCompat : sent) {
            GeneralHomeWorkResult result = new GeneralHomeWorkResult();
            SentenceReciteRecord.Segment segment = new SentenceReciteRecord.Segment();
            segment.setId(String.valueOf(sent.indexOf(sentenceCompat) + 1));
            segment.setMy_sound_url(sentenceCompat.my_sound_url);
            segment.setText(sentenceCompat.eng_text);
            segment.setFluencyScore(sentenceCompat.fluency_score);
            segment.setCompleteScore(sentenceCompat.complete_score);
            segment.setAccuracyScore(sentenceCompat.accuracy_score);
            segment.setScore(sentenceCompat.score);
            // A negative score marks an unrecorded sentence: its detail JSON is dropped and the
            // segment is marked 0. A scored segment keeps its JSON and is marked 1.
            if (segment.getScore() < 0) {
                segment.mJSONObjectStr = null;
                segment.setCorrect(0);
            } else {
                segment.mJSONObjectStr = sentenceCompat.mJSONObjectStr;
                segment.setCorrect(1);
            }
            result.setResult(new Gson().toJson(segment));

            result.setId(sent.indexOf(sentenceCompat) + 1);
            result.setQuestionScores(1000f);//满分
            result.setScore(sentenceCompat.score * 10);
            result.setStudy(2);
            // The result-level correct flag is 0 for every entry; only the segment JSON carries 1
            // or 0.
            result.setCorrect(0);
            result.setTimeConsuming(timeConsumingTotal);
            list1.add(result);
            allScore += sentenceCompat.score * 10;
        }
        answer.result = list1;
        // Integer division, so an empty usable list throws ArithmeticException here, before
        // anything is uploaded.
        answer.totalScore = allScore / sent.size();
        answer.timeConsumingTotal = timeConsumingTotal;
        HomeWorkHelper.upLoadFinishedAnswer(SentenceSpeakActivity.this, answer, resId, 0, timeConsumingTotal, new HomeWorkHelper.UploadListener() {
            @Override
            public void onFail(String errorInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.showShortTip(errorInfo);
                Logger.e(TAG + "作业提交失败：" + errorInfo);
            }

            @Override
            public void onSuccess(boolean isSeedBack) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Two back presses close both recite screens. Each one also lowers mIndex.
                if (isSeedBack) {
                    onBackPressed();
                    onBackPressed();
                } else {
                    Logger.i(TAG + "作业提交成功，准备跳转结果界面");
                    BaseApplication.getInstance().getMainHandler()
                            .post(() -> {
                                // Posted to the main thread. It does nothing if binding is gone or
                                // the lifecycle is below CREATED. The two pops and the result
                                // screen go through runWhenStateAllows so they never run against a
                                // saved state. mIndex is set to 0, so the next close from the
                                // result screen finishes the activity.
                                if (binding == null) return;
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                    runWhenStateAllows(() -> {
                                        getSupportFragmentManager().popBackStack();
                                        getSupportFragmentManager().popBackStack();
                                        mIndex = 0;
                                        jumpReciteResultView(phaseCompat, timeConsumingTotal, title, isLastHistory);
                                    });
                                }
                            });
                }
            }
        });
    }

    /**
     * Runs on a thread-pool thread. An empty list dismisses the dialog and stops with a toast. For
     * DSE types each sentence is matched by id to a courseware entry, which is updated and
     * serialized as that result. Other types serialize the SentenceCompat itself with its 1-based
     * position as id. If no entry matches, the result is still added without id or JSON.
     */
    private void submitSentenceHomeworkAnswer(String resId, List<SentenceCompat> sentences, long timeConsumingTotal, String title, boolean isLastHistory, boolean oldDataVersion) {
        if (sentences == null || sentences.isEmpty()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtil.showShortTip("数据异常");
            return;
        }
        Logger.i(TAG + "submitSentenceHomeworkAnswer 开始提交读课文逐句作业");
        SubmitAnswer answer = new SubmitAnswer();
        int score = 0;
        for (int i = 0; i < sentences.size(); i++) {
            SentenceCompat sentenceCompat = sentences.get(i);
            GeneralHomeWorkResult result = new GeneralHomeWorkResult();
            if (HomeWorkHelper.type == -230 ||
                    HomeWorkHelper.type == -244) {
                // The courseware is fetched again for every sentence, and its objects are written
                // into directly before serialization.
                SentencesNewCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesNewCoursewareData.class);
                if (data != null
                        && data.detail_data != null
                        && data.detail_data.children_data != null
                        && !data.detail_data.children_data.isEmpty()) {
                    for (DseUnitSegmentChildrenData segmentChildrenData : data.detail_data.children_data) {
                        List<DseUnitSentenceData> sentenceData = segmentChildrenData.sentence_data;
                        boolean find = false;
                        for (DseUnitSentenceData data1 : sentenceData) {
                            // The SentenceCompat id must be the decimal form of the courseware
                            // sentence id, for example "57" for id 57; sentenceCompat.id must not
                            // be null here.
                            if (sentenceCompat.id.equals(String.valueOf(data1.id))) {
                                result.setId(data1.id);
                                data1.score = sentenceCompat.score;
                                data1.fluency_score = sentenceCompat.fluency_score;
                                data1.accuracy_score = sentenceCompat.accuracy_score;
                                data1.complete_score = sentenceCompat.complete_score;
                                data1.my_sound_url = sentenceCompat.my_sound_url;
                                data1.score_word = sentenceCompat.score_word;
                                data1.mJSONObjectStr = sentenceCompat.mJSONObjectStr;
                                // Roles come from the enclosing children entry, so the serialized
                                // sentence carries its segment's roles.
                                data1.roles = segmentChildrenData.roles;
                                result.setResult(new Gson().toJson(data1));
                                find = true;
                                break;
                            }
                        }
                        if (find) {
                            break;
                        }
                    }
                }
            }
            else if (HomeWorkHelper.type == -227 ||
                    HomeWorkHelper.type == -231 ||
                    HomeWorkHelper.type == -240 ||
                    HomeWorkHelper.type == -241) {
                SentencesNewCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesNewCoursewareData.class);
                if (data != null
                        && data.detail_data != null
                        && data.detail_data.children_data != null
                        && !data.detail_data.children_data.isEmpty()) {
                    for (DseUnitSegmentChildrenData data1 : data.detail_data.children_data) {
                        if (sentenceCompat.id.equals(String.valueOf(data1.id))) {

                            result.setId(data1.id);
                            data1.score = sentenceCompat.score;
                            data1.fluency_score = sentenceCompat.fluency_score;
                            data1.accuracy_score = sentenceCompat.accuracy_score;
                            data1.complete_score = sentenceCompat.complete_score;
                            data1.my_sound_url = sentenceCompat.my_sound_url;
                            data1.score_word = sentenceCompat.score_word;
                            data1.mJSONObjectStr = sentenceCompat.mJSONObjectStr;
                            result.setResult(new Gson().toJson(data1));
                            break;
                        }
                    }
                }
            } else {
                result.setId(i + 1);
                result.setResult(new Gson().toJson(sentenceCompat));
            }
            // Every sentence counts toward the total, unscored ones too. Example: scores 90, 70
            // and 80 add 2400, and totalScore is 2400 / 3 = 800.
            score += sentenceCompat.score * 10;
            result.setQuestionScores(1000f);//满分
            result.setScore(sentenceCompat.score * 10);
            result.setStudy(2);
            result.setCorrect(0);
            result.setTimeConsuming(timeConsumingTotal);
            answer.result.add(result);
        }
        answer.totalScore = score / sentences.size();
        answer.timeConsumingTotal = timeConsumingTotal;
        HomeWorkHelper.upLoadFinishedAnswer(SentenceSpeakActivity.this, answer, resId, 0, timeConsumingTotal, new HomeWorkHelper.UploadListener() {
            @Override
            public void onFail(String errorInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.showShortTip(errorInfo);
                Logger.e(TAG + "作业提交失败：" + errorInfo);
            }

            @Override
            public void onSuccess(boolean isSeedBack) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // One back press closes the speak screen.
                if (isSeedBack) {
                    onBackPressed();
                } else {
                    Logger.i(TAG + "作业提交成功，准备跳转结果界面");
                    BaseApplication.getInstance().getMainHandler()
                            .post(() -> {
                                if (binding == null) return;
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                    // Pops the speak screen, then opens the result screen with the
                                    // same sentences, title and time.
                                    runWhenStateAllows(() -> {
                                        getSupportFragmentManager().popBackStack();
                                        jumpSentenceResultView(sentences, timeConsumingTotal, title, isLastHistory, oldDataVersion);
                                    });
                                }
                            });
                }
            }
        });
    }

    /**
     * Three steps: upload the whole-article recording, then each sentence recording, then the
     * answer. The shared needUploadCount decides when each step's last callback moves on. When a
     * step starts no upload, the next step is called directly.
     */
    private void submitEntiretyReadHomeworkAnswer(
            String resId
            , List<SentenceCompat> sentences
            , Long timeConsumingTotal
            , String title
            , boolean isLastHistory
            , boolean oldDataVersion
    ) {
        // 先上传录音url得到相应地址
        boolean isUploading = false;
        UploadArticleRecord articleRecord = new UploadArticleRecord(sentences);
        needUploadCount = 0;
        // Uploads only when the record has no http url yet and a local, non-http path. Example:
        // url "http…" skips the upload; url empty with path "/sdcard/a.mp3" uploads it if the file
        // exists.
        if (!(TextUtil.isNotEmpty(articleRecord.getMy_sound_url()) && articleRecord.getMy_sound_url().startsWith("http")) &&
                !TextUtils.isEmpty(articleRecord.getMy_sound_path()) && !articleRecord.getMy_sound_path().startsWith("http")) {
            File file = new File(articleRecord.getMy_sound_path());
            // A missing file starts no upload, so isUploading stays false and the sentence step
            // starts right away.
            if (file.exists()) {
                needUploadCount++;
                isUploading = true;
                HomeWorkHelper.uploadFile(file, new Subscriber<BackData<FileUrl>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "packInfoByBid onFailure: " + e.getMessage());
                        needUploadCount--;
                        // A failed upload still counts as finished. The article url stays unset
                        // and the sentence step continues.
                        if (needUploadCount <= 0) {
                            uploadEntiretyReadSentenceRecord(resId, articleRecord, sentences, timeConsumingTotal, title, isLastHistory, oldDataVersion);
                        }
                    }

                    @Override
                    public void onNext(BackData<FileUrl> fileUrlBackData) {
                        needUploadCount--;
                        // Only errno 0 is taken as success; any other code moves on without a url.
                        if (fileUrlBackData.getErrno() == 0) {
                            articleRecord.setMy_sound_url(fileUrlBackData.getData().getFile_url());
                        }
                        if (needUploadCount <= 0) {
                            uploadEntiretyReadSentenceRecord(resId, articleRecord, sentences, timeConsumingTotal, title, isLastHistory, oldDataVersion);
                        }
                    }
                });
            }
        }
        if (!isUploading) {
            uploadEntiretyReadSentenceRecord(resId, articleRecord, sentences, timeConsumingTotal, title, isLastHistory, oldDataVersion);
        }
    }

    /**
     * 上传每句朗读列表
     *
     * @param articleRecord 文章记录
     * @param speedTime     花费时间
     */
    private void uploadEntiretyReadSentenceRecord(
            String resId
            , UploadArticleRecord articleRecord
            , List<SentenceCompat> sents
            , final Long speedTime
            , String title
            , boolean isLastHistory
            , boolean oldDataVersion
    ) {
        // Starts an upload for each sentence record with an existing local non-http file, adding
        // to the shared counter. The callback that brings the counter to 0 submits the answer.
        // Records whose upload fails keep no url.
        boolean isUploading = false;
        for (UploadSentenceRecord sentenceRecord : articleRecord.getSentence_list()) {
            final String my_sound_path = sentenceRecord.getMy_sound_path();
            if (!TextUtils.isEmpty(my_sound_path) && !my_sound_path.startsWith("http")) {
                File file = new File(my_sound_path);
                if (file.exists()) {
                    needUploadCount++;
                    isUploading = true;
                    HomeWorkHelper.uploadFile(file, new Subscriber<BackData<FileUrl>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e, "packInfoByBid onFailure: " + e.getMessage());
                            needUploadCount--;
                            if (needUploadCount <= 0) {
                                uploadEntiretyReadHomeWork(resId, articleRecord, sents, speedTime, title, isLastHistory, oldDataVersion);
                            }
                        }

                        @Override
                        public void onNext(BackData<FileUrl> fileUrlBackData) {
                            needUploadCount--;
                            if (fileUrlBackData.getErrno() == 0) {
                                sentenceRecord.setMy_sound_url(fileUrlBackData.getData().getFile_url());
                            }
                            if (needUploadCount <= 0) {
                                uploadEntiretyReadHomeWork(resId, articleRecord, sents, speedTime, title, isLastHistory, oldDataVersion);
                            }
                        }
                    });
                }
            }
        }
        if (!isUploading) {
            uploadEntiretyReadHomeWork(resId, articleRecord, sents, speedTime, title, isLastHistory, oldDataVersion);
        }

    }

    /**
     * Returns without submitting or dismissing the dialog when the record has no sentences.
     * Otherwise it averages the scores and submits through toGeneralHomeWorkAnswer.
     */
    private void uploadEntiretyReadHomeWork(
            String resId
            , UploadArticleRecord articleRecord
            , List<SentenceCompat> sents
            , final Long speedTime
            , String title
            , boolean isLastHistory
            , boolean oldDataVersion
    ) {
        ArrayList<UploadSentenceRecord> sentenceList = articleRecord.getSentence_list();
        if (sentenceList == null || sentenceList.size() < 1) {
            return;
        }
        int score = 0;
        // Only positive scores add up, but the division uses every sentence. Example: 80, -1 and
        // 70 add 150, and 150 / 3 = 50 in integer math.
        for (UploadSentenceRecord sentenceRecord : sentenceList) {
            if (sentenceRecord.getScore() > 0) {
                score += sentenceRecord.getScore();
            }
        }
        score = score / sentenceList.size();

        HomeWorkHelper.upLoadFinishedAnswer(this, articleRecord.toGeneralHomeWorkAnswer(false, speedTime, score), resId, 0, speedTime, new HomeWorkHelper.UploadListener() {
            @Override
            public void onFail(String errorInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A failed upload shows a fixed message instead of errorInfo.
                ToastUtil.showShortTip("作业课件提交失败");

            }

            @Override
            public void onSuccess(boolean isSeedBack) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // With isSeedBack, one back press leaves the read screen and no result screen is
                // opened.
                if (isSeedBack) {
                    onBackPressed();
                } else {
                    BaseApplication.getInstance().getMainHandler()
                            .post(() -> {
                                if (binding == null) return;
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                    // Pops the read screen and opens the sentence result screen
                                    // using the sentence list passed through from submitHomework.
                                    runWhenStateAllows(() -> {
                                        getSupportFragmentManager().popBackStack();
                                        jumpSentenceResultView(sents, speedTime, title, isLastHistory, oldDataVersion);
                                    });
                                }
                            });
                }

            }
        });
    }

    /**
     * Averages the sentence scores, adjusts the average for history and mode, then opens the
     * detailed review, the old appraise fragment, or the basic result screen. Example: 80, 90 and
     * 75 average 81.67; mode 4 cuts it to 81. An earlier homework answer instead shows F_score /
     * 10, for example 856 gives 85.6.
     */
    private void jumpSentenceResultView(List<SentenceCompat> sentences, long timeConsumingTotal, String title, boolean isLastHistory, boolean oldDataVersion) {
        boolean isHomework = mInvokeMode == 2
                || mInvokeMode == 5
                || mInvokeMode == 10;

        float score = 0;
        for (SentenceCompat sentenceCompat : sentences) {
            score += sentenceCompat.score;
        }
        score = score / sentences.size();

        if (isHomework && isLastHistory) {
            score = (float)HomeWorkHelper.f_data.F_score / 10;
        }
        if (mInvokeMode == 4) {
            score = (int) score;
        }
        // Permission level 2 opens the detailed views; oldDataVersion picks the appraise fragment
        // over ReviewResultActivity.
        if (ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeMode), 2)) {
            if (oldDataVersion) {
                Logger.i(TAG + "旧数据，跳转旧结果界面");
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId()
                                , UnitSentenceAppraiseFragment
                                        .newInstance(
                                                sentences
                                                , mInvokeMode
                                        )
                        )
                        .commit();
            } else {
                // msgs takes the first entry of each sentence's mJSONObjectStr JSON array. A
                // missing or unparsable string leaves that slot null; the error is swallowed.
                ReviewResultActivity.ReviewResult[] reviewResults = new ReviewResultActivity.ReviewResult[sentences.size()];
                String[] msgs = new String[sentences.size()];
                for (int j = 0; j < sentences.size(); j++) {
                    reviewResults[j] = new ReviewResultActivity.ReviewResult(sentences.get(j));
                    try {
                        msgs[j] = new JSONArray(sentences.get(j).mJSONObjectStr).getString(0);
                    } catch (Exception ignore) {}
                }
                // Phoneme statistics are sent only for a new attempt, never when showing a stored
                // answer.
                if (!isLastHistory) {
                    switch (mInvokeMode) {
                        case 1:
                        case 8:
                            // Modes 1 and 8 read exercise type and id from the selected unit;
                            // selectUnit must hold a value or this throws NullPointerException.
                            DataStatisticsApi.uploadPhonemeByExercise(
                                    SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_type
                                    , SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_id
                                    , msgs
                            );
                            break;
                        case 4:
                            Article data = SettingsApp.getInstance().mSpeakPracticeVM.selectArticle.getValue();
                            if (data != null && data.getSingleSentence() != null) {
                                DataStatisticsApi.uploadPhonemeByExercise(5, data.getSingleSentence().getExercise_id(), msgs);
                            }
                            break;
                        case 5:
                            // The score goes up scaled by ten as an int: 81.67 becomes 816.
                            DataStatisticsApi.uploadPhonemeByHomework(
                                    6
                                    , HomeWorkHelper.ebag_homeworkId
                                    , HomeWorkHelper.ebag_resId
                                    , (int) (score * 10)
                                    , msgs
                            );
                            break;
                        case 2:
                        case 10:
                            // Sentence types map to 1 and the two other types to 2. Any other
                            // homework type leaves 0, and no statistics are sent.
                            int type = 0;
                            switch (HomeWorkHelper.type) {
                                case -203:
                                case -227:
                                case -230:
                                case -240:
                                case -244:
                                    type = 1;
                                    break;
                                case -231:
                                case -241:
                                    type = 2;
                                    break;
                            }
                            if (type != 0){
                                DataStatisticsApi.uploadPhonemeByHomework(
                                        type
                                        , HomeWorkHelper.ebag_homeworkId
                                        , HomeWorkHelper.ebag_resId
                                        , (int) (score * 10)
                                        , msgs
                                );
                            }
                            break;
                    }
                }
                Logger.i(TAG + "跳转新结果界面");
                // The callback handles retry and close the same way as in
                // toExtracurricularReadSentence; a null intent or a result code other than OK does
                // nothing.
                ReviewResultActivity.start(this, 4, isHomework, score, result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            String message = intent.getStringExtra("result_message");
                            if ("one_more_time".equals(message)) { // 重练
                                List<UnitSentenceSpeakRecord> list = new ArrayList<>();
                                for (SentenceCompat sentenceCompat : sentences) {
                                    sentenceCompat.score = -1;
                                    sentenceCompat.accuracy_score = -1;
                                    sentenceCompat.complete_score = -1;
                                    sentenceCompat.fluency_score = -1;
                                    sentenceCompat.my_sound_path = null;
                                    sentenceCompat.my_sound_url = null;
                                    sentenceCompat.score_word = null;
                                    list.add(sentenceCompat.toSentenceSpeakRecord());
                                }
                                SpeakRecordHelper.insertSentenceRecordBatch(list);
                                AppSharedPreferencesHelper.saveUnitSentenceSpeakPosInfo(-1, "");
                                EventMessage event = new EventMessage(TAG);
                                event.code = SPEAK_AGAIN;
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("sent", sentences);
                                map.put("needPopBackStack", false);
                                event.data = map;
                                EventBus.getDefault().post(event);
                            } else {
                                mIndex--;
                                if (mIndex < 1) finish();
                            }
                        }
                    }
                }, reviewResults);
            }

        } else {
            // Result module ids: modes 4 and 5 use 9, mode 7 uses -1, modes 9 and 10 use 29, mode
            // 2 uses 2, and any other mode uses 29 for China story books or 2 otherwise.
            int module2;
            switch (mInvokeMode) {
                case 4:
                case 5:
                    module2 = 9;
                    break;
                case 7:
                    module2 = -1;
                    break;
                case 9:
                case 10:
                    module2 = 29;
                    break;
                case 2:
                    module2 = 2;
                    break;
                default:
                    if (SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook()) {
                        module2 = 29;
                    } else {
                        module2 = 2;
                    }
                    break;
            }
            BaseExerciseResultActivity.Builder builder = new BaseExerciseResultActivity.Builder()
                    .setModule_2(module2)
                    .setShowRevisionWrongBtn_2(false)
                    .setBtnBackText("练习结果")
                            .setTotalScore(
                                    100
                            ).setUserScore(
                                    score
                            )
                    .setIsHomeWork(isHomework);
            // For modes 2 and 10 the name comes from the courseware read as
            // SentencesCoursewareData, whatever the homework type; other modes use the given
            // title.
            if (mInvokeMode == 2 || mInvokeMode == 10) {
                builder.setAnswerTime(timeConsumingTotal);
                SentencesCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesCoursewareData.class);
                builder.setExerciseName(data.name);
            } else {
                builder.setExerciseName(title);
            }

            Logger.i(TAG + "非会员，跳转拦截界面");
            builder.start(this, new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            String message = intent.getStringExtra("result_message");
                            // View analysis replaces the container with the appraise fragment. Any
                            // other message counts the result screen as closed.
                            if ("View Analysis button clicked".equals(message)) { // 查看解析
                                getSupportFragmentManager().beginTransaction()
                                        .addToBackStack(null)
                                        .replace(binding.fcvContainer.getId()
                                                , UnitSentenceAppraiseFragment
                                                        .newInstance(
                                                                sentences
                                                                , mInvokeMode
                                                        )
                                        )
                                        .commit();
                            } else { // 直接返回 或 点击返回按钮
                                mIndex--;
                                if (mIndex < 1) finish();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Recite version of jumpSentenceResultView. It averages over getUsableSentence, opens
     * ReviewResultActivity with 3 instead of 4, and sends homework phoneme statistics with type 8.
     * Homework here means only modes 2 and 10.
     */
    private void jumpReciteResultView(
            PhaseCompat phaseCompat
            , long timeConsumingTotal
            , String title
            , boolean isLastHistory
    ) {
        boolean isHomework = mInvokeMode == 2
                || mInvokeMode == 10;
        List<SentenceCompat> sent = phaseCompat.getUsableSentence();
        float score = 0;
        for (SentenceCompat sentenceCompat : sent) {
            score += sentenceCompat.score;
        }
        // Example: usable scores 60 and 90 give 75; an earlier homework answer instead shows
        // F_score / 10.
        score = score / sent.size();
        if (isHomework && isLastHistory) {
            score = (float)HomeWorkHelper.f_data.F_score / 10;
        }
        if (ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeMode), 2)) {
            ReviewResultActivity.ReviewResult[] reviewResults = new ReviewResultActivity.ReviewResult[sent.size()];
            String[] msgs = new String[sent.size()];
            for (int j = 0; j < sent.size(); j++) {
                reviewResults[j] = new ReviewResultActivity.ReviewResult(sent.get(j));
                try {
                    msgs[j] = new JSONArray(sent.get(j).mJSONObjectStr).getString(0);
                } catch (Exception ignore) {}
            }
            if (!isLastHistory) {
                switch (mInvokeMode) {
                    case 1:
                    case 8:
                        DataStatisticsApi.uploadPhonemeByExercise(
                                SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_type
                                , SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().exercise_id
                                , msgs
                        );
                        break;
                    case 2:
                    case 10:
                        DataStatisticsApi.uploadPhonemeByHomework(
                                8
                                , HomeWorkHelper.ebag_homeworkId
                                , HomeWorkHelper.ebag_resId
                                , (int) (score * 10)
                                , msgs
                        );
                        break;
                }
            }
            Logger.i(TAG + "跳转新结果界面");
            ReviewResultActivity.start(this, 3, isHomework, score, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String message = intent.getStringExtra("result_message");
                        if ("one_more_time".equals(message)) { // 重练
                            // Retry clears the recite record through the view model. The recite
                            // screen is opened again only from onCompleted; an error leaves the
                            // result screen without further action.
                            SettingsApp.getInstance().mSpeakPracticeVM.resetReciteRecord(phaseCompat, new Subscriber<BackData<SentenceReciteRecord>>() {
                                @Override
                                public void onCompleted() {
                                EventMessage message1 = new EventMessage(TAG);
                                message1.code = INTO_SENTENCE_RECITE_VIEW;
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("phaseCompat", phaseCompat);
                                map.put("invokeMode", mInvokeMode);
                                message1.data = map;
                                EventBus.getDefault().post(message1);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(BackData<SentenceReciteRecord> backData) {
                                }
                            });
                        } else {
                            // Unlike the sentence version, closing here also pops the fragment
                            // below before checking whether the activity should finish.
                            mIndex--;
                            getSupportFragmentManager().popBackStack();
                            if (mIndex < 1) finish();
                        }
                    }
                }
            }, reviewResults);
        } else {
            int module2;
            switch (mInvokeMode) {
                case 4:
                case 5:
                    module2 = 9;
                    break;
                case 7:
                    module2 = -1;
                    break;
                case 9:
                case 10:
                    module2 = 29;
                    break;
                case 2:
                    module2 = 2;
                    break;
                default:
                    if (SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook()) {
                        module2 = 29;
                    } else {
                        module2 = 2;
                    }
                    break;
            }
            BaseExerciseResultActivity.Builder builder = new BaseExerciseResultActivity.Builder()
                    .setModule_2(module2)
                    .setShowRevisionWrongBtn_2(false)
                    .setBtnBackText("练习结果")
                    .setTotalScore(
                            100
                    ).setUserScore(
                            score
                    )
                    .setIsHomeWork(isHomework);
            if (mInvokeMode == 2 || mInvokeMode == 10) {
                builder.setAnswerTime(timeConsumingTotal);
                SentencesCoursewareData data = HomeWorkHelper.getCoursewareData(SentencesCoursewareData.class);
                builder.setExerciseName(data.name);
            } else {
                builder.setExerciseName(title);
            }

            Logger.i(TAG + "非会员，跳转拦截界面");
            builder.start(this, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String message = intent.getStringExtra("result_message");
                        if ("View Analysis button clicked".equals(message)) { // 查看解析
                            // View analysis resets the scores and asks the handler to reopen the
                            // pre-recite screen, which copies the phase and resets it again.
                            EventMessage message1 = new EventMessage(TAG);
                            message1.code = INTO_SENTENCE_RECITE_RRE_VIEW;
                            phaseCompat.resetScore();
                            message1.data = phaseCompat;
                            EventBus.getDefault().post(message1);
                        } else { // 直接返回 或 点击返回按钮
                            mIndex--;
                            getSupportFragmentManager().popBackStack();
                            if (mIndex < 1) finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Each resume posts a bare EventMessage tagged for EntiretyReadAloudFragment, then runs any
     * navigation kept while the state was saved.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        EventBus.getDefault().post(new EventMessage(EntiretyReadAloudFragment.TAG));
        if (mPendingNavigation != null) {
            Runnable pending = mPendingNavigation;
            // The field is cleared before running, so a step that gets deferred again while
            // running is kept instead of being wiped.
            mPendingNavigation = null;
            pending.run();
        }
    }

    // Runs the navigation now, or keeps it until the next resume if the state is already saved.
    private void runWhenStateAllows(Runnable action) {
        // While the state is saved, fragment transactions and popBackStack throw
        // IllegalStateException, so the action waits; only the latest waiting action survives.
        if (getSupportFragmentManager().isStateSaved()) {
            mPendingNavigation = action;
        } else {
            action.run();
        }
    }
}
