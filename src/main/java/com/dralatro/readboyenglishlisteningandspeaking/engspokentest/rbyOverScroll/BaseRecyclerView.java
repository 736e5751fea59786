/*
 * A RecyclerView that attaches an over-scroll decor each time a non-null layout manager is set. It
 * uses horizontal bounce for a horizontal LinearLayoutManager and vertical bounce otherwise. While
 * the decor reports an active drag and the enable flag is on, touch events are consumed and kept
 * from normal scrolling. The flag only gates this touch interception, and the decor stays attached
 * either way. Exceptions thrown by the superclass while setting the layout manager or handling
 * touches are swallowed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.overscroll.IOverScrollDecor;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.overscroll.OverScrollDecoratorHelper;

public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The decor stays null until a non-null layout manager is set, and a later null layout keeps
     * the previous decor.
     */
    private IOverScrollDecor myIOverScrollDecor;
    private boolean myOverScrollEnabled = true;


    /**
     * This always returns the value just passed in.
     */
    public boolean setOverScrollEnable(boolean enable) {
        myOverScrollEnabled = enable;
        return myOverScrollEnabled;
    }

    public boolean getOverScrollEnable() {
        return myOverScrollEnabled;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        try {
            // A superclass exception is ignored, and the decor is still set up for the given
            // layout.
            super.setLayoutManager(layout);
        } catch (Exception ignored) {
        }
        if (layout != null) {
            // 1: 水平方向回弹, 0: 垂直方向回弹
            if (layout instanceof LinearLayoutManager && ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                myIOverScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(this, 1);
            } else {
                myIOverScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(this, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During an over-scroll drag the event is consumed. An UP is rewritten as CANCEL before it
        // reaches the superclass, so RecyclerView ends its gesture as cancelled instead of
        // flinging from the release.
        if (myOverScrollEnabled && myIOverScrollDecor != null && myIOverScrollDecor.isCurrentDraging()) {
            if (ev != null && (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                try {
                    super.onTouchEvent(ev);
                } catch (Exception ignored) {
                }
            }
            return true;
        }
        // When the superclass throws, the event is reported as not handled.
        boolean onTouchEvent = false;
        try {
            onTouchEvent = super.onTouchEvent(ev);
        } catch (Exception ignored) {
        }
        return onTouchEvent;
    }
}
