/*
 * Shows a unit's word list before practice and routes the user onward. With no network it hides
 * its root view and shows a toast. With no words it asks SpeakPracticeActivity to go back;
 * otherwise it lists the words in a vertical RecyclerView. Back and the two game buttons post
 * EventMessage codes addressed to WordPracticeActivity on the default EventBus. The words come
 * through newInstance, kept by reference and as a parcelable copy that onCreate reads only after a
 * rebuild.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPracticePreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordListAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitWordPracticePreFragment extends BaseFragment<FragmentUnitWordPracticePreBinding> {

    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPracticePreFragment";

    /**
     * Words to list. The data constructor sets them, or onCreate restores them from the "data"
     * parcelable list.
     */
    private List<WordCompat> mData;

    /**
     * Taken from the SettingsApp singleton in the data constructor only; a fragment rebuilt
     * through the no-arg constructor leaves it null.
     */
    private SpeakPracticeViewModel vm;

    private WordListAdapter mAdapter;

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the words back from the
     * arguments.
     */
    public UnitWordPracticePreFragment() {
    }

    public UnitWordPracticePreFragment(List<WordCompat> data) {
        this.mData = data;
        vm = SettingsApp.getInstance().mSpeakPracticeVM;
    }

    /**
     * The list is copied into an ArrayList because the Bundle stores parcelable lists only in that
     * form. The fragment itself still holds the caller's list.
     */
    public static UnitWordPracticePreFragment newInstance(List<WordCompat> data) {
        UnitWordPracticePreFragment fragment = new UnitWordPracticePreFragment(data);
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the argument copy only when no list was handed in, which is the rebuild case.
        if (mData == null && getArguments() != null) {
            mData = getArguments().getParcelableArrayList("data");
        }
    }

    @Override
    public void init(LayoutInflater inflater, View container, Bundle savedInstanceState) {
        // The network check comes first. With no connection the screen stays hidden even when
        // words exist, and none of the listeners below are set.
        if (!SettingsApp.getInstance().isNetworkAvailable()) {
            binding.getRoot().setVisibility(View.GONE);
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
            return;
        }
        if (mData == null || mData.size() < 1) {
            // A null or empty list posts BACK_VIEW with a message text to SpeakPracticeActivity
            // from a pool thread, not from the calling thread. Init then stops before the list is
            // built.
            SettingsApp.THREAD_POOL.execute(() -> {
                EventMessage eventMessage = new EventMessage(SpeakPracticeActivity.TAG);
                eventMessage.code = SpeakPracticeActivity.BACK_VIEW;
                eventMessage.text = "无单元数据！";
                EventBus.getDefault().post(eventMessage);
            });
            return;
        }
        mAdapter = new WordListAdapter(requireContext(), mData);
        binding.rvWords.setAdapter(mAdapter);
        binding.rvWords.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.rvWords.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Small-size flavors leave 7 dp below each row instead of 20 dp.
                if (FlavorParams.isSmallSize()) {
                    outRect.bottom = DensityUtil.dpToPx(requireContext(), 7f);
                } else {
                    outRect.bottom = DensityUtil.dpToPx(requireContext(), 20f);
                }
            }
        });

        binding.tvBack.setOnClickListener(v -> {
            EventMessage eventMessage = new EventMessage(WordPracticeActivity.TAG);
            eventMessage.code = WordPracticeActivity.BACK_VIEW;
            EventBus.getDefault().post(eventMessage);
        });
        // Each game button posts only a code, never the words. An empty or null list stops the
        // fun-answer button with a tip, while the collide button returns silently.
        binding.btnFunnyAnswer.setOnClickListener(v -> {
            if (mData == null || mData.size() <= 0) {
                ToastUtil.showShortTip("单词数量少于4，不允许进行趣味答题！");
                return;
            }
            EventMessage eventMessage = new EventMessage(WordPracticeActivity.TAG);
            eventMessage.code = WordPracticeActivity.INTO_UNIT_WORD_FUNNY_ANSWER_VIEW;
            EventBus.getDefault().post(eventMessage);
        });
        binding.btnWordCollide.setOnClickListener(v -> {
            if (mData == null || mData.size() <= 0) {
                return;
            }
            EventMessage eventMessage = new EventMessage(WordPracticeActivity.TAG);
            eventMessage.code = WordPracticeActivity.INTO_UNIT_WORD_COLLIDE_VIEW;
            EventBus.getDefault().post(eventMessage);
        });

    }

    @Override
    public FragmentUnitWordPracticePreBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUnitWordPracticePreBinding.inflate(inflater);
    }

    /**
     * Returns false. This fragment only posts events and declares no subscriber methods.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }

}
