/*
 * A transparent, non-cancelable loading dialog with a title, a percentage label and a spinning
 * image, driven both by direct calls and by EventBus messages. While registered, it listens for
 * UpdateProgress, which sets the percentage, and for DisMissDialog, which closes it unless
 * localControl was set. Registration happens on creation and again on each show, and dismiss
 * always unregisters, so the subscription lasts only while the dialog is in use.
 */
package com.dralatro.general.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dralatro.general.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingDialog extends BaseDialog {

    private TextView title;
    private TextView progress;
    private ImageView imageView;
    private Animation loadingAnima;
    /**
     * When true, DisMissDialog events are ignored and only a direct dismiss() closes the dialog.
     */
    private boolean localControl = false;

    private String titleStr = "加载中,请稍后";

    public LoadingDialog(Activity context) {
        super(context);
        localControl = false;
        setOwnerActivity(context);
    }

    public LoadingDialog(Activity context, boolean localControl) {
        super(context);
        this.localControl = localControl;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        EventBus.getDefault().register(this);

        title = (TextView) findViewById(R.id.title);
        title.setText(titleStr);
        progress = (TextView) findViewById(R.id.progress);
        imageView = findViewById(R.id.loading_anima);
        setCancelable(false);
        if (loadingAnima == null) {
            loadingAnima = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_forever);
        }
    }


    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate only the first time, and onCreate registers there. After a
        // dismiss has unregistered, later shows must register again here, and the check avoids a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //重置进度条
        upDateProcess(0);
        // Posted to the image's queue so that every show restarts the rotation from the beginning.
        imageView.post(() -> {
            loadingAnima.cancel();
            imageView.clearAnimation();
            imageView.setAnimation(loadingAnima);
            loadingAnima.start();
        });
    }

    public void upDateProcess(int process) {
        // Before onCreate the label does not exist, so earlier calls are dropped; show() sets it
        // to 0 afterwards.
        if (progress == null) return;
        progress.post(() -> {
            int value = process;
            // Out-of-range values are clamped: -5 gives text 0% with the label hidden, and 150
            // gives a visible 100%.
            if (value < 0) {
                value = 0;
                progress.setVisibility(View.INVISIBLE);
            } else if (value > 100) {
                value = 100;
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.VISIBLE);
            }
            String result = value + "%";
            progress.setText(result);
        });

    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Stored as well as shown, so a title set before the dialog is created is applied by
        // onCreate.
        this.titleStr = title;
        if (this.title != null) {
            this.title.setText(titleStr);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialog(DisMissDialog action) {
        if (!localControl) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProgress(UpdateProgress updateProgress) {
        upDateProcess(updateProgress.progress);
    }

    @Override
    public void dismiss() {
        Logger.d("LoadingDialog dismiss");
        Activity activity = getOwnerActivity();
        // The window is removed only while its owner activity is not finishing, but the unregister
        // and the animation cancel below run in every case.
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (loadingAnima != null) {
            loadingAnima.cancel();
        }
    }

    public static class UpdateProgress {
        public int progress;

        public UpdateProgress(int progress) {
            this.progress = progress;
        }
    }

    public static class DisMissDialog {

    }

}
