/*
 * Two-button confirmation dialog built through view binding. Every constructor runs initView, so
 * mBinding is set before any setter is called. initView sizes the window for the device, clears
 * its background and routes the positive and negative buttons to an optional ClickEvent. Neither
 * button dismisses the dialog, so the ClickEvent or the caller must do it. setTitle and setContent
 * hide their text view when given empty text.
 */
package com.dralatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.R;
import com.dralatro.general.databinding.DialogConfirmDialogBinding;
import com.dralatro.general.helper.MachineHelper;

/**
 * @Description 自定义Dialog之AlertDialog
 */
public class ConfirmDialog extends Dialog {

    private DialogConfirmDialogBinding mBinding = null;

    private ClickEvent mEvent = null;

    public ConfirmDialog(Context context) {
        super(context);
        initView();
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_dialog, null);
        mBinding = DialogConfirmDialogBinding.bind(view);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The width is the full screen on a dictionary pen, otherwise 90% or 80% of the screen
        // width. On a 1080-pixel display that is 972 or 864 pixels.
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
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Clicks made before setClickEvent is called are ignored.
        mBinding.tvPositiveBtn.setOnClickListener(v -> {
            if (mEvent != null) mEvent.onPositiveClicked();

        });

        mBinding.tvNegativeBtn.setOnClickListener(v -> {
            if (mEvent != null) mEvent.onNegativeClicked();
        });

    }

    public void setClickEvent(ClickEvent e) {
        this.mEvent = e;
    }

    /**
     * A title that TextUtil.isNotEmpty rejects collapses the view with GONE, so it takes no layout
     * space. The text is set either way.
     */
    public void setTitle(String title) {
        if (TextUtil.isNotEmpty(title)) {
            mBinding.tvDialogTitle.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvDialogTitle.setVisibility(View.GONE);
        }
        mBinding.tvDialogTitle.setText(title);
    }

    /**
     * Follows the same rule as setTitle, applied to the content text.
     */
    public void setContent(String content) {
        if (TextUtil.isNotEmpty(content)) {
            mBinding.tvDialogContent.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvDialogContent.setVisibility(View.GONE);
        }
        mBinding.tvDialogContent.setText(content);
    }

    /**
     * Sets the label of the positive button.
     */
    public void setPosition(String msg) {
        mBinding.tvPositiveBtn.setText(msg);
    }

    public void setNegative(String msg) {
        mBinding.tvNegativeBtn.setText(msg);
    }

    public interface ClickEvent {

        void onPositiveClicked();

        void onNegativeClicked();

    }

}
