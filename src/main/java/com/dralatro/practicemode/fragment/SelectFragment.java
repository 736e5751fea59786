/*
 * Shows a single-choice question, or a group of role sub-questions, through a SelectSubjectAdapter
 * list. When the record-select check in init passes, the adapter runs in answerMode 1, answered by
 * recording. The adapter calls back into onOptionSelect or onRecordStop, which score the answer,
 * store it on the question data and post an UpdateDataEvent. scrollToPosition holds which
 * sub-question is current. onResume and onHiddenChanged report that sub-question's id to
 * PaperCacheDataHelper, and toRoleQst changes it. setCanScroll listens for ScrollStateChangeEvent
 * and toggles whether the root view swallows touches.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.eventbus.ScrollStateChangeEvent;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.adapter.ConversationSubjectAdapter;
import com.dralatro.practicemode.adapter.SelectSubjectAdapter;
import com.dralatro.practicemode.databinding.FragmentSelectBinding;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;
import com.dralatro.rbvoicereview.util.RecordResultUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SelectFragment extends PracticeQuestionFragment<FragmentSelectBinding> implements SelectSubjectAdapter.OnOptionSelectListener {

    /**
     * Index of the current sub-question, where -1 means the first one. It comes from the
     * "position" argument, which getInt reads as 0 if missing, and toRoleQst updates it.
     */
    private int scrollToPosition;
    SelectSubjectAdapter subjectAdapter;
    private final int selectPosition = -1;
    private int answerMode = 0;
    private boolean canScroll = true;

    public static SelectFragment newInstance(QstDetailLevel1 qstDetailLevel1, int position, int subjectCount, int nodeCount, int qstCount, boolean showSubtitle) {
        SelectFragment fragment = new SelectFragment();
        Bundle args = getArgs(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scrollToPosition = getArguments().getInt("position");
        }
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.init(inflater, view, savedInstanceState);
        binding.selectSubjectRecyclerView.setItemAnimator(null);
        if (MyUtils.isRecordSelect(qstDetailLevel2)){
            answerMode = 1;
        }
        initAdapter();
    }

    private void initAdapter() {
        if (qstDetailLevel2 == null || binding == null) {
            return;
        }

        // Role 0 means one question fills the list. Any other role lists each child question from
        // getRole1Qst as its own item.
        if (qstDetailLevel2.getQst_detail().getRole() == 0) {
            subjectAdapter = new SelectSubjectAdapter(requireContext(), qstDetailLevel2, answerMode);
        } else {
            subjectAdapter = new SelectSubjectAdapter(requireContext(), qstDetailLevel2.getQst_detail().getRole1Qst(), answerMode);
        }

        subjectAdapter.setOptionSelectListener(this);

        binding.selectSubjectRecyclerView.setAdapter(subjectAdapter);
        // The list's own layout manager never scrolls vertically.
        binding.selectSubjectRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    public FragmentSelectBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSelectBinding.inflate(inflater, container, false);
    }

    @Override
    public void toRoleQst(int position) {
        super.toRoleQst(position);
        // A negative position selects the last sub-question, so 4 items give 3. The adapter is
        // built first if init has not created it yet.
        if (position < 0) {
            if (subjectAdapter == null) {
                initAdapter();
            }
            if (subjectAdapter != null) {
                position = subjectAdapter.getItemCount() - 1;
            }
        }
        scrollToPosition = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scrollToPosition == -1) {
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(0).getQid());
        } else {
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(scrollToPosition).getQid());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (scrollToPosition == -1) {
                PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(0).getQid());
            } else {
                // Clamps a position left past the end of the list to the last item before the id
                // is read.
                if (scrollToPosition >= subjectAdapter.getItemCount()) {
                    Log.d(TAG, "onItemClick xxx" + scrollToPosition);
                    scrollToPosition = subjectAdapter.getItemCount() - 1;
                }

                PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(scrollToPosition).getQid());
            }
        }
    }

    @Override
    public void onOptionSelect(int position, int selectedPosition) {
        if (!MyUtils.isGeneral(qstDetailLevel2)) {
            // Converts the stored correct letter to an index and compares it with the chosen row.
            // A match earns the child's full score and a miss earns 0. The parent's total is then
            // recomputed from all children via calculateQstScore.
            float score = MyUtils.letterToPosition(qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQst_detail().getCorrectAnswer().get(0)) == selectedPosition ? qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getScore() : 0;
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).setUserScore(score);
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQst_detail().setUserAnswer(MyUtils.positionToLetter(selectedPosition));
            qstDetailLevel2.setUserScore(calculateQstScore(qstDetailLevel2));

        } else {
            // A single question is scored the same way against its first correct answer, using the
            // question's own score.
            float score = MyUtils.letterToPosition(qstDetailLevel2.getQst_detail().getCorrectAnswer().get(0)) == selectedPosition ? qstDetailLevel2.getScore() : 0;
            qstDetailLevel2.setUserScore(score);
            qstDetailLevel2.getQst_detail().setUserAnswer(MyUtils.positionToLetter(selectedPosition));
        }

        EventBus.getDefault().post(new UpdateDataEvent(qstDetailLevel2, subjectCount, nodeCount, qstCount));
    }

    @Override
    public void onRecordStop(int position, String path, JSONObject result) {
        // The overall score from the recording result is rescaled against the item's full score by
        // recalculateScore. The file path becomes the user answer, and the raw result JSON is kept
        // as text.
        float score = RecordResultUtil.getOverAll(result);
        String resultStr = result.toString();

        if (!MyUtils.isGeneral(qstDetailLevel2)) {
            score = MyUtils.recalculateScore(score, qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getScore());
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).setUserScore(score);
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQst_detail().setUserAnswer(path);
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQst_detail().setRecordResult(resultStr);
            qstDetailLevel2.setUserScore(calculateQstScore(qstDetailLevel2));

        } else {
            score = MyUtils.recalculateScore(score, qstDetailLevel2.getScore());
            qstDetailLevel2.getQst_detail().setUserAnswer(path);
            qstDetailLevel2.getQst_detail().setRecordResult(resultStr);
            qstDetailLevel2.setUserScore(score);
        }

        EventBus.getDefault().post(new UpdateDataEvent(qstDetailLevel2, subjectCount, nodeCount, qstCount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCanScroll(ScrollStateChangeEvent changeEvent) {
        // Events tagged by ConversationSubjectAdapter are ignored, while untagged and other-tagged
        // events apply. Each applied event replaces the root's touch listener. That listener
        // returns the event's isCanScroll value, so touches reaching the root are consumed while
        // that value is true.
        if (TextUtils.isEmpty(changeEvent.getTag()) || !changeEvent.getTag().equals(ConversationSubjectAdapter.TAG)) {
            canScroll = !changeEvent.isCanScroll();

            binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return !canScroll;
                }
            });
        }
    }
}
