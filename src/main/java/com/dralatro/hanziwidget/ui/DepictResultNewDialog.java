/*
 * Shows a full-screen translucent result dialog that maps a score to one of three levels and
 * reveals one to three stars. It plays a level-specific sound from assets and dismisses itself
 * 3000 ms later through a Delayer. Tapping anywhere on the root view or pressing back closes it
 * sooner. onPause and onResume are plain methods that a caller must invoke to hold and continue
 * the timer and sound. The sound is released when the window detaches.
 */
package com.dralatro.hanziwidget.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dralatro.hanziwidget.R;
import com.dralatro.hanziwidget.util.Delayer;
import com.dralatro.sound.NewSound;

import java.io.IOException;
import java.io.InputStream;

/**
 * A dialog for showing the test result
 */

public class DepictResultNewDialog extends DepictDialog implements View.OnClickListener,Delayer.TimeUpListener{

    final int REQUEST_CODE = 100;
    final int RESULT_CLOSE = 101;
    int RESULT_NEXT_STEP = 102;
    final int RESULT_IDS[] = {
            R.drawable.result0,
            R.drawable.result1,
            R.drawable.result2,
    };
    private final static String SOUND_REMIND_LIST[] = {
            "mhz/mhzd3.mp3", "mhz/mhzd4.mp3", "mhz/mhzd5.mp3"
    };
    private final Context mContext;
    private final int mScore;
    private final int mLevel;
    private final NewSound mSound;
    private ImageView mStar1,mStar2,mStar3;
    private Delayer mDelayer;

    public interface OnQuitListener {
        void onQuit(int exit_code);
    }
    
    public DepictResultNewDialog(Context context, int score) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mContext = context;
        this.mScore = score;
        // Above 80 gives level 2, 51 to 80 gives 1, and 50 or less gives 0; for example, 51 gives
        // level 1 and 50 gives 0.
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

        setContentView(R.layout.dialog_write_result_new);
        // The whole root is clickable, so a tap anywhere closes the result early; the timer's
        // later dismiss then has nothing left to close.
        findViewById(R.id.write_result_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mStar1 = (ImageView) findViewById(R.id.write_result_star1);
        mStar2 = (ImageView) findViewById(R.id.write_result_star2);
        mStar3 = (ImageView) findViewById(R.id.write_result_star3);

        // Level n reveals stars 1 to n+1; each fade-in is offset by 600 ms per position, so three
        // stars start at 0, 600 and 1200 ms.
        View[] flowers = {mStar1,mStar2,mStar3};
        for (int i = 0; i < mLevel + 1; i++) {
            View flower = flowers[i];
            flower.setVisibility(View.VISIBLE);
            Animation a = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_new);
            a.setStartOffset(i * 600);
            flower.setAnimation(a);
        }

        try {
            // The sound file index is the level itself, so level 0 plays the first entry. Failure
            // to open it is only logged, and the dialog still auto-dismisses.
            InputStream is = mContext.getAssets().open(SOUND_REMIND_LIST[mLevel]);
            mSound.setDataSource(is);
            mSound.setOnCompletionListener(new NewSound.OnCompletionListener() {

                @Override
                public void onComplete(NewSound sound) {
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
        // The sound is released on detach, which follows dismissal by the timer, a tap or the back
        // key.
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
            // Back is consumed on key release and closes the dialog at once.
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
        // onTimeUp runs after 3000 ms unless onPause has paused the Delayer.
        mDelayer.start(3000);
    }

    @Override
    public void onTimeUp() {
        // Nulling the Delayer keeps later onPause and onResume calls from acting on a timer that
        // has already fired.
        mDelayer = null;
        dismiss();
    }
}
