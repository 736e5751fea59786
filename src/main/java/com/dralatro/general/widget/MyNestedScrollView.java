package com.dralatro.general.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that can stop scrolling by itself when a child takes focus (or asks for a
 * rectangle to be shown, as an EditText does for its cursor).
 */
public class MyNestedScrollView extends NestedScrollView {
    private boolean childGetFocusAutoScroll = true;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param autoScroll false: a child getting focus no longer scrolls this view
     */
    public void setChildGetFocusAutoScroll(boolean autoScroll) {
        this.childGetFocusAutoScroll = autoScroll;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (!childGetFocusAutoScroll) {
            return 0;
        }
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }
}
