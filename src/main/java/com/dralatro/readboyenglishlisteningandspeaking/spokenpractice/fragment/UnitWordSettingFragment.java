/*
 * Lets the user edit the unit word-practice settings: pronunciation, play order, auto-play with
 * its interval, and repeat count. init loads a SynWordSettingParams from
 * AppSharedPreferencesHelper into mSettings, then updateView paints every option group from it and
 * initEvent attaches the listeners. Each listener changes that same object, repaints the whole
 * screen and saves the object back to preferences straight away, so there is no separate save
 * step. mSettings must be loaded before updateView or initEvent runs, because both dereference it.
 * The back button only posts an EventMessage addressed to SpeakPracticeActivity.TAG.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordSettingBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;

import org.greenrobot.eventbus.EventBus;

public class UnitWordSettingFragment extends BaseFragment<FragmentUnitWordSettingBinding> {
    public static final String TAG = UnitWordSettingFragment.class.getName();

    /**
     * The single in-memory copy of the settings. It is null until init runs, is changed only by
     * the click listeners, and is persisted after each change.
     */
    private SynWordSettingParams mSettings;

    /**
     * The arguments bundle is left empty and nothing is read back from it.
     */
    @NonNull
    public static UnitWordSettingFragment newInstance() {
        UnitWordSettingFragment fragment = new UnitWordSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @NonNull
    @Override
    public FragmentUnitWordSettingBinding bindingInflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentUnitWordSettingBinding.inflate(inflater);
    }

    @Override
    public void init(@NonNull LayoutInflater inflater, @NonNull View view, @Nullable Bundle savedInstanceState) {
        // The settings are read fresh each time the view is built, so values saved by other
        // screens show up here.
        mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();

        updateView();
        initEvent();
    }

    /**
     * Rebuilds the whole screen from mSettings, so it must be called after every change. In each
     * group the selected option gets bg_lightblue_radius10 with white text, and the others get
     * bg_cold_radius25 with #5192FF text.
     */
    private void updateView() {
        // 设置发音
        if (mSettings.speak_type == 1) {
            binding.tvSpeakStyleUs.setBackgroundResource(R.drawable.bg_lightblue_radius10);
            binding.tvSpeakStyleUk.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakStyleUs.setTextColor(Color.WHITE);
            binding.tvSpeakStyleUk.setTextColor(Color.parseColor("#5192FF"));
        } else {
            binding.tvSpeakStyleUk.setBackgroundResource(R.drawable.bg_lightblue_radius10);
            binding.tvSpeakStyleUs.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakStyleUk.setTextColor(Color.WHITE);
            binding.tvSpeakStyleUs.setTextColor(Color.parseColor("#5192FF"));
        }

        // 设置播放顺序
        if (mSettings.word_sort == 1) {
            binding.tvPlayStyleRandom.setBackgroundResource(R.drawable.bg_lightblue_radius10);
            binding.tvPlayStyleOrder.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvPlayStyleRandom.setTextColor(Color.WHITE);
            binding.tvPlayStyleOrder.setTextColor(Color.parseColor("#5192FF"));
        } else {
            binding.tvPlayStyleOrder.setBackgroundResource(R.drawable.bg_lightblue_radius10);
            binding.tvPlayStyleRandom.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvPlayStyleOrder.setTextColor(Color.WHITE);
            binding.tvPlayStyleRandom.setTextColor(Color.parseColor("#5192FF"));
        }

        // 设置自动播放及间隔
        binding.swAutoPlay.setSelected(mSettings.autoPlay);
        if (mSettings.autoPlay) {
            binding.swAutoPlay.setChecked(true);
            // An interval of 3 or 5 highlights that option. Any other value, 1 or an unexpected
            // one such as 0, falls through and highlights the 1-second option.
            if (mSettings.interval == 3) {
                // 3秒
                binding.tvSpeakInternal3.setBackgroundResource(R.drawable.bg_lightblue_radius10);
                binding.tvSpeakInternal1.setBackgroundResource(R.drawable.bg_cold_radius25);
                binding.tvSpeakInternal5.setBackgroundResource(R.drawable.bg_cold_radius25);
                binding.tvSpeakInternal3.setTextColor(Color.WHITE);
                binding.tvSpeakInternal1.setTextColor(Color.parseColor("#5192FF"));
                binding.tvSpeakInternal5.setTextColor(Color.parseColor("#5192FF"));
            } else if (mSettings.interval == 5) {
                // 5秒
                binding.tvSpeakInternal5.setBackgroundResource(R.drawable.bg_lightblue_radius10);
                binding.tvSpeakInternal1.setBackgroundResource(R.drawable.bg_cold_radius25);
                binding.tvSpeakInternal3.setBackgroundResource(R.drawable.bg_cold_radius25);
                binding.tvSpeakInternal5.setTextColor(Color.WHITE);
                binding.tvSpeakInternal1.setTextColor(Color.parseColor("#5192FF"));
                binding.tvSpeakInternal3.setTextColor(Color.parseColor("#5192FF"));

            } else {
                // 1秒
                binding.tvSpeakInternal1.setBackgroundResource(R.drawable.bg_lightblue_radius10);
                binding.tvSpeakInternal3.setBackgroundResource(R.drawable.bg_cold_radius25);
                binding.tvSpeakInternal5.setBackgroundResource(R.drawable.bg_cold_radius25);
                binding.tvSpeakInternal1.setTextColor(Color.WHITE);
                binding.tvSpeakInternal3.setTextColor(Color.parseColor("#5192FF"));
                binding.tvSpeakInternal5.setTextColor(Color.parseColor("#5192FF"));
            }

        } else {
            binding.swAutoPlay.setChecked(false);

            binding.tvSpeakInternal1.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakInternal3.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakInternal5.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakInternal1.setTextColor(Color.parseColor("#C7D0DE"));
            binding.tvSpeakInternal3.setTextColor(Color.parseColor("#C7D0DE"));
            binding.tvSpeakInternal5.setTextColor(Color.parseColor("#C7D0DE"));
        }


        // 设置重复次数
        if (mSettings.repeat == 2) {
            binding.tvSpeakRepeat2.setBackgroundResource(R.drawable.bg_lightblue_radius10);
            binding.tvSpeakRepeat1.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakRepeat3.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakRepeat2.setTextColor(Color.WHITE);
            binding.tvSpeakRepeat1.setTextColor(Color.parseColor("#5192FF"));
            binding.tvSpeakRepeat3.setTextColor(Color.parseColor("#5192FF"));
        } else if (mSettings.repeat == 3){
            binding.tvSpeakRepeat3.setBackgroundResource(R.drawable.bg_lightblue_radius10);
            binding.tvSpeakRepeat1.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakRepeat2.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakRepeat3.setTextColor(Color.WHITE);
            binding.tvSpeakRepeat1.setTextColor(Color.parseColor("#5192FF"));
            binding.tvSpeakRepeat2.setTextColor(Color.parseColor("#5192FF"));
        }else {
            binding.tvSpeakRepeat1.setBackgroundResource(R.drawable.bg_lightblue_radius10);
            binding.tvSpeakRepeat2.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakRepeat3.setBackgroundResource(R.drawable.bg_cold_radius25);
            binding.tvSpeakRepeat1.setTextColor(Color.WHITE);
            binding.tvSpeakRepeat2.setTextColor(Color.parseColor("#5192FF"));
            binding.tvSpeakRepeat3.setTextColor(Color.parseColor("#5192FF"));
        }
    }

    private void initEvent() {
        // Each option listener returns early when the option is already selected, which skips a
        // needless repaint and preferences write. Otherwise it follows the same order: change the
        // field, repaint, then save.
        binding.tvSpeakStyleUk.setOnClickListener((view -> {
            if (mSettings.speak_type == 0) {
                return;
            }
            mSettings.speak_type = 0;
            updateView();
            AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);

        }));
        binding.tvSpeakStyleUs.setOnClickListener((view -> {
            if (mSettings.speak_type == 1) {
                return;
            }
            mSettings.speak_type = 1;
            updateView();
            AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);

        }));
        binding.tvPlayStyleOrder.setOnClickListener((view -> {
            if (mSettings.word_sort == 0) {
                return;
            }
            mSettings.word_sort = 0;
            updateView();
            AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);

        }));
        binding.tvPlayStyleRandom.setOnClickListener((view -> {
            if (mSettings.word_sort == 1) {
                return;
            }
            mSettings.word_sort = 1;
            updateView();
            AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);

        }));

        // isChecked is read after the tap has already toggled the switch, so it holds the new
        // state. There is no early return, so every tap repaints and saves.
        binding.swAutoPlay.setOnClickListener((view -> {

            mSettings.autoPlay = binding.swAutoPlay.isChecked();
            updateView();
            AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);
        }));

        // Interval taps are ignored while auto-play is off, which matches the greyed display.
        // interval can only change while auto-play is on.
        binding.tvSpeakInternal1.setOnClickListener((view -> {
            if (!mSettings.autoPlay) {
                return;
            }

            if(mSettings.interval != 1){
                mSettings.interval = 1;
                updateView();
                AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);
            }
        }));
        binding.tvSpeakInternal3.setOnClickListener((view -> {
            if (!mSettings.autoPlay) {
                return;
            }

            if(mSettings.interval != 3){
                mSettings.interval = 3;
                updateView();
                AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);
            }
        }));
        binding.tvSpeakInternal5.setOnClickListener((view -> {
            if (!mSettings.autoPlay) {
                return;
            }
            if(mSettings.interval != 5){
                mSettings.interval = 5;
                updateView();
                AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);
            }
        }));
        // Repeat count is limited to the three values 1, 2 and 3 by these listeners, matching the
        // three branches in updateView.
        binding.tvSpeakRepeat1.setOnClickListener((view -> {

            if (mSettings.repeat == 1) {
                return;
            }
            mSettings.repeat = 1;
            updateView();
            AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);

        }));
        binding.tvSpeakRepeat2.setOnClickListener((view -> {

            if (mSettings.repeat == 2) {
                return;
            }
            mSettings.repeat = 2;
            updateView();
            AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);

        }));
        binding.tvSpeakRepeat3.setOnClickListener((view -> {
            if (mSettings.repeat == 3) {
                return;
            }
            mSettings.repeat = 3;
            updateView();
            AppSharedPreferencesHelper.saveSynUnitSettingParams(mSettings);

        }));

        // Every change has already been saved, so nothing needs flushing here. Navigation is left
        // to the activity that receives the message by its tag.
        binding.tvBack.setOnClickListener((view -> {
            EventMessage eventMessage = new EventMessage(SpeakPracticeActivity.TAG);
            eventMessage.code = SpeakPracticeActivity.BACK_VIEW;
            EventBus.getDefault().post(eventMessage);
        }));
    }

}
