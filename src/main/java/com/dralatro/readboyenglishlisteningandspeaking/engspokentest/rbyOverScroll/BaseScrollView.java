/*
 * A ScrollView with an over-scroll decor attached once per instance and exposed through a getter.
 * While the decor reports an active drag and the enable flag is on, touch events are consumed. An
 * UP or CANCEL is handed to ScrollView as a CANCEL so its own drag ends without a fling.
 * Exceptions from the superclass touch handling are swallowed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.overscroll.IOverScrollDecor;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.overscroll.OverScrollDecoratorHelper;

public class BaseScrollView extends ScrollView {
    /**
     * The four-argument ScrollView constructor exists from API level 21, and every other
     * constructor leads here.
     */
    public BaseScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScrollView(Context context) {
        this(context, null);
    }

    /**
     * This initializer runs after the ScrollView constructor returns, so the decor is set up on a
     * fully built view, once per instance, and unlike in BaseRecyclerView it is never replaced.
     */
    private final IOverScrollDecor myIOverScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(this);
    private boolean myOverScrollEnabled = true;

    public IOverScrollDecor getIOverScrollDecor() {
        return myIOverScrollDecor;
    }

    /**
     * This always returns the value just passed in. Turning the flag off only stops the touch
     * interception below; the decor stays attached.
     */
    public boolean setOverScrollEnable(boolean enable) {
        myOverScrollEnabled = enable;
        return myOverScrollEnabled;
    }

    public boolean getOverScrollEnable() {
        return myOverScrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same drag check as BaseRecyclerView is used. While dragging, every event returns
        // true, and only UP or CANCEL reaches ScrollView, as a CANCEL.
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
