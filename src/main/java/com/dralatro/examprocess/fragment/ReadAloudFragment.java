/*
 * Drives one read-aloud exam section through a sequence of flow steps. questionFlow receives one
 * FlowConstants value at a time and shows or hides the titles, stems, answer instructions,
 * sub-question list and video, then records and, outside exam mode, scores the spoken answer. The
 * current position lives in the shared counters questionCount, triviaQuestion, nodeCount and
 * partCount. Each step either calls toNextFlow() or pushes another step through emitter, so the
 * order of flow values decides what the screen shows. Finished big questions, nodes and parts are
 * reported over EventBus with summed user scores, while the lifecycle overrides and the
 * EngSpkRefreshTag handler keep the video player in step with recording, pausing and skipping.
 */
package com.dralatro.examprocess.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.examprocess.FlowConstants;
import com.dralatro.examprocess.R;
import com.dralatro.examprocess.databinding.FragmentExamReadAloudBinding;
import com.dralatro.examprocess.eventbus.ExamBottomViewEvent;
import com.dralatro.examprocess.eventbus.ToNextNodeEvent;
import com.dralatro.examprocess.eventbus.ToNextPartEvent;
import com.dralatro.examprocess.eventbus.ToNextSubjectEvent;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataPaperCell.CorrectAnswerExtra;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.adapter.TriviaQuestionAdapter;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.widget.MyVideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大声朗读
 */
public class ReadAloudFragment extends ExamBaseRecordFragment<FragmentExamReadAloudBinding> {

    /**
     * Holds the sub-question stems supplied by triviaQuestionAdapter. It is made visible only by
     * the non-general content steps and Show_Current_Answer_Question.
     */
    private RecyclerView recyclerView;
    /**
     * Shows the section name in place of the scrolling content while a video is on screen;
     * isShowVideo switches it.
     */
    private TextView fakeTitle;
    /**
     * Besides the stems and their numbers, it is told the current sub-question index through
     * setTriviaCount.
     */
    private TriviaQuestionAdapter triviaQuestionAdapter;
    /**
     * Hidden in init and made visible only when startPlayVideo finds a video path for the current
     * big question.
     */
    private MyVideoPlayerView videoView;

    /**
     * Covers the whole section with startMode 0. questionCount and nodeCount are not assigned
     * here, so the event reports the position they already hold, with null meaning no question has
     * finished yet.
     */
    public ReadAloudFragment(long paperId,
                             QstDetailLevel1 qstDetailLevel1, boolean isConversation, int partCount) {
        startMode = 0;
        this.qstDetailLevel1 = qstDetailLevel1;
        this.paperId = paperId;
        this.partCount = partCount;
        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    /**
     * Node mode keeps the full section in realQstDetailLevel1 and makes qstDetailLevel1 a new
     * wrapper whose section detail is child number nodeCount. For example, nodeCount 2 wraps
     * getChildren().get(2), so questionFlow indexes only that node's questions. ToNextNode later
     * writes the node back into that same child slot. List.get throws if the section has fewer
     * children than nodeCount + 1.
     */
    public ReadAloudFragment(long paperId, int nodeCount,
                             QstDetailLevel1 qstDetailLevel1, boolean isConversation, int questionCount, int partCount) {
        startMode = 0;
        this.paperId = paperId;
        this.nodeCount = nodeCount;
        this.questionCount = questionCount;
        this.partCount = partCount;
        realQstDetailLevel1 = qstDetailLevel1;
        this.qstDetailLevel1 = new QstDetailLevel1();
        this.qstDetailLevel1.setSec_detail(qstDetailLevel1.getSec_detail().getChildren().get(nodeCount));
        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    /**
     * Uses startMode 1 and starts at the given questionCount within the whole section; nodeCount
     * is left at whatever value it already holds.
     */
    public ReadAloudFragment(long paperId, QstDetailLevel1 qstDetailLevel1, boolean isConversation, int questionCount, int partCount) {
        startMode = 1;
        this.qstDetailLevel1 = qstDetailLevel1;
        this.paperId = paperId;
        this.questionCount = questionCount;
        this.partCount = partCount;
        EventBus.getDefault().post(new ToNextSubjectEvent(null, this.questionCount, partCount, nodeCount));
    }

    /**
     * Runs after the base init, looks up the list, fake title and video views, and attaches a
     * list-only adapter with a vertical layout.
     */
    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.init(inflater, view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        fakeTitle = view.findViewById(R.id.fake_title);
        triviaQuestionAdapter = new TriviaQuestionAdapter(requireContext(), null, false,
                true, false);
        recyclerView.setAdapter(triviaQuestionAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The RecyclerView has no measured width until layout has run, so the width is read in a
        // posted runnable. The width is converted from pixels to dp before it becomes the
        // adapter's maximum width.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (triviaQuestionAdapter == null) {
                    return;
                }
                triviaQuestionAdapter.setMaxWidth(DensityUtil.pxToDp(requireContext(), recyclerView.getWidth()));
            }
        });

        // The video and its substitute title stay hidden until a video step runs.
        videoView = view.findViewById(R.id.video_view);
        videoView.setVisibility(View.GONE);
        fakeTitle.setVisibility(View.GONE);
    }

    @Override
    public FragmentExamReadAloudBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentExamReadAloudBinding.inflate(inflater, container, false);
    }

    /**
     * Handles one flow step. qstDetailLevel2 is the big question at questionCount. When
     * isGeneral() is false, sub-question data comes from getRole1Qst().get(triviaQuestion), so
     * both indexes must be in range for those steps. gradeStr starts at "6m" and is changed only
     * by the grade checks in the two answer steps.
     */
    @Override
    public void questionFlow(FlowConstants flow) {
        super.questionFlow(flow);
        float totalScore;
        // This is read before the switch, so every step, the closing ones included, needs
        // questionCount to be a valid index into the section's question list.
        QstDetailLevel2 qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(questionCount);
        String gradeStr = "6m";
        switch (flow) {
            // Shows the big question's description only when it is non-empty. The step then
            // advances at once without waiting for the user.
            case Comprehensive_Question_Description: {//大题名称
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                Spanned ComprehensiveQuestionDescription = qstDetailLevel2.getQst_detail().geQuestionDescriptionContext();
                if (!TextUtils.isEmpty(ComprehensiveQuestionDescription)) {
                    subjectTitle.setText(ComprehensiveQuestionDescription);
                    subjectTitle.setVisibility(View.VISIBLE);
                } else {
                    subjectTitle.setVisibility(View.GONE);
                }
                toNextFlow();
                break;
            }
            // Both hide steps share one body because each only clears subjectTitle.
            case Hide_Comprehensive_Question_Description:
            case Hide_Question_Description:
                subjectTitle.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Question_Description: {//大题分题名称
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                Spanned questionDescription = null;
                // General questions take the description from the big question; otherwise it comes
                // from the current sub-question.
                if (isGeneral()) {
                    questionDescription = qstDetailLevel2.getQst_detail().geQuestionDescriptionContext();
                } else {
                    questionDescription = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().geQuestionDescriptionContext();
                }
                if (!TextUtils.isEmpty(questionDescription)) {
                    subjectTitle.setText(questionDescription);
                    subjectTitle.setVisibility(View.VISIBLE);
                } else {
                    subjectTitle.setVisibility(View.GONE);
                }
                toNextFlow();
                break;
            }
            case Comprehensive_Question_Content: {//大题题干
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                String questionContent = MyUtils.addSerialNumber(qstDetailLevel2.getQst_detail().getContent(), qstDetailLevel2.getNo());
                if (!TextUtils.isEmpty(questionContent)) {
                    // Rendering is posted to the root view so getMaxImgWidth can measure the
                    // laid-out root. If binding is null by the time the runnable runs, the work is
                    // skipped.
                    binding.getRoot().post(() -> {
                        if (binding == null) {
                            return;
                        }
                        binding.subjectContent.setExTend(true);
                        binding.subjectContent.setTextMaxWidth(binding.subjectContent.getMaxImgWidth(binding.getRoot()));
                        binding.subjectContent.setHtml(questionContent);
                        binding.subjectContent.setVisibility(View.VISIBLE);
                    });
                } else {
                    binding.subjectContent.setVisibility(View.GONE);
                }
                // This runs immediately, not after the posted render, so the next step can begin
                // before the stem actually appears.
                toNextFlow();
                break;
            }
            case Question_Content://大题小题题干
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                if (isGeneral()) {
                    // The general branch also passes the numbered stem through
                    // HtmlUtil.replaceUnderLine and turns off blank input, so the stem is
                    // display-only. The sub-question list is hidden.
                    String questionContent2 = HtmlUtil.replaceUnderLine(MyUtils.addSerialNumber(qstDetailLevel2.getQst_detail().getContent(), qstDetailLevel2.getNo()));
                    if (!TextUtils.isEmpty(questionContent2)) {
                        binding.getRoot().post(() -> {
                            if (binding == null) {
                                return;
                            }
                            binding.subjectContent.setExTend(true);
                            binding.subjectContent.setNeedBlkInput(false);
                            binding.subjectContent.setTextMaxWidth(binding.subjectContent.getMaxImgWidth(binding.getRoot()));
                            binding.subjectContent.setHtml(questionContent2);
                            binding.subjectContent.setVisibility(View.VISIBLE);
                        });
                    } else {
                        binding.subjectContent.setVisibility(View.GONE);
                    }
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // The non-general branch lists every sub-question that has non-empty content.
                    // Numbers are collected in step with the stems, so index i of qstList and of
                    // noList describe the same sub-question.
                    List<String> qstList = new ArrayList<>();
                    List<String> noList = new ArrayList<>();
                    if (qstDetailLevel2.getQst_detail().getRole1Qst() != null && qstDetailLevel2.getQst_detail().getRole1Qst().size() > 0) {
                        for (QstDetailLevel2 detailLevel2 : qstDetailLevel2.getQst_detail().getRole1Qst()) {
                            if (!TextUtils.isEmpty(detailLevel2.getQst_detail().getContent())) {
                                qstList.add(detailLevel2.getQst_detail().getContent());
                                noList.add(detailLevel2.getNo());
                            }
                        }
                    }
                    triviaQuestionAdapter.setNo(noList);
                    triviaQuestionAdapter.updateData(qstList);
                    triviaQuestionAdapter.setTriviaCount(triviaQuestion);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            case Hide_Comprehensive_Question_Content:
                binding.subjectContent.setVisibility(View.GONE);
                toNextFlow();
                break;
            // Unlike Hide_Comprehensive_Question_Content, this also hides the sub-question list.
            case Hide_Question_Content:
                binding.subjectContent.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Answer_Requirement:
                // Instructions are shown as plain text after HtmlUtil.stripAll; empty instructions
                // hide the view instead.
                if (TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getAnswerInstructionsContent())) {
                    answerRequirement.setVisibility(View.GONE);
                } else {
                    answerRequirement.setText(HtmlUtil.stripAll(qstDetailLevel2.getQst_detail().getAnswerInstructionsContent()));
                    answerRequirement.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            case Hide_Answer_Requirement:
                binding.answerRequirement.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Comprehensive_Question_Answer_Time: {
                // An answer time of zero or less skips the step. Otherwise
                // setCountDownAndOperation takes over, and this case does not call toNextFlow
                // itself.
                int seconds = qstDetailLevel2.getQst_detail().getAnswerTime();
                if (seconds <= 0) {
                    toNextFlow();
                    break;
                }
                setCountDownAndOperation(getString(R.string.please_answer_question), seconds, FlowConstants.Comprehensive_Question_Answer_Time.value, 0);
                break;
            }
            // Shows only the current sub-question. If there are no sub-questions or its content is
            // empty, the list keeps whatever it showed before.
            case Show_Current_Answer_Question: {//显示当前正在答的题目
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                List<String> qstList = new ArrayList<>();
                List<String> noList = new ArrayList<>();
                if (qstDetailLevel2.getQst_detail().getRole1Qst() != null && qstDetailLevel2.getQst_detail().getRole1Qst().size() > 0) {
                    if (!TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getContent())) {
                        qstList.add(qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getContent());
                        noList.add(qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getNo());
                        triviaQuestionAdapter.setNo(noList);
                        triviaQuestionAdapter.updateData(qstList);
                        triviaQuestionAdapter.setTriviaCount(triviaQuestion);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                toNextFlow();
                break;
            }
            // This is the recording step. A countdown of zero or less skips it. saveAnswerCount
            // and saveTriviaAnswerCount record which question and sub-question the coming
            // recording belongs to.
            case Answer_Time: {
                int countDown = 0;
                if (isGeneral()) {
                    countDown = qstDetailLevel2.getQst_detail().getAnswerTime();
                } else {
                    countDown = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerTime();
                }
                if (countDown <= 0) {
                    toNextFlow();
                    break;
                }
                saveAnswerCount = questionCount;
                saveTriviaAnswerCount = triviaQuestion;
                String savePath = null;
                // When canAnswer is false, onRecordBegin is called and the step ends there, with
                // no save path built and neither recorder started.
                if (!canAnswer) {
                    onRecordBegin();
                    break;
                }
                // The file path is built from paperId and the question id (the sub-question's id
                // in non-general mode). It is stored as that question's user answer before
                // recording starts.
                if (isGeneral()) {
                    long questionId = qstDetailLevel2.getQid();
                    savePath = Constant.getTestPaperDataPaperRecordResPath(paperId, questionId, true);
                    qstDetailLevel2.getQst_detail().setUserAnswer(savePath);
                } else {
                    long questionId = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQid();
                    savePath = Constant.getTestPaperDataPaperRecordResPath(paperId, questionId, true);
                    qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().setUserAnswer(savePath);
                }
                // In exam mode only raw audio is recorded, into savePath through myAudioRecorder.
                // Scoring with singEngine happens only outside exam mode.
                if (GlobalSettings.isExam) {
                    myAudioRecorder.changeRecordDir(savePath);
                    initAudioDataCallback();
                    myAudioRecorder.start();
                    break;
                }
                int evaluationType = 0;
                List<String> correctAnswer = null;
                List<CorrectAnswerExtra> correctAnswerExtra = null;
                float Max = 0;
                List<String> unKeyList = null;
                // Scoring inputs come from the same question or sub-question whose id named the
                // file, and its score becomes the maximum.
                if (isGeneral()) {
                    evaluationType = qstDetailLevel2.getQst_detail().getEvaluationType();
                    correctAnswer = qstDetailLevel2.getQst_detail().getCorrectAnswer();
                    correctAnswerExtra = qstDetailLevel2.getQst_detail().getCorrectAnswerExtra();
                    Max = qstDetailLevel2.getScore();
                    unKeyList = qstDetailLevel2.getQst_detail().getUnkey();
                } else {
                    evaluationType = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getEvaluationType();
                    correctAnswer = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getCorrectAnswer();
                    correctAnswerExtra = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getCorrectAnswerExtra();
                    Max = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getScore();
                    unKeyList = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getUnkey();
                }
                // The grade is always read from the big question. For example, grade 4 sends "4";
                // grade 6 sends "6" only if Constant.isPrimary6 accepts the course id, else it
                // keeps "6m"; grade 0 or below leaves the engine's grade unchanged.
                int grade = qstDetailLevel2.getQst_detail().getGrade();
                if (grade > 0) {
                    if (grade == 6) {
                        if (Constant.isPrimary6(qstDetailLevel2.getQst_detail().getCourseId())) {
                            gradeStr = String.valueOf(grade);
                        }
                    } else {
                        gradeStr = String.valueOf(grade);
                    }
                    singEngine.setGrade(String.valueOf(gradeStr));
                }
                singEngine.setRecordFilePath(savePath);
                singEngine.startReview(evaluationType, correctAnswer, correctAnswerExtra, Max, unKeyList);
                break;
            }
            // Plays the stem video unmuted and without controls. This step advances only from the
            // completion listener, which also hides the video and unmutes the player.
            case Question_Content_Video://播放题干对应的视频
                startPlayVideo(false, false, () -> {
                    isShowVideo(false);
                    toNextFlow();
                    if (videoView != null) {
                        videoView.setMute(false);
                    }
                });
                updateOperation("看视频,听语音", -1, 0L);
                break;
            // Joins the extra stem lines with <br> and drops the trailing one. For example, ["a",
            // "b"] builds "a<br>b<br>" and then becomes "a<br>b". A null or empty list leaves the
            // view as it was.
            case Show_Stem_Content_Addition: {
                ArrayList<String> stemContentAdditionList = null;
                if (isGeneral()) {
                    stemContentAdditionList = qstDetailLevel2.getQst_detail().getStemContentAddition();
                } else {
                    stemContentAdditionList = qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getStemContentAddition();
                }
                if (stemContentAdditionList != null && !stemContentAdditionList.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < stemContentAdditionList.size(); i++) {
                        builder.append(stemContentAdditionList.get(i)).append("<br>");
                    }
                    // Four characters are deleted because that is the length of "<br>".
                    if (builder.toString().endsWith("<br>")) {
                        builder.delete(builder.length() - 4, builder.length());
                    }
                    binding.stemContentAddition.setHtml(builder.toString());
                    binding.stemContentAddition.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            }
            case Hide_Stem_Content_Addition:
                binding.stemContentAddition.setVisibility(View.GONE);
                toNextFlow();
                break;
            case First_Sentence_Tip: {
                // The tip is picked the same way as other sub-question data; it is set and shown
                // without checking whether it is empty.
                String firstSentenceTip = isGeneral() ? qstDetailLevel2.getQst_detail().getFirstSentenceTip() : qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getFirstSentenceTip();
                binding.firstSentenceTip.setHtml(firstSentenceTip);
                binding.firstSentenceTip.setVisibility(View.VISIBLE);
                toNextFlow();
                break;
            }
            // Shows the fill-blank stem of the previous question together with that question's
            // saved answers. If there is no previous question, or it has no stem, the current
            // question's stem is used without answers. This is skipped for combination-paper
            // homework. Any exception is logged, and the flow still advances.
            case Show_Last_QST_FillBlank:
                try {
                    if (!GlobalSettings.isHomeWorkCombinationPaper) {
                        QstDetailLevel2 lastQst = PaperCacheDataHelper.getLastQst(partCount, nodeCount, questionCount);
                        List<String> userAnswer = null;
                        String stem = null;
                        if (lastQst != null) {
                            userAnswer = lastQst.getQst_detail().getUserAnswer();
                            // The answers come from the previous big question, but in non-general
                            // mode the stem comes from its sub-question at the current
                            // triviaQuestion index.
                            stem = isGeneral() ? lastQst.getQst_detail().getLastQstFillBank()
                                    : lastQst.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getLastQstFillBank();
                        }
                        if (stem == null) {
                            stem = isGeneral() ? qstDetailLevel2.getQst_detail().getLastQstFillBank()
                                    : qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getLastQstFillBank();
                        }
                        if (TextUtil.isNotEmpty(stem)) {
                            binding.lastQst.setExTend(true);
                            binding.lastQst.setHtml(stem);
                            if (userAnswer != null && !userAnswer.isEmpty()) {
                                binding.lastQst.setFillBlankSpanAnswer(userAnswer, null, null, false);
                            }
                            binding.lastQst.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e, FlowConstants.Show_Last_QST_FillBlank.name());
                }
                toNextFlow();
                break;
            // Starts the video muted and starts recording at the same moment. The completion
            // listener stops recording and leaves video mode but does not advance the flow. Unlike
            // Answer_Time, this step always uses the big question's id and scoring data.
            case Watch_Video_And_Answer: {
                saveAnswerCount = questionCount;
                saveTriviaAnswerCount = triviaQuestion;
                startPlayVideo(true, false, () -> {
                    if (videoView != null) {
                        videoView.pauseVideo();
                        videoView.setShowController(false);
                        videoView.setMute(false);
                    }
                    stopRecord();
                    isShowVideo(false);
                });
                long questionId = qstDetailLevel2.getQid();
                String savePath1 = Constant.getTestPaperDataPaperRecordResPath(paperId, questionId, true);
                qstDetailLevel2.getQst_detail().setUserAnswer(savePath1);
                // As in Answer_Time, exam mode only records, and scoring starts only outside exam
                // mode.
                if (GlobalSettings.isExam) {
                    myAudioRecorder.changeRecordDir(savePath1);
                    initAudioDataCallback();
                    myAudioRecorder.start();
                    break;
                }
                int evaluationType1 = qstDetailLevel2.getQst_detail().getEvaluationType();
                List<String> correctAnswer1 = qstDetailLevel2.getQst_detail().getCorrectAnswer();
                List<CorrectAnswerExtra> correctAnswerExtra1 = qstDetailLevel2.getQst_detail().getCorrectAnswerExtra();
                float Max = qstDetailLevel2.getScore();
                List<String> unKeyList1 = qstDetailLevel2.getQst_detail().getUnkey();
                // Same grade rule as Answer_Time: grade 6 becomes "6" only for a course accepted
                // by isPrimary6, otherwise "6m".
                int grade = qstDetailLevel2.getQst_detail().getGrade();
                if (grade > 0) {
                    if (grade == 6) {
                        if (Constant.isPrimary6(qstDetailLevel2.getQst_detail().getCourseId())) {
                            gradeStr = String.valueOf(grade);
                        }
                    } else {
                        gradeStr = String.valueOf(grade);
                    }
                    singEngine.setGrade(String.valueOf(gradeStr));
                }
                singEngine.setRecordFilePath(savePath1);
                singEngine.startReview(evaluationType1, correctAnswer1, correctAnswerExtra1, Max, unKeyList1);
                break;
            }
            // Example with 3 sub-questions: index 0 moves to 1 and 1 moves to 2, and the flow
            // continues each time. At 2, 2 + 1 is not less than 3, so the index resets to 0 and
            // ToNextSubject is emitted. getRole1Qst() must not be null here.
            case ToNextTriviaQuestion:
                if (triviaQuestion + 1 < qstDetailLevel2.getQst_detail().getRole1Qst().size()) {//当前小题的连续小题没做完
                    triviaQuestion++;//连续小题个数 自加
                    triviaQuestionAdapter.setTriviaCount(triviaQuestion);
                    toNextFlow();
                } else {//连续小题全部做完
                    triviaQuestion = 0;
                    emitter.onNext(FlowConstants.ToNextSubject);
                }
                break;
            // In non-general mode the big question's score is the sum of its sub-questions' user
            // scores. The first event reports the finished question with that score.
            case ToNextSubject:
                if (isGeneral()) {
                    Logger.i("initStateObserver: 2222222222222222222");
                } else {
                    totalScore = 0;
                    for (QstDetailLevel2 dateRow : qstDetailLevel2.getQst_detail().getRole1Qst()) {
                        totalScore += dateRow.getUserScore();
                    }
                    qstDetailLevel2.setUserScore(totalScore);
                }
                EventBus.getDefault().post(new ToNextSubjectEvent(qstDetailLevel2, questionCount, partCount, nodeCount));
                // Example with 5 big questions: questionCount 3 moves on to 4, but at 4 the check
                // 5 < 5 fails, so the section ends. A second event with null then reports the new
                // position.
                if (questionCount + 1 < qstDetailLevel1.getSec_detail().getQst().size()) {//大题没有结束
                    subjectTitle.setVisibility(View.GONE);
                    binding.subjectContent.setVisibility(View.GONE);
                    triviaQuestionAdapter.clean();
                    questionCount += 1;//转向下一道大题
                    flowCount = -1;//流程count置为初始值
                    upDateNodeList();
                    toNextFlow();
                    EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
                } else {//大题结束
                    // Leaving the section goes to ToNextNode when nodeCount is not -1, and to
                    // ToNextPart otherwise.
                    if (nodeCount != -1) {//按节点作答，进入下一节点
                        emitter.onNext(FlowConstants.ToNextNode);
                    } else {//无节点，进入下一part
                        emitter.onNext(FlowConstants.ToNextPart);
                    }
                }
                break;
            // Stops and releases mp and stops both recorders before leaving. The node's score is
            // the sum of its questions' user scores, and the node detail is written back at index
            // nodeCount so the event carries the whole updated section. Only the node constructor
            // sets realQstDetailLevel1.
            case ToNextNode:
                mp.stop();
                mp.release();
                singEngine.stopRecord();
                myAudioRecorder.stop();
                totalScore = 0;
                for (QstDetailLevel2 dateRow : qstDetailLevel1.getSec_detail().getQst()) {
                    totalScore += dateRow.getUserScore();
                }
                qstDetailLevel1.getSec_detail().setUserScore(totalScore);
                realQstDetailLevel1.getSec_detail().getChildren().set(nodeCount, qstDetailLevel1.getSec_detail());
                EventBus.getDefault().post(new ToNextNodeEvent(paperId, realQstDetailLevel1, nodeCount));
                break;
            // Stops and releases mp and both recorders the same way. Here the summed score is
            // stored on qstDetailLevel1 itself rather than on its section detail, and the whole
            // section is sent.
            case ToNextPart:
                mp.stop();
                mp.release();
                singEngine.stopRecord();
                myAudioRecorder.stop();
                totalScore = 0;
                for (QstDetailLevel2 dateRow : qstDetailLevel1.getSec_detail().getQst()) {
                    totalScore += dateRow.getUserScore();
                }
                qstDetailLevel1.setUserScore(totalScore);
                EventBus.getDefault().post(new ToNextPartEvent(qstDetailLevel1));
                break;
        }
    }

    /**
     * The video path is always read from the big question at questionCount. If a path exists, the
     * video is loaded with the given mute and controller settings and completion listener, and the
     * screen switches to video mode. With no path, the player is paused and unmuted, recording
     * stops, and normal content returns.
     */
    private void startPlayVideo(boolean isMute, boolean isShowController, MyVideoPlayerView.OnCompletionListener onCompletionListener) {
        //播放题干对应的视频
        String videoPath = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getVideoPath();
        if (TextUtil.isNotEmpty(videoPath)) {
            if (videoView != null) {
                videoView.setVideoRes(videoPath);
                videoView.setOnCompletionListener(onCompletionListener);
                videoView.setMute(isMute);
                videoView.setShowController(isShowController);
                videoView.startVideo();
            }
            isShowVideo(true);
        } else {
            if (videoView != null) {
                videoView.pauseVideo();
                videoView.setMute(false);
            }
            stopRecord();
            isShowVideo(false);
        }
    }

    /**
     * Video mode shows the player and the section name and hides the scrolling content; the other
     * mode does the reverse.
     */
    private void isShowVideo(boolean isShow) {
        if (isShow) {
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
            fakeTitle.setVisibility(View.VISIBLE);
            fakeTitle.setText(qstDetailLevel1.getSec_detail().getName());
            nestedScrollView.setVisibility(View.GONE);
        } else {
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            fakeTitle.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the pause dialog is still showing, a visible video restarts only when the dialog is
     * dismissed. setOnDismissListener replaces any listener set earlier on that dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.setOnDismissListener(dialog -> {
                if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                    videoView.startVideo();
                }
            });
        } else {
            // Without a dialog, the video restarts only when the player's state field equals 6.
            if (videoView != null && videoView.state == 6) {
                videoView.startVideo();
            }
        }
    }

    /**
     * Stops the video and leaves video mode before the base class handles the submit.
     */
    @Override
    public void submitQuestion(ExamBottomViewEvent.ClickSubmitButtonEvent clickSubmitButtonEvent) {
        if (videoView != null) {
            videoView.pauseVideo();
            videoView.setShowController(false);
            videoView.setMute(false);
        }
        isShowVideo(false);
        super.submitQuestion(clickSubmitButtonEvent);
    }

    /**
     * The video keeps playing while singEngine or myAudioRecorder is recording; it is paused only
     * when neither is.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            if (!singEngine.isRecording() && !myAudioRecorder.isRecording()) {
                videoView.pauseVideo();
            }
        }
    }

    /**
     * The player is paused and released before the base teardown. Any exception is printed so that
     * super.onDestroyView() still runs.
     */
    @Override
    public void onDestroyView() {
        try {
            if(videoView != null) {
                videoView.pauseVideo();
                videoView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * jumpNextQst resets flowCount to -1 and ends the big question when isGeneral() is true;
     * otherwise it sets flowCount to cycleStart and moves to the next sub-question. passCountDown
     * ends recording, leaves video mode, advances and unmutes. Exceptions, including those from
     * the base handler, are printed and swallowed.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtil.EngSpkRefreshTag refreshTag) {
        try {
            super.onEvent(refreshTag);
            String type = refreshTag.getRefreshTag();
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "jumpNextQst"://进入下一题
                        if (isGeneral()) {
                            flowCount = -1;
                            emitter.onNext(FlowConstants.ToNextSubject);
                        } else {
                            flowCount = cycleStart;
                            // 进入下一小题
                            emitter.onNext(FlowConstants.ToNextTriviaQuestion);
                        }
                        break;
                    case "passCountDown":
                        stopRecord();
                        isShowVideo(false);
                        toNextFlow();
                        if (videoView != null) {
                            videoView.setMute(false);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watch_Video_And_Answer is handled here to stop the video and recording and return to normal
     * content; every other step goes to the base class.
     */
    @Override
    protected void processAnalysis(FlowConstants flow) {
        switch (flow) {
            case Watch_Video_And_Answer:
                if (videoView != null) {
                    videoView.pauseVideo();
                    videoView.setMute(false);
                }
                stopRecord();
                isShowVideo(false);
                break;
            default:
                super.processAnalysis(flow);
        }
    }

    /**
     * After the base class handles the stop, the screen always leaves video mode, whether or not
     * the recording was cancelled.
     */
    @Override
    public void onRecordStop(boolean isCancel) {
        super.onRecordStop(isCancel);
        isShowVideo(false);
    }
}
