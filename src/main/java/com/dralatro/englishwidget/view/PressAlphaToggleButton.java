/*
 * A ToggleButton that dims while held, done in setPressed before the framework's pressed handling.
 * Only the pressed look changes; the checked state is toggled elsewhere by the normal click path.
 */
package com.dralatro.englishwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * 按压时改变透明度的ToggleButton
 */

public class PressAlphaToggleButton extends ToggleButton {

    /**
     * The default values give alpha 0.5 while held and 1.0 after release, with no size change
     * because scale is 1.0.
     */
    float pressAlpha = 0.5F;//按压时透明度
    float pressScale = 1.0F;//按压时缩放
    private boolean isPressedMode = true;


    public PressAlphaToggleButton(Context context) {
        super(context);
    }

    public PressAlphaToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        readAttr(context, attrs);
    }

    public PressAlphaToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        readAttr(context, attrs);
    }

    public PressAlphaToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void readAttr(Context context, AttributeSet attrs) {

    }

    @Override
    public void setPressed(boolean pressed) {
        // When pressed mode is off or the view is disabled, alpha and scale are left at whatever
        // they last were.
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
