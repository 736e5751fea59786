/*
 * Shows a list of words in which tapping a row expands it to show phonetics and meaning and
 * collapses any other row, and sound buttons play the word's UK or US audio through the shared
 * MediaPlayerUtil player. Each word is wrapped in a CheckWrapper whose isChecked flag marks the
 * expanded row. mAnimatingBinding holds the row whose play icons change, and playVoice only starts
 * a prepared sound if that row's position tag still matches the request. When autoPlay is set,
 * each completion schedules a replay after the configured interval until the repeat count is
 * reached. cancelPlay and cancelAnimation are called together to stop the sound, any pending
 * replay and the icon animation.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemWordListBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.helper.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends BaseBindingAdapter {

    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordListAdapter";

    private List<CheckWrapper<WordCompat>> mData;
    private Context mContext;
    /**
     * Row whose play icons are being animated; set by a play tap or when the expanded row is
     * bound, and cleared by cancelAnimation.
     */
    private ItemWordListBinding mAnimatingBinding;

    /**
     * Preferences read when the adapter is built; the three-argument constructor replaces them.
     * speak_type picks the accent for btnWord, and autoPlay, repeat and interval drive replays.
     */
    private SynWordSettingParams mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();

    /**
     * Completed plays in the current run; cancelPlay and the error callback reset it to zero.
     */
    private int mPlayTimes = 0;

    /**
     * The replay waiting out the interval, if any. cancelPlay removes it from the main handler.
     */
    private Runnable mReplayRunnable;

    /**
     * Each word is wrapped into a new list, so the caller's list is not held.
     */
    public WordListAdapter(Context context, List<WordCompat> data) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        for (WordCompat wordCompat: data) {
            mData.add(new CheckWrapper(wordCompat));
        }
    }

    public WordListAdapter(Context context, List<WordCompat> data, SynWordSettingParams settings) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.mSettings = settings;
        for (WordCompat wordCompat: data) {
            mData.add(new CheckWrapper(wordCompat));
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_word_list, parent, false);
        return new BindingViewHolder(ItemWordListBinding.bind(itemView));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemWordListBinding binding = (ItemWordListBinding) holder.binding;
        // The position tag lets onPrepareListener check that the recycled view still shows the row
        // that asked for the sound.
        binding.getRoot().setTag(position);
        CheckWrapper<WordCompat> wordWrapper = mData.get(position);
        WordCompat data = wordWrapper.getObj();
        binding.tvWord.setText(TextUtil.emptyIfNull(data.word));
        if (wordWrapper.isChecked) {
            // Binding the expanded row makes it the animating row, so a later cancelAnimation
            // resets its icons.
            mAnimatingBinding = binding;
            binding.clDetailArea.setVisibility(View.VISIBLE);
            binding.tvUkPhonetic.setText(TextUtil.emptyIfNull(data.uk_bs));
            binding.tvUsPhonetic.setText(TextUtil.emptyIfNull(data.us_bs));
            // Prefers the sync-section explanation and falls back to the general explanation when
            // it is empty.
            binding.tvExplain.setText(TextUtil.isNotEmpty(data.syncSectionExplain) ? data.syncSectionExplain : TextUtil.emptyIfNull(data.explain));
        } else {
            binding.clDetailArea.setVisibility(View.GONE);
        }
        showPlayBtn(data, binding);

        binding.btnWord.setOnClickListener(v -> {
            if (TextUtil.isNotEmpty(data.uk_word_sound) || TextUtil.isNotEmpty(data.us_word_sound)) {
                cancelAnimation();
                cancelPlay();
                mAnimatingBinding = binding;
                // speak_type 1 prefers US audio and any other value prefers UK, and each falls
                // back to the other accent when its own URL is empty; for example, speak_type 1
                // with only uk_word_sound set plays the UK sound.
                playVoice(mSettings.speak_type == 1 ? TextUtil.isNotEmpty(data.us_word_sound)
                        ? data.us_word_sound : data.uk_word_sound : TextUtil.isNotEmpty(data.uk_word_sound)
                        ? data.uk_word_sound : data.us_word_sound, position, 1);
            }
        });

        binding.btnUkPhonetic.setOnClickListener(v -> {
            if (TextUtil.isNotEmpty(data.uk_word_sound)) {
                cancelAnimation();
                cancelPlay();
                mAnimatingBinding = binding;
                // Unlike btnWord, the phonetic buttons reach playVoice through the thread pool.
                SettingsApp.THREAD_POOL.execute(() -> playVoice(data.uk_word_sound, position, 2));
            }
        });

        binding.btnUsPhonetic.setOnClickListener(v -> {
            if (TextUtil.isNotEmpty(data.us_word_sound)) {
                cancelAnimation();
                cancelPlay();
                mAnimatingBinding = binding;
                SettingsApp.THREAD_POOL.execute(() -> playVoice(data.us_word_sound, position, 3));
            }
        });

        // Tapping the expanded row collapses it; tapping another row first unchecks every wrapper,
        // so at most one row is expanded. Playback then stops and the whole list rebinds.
        binding.getRoot().setOnClickListener(v -> {
            if (wordWrapper.isChecked) {
                wordWrapper.isChecked = false;
            } else {
                for (CheckWrapper<WordCompat> wrapper: mData) {
                    wrapper.isChecked = false;
                }
                wordWrapper.isChecked = true;
            }
            cancelAnimation();
            cancelPlay();
            notifyDataSetChanged();
        });

        // The footer spacer shows only under the last row, and only on small-size flavors.
        if (position == getItemCount() - 1 && FlavorParams.isSmallSize()) {
            binding.vFoot.setVisibility(View.VISIBLE);
        } else {
            binding.vFoot.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three buttons, then shows each accent's button when its URL is non-empty; btnWord
     * shows if either accent has audio.
     */
    private void showPlayBtn(WordCompat data, ItemWordListBinding binding) {
        binding.btnWord.setVisibility(View.GONE);
        binding.btnUsPhonetic.setVisibility(View.GONE);
        binding.btnUkPhonetic.setVisibility(View.GONE);
        if (TextUtil.isNotEmpty(data.uk_word_sound)) {
            binding.btnUkPhonetic.setVisibility(View.VISIBLE);
            binding.btnWord.setVisibility(View.VISIBLE);
        }

        if (TextUtil.isNotEmpty(data.us_word_sound)) {
            binding.btnUsPhonetic.setVisibility(View.VISIBLE);
            binding.btnWord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Stops playback before replacing the list so no old row keeps animating. New wrappers are
     * made, so the expanded state is lost.
     */
    public void setData(List<WordCompat> data) {
        cancelAnimation();
        cancelPlay();
        this.mData = new ArrayList<>();
        for (WordCompat wordCompat: data) {
            mData.add(new CheckWrapper(wordCompat));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the unwrapped words in display order, without the checked flags.
     */
    public List<WordCompat> getData() {
        List<WordCompat> data = new ArrayList<>();
        for (CheckWrapper<WordCompat> wordWrapper: mData) {
            data.add(wordWrapper.obj);
        }
        return data;
    }

    /**
     * type picks which icons animate: 1 the word button, 2 UK, 3 US. Any other value cancels play
     * and animation. Listeners are cleared first so only this call's callbacks react to the shared
     * player.
     */
    private void playVoice(final String url, final int position, final int type) {
        MediaPlayerUtil playUtil = MediaPlayerUtil.getInstance();
        playUtil.clearListener();
        playUtil.addListener(new MediaPlayerUtil.MPListener() {
            @Override
            public void onPrepareListener(MediaPlayer mp) {
                // If the user tapped elsewhere or the row was recycled to another position, the
                // prepared sound is not started.
                if (mAnimatingBinding == null || (int) mAnimatingBinding.getRoot().getTag() != position) return;
                mp.start();
                // View changes are posted to the main handler because playVoice can be reached
                // from the thread pool.
                SettingsApp.getInstance().getMainHandler().post(() -> {
                    if (mAnimatingBinding == null) return;
                    switch (type) {
                        case 1:
                            mAnimatingBinding.iconWordPlay.setVisibility(View.GONE);
                            mAnimatingBinding.iconWordStop.setVisibility(View.VISIBLE);
                            mAnimatingBinding.iconWordStop.playAnimation();
                            break;

                        case 2:
                            mAnimatingBinding.iconUkPhoneticPlay.setVisibility(View.GONE);
                            mAnimatingBinding.iconUkPhoneticStop.setVisibility(View.VISIBLE);
                            mAnimatingBinding.iconUkPhoneticStop.playAnimation();
                            break;

                        case 3:
                            mAnimatingBinding.iconUsPhoneticPlay.setVisibility(View.GONE);
                            mAnimatingBinding.iconUsPhoneticStop.setVisibility(View.VISIBLE);
                            mAnimatingBinding.iconUsPhoneticStop.playAnimation();
                            break;

                        default:
                            SettingsApp.getInstance().getMainHandler().post(() -> {
                                cancelPlay();
                                cancelAnimation();
                            });
                            break;
                    }
                });
            }

            @Override
            public void onCompleteListener(MediaPlayer mp) {
                mPlayTimes ++;
                // For example, with autoPlay on and repeat 3, the first and second completions
                // schedule replays and the third makes mPlayTimes 3 and stops. With autoPlay off,
                // the first completion ends the run.
                if (!mSettings.autoPlay || mPlayTimes >= mSettings.repeat) {
                    SettingsApp.getInstance().getMainHandler().post(() -> cancelAnimation());
                    return;
                }
                mReplayRunnable = () -> playVoice(url, position, type);
                // interval is in seconds, so it is converted to milliseconds. The runnable is kept
                // so cancelPlay can remove it before it runs.
                SettingsApp.getInstance().getMainHandler().postDelayed(mReplayRunnable, mSettings.interval * 1000);
            }

            @Override
            public void onErrorListener(MediaPlayer mp, int what, int extra) {
                Logger.i("onErrorListener: " + what);
                mPlayTimes = 0;
                SettingsApp.getInstance().getMainHandler().post(() -> cancelAnimation());
            }
        });
        playUtil.playUrl(url);
    }

    /**
     * Shows every play icon, hides and stops every stop animation, then releases the row.
     * Exceptions are logged, not thrown.
     */
    public void cancelAnimation() {
        if (mAnimatingBinding != null) {
            try {
                mAnimatingBinding.iconUkPhoneticPlay.setVisibility(View.VISIBLE);
                mAnimatingBinding.iconUsPhoneticPlay.setVisibility(View.VISIBLE);
                mAnimatingBinding.iconWordPlay.setVisibility(View.VISIBLE);
                mAnimatingBinding.iconWordStop.setVisibility(View.GONE);
                mAnimatingBinding.iconUkPhoneticStop.setVisibility(View.GONE);
                mAnimatingBinding.iconUsPhoneticStop.setVisibility(View.GONE);
                mAnimatingBinding.iconWordStop.cancelAnimation();
                mAnimatingBinding.iconUkPhoneticStop.cancelAnimation();
                mAnimatingBinding.iconUsPhoneticStop.cancelAnimation();
                mAnimatingBinding = null;
            } catch (Exception e) {
                Logger.e(e, TAG);
            }
        }
    }

    /**
     * Resets the play count, removes any pending replay and stops the shared player, so no
     * callback restarts the sound.
     */
    public void cancelPlay() {
        try {
            mPlayTimes = 0;
            if (mReplayRunnable != null) {
                SettingsApp.getInstance().getMainHandler().removeCallbacks(mReplayRunnable);
                mReplayRunnable = null;
            }
            MediaPlayerUtil.getInstance().stop();
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }
}
