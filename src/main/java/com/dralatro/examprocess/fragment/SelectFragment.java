/*
 * Runs one multiple-choice section of an exam as a sequence of steps, each named by a
 * FlowConstants value and handled in questionFlow. questionFlow shows or hides the description,
 * content, requirement and option list, starts a countdown, or starts a recording or voice
 * evaluation. Then it moves on through toNextFlow or by emitting a later step. Two indexes drive
 * it: questionCount picks the big question in the section, and triviaQuestion picks the
 * sub-question inside it. Answers collected in the adapter are written back into the paper model.
 * Totals are summed, and the result is posted on EventBus as subject, node or part events. init
 * must run before the steps, because it creates the list and its adapter.
 */
package com.dralatro.examprocess.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examprocess.FlowConstants;
import com.dralatro.examprocess.R;
import com.dralatro.examprocess.adapter.QuestionAdapter;
import com.dralatro.examprocess.databinding.FragmentExamSelectBinding;
import com.dralatro.examprocess.eventbus.ToNextNodeEvent;
import com.dralatro.examprocess.eventbus.ToNextPartEvent;
import com.dralatro.examprocess.eventbus.ToNextSubjectEvent;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

/**
 * 题型：选择题
 */
public class SelectFragment extends ExamBaseRecordFragment<FragmentExamSelectBinding> {

    /**
     * List of options or sub-questions, created in init; it stays invisible until a content step
     * shows it.
     */
    private RecyclerView question;
    /**
     * Holds the working copy of the sub-questions being answered; at ToNextSubject its data is
     * copied back into the paper model and then cleared.
     */
    private QuestionAdapter questionAdapter;
    /**
     * Passed to the adapter unchanged.
     */
    private int selectMode = 0;
    /**
     * 回答模式：0-倒计时作答；1-语音评测作答
     */
    private int answerMode = 0;

    /**
     * Starts at whatever questionCount the base class holds, with startMode 0, and announces that
     * position with an event carrying no answered question.
     */
    public SelectFragment(long paperId, QstDetailLevel1 qstDetailLevel1, int selectMode, int partCount) {
        super();
        startMode = 0;
        this.qstDetailLevel1 = qstDetailLevel1;
        this.paperId = paperId;
        this.selectMode = selectMode;
        this.partCount = partCount;
        EventBus.getDefault().post(
                new ToNextSubjectEvent(
                        null,
                        questionCount,
                        partCount,
                        nodeCount
                )
        );
    }

    /**
     * Same as the constructor above, but with startMode 1 and starting at the given questionCount,
     * so the flow can begin partway through the section.
     */
    public SelectFragment(long paperId, QstDetailLevel1 qstDetailLevel1,
                          int selectMode, int questionCount, int partCount) {
        super();
        startMode = 1;
        this.qstDetailLevel1 = qstDetailLevel1;
        this.paperId = paperId;
        this.selectMode = selectMode;
        this.partCount = partCount;
        this.questionCount = questionCount;
        EventBus.getDefault().post(
                new ToNextSubjectEvent(
                        null,
                        this.questionCount,
                        partCount,
                        nodeCount
                )
        );
    }

    /**
     * 节点开始测试用
     */
    public SelectFragment(long paperId, int nodeCount, QstDetailLevel1 qstDetailLevel1,
                          int selectMode, int questionCount, int partCount) {
        // Node variant: realQstDetailLevel1 keeps the whole part, while qstDetailLevel1 becomes a
        // new wrapper holding only the child section at nodeCount. For example, nodeCount 2 wraps
        // the third child. The rest of the flow therefore treats the node as a whole section, and
        // ToNextNode writes it back to the same index.
        super();
        startMode = 0;
        this.paperId = paperId;
        this.nodeCount = nodeCount;
        this.questionCount = questionCount;
        this.partCount = partCount;
        this.selectMode = selectMode;
        this.realQstDetailLevel1 = qstDetailLevel1;
        this.qstDetailLevel1 = new QstDetailLevel1();
        // 取该节点的Sec_detail，用于记录该节点的答题情况
        this.qstDetailLevel1.setSec_detail(qstDetailLevel1.getSec_detail().getChildren().get(nodeCount));
        EventBus.getDefault().post(
                new ToNextSubjectEvent(
                        null,
                        questionCount,
                        partCount,
                        nodeCount
                )
        );
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.init(inflater, view, savedInstanceState);
        question = view.findViewById(R.id.question);
        // 判断是否为总评题型
        List<QstDetailLevel2> list = isGeneral() ? qstDetailLevel1.getSec_detail().getQst() : qstDetailLevel1.getSec_detail().getQst()
                .get(questionCount).getQst_detail().getRole1Qst();
        // One sub-question with a non-zero evaluationType switches the whole fragment to
        // voice-evaluation mode. For example, types 0, 0, 2 give answerMode 1. The check runs once
        // here, for the list at the current questionCount, and nothing else in this class
        // reassigns answerMode.
        for (QstDetailLevel2 qst : list) {
            if (qst.getQst_detail().getEvaluationType() != 0) {
                answerMode = 1;
                break;
            }
        }
        // Built after the loop because answerMode is passed into the adapter.
        questionAdapter = new QuestionAdapter(requireContext(), paperId, selectMode, answerMode);
        // INVISIBLE keeps the list's layout space while no content step has run yet.
        question.setVisibility(View.INVISIBLE);
        question.setAdapter(questionAdapter);
        // A null item animator turns off RecyclerView change animations, so moving the current
        // position redraws rows with no animation.
        question.setItemAnimator(null);
        question.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public FragmentExamSelectBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentExamSelectBinding.inflate(inflater, container, false);
    }

    /**
     * 具体实现类
     *
     * @param flow 传入通知事件的枚举
     */
    @Override
    protected void questionFlow(FlowConstants flow) {
        super.questionFlow(flow);
        // The big question at questionCount; every case reads from it. In ToNextSubject it is the
        // question being finished, because questionCount is only advanced afterwards.
        QstDetailLevel2 qstDetailLevel2 = qstDetailLevel1.getSec_detail().getQst().get(questionCount);
        Spanned str;
        switch (flow) {
            // Uses the big question's description whether or not the section is general.
            case Comprehensive_Question_Description:// 展示主观题的题目描述
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                str = qstDetailLevel2.getQst_detail().geQuestionDescriptionContext();
                if (!TextUtils.isEmpty(str)) {
                    subjectTitle.setText(str);
                    subjectTitle.setVisibility(View.VISIBLE);
                } else {
                    subjectTitle.setVisibility(View.GONE);
                }
                toNextFlow();
                break;
            // A general section shows the big question's description. Otherwise it shows the
            // description of sub-question triviaQuestion, or null when there are no sub-questions.
            // TextUtils.isEmpty treats null as empty, so the title is hidden in that case.
            case Question_Description:// 展示题目描述
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                // 是否为总评题型
                str = isGeneral() ? qstDetailLevel2.getQst_detail().geQuestionDescriptionContext()
                        : qstDetailLevel2.getQst_detail().getRole1Qst() == null ||
                        qstDetailLevel2.getQst_detail().getRole1Qst().size() <= 0 ?
                        null : qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().geQuestionDescriptionContext();
                if (!TextUtils.isEmpty(str)) {
                    subjectTitle.setText(str);
                    subjectTitle.setVisibility(View.VISIBLE);
                } else {
                    subjectTitle.setVisibility(View.GONE);
                }
                toNextFlow();
                break;
            // Both hide steps fall through to the same handling.
            case Hide_Comprehensive_Question_Description:// 隐藏主观题的题目描述
            case Hide_Question_Description:// 隐藏题目描述
                // 隐藏选择题的题目描述
                subjectTitle.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Comprehensive_Question_Content:// 展示主观题的题目
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                // The emptiness check is made on the text after HtmlUtil.removeBlkTags, not on the
                // raw content.
                String content = HtmlUtil.removeBlkTags(qstDetailLevel2.getQst_detail().getContent());
                if (!TextUtils.isEmpty(content)) {
                    // The HTML is set inside a posted runnable, so getMaxImgWidth runs after the
                    // view has been laid out. getView is checked again inside because the view may
                    // be gone by then, and only an HtmlTextView receives the HTML.
                    if (getView() != null) {
                        getView().post(() -> {
                            if (subjectContent instanceof HtmlTextView && getView() != null) {
                                ((HtmlTextView) subjectContent).setTextMaxWidth(((HtmlTextView) subjectContent).getMaxImgWidth(getView()));
                                ((HtmlTextView) subjectContent).setHtml(content);
                            }
                        });
                    }
                    // Made visible right away, even though its HTML is filled in later by the
                    // posted runnable.
                    subjectContent.setVisibility(View.VISIBLE);
                } else {
                    subjectContent.setVisibility(View.GONE);
                }
                question.setVisibility(View.VISIBLE);
                toNextFlow();
                break;
            // Unlike most steps, this one does not call toNextFlow; it only moves the adapter's
            // current position in voice mode.
            case Question_Content_Speech: //对于选择题和判断题的题干和选项进行朗读，展示，加载等操作
                if (answerMode == 1)
                    questionAdapter.setCurrentPosition(triviaQuestion);
                break;
            case Question_Content:// 展示题目
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                question.setVisibility(View.VISIBLE);
                // 是否为总评题型
                if (isGeneral()) {
                    // A general section puts the single big question in the adapter; otherwise the
                    // adapter gets the list of sub-questions.
                    questionAdapter.setData(qstDetailLevel2);
                } else {
                    // 具体展示多少小题，由题型决定
                    List<QstDetailLevel2> list = qstDetailLevel2.getQst_detail().getRole1Qst();
                    questionAdapter.setData(list);
                }
                toNextFlow();
                break;
            // Falls through, so the list is also hidden and the flow advances.
            case Hide_Comprehensive_Question_Content:// 隐藏主观题的题目
                subjectContent.setVisibility(View.GONE);
            case Hide_Question_Content:// 隐藏题目内容
                question.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Answer_Requirement:// 展示题目要求
                // 展示主观题的题目要求
                if (TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getAnswerInstructionsContent())) {
                    answerRequirement.setVisibility(View.GONE);
                } else {
                    answerRequirement.setText(HtmlUtil.stripAll(qstDetailLevel2.getQst_detail().getAnswerInstructionsContent()));
                    answerRequirement.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            case Hide_Answer_Requirement:// 隐藏题目要求
                answerRequirement.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Comprehensive_Question_Answer_Time:// 答题倒计时（主观题）
                int compAnswerTime = qstDetailLevel2.getQst_detail().getAnswerTime();
                // A time of zero or less skips the countdown. return has the same effect as break
                // here, because nothing follows the switch.
                if (compAnswerTime <= 0) {
                    toNextFlow();
                    return;
                }
                // The countdown is tied to this step's value so the base class can tell which step
                // it belongs to.
                setCountDownAndOperation(
                        getString(R.string.please_answer_question),
                        compAnswerTime,
                        FlowConstants.Comprehensive_Question_Answer_Time.value,
                        0);
                break;
            case Show_Current_Answer_Question://仅展示当前做题的题目
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                question.setVisibility(View.VISIBLE);
                // The adapter is filled only when empty, so repeating this step keeps answers
                // already entered. The non-general branch limits the list to sub-question
                // triviaQuestion.
                if (isGeneral()) {
                    if (questionAdapter.getData() == null || questionAdapter.getData().isEmpty())
                        questionAdapter.setData(qstDetailLevel2);
                } else {
                    //仅展示当前做题的题目
                    questionAdapter.setCurrentPosition(triviaQuestion);
                    questionAdapter.setOnlyShowCurrentPosition(true);
                    if (questionAdapter.getData() == null || questionAdapter.getData().isEmpty()) {
                        List<QstDetailLevel2> list = qstDetailLevel2.getQst_detail().getRole1Qst();
                        questionAdapter.setData(list);
                    }
                }
                toNextFlow();
                break;
            case Answer_Time:// 答题倒计时
                // A general section reads the time from the big question; otherwise from
                // sub-question triviaQuestion.
                int answerTime = isGeneral() ? qstDetailLevel2.getQst_detail().getAnswerTime() :
                        qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerTime();
                if (answerTime <= 0) {
                    toNextFlow();
                    return;
                }
                if (answerMode == 1) {
                    // Records the position being answered before recording starts. When canAnswer
                    // is false, onRecordBegin is called and nothing else happens in this step.
                    saveAnswerCount = questionCount;
                    saveTriviaAnswerCount = triviaQuestion;
                    if (!canAnswer) {
                        onRecordBegin();
                        break;
                    }
                    // The path is built from paperId and the qid of the question or sub-question.
                    // It is stored as the user's answer, so the answer recorded is this file path.
                    String recordPath = isGeneral() ?
                            Constant.getTestPaperDataPaperRecordResPath(paperId, qstDetailLevel2.getQid(), true) :
                            Constant.getTestPaperDataPaperRecordResPath(paperId, qstDetailLevel2.getQst_detail().getRole1Qst()
                                    .get(triviaQuestion).getQid(), true);
                    if (isGeneral())
                        qstDetailLevel2.getQst_detail().setUserAnswer(recordPath);
                    else
                        qstDetailLevel2.getQst_detail().getRole1Qst()
                                .get(triviaQuestion).getQst_detail().setUserAnswer(recordPath);
                    // In exam mode the audio is just recorded to the path; otherwise the
                    // evaluation engine scores the spoken choice.
                    if (GlobalSettings.isExam) {
                        myAudioRecorder.changeRecordDir(recordPath);
                        initAudioDataCallback();
                        myAudioRecorder.start();
                    } else {
                        // 获取正确答案
                        String answer = isGeneral() ? qstDetailLevel2.getQst_detail().getCorrectAnswer().get(0) :
                                qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getCorrectAnswer().get(0);
                        // 选项列表
                        List<String> options = isGeneral() ? qstDetailLevel2.getQst_detail().getPlainAnswerOptions() :
                                qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getPlainAnswerOptions();
                        float score = isGeneral() ? qstDetailLevel2.getScore() :
                                qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getScore();
                        // If there are no plain options, the composite options are used.
                        // ListIterator.set replaces each one in place with its
                        // HtmlUtil.removeRichText form, which changes the list the getter
                        // returned.
                        if (options == null || options.isEmpty()) {
                            options = isGeneral() ? qstDetailLevel2.getQst_detail().getCompositeAnswerOptions() :
                                    qstDetailLevel2.getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getCompositeAnswerOptions();
                            if (options != null) {
                                ListIterator<String> it = options.listIterator();
                                while (it.hasNext()) {
                                    it.set(HtmlUtil.removeRichText(it.next()));
                                }
                            }
                        }
                        singEngine.setRecordFilePath(recordPath);
                        // Grade 6 becomes "6" when Constant.isPrimary6 holds for the course, and
                        // "6m" otherwise. Any other positive grade is its number, so 4 becomes
                        // "4". A grade of 0 or less leaves the engine's grade unset.
                        int grade = qstDetailLevel2.getQst_detail().getGrade();
                        if (grade > 0) {
                            String strGrade = grade == 6 ? (Constant.isPrimary6(qstDetailLevel2.getQst_detail().getCourseId()) ?
                                    String.valueOf(grade) : "6m") : (String.valueOf(grade));
                            singEngine.setGrade(String.valueOf(strGrade));
                        }
                        // With no options from either source, a toast is shown and no evaluation
                        // is started.
                        if (options != null)
                            singEngine.startSingleChoiceReview(answer, options, score);
                        else
                            ToastUtil.showLongTip("数据错误");
                    }
                } else
                    setCountDownAndOperation(
                            getString(R.string.please_answer_question),
                            answerTime,
                            FlowConstants.Answer_Time.value,
                            0);
                break;
            case ToNextTriviaQuestion:// 进入下一道小题
                // With 3 sub-questions, triviaQuestion goes 0→1→2. At 2 the index is reset to 0
                // before ToNextSubject is emitted, so the next big question starts at its first
                // sub-question.
                if (triviaQuestion + 1 < qstDetailLevel2.getQst_detail().getRole1Qst().size()) {
                    triviaQuestion++;
                    toNextFlow();
                    if (answerMode == 1)
                        questionAdapter.setCurrentPosition(triviaQuestion);
                } else {
                    triviaQuestion = 0;
                    emitter.onNext(FlowConstants.ToNextSubject);
                }
                break;
            case ToNextSubject:// 进入下一大题
                float qstGrade = 0;

                // A general section replaces the section's question with the adapter's first item.
                // Otherwise the adapter list becomes the sub-question list, and their userScores
                // are summed; for example, 1.5, 2 and 0 give 3.5.
                if (isGeneral())
                    qstDetailLevel1.getSec_detail().getQst().set(questionCount,
                            questionAdapter.getData().get(0));
                else {
                    qstDetailLevel2.getQst_detail().setRole1Qst(questionAdapter.getData());
                    for (QstDetailLevel2 level2 : qstDetailLevel2.getQst_detail().getRole1Qst()) {
                        qstGrade += level2.getUserScore();
                    }
                    qstDetailLevel2.setUserScore(qstGrade);
                }
                // Clears the highlight, the data and the single-item mode, so the next question
                // starts with an empty adapter.
                if (answerMode == 1)
                    questionAdapter.setCurrentPosition(-1);
                questionAdapter.cleanData();
                questionAdapter.setOnlyShowCurrentPosition(false);
                // Posts the finished question with the indexes it had, before questionCount
                // changes.
                EventBus.getDefault().post(new ToNextSubjectEvent(qstDetailLevel2, questionCount, partCount, nodeCount));
                int nextQuestion = questionCount + 1;
                question.scrollToPosition(0);
                // With 4 questions and questionCount 3, nextQuestion is 4, so the section ends. It
                // goes to ToNextNode when a node index is set, and to ToNextPart otherwise. Before
                // advancing, the step counter is reset to -1 and the new position is posted with a
                // null question.
                if (nextQuestion < qstDetailLevel1.getSec_detail().getQst().size()) {
                    subjectTitle.setVisibility(View.GONE);
                    subjectContent.setVisibility(View.GONE);
                    questionCount++;
                    flowCount = -1;
                    upDateNodeList();
                    toNextFlow();
                    EventBus.getDefault().post(
                            new ToNextSubjectEvent(
                                    null,
                                    questionCount,
                                    partCount,
                                    nodeCount
                            )
                    );
                } else {
                    // 是否存在节点
                    if (nodeCount != -1)
                        emitter.onNext(FlowConstants.ToNextNode);
                    else
                        emitter.onNext(FlowConstants.ToNextPart);
                }
                break;
            case ToNextNode:// 进入下一个Section节点的提问
                // Stops playback, evaluation and recording before control passes to the next node.
                mp.stop();
                mp.release();
                singEngine.stopRecord();
                myAudioRecorder.stop();
                float nodeGrade = 0;
                // The node's score is the sum of its questions' userScores. The node section is
                // written back into the full part at nodeCount, the index the constructor copied
                // it from, and the full part is posted.
                for (QstDetailLevel2 level2 : qstDetailLevel1.getSec_detail().getQst()) {
                    nodeGrade += level2.getUserScore();
                }
                qstDetailLevel1.getSec_detail().setUserScore(nodeGrade);
                realQstDetailLevel1.getSec_detail().getChildren().set(nodeCount, qstDetailLevel1.getSec_detail());
                EventBus.getDefault().post(
                        new ToNextNodeEvent(paperId, realQstDetailLevel1, nodeCount)
                );
                break;
            case ToNextPart:// 进入下一个part
                mp.stop();
                mp.release();
                singEngine.stopRecord();
                myAudioRecorder.stop();
                // Here the total goes on qstDetailLevel1 itself rather than on its section, and
                // that object is posted with ToNextPartEvent.
                float partGrade = 0;
                for (QstDetailLevel2 level2 : qstDetailLevel1.getSec_detail().getQst()) {
                    partGrade += level2.getUserScore();
                }
                qstDetailLevel1.setUserScore(partGrade);
                EventBus.getDefault().post(new ToNextPartEvent(qstDetailLevel1));
                break;
        }
    }

}
