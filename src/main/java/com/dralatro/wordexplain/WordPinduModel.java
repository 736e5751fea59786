/*
 * Binds an existing WordSpellView and play button (a Button or an ImageView) to spell-along audio
 * without owning any layout. Data arrives two ways: refreshWord(word) posts a message that loads
 * the word's spell data into the view and shows the button, optionally auto-clicking it, while
 * refreshWord(text, soundUrl) parses timed text directly and stores a sound URL. A click plays
 * that URL through the MediaPlayUtils singleton with a cache under the app cache directory, and
 * its callbacks drive the highlight and the button's frame animation; touching a word seeks the
 * local Sound player to that word's time in the cached file. Call init() first, because it creates
 * Sound and installs the click listener.
 */
package com.dralatro.wordexplain;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dralatro.R;
import com.dralatro.miediaplayer.FileUtils;
import com.dralatro.miediaplayer.MediaPlayUtils;
import com.dralatro.utils.Sound;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 单词跟读，发音跟着发音走 带发光点
 *
 */

public class WordPinduModel implements MediaPlayUtils.OnMediaPlayListener {

    private String searchedWord;
    private Sound mSound;
    private int fontSize = 25;
    private final int MSG_GET_PINDU_DATA = 0x123;
    private Handler mHandler;
    /**
     * Shared by the lifecycle methods and every playback start: when true, any playback that
     * begins is paused at once through onPause.
     */
    public boolean isPaused = false;
    Context mContext;
    public WordSpellView wordSpellView;
    private View pindu;

    /**
     * Set only by refreshWord(text, soundUrl); it is both the key MediaPlayUtils plays and the key
     * used to find the cached file for seeking.
     */
    String mPinduSoundUrl;
    /**
     * Worked out on the first play and reused while it stays non-empty.
     */
    String localBasePath;

    public WordPinduModel(Context context, WordSpellView wordSpellView, Button pindu, final Callback_Play callback_play, OnWordPinduListener onWordPinduListener) {
        this.wordSpellView = wordSpellView;
        this.callback_play = callback_play;
        this.wordSpellView.setOnWordSpellViewClickListener(new WordSpellView.OnWordSpellViewClickListener() {
            @Override
            public void onTouchSpellWord(View view, long time, WordPinduWordArea wordPinduWordArea) {
                // Touches are ignored until init() has created the local Sound player.
                if (mSound != null) {
                    if (callback_play != null) {
                        callback_play.isPlay();
                    }
                    playSpellSeekToSound(time, wordPinduWordArea);
                }
            }
        });
        this.pindu = pindu;

        mContext = context;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_GET_PINDU_DATA:
                        // Words matched by isError get no spell data: the view is cleared and the
                        // button is hidden and disabled.
                        if (!isError(searchedWord)) {
                            WordPinduModel.this.wordSpellView.setWordData(searchedWord);
                            if (WordPinduModel.this.wordSpellView.hasSpellData()) {
                                WordPinduModel.this.pindu.setVisibility(View.VISIBLE);
                                // In auto mode, finding data starts playback at once; performClick
                                // runs the listener installed by initBtnFunction, so init() must
                                // have run.
                                if (mIsPinduAuto) {
                                    WordPinduModel.this.pindu.performClick();
                                }
                                Log.v("abc", "abc__WordPinduModel__VISIBLE__searchedWord = " + searchedWord + "__mIsPinduAuto = " + mIsPinduAuto);
                                WordPinduModel.this.pindu.setEnabled(true);
                            } else {
                                // With no data only the word is cleared; the button stays hidden
                                // and disabled from refreshWord.
                                WordPinduModel.this.wordSpellView.setWordData("");
                            }
                        } else {
                            WordPinduModel.this.wordSpellView.setWordData("");
                            WordPinduModel.this.pindu.setVisibility(View.GONE);
                            Log.v("abc", "abc__WordPinduModel__GONE3");
                            WordPinduModel.this.pindu.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mOnWordPinduListener = onWordPinduListener;
    }


    WordBaseView mEnglishWordView;
    OnWordPinduListener mOnWordPinduListener;
    /**
     * Variant for an ImageView button that also takes a word view whose animation is stopped
     * whenever spell playback or seeking starts.
     */
    public WordPinduModel(Context context, WordSpellView wordSpellView, ImageView pindu, final Callback_Play callback_play, OnWordPinduListener onWordPinduListener, WordBaseView englishWordView) {
        this.wordSpellView = wordSpellView;
        this.callback_play = callback_play;
        this.wordSpellView.setOnWordSpellViewClickListener(new WordSpellView.OnWordSpellViewClickListener() {
            @Override
            public void onTouchSpellWord(View view, long time, WordPinduWordArea wordPinduWordArea) {
                Log.v("abc", "abc___tttt__onTouchSpellWord__time = " + time + "__mSound = " + mSound);
                if (mSound != null) {
                    if (callback_play != null) {
                        callback_play.isPlay();
                    }
                    playSpellSeekToSound(time, wordPinduWordArea);
                }
            }
        });
        this.pindu = pindu;

        mContext = context;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_GET_PINDU_DATA:
                        if (!isError(searchedWord)) {
                            WordPinduModel.this.wordSpellView.setWordData(searchedWord);
                            if (WordPinduModel.this.wordSpellView.hasSpellData()) {
                                WordPinduModel.this.pindu.setVisibility(View.VISIBLE);
                                if (mIsPinduAuto) {
                                    WordPinduModel.this.pindu.performClick();
                                }
                                Log.v("abc", "abc__WordPinduModel__VISIBLE__searchedWord = " + searchedWord + "__mIsPinduAuto = " + mIsPinduAuto);
                                WordPinduModel.this.pindu.setEnabled(true);
                            } else {
                                WordPinduModel.this.wordSpellView.setWordData("");
                            }
                        } else {
                            WordPinduModel.this.wordSpellView.setWordData("");
                            WordPinduModel.this.pindu.setVisibility(View.GONE);
                            Log.v("abc", "abc__WordPinduModel__GONE3");
                            WordPinduModel.this.pindu.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        mOnWordPinduListener = onWordPinduListener;
        mEnglishWordView = englishWordView;
    }

    /**
     * If either view is missing, the size is ignored and fontSize keeps its old value.
     */
    public void setFontSize(int size) {
        if(wordSpellView!=null&&pindu!=null) {
            fontSize = size;
            wordSpellView.setMyTextSize(fontSize);
        }
    }

    /**
     * 发生词改变时，刷新对应数得内容，查词时调用
     *
     * @param word
     */
    public void refreshWord(final String word) {
        if (wordSpellView != null && pindu != null) {
            Log.e("Taylor", "refreshWord: " + word);
            searchedWord = word;
            wordSpellView.setVisibility(View.GONE);
            pindu.setVisibility(View.GONE);
            Log.v("abc" , "abc__WordPinduModel__GONE1__searchedWord = " + searchedWord);
            pindu.setEnabled(false);
            // Cancels a pending load so that only this word's message runs; unlike WordPindu the
            // message is sent without delay.
            mHandler.removeCallbacksAndMessages(null);
            Message message = mHandler.obtainMessage(MSG_GET_PINDU_DATA);
            mHandler.sendMessage(message);
        }
    }
    /**
     * Clears the parsed content and hides and disables both views; both must be non-null.
     */
    public void refresh(){
        wordSpellView.clearContent();
        wordSpellView.setVisibility(View.GONE);
        pindu.setVisibility(View.GONE);
        pindu.setEnabled(false);
    }
    public void refreshWord(String text, String soundUrl) {
        // Accepts text only if it has at least one non-space character; "  " falls through to
        // refresh().
        if (!TextUtils.isEmpty(text)&&(!TextUtils.isEmpty(text)&& text.replace(" ","").length()!=0)) {
            wordSpellView.setVisibility(View.VISIBLE);
            pindu.setVisibility(View.VISIBLE);
            pindu.setEnabled(true);
            // Timed text is parsed straight into the view here, without going through the handler
            // and setWordData.
            wordSpellView.parserLrc(text);
            mPinduSoundUrl = soundUrl;
            if (wordSpellView != null) {
                wordSpellView.show();
            }
        }else{
            refresh();
        }
    }
    /**
     * Hides both views and cancels any pending load, but keeps the view's content.
     */
    public void setInVis() {
        if(wordSpellView!=null&&pindu!=null) {
            wordSpellView.setVisibility(View.GONE);
            pindu.setVisibility(View.GONE);
            Log.v("abc" , "abc__WordPinduModel__GONE2");
            pindu.setEnabled(false);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns true when the lowercased word equals an entry of the fixed list, so "China" becomes
     * "china" and matches; a null word never matches because TextUtils.equals of a non-null string
     * and null is false.
     */
    public Boolean isError(String word) {
        List<String> list = new ArrayList<>();
        list.add("china");
        if (word != null) {
            word = word.toLowerCase();
        }
        for (String str : list) {
            if (TextUtils.equals(str, word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops both the local Sound and the MediaPlayUtils singleton.
     */
    public void stopSound() {
        if (mSound != null && mSound.isPlaying()) {
            mSound.stop();
        }
        MediaPlayUtils.getInstance().stop();
    }

    /**
     * Pauses the local Sound if it is playing; the highlight and the singleton player are paused
     * only when both views exist.
     */
    public void onPause() {
        isPaused = true;
        if (mSound != null && mSound.isPlaying()) {
            mSound.pause();
        }
        if(wordSpellView!=null&&pindu!=null) {
            if (wordSpellView != null) wordSpellView.pausPlayLrc();
            MediaPlayUtils.getInstance().pause();
        }
    }
    /**
     * Pauses only the local Sound, leaving the highlight and the singleton player as they are.
     */
    public void pauseSound() {
        if (mSound != null && mSound.isPlaying()) {
            mSound.pause();
        }
    }

    /**
     * Marks the view complete and redraws it, which ends the highlight without touching any audio.
     */
    public void pausPlayLrc(){
        if (wordSpellView != null) {
            wordSpellView.mIsComplete = true;
            wordSpellView.invalidate();
        }
    }

    public void onResume() {
        isPaused = false;
        // Only the local Sound is restarted, and only if it was paused; the callback is told that
        // playback resumed.
        if (mSound != null && mSound.isPasused()){
            mSound.start();
            if (callback_play != null) {
                callback_play.isPlay();
            }
        }
        if(wordSpellView!=null&&pindu!=null) {
            if (wordSpellView != null) {
                wordSpellView.continuePlayLrc();

            }
        }

    }
    /**
     * May be null; called whenever playback starts, resumes or seeks.
     */
    final Callback_Play callback_play;

   public interface Callback_Play {
        void isPlay();
    }

    /**
     * Sets the pause flag without pausing or resuming any player.
     */
    public void setPause(boolean isPause) {
        isPaused = isPause;
    }

    /**
     * Releases only the local Sound; once it is null, word touches are ignored.
     */
    public void onDestroy() {
        if (mSound != null) {
            mSound.release();
            mSound = null;
        }
    }

    /**
     * 设置initi的属性
     */

    public void init() {
        // Does nothing if either view is missing, so no Sound is created and no click listener is
        // installed.
        if (wordSpellView != null && pindu != null) {
            wordSpellView.setMyTextSize(fontSize);
            pindu.setVisibility(View.GONE);
            Log.v("abc" , "abc__WordPinduModel__GONE4");

            mSound = new Sound();
            initBtnFunction();
        }
    }

    private void initBtnFunction() {
        pindu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A user click clears the pause flag so that this playback is not paused
                // immediately, then resets the view so the highlight can run again.
                isPaused = false;
                if (callback_play != null) {
                    callback_play.isPlay();
                }
                if (wordSpellView != null) {
                    wordSpellView.continuePlayLrc();
                    wordSpellView.mIsComplete = false;
                }
                if (mEnglishWordView != null) {
                    mEnglishWordView.stopPlayAnimation();
                }
                playSpellSound();
            }
        });

    }

    /**
     * Stops all audio and marks the view complete so the highlight ends.
     */
    public void stopSpell() {
        stopSound();
        wordSpellView.setComplete(true);
        wordSpellView.invalidate();
    }

    private void playSpellSound() {
        if (mOnWordPinduListener != null) {
            mOnWordPinduListener.onWordPindu();
        }
        // Both players are stopped before starting so that only one sound plays.
        MediaPlayUtils.getInstance().stop();
        if (mSound != null && mSound.isPlaying()) {
            mSound.stop();
        }
        // 拼读音频缓存在应用缓存目录下
        if (TextUtils.isEmpty(localBasePath)) {
            // The cache path is the app cache directory plus a fixed subfolder; a cache dir of
            // "/x/cache" gives "/x/cache/WordTranslateViewV3".
            File externalCacheDir = null;
            if (mContext != null) {
                externalCacheDir = mContext.getCacheDir();
            }
            if (externalCacheDir != null) {
                localBasePath = externalCacheDir.getAbsolutePath();
            }
            localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "WordTranslateViewV3";
        }
        // The singleton is set up again on each play so that this model gets its callbacks and
        // files are downloaded under localBasePath.
        MediaPlayUtils.getInstance().setOnMediaPlayListener(this).setBasePath(localBasePath).setBaseUrl("https://contres.example").setIsDownLoad(true).setPlayTag("pindu");
        MediaPlayUtils.getInstance().play(mPinduSoundUrl);
    }

    /**
     * Plays the cached file of mPinduSoundUrl locally from the touched word's time and highlights
     * from that word.
     */
    private void playSpellSeekToSound(long time, WordPinduWordArea wordPinduWordArea) {

        if (mEnglishWordView != null) {
            mEnglishWordView.stopPlayAnimation();
        }
        // mSound is non-null here because the touch listener checks it before calling.
        if (mSound.isPlaying()) {
            mSound.stop();
        }
        if (wordSpellView != null && pindu != null) {
            wordSpellView.setVisibility(View.VISIBLE);

            wordSpellView.getSpellData();

            try {
                // Any exception from stopping, locating or opening the file is only printed, and
                // the highlight below still starts.
                MediaPlayUtils.getInstance().stop();
                mSound.setDataSource(MediaPlayUtils.getFilePath(mPinduSoundUrl));
                mSound.start(time);
            } catch (Exception e) {
                e.printStackTrace();
            }

            wordSpellView.starShow(wordPinduWordArea);
            // Same pause rule as the other playback paths.
            if (isPaused) {
                onPause();
            }
        }
    }


    public interface OnWordPinduListener {
        void onWordPindu();
    }

    /**
     * When true, a successful refreshWord(word) load clicks the button by itself.
     */
    boolean mIsPinduAuto = false;

    public void setIsPinduAuto(boolean isPinduAuto) {
        mIsPinduAuto = isPinduAuto;
        Log.v("abc", "abc__WordPinduModel_setIsPinduAuto__isPinduAuto = " + isPinduAuto + "__mIsPinduAuto = " + mIsPinduAuto);

    }

    /**
     * Runs when the singleton actually starts playing: it starts the highlight, reapplies the
     * pause flag and starts the button animation.
     */
    @Override
    public void onPlayStart() {
        wordSpellView.starShow();
        if (isPaused) {
            onPause();
        }
        startPlayPinduAnimation(pindu);
    }

    /**
     * Error, finish, load-error and security callbacks all restore the button's static background.
     */
    @Override
    public void onPlayError() {
        Log.v("abc" , "abc__tttt__onPlayError");
        stopPlayPinduAnimation();
    }

    @Override
    public void onPlayFinish() {
        Log.v("abc" , "abc__tttt__onPlayFinish");
        stopPlayPinduAnimation();
        Log.v("abc" , "abc___tttt__onDraw__onPlayFinish");
        if (wordSpellView != null) {
            // On finish the view is marked complete so the highlight ends.
            wordSpellView.mIsComplete = true;
            wordSpellView.invalidate();
        }

    }

    @Override
    public void onLoadError(String errorUrl) {
        Log.v("abc" , "abc__tttt__onLoadError");
        stopPlayPinduAnimation();
    }

    @Override
    public void onSecurityException() {
        Log.v("abc" , "abc__tttt__onSecurityException");
        stopPlayPinduAnimation();
    }

    /**
     * The cast needs the background resource to be an animation list; the animation starts at
     * once.
     */
    public void startPlayPinduAnimation(View view) {
        view.setBackgroundResource(R.drawable.animation_btn_read);
        AnimationDrawable da = (AnimationDrawable) view.getBackground();
        da.start();
    }

    /**
     * Replacing the animated background with a static drawable ends the animation.
     */
    public void stopPlayPinduAnimation() {
        if (pindu != null) {
            pindu.setBackgroundResource(R.drawable.btn_read2);
        }
    }
}
