/*
 * Shows a prompt with an optional title, a message and two text buttons. Values set before the
 * dialog is created are kept in fields and applied in onCreate, once findViewById can reach the
 * views. Setters called after creation also write straight into the views. Button taps only
 * forward to the listener and do not dismiss. Unless defaultWidth is cleared before creation,
 * onCreate sets the window width as a fraction of screen width that depends on the device type.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.R;
import com.dralatro.general.dialog.BaseDialog;
import com.dralatro.general.helper.MachineHelper;

/**
 * 带标题和提示语的弹窗（标题+提示语+取消+确定）
 */
public class TipsDialog extends BaseDialog {
    private String TAG = TipsDialog.class.getSimpleName();
    private OnButtonClickListener listener;
    /**
     * A null title, tips or label keeps whatever text the layout defines.
     */
    protected String title = null;
    protected String tips = null;
    protected String negative = null;   // 取消按钮上的提示语
    protected String positive = null;   // 确定按钮上的提示语
    protected TextView tipsView;
    protected TextView titleView;
    protected TextView negativeButton;
    protected TextView positiveButton;

    /**
     * Holds a View visibility constant (VISIBLE, INVISIBLE or GONE); it is applied to the button
     * in onCreate, or at once if the view already exists.
     */
    private int negativeButtonVisibility = View.VISIBLE;
    private int positiveButtonVisibility = View.VISIBLE;

    /**
     * Read only in onCreate, so setDefaultWidth must be called before the dialog is first shown to
     * take effect.
     */
    private boolean defaultWidth = true;
    /**
     * The dialog never reads this itself; it only stores the value for callers through getTag and
     * setTag.
     */
    private String tag;

    public TipsDialog(Context context) {
        super(context);
    }

    public TipsDialog(Context context, String tips) {
        super(context);
        this.tips = tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window's default background is replaced so that only the layout's own drawing is
        // visible.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_exit_tips);

        titleView = (TextView) findViewById(R.id.title);
        tipsView = (TextView) findViewById(R.id.tips);
        negativeButton = (TextView) findViewById(R.id.negative);
        positiveButton = (TextView) findViewById(R.id.positive);

        // The title view is made visible only when a title was supplied; otherwise it keeps the
        // visibility set in the layout.
        if (null != title) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (null != tips) {
            tipsView.setText(tips);
        }
        if (null != negative) {
            negativeButton.setText(negative);
        }
        if (null != positive) {
            positiveButton.setText(positive);
        }
        negativeButton.setVisibility(negativeButtonVisibility);
        // A null listener makes the taps do nothing; the listener must call dismiss itself if the
        // dialog should close.
        negativeButton.setOnClickListener(v -> {
            if (null != listener) listener.OnNegativeClick();
        });

        positiveButton.setVisibility(positiveButtonVisibility);
        positiveButton.setOnClickListener(v -> {
            if (null != listener) listener.OnPositiveClick();
        });

        if (defaultWidth) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Dictionary pens get the full width, small-size flavors 90% and all others 80%; on a
            // screen 1080 px wide that gives 1080, 972 or 864 px, with the cast truncating any
            // fraction.
            if (MachineHelper.getInstance().isDictionaryPen()) {
                params.width = dm.widthPixels;
            } else if (FlavorParams.isSmallSize()) {
                params.width = (int) (dm.widthPixels * 0.9);
            } else {
                params.width = (int) (dm.widthPixels * 0.8);
            }
            window.setAttributes(params);
        }
    }

    /**
     * This overloads Dialog's setTitle(CharSequence) with a String version. A null title is stored
     * but leaves an already visible title unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
        if (null != titleView && null != title) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setTitle, a null value is passed on to the view, and a TextView shows null as empty
     * text.
     */
    public void setTips(String tips) {
        this.tips = tips;
        if (null != this.tipsView) {
            tipsView.setText(tips);
        }
    }

    public void setNegative(String negative) {
        this.negative = negative;
        if (null != this.negativeButton) {
            negativeButton.setText(negative);
        }
    }

    public void setPositive(String positive) {
        this.positive = positive;
        if (null != this.positiveButton) {
            positiveButton.setText(positive);
        }
    }

    public TextView getTipsView() {
        return tipsView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setNegativeVisibility(int negativeButtonVisibility) {
        this.negativeButtonVisibility = negativeButtonVisibility;
        if (null != negativeButton) negativeButton.setVisibility(negativeButtonVisibility);
    }

    public void setPositiveVisibility(int negativeButtonVisibility) {
        this.positiveButtonVisibility = negativeButtonVisibility;
        if (null != positiveButton) positiveButton.setVisibility(negativeButtonVisibility);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the button click handlers set up in onCreate, on the thread that delivers the
     * clicks.
     */
    public interface OnButtonClickListener {
        void OnNegativeClick();
        void OnPositiveClick();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDefaultWidth() {
        return defaultWidth;
    }

    public void setDefaultWidth(boolean defaultWidth) {
        this.defaultWidth = defaultWidth;
    }
}
