/*
 * Shows the result of a word listening-and-writing round. It splits a list of
 * CheckWrapper<WordCompat> into right and wrong items, where isChecked marks a right answer, and
 * turns the share of right items into a percentage score. The score picks a text color and a
 * background image at the 80 and 60 cutoffs, and the two lists fill separate three-column grids.
 * The list arrives through newInstance, and onCreate restores it from JSON only after a rebuild,
 * so mData must be set before init runs. Back posts a message addressed to WordListenWriteActivity
 * on the default EventBus.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPracticeResultBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordPracticeResultAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitWordListenWriteResultFragment extends BaseFragment<FragmentUnitWordPracticeResultBinding> {

    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordListenWriteResultFragment";

    /**
     * Graded items for this screen. The data constructor sets them, or onCreate parses them from
     * the "data" argument; init reads them without a null check.
     */
    private List<CheckWrapper<WordCompat>> mData;

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the list back from the
     * arguments.
     */
    public UnitWordListenWriteResultFragment() {
    }

    /**
     * The list is kept by reference in this field. The arguments Bundle made in newInstance carries
     * it as JSON, the form the dictation screen returns it in, for a rebuilt fragment.
     */
    public UnitWordListenWriteResultFragment(List<CheckWrapper<WordCompat>> data) {
        this.mData = data;
    }

    /**
     * Keeps the live list and also stores a Gson JSON copy under "data". A fragment the system
     * recreates through the no-arg constructor can then parse the same items back.
     */
    public static UnitWordListenWriteResultFragment newInstance(List<CheckWrapper<WordCompat>> data) {
        UnitWordListenWriteResultFragment fragment = new UnitWordListenWriteResultFragment(data);
        Bundle args = new Bundle();
        args.putString("data", new Gson().toJson(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parses only while mData is still null, so a list passed to the constructor wins over its
        // JSON copy. After a rebuild the items are newly parsed objects.
        if (getArguments() != null && mData == null) {
            mData = new Gson().fromJson(getArguments().getString("data"), new TypeToken<List<CheckWrapper<WordCompat>>>() {}.getType());
        }
    }

    @Override
    public void init(LayoutInflater inflater, View container, Bundle savedInstanceState) {
        List<CheckWrapper<WordCompat>> rightList = new ArrayList<>();
        List<CheckWrapper<WordCompat>> errorList = new ArrayList<>();
        int rightCount = 0;
        // A single pass keeps the original order in both lists, and rightCount always equals
        // rightList's size.
        for (CheckWrapper<WordCompat> dataWrapper : mData) {
            if (dataWrapper.isChecked) {
                rightCount ++;
                rightList.add(dataWrapper);
            } else {
                errorList.add(dataWrapper);
            }
        }
        // 统计正确率
        double percent = rightCount * 100.0 / mData.size();
        // 0%和100%不计算小数点
        if (rightCount == 0 || rightCount == mData.size()) {
            // Examples: 0 of 5 shows "0" and 5 of 5 shows "100". 7 of 9 gives 77.77…, shown as
            // "77.8", and 8 of 10 shows "80.0", because only none or all drop the decimal. "%.1f"
            // uses the default locale's decimal mark. An empty list gives 0.0/0 = NaN; it lands
            // here as rightCount 0 and casts to 0.
            binding.tvScore.setText(String.format("%d", (int)percent));
        } else {
            binding.tvScore.setText(String.format("%.1f", percent));
        }
        // The color uses the truncated whole percent, so 77.8 becomes 77 and falls in the 60–79
        // band. The background below compares the unrounded value with the same cutoffs, and
        // truncation never moves a value across 80 or 60.
        binding.tvScore.setTextColor(getScoreColor((int)percent));
        if (percent >= 80) {
            binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_above80);
        } else if (percent >= 60) {
            binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_under80);

        } else {
            binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_under60);
        }
        // 答对单词
        binding.tvRightCount.setText(String.format("答对单词：%d个", rightCount));
        // Each grid gets its own adapter, filled with setData, and a three-column vertical
        // GridLayoutManager. The decoration adds 15 dp below every cell, converted to pixels on
        // each offset query.
        WordPracticeResultAdapter rightAdapter = new WordPracticeResultAdapter(requireContext());
        rightAdapter.setData(rightList);
        binding.rvRightList.setAdapter(rightAdapter);
        binding.rvRightList.setLayoutManager(new GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false));
        binding.rvRightList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 15f);
            }
        });
        // 答错单词
        binding.tvErrorCount.setText(String.format("答错单词：%d个", mData.size() - rightCount));
        WordPracticeResultAdapter errorAdapter = new WordPracticeResultAdapter(requireContext());
        errorAdapter.setData(errorList);
        binding.rvErrorList.setAdapter(errorAdapter);
        binding.rvErrorList.setLayoutManager(new GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false));
        binding.rvErrorList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 15f);
            }
        });

        // Nothing is popped here. Back only posts code BACK_VIEW in a message tagged with
        // WordListenWriteActivity.TAG.
        binding.tvBack.setOnClickListener(v -> {
            EventMessage eventMessage = new EventMessage(WordListenWriteActivity.TAG);
            eventMessage.code = WordListenWriteActivity.BACK_VIEW;
            EventBus.getDefault().post(eventMessage);
        });


    }

    /**
     * Maps a whole-number score to a color: 80 and up is great, 60–79 normal and 0–59 bad. A
     * negative score gets the black primary text color resource.
     */
    private int getScoreColor(int score) {
        if (score >= 80) {
            return Constant.COLOR_GREAT;
        } else if (score >= 60) {
            return Constant.COLOR_NORMAL;

        } else if (score >= 0) {
            return Constant.COLOR_BAD;
        } else {
            return requireContext().getColor(R.color.primaryTextColorBlack);
        }
    }


    @Override
    public FragmentUnitWordPracticeResultBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUnitWordPracticeResultBinding.inflate(inflater);
    }

    /**
     * Returns false. This fragment posts to the default EventBus but declares no subscriber
     * methods of its own.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }

}
