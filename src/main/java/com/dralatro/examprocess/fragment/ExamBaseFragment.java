/*
 * Runs one exam section as a chain of flow states. Each FlowConstants value pushed into the RxJava
 * emitter is handled on the main thread by questionFlow, which shows text, plays a voice prompt or
 * starts a countdown. When a prompt finishes playing or a countdown runs out, processAnalysis
 * either schedules a replay after an interval or calls toNextFlow, which moves flowCount along
 * nodeList. Position in the paper is held in the shared indexes questionCount, triviaQuestion,
 * flowCount and cycleStart. While pauseCountDown is set, any attempt to advance is recorded
 * instead of run, and onContinue replays it. Subclasses set qstDetailLevel1 and startMode before
 * init runs.
 */
package com.dralatro.examprocess.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.orhanobut.logger.Logger;
import com.dralatro.examprocess.FlowConstants;
import com.dralatro.examprocess.R;
import com.dralatro.examprocess.TimeHelper;
import com.dralatro.examprocess.eventbus.AfterResumeContinueEvent;
import com.dralatro.examprocess.eventbus.ExamBottomViewEvent;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataPaperCell.FlowNode;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.dialog.BaseDialog;
import com.dralatro.general.eventbus.KeyDownEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.richtextview.dialog.ShowImageDialog;
import com.zlw.main.recorderlib.RecordManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Generic over the subclass's view binding. Implementing OnMediaPlayerListener lets this fragment
 * receive prepared, error and completion callbacks from the shared MediaPlayerManger, which init
 * registers it with.
 */
public abstract class ExamBaseFragment<B extends ViewBinding> extends BaseFragment<B> implements MediaPlayerManger.OnMediaPlayerListener {
    /**
     * startMode is compared with Start_Midway in init to decide between resuming at the next node
     * and beginning at the section title.
     */
    protected static final int Starting_From_Zero = 0;
    protected static final int Start_Midway = 1;

    QstDetailLevel1 realQstDetailLevel1;
    /**
     * Section data that nearly every step reads through getSec_detail().getQst(). It must be set
     * before init, because init dereferences it right away to fill the title views.
     */
    QstDetailLevel1 qstDetailLevel1;
    TextView title;
    TextView titleDescription;
    TextView subjectTitle;
    View subjectContent;
    TextView answerRequirement;
    TextView commandContent;
    NestedScrollView nestedScrollView;
    ConstraintLayout breakView;

    /**
     * The shared player instance taken in init. The state value passed to each play call comes
     * back as the state in onMediaPlayCompletion.
     */
    MediaPlayerManger mp;
    public MediaPlayerManger.OnMediaPlayerListener onMediaPlayerListener;
    /**
     * Passed to the voice getters that take a paper id (description, start and end command, answer
     * instructions).
     */
    long paperId;

    /**
     * Index into getSec_detail().getQst() for the current comprehensive question. Most getters
     * below read get(questionCount), so it must stay within that list.
     */
    int questionCount = 0; //综合题
    /**
     * Index into getRole1Qst() of the current question. It is used only on the non-general (role)
     * branches.
     */
    int triviaQuestion = 0; //小题
    /**
     * While this is -1, initStateObserver records the current question's qid; any other value
     * makes it record a section-level id instead.
     */
    int nodeCount = -1; //公共流程
    /**
     * Position in nodeList. It starts at -1 because toNextFlow increments before reading, so the
     * first call reads index 0.
     */
    int flowCount = -1; //整个流程
    /**
     * Index of the most recent Cycle_Start node. When a role question's node list runs out,
     * flowCount jumps back here, so the next toNextFlow resumes at the node after Cycle_Start.
     */
    int cycleStart = 0; //循环题的头指针
    int partCount;
    /**
     * Filled once by the global layout listener in init. It stays 0 until the first layout pass
     * completes.
     */
    float fragmentWidth;
    /**
     * Subscription to the flow-state stream, disposed in onDestroyView so that emits no longer
     * reach questionFlow.
     */
    private Disposable disposable;
    /**
     * Ordered flow nodes for the current question, chosen by upDateNodeList. Each node's type maps
     * to a FlowConstants value through findByValue.
     */
    private List<FlowNode> nodeList;
    /**
     * Captured when observeState subscribes. Flowable.create runs its source at subscription time,
     * so this is set by the time observeState returns; before that, any onNext call would hit
     * null.
     */
    FlowableEmitter<FlowConstants> emitter;
    protected long qid; //当前问题的id
    /**
     * Single shared timer helper. setCountdown cancels whatever timer is running before it starts
     * a new one, so only one countdown runs at a time.
     */
    protected TimeHelper timeHelper = TimeHelper.getInstance();
    /**
     * Seconds left in the active countdown. It is decremented on the timer's thread and
     * overwritten by the passCountDown event on the main thread.
     */
    private int currentTime = 0;

    /**
     * When true, the next timer tick cancels the timer and does nothing more. It is set on expiry
     * and in both destroy callbacks, and cleared when a new countdown starts.
     */
    public Boolean cancelAllTimer = false;
    /**
     * Read from GlobalSettings each time init runs.
     */
    protected boolean canAnswer = true;
    /**
     * Stays -1 until a subclass sets it. Any value other than Start_Midway begins at ReadTitle.
     */
    protected int startMode = -1;

    /**
     * Set in onPause and cleared in onResume. It does not change pauseCountDown, which is what
     * stops the flow.
     */
    protected boolean isPause = false;
    // 暂停过程
    public boolean pauseCountDown = false;
    // 暂停期间被拦下的流程推进，继续时补上
    public boolean isStopFlow = false;
    // 暂停期间被拦下的 processAnalysis 状态，继续时补上
    public int stopProcessAnalysis = FlowConstants.Default.value;
    /**
     * Set outside this class. checkNeedPause reads it to skip the pause dialog, and onContinue
     * reads it to advance once.
     */
    public boolean isStopFromRecordEnd = false;

    // 应答数
    int saveAnswerCount;
    int saveTriviaAnswerCount;

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        Logger.i("startMode: " + startMode + "\npartCount: " + partCount + "\nquestionCount: " + questionCount + "\ntriviaQuestion: " + triviaQuestion);
        this.title = view.findViewById(R.id.title_Description);
        this.titleDescription = view.findViewById(R.id.title_description);
        this.subjectTitle = view.findViewById(R.id.subject);
        this.subjectContent = view.findViewById(R.id.subject_content);
        this.answerRequirement = view.findViewById(R.id.answer_requirement);
        this.commandContent = view.findViewById(R.id.command_content);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        breakView = view.findViewById(R.id.break_view);
        // Filled here as well as in the ReadTitle state, so the section title is already visible
        // when resuming midway, where ReadTitle is never emitted.
        title.setText(qstDetailLevel1.getSec_detail().getName());
        title.setVisibility(View.VISIBLE);
        titleDescription.setText(qstDetailLevel1.getSec_detail().getDescription());
        titleDescription.setVisibility(View.VISIBLE);
        ShowImageDialog.dismissImgDlg();
        canAnswer = GlobalSettings.homeworkCanAnswer();
        mp = MediaPlayerManger.getInstance();
        // Kept so that onDestroyView and onDestroy remove the same listener reference that was
        // added here.
        onMediaPlayerListener = this;
        mp.addOnMediaPlayerListener(this);
        // Must run before any emitter.onNext call below, since it is what assigns emitter.
        observeState();
        // The view's width is known only after layout. The listener removes itself after the first
        // callback, so fragmentWidth is measured once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentWidth = view.getWidth();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Loads the node list for the current questionCount before toNextFlow reads
        // nodeList.get(flowCount).
        upDateNodeList();
        // A midway start with a question index above 0 skips the section title and voice, and goes
        // straight to that question's first node.
        if (startMode == Start_Midway && questionCount > 0) {
            toNextFlow();
        } else {
            emitter.onNext(FlowConstants.ReadTitle);
        }
    }

    private void observeState() {
        // BUFFER queues states emitted faster than the main thread handles them, instead of
        // dropping them. The lambda stores the emitter so the rest of the class can push states.
        Flowable<FlowConstants> flowableEmitter = Flowable.create(emitter -> this.emitter = emitter, BackpressureStrategy.BUFFER);
        // observeOn moves handling to the main thread, so states emitted from the timer thread can
        // still touch views. An exception thrown by initStateObserver goes to the error handler,
        // and RxJava then ends the subscription, so later states are no longer handled.
        disposable = flowableEmitter.observeOn(AndroidSchedulers.mainThread()).subscribe(this::initStateObserver, throwable -> Logger.e(throwable, ""));
    }

    private void test(int m) {
        // 延迟 (50 - m) * 10 毫秒
        try {
            Thread.sleep((50 - m) * 10);
            Log.d(TAG, "test: test" + m);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs the state to the process record under the id of the current question or section, then
     * dispatches it. A failure in the lookup is logged and recorded under -1, and questionFlow
     * still runs.
     */
    void initStateObserver(FlowConstants flow) {
        Logger.i("initStateObserver:  " + flow.name() + "    " + questionCount + "   " + triviaQuestion);
        try {
            // nodeCount other than -1 marks a section-level flow. NodeFragment uses the level-1
            // id, other subclasses use the sec_detail id, and otherwise the qid of question
            // questionCount is used.
            if (nodeCount != -1) {
                if (this instanceof NodeFragment) {
                    qid = qstDetailLevel1.getId();
                } else {
                    qid = qstDetailLevel1.getSec_detail().getId();
                }
            } else {
                qid = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQid();
            }
            String display = flow.name();
            PaperCacheDataHelper.saveProcessRecord(qid, display);
        } catch (Exception e) {
            Logger.e(e, "saveProcessRecord error");
            PaperCacheDataHelper.saveProcessRecord(-1L, "saveProcessRecord error");
        }
        questionFlow(flow);
    }

    /**
     * Picks the node list for question questionCount in this order: the question's own flow, then
     * moreFlow's node list, then the default list chosen by isGeneral(). The null checks only
     * cover null entries; if questionCount is outside the question list, get throws before any
     * fallback is reached.
     */
    public void upDateNodeList() {
        if (qstDetailLevel1.getSec_detail() != null) {
            if (qstDetailLevel1.getSec_detail().getQst() != null && qstDetailLevel1.getSec_detail().getQst().get(questionCount) != null) {
                if (qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail() != null) {
                    if (qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getFlow() != null) {
                        setNodeList(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getFlow());
                    } else {
                        if (qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getMoreFlow() != null) {
                            if (qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getMoreFlow().getNodeList() != null) {
                                setNodeList(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getMoreFlow().getNodeList());
                            } else {
                                setNodeList(FlowConstants.getDefaultNodeList(isGeneral()));
                            }
                        } else {
                            setNodeList(FlowConstants.getDefaultNodeList(isGeneral()));
                        }
                    }
                } else {
                    setNodeList(FlowConstants.getDefaultNodeList(isGeneral()));
                }
            } else {
                setNodeList(FlowConstants.getDefaultNodeList(isGeneral()));
            }
        } else {
            setNodeList(FlowConstants.getDefaultNodeList(isGeneral()));
        }
    }

    // 重复本段逻辑
    public void repeatCurrentFlow() {
        Logger.i("RepeatCurrentProcess:");
        if (pauseCountDown) {
            isStopFlow = true;
            Logger.i("RepeatCurrentProcess: pauseCountDown");
            return;
        }
        // At -1 no node has been reached yet, so the flow goes on to the first node instead.
        if (flowCount < 0) {
            toNextFlow();
            return;
        }
        long type = nodeList.get(flowCount).getType();
        // Re-entering a Cycle_Start node refreshes cycleStart, just as toNextFlow does, so the
        // loop-back point stays correct.
        if (type == FlowConstants.Cycle_Start.value) {
            cycleStart = flowCount;
        }
        Logger.i("RepeatCurrentProcess: " + flowCount + "  type: " + type);
        // Node types are stored as long, but findByValue takes an int. The value is narrowed here.
        int tag = Long.valueOf(type).intValue();
        emitter.onNext(FlowConstants.findByValue(tag));
    }

    /**
     * Advances one node and emits its state. During a pause it only sets isStopFlow, which
     * onContinue uses to call this again. Example: with 5 nodes and flowCount 4, the increment
     * gives 5, which is at least the size, so the question ends instead of reading a node.
     */
    public void toNextFlow() {
        Logger.i("toNextFlow:");
        if (pauseCountDown) {
            isStopFlow = true;
            return;
        }
        flowCount++;
        // Loads the list lazily when it has not been set yet, so the size check below has a list
        // to read.
        if (nodeList == null) {
            upDateNodeList();
        }
        // At the end of the list, a general question resets flowCount to -1 and asks for the next
        // subject. A role question rewinds to cycleStart and asks for the next trivia question.
        // Example: with Cycle_Start at index 2, flowCount becomes 2, and the next call reads index
        // 3.
        if (flowCount >= nodeList.size()) {
            if (isGeneral()) {
                flowCount = -1;
                emitter.onNext(FlowConstants.ToNextSubject);
            } else {
                flowCount = cycleStart;
                emitter.onNext(FlowConstants.ToNextTriviaQuestion);
            }
            return;
        }
        long type = nodeList.get(flowCount).getType();
        // Remembers where the role loop starts, so the rewind above knows where to go back to.
        if (type == FlowConstants.Cycle_Start.value) {
            cycleStart = flowCount;
        }
        Logger.i("toNextFlow: " + flowCount + "  type: " + type);
        int tag = Long.valueOf(type).intValue();
        emitter.onNext(FlowConstants.findByValue(tag));
    }

    /**
     * Handles each state. Each case either starts something whose end later reaches
     * processAnalysis (a played voice or a timed countdown), or skips straight to toNextFlow.
     * Voice cases play only when the URL is not empty and the configured play count is above 0.
     * They bump the played count as soon as playback starts, and processAnalysis compares it with
     * the configured count.
     */
    protected void questionFlow(FlowConstants flow) {
        switch (flow) {
            // These material-content steps show nothing in this class and move straight on.
            case Comprehensive_Question_Materials_Content:
            case Question_Materials_Content:
                toNextFlow();
                break;
            // Shows the section title and description and hides the question parts. It then emits
            // PlayTitleVoice directly, without moving flowCount, so these title steps happen
            // before the first node.
            case ReadTitle:
                title.setText(qstDetailLevel1.getSec_detail().getName());
                title.setVisibility(View.VISIBLE);
                titleDescription.setText(qstDetailLevel1.getSec_detail().getDescription());
                titleDescription.setVisibility(View.VISIBLE);
                subjectTitle.setVisibility(View.GONE);
                subjectContent.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                emitter.onNext(FlowConstants.PlayTitleVoice);
                break;
            // The third argument tags the playback. onMediaPlayCompletion passes it to
            // processAnalysis, which decides whether to replay or continue.
            case PlayTitleVoice:
                String titleSpeechVoice = qstDetailLevel1.getSec_detail().getTitleSpeechVoice();
                boolean able = qstDetailLevel1.getSec_detail().getTitleSpeechTime() > 0;
                if (!TextUtils.isEmpty(titleSpeechVoice) && able) {
                    mp.play(titleSpeechVoice, true, FlowConstants.PlayTitleVoice.value);
                    qstDetailLevel1.getSec_detail().getTitleSpeech().addPlayedTimes();
                    updateOperation(getString(R.string.listen_instructions), 1, 0);
                } else {
                    // With no title voice, the flow goes straight on to the description, still
                    // outside nodeList.
                    emitter.onNext(FlowConstants.PlayDescription);
                }
                break;
            case PlayDescription:
                String description = qstDetailLevel1.getSec_detail().getDescriptionSpeechVoice(paperId);
                boolean ableDescription = qstDetailLevel1.getSec_detail().getDescriptionSpeechTime() > 0;
                if (!TextUtils.isEmpty(description) && ableDescription) {
                    mp.play(description, true, FlowConstants.PlayDescription.value);
                    qstDetailLevel1.getSec_detail().getDescriptionSpeech().addPlayedTimes();
                    updateOperation(getString(R.string.listen_instructions), 1, 0);
                } else {
                    // Leaving the description is the first call to toNextFlow, which enters the
                    // node list at index 0.
                    toNextFlow();
                }
                break;
            // The Comprehensive_* cases read the question-level detail at questionCount and never
            // the role sub-questions.
            case Comprehensive_Question_Description_Speech:
                String voice = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoice();
                boolean isPlay = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoiceSpeechTimes() > 0;
                if (!TextUtils.isEmpty(voice) && isPlay) {
                    mp.play(voice, true, FlowConstants.Comprehensive_Question_Description_Speech.value);
                    qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addQuestionDescriptionVoicePlayedTimes();
                    updateOperation(getString(R.string.listen_voice), 1, 0);
                } else {
                    toNextFlow();
                }
                break;
            case Comprehensive_Question_Content_Speech:
                String voice1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoice();
                boolean isPlay1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoiceSpeechTimes() > 0;
                if (!TextUtils.isEmpty(voice1) && isPlay1) {
                    mp.play(voice1, true, FlowConstants.Comprehensive_Question_Content_Speech.value);
                    qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addSubjectVoicePlayedTimes();
                    updateOperation(getString(R.string.listen_voice), 1, 0);
                } else {
                    toNextFlow();
                }
                break;
            // A positive reading time starts a countdown with dialog 0. Its expiry goes through
            // arrivalTime to processAnalysis, which calls toNextFlow. A time of 0 or less skips
            // the step.
            case Comprehensive_Question_Reading_Time:
                int qustionTime = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionReadTime();
                if (qustionTime > 0) {
                    setCountDownAndOperation(getString(R.string.read_title), qustionTime, FlowConstants.Comprehensive_Question_Reading_Time.value, 0);
                } else {
                    toNextFlow();
                }
                break;
            case Comprehensive_Question_Materials_Speech:
                String listenVoice = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoice();
                boolean isComprehensiveQuestionMaterialsSpeech = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoiceSpeechTimes() > 0;
                if (!TextUtils.isEmpty(listenVoice) && isComprehensiveQuestionMaterialsSpeech) {
                    mp.play(listenVoice, true, FlowConstants.Comprehensive_Question_Materials_Speech.value);
                    qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addListenVoicePlayedTimes();
                    updateOperation(getString(R.string.listen_voice), 1, 0);
                } else {
                    toNextFlow();
                }
                break;
            case Comprehensive_Question_Preparation_Time:
                int preparationTime = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getPreparationTime();
                if (preparationTime > 0) {
                    setCountDownAndOperation(getString(R.string.answer_preparation), preparationTime, FlowConstants.Comprehensive_Question_Preparation_Time.value, 0);
                } else {
                    toNextFlow();
                }
                break;
            // Shows the start command text and moves on in the same call, without waiting.
            case Start_Command:
                commandContent.setVisibility(View.VISIBLE);
                commandContent.setText(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getStartCommandContent());
                toNextFlow();
                break;
            // From here on, each voice case reads the question itself when isGeneral(), and
            // otherwise reads role sub-question triviaQuestion under getRole1Qst(). triviaQuestion
            // must be within that list.
            case Start_Command_Speech:
                String startCommandSpeech;
                boolean startCommandIme;
                if (isGeneral()) {
                    startCommandSpeech = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getStartCommandSpeech(paperId);
                    startCommandIme = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getStartCommandSpeechTimes() > 0;
                } else {
                    startCommandSpeech = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getStartCommandSpeech(paperId);
                    startCommandIme = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getStartCommandSpeechTimes() > 0;
                }
                if (!TextUtils.isEmpty(startCommandSpeech) && startCommandIme) {
                    mp.play(startCommandSpeech, true, FlowConstants.Start_Command_Speech.value);
                    if (isGeneral()) {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addStartCommandPlayedTimes();
                    } else {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().addStartCommandPlayedTimes();
                    }
                } else {
                    toNextFlow();
                }
                break;
            // Shows the end command text and moves on in the same call.
            case End_Command:
                commandContent.setVisibility(View.VISIBLE);
                commandContent.setText(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getEndCommand());
                toNextFlow();
                break;
            case End_Command_Speech:
                String endCommandSpeech;
                boolean endCommandIme;
                if (isGeneral()) {
                    endCommandSpeech = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getEndCommandSpeech(paperId);
                    endCommandIme = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getEndCommandSpeechTimes() > 0;
                } else {
                    endCommandSpeech = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getEndCommandSpeech(paperId);
                    endCommandIme = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getEndCommandSpeechTimes() > 0;
                }
                if (!TextUtils.isEmpty(endCommandSpeech) && endCommandIme) {
                    mp.play(endCommandSpeech, true, FlowConstants.End_Command_Speech.value);
                    if (isGeneral()) {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addEndCommandPlayedTimes();
                    } else {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().addEndCommandPlayedTimes();
                    }
                } else {
                    toNextFlow();
                }
                break;
            // A role loop is entered only when the question has at least one role sub-question.
            // Otherwise the rest of the node list is skipped and the next subject is requested,
            // with flowCount left where it was.
            case Cycle_Start:
                if (qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst() != null &&
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().size() >= 1) {
                    toNextFlow();
                } else {
                    emitter.onNext(FlowConstants.ToNextSubject);
                }
                break;
            case Question_Description_Speech:
                String questionDescriptionVoice;
                boolean questionDescriptionVoiceSpeechTimes;
                if (isGeneral()) {
                    questionDescriptionVoice = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoice();
                    questionDescriptionVoiceSpeechTimes = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoiceSpeechTimes() > 0;
                } else {
                    questionDescriptionVoice = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getQuestionDescriptionVoice();
                    questionDescriptionVoiceSpeechTimes = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getQuestionDescriptionVoiceSpeechTimes() > 0;
                }
                if (!TextUtils.isEmpty(questionDescriptionVoice) && questionDescriptionVoiceSpeechTimes) {
                    mp.play(questionDescriptionVoice, true, FlowConstants.Question_Description_Speech.value);
                    if (isGeneral()) {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addQuestionDescriptionVoicePlayedTimes();
                    } else {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().addQuestionDescriptionVoicePlayedTimes();
                    }
                    updateOperation(getString(R.string.listen_voice), 1, 0);
                } else {
                    toNextFlow();
                }
                break;
            // Same countdown rule as the comprehensive reading time, but the seconds come from the
            // role sub-question when the question is not general.
            case Question_Reading_Time:
                int questionReadTime;
                if (isGeneral()) {
                    questionReadTime = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionReadTime();
                } else {
                    questionReadTime = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getQuestionReadTime();
                }
                if (questionReadTime > 0) {
                    setCountDownAndOperation(getString(R.string.read_title), questionReadTime, FlowConstants.Question_Reading_Time.value, 0);
                } else {
                    toNextFlow();
                }
                break;
            case Question_Content_Speech:
                String subjectVoice;
                boolean subjectVoiceSpeechTimes;
                if (isGeneral()) {
                    subjectVoice = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoice();
                    subjectVoiceSpeechTimes = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoiceSpeechTimes() > 0;
                } else {
                    subjectVoice = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getSubjectVoice();
                    subjectVoiceSpeechTimes = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getSubjectVoiceSpeechTimes() > 0;
                }
                if (!TextUtils.isEmpty(subjectVoice) && subjectVoiceSpeechTimes) {
                    mp.play(subjectVoice, true, FlowConstants.Question_Content_Speech.value);
                    if (isGeneral()) {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addSubjectVoicePlayedTimes();
                    } else {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().addSubjectVoicePlayedTimes();
                    }
                    updateOperation(getString(R.string.listen_voice), 1, 0);
                } else {
                    toNextFlow();
                }
                break;
            case Question_Materials_Speech:
                String listenVoice1;
                boolean listenVoiceSpeechTimes;
                if (isGeneral()) {
                    listenVoice1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoice();
                    listenVoiceSpeechTimes = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoiceSpeechTimes() > 0;
                } else {
                    listenVoice1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getListenVoice();
                    listenVoiceSpeechTimes = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getListenVoiceSpeechTimes() > 0;
                }
                if (!TextUtils.isEmpty(listenVoice1) && listenVoiceSpeechTimes) {
                    mp.play(listenVoice1, true, FlowConstants.Question_Materials_Speech.value);
                    if (isGeneral()) {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addListenVoicePlayedTimes();
                    } else {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().addListenVoicePlayedTimes();
                    }
                    updateOperation(getString(R.string.listen_voice), 1, 0);
                } else {
                    toNextFlow();
                }
                break;
            // A positive preparation time runs a countdown whose expiry moves on; 0 or less skips
            // the step.
            case Question_Preparation_Time:
                int preparationTime1;
                if (isGeneral()) {
                    preparationTime1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getPreparationTime();
                } else {
                    preparationTime1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getPreparationTime();
                }
                if (preparationTime1 > 0) {
                    setCountDownAndOperation(getString(R.string.answer_preparation), preparationTime1, FlowConstants.Question_Preparation_Time.value, 0);
                } else {
                    toNextFlow();
                }
                break;
            case Answer_Requirement_Speech:
                String answerInstructionsVoice;
                boolean answerInstructionsVoiceSpeechTimes;
                if (isGeneral()) {
                    answerInstructionsVoice = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsVoice(paperId);
                    answerInstructionsVoiceSpeechTimes = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsVoiceSpeechTimes() > 0;
                } else {
                    answerInstructionsVoice = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerInstructionsVoice(paperId);
                    answerInstructionsVoiceSpeechTimes = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerInstructionsVoiceSpeechTimes() > 0;
                }
                if (!TextUtils.isEmpty(answerInstructionsVoice) && answerInstructionsVoiceSpeechTimes) {
                    mp.play(answerInstructionsVoice, true, FlowConstants.Answer_Requirement_Speech.value);
                    if (isGeneral()) {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().addAnswerInstructionsVoicePlayedTimes();
                    } else {
                        qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().addAnswerInstructionsVoicePlayedTimes();
                    }
                    updateOperation(getString(R.string.listen_voice), 1, 0);
                } else {
                    toNextFlow();
                }
                break;
            // Swaps the content for the break view and starts a fixed 10-second countdown. Dialog
            // -1 is not 2, so each tick posts a plain UpdateCountDownEvent. The views are swapped
            // back when processAnalysis receives A_10_Second_Break.
            case A_10_Second_Break:
                breakView.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);

                setCountDownAndOperation("", 10, FlowConstants.A_10_Second_Break.value, -1);
                break;
            default:
                break;
        }
    }

    /**
     * Only replaces the reference. flowCount and cycleStart are left as they are, so callers keep
     * them in step with the new list.
     */
    public void setNodeList(List<FlowNode> nodeList) {
        this.nodeList = null;
        this.nodeList = nodeList;
    }

    /**
     * A question is general when its role is 0. Any exception on the way, such as a null link or
     * an index outside the list, also counts as general, so the default general node list and
     * end-of-list handling are used.
     */
    public boolean isGeneral() {
        try {
            return qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The same test for a question index given by the caller, so a question other than
     * questionCount can be checked without moving questionCount.
     */
    public boolean isGeneral(int tempQuestionCount) {
        try {
            return qstDetailLevel1.getSec_detail().getQst().get(tempQuestionCount).getQst_detail().getRole() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * Expiry path for countdowns started without isAddOperation. It runs on the timer's thread,
     * not through the emitter.
     */
    void arrivalTime(int tag) {
        processAnalysis(FlowConstants.findByValue(tag));
    }

    @Override
    public void onMediaPlayPrepared(int state, MediaPlayer mediaPlayer) {
        Logger.i("onMediaPlayPrepared: " + state);
    }

    /**
     * The failure is logged, recorded and shown, and then the current node is played again. The
     * played count was already bumped when the failed attempt started, so each failure uses up one
     * of the configured plays.
     */
    @Override
    public void onMediaPlayError(String what) {
        Logger.e(what);
        PaperCacheDataHelper.saveProcessRecord(qid, "onMediaPlayError  " + what);
        ToastUtil.showShortTip(what);
        repeatCurrentFlow();
    }

    @Override
    public void onMediaPlayCompletion(int state, MediaPlayer mediaPlayer) {
        // The player is released before the next step so that the following play call starts from
        // a fresh state.
        mp.release();
        Logger.i("onMediaPlayCompletion: " + state);
        // The state here is the tag given to mp.play, which sends the completion back to the step
        // that started it.
        processAnalysis(FlowConstants.findByValue(state));
    }

    /**
     * Decides what follows the end of a playback or a countdown. During a pause the state is
     * stored and nothing more is done; only the last state is kept, and onContinue replays it.
     */
    protected void processAnalysis(FlowConstants state) {
        Logger.i("processAnalysis: " + state);
        if (pauseCountDown) {
            Logger.i("processAnalysis: 1111111111111");
            stopProcessAnalysis = state.value;
            return;
        }
        switch (state) {
            case ReadTitle:
                emitter.onNext(FlowConstants.PlayTitleVoice);
                break;

            case PlayTitleVoice:
                // Despite its name, playedTimes holds the configured play count. The played count
                // comes from getTitleSpeech().
                int playedTimes = qstDetailLevel1.getSec_detail().getTitleSpeechTime();
                if (qstDetailLevel1.getSec_detail().getTitleSpeech().getPlayedTimes() < playedTimes) {
                    // Schedules a replay after a fixed 2 seconds using dialog 3. The countdown
                    // re-emits PlayTitleVoice, so questionFlow plays the voice again and bumps the
                    // count. Example: with a configured count of 2, the first completion sees 1 <
                    // 2 and replays; the second sees 2 < 2 as false and moves on to
                    // PlayDescription.
                    setCountdownAndStatePost(2, 3, FlowConstants.PlayTitleVoice.value);
                } else {
                    emitter.onNext(FlowConstants.PlayDescription);
                }
                break;
            case PlayDescription:
                int descriptionPlayedTime = qstDetailLevel1.getSec_detail().getDescriptionSpeechTime();
                if (qstDetailLevel1.getSec_detail().getDescriptionSpeech().getPlayedTimes() < descriptionPlayedTime) {
                    setCountdownAndStatePost(2, 3, FlowConstants.PlayDescription.value);
                } else {
                    toNextFlow();
                }
                break;
            case Comprehensive_Question_Description_Speech:
                // this_played is the configured count and play_times the number played so far. The
                // replay gap comes from the question's own interval setting instead of the fixed 2
                // seconds used for the title.
                int this_played = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoiceSpeechTimes();
                int play_times = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoicePlayedTimes();
                int description_interval = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoiceSpeechInterval();
                if (play_times < this_played) {
                    setCountdownAndStatePost(description_interval, 3, FlowConstants.Comprehensive_Question_Description_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            // Reading and preparation countdowns need nothing further when they expire, so the
            // flow just advances.
            case Comprehensive_Question_Reading_Time:
            case Comprehensive_Question_Preparation_Time:
                toNextFlow();
                break;
            case Comprehensive_Question_Materials_Speech:
                int listen_this_played = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoiceSpeechTimes();
                int listen_play_times = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoicePlayedTimes();
                int listen_interval = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoiceSpeechInterval();
                if (listen_play_times < listen_this_played) {
                    setCountdownAndStatePost(listen_interval, 3, FlowConstants.Comprehensive_Question_Materials_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            case Comprehensive_Question_Content_Speech:
                int play_this_played = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoiceSpeechTimes();
                int play_play_times = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoicePlayedTimes();
                int play_interval = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoicePlayedInterval();
                if (play_play_times < play_this_played) {
                    setCountdownAndStatePost(play_interval, 3, FlowConstants.Comprehensive_Question_Content_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            // Answer-time expiry advances to the next node in the same way.
            case Comprehensive_Question_Answer_Time:
            case Answer_Time:
                toNextFlow();
                break;
            // Same replay-or-advance rule as the comprehensive cases, but the counts and interval
            // come from the role sub-question when the question is not general.
            case Question_Description_Speech:
                int question_this_played = 0;
                int question_play_times = 0;
                int question_interval = 0;
                if (isGeneral()) {
                    question_this_played = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoiceSpeechTimes();
                    question_play_times = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoicePlayedTimes();
                    question_interval = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getQuestionDescriptionVoiceSpeechInterval();
                } else {
                    question_this_played = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getQuestionDescriptionVoiceSpeechTimes();
                    question_play_times = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getQuestionDescriptionVoicePlayedTimes();
                    question_interval = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getQuestionDescriptionVoiceSpeechInterval();
                }
                if (question_play_times < question_this_played) {
                    setCountdownAndStatePost(question_interval, 3, FlowConstants.Question_Description_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            case Question_Reading_Time:
            case Question_Preparation_Time:
                toNextFlow();
                break;
            case Question_Materials_Speech:
                int question_this_played1 = 0;
                int question_play_times1 = 0;
                int question_interval1 = 0;
                if (isGeneral()) {
                    question_this_played1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoiceSpeechTimes();
                    question_play_times1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoicePlayedTimes();
                    question_interval1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getListenVoiceSpeechInterval();
                } else {
                    question_this_played1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getListenVoiceSpeechTimes();
                    question_play_times1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getListenVoicePlayedTimes();
                    question_interval1 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getListenVoiceSpeechInterval();
                }
                if (question_play_times1 < question_this_played1) {
                    setCountdownAndStatePost(question_interval1, 3, FlowConstants.Question_Materials_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            case Question_Content_Speech:
                int question_this_played3 = 0;
                int question_play_times3 = 0;
                int question_interval3 = 0;
                if (isGeneral()) {
                    question_this_played3 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoiceSpeechTimes();
                    question_play_times3 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoicePlayedTimes();
                    question_interval3 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getSubjectVoiceSpeechInterval();
                } else {
                    question_this_played3 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getSubjectVoiceSpeechTimes();
                    question_play_times3 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getSubjectVoicePlayedTimes();
                    question_interval3 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getSubjectVoiceSpeechInterval();
                }
                if (question_play_times3 < question_this_played3) {
                    setCountdownAndStatePost(question_interval3, 3, FlowConstants.Question_Content_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            case Answer_Requirement_Speech:
                int question_this_played2 = 0;
                int question_play_times2 = 0;
                int question_interval2 = 0;
                if (isGeneral()) {
                    question_this_played2 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsVoiceSpeechTimes();
                    question_play_times2 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsVoicePlayedTimes();
                    question_interval2 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsVoiceSpeechInterval();
                } else {
                    question_this_played2 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerInstructionsVoiceSpeechTimes();
                    question_play_times2 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerInstructionsVoicePlayedTimes();
                    question_interval2 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerInstructionsVoiceSpeechInterval();
                }
                if (question_play_times2 < question_this_played2) {
                    setCountdownAndStatePost(question_interval2, 3, FlowConstants.Answer_Requirement_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            // Start command voice replays use the command's own interval. Its played count was
            // bumped in questionFlow.
            case Start_Command_Speech:
                int question_this_played4 = 0;
                int question_play_times4 = 0;
                int question_interval4 = 0;
                if (isGeneral()) {
                    question_this_played4 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getStartCommandSpeechTimes();
                    question_play_times4 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getStartCommandPlayedTimes();
                    question_interval4 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getStartCommandSpeechInterval();
                } else {
                    question_this_played4 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getStartCommandSpeechTimes();
                    question_play_times4 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getStartCommandPlayedTimes();
                    question_interval4 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getStartCommandSpeechInterval();
                }
                if (question_play_times4 < question_this_played4) {
                    setCountdownAndStatePost(question_interval4, 3, FlowConstants.Start_Command_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            case End_Command_Speech:
                int question_this_played5 = 0;
                int question_play_times5 = 0;
                int question_interval5 = 0;
                if (isGeneral()) {
                    question_this_played5 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getEndCommandSpeechTimes();
                    question_play_times5 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getEndCommandPlayedTimes();
                    question_interval5 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getEndCommandSpeechInterval();
                } else {
                    question_this_played5 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getEndCommandSpeechTimes();
                    question_play_times5 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getEndCommandPlayedTimes();
                    question_interval5 = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getEndCommandSpeechInterval();
                }
                if (question_play_times5 < question_this_played5) {
                    setCountdownAndStatePost(question_interval5, 3, FlowConstants.End_Command_Speech.value);
                } else {
                    toNextFlow();
                }
                break;
            case A_10_Second_Break:
                // This state arrives from arrivalTime on the timer's thread. The view changes are
                // therefore posted to the main handler with zero delay, while toNextFlow below can
                // run here because the emitted state is handled on the main thread.
                BaseApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        breakView.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                    }
                }, 0);
                toNextFlow();
                break;
            // Cycle_Start and the question-switching states have no follow-up in this class.
            case Cycle_Start:
                break;
            case Default:
            case ToNextSubject:
                break;
            case ToNextTriviaQuestion:
            default:
                break;
        }
    }

    /**
     * Without isAddOperation, expiry calls arrivalTime and so goes to processAnalysis rather than
     * re-emitting the state.
     */
    void setCountdown(int time, int tag, int dialog) {
        setCountdown(time, tag, dialog, false);
    }

    /**
     * Replaces any running countdown. The timer ticks every second from delay 0, and currentTime
     * starts one above time, so the first tick shows the full value. Example: time 3 shows 3, 2,
     * 1, 0 at 0 s, 1 s, 2 s and 3 s, and expires on the tick that shows 0.
     */
    void setCountdown(int time, int tag, int dialog, boolean isAddOperation) {
        timeHelper.cancel();
        cancelAllTimer = false;
        this.tag = tag;
        currentTime = time + 1;
        timeHelper.newTimer(new TimerTask() {
            @Override
            public void run() {
                // Set on expiry or on destroy. It stops a tick that was already queued from
                // counting or firing again.
                if (cancelAllTimer) {
                    timeHelper.cancel();
                    return;
                }
                // Ticks count only while not paused, or while a recording is running even during a
                // pause. A skipped tick leaves currentTime unchanged, so the countdown picks up
                // where it stopped.
                if (!pauseCountDown || SingEngineUtils.getInstance().isRecording() || RecordManager.getInstance().isRecording()) {
                    currentTime -= 1;
                    countdown(dialog, currentTime, time);
                }
                // Fires once when the count reaches 0 under the same pause rule. The timer is
                // cancelled and cancelAllTimer is set before the state is dispatched.
                if (currentTime == 0 && (!pauseCountDown || SingEngineUtils.getInstance().isRecording() || RecordManager.getInstance().isRecording())) {
                    timeHelper.cancel();
                    cancelAllTimer = true;
                    // With isAddOperation, the tag is re-emitted as a state and handled on the
                    // main thread by questionFlow. Otherwise arrivalTime runs processAnalysis on
                    // the timer's thread.
                    if (isAddOperation) {
                        Logger.i("timer emitter.onNext: " + tag);
                        emitter.onNext(FlowConstants.findByValue(tag));
                    } else {
                        Logger.i("timer arrivalTime: " + tag);
                        arrivalTime(tag);
                    }
                }
            }
        }, 0, 1000L);
    }

    /**
     * Note the parameter order (time, dialog, tag), which differs from setCountdown. Example:
     * setCountdownAndStatePost(2, 3, tag) runs a 2-second countdown with dialog 3 and announces a
     * total of 2000 ms, and when it expires the tagged state is emitted again.
     */
    void setCountdownAndStatePost(int time, int dialog, int tag) {
        setCountdown(time, tag, dialog, true);
        updateOperation("倒计时", dialog, time * 1000L);
    }

    private int tag;

    /**
     * Dialog 2 posts a recording countdown event whose start flag is true only on the first tick,
     * when time equals total. Every other dialog value posts a plain countdown event.
     */
    private void countdown(int dialog, int time, int total) {
        if (dialog == 2) {
            Boolean isStart = time == total ? true : false;
            EventBus.getDefault().post(new ExamBottomViewEvent.UpdateRecordCountDownEvent(isStart, time, total));
        } else {
            EventBus.getDefault().post(new ExamBottomViewEvent.UpdateCountDownEvent(time));
        }
    }

    /**
     * total is in milliseconds. Callers convert seconds by multiplying by 1000.
     */
    void updateOperation(String key, int dialog, long total) {
        EventBus.getDefault().post(new ExamBottomViewEvent.OperationEvent(key, dialog, total));
    }

    /**
     * Starts a countdown that ends through arrivalTime, and posts the operation event with the
     * total in milliseconds. Note the parameter order (key, time, tag, dialog).
     */
    void setCountDownAndOperation(String key, int time, int tag, int dialog) {
        setCountdown(time, tag, dialog);
        updateOperation(key, dialog, time * 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    public ExamBaseFragment<B>.PauseDialog pauseDialog;

    /**
     * With the dialog hidden and no record-end stop, the pause dialog is shown. Otherwise it
     * continues at once: either the dialog is hidden while a record-end stop and a paused
     * countdown are both set, or a record-end stop is set whatever the dialog state.
     */
    public void checkNeedPause() {
        // Created once and reused; it needs a context, so it is built only while the fragment is
        // attached.
        if (this.pauseDialog == null) {
            this.pauseDialog = new PauseDialog(requireContext());
        }
        if (!this.pauseDialog.isShowing() && !isStopFromRecordEnd) {
            this.pauseDialog.show();
        } else if (!this.pauseDialog.isShowing() && pauseCountDown) {
            onContinue();
        } else if (isStopFromRecordEnd) {
            onContinue();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the player is paused here. pauseCountDown is left unchanged, so timers and flow
        // advances keep going unless it is set elsewhere.
        isPause = true;
        if (mp.isPlaying()) {
            mp.pause();
        }
    }

    /**
     * Resumes after a pause: posts the resume event, resumes a paused player and clears
     * pauseCountDown before replaying pending work. If the flag were still set, the replayed call
     * would only be stored again. At most one pending item is replayed, in this order: a blocked
     * advance, then a stored processAnalysis state, then a record-end stop.
     */
    public void onContinue() {
        EventBus.getDefault().post(new AfterResumeContinueEvent());
        if (MediaPlayerManger.STATE == MediaPlayerManger.PAUSE) {
            MediaPlayerManger.getInstance().resume();
        }
        pauseCountDown = false;
        if (isStopFlow) {
            toNextFlow();
            isStopFlow = false;
        } else if (stopProcessAnalysis != FlowConstants.Default.value) {
            // Replays the state that processAnalysis stored during the pause, then resets the
            // stored value to Default so it runs only once.
            processAnalysis(FlowConstants.findByValue(stopProcessAnalysis));
            stopProcessAnalysis = FlowConstants.Default.value;
        } else if (isStopFromRecordEnd) {
            toNextFlow();
            isStopFromRecordEnd = false;
        }
    }

    /**
     * Inner class, so the continue button can call this fragment's onContinue.
     */
    class PauseDialog extends BaseDialog {
        public PauseDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_pause);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back and outside taps do not close it; only the continue button
            // does, which also resumes the flow.
            setCancelable(false);
            findViewById(R.id.continue_button).setOnClickListener(view -> {
                dismiss();
                onContinue();
            });
            // On dictionary pen devices the tip text gets 15 dp side margins.
            if (MachineHelper.getInstance().isDictionaryPen()) {
                TextView mTvTip = findViewById(R.id.tip);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvTip.getLayoutParams();
                params.rightMargin = params.leftMargin = DensityUtil.dpToPx(15.0F);
                mTvTip.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Makes the next timer tick cancel itself, so a running countdown does not emit into a
        // flow that is being torn down.
        cancelAllTimer = true;
        try {
            // Disposing the stream stops questionFlow from running for later emits. Player cleanup
            // follows. Exceptions are caught so that super.onDestroyView still runs.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp.removeOnMediaPlayerListener(onMediaPlayerListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Repeats the timer and player cleanup for the case where the fragment is destroyed.
        // Errors are caught so that super.onDestroy still runs.
        cancelAllTimer = true;
        try {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp.removeOnMediaPlayerListener(onMediaPlayerListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtil.EngSpkRefreshTag engSpkRefreshTag) {
        String tag = engSpkRefreshTag.getRefreshTag();
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "jumpNextQst":
                    // 直接跳到下一题
                    if (isGeneral()) {
                        // Uses the same end-of-question handling as toNextFlow when the list runs
                        // out: a general question resets to -1, and a role question rewinds to
                        // cycleStart.
                        flowCount = -1;
                        emitter.onNext(FlowConstants.ToNextSubject);
                    } else {
                        flowCount = cycleStart;
                        emitter.onNext(FlowConstants.ToNextTriviaQuestion);
                    }
                    break;
                case "passCountDown":
                    // 让倒计时在下一次计时时结束
                    if (timeHelper.isNotNull()) {
                        // With currentTime at 1, the next counting tick brings it to 0 and fires
                        // the usual expiry. If the countdown is paused and nothing is recording,
                        // expiry waits until ticks count again.
                        currentTime = 1;
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleKeyDownEvent(final KeyDownEvent keyEvent) {
        // Ignores key events once the fragment's state is saved or while it is not visible.
        if (isStateSaved() || !isVisible()) {
            return;
        }
        keyEvent.getCode();
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

}
