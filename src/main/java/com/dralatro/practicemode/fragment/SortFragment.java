/*
 * Runs a sorting question: the answer options are shown in a shuffled list, the user fills
 * numbered slots with picks from it, and each change is scored and published. init reads the
 * options, builds the shuffled copy and wires both lists. SortAdapter then calls answerSelect with
 * the slot contents, which compares each slot against the original order, stores the answer and
 * score on the question and posts an UpdateDataEvent. The visible question id is recorded in
 * PaperCacheDataHelper on resume and on visibility changes.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.adapter.SortAdapter;
import com.dralatro.general.adapter.TriviaQuestionAdapter;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.practicemode.databinding.FragmentSortBinding;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SortFragment extends PracticeQuestionFragment<FragmentSortBinding> implements SortAdapter.onAnswerSelectListener {

    /**
     * Options in their given order, which is the answer key: slot i is correct when it holds
     * options.get(i).
     */
    List<String> options;
    /**
     * Order shown to the user; slot contents are indexes into this list, not into options.
     */
    List<String> randomOptions;


    public static SortFragment newInstance(QstDetailLevel1 qstDetailLevel1,
                                           int subjectCount, int nodeCount, int qstCount,
                                           boolean showSubtitle) {
        SortFragment fragment = new SortFragment();
        Bundle args = getArgs(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.init(inflater, rootView, savedInstanceState);
        // Plain options take precedence over composite ones; with neither, both lists stay empty
        // and no slots are created.
        if (qstDetailLevel2.getQst_detail().getPlainAnswerOptions() != null) {
            options = qstDetailLevel2.getQst_detail().getPlainAnswerOptions();
        } else if (qstDetailLevel2.getQst_detail().getCompositeAnswerOptions() != null) {
            options = qstDetailLevel2.getQst_detail().getCompositeAnswerOptions();
        } else {
            options = new ArrayList<>();
        }
        // Shuffling a copy keeps options in answer order.
        randomOptions = new ArrayList<>(options);
        //rearrangement
        randomOptions.sort((o1, o2) -> new Random((o1.length() - o2.length()) * 3L).nextInt());
        TriviaQuestionAdapter triviaQuestionAdapter = new TriviaQuestionAdapter(requireContext(), randomOptions, true, false);
        triviaQuestionAdapter.setSort(true);
        binding.options.setAdapter(triviaQuestionAdapter);
        binding.options.setLayoutManager(new LinearLayoutManager(requireContext()));

        // One slot per option, prefilled from any saved user answer.
        SortAdapter sortAdapter = new SortAdapter(requireContext(),
                options.size(), qstDetailLevel2.getQst_detail().getUserAnswer());
        sortAdapter.setOnAnswerSelectListener(this);
        binding.recyclerView.setAdapter(sortAdapter);
        binding.recyclerView.setItemAnimator(null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public FragmentSortBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSortBinding.inflate(inflater, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQid());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQid());
    }

    @Override
    public void answerSelect(int chooseItem, List<Integer> sequentialList) {
        try {
            float score = 0;
            // Marks are split evenly across slots, so a score of 6 with three slots gives 2 per
            // correct slot.
            float averageScore = qstDetailLevel2.getScore() / sequentialList.size();
            for (int i = 0; i < sequentialList.size(); i++) {
                String option = options.get(i);
                Integer position = sequentialList.get(i);
                // -1 marks an empty slot, which earns nothing.
                if (position != -1) {
                    if (randomOptions.get(position).equals(option)) {
                        score += averageScore;
                    }
                }
            }
            // Saved as slot positions in string form, the same value handed to SortAdapter on the
            // next init.
            List<String> userAnswer = new ArrayList<>();
            for (Integer integer : sequentialList) {
                userAnswer.add(String.valueOf(integer.intValue()));
            }
            qstDetailLevel2.getQst_detail().setUserAnswer(userAnswer);
            qstDetailLevel2.setUserScore(score);
            EventBus.getDefault().post(new UpdateDataEvent(qstDetailLevel2, subjectCount, nodeCount, qstCount));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
