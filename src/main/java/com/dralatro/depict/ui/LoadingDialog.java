/*
 * A dialog that cannot be cancelled and shows the progress_loading frame animation in an
 * ImageView. The drawable is taken from the view in onCreate, started when window focus changes,
 * and stopped in onStop.
 */
package com.dralatro.depict.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.dralatro.depict.R;
import com.dralatro.depict.util.LogUtils;

public class LoadingDialog extends Dialog {

    private AnimationDrawable animationDrawable;
    private ImageView progress;

    public LoadingDialog(Context context) {
        super(context, R.style.customProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        LogUtils.d(this, "loading dialog create");

        setCancelable(false);

        progress = (ImageView) findViewById(R.id.progressbar);
        progress.setImageResource(R.drawable.progress_loading);
        // The cast assumes progress_loading inflates to an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) progress.getDrawable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers an onStop that arrives before onCreate has assigned the drawable.
        if(animationDrawable != null){
            animationDrawable.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starting here instead of in onCreate waits until the window is shown. This also runs
        // when focus is lost, since hasFocus is not checked.
        animationDrawable.start();
    }
}
