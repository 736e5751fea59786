package com.dralatro.general.widget;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup that rises from the bottom of the screen and dims the activity behind it while shown.
 * Subclasses set the content with setContentView, which keeps it in mContentView.
 */
public class BaseBottomShowWindow extends PopupWindow {
    protected Activity mContext;
    protected View mContentView;

    public BaseBottomShowWindow(Activity context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        mContentView = contentView;
    }

    /**
     * Shows the window at the bottom of parent's window. The dismiss listener that restores the
     * activity's alpha replaces any listener set earlier.
     */
    public void show(View parent) {
        setOnDismissListener(() -> setBackgroundAlpha(1f));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * A non-positive size becomes WRAP_CONTENT, a positive one is used as it is.
     */
    public void resize(int width, int height) {
        setWidth(width <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width);
        setHeight(height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
    }

    /**
     * Measures the content at the window's width (unbounded when it wraps) and unbounded height.
     */
    public Point calculatePopWindowSize() {
        int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = getWidth();
        if (width > 0) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        } else if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY);
        }
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        return new Point(getContentView().getMeasuredWidth(), getContentView().getMeasuredHeight());
    }
}
