/*
 * Small static view helpers: turning off clicks on a group's direct children, enabling or dimming
 * a view, finding the EditText at the end of the focus chain, building a press-and-release scale
 * animation, and loading a typeface once into a shared static field.
 */
package com.dralatro.hanziwidget.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class ViewUtil {
    public static void clearViewGroupClick(ViewGroup viewGroup){
        // Only direct children change; deeper descendants keep their clickable state.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if(viewGroup.getChildAt(i) != null)
                viewGroup.getChildAt(i).setClickable(false);
        }
    }
    public static void setCommonButtonEnable(View view, boolean enable) {
        setCommonButtonEnable(view, enable, 0.5f);
    }
    
    public static void setCommonButtonEnable(View view, boolean enable, float defalpha) {
        // setEnabled is skipped when the state already matches, but alpha is always set: 1.0 when
        // enabled, and defalpha (0.5 by default) when disabled.
        if (view != null && view.isEnabled() != enable) {
            view.setEnabled(enable);
        }
        if (view != null) {
            view.setAlpha(enable ? 1.0f : defalpha);
        }
    }

    public static EditText getFinalFocusEditText(View mFocusedView) {
        // Follows getFocusedChild down until reaching a leaf or a group with no focused child,
        // then returns that view only if it is an EditText.
        while (mFocusedView != null && mFocusedView instanceof ViewGroup) {
            if (((ViewGroup) mFocusedView).getFocusedChild() == null) {
                break;
            } else {
                mFocusedView = ((ViewGroup) mFocusedView).getFocusedChild();
            }
        }
        if (mFocusedView != null && mFocusedView instanceof EditText) {
            return (EditText) mFocusedView;
        } else {
            return null;
        }
    }
    
    public static AnimatorSet getPressAnimatorSet(View view){
        return getPressAnimatorSet(view, 0.93f);
    }
    
    public static AnimatorSet getPressAnimatorSet(View view, float scale){
        ObjectAnimator downx = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1.0f, scale });
        ObjectAnimator downy = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.0f, scale });

        ObjectAnimator upx = ObjectAnimator.ofFloat(view, "scaleX", new float[] { scale, 1.0f });
        ObjectAnimator upy = ObjectAnimator.ofFloat(view, "scaleY", new float[] { scale, 1.0f });

        AnimatorSet animSet = new AnimatorSet();
        // downx and downy run together, then upx and upy start after downx ends; setDuration(200)
        // applies to each animator, so a full press takes about 400 ms.
        animSet.play(downx).with(downy);
        animSet.play(upx).after(downx).with(upy);
        animSet.setDuration(200);

        return animSet;
    }
    
    /**
     * Shared by all callers; null until loadKaitiTypeface succeeds, and it stays null if the asset
     * fails to load.
     */
    public static Typeface mKaitiTypeface;
    public static void loadKaitiTypeface(Context context) {
        // Returns early once the typeface is loaded, so repeat calls do not reload the asset.
        if (mKaitiTypeface != null) {
            return;
        }
        try {
            mKaitiTypeface = Typeface.createFromAsset(
                    context.getAssets(), "fonts/typeface_kaiti.ttf");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
