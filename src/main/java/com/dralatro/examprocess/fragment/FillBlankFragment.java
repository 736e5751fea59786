/*
 * Renders fill-in-the-blank exam questions as HtmlTextView items in the answer area, steps through
 * them under the FlowConstants stages handed to questionFlow, and scores what the student types.
 * Each constructor picks the section whose questions are shown, either a child node of a larger
 * section or the section itself, and posts a ToNextSubjectEvent. The content stage builds the
 * views once per question. Each blank edit, and the ToNextSubject stage, reads the answers back
 * out of those views by child index, stores them with a score on the question data and posts a
 * ToNextSubjectEvent. After the last question the scores are summed and a ToNextNodeEvent or
 * ToNextPartEvent is posted.
 */
package com.dralatro.examprocess.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dralatro.examprocess.FlowConstants;
import com.dralatro.examprocess.R;
import com.dralatro.examprocess.databinding.FragmentExamFillBlanksBinding;
import com.dralatro.examprocess.eventbus.ToNextNodeEvent;
import com.dralatro.examprocess.eventbus.ToNextPartEvent;
import com.dralatro.examprocess.eventbus.ToNextSubjectEvent;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.richtextview.input.FillBlankSpanListener;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 填空题
 */
public class FillBlankFragment extends ExamBaseFragment<FragmentExamFillBlanksBinding> {

    /**
     * Set once the current question's views have been added, so a second content stage only
     * re-shows them instead of building duplicates; ToNextSubject clears it for the next question.
     */
    private boolean isAdd = false;
    /**
     * Number of children in answerArea before the current question's views were added; scoring
     * reads the question's view at this index and its sub-blank views at the indexes after it.
     */
    private int childCount;

    /**
     * Views added for the current question only, kept so they can be hidden, re-shown, detached
     * and removed without touching views the layout already had.
     */
    private final List<HtmlTextView> htmlTextViewList = new ArrayList<>();

    private LinearLayout answerArea;

    /**
     * Node constructor: keeps the whole section in realQstDetailLevel1 so scores can be written
     * back, and works on a new QstDetailLevel1 that wraps only child nodeIndex, so questionCount
     * indexes that child's questions.
     */
    public FillBlankFragment(long shouldHead, int nodeIndex, QstDetailLevel1 mQstDetailLevel1, int qstIndex, int partIndex) {
        //大题
        super();
        startMode = 0;
        paperId = shouldHead;
        nodeCount = nodeIndex;
        //大题索引
        this.questionCount = qstIndex;
        //试卷第几部分
        this.partCount = partIndex;
        realQstDetailLevel1 = mQstDetailLevel1;
        qstDetailLevel1 = new QstDetailLevel1();
        qstDetailLevel1.setSec_detail(mQstDetailLevel1.getSec_detail().getChildren().get(nodeIndex));

        // Posted from the constructor with a null question, before any answer exists.
        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    /**
     * Uses the given section directly; questionCount and nodeCount are not assigned here.
     */
    public FillBlankFragment(long shouldHead, QstDetailLevel1 mQstDetailLevel1, int partIndex) {
        //非大题
        super();
        startMode = 0;
        paperId = shouldHead;
        this.qstDetailLevel1 = mQstDetailLevel1;
        //试卷第几部分
        this.partCount = partIndex;
        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    /**
     * Like the previous constructor, but it starts at question qstIndex and sets startMode to 1.
     */
    public FillBlankFragment(long shouldHead, QstDetailLevel1 mQstDetailLevel1, int qstIndex, int partIndex) {
        //非大题没有分类的空
        super();
        startMode = 1;
        paperId = shouldHead;
        qstDetailLevel1 = mQstDetailLevel1;
        //大空索引
        this.questionCount = qstIndex;
        //试卷第几部分
        this.partCount = partIndex;

        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        super.init(inflater, root, savedInstanceState);
        // All question views are added to this area and read back from it by index.
        answerArea = (LinearLayout) root.findViewById(R.id.exam_area);
    }

    @Override
    public FragmentExamFillBlanksBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentExamFillBlanksBinding.inflate(inflater, container, false);
    }


    /**
     * Handles one flow stage. Display stages update the shared title, requirement and content
     * views and call toNextFlow, timing stages start a countdown, and the ToNext stages move on to
     * the next sub-blank, question, node or part.
     */
    @Override
    protected void questionFlow(FlowConstants mFlow) {
        super.questionFlow(mFlow);
        Spanned mSpanned;
        switch (mFlow) {
            case Comprehensive_Question_Description://综合题题目描述
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                // The comprehensive description always comes from the whole question, even when it
                // has sub-blanks.
                mSpanned = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().geQuestionDescriptionContext();
                if (TextUtils.isEmpty(mSpanned)) {
                    subjectTitle.setVisibility(View.GONE);
                } else {
                    subjectTitle.setText(mSpanned);
                    subjectTitle.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            case Question_Description://题目描述
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                // When isGeneral() is false, the description comes from the sub-blank at
                // triviaQuestion instead.
                if (isGeneral()) {
                    mSpanned = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().geQuestionDescriptionContext();
                } else {
                    mSpanned = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().geQuestionDescriptionContext();
                }
                if (TextUtils.isEmpty(mSpanned)) {
                    subjectTitle.setVisibility(View.GONE);
                } else {
                    subjectTitle.setText(mSpanned);
                    subjectTitle.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            case Hide_Question_Description://隐藏题目描述
            case Hide_Comprehensive_Question_Description://隐藏综合题题目描述
                subjectTitle.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Comprehensive_Question_Content://综合题题目内容
            case Question_Content://题目内容
                // Views already exist for this question, so they are only made visible again.
                if (isAdd) {
                    toNextFlow();
                    if (htmlTextViewList != null && htmlTextViewList.size() > 0) {
                        for (int i = 0; i < htmlTextViewList.size(); i++) {
                            htmlTextViewList.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    isAdd = true;
                    // Recorded before adding, so the question's view lands at index childCount and
                    // sub-blank i at childCount + 1 + i; e.g. with 2 existing children and 3
                    // sub-blanks the views sit at 2, 3, 4 and 5.
                    childCount = answerArea.getChildCount();
                    titleDescription.setVisibility(View.GONE);
                    answerRequirement.setVisibility(View.GONE);
                    addExerciseDecoderLayout(questionCount);
                    if (!isGeneral()) {
                        // Each Role1Qst sub-blank gets its own view, placed after the question's
                        // view in list order.
                        for (int i = 0, itemCount = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().size(); i < itemCount; i++) {
                            addExerciseDecoderLayout(questionCount, i);
                        }
                    }
                    toNextFlow();
                }
                break;
            case Hide_Question_Content://隐藏题目内容
                toNextFlow();
                break;
            case Hide_Comprehensive_Question_Content://隐藏综合题题目内容
                // Hides the views but keeps them, so their typed answers stay available for
                // scoring and a later content stage can show them again.
                if (isAdd) {
                    if (htmlTextViewList != null && htmlTextViewList.size() > 0) {
                        for (int i = 0; i < htmlTextViewList.size(); i++) {
                            htmlTextViewList.get(i).setVisibility(View.GONE);
                        }
                    }
                }
                toNextFlow();
                break;
            case Answer_Requirement://答案要求
                // The instructions are shown as plain text, with HtmlUtil.stripAll removing the
                // markup.
                if (TextUtils.isEmpty(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsContent())) {
                    answerRequirement.setVisibility(View.GONE);
                } else {
                    answerRequirement.setText(HtmlUtil.stripAll(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsContent()));
                    answerRequirement.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            case Hide_Answer_Requirement://隐藏答案要求
                answerRequirement.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Comprehensive_Question_Answer_Time://综合题答题时长
                int length = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerTime();
                // A time of zero or less skips the countdown and moves on at once; otherwise the
                // countdown carries this stage's value as its tag.
                if (length <= 0) {
                    toNextFlow();
                } else {
                    setCountDownAndOperation(getString(R.string.please_answer_question), length, FlowConstants.Comprehensive_Question_Answer_Time.value, 0);
                }
                break;
            case Answer_Time://答题时长
                int length_l;
                // Uses the per-question time when isGeneral(), otherwise the current sub-blank's
                // own time.
                if (isGeneral()) {
                    length_l = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerTime();
                } else {
                    length_l = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerTime();
                }
                if (length_l <= 0) {
                    toNextFlow();
                } else {
                    setCountDownAndOperation(getString(R.string.please_answer_question), length_l, FlowConstants.Answer_Time.value, 0);
                }
                break;
            case ToNextTriviaQuestion://切换到下个空
                // Advances to the next sub-blank while one remains; e.g. with 3 sub-blanks,
                // triviaQuestion 2 gives 3, which is not below 3, so it resets to 0 and the
                // question ends.
                if (triviaQuestion + 1 < qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().size()) {
                    triviaQuestion++;
                    toNextFlow();
                } else {
                    triviaQuestion = 0;
                    emitter.onNext(FlowConstants.ToNextSubject);
                }
                break;
            case ToNextSubject://切换到下个大题
                // Scores the current question before its views are removed, because scoring reads
                // the answers from those views.
                getAnswerAndSetScores();
                if (questionCount + 1 < qstDetailLevel1.getSec_detail().getQst().size()) {
                    // Detaches the edit listener from each view so that removed views no longer
                    // trigger scoring.
                    for (HtmlTextView htmlTextView : htmlTextViewList) {
                        htmlTextView.setFillBlankSpanListener(null);//释放
                        answerArea.removeView(htmlTextView);
                    }
                    questionCount++;
                    htmlTextViewList.clear();
                    isAdd = false;
                    // flowCount is reset to -1 and the node list is refreshed before toNextFlow,
                    // preparing the stage sequence for the new question.
                    flowCount = -1;
                    upDateNodeList();
                    toNextFlow();
                    EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
                } else {
                    // After the last question, a nodeCount other than -1 leads to ToNextNode and
                    // -1 leads to ToNextPart.
                    if (nodeCount != -1) {
                        emitter.onNext(FlowConstants.ToNextNode);
                    } else {
                        emitter.onNext(FlowConstants.ToNextPart);
                    }
                }
                break;
            case ToNextNode://切换到下个试卷节点
                mp.stop();
                mp.release();
                // Sums each question's userScore into the section, then writes the section back
                // into realQstDetailLevel1 at nodeCount, so the posted event carries the whole
                // section with this node's results.
                float qstScores = 0;
                for (QstDetailLevel2 qstDetailLevel2 : qstDetailLevel1.getSec_detail().getQst()) {
                    qstScores += qstDetailLevel2.getUserScore();
                }
                qstDetailLevel1.getSec_detail().setUserScore(qstScores);
                realQstDetailLevel1.getSec_detail().getChildren().set(nodeCount, qstDetailLevel1.getSec_detail());
                EventBus.getDefault().post(new ToNextNodeEvent(paperId, realQstDetailLevel1, nodeCount));
                break;
            case ToNextPart://切换到下个试卷部分
                mp.stop();
                mp.release();
                float sections_Score = 0;
                // With a node, the part score adds up the questions of every child section of
                // realQstDetailLevel1, not only this node's; without one, it adds up only this
                // section's questions.
                if (nodeCount != -1) {
                    for (SecDetail childSecDetail : realQstDetailLevel1.getSec_detail().getChildren()) {
                        for (QstDetailLevel2 qstDetailLevel2 : childSecDetail.getQst()) {
                            sections_Score += qstDetailLevel2.getUserScore();
                        }
                    }
                    realQstDetailLevel1.setUserScore(sections_Score);
                    EventBus.getDefault().post(new ToNextPartEvent(realQstDetailLevel1));
                } else {
                    for (QstDetailLevel2 qstDetailLevel2 : qstDetailLevel1.getSec_detail().getQst()) {
                        sections_Score += qstDetailLevel2.getUserScore();
                    }
                    qstDetailLevel1.setUserScore(sections_Score);
                    EventBus.getDefault().post(new ToNextPartEvent(qstDetailLevel1));
                }
                break;
        }
    }

    /**
     * 增加布局
     */
    private void addExerciseDecoderLayout(int questionPosition, int role1Position) {
        // role1Position -1 takes the content and number of the question itself; any other value
        // takes sub-blank role1Position of that question.
        HtmlTextView textView = new HtmlTextView(requireContext());
        String htmlContent;
        String seq;
        if (role1Position == -1) {
            htmlContent = qstDetailLevel1.getSec_detail().getQst().get(questionPosition).getQst_detail().getContent();
            seq = qstDetailLevel1.getSec_detail().getQst().get(questionPosition).getNo();
        } else {
            htmlContent = qstDetailLevel1.getSec_detail().getQst().get(questionPosition).getQst_detail().getRole1Qst().get(role1Position).getQst_detail().getContent();
            seq = qstDetailLevel1.getSec_detail().getQst().get(questionPosition).getQst_detail().getRole1Qst().get(role1Position).getNo();
        }
        // The sequence number is merged into the HTML before the HTML is set on the view.
        htmlContent = MyUtils.addSerialNumber(htmlContent, seq);
        textView.setTextMaxWidth(textView.getMaxImgWidth(binding.getRoot()));
        // Each view shares fillBlankSpanListener, so an edit in any blank rescores the whole
        // current question.
        textView.setFillBlankSpanListener(fillBlankSpanListener);
        textView.setHtml(htmlContent);
        // The view is added to both the list and answerArea.
        htmlTextViewList.add(textView);
        answerArea.addView(textView);
    }

    /**
     * Adds the view of the question itself.
     */
    private void addExerciseDecoderLayout(int questionPosition) {
        addExerciseDecoderLayout(questionPosition, -1);
    }

    /**
     * Only onEdit does work here: each blank edit rescores the current question, clicks return 0
     * and extended clicks are ignored.
     */
    private final FillBlankSpanListener fillBlankSpanListener = new FillBlankSpanListener() {

        @Override
        public void onEdit(int spanIndex, String newAnswer) {
            getAnswerAndSetScores();
        }

        @Override
        public int onClick(int spanIndex, String currentAnswer, float rawX, float rawY) {
            return 0;
        }

        @Override
        public void onExtendClick(int spanIndex, int parentViewX, int parentViewY) {
        }
    };

    /**
     * Running count and sum used while scoring sub-blanks; both are reset at the start of each
     * sub-blank scoring pass.
     */
    private int answerQstCount = 0;
    private float score = 0;

    /**
     * Scores the current question from its views and posts a ToNextSubjectEvent carrying it.
     * Without sub-blanks, the question's own view at childCount is scored. With sub-blanks, each
     * view at childCount + i + 1 is scored, the scores are summed, and the sum is set as the
     * question's userScore after the last one; e.g. sub-blank scores 2, 0 and 1.5 give 3.5. With
     * an empty sub-blank list, nothing is set or posted.
     */
    private void getAnswerAndSetScores() {
        int subjectPosition = questionCount;
        int section_Position = partCount;
        int nodePosition = nodeCount;
        if (isGeneral()) {
            getAnswerAndSetScore(childCount, -1, subjectPosition);
            EventBus.getDefault().post(new ToNextSubjectEvent(qstDetailLevel1.getSec_detail().getQst().get(subjectPosition), subjectPosition, section_Position, nodePosition));//填空题结束了
        } else {
            answerQstCount = 0;
            score = 0;
            for (int i = 0, itemCount = qstDetailLevel1.getSec_detail().getQst().get(subjectPosition).getQst_detail().getRole1Qst().size(); i < itemCount; i++) {
                score += getAnswerAndSetScore(childCount + i + 1, i, subjectPosition);
                answerQstCount++;
                // True only on the last pass, so the total and the event are produced once per
                // call.
                if (answerQstCount >= itemCount) {
                    qstDetailLevel1.getSec_detail().getQst().get(subjectPosition).setUserScore(score);
                    EventBus.getDefault().post(new ToNextSubjectEvent(qstDetailLevel1.getSec_detail().getQst().get(subjectPosition), subjectPosition, section_Position, nodePosition));//填空题结束了
                }
            }
        }
    }

    /**
     * 保存答案，设置得分
     *
     * @param position           holder的位置
     * @param role1PositionFinal 小空的位置
     * @param subjectPositionFin 大题的位置
     */
    private float getAnswerAndSetScore(int position, int role1PositionFinal, int subjectPositionFin) {
        // Reads the typed answers from the view at position; an error, such as a child that is not
        // an HtmlTextView or an index out of range, is printed and scores 0.
        try {
            List<String> localAnswerList = ((HtmlTextView) answerArea.getChildAt(position)).getFillBlankSpanAnswer();
            // When there are no answers, the score is 0 and the null or empty list is stored as
            // the answer.
            if (localAnswerList == null || localAnswerList.size() == 0) {
                if (role1PositionFinal == -1) {
                    qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).setUserScore(0);
                    qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().setUserAnswer(localAnswerList);
                } else {
                    qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().getRole1Qst().get(role1PositionFinal).setUserScore(0);
                    qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().getRole1Qst().get(role1PositionFinal).getQst_detail().setUserAnswer(localAnswerList);
                }
                return 0;
            }

            float mAllScore = 0;
            if (role1PositionFinal == -1) {
                mAllScore = qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getScore();
            } else {
                mAllScore = qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().getRole1Qst().get(role1PositionFinal).getScore();
            }
            // Each blank is worth an equal share; e.g. 10 points over 4 answers gives 2.5 each.
            float everyCorrectScore = mAllScore / localAnswerList.size();
            List<String> correctAnswer;
            if (role1PositionFinal == -1) {
                correctAnswer = qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().getCorrectAnswer();
            } else {
                correctAnswer = qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().getRole1Qst().get(role1PositionFinal).getQst_detail().getCorrectAnswer();
            }
            int rightCount = MyUtils.getFillBlankAnswerRightCount(correctAnswer, localAnswerList);
            float s = everyCorrectScore * rightCount;
            // A partial result keeps share × right count, e.g. 3 of 4 right gives 7.5; when all
            // are right, the full score is kept exactly instead of the float product.
            if (rightCount != localAnswerList.size()) {
                mAllScore = s;
            }

            // The score and the answers are stored on the question or on the sub-blank, matching
            // what was read.
            if (role1PositionFinal == -1) {
                qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).setUserScore(mAllScore);
                qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().setUserAnswer(localAnswerList);
            } else {
                qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().getRole1Qst().get(role1PositionFinal).setUserScore(mAllScore);
                qstDetailLevel1.getSec_detail().getQst().get(subjectPositionFin).getQst_detail().getRole1Qst().get(role1PositionFinal).getQst_detail().setUserAnswer(localAnswerList);
            }
            return mAllScore;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        // When the binding still exists, removes every view in the answer area and forgets the
        // tracked ones.
        if (binding != null) {
            binding.examArea.removeAllViews();
            htmlTextViewList.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
