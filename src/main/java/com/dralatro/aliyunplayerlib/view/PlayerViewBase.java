package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Base of the player's custom bars and panels: inflates getLayoutXml() into itself, then lets the
 * subclass find its views in initViews(). While setChildViewsCanTouch(false) is in force, touches
 * don't reach the children (used while the pre or end view covers the player).
 */
public abstract class PlayerViewBase extends FrameLayout {

    private boolean mChildViewsCanTouch = true;

    public PlayerViewBase(Context context) {
        super(context);
        init();
    }

    public PlayerViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutXml(), this, true);
        initViews();
    }

    protected abstract int getLayoutXml();

    protected abstract void initViews();

    public void setChildViewsCanTouch(boolean canTouch) {
        mChildViewsCanTouch = canTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mChildViewsCanTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mChildViewsCanTouch || super.onTouchEvent(event);
    }
}
