/*
 * Gives a view a press effect. On touch down it shrinks to 95% in 50 ms, and on release or cancel
 * it returns to full size. It can optionally hide the soft keyboard first. Because onTouch returns
 * false, the view's own click and long-press handling still runs.
 */
package com.dralatro.hanziwidget.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class ScaleOnTouchListener implements View.OnTouchListener{

    boolean mIsHideSoftInput = false;
    Activity mActivity;

    public ScaleOnTouchListener() {
        super();
    }
    /**
     * The keyboard is hidden only when the flag is true and the context is an Activity. Any other
     * context leaves mActivity null, and the flag then has no effect.
     */
    public ScaleOnTouchListener(boolean bIsHideSoftInput,Context context) {
        super();
        mIsHideSoftInput = bIsHideSoftInput;
        try {
            if (context instanceof Activity) {
                mActivity = (Activity) context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(this.mIsHideSoftInput){
                if(this.mActivity!=null) {
                    Util.hideSoftInput(mActivity);
                }
                }
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                break;
        }
        return false;
    }
}
