/*
 * A dialog that runs a HanziDepictView over the package's character and then shows a score.
 * onStart adds the view to the content layout and starts depiction after 200 ms. When depiction
 * ends, onDepictEnd swaps in a ScoreView and plays a clip chosen by the score. The three buttons
 * close the dialog, switch to a HanziDemonstrationView, or start depiction again. mHanziLayout
 * holds one child at a time, and resume and pause forward to that child. mSound and mDelayer are
 * set back to null once finished, so later calls can tell whether anything is still pending.
 */
package com.dralatro.depict.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.depict.R;
import com.dralatro.depict.data.HanziPackage;
import com.dralatro.depict.util.DelayerUtils;
import com.dralatro.depict.widget.HanziDemonstrationView;
import com.dralatro.depict.widget.HanziDepictView;
import com.dralatro.depict.widget.ScoreView;
import com.dralatro.sound.NewSound;

import java.io.IOException;

public class DepictDialog extends Dialog implements HanziDepictView.OnEndListener, View.OnClickListener {

    /**
     * These clips are indexed by the level computed in onDepictEnd: 0 for scores below 60, 1 for
     * 60 to 79, and 2 for 80 and above.
     */
    private static final int[] EVALUATION = {
            R.raw.level0,
            R.raw.level1,
            R.raw.level2
    };

    private ViewGroup mHanziLayout;

    private HanziPackage mHanziPackage;
    private NewSound mSound;
    private DelayerUtils mDelayer;

    public DepictDialog(Context context, HanziPackage hanziPackage) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        // Touching outside the dialog does not close it; the back button in the layout does.
        setCanceledOnTouchOutside(false);
        mHanziPackage = hanziPackage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_depict);

        initWidget();
    }

    @Override
    protected void onStart() {
        super.onStart();

        final HanziDepictView h = new HanziDepictView(getContext());
        h.setHanzi(mHanziPackage.getHanziLib(), mHanziPackage.getHanziInfo(), mHanziPackage.getStrokes());
        mHanziLayout.addView(h);
        h.setOnEndListener(this);

        // The callback clears mDelayer itself, so pause and onClick act only on a delay that has
        // not fired yet.
        mDelayer = new DelayerUtils(new DelayerUtils.TimeUpListener() {
            @Override
            public void onTimeUp() {
                mDelayer = null;
                h.depict();
            }
        });
        mDelayer.start(200);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clearing the layout drops whichever view is showing, so the next onStart adds a fresh
        // depict view.
        mHanziLayout.removeAllViews();
        if(mSound != null){
            mSound.release();
        }
    }

    private void initWidget(){
        mHanziLayout = (ViewGroup) findViewById(R.id.hanzi);
        // setOutlineProvider exists only from Lollipop on. A null provider gives the three buttons
        // no outline and therefore no elevation shadow.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.back).setOutlineProvider(null);
            findViewById(R.id.demonstration).setOutlineProvider(null);
            findViewById(R.id.depict).setOutlineProvider(null);
        }

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.demonstration).setOnClickListener(this);
        findViewById(R.id.depict).setOnClickListener(this);
    }

    /**
     * Unlike in onStart, depiction begins immediately here, and the caller must clear the layout
     * before calling this.
     */
    private void switchToDepict(){
        HanziDepictView h = new HanziDepictView(getContext());
        h.setHanzi(mHanziPackage.getHanziLib(), mHanziPackage.getHanziInfo(), mHanziPackage.getStrokes());
        mHanziLayout.addView(h);
        h.setOnEndListener(this);

        h.depict();
    }

    /**
     * These public hooks let the host forward its lifecycle. Only the first child of the layout is
     * resumed, which fits the single child the other methods keep.
     */
    public void resume(){
        View v = mHanziLayout.getChildAt(0);
        if(v instanceof HanziDepictView){
            ((HanziDepictView)v).resume();
        }else if(v instanceof HanziDemonstrationView){
            ((HanziDemonstrationView)v).resume();
        }

        if(mSound != null){
            mSound.start();
        }
    }

    public void pause(){

        // A pending delay before depiction starts is paused and dropped, and resume does not
        // recreate it.
        if(mDelayer != null){
            mDelayer.pause();
            mDelayer = null;
        }

        View v = mHanziLayout.getChildAt(0);
        if(v instanceof HanziDepictView){
            ((HanziDepictView)v).pause();
        }else if(v instanceof HanziDemonstrationView){
            ((HanziDemonstrationView)v).pause();
        }

        if(mSound != null) {
            mSound.pause();
        }
    }

    @Override
    public void onDepictEnd(int score) {
        mHanziLayout.removeAllViews();
        ScoreView sv = new ScoreView(getContext());
        sv.setScore(score);
        mHanziLayout.addView(sv);

        // For example, a score of 75 fails the first test and passes the second, so level is 1 and
        // EVALUATION[1] plays.
        int level;
        if(score < 60){
            level = 0;
        }else if(score < 80){
            level = 1;
        }else {
            level = 2;
        }

        mSound = new NewSound();
        try {
            mSound.setDataSource(getContext(), EVALUATION[level]);
            mSound.start();
            // When playback ends, the player releases itself and clears mSound, so onClick and
            // resume skip it afterwards.
            mSound.setOnCompletionListener(new NewSound.OnCompletionListener() {
                @Override
                public void onComplete(NewSound player) {
                    mSound.release();
                    mSound = null;
                }
            });
        } catch (IOException e) {
            mSound.release();
            mSound = null;
        }
    }

    @Override
    public void onClick(View v) {

        // Any clip still playing and any pending delay are stopped before the layout changes, so
        // neither acts on the view being replaced.
        if(mSound != null){
            mSound.release();
            mSound = null;
        }

        if(mDelayer != null){
            mDelayer.pause();
            mDelayer = null;
        }

        switch (v.getId()){
            case R.id.back:
                dismiss();
                break;

            case R.id.demonstration:
                mHanziLayout.removeAllViews();
                HanziDemonstrationView demonstrationView = new HanziDemonstrationView(getContext());
                // The view is attached to the layout before setHanzi is called on it.
                mHanziLayout.addView(demonstrationView);
                demonstrationView.setHanzi(mHanziPackage);
                break;

            case R.id.depict:
                mHanziLayout.removeAllViews();
                switchToDepict();
                break;
        }
    }
}
