/*
 * Compound control that inflates the demonstration layout and drives the HanziDemonstrationView
 * inside it from four buttons: continuous playback, step-by-step playback, a speed toggle and a
 * depict button that shows a DepictDialog. initView must be called with a HanziPackage before the
 * depict button does anything, because the dialog is created there. dialogShowHandler delays both
 * showing and dismissing the dialog. pause and resume go to the view and to the dialog while it is
 * showing, and a visibility change dismisses the dialog. An OnDialogShowListener is told before
 * the dialog shows and may take touches before the children see them.
 */
package com.dralatro.depict.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dralatro.depict.R;
import com.dralatro.depict.data.HanziPackage;
import com.dralatro.depict.ui.DepictDialog;

public class DemonstrationGroup extends LinearLayout {

    /**
     * Values passed to setSpeed, paired index by index with the button backgrounds in IDS.
     */
    private static final int[] LEVELS = {65523, 65522, 65521};
    private static final int[] IDS = {R.drawable.selector_high_speed, R.drawable.selector_middle_speed, R.drawable.selector_low_speed};

    private static final int DIALOG_SHOW = 0x123;
    private static final int CLICK_CONTINUOUS = 0x124;

    private HanziDemonstrationView mHanziView;
    private DepictDialog mDepictDialog;
    private int mSpeed;
    private OnDialogShowListener mOnDialogShowListener;

    public interface OnDialogShowListener {
        void onDialogShow();

        boolean dispatchDialogTouch(MotionEvent event);
    }

    /**
     * Uses the looper of the thread that built the view. After showing the dialog, DIALOG_SHOW
     * calls forceEnd again, so the character stays complete while the dialog is up.
     */
    private Handler dialogShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DIALOG_SHOW:
                    mDepictDialog.show();
                    mHanziView.forceEnd();
                    break;
                case CLICK_CONTINUOUS:
                    dismissDialog();
            }
        }
    };

    public DemonstrationGroup(Context context) {
        super(context);
        init(context);
    }

    public DemonstrationGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DemonstrationGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Index into LEVELS and IDS. Starting at 1 means the first speed tap moves to index 2.
        mSpeed = 1;
        View view = inflate(context, R.layout.widget_demostration, this);

        mHanziView = view.findViewById(R.id.hanzi);

        view.findViewById(R.id.continuous).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHanziView.demonstration(true);
                if (dialogShowHandler != null) {
                    // Delayed by 50 ms, so the dialog closes just after playback starts. A depict
                    // tap within that window clears this message.
                    dialogShowHandler.sendEmptyMessageDelayed(CLICK_CONTINUOUS,50);
                }
            }
        });
        view.findViewById(R.id.step_by_step).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHanziView.demonstration(false);
            }
        });
        view.findViewById(R.id.speed).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cycles 1, 2, 0, 1. The first tap selects LEVELS[2] with the low-speed
                // background, and the next wraps to index 0.
                mSpeed = ( mSpeed + 1 ) % LEVELS.length;
                mHanziView.setSpeed(LEVELS[mSpeed]);
                v.setBackgroundResource(IDS[mSpeed]);
            }

        });

        view.findViewById(R.id.depict).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes any running stroke animation first, even when the dialog is already
                // showing or not yet created.
                showCompletedHanzi();
                if (mDepictDialog != null && !mDepictDialog.isShowing()) {
                    if (mOnDialogShowListener != null) {
                        mOnDialogShowListener.onDialogShow();
                    }
                    if(dialogShowHandler != null){
                        // Clears a pending CLICK_CONTINUOUS, so a recent continuous tap does not
                        // dismiss the dialog right after it appears.
                        dialogShowHandler.removeCallbacksAndMessages(null);
                        dialogShowHandler.sendEmptyMessageDelayed(DIALOG_SHOW,0);
                    }
                }
            }
        });

    }

    /**
     * Builds a new DepictDialog on each call. It must run before the depict button is used.
     */
    public void initView(Context context, HanziPackage hanziPackage) {
        mHanziView.setHanzi(hanziPackage);
        mDepictDialog = new DepictDialog(context, hanziPackage);
    }

    /**
     * The dialog is paused only while it is showing.
     */
    public void pause() {
        if (mHanziView != null) {
            mHanziView.pause();
        }
        if (mDepictDialog != null && mDepictDialog.isShowing()) {
            mDepictDialog.pause();
        }
    }

    public void resume() {
        if (mHanziView != null) {
            mHanziView.resume();
        }
        if (mDepictDialog != null && mDepictDialog.isShowing()) {
            mDepictDialog.resume();
        }
    }

    public void showCompletedHanzi() {
        mHanziView.forceEnd();
    }

    /**
     * Any visibility change, including one to VISIBLE, closes the dialog.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        dismissDialog();
    }

    public void dismissDialog() {
        if (mDepictDialog != null && mDepictDialog.isShowing()) {
            mDepictDialog.dismiss();
        }
    }

    public void setOnDialogShowListener(OnDialogShowListener listener) {
        mOnDialogShowListener = listener;
    }

    /**
     * When the listener returns true, the event stops here and no child view receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDialogShowListener != null && mOnDialogShowListener.dispatchDialogTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

}
