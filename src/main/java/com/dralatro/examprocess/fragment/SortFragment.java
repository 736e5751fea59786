/*
 * Runs one sort-type exam question: the question's options are reordered for display, the user
 * fills a five-column grid of answer slots, and the indices they chose are later scored against
 * the original option order. A constructor sets the section and counters and posts a
 * ToNextSubjectEvent. init then builds both lists hidden, and questionFlow handles one
 * FlowConstants step at a time, showing or hiding views and then calling toNextFlow or emitting
 * the next step. The ToNextSubject step writes the answer and score into the shared question data,
 * then moves to the next question or emits ToNextNode or ToNextPart, which total the scores and
 * pass the data on over EventBus.
 */
package com.dralatro.examprocess.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examprocess.FlowConstants;
import com.dralatro.examprocess.R;
import com.dralatro.examprocess.databinding.FragmentExamSortBinding;
import com.dralatro.examprocess.eventbus.ToNextNodeEvent;
import com.dralatro.examprocess.eventbus.ToNextPartEvent;
import com.dralatro.examprocess.eventbus.ToNextSubjectEvent;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.adapter.SortAdapter;
import com.dralatro.general.adapter.TriviaQuestionAdapter;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SortFragment extends ExamBaseFragment<FragmentExamSortBinding> {

    /**
     * options keeps the question's own order and acts as the answer key; randomOptions is the
     * displayed order, and every slot index the user picks points into it.
     */
    private List<String> options, randomOptions;
    /**
     * Built with one slot per option; getUserAnswer gives one entry per slot, either an index into
     * randomOptions or -1 for a slot left empty, as read in ToNextSubject.
     */
    private SortAdapter adapter;
    private RecyclerView answerRecyclerView;
    RecyclerView recyclerView;

    /**
     * Mode 0 on a whole section; questionCount and nodeCount keep whatever values they already
     * hold, and those values are what the posted event carries.
     */
    public SortFragment(long paper_id, QstDetailLevel1 qstDetailLevel1, int partCount) {
        startMode = 0;
        this.paperId = paper_id;
        this.qstDetailLevel1 = qstDetailLevel1;
        this.partCount = partCount;
        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    /**
     * Works on one child node: child nodeCount of the real section is wrapped in a fresh
     * QstDetailLevel1 for answering, and realQstDetailLevel1 is kept so ToNextNode can put the
     * scored child back at the same index. An out-of-range nodeCount throws here.
     */
    public SortFragment(long paper_id, int nodeCount, QstDetailLevel1 realQstDetailLevel1, int questionCount, int partCount) {
        startMode = 0;
        this.paperId = paper_id;
        this.nodeCount = nodeCount;
        this.realQstDetailLevel1 = realQstDetailLevel1;
        this.questionCount = questionCount;
        this.partCount = partCount;
        qstDetailLevel1 = new QstDetailLevel1();
        qstDetailLevel1.setSec_detail(realQstDetailLevel1.getSec_detail().getChildren().get(nodeCount));
        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    /**
     * Mode 1 starts at the given question index within the section.
     */
    public SortFragment(long paper_id, QstDetailLevel1 qstDetailLevel1, int questionCount, int partCount) {
        startMode = 1;
        this.paperId = paper_id;
        this.partCount = partCount;
        this.qstDetailLevel1 = qstDetailLevel1;
        this.questionCount = questionCount;
        EventBus.getDefault().post(new ToNextSubjectEvent(null, this.questionCount, partCount, nodeCount));
    }

    @Override
    public FragmentExamSortBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentExamSortBinding.inflate(inflater, container, false);
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.init(inflater, view, savedInstanceState);
        answerRecyclerView = view.findViewById(R.id.answer_recycler_view);
        // Plain options take priority over composite ones; with neither present the list is empty,
        // so the grid gets zero slots and nothing is listed.
        if (qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getPlainAnswerOptions() != null)
            options = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getPlainAnswerOptions();
        else if (qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getCompositeAnswerOptions() != null)
            options = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getCompositeAnswerOptions();
        else
            options = new ArrayList<>();
        // Shuffle a copy of the options for display
        randomOptions = new ArrayList<>(options);
        // The comparison result comes from a Random seeded with three times the length difference,
        // so the resulting order depends only on the option lengths, not on a fresh random source.
        randomOptions.sort((o1, o2) -> new Random((long) (o1.length() - o2.length()) * 3).nextInt());
        // Slot count equals the option count, which keeps slot i aligned with options.get(i) when
        // scoring.
        adapter = new SortAdapter(requireContext(), randomOptions.size());
        answerRecyclerView.setAdapter(adapter);
        answerRecyclerView.setItemAnimator(null);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 5);
        answerRecyclerView.setLayoutManager(layoutManager);
        // Both lists stay hidden until a content step makes them visible.
        answerRecyclerView.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.content_recycler_view);
        // Lists the options in randomOptions order, the same order that slot indices refer to.
        TriviaQuestionAdapter triviaQuestionAdapter = new TriviaQuestionAdapter(requireContext(), randomOptions, true, false);
        triviaQuestionAdapter.setSort(true);
        recyclerView.setAdapter(triviaQuestionAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setVisibility(View.GONE);

    }

    @Override
    protected void questionFlow(FlowConstants sort_question_answer_flow) {
        // The base class handles the step first; the switch then adds the view changes specific to
        // sorting.
        super.questionFlow(sort_question_answer_flow);
        switch (sort_question_answer_flow) {
            case Comprehensive_Question_Description:
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                Spanned quest_desc = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().geQuestionDescriptionContext();
                if (!TextUtils.isEmpty(quest_desc)) {
                    subjectTitle.setText(quest_desc);
                    subjectTitle.setVisibility(View.VISIBLE);
                } else {
                    subjectTitle.setVisibility(View.GONE);
                }
                toNextFlow();
                break;
            case Question_Description:
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                Spanned question_des;
                // General questions read the description from the question itself; otherwise it
                // comes from the sub-question at triviaQuestion in getRole1Qst.
                if (isGeneral()) {
                    question_des = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().geQuestionDescriptionContext();
                } else {
                    question_des = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().geQuestionDescriptionContext();
                }
                if (!TextUtils.isEmpty(question_des)) {
                    subjectTitle.setText(question_des);
                    subjectTitle.setVisibility(View.VISIBLE);
                } else {
                    subjectTitle.setVisibility(View.GONE);
                }
                toNextFlow();
                break;
            case Hide_Question_Description:
            case Hide_Comprehensive_Question_Description:
                subjectTitle.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Comprehensive_Question_Content:
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                String com_cont_str = HtmlUtil.removeBlkTags(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getContent());

                if (!TextUtils.isEmpty(com_cont_str)) {
                    if (getView() != null) {
                        // Posting defers the HTML until the view can be measured for
                        // getMaxImgWidth; getView is checked again inside because the view may be
                        // gone when the runnable runs. Visibility is set immediately either way.
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                if (subjectContent instanceof HtmlTextView) {
                                    if (getView() != null) {
                                        ((HtmlTextView) subjectContent).setTextMaxWidth(((HtmlTextView) subjectContent).getMaxImgWidth(getView()));
                                        ((HtmlTextView) subjectContent).setHtml(com_cont_str);
                                    }
                                }
                            }
                        });
                    }
                    subjectContent.setVisibility(View.VISIBLE);
                } else {
                    subjectContent.setVisibility(View.GONE);
                }
                // From this step on the slot grid and the option list are shown.
                answerRecyclerView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                toNextFlow();
                break;
            case Question_Content:
                titleDescription.setVisibility(View.GONE);
                answerRequirement.setVisibility(View.GONE);
                // For a non-general question this step leaves content and both lists unchanged but
                // still advances.
                if (isGeneral()) {
                    String content_str = HtmlUtil.removeBlkTags(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getContent());

                    if (!TextUtils.isEmpty(content_str)) {
                        if (getView() != null) {
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (subjectContent instanceof HtmlTextView) {
                                        if (getView() != null) {
                                            ((HtmlTextView) subjectContent).setTextMaxWidth(((HtmlTextView) subjectContent).getMaxImgWidth(getView()));
                                            ((HtmlTextView) subjectContent).setHtml(content_str);
                                        }
                                    }
                                }
                            });
                        }

                        subjectContent.setVisibility(View.VISIBLE);
                    } else {
                        subjectContent.setVisibility(View.GONE);
                    }
                    answerRecyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            case Hide_Question_Content:
                subjectContent.setVisibility(View.GONE);
                answerRecyclerView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                toNextFlow();
                break;
            case Hide_Comprehensive_Question_Content:
                subjectContent.setVisibility(View.GONE);
                answerRecyclerView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                toNextFlow();
                break;
            case Answer_Requirement:
                if (TextUtils.isEmpty(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsContent())) {
                    answerRequirement.setVisibility(View.GONE);
                } else {
                    // stripAll removes markup so the requirement shows as plain text.
                    answerRequirement.setText(HtmlUtil.stripAll(qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerInstructionsContent()));
                    answerRequirement.setVisibility(View.VISIBLE);
                }
                toNextFlow();
                break;
            case Hide_Answer_Requirement:
                answerRequirement.setVisibility(View.GONE);
                toNextFlow();
                break;
            case Comprehensive_Question_Answer_Time:
                int answerTime = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerTime();
                // With no positive time limit the countdown is skipped and the flow advances;
                // otherwise the countdown is started with this step's value and toNextFlow is not
                // called here.
                if (answerTime <= 0) {
                    toNextFlow();
                    break;
                }
                setCountDownAndOperation(getString(R.string.please_answer_question), answerTime, FlowConstants.Comprehensive_Question_Answer_Time.value, 0);
                break;
            case Answer_Time:
                if (isGeneral()) {
                    answerTime = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getAnswerTime();
                } else {
                    // Non-general questions take the time limit of the current sub-question.
                    answerTime = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().get(triviaQuestion).getQst_detail().getAnswerTime();
                }
                if (answerTime <= 0) {
                    toNextFlow();
                    break;
                }
                setCountDownAndOperation(getString(R.string.please_answer_question), answerTime, FlowConstants.Answer_Time.value, 0);
                break;
            case ToNextTriviaQuestion:
                // Walks the sub-questions one by one; after the last one the index goes back to 0
                // for the next question and the scoring step is emitted.
                if (triviaQuestion + 1 < qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().getRole1Qst().size()) {
                    triviaQuestion++;
                    toNextFlow();
                } else {
                    triviaQuestion = 0;
                    emitter.onNext(FlowConstants.ToNextSubject);
                }
                break;
            case ToNextSubject:
                // Each correctly placed option earns an equal share of the question score
                List<Integer> userAnswer = adapter.getUserAnswer();
                // Example: a score of 8 with 4 slots gives 2 per slot; if three slots hold the
                // option that sits at that position in options, the user score is 6.
                float sub_answer_score = qstDetailLevel1.getSec_detail().getQst().get(questionCount).getScore() / userAnswer.size();
                float true_answer = 0f;
                for (int i = 0; i < userAnswer.size(); i++) {
                    String option = options.get(i);
                    int answer = userAnswer.get(i);
                    if (answer != -1) {
                        // Slot i is correct when the option the user put there is the one at
                        // position i of the original order; empty slots (-1) earn nothing.
                        if (randomOptions.get(answer).equals(option)) {
                            true_answer += sub_answer_score;
                        }
                    }
                }
                List<String> answerList = new ArrayList<>();
                // Stored as strings, empty slots included as "-1", so the saved answer keeps one
                // entry per slot.
                for (Integer answer : userAnswer) {
                    answerList.add(String.valueOf(answer.intValue()));
                }
                qstDetailLevel1.getSec_detail().getQst().get(questionCount).getQst_detail().setUserAnswer(answerList);
                qstDetailLevel1.getSec_detail().getQst().get(questionCount).setUserScore(true_answer);
                // The answered question is posted with the index before it moves on; a second
                // event with a null question announces the new index below.
                EventBus.getDefault().post(new ToNextSubjectEvent(qstDetailLevel1.getSec_detail().getQst().get(questionCount), questionCount, partCount, nodeCount));
                if (questionCount + 1 < qstDetailLevel1.getSec_detail().getQst().size()) {
                    questionCount++;
                    // Resetting the flow position lets the step sequence begin again for the new
                    // question.
                    flowCount = -1;
                    upDateNodeList();
                    toNextFlow();
                    EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
                } else if (nodeCount != -1) {
                    emitter.onNext(FlowConstants.ToNextNode);
                } else {
                    emitter.onNext(FlowConstants.ToNextPart);
                }
                break;
            case ToNextNode:
                mp.stop();
                mp.release();
                float next_node_true_answer = 0f;
                // The section score is the sum of every question's user score, unanswered ones
                // included at whatever score they hold.
                for (QstDetailLevel2 qstDetail : qstDetailLevel1.getSec_detail().getQst()) {
                    next_node_true_answer += qstDetail.getUserScore();
                }
                qstDetailLevel1.getSec_detail().setUserScore(next_node_true_answer);
                // Writes the scored child back into realQstDetailLevel1, which the second
                // constructor sets, so the node event carries the full section.
                realQstDetailLevel1.getSec_detail().getChildren().set(nodeCount, qstDetailLevel1.getSec_detail());
                EventBus.getDefault().post(new ToNextNodeEvent(paperId, realQstDetailLevel1, nodeCount));
                break;
            case ToNextPart:
                mp.stop();
                mp.release();
                float next_part_true_answer = 0f;
                for (QstDetailLevel2 qstDetail : qstDetailLevel1.getSec_detail().getQst()) {
                    next_part_true_answer += qstDetail.getUserScore();
                }
                // The part total goes on qstDetailLevel1 itself, whereas ToNextNode puts its total
                // on the section detail.
                qstDetailLevel1.setUserScore(next_part_true_answer);
                EventBus.getDefault().post(new ToNextPartEvent(qstDetailLevel1));
                break;
        }
    }
}
