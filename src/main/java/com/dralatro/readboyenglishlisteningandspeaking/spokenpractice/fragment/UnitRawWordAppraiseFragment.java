/*
 * Shows a unit's word-speaking result: the average score picks a background image and a text
 * colour, and the words are listed through MySpeakWordAdapter. Constructors receive the words and
 * settings and also copy them into the arguments, so onCreate can restore them when the system
 * rebuilds the fragment with the no-argument constructor. The back button posts BACK_VIEW to
 * WordSpeakActivity, and the fragment does not subscribe to EventBus itself.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitRawWordAppraiseBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.MySpeakWordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitRawWordAppraiseFragment extends BaseFragment<FragmentUnitRawWordAppraiseBinding> {
    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitRawWordAppraiseFragment";
    private List<WordCompat> mData;
    private MySpeakWordAdapter mAdapter;
    /**
     * Defaults to the saved unit settings, which are replaced by the two-argument constructor or
     * restored in onCreate.
     */
    private SynWordSettingParams mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the words and settings back
     * from the arguments.
     */
    public UnitRawWordAppraiseFragment() {
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayList requires one. The
     * settings stored with it are the preference defaults.
     */
    public UnitRawWordAppraiseFragment(List<WordCompat> data) {
        mData = data;
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(data));
        args.putParcelable("settings", mSettings);
        setArguments(args);
    }

    public UnitRawWordAppraiseFragment(List<WordCompat> data, SynWordSettingParams settings) {
        mData = data;
        mSettings = settings;
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(data));
        args.putParcelable("settings", settings);
        setArguments(args);
    }

    public static UnitRawWordAppraiseFragment newInstance(List<WordCompat> data) {
        return new UnitRawWordAppraiseFragment(data);
    }

    public static UnitRawWordAppraiseFragment newInstance(List<WordCompat> data, SynWordSettingParams settings) {
        return new UnitRawWordAppraiseFragment(data, settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are read back only when mData is unset, which happens after the no-argument
        // constructor; fragments built with data keep their own fields.
        if (mData == null && getArguments() != null) {
            mData = getArguments().getParcelableArrayList("data");
            mSettings = getArguments().getParcelable("settings");
        }
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        // Unscored words add nothing but still count in the divisor. For example, scores 90 and 70
        // plus one unscored word give (90+70)/3 = 53.3, which selects the under-60 background and
        // shows "53.3".
        double score = 0;
        for (WordCompat compat : mData) {
            if (compat.hasScore()) {
                score += compat.score;
            }
        }
        score = score / mData.size();
        if (score >= 80) {
            binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_above80);
        } else if (score >= 60) {
            binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_under80);
        } else {
            binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_under60);
        }
        // An average of exactly 0 or 100 is shown as a whole number; any other value is shown with
        // one decimal place.
        if (score == 0 || score == 100) {
            binding.tvScore.setText(String.format("%d", (int) score));
        } else {
            binding.tvScore.setText(String.format("%.1f", score));
        }
        // The colour uses the truncated score. For example, 79.9 becomes 79, which is the normal
        // colour and the same band as its under-80 background.
        binding.tvScore.setTextColor(getScoreColor((int) score));
        mAdapter = new MySpeakWordAdapter(requireContext(), mData, mSettings);
        binding.rvWords.setAdapter(mAdapter);
        binding.rvWords.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        binding.tvBack.setOnClickListener(v -> {
            EventMessage message = new EventMessage(WordSpeakActivity.TAG);
            message.code = WordSpeakActivity.BACK_VIEW;
            EventBus.getDefault().post(message);
        });
    }

    /**
     * Bands are 80 and up for great, 60–79 for normal and 0–59 for bad. Only a negative score
     * falls through to the default black text colour.
     */
    private int getScoreColor(int score) {
        if (score >= 80) {
            return Constant.COLOR_GREAT;
        } else if (score >= 60) {
            return Constant.COLOR_NORMAL;
        } else if (score >= 0) {
            return Constant.COLOR_BAD;
        }
        return requireContext().getColor(R.color.primaryTextColorBlack);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public FragmentUnitRawWordAppraiseBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent view.
        return FragmentUnitRawWordAppraiseBinding.inflate(inflater);
    }
}
