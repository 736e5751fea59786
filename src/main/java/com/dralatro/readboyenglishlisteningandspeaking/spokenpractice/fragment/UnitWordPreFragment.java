/*
 * Shows a unit's word list before speaking practice and lets the user go on to speaking or start
 * repeat listening. The words, settings and invoke mode come in through a constructor and are also
 * copied into the arguments, so onCreate can restore them when the system rebuilds the fragment.
 * init fills a vertical RecyclerView through WordListAdapter. Its buttons post EventMessages
 * addressed to WordSpeakActivity.TAG, or start and stop playback through the shared
 * RepeatListenController singleton. The controller's start, complete and error callbacks switch
 * the play and pause buttons. onStart resyncs those buttons with the controller's state, and
 * onStop stops the adapter's playback.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordListAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.dialog.RepeatListenSettingsDialog;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.RepeatListenController;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitWordPreFragment extends BaseFragment<FragmentUnitWordPreBinding> {
    public static final String TAG = UnitWordPreFragment.class.getName();

    private WordListAdapter mAdapter;
    private List<WordCompat> mData;
    private SpeakPracticeViewModel vm = SettingsApp.getInstance().mSpeakPracticeVM;
    /**
     * Field initializers run before the constructor bodies, so this saved preference value is
     * already set when the two-argument constructor stores it in the arguments. The three-argument
     * constructor and onCreate's restore overwrite it.
     */
    private SynWordSettingParams mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();
    /**
     * Only the value 2 is checked in this class; it hides the repeat-listen button.
     */
    private int mInvokeMode;

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the words, settings and mode
     * back from the arguments.
     */
    public UnitWordPreFragment() {
    }

    /**
     * The list is copied into a new ArrayList because putParcelableArrayList takes an ArrayList.
     * This means data must not be null. The settings stored here are the ones loaded by the field
     * initializer.
     */
    public UnitWordPreFragment(List<WordCompat> data, int invokeMode) {
        this.mData = data;
        mInvokeMode = invokeMode;
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(data));
        args.putParcelable("settings", mSettings);
        args.putInt("invokeMode", invokeMode);
        setArguments(args);
    }

    public UnitWordPreFragment(List<WordCompat> data,SynWordSettingParams settings, int invokeMode) {
        this.mData = data;
        mInvokeMode = invokeMode;
        mSettings = settings;
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(data));
        args.putParcelable("settings", settings);
        args.putInt("invokeMode", invokeMode);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mData is null only after the no-argument constructor, which is the path the system uses
        // when it recreates the fragment. Instances built with data keep their fields directly and
        // skip the restore.
        if (mData == null && getArguments() != null) {
            mData = getArguments().getParcelableArrayList("data");
            mSettings = getArguments().getParcelable("settings");
            mInvokeMode = getArguments().getInt("invokeMode");
        }
    }

    @NonNull
    public static UnitWordPreFragment newInstance(List<WordCompat> list, int invokeMode) {
        return new UnitWordPreFragment(list, invokeMode);
    }

    @NonNull
    public static UnitWordPreFragment newInstance(List<WordCompat> list,SynWordSettingParams settings, int invokeMode) {
        return new UnitWordPreFragment(list, settings, invokeMode);
    }


    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The controller is a singleton whose playing state outlives this view, so the buttons are
        // resynced on every start rather than only when callbacks arrive.
        updateRepeatListenView();
    }

    /**
     * While playing, the animated pause button is shown and the play button hidden. Otherwise the
     * reverse applies and the animation is cancelled so it does not keep running on a hidden view.
     */
    private void updateRepeatListenView() {
        if (RepeatListenController.getInstance().isPlaying()) {
            binding.pauseBtn.playAnimation();
            binding.playBtn.setVisibility(View.GONE);
            binding.pauseBtn.setVisibility(View.VISIBLE);
        } else {
            binding.playBtn.setVisibility(View.VISIBLE);
            binding.pauseBtn.setVisibility(View.GONE);
            binding.pauseBtn.cancelAnimation();
        }
    }

    @NonNull
    @Override
    public FragmentUnitWordPreBinding bindingInflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentUnitWordPreBinding.inflate(inflater);
    }

    @Override
    public void init(@NonNull LayoutInflater inflater, @NonNull View view, @Nullable Bundle savedInstanceState) {

        // Without a network the whole root is hidden and a toast is shown. The early return leaves
        // mAdapter null and registers no listeners, which is why onStop checks mAdapter.
        if(!SettingsApp.getInstance().isNetworkAvailable()){
            binding.getRoot().setVisibility(View.GONE);
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
            return;
        }
        if(mInvokeMode == 2){
            binding.btnRepeatListen.setVisibility(View.GONE);
        }


        mAdapter = new WordListAdapter(requireContext(), mData, mSettings);

        binding.rvWords.setAdapter(mAdapter);
        binding.rvWords.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Adds bottom spacing under every item: 7dp on small-size flavors and 20dp otherwise,
        // converted to pixels on each call.
        binding.rvWords.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (FlavorParams.isSmallSize()) {
                    outRect.bottom = DensityUtil.dpToPx(requireContext(), 7f);
                } else {
                    outRect.bottom = DensityUtil.dpToPx(requireContext(), 20f);
                }
            }
        });

        // Back navigation is not handled here; the activity picks the message up by its tag.
        binding.tvBack.setOnClickListener(v -> {
            EventMessage eventMessage = new EventMessage(WordSpeakActivity.TAG);
            eventMessage.code = WordSpeakActivity.BACK_VIEW;
            EventBus.getDefault().post(eventMessage);
        });

        binding.btnSpeak.setOnClickListener(v -> {

            // isFastClick keyed on TAG drops quick repeat taps, so the activity does not receive
            // duplicate INTO_SPEAK_VIEW messages.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            EventMessage eventMessage = new EventMessage(WordSpeakActivity.TAG);
            eventMessage.code = WordSpeakActivity.INTO_SPEAK_VIEW;
            // The fragment's own list instance is passed on, not a copy.
            eventMessage.data = mData;
            EventBus.getDefault().post(eventMessage);
        });

        binding.btnRepeatListen.setOnClickListener(v -> {
            // This button uses a longer 1500 ms window. The network is checked again at tap time
            // because it may have dropped since init ran.
            if (BaseApplication.getInstance().isFastClick(TAG, 1500L)) {
                return;
            }

            if(!NetWorkUtil.isNetworkAvailable()){
                ToastUtil.showShortTip(getString(R.string.no_net_fail));
                return;
            }
            // When idle, the settings dialog is opened with the adapter's current list. The
            // buttons are not switched here; the start listener below does that when the
            // controller reports a start.
            if (!RepeatListenController.getInstance().isPlaying()) {

                RepeatListenSettingsDialog dialog = new RepeatListenSettingsDialog(2, mAdapter.getData());
                dialog.show(requireActivity().getSupportFragmentManager(), "RepeatListenSettingsDialog");
            } else {
                // While playing, a tap stops playback and resets the buttons at once rather than
                // waiting for a completion callback.
                RepeatListenController.getInstance().stop();
                binding.pauseBtn.cancelAnimation();
                binding.playBtn.setVisibility(View.VISIBLE);
                binding.pauseBtn.setVisibility(View.GONE);
            }
        });

        // View changes are posted to the main handler so they run on the UI thread whatever thread
        // the controller calls from. binding is checked before posting and again inside the
        // Runnable, because the view can be destroyed between the two.
        RepeatListenController.getInstance().setStartListener(s -> {
            if (binding == null) {
                return;
            }
            BaseApplication.getInstance().getMainHandler().post(() -> {
                if (binding == null) {
                    return;
                }
                binding.pauseBtn.playAnimation();
                binding.playBtn.setVisibility(View.GONE);
                binding.pauseBtn.setVisibility(View.VISIBLE);
            });
        });

        RepeatListenController.getInstance().setCompleteListener(s -> {
            if (binding == null) {
                return;
            }
            BaseApplication.getInstance().getMainHandler().post(() -> {
                if (binding == null) {
                    return;
                }
                binding.pauseBtn.cancelAnimation();
                binding.playBtn.setVisibility(View.VISIBLE);
                binding.pauseBtn.setVisibility(View.GONE);
            });
        });


        // The toast is shown even when the view is gone. After that, the buttons get the same
        // reset as on completion.
        RepeatListenController.getInstance().setErrorListener(s -> {
            ToastUtil.showShortTip("早晚听错误：" + s);
            if (binding == null) {
                return;
            }
            BaseApplication.getInstance().getMainHandler().post(() -> {
                if (binding == null) {
                    return;
                }
                binding.pauseBtn.cancelAnimation();
                binding.playBtn.setVisibility(View.VISIBLE);
                binding.pauseBtn.setVisibility(View.GONE);
            });
        });
    }

    @Override
    public void onStop() {
        // mAdapter is null if init returned early for lack of network. Playback and item
        // animations stop before super.onStop so they do not continue once the screen is left.
        if (mAdapter != null) {
            mAdapter.cancelPlay();
            mAdapter.cancelAnimation();
        }
        super.onStop();
    }
}
