/*
 * A text view that dims itself while pressed. It does this only when press mode is on and the view
 * is enabled. By default, a press sets alpha to pressAlpha and release restores pressAlphaNor,
 * with scale set to pressScale. If the animator attribute is set, a press instead starts an
 * animator set from HzUtil. The constructors that take attributes make the view clickable and then
 * read alpha, animator use and clickability from XML. The context-only constructor keeps the field
 * defaults. The running animator set is kept in a field so it is not restarted mid-run and can be
 * cancelled on detach.
 */
package com.dralatro.HanziManager.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dralatro.HanziManager.HzUtil;
import com.dralatro.HanziManager.R;

public class PressAlphaTextViewX extends AppCompatTextView {

    /**
     * Alpha used while pressed in the non-animated path; the press_alphaX attribute overwrites it,
     * with 0.5 as the fallback.
     */
    float pressAlpha = 0.5f;  ///按压时的透明度
    float pressAlphaNor = 1f; ///正常时的透明度
    /**
     * With its default of 1, the scale calls in setPressed leave the size unchanged in both
     * states.
     */
    float pressScale = 1f; ///按压时的缩放

    /**
     * Kept so a press that arrives while it runs is ignored, and so onDetachedFromWindow can
     * cancel it.
     */
    private AnimatorSet animatorSet;

    /**
     * When false, setPressed skips all visual feedback but still passes the state to super.
     */
    private boolean isPressedMode = true; //是否显示点击效果

    private boolean isUseAnimator = false; //是否使用动画

    public PressAlphaTextViewX(Context context) {
        super(context);
    }

    public PressAlphaTextViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        readAttr(context, attrs);
    }

    public PressAlphaTextViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        readAttr(context, attrs);
    }

    public void readAttr(Context context, AttributeSet attrs) {
        // recycle releases the TypedArray, so all reads must come before it.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.PressAlphaTextViewX);
        if(type != null){
            pressAlpha = type.getFloat(R.styleable.PressAlphaTextViewX_press_alphaX, 0.5f);
            isUseAnimator = type.getBoolean(R.styleable.PressAlphaTextViewX_press_animatorX, false);
            // The XML value, true if absent, overrides the setClickable(true) the constructor just
            // made.
            setClickable(type.getBoolean(R.styleable.PressAlphaTextViewX_press_clickableX, true));
            type.recycle();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        if(isPressedMode && isEnabled()){
            // In animator mode only a press starts anything; a release changes neither alpha nor
            // scale here.
            if(isUseAnimator){
                if(pressed){ //动画处理
                    // This early return also skips super.setPressed, so the pressed state is not
                    // updated for that call.
                    if(animatorSet != null && animatorSet.isRunning()){
                        return;
                    }
                    animatorSet = HzUtil.getPressAnimatorSet(this);
                    animatorSet.start();
                }
            }else { //更改透明度
                // Example: with pressAlpha 0.5 and pressAlphaNor 1, a press sets alpha 0.5 and a
                // release sets it back to 1.
                setAlpha(pressed ? pressAlpha : pressAlphaNor);
                setScaleX(pressed ? pressScale : 1);
                setScaleY(pressed ? pressScale : 1);
            }
        }
        super.setPressed(pressed);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null && animatorSet.isRunning()){
            animatorSet.cancel();
        }
    }

    public boolean isPressedMode() {
        return isPressedMode;
    }

    public void setPressedMode(boolean pressedMode) {
        isPressedMode = pressedMode;
    }

    public float getPressAlphaNor() {
        return pressAlphaNor;
    }

    /**
     * Takes effect at the next release in non-animated mode; the current alpha is not changed
     * here.
     */
    public void setPressAlphaNor(float pressAlphaNor) {
        this.pressAlphaNor = pressAlphaNor;
    }
}
