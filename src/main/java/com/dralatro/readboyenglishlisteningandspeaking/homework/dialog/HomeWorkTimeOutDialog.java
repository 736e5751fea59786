/*
 * Shows a dialog near the bottom centre of the screen with a transparent background and no
 * dimming. Its flags let touches outside the dialog reach the activity underneath. It cannot be
 * cancelled, and a back press goes to the hosting activity.
 */
package com.dralatro.readboyenglishlisteningandspeaking.homework.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public class HomeWorkTimeOutDialog extends Dialog {

    private Context context;
    /**
     * The context must be an Activity, because onBackPressed casts it.
     */
    public HomeWorkTimeOutDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dailog_homework_timeout);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setBackgroundDrawableResource(R.color.transparent);
            // setting dialog y position
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            // With BOTTOM gravity, y is an upward offset in pixels from the bottom edge.
            params.y = 150;
            window.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
            window.setAttributes(params);
            // setting dialog dim amount and cancelable
            window.setDimAmount(0.0f);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        super.show();
    }

    @Override
    public void onBackPressed() {
        ((Activity)context).onBackPressed();
    }
}
