package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.homework.bean.WordCompat;

import java.util.List;

/**
 * Shows the current word of a word list: the position ("3/10"), the word, its British and
 * American phonetics with their sounds, its meaning and an example sentence. In voice-only mode
 * only the position and the sound buttons are shown, so the learner hears the word without
 * seeing it.
 */
public class WordDetailView extends LinearLayout {

    /** Playback tag of this view's sounds in MediaPlayerManger. */
    private static final int PLAY_TAG = 0x574456;

    private final TextView mTvProgress;
    private final TextView mTvWord;
    private final TextView mTvUk;
    private final TextView mTvUs;
    private final TextView mTvExplain;
    private final TextView mTvSentence;

    private Fragment mFragment;
    private List<? extends WordCompat> mData;
    private int mCurrentIndex;
    private boolean mOnlyShowVoice;

    public WordDetailView(Context context) {
        this(context, null);
    }

    public WordDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mTvProgress = addText(14, Color.parseColor("#999999"));
        mTvWord = addText(36, Color.parseColor("#333333"));
        mTvWord.setTypeface(Typeface.DEFAULT_BOLD);

        LinearLayout phonetics = new LinearLayout(context);
        phonetics.setOrientation(HORIZONTAL);
        phonetics.setGravity(Gravity.CENTER);
        addView(phonetics, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvUk = newText(16, Color.parseColor("#3F87FF"));
        mTvUs = newText(16, Color.parseColor("#3F87FF"));
        int gap = dp(12);
        mTvUk.setPadding(gap, gap / 2, gap, gap / 2);
        mTvUs.setPadding(gap, gap / 2, gap, gap / 2);
        phonetics.addView(mTvUk);
        phonetics.addView(mTvUs);
        mTvUk.setOnClickListener(v -> playCurrent(false));
        mTvUs.setOnClickListener(v -> playCurrent(true));

        mTvExplain = addText(16, Color.parseColor("#333333"));
        mTvSentence = addText(14, Color.parseColor("#666666"));
    }

    private TextView newText(int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private TextView addText(int sp, int color) {
        TextView tv = newText(sp, color);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        addView(tv, params);
        return tv;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The fragment this view belongs to; sounds are not started once it is no longer added. */
    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setMData(List<? extends WordCompat> data) {
        mData = data;
    }

    public void setMCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    /** In voice-only mode the word, its meaning and its sentence are hidden. */
    public void setOnlyShowVoice(boolean onlyShowVoice) {
        mOnlyShowVoice = onlyShowVoice;
        int visibility = onlyShowVoice ? View.GONE : View.VISIBLE;
        mTvWord.setVisibility(visibility);
        mTvExplain.setVisibility(visibility);
        mTvSentence.setVisibility(visibility);
    }

    /**
     * Shows the word at the current index with the given progress text.
     */
    public void updateView(String progress) {
        mTvProgress.setText(progress);
        WordCompat word = getCurrentWord();
        if (word == null) {
            mTvWord.setText("");
            mTvUk.setText("");
            mTvUs.setText("");
            mTvExplain.setText("");
            mTvSentence.setText("");
            return;
        }
        mTvWord.setText(word.word);
        mTvUk.setText(TextUtils.isEmpty(word.uk_bs) ? "英 ▶" : "英 /" + word.uk_bs + "/ ▶");
        mTvUs.setText(TextUtils.isEmpty(word.us_bs) ? "美 ▶" : "美 /" + word.us_bs + "/ ▶");
        mTvUk.setVisibility(TextUtils.isEmpty(word.uk_word_sound) ? View.GONE : View.VISIBLE);
        mTvUs.setVisibility(TextUtils.isEmpty(word.us_word_sound) ? View.GONE : View.VISIBLE);
        mTvExplain.setText(word.explain);
        mTvSentence.setText(TextUtils.isEmpty(word.sentence_explain) ? word.sentence
                : word.sentence + "\n" + word.sentence_explain);
        setOnlyShowVoice(mOnlyShowVoice);
    }

    /**
     * Plays the word's sound in the accent of the word settings (American when speak_type is 1),
     * falling back to the other accent when that sound is missing.
     */
    public void playWordPronounce(WordCompat word) {
        boolean us = AppSharedPreferencesHelper.getSynUnitSettingParams().speak_type == 1;
        play(word, us);
    }

    /** Stops this view's sound. */
    public void cancelAnimation() {
        if (MediaPlayerManger.getInstance().getTag() == PLAY_TAG) {
            MediaPlayerManger.getInstance().stop();
        }
    }

    private WordCompat getCurrentWord() {
        if (mData == null || mCurrentIndex < 0 || mCurrentIndex >= mData.size()) {
            return null;
        }
        return mData.get(mCurrentIndex);
    }

    private void playCurrent(boolean us) {
        WordCompat word = getCurrentWord();
        if (word != null) {
            play(word, us);
        }
    }

    private void play(WordCompat word, boolean us) {
        if (mFragment != null && !mFragment.isAdded()) {
            return;
        }
        String first = us ? word.us_word_sound : word.uk_word_sound;
        String second = us ? word.uk_word_sound : word.us_word_sound;
        String url = TextUtils.isEmpty(first) ? second : first;
        if (!TextUtils.isEmpty(url)) {
            MediaPlayerManger.getInstance().play(url, true, PLAY_TAG);
        }
    }
}
