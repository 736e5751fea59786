package com.dralatro.general.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be switched off: with setInterceptTouchEvent(true) it
 * takes no touch for itself, so its children receive every touch and dragging does not scroll it.
 * Scrolling from code (scrollTo, smoothScrollTo) still works.
 */
public class InterceptTouchScrollView extends ScrollView {
    private boolean interceptTouchEvent = false;

    public InterceptTouchScrollView(Context context) {
        super(context);
    }

    public InterceptTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchEvent) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptTouchEvent) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
