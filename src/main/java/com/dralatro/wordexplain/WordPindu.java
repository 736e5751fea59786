/*
 * A horizontal strip that shows a word's spell-along view next to a play button, loads the word's
 * spell data after a short delay, and plays that data as sound while the view highlights along.
 * Call init() right after construction, because it builds the WordSpellView, a spacer, the button
 * and the Sound player, and setFontSize and refreshWord use those children. refreshWord hides the
 * view and button and posts a message; 200 ms later the handler loads the spell data and shows the
 * view and button only if data exists. A button click feeds the spell bytes to Sound and starts
 * the highlight, and onPause, onResume and onDestroy pass lifecycle events to the player and the
 * view.
 */
package com.dralatro.wordexplain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dralatro.utils.Sound;

/**
 * 单词跟读，发音跟着发音走 带发光点
 *
 */

public class WordPindu extends LinearLayout {

    final String TAG = "---WordPindu---";
    public WordSpellView wordSpellView;
    private Button pindu;
    private String searchedWord;
    private Sound mSound;
    /**
     * Default text size for the spell view, applied in init() and replaced by setFontSize.
     */
    private int fontSize = 25;
    /**
     * Message code for the delayed spell-data load; refreshWord cancels any pending one before
     * posting a new one.
     */
    private final int MSG_GET_PINDU_DATA = 0x123;
    private Handler mHandler;
    /**
     * Set by onPause and cleared by onResume; playSpellSound checks it so that playback started
     * while the host is paused is paused at once.
     */
    private boolean isPaused = false;
    private Context mContext;
    /**
     * Spacer that holds the spell view's weighted share of the row while that view is hidden; the
     * handler swaps it out once data arrives.
     */
    private View space;



    public WordPindu(Context context) {
        super(context);
        mContext = context;
        // The no-argument Handler binds to the looper of the constructing thread, so on the UI
        // thread the view changes below run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_GET_PINDU_DATA:
                        // searchedWord is read when the message is delivered, not when it was
                        // posted, so the latest refreshWord call decides which word loads.
                        wordSpellView.setWordData(searchedWord);
                        if (wordSpellView.hasSpellData()){
                            wordSpellView.setVisibility(VISIBLE);
                            space.setVisibility(GONE);
                            pindu.setVisibility(VISIBLE);
                            pindu.setEnabled(true);
                        } else {
                            // With no spell data the word is cleared, and the view, spacer and
                            // button keep the hidden state that refreshWord set.
                            wordSpellView.setWordData("");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Same handler logic as the one-argument constructor; a change to the load behaviour must be
     * made in all three constructors.
     */
    public WordPindu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_GET_PINDU_DATA:
                        wordSpellView.setWordData(searchedWord);
                        if (wordSpellView.hasSpellData()){
                            wordSpellView.setVisibility(VISIBLE);
                            space.setVisibility(GONE);
                            pindu.setVisibility(VISIBLE);
                            pindu.setEnabled(true);
                        } else {
                            wordSpellView.setWordData("");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public WordPindu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_GET_PINDU_DATA:
                        wordSpellView.setWordData(searchedWord);
                        if (wordSpellView.hasSpellData()){
                            wordSpellView.setVisibility(VISIBLE);
                            space.setVisibility(GONE);
                            pindu.setVisibility(VISIBLE);
                            pindu.setEnabled(true);
                        } else {
                            wordSpellView.setWordData("");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Needs init() to have run, because wordSpellView is only created there.
     */
    public void setFontSize(int size) {
        fontSize = size;
        wordSpellView.setMyTextSize(fontSize);
    }

    /**
     * 发生词改变时，刷新对应数得内容，查词时调用
     * @param word
     */
    public void refreshWord(final String word) {
        searchedWord = word;
        wordSpellView.setVisibility(GONE);
        space.setVisibility(VISIBLE);
        pindu.setVisibility(GONE);
        pindu.setEnabled(false);
        // Cancels a load still pending from an earlier call, so quick lookups load only the last
        // word; refreshWord("a") at 0 ms and refreshWord("b") at 100 ms give one load of "b" at
        // 300 ms.
        mHandler.removeCallbacksAndMessages(null);
        Message message = mHandler.obtainMessage(MSG_GET_PINDU_DATA);
        mHandler.sendMessageDelayed(message, 200);
    }

    public void stopSound() {
        if (mSound != null && mSound.isPlaying()) {
            mSound.stop();
        }
    }

    /**
     * Pauses the sound only if it is playing, and also freezes the spell view's highlight.
     */
    public void onPause() {
        isPaused = true;
        if (mSound != null && mSound.isPlaying()) {
            mSound.pause();
        }
        if (wordSpellView != null) wordSpellView.pausPlayLrc();
    }

    public void onResume() {
        isPaused = false;
        // Restarts only a sound that was paused, so a stopped or never-started sound stays silent;
        // the highlight continues either way.
        if (mSound != null && mSound.isPasused())
            mSound.start();
        if (wordSpellView != null) {
            wordSpellView.continuePlayLrc();
        }
    }

    /**
     * After release the player is set to null, which makes the null-checked stop, pause and resume
     * methods skip the sound.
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
        // Children are laid out left to right on a white background.
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xffffffff);
        //创建一个单词跟读的控件
        wordSpellView = new WordSpellView(getContext());
        wordSpellView.setMyTextSize(fontSize);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the spell view and the spacer take the width left over by the fixed-size
        // button; only one of the two is visible at a time.
        params.weight = 1.0f;
        params.setMargins(20, 0, 5,0);
        addView(wordSpellView, params);
        wordSpellView.setVisibility(GONE);
        space = new View(getContext());
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.setMargins(5, 0, 5,0);
        addView(space, params);
        //单词跟读的按钮
        pindu = new Button(getContext());
        // The bitmaps are decoded only while the array is empty, so calling init() again on the
        // same instance reuses them.
        if (pinduBg[0] == null) {
            pinduBg[0] = GetAssetsBmp.decodeBitmapFromAsset(getContext(), "quci/pindu_normal.png", null);
            pinduBg[1] = GetAssetsBmp.decodeBitmapFromAsset(getContext(), "quci/pindu_pressed.png", null);
        }
        setButtonBk(pindu, pinduBg);
        // The button is sized to the normal-state bitmap's pixel width and height.
        params = new LayoutParams(pinduBg[0].getWidth(), pinduBg[0].getHeight());
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(5, 0, 5, 0);
        addView(pindu, params);
        pindu.setVisibility(GONE);
        mSound = new Sound();
        initBtnFunction();
    }

    private void initBtnFunction() {

        pindu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playSpellSound();
            }
        });

    }

    private void playSpellSound() {
        // Stops any current playback so that a second click restarts from the beginning.
        if (mSound.isPlaying()) {
            mSound.stop();
        }
        byte[] soundData = wordSpellView.getSpellData();
        // If the view has no spell bytes, the click does nothing.
        if (soundData != null) {
            mSound.setDataSource(soundData);
            mSound.start();
            wordSpellView.starShow(soundData);
            // If the host paused during this click, the sound and highlight just started are
            // paused at once through onPause.
            if (isPaused) {
                onPause();
            }
        }
    }

    /**
     * 按钮背景：bk[0] 为正常状态，bk[1] 为按下状态
     */
    private void setButtonBk(Button btn, Bitmap[] bk) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = new BitmapDrawable(getResources(), bk[0]);
        Drawable pressed = new BitmapDrawable(getResources(), bk[1]);
        // A negated attribute matches the "not pressed" state, so the two entries cover the
        // pressed and unpressed cases without overlap.
        bg.addState(new int[]{-android.R.attr.state_pressed}, normal);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        btn.setBackground(bg);
    }

    /**
     * 复选框背景：bk[0] 为未选中状态，bk[1] 为选中状态
     */
    private void setCheckBoxBk(CheckBox btn, Bitmap[] bk) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = new BitmapDrawable(getResources(), bk[0]);
        Drawable pressed = new BitmapDrawable(getResources(), bk[1]);
        // Same pattern keyed on the checked state: bk[0] shows when unchecked and bk[1] when
        // checked.
        bg.addState(new int[]{-android.R.attr.state_checked}, normal);
        bg.addState(new int[]{android.R.attr.state_checked}, pressed);
        btn.setBackground(bg);
    }

    /*
     * 获取图片
     */
    private Bitmap[] labaBg = {null, null};//喇叭按钮的图片
    /**
     * Filled in init() with the normal and pressed images for the button.
     */
    private Bitmap[] pinduBg = {null, null};//跟读喇叭的图片
    private Bitmap[] quciBg = {null, null};//播放按钮的图片
}
