/*
 * Base view that routes drawing through an overridable onPaint hook and declines every touch
 * event, logging each one.
 */
package com.dralatro.phoneticlearning.asm.asmview.readboyview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DralatroView extends View {

    public DralatroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DralatroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DralatroView(Context context) {
        super(context);
    }

    /**
     * Final, so subclasses draw by overriding onPaint, which receives the same canvas.
     */
    @Deprecated
    @Override
    protected final void onDraw(Canvas canvas) {
        onPaint(canvas);
    }

    /**
     * Empty by default, so a plain instance draws nothing.
     */
    protected void onPaint(Canvas canvas) {

    }

    /**
     * Returning false on ACTION_DOWN means the rest of that gesture is not delivered to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("TAG", "onTouchEvent: ");
        return false;
    }
}
