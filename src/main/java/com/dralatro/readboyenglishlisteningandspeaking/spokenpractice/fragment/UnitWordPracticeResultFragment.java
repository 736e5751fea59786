/*
 * Shows the result of a word practice round whose items are plain strings. It splits
 * CheckWrapper<String> items into right and wrong by isChecked and computes the percentage of
 * right ones. That score sets the text color and a background image at the 80 and 60 cutoffs. Both
 * lists fill three-column grids. The list reaches the fragment through newInstance or, after a
 * rebuild, from its JSON argument in onCreate, and init needs it non-null. Back posts a message
 * addressed to WordPracticeActivity on the default EventBus.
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
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPracticeResultBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordPracticeResultAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitWordPracticeResultFragment extends BaseFragment<FragmentUnitWordPracticeResultBinding> {

    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPracticeResultFragment";

    /**
     * Graded strings; isChecked true counts as right. Init reads this without a null check, so it
     * must be set by the constructor or by onCreate.
     */
    private List<CheckWrapper<String>> mData;

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the list back from the
     * arguments.
     */
    public UnitWordPracticeResultFragment() {
    }

    /**
     * The list is kept by reference in this field. The arguments Bundle made in newInstance carries
     * it as JSON for a rebuilt fragment.
     */
    public UnitWordPracticeResultFragment(List<CheckWrapper<String>> data) {
        this.mData = data;
    }

    /**
     * Keeps the caller's list and stores a Gson JSON copy under "data" for the no-arg rebuild
     * path.
     */
    public static UnitWordPracticeResultFragment newInstance(List<CheckWrapper<String>> data) {
        UnitWordPracticeResultFragment fragment = new UnitWordPracticeResultFragment(data);
        Bundle args = new Bundle();
        args.putString("data", new Gson().toJson(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parses only while mData is null, so a list handed to the constructor is used as is.
        // After a rebuild the strings and wrappers are newly parsed objects.
        if (getArguments() != null && mData == null) {
            mData = new Gson().fromJson(getArguments().getString("data"), new TypeToken<List<CheckWrapper<String>>>() {}.getType());
        }
    }

    @Override
    public void init(LayoutInflater inflater, View container, Bundle savedInstanceState) {
        List<CheckWrapper<String>> rightList = new ArrayList<>();
        List<CheckWrapper<String>> errorList = new ArrayList<>();
        int rightCount = 0;
        // Walks mData once in order; rightCount ends equal to rightList's size and the wrong count
        // is the remainder.
        for (CheckWrapper<String> dataWrapper : mData) {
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
            // Examples: 0 of 4 shows "0" and 4 of 4 shows "100". 1 of 3 gives 33.33…, shown as
            // "33.3", and 3 of 5 shows "60.0", because only none or all drop the decimal. An empty
            // list makes 0.0/0 = NaN; rightCount is 0 there, and the int cast turns it into 0.
            binding.tvScore.setText(String.valueOf((int)percent));
        } else {
            binding.tvScore.setText(String.format("%.1f", percent));
        }
        // Color comes from the whole percent after truncation, for example 33.3 becomes 33, which
        // is bad. The background checks the exact value against the same 80 and 60 cutoffs, so
        // both always pick the same band.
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
        // Here the adapter receives its list through the constructor. Each grid has three vertical
        // columns and 15 dp below every cell.
        binding.rvRightList.setAdapter(new WordPracticeResultAdapter(requireContext(), rightList));
        binding.rvRightList.setLayoutManager(new GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false));
        binding.rvRightList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 15f);
            }
        });
        // 答错单词
        binding.tvErrorCount.setText(String.format("答错单词：%d个", mData.size() - rightCount));
        binding.rvErrorList.setAdapter(new WordPracticeResultAdapter(requireContext(), errorList));
        binding.rvErrorList.setLayoutManager(new GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false));
        binding.rvErrorList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 15f);
            }
        });

        // Back posts code BACK_VIEW in a message tagged with WordPracticeActivity.TAG; nothing is
        // removed here.
        binding.tvBack.setOnClickListener(v -> {
            EventMessage eventMessage = new EventMessage(WordPracticeActivity.TAG);
            eventMessage.code = WordPracticeActivity.BACK_VIEW;
            EventBus.getDefault().post(eventMessage);
        });


    }

    /**
     * 80 and up gives the great color, 60–79 normal and 0–59 bad. Any negative score gets the
     * black primary text color resource.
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
     * Returns false. This fragment only posts events and declares no subscriber methods.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }
}
