/*
 * Shows a translucent loading dialog with an animated image and optional tip text. Views and the
 * animation are set up in onCreate, which Dialog runs during the first show(). Because of this,
 * the show override can restart the animation on every display.
 */
package com.dralatro.spokentreasure.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dralatro.spokentreasure.R;

public class ProgressDialog extends Dialog {

    private ImageView progress;
    private Animation loadingAnima;
    private String tips;

    public ProgressDialog(@NonNull Context context) {
        this(context, R.style.dialog_translucent);
    }

    /**
     * Tips must be given here, before the first show, because onCreate reads them only once.
     */
    public ProgressDialog(Context context, String tips) {
        this(context, R.style.dialog_translucent);
        this.tips = tips;
    }

    public ProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        if (tips != null) {
            TextView progressTips = findViewById(R.id.progress_tips);
            progressTips.setText(tips);
        }
        progress = findViewById(R.id.progress);
        // Loads the animation only once and reuses that instance afterwards.
        if (loadingAnima == null) {
            loadingAnima = AnimationUtils.loadAnimation(getContext(), R.anim.progress_white_anim);
        }
    }

    @Override
    public void show() {
        super.show();
        // Cancelling and clearing first makes a repeated show start the animation from the
        // beginning.
        loadingAnima.cancel();
        progress.clearAnimation();
        progress.setAnimation(loadingAnima);
        loadingAnima.start();
    }
}
