/*
 * Shows the outcome of speaking a unit's sentences: the average score with a matching badge and
 * colour, and a list of the sentences with playback. The sentence list and an invoke mode are
 * passed to the constructor. The mode decides whether the retry and back buttons appear. Retry
 * clears every sentence's result on a worker thread, saves the cleared records and posts
 * SPEAK_AGAIN with the list. While the fragment is started, a local broadcast about unit data
 * loading either posts NEXT_UNIT to SentenceSpeakActivity on success or shows the broadcast's
 * message.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSentenceAppraiseBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.MySpeakSentenceAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UnitSentenceAppraiseFragment extends BaseFragment<FragmentUnitSentenceAppraiseBinding> {

    public static final String TAG = UnitSentenceAppraiseFragment.class.getName();

    private MySpeakSentenceAdapter mAdapter;
    private List<SentenceCompat> mData;
    /**
     * Modes 2 and 5 hide the retry and back buttons. Any other value shows them.
     */
    private int mInvokeMode;

    private SpeakPracticeViewModel vm;

    public UnitSentenceAppraiseFragment() {
        vm = SettingsApp.getInstance().mSpeakPracticeVM;
    }

    /**
     * The data and mode live only in fields, not in the arguments bundle. An instance built with
     * the no-argument constructor has null mData, so init shows the empty-data tip and builds
     * nothing.
     */
    public UnitSentenceAppraiseFragment(List<SentenceCompat> data, int mode) {
        mData = data;
        this.mInvokeMode = mode;
        vm = SettingsApp.getInstance().mSpeakPracticeVM;
    }

    public static UnitSentenceAppraiseFragment newInstance(List<SentenceCompat> data, int mode) {
        UnitSentenceAppraiseFragment fragment = new UnitSentenceAppraiseFragment(data, mode);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onStart() {
        // Registered on start and unregistered in onStop, so load results are only handled while
        // the fragment is started.
        SettingsApp.getInstance().registerLocalBroadcast(mReceiver, new IntentFilter("action_unit_data_load_finish"));
        super.onStart();
    }

    @Override
    public void onStop() {
        SettingsApp.getInstance().unregisterLocalBroadcast(mReceiver);
        vm.removeObservers(getViewLifecycleOwner());
        // mAdapter stays null when init returned early on empty data. Otherwise, animations and
        // audio playback are stopped when the fragment leaves the screen.
        if (mAdapter != null) {
            mAdapter.cancelAnimation();
            mAdapter.cancelAllPlay();
        }
        super.onStop();
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // This guard also keeps the average below from dividing by zero.
        if (mData == null || mData.size() < 1) {
            ToastUtil.showShortTip("数据为空！");
            return;
        }
        // Unscored sentences add nothing but still count in the divisor. The added 0.5 makes the
        // int casts round to the nearest integer. For example, 90 and 77 give 83.5 + 0.5, shown as
        // 84. With a third, unscored sentence the same scores give 55.67 + 0.5, shown as 56.
        float score = 0;
        for (SentenceCompat data : mData) {
            if (data.hasScore()) {
                score += data.score;
            }
        }
        score = score/mData.size() + 0.5f;
        // The thresholds compare the rounded-up value, so an average of 79.5 already counts as 80.
        // The first two branches set the same background.
        if (score == 100) {
            binding.flScoreBg.setBackgroundResource(R.mipmap.unit_appraise_above80);
        } else if (score >= 80) {
            binding.flScoreBg.setBackgroundResource(R.mipmap.unit_appraise_above80);
        } else if (score >= 60) {
            binding.flScoreBg.setBackgroundResource(R.mipmap.unit_appraise_under80);
        } else {
            binding.flScoreBg.setBackgroundResource(R.mipmap.unit_appraise_under60);
        }
        binding.tvScore.setTextColor(Constant.getScoreColor((int) score));
        binding.tvScore.setText(String.valueOf((int) score));

        mAdapter = new MySpeakSentenceAdapter(requireContext(), mData);
        binding.rvSentences.setAdapter(mAdapter);
        binding.rvSentences.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Adds 10dp above and below each row, which puts 20dp between neighbouring rows.
        binding.rvSentences.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtil.dpToPx(requireContext(), 10f);
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 10f);
            }
        });

        // The title sends back-navigation to SentenceSpeakActivity as an event. The back button
        // below uses the activity's own back press.
        binding.tvTitle.setOnClickListener(v -> {
            EventMessage messageEvent = new EventMessage(SentenceSpeakActivity.TAG);
            messageEvent.code = SentenceSpeakActivity.BACK_VIEW;
            EventBus.getDefault().post(messageEvent);
        });

        binding.btnBack.setOnClickListener(v -> {
            // The click is ignored when isFastClick reports a rapid repeat for this TAG.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            requireActivity().onBackPressed();
        });
        binding.btnAgain.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // The batch insert of speak records runs on the shared pool rather than the UI thread.
            // The event is therefore posted from that worker thread.
            SettingsApp.THREAD_POOL.execute(() -> {
                List<UnitSentenceSpeakRecord> records = new ArrayList<>();
                for (SentenceCompat sentence : mAdapter.getData()) {
                    // Each sentence's scores are set to -1 and its recording path, URL and word
                    // scores are cleared before conversion, so the stored records carry the
                    // cleared state.
                    sentence.score = -1;
                    sentence.accuracy_score = -1;
                    sentence.complete_score = -1;
                    sentence.fluency_score = -1;
                    sentence.my_sound_path = null;
                    sentence.my_sound_url = null;
                    sentence.score_word = null;
                    records.add(sentence.toSentenceSpeakRecord());
                }
                SpeakRecordHelper.insertSentenceRecordBatch(records);
                // Overwrites the saved sentence position with -1 so speaking restarts from the
                // beginning of the unit.
                AppSharedPreferencesHelper.saveUnitSentenceSpeakPosInfo(-1, "");

                EventMessage messageEvent = new EventMessage(SentenceSpeakActivity.TAG);
                messageEvent.code = SentenceSpeakActivity.SPEAK_AGAIN;
                // "sent" carries the same cleared list that was just stored, and
                // "needPopBackStack" is set to true for the receiver of SPEAK_AGAIN.
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("sent", mAdapter.getData());
                dataMap.put("needPopBackStack", true);
                messageEvent.data = dataMap;
                EventBus.getDefault().post(messageEvent);
            });
        });

        if (mInvokeMode == 2 || mInvokeMode == 5) {
            binding.btnAgain.setVisibility(View.GONE);
            binding.btnBack.setVisibility(View.GONE);
        } else {
            binding.btnAgain.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public FragmentUnitSentenceAppraiseBinding bindingInflater(LayoutInflater inflater, ViewGroup parent) {
        return FragmentUnitSentenceAppraiseBinding.inflate(inflater);
    }

    /**
     * Returns false, and the fragment declares no subscriber method, since it only posts events.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "success" defaults to false, so a broadcast without that extra is handled as a
            // failure, and a missing or empty message shows no tip.
            boolean isSuccess = intent.getBooleanExtra("success", false);
            String errMsg = intent.getStringExtra("msg");
            if (isSuccess) {
                EventMessage messageEvent = new EventMessage(SentenceSpeakActivity.TAG);
                messageEvent.code = SentenceSpeakActivity.NEXT_UNIT;
                EventBus.getDefault().post(messageEvent);
            } else {
                if (TextUtil.isNotEmpty(errMsg)) {
                    ToastUtil.showShortTip(errMsg);
                }
            }
        }
    };

}
