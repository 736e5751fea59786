/*
 * An ImageButton that dims itself while pressed by overriding setPressed. The alpha and scale are
 * applied only when pressed mode is on and the view is enabled, and the framework's own pressed
 * handling still runs afterwards.
 */
package com.dralatro.englishwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 按压时改变透明度的ImageButton
 */

public class PressAlphaImageButton extends ImageButton {

    /**
     * Pressing sets alpha to 0.5 and releasing sets it back to 1.0; a scale of 1.0 leaves the size
     * unchanged.
     */
    float pressAlpha = 0.5F;//按压时透明度
    float pressScale = 1.0F;//按压时缩放
    private boolean isPressedMode = true;

    public PressAlphaImageButton(Context context) {
        super(context);
    }

    public PressAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one- and four-argument constructors skip both setClickable and readAttr.
        setClickable(true);
        readAttr(context, attrs);
    }

    public PressAlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        readAttr(context, attrs);
    }

    public PressAlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
