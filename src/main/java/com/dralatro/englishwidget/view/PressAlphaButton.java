/*
 * A Button that gives press feedback by changing its own alpha and scale in setPressed, which the
 * framework calls as the touch state changes. The effect applies only while pressed mode is on and
 * the view is enabled.
 */
package com.dralatro.englishwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按压时改变透明度的Button
 */

public class PressAlphaButton extends Button {

    /**
     * With scale at 1.0, only the alpha changes: the button shows at half opacity while pressed
     * and returns to 1.0 on release.
     */
    float pressAlpha = 0.5F;//按压时透明度
    float pressScale = 1.0F;//按压时缩放
    private boolean isPressedMode = true;

    public PressAlphaButton(Context context) {
        super(context);
    }

    public PressAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two- and three-argument constructors force clickable and call readAttr.
        setClickable(true);
        readAttr(context, attrs);
    }

    public PressAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        readAttr(context, attrs);
    }

    public PressAlphaButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void readAttr(Context context, AttributeSet attrs) {

    }

    @Override
    public void setPressed(boolean pressed) {
        if (isPressedMode && isEnabled()) {
            setAlpha(pressed ? pressAlpha : 1.0F);
            setScaleX(pressed ? pressScale : 1.0F);
            setScaleY(pressed ? pressScale : 1.0F);
        }
        super.setPressed(pressed);
    }

    public boolean isPressedMode() {
        return isPressedMode;
    }

    public void setPressedMode(boolean pressedMode) {
        isPressedMode = pressedMode;
    }
}
