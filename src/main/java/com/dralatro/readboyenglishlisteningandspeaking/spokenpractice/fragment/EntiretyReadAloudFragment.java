/*
 * Shows a whole passage (English text, with Chinese on demand), plays its original audio clip by
 * clip, records the student reading the whole passage for scoring, plays the recording back, and
 * uploads the result along one of several paths chosen by an integer type code. The static start
 * methods decide whether a result screen opens first or the fragment is added straight away. init
 * reads the arguments and builds the texts through handleRoleNameNew, which fills pointList,
 * enText and refText; later steps reuse these for bold role names, score colouring and the scoring
 * reference. Click and key handlers call playVoice, startRecord and playRecord, which share
 * voiceState, count, sentenceChileCount and havePlay across the player callbacks. The submit
 * button uploads the recording file, then a type-specific record, and finally
 * checkToExerciseResult opens the result screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.baselibrary.widget.GetTouchTextListener;
import com.dralatro.baselibrary.widget.TouchTextHandler;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.activity.ReviewResultActivity;
import com.dralatro.general.bean.VoiceState;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.KeyDownEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.FragmentHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.retrofit.DataStatisticsApi;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.ExerciseResultCallBack;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.room.readexpansion.ArticleStudyRecord;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordHelper;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentEntiretyReadAloudBinding;
import com.dralatro.readboyenglishlisteningandspeaking.dialog.TextColorQuestionDialog;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecordDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.eventbus.UpdateRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.UploadArticleRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSegmentData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.SentencesNewCoursewareData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestExtracurricularReadApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/***
 *
 * 单元整篇朗读 阅读拓展整篇朗读 课外阅读整篇朗读
 */
public class EntiretyReadAloudFragment extends BaseFragment<FragmentEntiretyReadAloudBinding>
        implements View.OnClickListener, MediaPlayerManger.OnMediaPlayerListener {

    /**
     * Used as the log prefix, as the key for the one-second fast-click check in onClick, and as
     * the only tag handleEventOnMain reacts to.
     */
    public static final String TAG = "EntiretyReadAloudFragment";
    /**
     * Type codes 1 to 7 arrive in the "type" argument. They decide the paragraph indent and
     * role-name handling in handleRoleNameNew, the module id in getModuleId, homework status in
     * isHomework, and which upload path the submit button takes.
     */
    public static final int ExtracurricularRead = 1;//课外阅读
    public static final int UnitPhaseRead = 2;//单元整篇朗读
    public static final int UnitPhaseHomework = 3;//单元整篇朗读 作业
    public static final int ExtracurricularReadHomeWork = 4;//课外阅读整篇朗读
    public static final int ReadingTraining = 5;//课外阅读拓展模块
    public static final int ChineseStoryRead = 6;//美国和中国整篇朗读
    public static final int ChineseStoryReadHomeWork = 7;//美国和中国作业整篇朗读

    /**
     * Read from the arguments in init before anything else uses it; every switch in this class
     * branches on it.
     */
    private int type;
    private LoadingDialog loadingDialog;
    private TextColorQuestionDialog textColorQuestionDialog;
    /**
     * Index into the current sentence's eng_sound_url list. Together with count it selects the
     * clip that is playing, and the completion listener resets it to 0 when a sentence's clips run
     * out.
     */
    int sentenceChileCount = 0;
    /**
     * havePlay becomes true once the first clip has been prepared and started, so a later tap
     * resumes playback instead of starting again. isReplayVoice is set when playRecord interrupts
     * the original audio, so the next playVoice seeks back and requests the current clip again.
     */
    private boolean havePlay = false, isReplayVoice, isHomeWorkUpload = false;
    /**
     * Shared by every playback path. DownLoading blocks play and record taps, while Preparing and
     * Playing gate the prepared and completion listeners so that late callbacks are ignored.
     */
    private int voiceState = VoiceState.Idle;
    /**
     * Index of the sentence whose clips are playing. It goes back to 0 after the last sentence
     * finishes.
     */
    private int count = 0;

    /**
     * Set by getModuleId(type) in init and passed as ModuleControlHelper.canUseFunction(moduleId,
     * 2), which chooses between the full score view and the limited one.
     */
    int moduleId;
    // 录音位置
    String mPath;
    // 直接获取整段原文文本
    String enText;

    /* 上次播放的位置 */
    private int playProgress;
    /* 角色名在原文中的位置 */
    List<Point> pointList;
    /* 用于传递评测 */
    private String refText;
    /**
     * The passage from the arguments. It supplies the sentences, scores and sound paths, and the
     * upload callbacks write the uploaded my_sound_url back onto it.
     */
    PhaseCompat phaseCompat;

    /**
     * Only read in startRecord, which cancels it and clears it when a running recording is
     * stopped.
     */
    Timer timer;

    // 起始时间
    private long startTime = 0;

    /**
     * Puts the type, the showRecord flag and the passage into the arguments, keying the passage by
     * PhaseCompat's simple class name; init reads the same keys back.
     */
    public static EntiretyReadAloudFragment newInstance(int type, boolean isShowRecord, PhaseCompat phaseCompat) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("showRecord", isShowRecord);
        args.putParcelable(PhaseCompat.class.getSimpleName(), phaseCompat);
        EntiretyReadAloudFragment fragment = new EntiretyReadAloudFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 美国和中国版
     */
    public static boolean start(AppCompatActivity activity, int containerViewId, boolean isReplace,
                                boolean isBack, int type, boolean isShowRecord, PhaseCompat phase) {
        // Same as the full overload, with no callback for the result screen's answer.
        return start(activity, containerViewId, isReplace, isBack, type, isShowRecord, phase, null);
    }

    /**
     * 美国和中国版
     */
    public static boolean start(AppCompatActivity activity, int containerViewId, boolean isReplace,
                                boolean isBack, int type, boolean isShowRecord, PhaseCompat phase,
                                ActivityResultCallback<ActivityResult> callback) {
        // Without isShowRecord the fragment is added and true is returned. With it, a module
        // lacking function 2 opens the limited result page and returns false; a module that has
        // function 2 and stored scoring JSON opens ReviewResultActivity and returns false.
        // Anything else falls through and adds the fragment.
        int module = getModuleId(type);
        if (isShowRecord) {
            if (!ModuleControlHelper.canUseFunction(module, 2)) {
                // For homework the time comes from the homework submit answer; for other types -1
                // is passed.
                long spendTime = isHomework(type) ? HomeWorkHelper.getSubmitAnswer().timeConsumingTotal : -1;
                new BaseExerciseResultActivity.Builder().setModule_2(module)
                        .setBtnBackText("练习结果")
                        .setExerciseName(phase.title != null && !phase.title.isEmpty() ?
                                phase.title.get(0).eng_text : "练习结果")
                        .setTotalScore(100)
                        .setUserScore(phase.getScore())
                        .setAnswerTime(spendTime)
                        .setIsHomeWork(isHomework(type))
                        .start(activity, result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data1 = result.getData();
                                if (null != data1) {
                                    String resultDetailCode = data1.getStringExtra("result_message");
                                    if (null == resultDetailCode) return;
                                    // Viewing the analysis adds the fragment with showRecord true
                                    // so that the earlier score is displayed. The caller's
                                    // callback is only notified on this path.
                                    if (resultDetailCode.equals("View Analysis button clicked")) {// 查看解析
                                        FragmentHelper.addToView(activity, containerViewId, isReplace,
                                                isBack, newInstance(type, true, phase));
                                        if (callback != null) callback.onActivityResult(result);
                                    } else if (resultDetailCode.equals("Back button clicked")) {
                                        // Back closes the activity only for homework types; for
                                        // other types nothing happens.
                                        if (isHomework(type)) activity.onBackPressed();
                                    }
                                }
                            }
                        });
                return false;
            } else {
                try {
                    // ReviewResultActivity is only used when stored scoring JSON exists; with an
                    // empty string control falls through to a plain add.
                    if (TextUtil.isNotEmpty(phase.mJSONObjectStr)) {
                        ReviewResultActivity.start(activity, 4, isHomework(type),
                                result -> {
                                    if (result.getResultCode() == Activity.RESULT_OK) {
                                        Intent data = result.getData();
                                        if (null == data) return;
                                        String code = data.getStringExtra("result_message");
                                        if (code == null) return;
                                        // "one_more_time" adds a fresh fragment with showRecord
                                        // false, so no score is shown and the student can record
                                        // again.
                                        if (code.equals("one_more_time")) {
                                            FragmentHelper.addToView(activity, containerViewId, isReplace,
                                                    isBack, newInstance(type, false, phase));
                                            if (callback != null) callback.onActivityResult(result);
                                        } else if (code.equals("back")) {
                                            if (isHomework(type)) activity.onBackPressed();
                                        }
                                    }
                                },
                                new ReviewResultActivity.ReviewResult(phase));
                        return false;
                    }
                } catch (Exception e) {
                    // The exception is only logged, and control continues to the plain add below.
                    Logger.e(e, "EntiretyReadAloudFragment start");
                }
            }
        }
        // Reached when no result screen was opened: either showRecord was false, or no scoring
        // JSON was stored, or opening the review screen threw.
        FragmentHelper.addToView(activity, containerViewId, isReplace,
                isBack, newInstance(type, isShowRecord, phase));
        return true;
    }

    /**
     * One pass over the sentences builds three texts. The first is the English display text, the
     * second is the Chinese display text, and the third is refStr, the plain English sent to the
     * scoring engine with role names removed where detected. pointList collects the role-name
     * ranges as offsets into the English text so that getChangeNameSpannable can bold them later.
     */
    private void handleRoleNameNew() {
        StringBuilder refStr = new StringBuilder();//评测
        SpannableStringBuilder enStringBuilder;//英文原文
        SpannableStringBuilder cnStringBuilder;    //中文原文
        // Unit and story passages start flush left. Every other type starts both texts with two
        // tabs, and those tabs shift all later offsets by 2.
        switch (type) {
            case UnitPhaseRead:
            case UnitPhaseHomework:
            case ChineseStoryRead:
            case ChineseStoryReadHomeWork:
                enStringBuilder = new SpannableStringBuilder();
                cnStringBuilder = new SpannableStringBuilder();
                break;
            default:
                enStringBuilder = new SpannableStringBuilder("\t\t");
                cnStringBuilder = new SpannableStringBuilder("\t\t");
                break;
        }
        // Paragraph marker compared against each sentence to find paragraph starts; it starts as
        // "1" before the first sentence.
        String phaseId = "1";
        // A fresh list on each build, so offsets from an earlier text never mix with the new one.
        pointList = new ArrayList<>();

        List<SentenceCompat> sentences = phaseCompat.getSentences();
        for (int i = 0; i < sentences.size(); i++) {
            SentenceCompat sentenceCompat = sentences.get(i);
            // Offset where this sentence begins in the whole English text. Role-name points are
            // stored relative to it, so they include the leading tabs and all earlier sentences.
            int startPoint = enStringBuilder.length();//记录段落起点

            // 这里先判断单句的角色名，如果有角色名，则加名字
            String engStr = TextUtil.isNotEmpty(sentenceCompat.role_eng)
                    ? sentenceCompat.role_eng + ": " + sentenceCompat.getEng_text()
                    : sentenceCompat.getEng_text();
            // 有这个角色名字先处理特殊空格，使用普通空格
            engStr = handleEngText(engStr);
            switch (type) {
                case UnitPhaseRead:
                case UnitPhaseHomework:
                case ChineseStoryRead:
                case ChineseStoryReadHomeWork:
                    // In data_version 0 the role name is found inside the text by
                    // TextUtil.getNameLength; in other versions it comes from the role_eng field.
                    if (phaseCompat.data_version == 0) {
                        int nameLength = TextUtil.getNameLength(engStr);
                        if (nameLength > 0) {
                            // phaseId holds the previous sentence's phase_id (or "1" before the
                            // first sentence), so a point is recorded only when a sentence opens a
                            // new paragraph.
                            if (!sentenceCompat.getPhase_id().equals(phaseId)) {//只有段落的第一句记录角色名的位置
                                // Example: a sentence starting at offset 10 with nameLength 5
                                // gives Point(10, 14). This range is then used directly as the
                                // span start and end.
                                Point point = new Point(startPoint, startPoint + nameLength - 1);
                                pointList.add(point);
                            }
                            // The scoring text drops the first nameLength characters and trims, so
                            // the engine only receives the spoken words.
                            refStr.append(engStr.substring(nameLength).trim()).append(" ");
                        } else {
                            refStr.append(sentenceCompat.getEng_text()).append(" ");
                        }
                    } else {
                        // The scoring text uses the raw eng_text, which has no role prefix in this
                        // branch.
                        refStr.append(sentenceCompat.getEng_text()).append(" ");
                        if (TextUtil.isNotEmpty(sentenceCompat.role_eng)) {
                            // 角色名，这里加个冒号和空格
                            Point point = new Point(startPoint, startPoint + sentenceCompat.role_eng.length() + 2);
                            pointList.add(point);
                        }
                    }
                    break;
                case ReadingTraining:
                    // Reading-training passages carry the name at the end of the sentence.
                    // Example: startPoint 20, a 30-character engStr and nameLength 6 give
                    // Point(44, 50), and those last 6 characters are cut from the scoring text.
                    int nameLength = TextUtil.getNameLengthForEnd(engStr);
                    if (nameLength > 0) {//有角色名，改变配色
                        int obj = startPoint + engStr.length();//记录句尾的位置
                        Point point = new Point(obj - nameLength, obj);
                        pointList.add(point);
                        refStr.append(engStr.substring(0, engStr.length() - nameLength).trim()).append(" ");
                    } else {
                        refStr.append(sentenceCompat.getEng_text()).append(" ");
                    }
                    break;
                default:
                    // Extracurricular types keep the raw eng_text for scoring and record no
                    // role-name points.
                    refStr.append(sentenceCompat.getEng_text()).append(" ");
                    break;
            }
            // The display text gets the normalized sentence, with a separating space unless the
            // sentence already ends in one. This keeps later sentence offsets aligned with
            // startPoint.
            enStringBuilder.append(TextUtil.replaceSpecialSpaces(engStr));
            if (!TextUtil.endWithSpaces(engStr))
                enStringBuilder.append(" ");
            // A Chinese role prefix is only added for data_version 1, mirroring the English
            // role_eng prefix.
            if (phaseCompat.data_version == 1) {
                if (TextUtil.isNotEmpty(sentenceCompat.role_chn))
                    cnStringBuilder.append(sentenceCompat.role_chn + ": ");
            }
            if (TextUtil.isNotEmpty(sentenceCompat.getChn_text()))
                cnStringBuilder.append(sentenceCompat.getChn_text());

            // 这里再取反过来，如果phase_id变化，说明新的段落开始
            if (phaseCompat.data_version == 1) {
                // In data_version 1 a break is added whenever the sentence id differs from the
                // stored phaseId, and phaseId then takes this sentence's phase_id.
                if (!sentenceCompat.getId().equals(phaseId)) {// 插入空白段落
                    phaseId = sentenceCompat.getPhase_id();

                    // Two newlines form a blank line, and the half-size span on just those two
                    // characters makes the gap between paragraphs shorter than a full line.
                    enStringBuilder.append("\n\n");
                    cnStringBuilder.append("\n\n");
                    enStringBuilder.setSpan(new RelativeSizeSpan(0.5f),//设置空行字体的比例
                            enStringBuilder.length() - 2, enStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cnStringBuilder.setSpan(new RelativeSizeSpan(0.5f),//设置空行字体的比例
                            cnStringBuilder.length() - 2, cnStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Extracurricular types indent each new paragraph with two tabs, matching the
                    // indent given to the first paragraph.
                    switch (type) {
                        case ExtracurricularRead:
                        case ExtracurricularReadHomeWork:
                            enStringBuilder.append("\t\t");
                            cnStringBuilder.append("\t\t");
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // phaseId starts as "1" and then follows each sentence's phase_id. A sentence whose
                // next sentence has another phase_id ends its paragraph, so the blank line comes
                // after it and the next paragraph's first sentence opens the new paragraph.
                phaseId = sentenceCompat.getPhase_id();
                // The i + 1 bound means no blank line ever follows the last sentence.
                if (i + 1 < sentences.size() && !sentences.get(i + 1).getPhase_id().equals(phaseId)) {// 插入空白段落

                    enStringBuilder.append("\n\n");
                    cnStringBuilder.append("\n\n");
                    enStringBuilder.setSpan(new RelativeSizeSpan(0.5f),//设置空行字体的比例
                            enStringBuilder.length() - 2, enStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cnStringBuilder.setSpan(new RelativeSizeSpan(0.5f),//设置空行字体的比例
                            cnStringBuilder.length() - 2, cnStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    switch (type) {
                        case ExtracurricularRead:
                        case ExtracurricularReadHomeWork:
                            enStringBuilder.append("\t\t");
                            cnStringBuilder.append("\t\t");
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // enText keeps the characters without spans, so callers can rebuild styled text from it;
        // pointList offsets stay valid because the characters are the same.
        enText = enStringBuilder.toString();
        refText = refStr.toString();

        // The Chinese text has no role spans, so only the English view goes through
        // getChangeNameSpannable.
        binding.enText.setText(getChangeNameSpannable(enStringBuilder));
        binding.cnText.setText(cnStringBuilder);
    }

    /**
     * Static so that the same space normalization is used for building the text and for matching a
     * sentence when playVoice highlights it.
     */
    public static String handleEngText(String engStr) {
        return TextUtil.replaceSpecialSpaces(engStr);
    }

    /**
     * Maps 1 and 4 to 9, 2 and 3 to 2, and 6 and 7 to 29. Type 5 and any unknown code give -1.
     */
    public static int getModuleId(int type) {
        int module;
        switch (type) {
            case ExtracurricularRead:
            case ExtracurricularReadHomeWork:
                module = 9;
                break;
            case UnitPhaseRead:
            case UnitPhaseHomework:
                module = 2;
                break;
            case ChineseStoryRead:
            case ChineseStoryReadHomeWork:
                module = 29;
                break;
            case ReadingTraining:
            default:
                module = -1;
        }
        return module;
    }

    /**
     * True for codes 3, 4 and 7, the three homework variants.
     */
    public static boolean isHomework(int type) {
        return type == UnitPhaseHomework || type == ExtracurricularReadHomeWork || type == ChineseStoryReadHomeWork;
    }

    @Override
    public FragmentEntiretyReadAloudBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentEntiretyReadAloudBinding.inflate(inflater, container, false);
    }

    /**
     * The arguments must be read before handleRoleNameNew runs, because it needs both type and
     * phaseCompat.
     */
    @Override
    public void init(final LayoutInflater inflater, final View rootView, final Bundle savedInstanceState) {
        // MediaPlayerManger is a shared instance, so listeners left by an earlier screen are
        // cleared before this fragment adds its own.
        MediaPlayerManger.getInstance().removeAllListener();
        count = 0;
        havePlay = false;
        enText = "";
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            moduleId = getModuleId(type);
            phaseCompat = getArguments().getParcelable(PhaseCompat.class.getSimpleName());
            handleRoleNameNew();
            // A score of -1 means the passage has not been scored, so the score area stays hidden
            // even when showRecord is set.
            if (getArguments().getBoolean("showRecord")
                    && phaseCompat.getScore() != -1) {
                binding.myView.setVisibility(View.VISIBLE);
                binding.myText.setVisibility(View.VISIBLE);
                Spannable spannable;
                // With function 2 the English text is coloured per word by score through
                // getScoreColorSpannable, and the role names are bolded on top of that colouring.
                if (ModuleControlHelper.canUseFunction(moduleId, 2)) {
                    spannable = getChangeNameSpannable(phaseCompat.getScoreColorSpannable(enText, pointList));
                } else {
                    spannable = getChangeNameSpannable(enText);
                }
                binding.enText.setText(spannable);
                showScoreView(phaseCompat.getScore(), phaseCompat.getComplete_score(), phaseCompat.getAccuracy_score(), phaseCompat.getFluency_score());
                // For homework a past score is shown without the record button or tip, so the
                // answer cannot be recorded again from this view.
                if (type == UnitPhaseHomework || type == ExtracurricularReadHomeWork || type == ChineseStoryReadHomeWork) {
                    binding.progressRecord.setVisibility(View.GONE);
                    binding.soundTips.setVisibility(View.GONE);
                }
            } else {
                binding.scoreView.setVisibility(View.GONE);
                binding.myView.setVisibility(View.GONE);
                binding.myText.setVisibility(View.GONE);
            }
        }
        // The submit button starts hidden on every init.
        binding.btnHomeworkSubmit.setVisibility(View.GONE);
        // The back button shows the first title's English text, or a fixed label when there is no
        // title.
        binding.buttonBack.setText(phaseCompat.title != null && !phaseCompat.title.isEmpty() ? phaseCompat.title.get(0).eng_text : "整篇朗读");
        binding.btnHomeworkSubmit.setOnClickListener(this);
        binding.buttonBack.setOnClickListener(this);
        binding.iconShowCn.setOnClickListener(this);
        binding.voiceView.setOnClickListener(this);
        binding.iconQuestion.setOnClickListener(this);
        binding.progressRecord.setOnClickListener(this);
        binding.myView.setOnClickListener(this);
        // The start of the timing used for homework time-consumed and for the reading-training
        // duration. It is measured from init, not from the start of recording.
        startTime = System.currentTimeMillis();
        // A tap on a word in the English text opens the dictionary lookup for that word.
        binding.enText.setOnTouchListener(new TouchTextHandler(new GetTouchTextListener() {
            @Override
            public void onWordClicked(String word) {
                BaseApplication.getInstance().jumpToSearchWord(requireContext(), word);
            }
        }));
    }

    /**
     * Both players are paused, and voiceState becomes Pause, so the next playVoice tap resumes
     * where playback stopped. A recording in progress is left untouched.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (RBPlayerUtil.getInstance().isPlaying()) {
            voiceState = VoiceState.Pause;
            RBPlayerUtil.getInstance().pause();
            binding.voiceTip.setText("继续");
            binding.iconVoice.setBackground(getResources().getDrawable(R.mipmap.row_voice));
        }
        if (MediaPlayerManger.getInstance().isPlaying()) {
            MediaPlayerManger.getInstance().pause();
            binding.progressMy.pause();
        }
    }

    @Override
    public void onClick(View v) {
        // The same one-second window applies to every button in this handler, because the key is
        // always TAG.
        if (SettingsApp.getInstance().isFastClick(TAG, 1000))
            return;
        switch (v.getId()) {
            case R.id.progress_record:
                // Recording needs microphone permission; if it is denied, a tip dialog is shown
                // and no recording starts.
                PermissionUtils.requestRecordPermission(getActivity(), (allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startRecord();
                    } else {
                        PermissionUtils.createTipsDialog(getActivity(),
                                "麦克风授权告知",
                                "小郎英语听说需要访问您的麦克风权限进行录音测评,请先打开录音权限。");
                    }
                });
                break;
            case R.id.voice_view:
                playVoice();
                break;
            case R.id.my_view:
                playRecord();
                break;
            case R.id.btn_homework_submit:
                // Submitting requires a network connection and a finished recording. The loading
                // dialog cannot be cancelled and stays up until the upload path dismisses it.
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络未连接，请连接网络后再试");
                    return;
                } else if (SingEngineUtils.getInstance().isRecording()) {
                    ToastUtil.showShortTip("请结束录音后再提交");
                    return;
                }
                loadingDialog = new LoadingDialog(requireActivity());
                loadingDialog.setCancelable(false);
                loadingDialog.setTitle("提交中，请稍后");
                loadingDialog.show();
                loadingDialog.upDateProcess(-1);
                // Unit and story homework go through uploadHomework, and extracurricular homework
                // goes through uploadEntiretyReadHomeWork. All other types go through
                // upLoadRecord. The elapsed time is measured from startTime.
                switch (type) {
                    case UnitPhaseHomework:
                    case ChineseStoryReadHomeWork:
                        uploadHomework(phaseCompat, System.currentTimeMillis() - startTime);
                        break;
                    case ExtracurricularReadHomeWork:
                        uploadEntiretyReadHomeWork(phaseCompat, System.currentTimeMillis() - startTime);
                        break;
                    default:
                        upLoadRecord(phaseCompat);
                }
                // The record and submit controls are hidden straight away. The homework paths show
                // them again through uploadHomeworkViewChange(false) when an upload fails.
                binding.progressRecord.setVisibility(View.GONE);
                binding.soundTips.setVisibility(View.GONE);
                binding.btnHomeworkSubmit.setVisibility(View.GONE);
                break;
            case R.id.icon_show_cn:
                if (binding.cnText.getVisibility() == View.VISIBLE) {
                    binding.cnText.setVisibility(View.GONE);
                    binding.iconShowCn.setBackground(getResources().getDrawable(R.mipmap.icon_en));
                } else {
                    binding.cnText.setVisibility(View.VISIBLE);
                    binding.iconShowCn.setBackground(getResources().getDrawable(R.mipmap.icon_cn));
                    // The scroll is posted so it runs after the now-visible Chinese text has been
                    // laid out and its top position is known.
                    binding.scrollView.post(() -> binding.scrollView.smoothScrollTo(0, binding.cnText.getTop()));
                }
                break;
            case R.id.icon_question:
                // The help dialog is created on first use and reused afterwards.
                if (textColorQuestionDialog == null)
                    textColorQuestionDialog = new TextColorQuestionDialog(requireContext());
                textColorQuestionDialog.show();
                break;
            case R.id.button_back:
                // Going back is requested from SentenceSpeakActivity through an EventBus message
                // rather than by popping the fragment here.
                EventMessage em = new EventMessage(SentenceSpeakActivity.TAG);
                em.code = SentenceSpeakActivity.BACK_VIEW;
                EventBus.getDefault().post(em);
                break;
        }
    }

    /**
     * Plays the student's own recording through MediaPlayerManger. It refuses while audio is
     * downloading or while recording, and it pauses the original audio first so the two never
     * overlap.
     */
    private void playRecord() {
        if (voiceState == VoiceState.DownLoading) {
            ToastUtil.showShortTip("资源加载中，请稍后");
            return;
        }
        if (SingEngineUtils.getInstance().isRecording()) {
            ToastUtil.showShortTip("录音中，请稍后");
            return;
        }

        if (RBPlayerUtil.getInstance().isPlaying()) {
            voiceState = VoiceState.Pause;
            RBPlayerUtil.getInstance().pause();
            binding.voiceTip.setText("继续");
            binding.iconVoice.setBackground(getResources().getDrawable(R.mipmap.row_voice));
        }
        // If the original audio had been started, its position is saved and isReplayVoice is set,
        // so the next playVoice request picks up the current clip again.
        if (havePlay) {
            playProgress = RBPlayerUtil.getInstance().getCurrentPosition();
            isReplayVoice = true;
        }

        // A single button toggles playback: playing means pause, a paused state means resume, and
        // anything else starts a new playback.
        if (MediaPlayerManger.getInstance().isPlaying()) {
            MediaPlayerManger.getInstance().pause();
            binding.progressMy.pause();
        } else if (MediaPlayerManger.STATE == MediaPlayerManger.PAUSE) {
            MediaPlayerManger.getInstance().resume();
            binding.progressMy.resume();
        } else {
            // The path is chosen in order: mPath first, then the uploaded my_sound_url, then the
            // local my_sound_path. If none is set, a toast reports that no audio was found.
            String path = null;
            if (TextUtil.isEmpty(mPath)) {
                if (TextUtil.isNotEmpty(phaseCompat.getMy_sound_url())) {
                    path = phaseCompat.getMy_sound_url();
                } else if (TextUtil.isNotEmpty(phaseCompat.getMy_sound_path())) {
                    path = phaseCompat.getMy_sound_path();
                }
            } else {
                path = mPath;
            }
            if (TextUtil.isNotEmpty(path)) {
                MediaPlayerManger.getInstance().setOnMediaPlayerListener(this);
                MediaPlayerManger.getInstance().play(path, true, 0);
            } else {
                ToastUtil.showShortTip("未找到音频");
            }
        }
    }

    /**
     * The same control starts and stops scoring. It pauses whichever player is running, then stops
     * a running recording or starts a new paragraph evaluation.
     */
    private void startRecord() {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showShortTip("网络不可用，请检查网络后再试");
            return;
        }
        if (voiceState == VoiceState.DownLoading) {
            ToastUtil.showShortTip("资源加载中，请稍后");
            return;
        }

        if (RBPlayerUtil.getInstance().isPlaying()) {
            voiceState = VoiceState.Pause;
            RBPlayerUtil.getInstance().pause();
            binding.voiceTip.setText("继续");
            binding.iconVoice.setBackground(getResources().getDrawable(R.mipmap.row_voice));
        } else if (MediaPlayerManger.getInstance().isPlaying()) {
            MediaPlayerManger.getInstance().pause();
            binding.progressMy.pause();
        }

        // Stopping cancels the timer if there is one, stops the engine and resets the record
        // button to its idle look with a "record again" hint.
        if (SingEngineUtils.getInstance().isRecording()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            SingEngineUtils.getInstance().stopRecord();
            binding.progressRecord.setBackground(getResources().getDrawable(R.mipmap.icon_sound));
            binding.progressRecord.clear();
            binding.soundTips.setText("重新跟读");
        } else {
            // A new recording is refused while the previous one is still being evaluated.
            if (SingEngineUtils.getInstance().isTesting()) {
                ToastUtil.showShortTip("评测中，请稍后");
                return;
            }
            // Each attempt gets its own file named by time. Example: type 2 and phase id "15" give
            // a path under the user id, then "2", then "15", ending in the current milliseconds
            // and the engine's audio extension.
            String recordFilePath = SettingsApp.UNIT_MY_SOUND_SAVE_PATH
                    + File.separator + UserInfoHelper.getInstance().getUserId()
                    + File.separator + type
                    + File.separator + phaseCompat.getId() + File.separator + System.currentTimeMillis()
                    + "." + RBSingEngine.getAudioType().getValue();
            SingEngineUtils.getInstance().setRecordFilePath(recordFilePath);
            // The listener and file path are set before startParagraphReview, so the evaluation
            // result for this recording reaches this fragment. refText, built by
            // handleRoleNameNew, is the reference text.
            SingEngineUtils.getInstance().setOnResultListener(new EntiretyReadAloudResultListener(this, recordFilePath));
            SingEngineUtils.getInstance().startParagraphReview(refText, 100);
        }
    }

    /**
     * 录音下，此播放为原文的句子音
     */
    private void playVoice() {
        // Plays the original clips in order, using count and sentenceChileCount; nothing happens
        // while recording.
        if (SingEngineUtils.getInstance().isRecording())
            return;
        // The student's recording is paused first so that only one audio source plays.
        if (MediaPlayerManger.getInstance().isPlaying()) {
            MediaPlayerManger.getInstance().pause();
            binding.progressMy.pause();
        }
        if (voiceState == VoiceState.DownLoading) {
            ToastUtil.showShortTip("资源加载中，请稍后");
            return;
        }

        if (RBPlayerUtil.getInstance().isPlaying()) {
            voiceState = VoiceState.Pause;
            RBPlayerUtil.getInstance().pause();
            binding.voiceTip.setText("继续");
            binding.iconVoice.setBackground(getResources().getDrawable(R.mipmap.row_voice));
            // On pause the current sentence stays highlighted.
            binding.enText.textColorChange(Color.BLUE, phaseCompat.getSentences().get(count).getEng_text(), false);
        } else {
            if (havePlay) {
                // After playRecord has interrupted playback, the player seeks to the saved
                // position and the current clip is requested again. playSentenceVoice sets
                // Preparing so the prepared listener starts it.
                if (isReplayVoice) {
                    isReplayVoice = false;
                    RBPlayerUtil.getInstance().seekTo(playProgress);
                    playSentenceVoice(phaseCompat.getSentences().get(count).getEng_sound_url().get(sentenceChileCount));
                } else {
                    voiceState = VoiceState.Playing;
                    RBPlayerUtil.getInstance().resume();
                }
                binding.voiceTip.setText("暂停");
                binding.iconVoice.setBackground(getResources().getDrawable(R.mipmap.playing_small));
                binding.enText.textColorChange(Color.BLUE, phaseCompat.getSentences().get(count).getEng_text(), false);
            } else {
                binding.voiceTip.setText("暂停");
                binding.iconVoice.setBackground(getResources().getDrawable(R.mipmap.playing_small));
                // The lists are checked before indexing with count and sentenceChileCount. Missing
                // data shows an error toast and nothing plays.
                if (phaseCompat.getSentences() != null && !phaseCompat.getSentences().isEmpty()
                        && phaseCompat.getSentences().get(count) != null
                        && phaseCompat.getSentences().get(count).getEng_sound_url() != null
                        && !phaseCompat.getSentences().get(count).getEng_sound_url().isEmpty()) {
                    playSentenceVoice(phaseCompat.getSentences().get(count).getEng_sound_url().get(sentenceChileCount));//播放整段句子
                } else {
                    ToastUtil.showShortTip("数据错误");
                }
                // These listeners are only registered on a fresh start (havePlay false) and stay
                // on the player for later clips. A prepare that arrives while recording, or after
                // voiceState has left Preparing, is ignored.
                RBPlayerUtil.getInstance().setOnPreparedListener(mp -> {
                    if (SingEngineUtils.getInstance().isRecording() || voiceState != VoiceState.Preparing)
                        return;
                    voiceState = VoiceState.Playing;
                    mp.start();
                    havePlay = true;
                    // 准备好了就执行，点击原句未播放完，点击暂停，点击再播放重新准备好了，再刷新高亮会有问题
                    if (sentenceChileCount >= 1)
                        return;
                    // 高亮显示
                    String curenctStr = handleEngText(phaseCompat.getSentences().get(count).getEng_text());
                    // Only the first clip of a sentence sets the highlight; later clips of the
                    // same sentence keep it.
                    binding.enText.textColorChange(Color.BLUE, curenctStr, false);
                });
                // Example: sentence 0 has two clips. After clip 0, sentenceChileCount becomes 1
                // and clip 1 plays. After clip 1, 2 >= 2 moves count to 1 and resets
                // sentenceChileCount to 0. Once count passes the last sentence, everything returns
                // to Idle and the highlight is cleared.
                RBPlayerUtil.getInstance().setOnCompletionListener(mp -> {
                    // No context means the fragment is no longer attached, so playback does not
                    // advance.
                    if (getContext() == null)
                        return;
                    if (SingEngineUtils.getInstance().isRecording() || voiceState != VoiceState.Playing)
                        return;
                    // 一句有多段语音时，依次播放
                    sentenceChileCount++;
                    if (sentenceChileCount >= phaseCompat.getSentences().get(count).getEng_sound_url().size()) {
                        count++;
                        sentenceChileCount = 0;
                    }
                    if (count >= phaseCompat.getSentences().size()) {
                        voiceState = VoiceState.Idle;
                        count = 0;
                        havePlay = false;
                        binding.voiceTip.setText("原声");
                        binding.iconVoice.setBackground(getResources().getDrawable(R.mipmap.row_voice));
                        binding.enText.cleanColor();
                    } else {
                        if (phaseCompat.getSentences() != null && !phaseCompat.getSentences().isEmpty()
                                && phaseCompat.getSentences().get(count) != null
                                && phaseCompat.getSentences().get(count).getEng_sound_url() != null
                                && !phaseCompat.getSentences().get(count).getEng_sound_url().isEmpty()) {
                            playSentenceVoice(phaseCompat.getSentences().get(count).getEng_sound_url().get(sentenceChileCount));//播放整段句子
                        } else {
                            voiceState = VoiceState.Idle;
                            ToastUtil.showShortTip("数据错误");
                        }
                    }
                });
            }
        }
    }

    /**
     * Every non-homework type shares the same recording upload, handled in
     * uploadExtracurricularReadRecord.
     */
    private void upLoadRecord(PhaseCompat phaseCompat) {
        uploadExtracurricularReadRecord(phaseCompat);
    }


    private void uploadExtracurricularReadRecord(PhaseCompat phaseCompat) {//上传录音
        // Uploads the local recording file. On success the file URL is stored on the passage, and
        // the record upload is then chosen by type: 1 goes to uploadAnswer, 2 and 6 go to
        // uploadPhaseRecord, and 5 goes to uploadReadingTrainingRecord. Other types upload no
        // record.
        MyRetrofit.getInstance().uploadFile(phaseCompat.my_sound_path, new Subscriber<BackData<FileUrl>>() {
            @Override
            public void onCompleted() {
                // For unit and story types, completion also saves the passage as a local speak
                // record.
                if (type == UnitPhaseRead || type == ChineseStoryRead) {
                    SpeakRecordHelper.insertPhaseSpeakRecord(phaseCompat.toUnitPhaseSpeakRecord());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showLongTip("录音文件上传错误");
            }

            @Override
            public void onNext(BackData<FileUrl> fileUrlBackData) {
                // A non-zero errno is reported in a toast and logged, and no record upload
                // follows.
                if (fileUrlBackData.getErrno() == 0) {
                    phaseCompat.my_sound_url = fileUrlBackData.getData().getFile_url();
                    switch (type) {
                        case ExtracurricularRead:
                            uploadAnswer(phaseCompat);
                            break;
                        case UnitPhaseRead:
                        case ChineseStoryRead:
                            uploadPhaseRecord(phaseCompat);
                            break;
                        case ReadingTraining:
                            uploadReadingTrainingRecord(phaseCompat);
                            break;
                    }
                } else {
                    ToastUtil.showLongTip("录音文件上传失败," + fileUrlBackData.getErrmsg());
                    Logger.i(TAG + "onNext: uploadFile  " + fileUrlBackData.getErrno()
                            + "  " + fileUrlBackData.getErrmsg());
                }
            }
        });
    }

    /**
     * A deferred action set by a result-screen callback. handleEventOnMain runs it once, when an
     * EventMessage tagged TAG arrives on the main thread, and then clears it.
     */
    private Runnable mOnActivityResultTask;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMain(EventMessage em) {
        // Messages with any other tag are ignored.
        if (!TAG.equals(em.tag)) return;
        if (null != mOnActivityResultTask) {
            mOnActivityResultTask.run();
            mOnActivityResultTask = null;
        }
    }

    //检测是否要进入结果页
    private void checkToExerciseResult(long exercise_id) {
        // The loading dialog is dismissed through an event, so this works whichever upload path
        // led here.
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        // 点评，获取单个音素，上传大数据
        if (exercise_id >= 0) {
            try {
                JSONArray array = new JSONArray(phaseCompat.mJSONObjectStr);
                String result = array.getString(0);

                if (isHomework(type)) {
                    DataStatisticsApi.uploadPhonemeByHomework(type == ExtracurricularReadHomeWork ? 7 : type == UnitPhaseHomework || type == ChineseStoryReadHomeWork ? 3 : 0,
                            HomeWorkHelper.ebag_homeworkId, HomeWorkHelper.ebag_resId, phaseCompat.getScore() * 10, result);
                } else if (type == ExtracurricularRead) {
                    DataStatisticsApi.uploadPhonemeByExercise(3, exercise_id, result);
                } else if (type == UnitPhaseRead || type == ChineseStoryRead) {
                    DataStatisticsApi.uploadPhonemeByExercise(2, exercise_id, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without function 2 the limited result page opens. The answer time is only passed for the
        // three homework types.
        if (!ModuleControlHelper.canUseFunction(moduleId, 2)) {
            BaseExerciseResultActivity.Builder builder = new BaseExerciseResultActivity.Builder().setModule_2(moduleId)
                    .setBtnBackText("练习结果")
                    .setExerciseName(phaseCompat.title != null && !phaseCompat.title.isEmpty() ?
                            phaseCompat.title.get(0).eng_text : "练习结果")
                    .setTotalScore(100)
                    .setUserScore(phaseCompat.getScore())
                    .setIsHomeWork(isHomework(type));
            switch (type) {
                case UnitPhaseHomework:
                case ExtracurricularReadHomeWork:
                case ChineseStoryReadHomeWork:
                    builder.setAnswerTime(System.currentTimeMillis() - startTime);
                    break;
            }
            builder.start((AppCompatActivity) requireActivity(), result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data1 = result.getData();
                            if (null != data1) {
                                // "View Analysis" keeps the student in this fragment and redraws
                                // the English text and the score panel.
                                if (Objects.equals(data1.getStringExtra("result_message"),
                                        "View Analysis button clicked")) {
                                    Spannable spannable;
                                    if (ModuleControlHelper.canUseFunction(moduleId, 2)) {
                                        spannable = getChangeNameSpannable(phaseCompat.getScoreColorSpannable(enText, pointList));
                                    } else {
                                        spannable = getChangeNameSpannable(enText);
                                    }
                                    binding.enText.setText(spannable);
                                    showScoreView(phaseCompat.getScore(), phaseCompat.getComplete_score(), phaseCompat.getAccuracy_score(), phaseCompat.getFluency_score());
                                } else {
                                    // Any other reply defers the back navigation into
                                    // mOnActivityResultTask instead of posting it at once.
                                    mOnActivityResultTask = () -> {
                                        EventMessage em = new EventMessage(SentenceSpeakActivity.TAG);
                                        em.code = SentenceSpeakActivity.BACK_VIEW;
                                        EventBus.getDefault().post(em);
                                    };
                                }
                            }
                        }
                    }
            );
        } else {
            try {
                // Without the binding check, "one_more_time" does nothing. With it, the view is
                // reset for a new attempt: plain text, bottom background level 0, score and
                // playback hidden, and the record controls shown again. "back" defers navigation
                // like the branch above.
                ReviewResultActivity.start((AppCompatActivity) requireActivity(), 4,
                        isHomework(type),
                        result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                if (null == data) return;
                                String code = data.getStringExtra("result_message");
                                if (code == null) return;
                                if (code.equals("back")) {
                                    mOnActivityResultTask = () -> {
                                        EventMessage em = new EventMessage(SentenceSpeakActivity.TAG);
                                        em.code = SentenceSpeakActivity.BACK_VIEW;
                                        EventBus.getDefault().post(em);
                                    };
                                } else if (code.equals("one_more_time") && binding != null) {
                                    Spannable spannable = getChangeNameSpannable(enText);
                                    binding.bottomView.getBackground().setLevel(0);
                                    binding.enText.setText(spannable);
                                    binding.scoreView.setVisibility(View.GONE);
                                    binding.myView.setVisibility(View.GONE);
                                    binding.myText.setVisibility(View.GONE);
                                    binding.progressRecord.setVisibility(View.VISIBLE);
                                    binding.soundTips.setVisibility(View.VISIBLE);
                                }
                            }
                        },
                        new ReviewResultActivity.ReviewResult(phaseCompat));
            } catch (Exception e) {
                // A failure to open the review screen is logged and its message shown in a toast.
                Logger.e(e, "checkToExerciseResult");
                ToastUtil.showShortTip(e.getMessage());
            }
        }
    }

    //课外阅读拓展
    private void uploadReadingTrainingRecord(PhaseCompat phaseCompat) {
        // The duration counts from init. The local study record is found by user id and the
        // numeric article id, or created new; a non-numeric id makes parseLong throw.
        long endTime = System.currentTimeMillis();
        Gson gsonSub = new Gson();
        long duration = endTime - startTime;
        ArticleStudyRecord record = ArticleStudyRecordHelper.getInstance().get(UserInfoHelper.getInstance().getUserId(),
                Long.parseLong(phaseCompat.id));
        if (record == null) {
            record = new ArticleStudyRecord();
        }
        SpeakRecord speakRecord;
        // An existing detail JSON is parsed, so the other parts of the SpeakRecord survive and
        // only the whole-passage entry is replaced.
        if (TextUtil.isNotEmpty(record.detail)) {
            speakRecord = gsonSub.fromJson(record.detail, SpeakRecord.class);
        } else {
            speakRecord = new SpeakRecord();
        }
        SpeakRecordDetail speakRecordDetail = new SpeakRecordDetail();
        speakRecordDetail.setDuration(duration);
        speakRecordDetail.setPhaseCompat(phaseCompat);
        speakRecord.setEntirety(speakRecordDetail);
        record.detail = gsonSub.toJson(speakRecord);

        // The request starts from the signed parameter map and adds the article fields and the
        // merged detail JSON.
        Map<String, Object> map = SpeakRetrofit.getSpeakRecordApiSignature();
        map.put("type", phaseCompat.type);//精读或者泛读
        map.put("topic", record.topic);
        map.put("article_id", phaseCompat.id);
        map.put("duration", duration);
        map.put("detail_data", record.detail);
        // The local record is saved and UpdateRecord is posted before the network call, so local
        // state changes even if the upload fails.
        ArticleStudyRecordHelper
                .getInstance().insert(record);
        EventBus.getDefault().post(new UpdateRecord(new ArticleRecord(record)));
        // The callbacks run on an io thread, which is why the success path posts to the main
        // handler.
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .uploadRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("上传做题记录错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData fileUrlBackData) {
                        if (fileUrlBackData.getErrno() == 0) {
                            // 0 is passed as the exercise id, so checkToExerciseResult still runs
                            // its phoneme step, on the main thread, where the result screen's
                            // fragment is committed.
                            SettingsApp.getInstance().getMainHandler().post(() -> checkToExerciseResult(0L));
                        } else {
                            Logger.i(TAG + "uploadRecord onNext: "
                                    + fileUrlBackData.getErrno() + "  " + fileUrlBackData.getErrmsg());
                            // A non-zero errno is logged and shown in a toast, and no result
                            // screen opens.
                            ToastUtil.showShortTip("上传做题记录失败," + fileUrlBackData.getErrmsg());
                        }
                    }
                });
    }

    //单元整篇朗读作业
    private void uploadHomework(final PhaseCompat phase, long speedTime) {//上传录音
        // Uploads the recording, then builds a homework answer. Scores are multiplied by 10, so a
        // score of 78 becomes 780 against a question score of 1000. On success the homework helper
        // submits the answer.
        MyRetrofit.getInstance().uploadFile(phaseCompat.my_sound_path, new Subscriber<BackData<FileUrl>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                uploadHomeworkViewChange(false);
                ToastUtil.showLongTip("录音文件上传错误");
            }

            @Override
            public void onNext(BackData<FileUrl> fileUrlBackData) {
                if (fileUrlBackData.getErrno() == 0) {
                    phase.my_sound_url = fileUrlBackData.getData().getFile_url();
                    int score = phase.score * 10;
                    final SubmitAnswer submitAnswer = new SubmitAnswer();
                    submitAnswer.timeConsumingTotal = speedTime;
                    submitAnswer.totalScore = score;
                    GeneralHomeWorkResult homeWorkResult = new GeneralHomeWorkResult();
                    // For these two homework types the scores, sound URL and scoring JSON are
                    // copied onto the courseware's detail_data, and that is serialized. If
                    // detail_data is null, no result string is set. Other types serialize the
                    // whole passage.
                    if (HomeWorkHelper.type == -228 || HomeWorkHelper.type == -239) {//课本朗读 或者是 词群朗读
                        SentencesNewCoursewareData coursewareData = HomeWorkHelper.getCoursewareData(SentencesNewCoursewareData.class);
                        if (coursewareData.detail_data != null) {
                            DseUnitSegmentData dseUnitSegmentData = coursewareData.detail_data;
                            dseUnitSegmentData.score = phase.score;
                            dseUnitSegmentData.fluency_score = phase.fluency_score;
                            dseUnitSegmentData.accuracy_score = phase.accuracy_score;
                            dseUnitSegmentData.complete_score = phase.complete_score;
                            dseUnitSegmentData.my_sound_url = phase.my_sound_url;
                            dseUnitSegmentData.mJSONObjectStr = phase.mJSONObjectStr;
                            dseUnitSegmentData.title = coursewareData.name;
                            homeWorkResult.setResult(new Gson().toJson(dseUnitSegmentData));
                        }
                    } else {
                        homeWorkResult.setResult(new Gson().toJson(phase));
                    }
                    homeWorkResult.setQuestionScores(1000);
                    homeWorkResult.setTimeConsuming(speedTime);
                    homeWorkResult.setScore(score);
                    homeWorkResult.setCorrect(0);
                    homeWorkResult.setStudy(2);
                    submitAnswer.result.add(homeWorkResult);
                    HomeWorkHelper.upLoadFinishedAnswer(requireActivity(), submitAnswer, 0, speedTime, new HomeWorkHelper.UploadListener() {
                        @Override
                        public void onFail(String ErrorMsg) {
                            // A failed submit shows the record and submit controls again so the
                            // student can retry.
                            uploadHomeworkViewChange(false);
                            ToastUtil.showShortTip(String.format("提交课件失败：%s！", TextUtil.emptyIfNull(ErrorMsg)));
                        }

                        @Override
                        public void onSuccess(boolean isSeedBack) {
                            // With isSeedBack the screen is left through onBackPressed. Otherwise
                            // the view is updated, completion is announced with
                            // HomeworkAnswerUploadCompleteEvent, and
                            // uploadHomeworkViewChange(true) opens the result screen.
                            if (isSeedBack) {//打开新页面
                                requireActivity().onBackPressed();
                            } else {
                                uploadHomeworkViewChange(true);
                                EventBus.getDefault().post(new HomeworkAnswerUploadCompleteEvent(true));
                            }
                        }
                    });
                } else {
                    uploadHomeworkViewChange(false);
                    ToastUtil.showLongTip("录音文件上传失败," + fileUrlBackData.getErrmsg());
                    Logger.i(TAG + "onNext: uploadFile  " + fileUrlBackData.getErrno() + "  " + fileUrlBackData.getErrmsg());
                }
            }
        });
    }

    //上传作业
    private void uploadEntiretyReadHomeWork(PhaseCompat phaseCompat, long speedTime) {
        // Follows the same sequence as uploadHomework, but the answer is built from an
        // UploadArticleRecord of the passage with the elapsed time and the unscaled score.
        MyRetrofit.getInstance().uploadFile(phaseCompat.my_sound_path, new Subscriber<BackData<FileUrl>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                uploadHomeworkViewChange(false);
                e.printStackTrace();
                ToastUtil.showLongTip("录音文件上传错误");
            }

            @Override
            public void onNext(BackData<FileUrl> fileUrlBackData) {
                if (fileUrlBackData.getErrno() == 0) {
                    phaseCompat.my_sound_url = fileUrlBackData.getData().getFile_url();
                    UploadArticleRecord uploadArticleRecord = new UploadArticleRecord(phaseCompat);
                    GeneralHomeWorkAnswer homeWorkAnswer = uploadArticleRecord.toGeneralHomeWorkAnswer(true, speedTime, phaseCompat.score);
                    HomeWorkHelper.upLoadFinishedAnswer(requireActivity(), homeWorkAnswer, 0, speedTime, new HomeWorkHelper.UploadListener() {
                        @Override
                        public void onFail(String errMsg) {
                            uploadHomeworkViewChange(false);
                            ToastUtil.showShortTip(String.format("提交课件失败：%s！", TextUtil.emptyIfNull(errMsg)));
                        }

                        @Override
                        public void onSuccess(boolean isSeedBack) {
                            if (isSeedBack) {//打开新页面
                                requireActivity().onBackPressed();
                            } else {
                                uploadHomeworkViewChange(true);
                                EventBus.getDefault().post(new HomeworkAnswerUploadCompleteEvent(true));
                            }
                        }
                    });
                } else {
                    // A non-zero errno restores the controls, shows the server message in a toast
                    // and logs it.
                    uploadHomeworkViewChange(false);
                    ToastUtil.showLongTip("录音文件上传失败," + fileUrlBackData.getErrmsg());
                    Logger.i(TAG + "onNext: uploadFile  " + fileUrlBackData.getErrno() + "  " + fileUrlBackData.getErrmsg());
                }
            }
        });
    }

    private void uploadHomeworkViewChange(final boolean success) {
        // Returns quietly once the view or activity is gone, so late network callbacks do not
        // touch a destroyed view.
        if (binding == null || isDetached() || getActivity() == null)
            return;
        requireActivity().runOnUiThread(() -> {
            if (binding == null)
                return;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Success keeps the record and submit controls hidden; failure shows them again. The
            // loading dialog is dismissed in both cases.
            int visibility = success ? View.GONE : View.VISIBLE;
            binding.progressRecord.setVisibility(visibility);
            binding.soundTips.setVisibility(visibility);
            binding.btnHomeworkSubmit.setVisibility(visibility);
        });
        // Only a successful upload goes on to the result screen, passing 0 as the exercise id.
        if (success) {//显示评分结果页
            checkToExerciseResult(0L);
        }
    }

    private void uploadAnswer(PhaseCompat phaseCompat) {
        UploadArticleRecord uploadArticleRecord = new UploadArticleRecord(phaseCompat);

        // The record is serialized with the shared Gson instance and sent with read_type 1.
        String record = GsonInstance.getInstance().getGson().toJson(uploadArticleRecord);
        Logger.d(TAG + "uploadAnswer: record  " + record);

        HashMap<String, Object> map = new HashMap<>();
        map.put("read_type", 1);
        map.put("record", record);
        MyRetrofit.getInstance().createRequest(RequestExtracurricularReadApi.class)
                .uploadRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        new Subscriber<BackData<ExerciseResultCallBack>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                ToastUtil.showLongTip("上传结果错误," + e.getMessage());
                                Logger.i(TAG + "onError: upLoadRecord  " + e.getMessage());
                            }

                            @Override
                            public void onNext(BackData<ExerciseResultCallBack> fileUrlBackData) {
                                if (fileUrlBackData.getErrno() == 0) {
                                    Logger.i(TAG + "onNext: uploadAnswer success");
                                    Article article =
                                            SettingsApp.getInstance().
                                                    mSpeakPracticeVM.
                                                    selectArticle.getValue();
                                    // The selected article's whole-passage record is refreshed
                                    // with postValue, because this callback runs on an io thread.
                                    if (article != null) {
                                        article.setWholeArticle(
                                                uploadArticleRecord.
                                                        toRecord(1, 0L));
                                        SettingsApp
                                                .getInstance()
                                                .mSpeakPracticeVM
                                                .selectArticle.postValue(article);

                                    }
                                    // The exercise id returned by the server is used for the
                                    // phoneme upload. The result screen's fragment is committed on
                                    // the main thread.
                                    SettingsApp.getInstance().getMainHandler().post(() -> checkToExerciseResult(fileUrlBackData.getData().getExercise_id()));
                                } else {
                                    ToastUtil.showLongTip("上传结果失败," + fileUrlBackData.getErrmsg());
                                    Logger.i(TAG + "onNext: upLoadRecord  " + fileUrlBackData.getErrno() + "  " + fileUrlBackData.getData());
                                }
                            }
                        });
    }

    /* 上传 */
    private void uploadPhaseRecord(PhaseCompat pc) {
        // Signed parameters and record data travel as separate maps to the speak-record host. The
        // data map is built from the passage's unit speak record together with its scoring JSON.
        Map<String, Object> paramsSign = SpeakRetrofit.getSpeakRecordApiSignature();
        Map<String, Object> paramsData = pc.toUnitPhaseSpeakRecord().toUploadMap(pc.mJSONObjectStr);

        SpeakRetrofit.getInstance()
                .createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .uploadPhaseSpeakRecord(paramsData, paramsSign)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<ExerciseResultCallBack>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; no toast is shown and no result screen opens.
                        Logger.e(e, "onError: ");
                    }

                    @Override
                    public void onNext(RequestResult<ExerciseResultCallBack> result) {
                        // A response with data opens the result page with the returned exercise id, on
                        // the main thread. An error is only logged, and no result page opens.
                        if (result.data != null)
                            SettingsApp.getInstance().getMainHandler().post(() -> checkToExerciseResult(result.data.getExercise_id()));
                        Logger.i(TAG + "onNext: " + result.errmsg);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 显示评测结果
     */
    final void showScoreView(int score, int complete, int accuracy, int fluency) {
        // Returns without drawing when the view is gone. Otherwise the update is posted to the
        // root view so it runs on the UI thread.
        if (binding == null)
            return;

        binding.getRoot().post(() -> {
            binding.scoreView.setVisibility(View.VISIBLE);
            // Level 0 gives red styling, level 1 orange, and anything else green. The bottom
            // background uses levels 1 to 3, while the "one more time" reset uses level 0.
            switch (MyUtils.getScoreLevel(score, 100)) {
                case 0:
                    binding.bgScore.setBackground(getResources().getDrawable(R.mipmap.bg_entirety_read_score_bad));
                    binding.totalScore.setTextColor(Color.parseColor("#FC1708"));
                    binding.bottomView.getBackground().setLevel(1);
                    binding.resultTip.setText("No！你要加油啦！");
                    break;
                case 1:
                    binding.bgScore.setBackground(getResources().getDrawable(R.mipmap.bg_entirety_read_score_normal));
                    binding.totalScore.setTextColor(Color.parseColor("#FF9900"));
                    binding.bottomView.getBackground().setLevel(2);
                    binding.resultTip.setText("还可以哦！继续加油！");
                    break;
                default:
                    binding.bgScore.setBackground(getResources().getDrawable(R.mipmap.bg_entirety_read_score_good));
                    binding.totalScore.setTextColor(Color.parseColor("#00CE58"));
                    binding.bottomView.getBackground().setLevel(3);
                    binding.resultTip.setText("太棒了！你好厉害！");
                    break;
            }
            boolean isFullView;
            // Without function 2, the sub-scores read "？", and the total reads "?" for homework
            // and the real score otherwise.
            if (isFullView = ModuleControlHelper.canUseFunction(moduleId, 2)) {
                binding.totalScore.setText(String.valueOf(score));
            } else {
                binding.totalScore.setText(isHomework(type) ? "?" : String.valueOf(score));
            }
            binding.completenessScore.setText(isFullView ? "完整度 " + complete : "完整度 ？");
            binding.accuracyScore.setText(isFullView ? "准确度 " + accuracy : "准确度 ？");
            binding.fluencyScore.setText(isFullView ? "流利度 " + fluency : "流利度 ？");
        });
    }

    /**
     * Clips are cached as the MD5 of their URL plus ".mp3". An existing non-empty file plays at
     * once, while a missing or empty one is downloaded first.
     */
    private void playSentenceVoice(String url) {
        // 录音时不播当前句子
        if (SingEngineUtils.getInstance().isRecording())
            return;
        String path = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + MD5Utils.getMD5(url) + ".mp3";
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            // Preparing is set before startPlay, so the prepared listener accepts the clip when it
            // is ready.
            voiceState = VoiceState.Preparing;
            RBPlayerUtil.getInstance().startPlay(path);
        } else {
            downloadVoiceAndPlay(url, path);
        }
    }

    //请求下载文件
    private void downloadFile(String url, Subscriber<ResponseBody> subscriber) {
        // The other MyRetrofit class is written out in full because the imported one has the same
        // simple name. Callbacks arrive on an io thread.
        com.dralatro.englishwidget.data.net.retrofit.MyRetrofit.getInstance(requireContext())
                .createRequest(Request_ResourceByPath.class)
                .getNetResource(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    //下载后播放
    private void downloadVoiceAndPlay(String url, String fileSavePathName) {
        // DownLoading makes play and record taps show a "loading" toast until the download
        // succeeds or fails.
        voiceState = VoiceState.DownLoading;
        downloadFile(url, new Subscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                voiceState = VoiceState.Idle;
                Logger.e(e, "requestResourceByPth: onError: ");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                OutputStream fos = null;
                try {
                    // Missing parent folders and the file are created first. The whole body is
                    // read into memory and written in one go, then the file is played.
                    File file = new File(fileSavePathName);
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    if (!file.exists())
                        file.createNewFile();
                    fos = new FileOutputStream(file);
                    byte[] buf = responseBody.bytes();
                    fos.write(buf);
                    fos.flush();

                    voiceState = VoiceState.Preparing;
                    RBPlayerUtil.getInstance().startPlay(fileSavePathName);
                } catch (Exception ce) {
                    // Any failure sets voiceState back to Idle so that taps work again; the stream
                    // is closed in finally either way.
                    voiceState = VoiceState.Idle;
                    ce.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The progress views and the shared media player are released only while the binding still
        // exists.
        if (binding != null) {
            binding.progressMy.release();
            binding.progressRecord.release();
            MediaPlayerManger.getInstance().release();
            MediaPlayerManger.getInstance().removeAllListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The shared engine and player are detached and stopped here, so their callbacks no longer
        // reach this fragment after destruction.
        super.onDestroy();

        SingEngineUtils.getInstance().removeListener();
        SingEngineUtils.getInstance().cancelRecord();
        RBPlayerUtil.getInstance().stopPlay();
        RBPlayerUtil.getInstance().removeAllListeners();

        MediaPlayerManger.getInstance().release();
        MediaPlayerManger.getInstance().removeAllListener();
    }

    @Override
    public void onMediaPlayCompletion(int tag, MediaPlayer mp) {
        // The player is released once the student's recording finishes playing.
        MediaPlayerManger.getInstance().release();
    }

    @Override
    public void onMediaPlayPrepared(int tag, final MediaPlayer mp) {
        // If the view is already gone, this fragment unregisters and releases the player instead
        // of drawing progress.
        if (binding == null) {
            MediaPlayerManger.getInstance().removeOnMediaPlayerListener(this);
            MediaPlayerManger.getInstance().release();
            return;
        }
        binding.progressMy.post(new Runnable() {
            @Override
            public void run() {
                // The ring progress is driven by the recording's duration, and it is posted so it
                // runs on the view's thread.
                binding.progressMy.startProgress(mp.getDuration(), 360, 0);
            }
        });
    }

    @Override
    public void onMediaPlayError(String err) {
        ToastUtil.showShortTip(err);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleKeyDownEvent(KeyDownEvent keyDownEvent) {
        // Keys are ignored after the state is saved or while the fragment is hidden. Code 126
        // plays the original audio, and code 130 starts or stops recording.
        if (isStateSaved() || !isVisible()) return;
        int keyCode = keyDownEvent.getCode();
        switch (keyCode) {
            case 126:
                playVoice();
                break;
            case 130:
                startRecord();
                break;
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    Spannable getChangeNameSpannable(String str) {
        // Wraps plain text so that spans can be added to it.
        return getChangeNameSpannable(new SpannableStringBuilder(str));
    }

    /**
     * The given spannable is modified in place. Every pointList range is made bold and one pixel
     * larger than the English text size (for example 30 px becomes 31 px). The offsets only match
     * text built by handleRoleNameNew.
     */
    Spannable getChangeNameSpannable(Spannable spannable) {
        // 把角色名字变粗体！
        if (pointList != null && pointList.size() > 0) {
            for (int j = 0; j < pointList.size(); j++) {
                Point point = pointList.get(j);
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        point.x, point.y,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan((int) (binding.enText.getTextSize() + 1), false),
                        point.x, point.y,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;
    }
}
