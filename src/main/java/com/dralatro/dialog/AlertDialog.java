/*
 * Single-button notice dialog. initView inflates the alert layout through view binding, sizes the
 * window for the device and wires the button, and only then does the constructor set the title.
 * The button runs the optional click consumer and then always dismisses the dialog.
 */
package com.dralatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.util.Consumer;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.R;
import com.dralatro.general.databinding.DialogAlertBinding;
import com.dralatro.general.helper.MachineHelper;

/**
 * @Description 自定义Dialog之简单对话框
 */
public class AlertDialog extends Dialog {

    private Consumer<AlertDialog> mEvent = null;
    private DialogAlertBinding mBinding = null;

    public AlertDialog(Context context, String title) {
        super(context);
        initView();
        mBinding.tvDialogTitle.setText(title);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert, null);
        mBinding = DialogAlertBinding.bind(view);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The width is the full screen on a dictionary pen, otherwise 90% on small-size builds and
        // 80% elsewhere. A 1080-pixel screen gives 972 or 864 pixels.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            params.width = metrics.widthPixels;
        } else {
            if (FlavorParams.isSmallSize()) {
                params.width = (int) (metrics.widthPixels * 0.9);
            } else {
                params.width = (int) (metrics.widthPixels * 0.8);
            }
        }
        window.setAttributes(params);
        // A transparent window background means only the inflated layout draws anything.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        mBinding.btnKnow.setOnClickListener(view1 -> {
            if (mEvent != null) {
                mEvent.accept(this);
            }
            this.dismiss();
        });

    }

    /**
     * Takes a String, so calls that pass a String pick this overload and set the text view instead
     * of the window title.
     */
    public void setTitle(String title) {
        mBinding.tvDialogTitle.setText(title);
    }

    public void setClickEvent(Consumer<AlertDialog> event) {
        this.mEvent = event;
    }

}
