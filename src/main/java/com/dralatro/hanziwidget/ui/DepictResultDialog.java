/*
 * Shows a full-screen translucent result dialog for a score. The constructor maps the score to one
 * of three levels. onCreate then fills a progress bar, picks a result image, fades in one to three
 * flowers, animates a head and plays a level-specific sound from assets. A Delayer started at the
 * end of onCreate dismisses the dialog after 3000 ms, and the back key dismisses it sooner.
 * onPause and onResume are plain methods, not Dialog callbacks, so a caller must invoke them to
 * hold and continue the timer and sound.
 */
package com.dralatro.hanziwidget.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dralatro.hanziwidget.R;
import com.dralatro.hanziwidget.util.Delayer;
import com.dralatro.sound.NewSound;

import java.io.IOException;
import java.io.InputStream;

/**
 * A dialog for showing the test result
 */

public class DepictResultDialog extends DepictDialog implements View.OnClickListener,Delayer.TimeUpListener{

    final int REQUEST_CODE = 100;
    final int RESULT_CLOSE = 101;
    int RESULT_NEXT_STEP = 102;
    final int RESULT_IDS[] = {
            R.drawable.result0,
            R.drawable.result1,
            R.drawable.result2,
    };
    private final static int FLOWER_IDS[] = {
            R.id.flower0, R.id.flower1, R.id.flower2
    };
    private final static String SOUND_REMIND_LIST[] = {
            "mhz/mhzd3.mp3", "mhz/mhzd4.mp3", "mhz/mhzd5.mp3"
    };
    private final Context mContext;
    private final int mScore;
    private final int mLevel;
    private final NewSound mSound;
    private AnimationDrawable mMonkey;
    private Delayer mDelayer;

    public interface OnQuitListener {
        void onQuit(int exit_code);
    }
    
    public DepictResultDialog(Context context, int score) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mContext = context;
        this.mScore = score;
        // Thresholds are strict: above 80 gives level 2, 51 to 80 gives 1, and 50 or less,
        // negatives included, gives 0; a score of 80 therefore gets level 1.
        if (score > 80) {
            mLevel = 2;
        } else if (score > 50) {
            mLevel = 1;
        } else {
            mLevel = 0;
        }
        mSound = new NewSound();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_write_result);
        ProgressBar scoreBar = (ProgressBar) findViewById(R.id.score_bar);
        scoreBar.setProgress(mScore);
        ImageView result = (ImageView) findViewById(R.id.result);
        // Images are indexed in reverse of the level, so level 2 shows result0 and level 0 shows
        // result2.
        result.setImageResource(RESULT_IDS[2 - mLevel]);
        // Level n shows flowers 0 to n, each fade-in starting 600 ms after the one before; at
        // level 2 they start at 0, 600 and 1200 ms.
        for (int i = 0; i < mLevel + 1; i++) {
            View flower = findViewById(FLOWER_IDS[i]);
            flower.setVisibility(View.VISIBLE);
            Animation a = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
            a.setStartOffset(i * 600);
            flower.setAnimation(a);
        }
        ImageView monkey = (ImageView) findViewById(R.id.head);
        // The cast requires the layout's head drawable to be an AnimationDrawable; it keeps
        // running until the sound's completion callback stops it.
        mMonkey = (AnimationDrawable) monkey.getDrawable();
        mMonkey.start();
        try {
            // The sound is chosen by level like the flowers. An IOException is only logged, and
            // the auto-dismiss timer below still starts.
            InputStream is = mContext.getAssets().open(SOUND_REMIND_LIST[mLevel]);
            mSound.setDataSource(is);
            mSound.setOnCompletionListener(new NewSound.OnCompletionListener() {

                @Override
                public void onComplete(NewSound sound) {
                    mMonkey.stop();
                }
            });
            mSound.start();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        delayAndEnd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The sound is freed when the window detaches, which dismissing the dialog brings about.
        mSound.release();
    }

    public void onResume() {
        if (mDelayer != null) {
            mDelayer.resume();
        }
        if (mSound.isPlaying()) {
            mSound.start();
        }
    }

    public void onPause() {
        if (mSound.isPlaying()) {
            mSound.pause();
        }
        if (mDelayer != null) {
            mDelayer.pause();
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled on key release and consumed, closing the dialog before the timer
            // ends.
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
    
    private void delayAndEnd() {
        mDelayer = new Delayer(this);
        // Unless paused through onPause, onTimeUp fires 3000 ms after onCreate and closes the
        // dialog.
        mDelayer.start(3000);
    }

    @Override
    public void onTimeUp() {
        // Clearing the field makes later onPause and onResume calls skip the finished Delayer.
        mDelayer = null;
        dismiss();
    }
}
