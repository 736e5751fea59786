/*
 * Builds Android property animations and, for some of them, starts them: a shrink-and-restore
 * press on a view, height grow and collapse, numeric value tweens and ARGB colour fades from
 * keyframes. The get methods, doShowAnimator and doHiedAnimator return an animator that has not
 * been started. doPressAnimation and the start methods start theirs at once. interpolateColor
 * computes one colour along a gradient without animating, and AnimaListener detaches every
 * listener once an animation ends.
 */
package com.dralatro.general.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动画管理
 */
public class AnimaUtil {
    /**
     * Used when the caller passes no scale or a non-positive one; the view shrinks to 93% of its
     * size.
     */
    private static final float DefaultScale = 0.93f;

    /**
     * 动画执行
     *
     * @param view  执行动画的视图
     * @param scale 缩放值：小于等于0则为0.93f
     * @return AnimatorSet
     */
    public static AnimatorSet getPressAnimatorSet(View view, float scale) {
        if (view == null) {
            return null;
        }
        if (scale <= 0) {
            scale = DefaultScale;
        }

        // The first pair shrinks from full size to scale and the second pair grows back; scaleX
        // and scaleY are separate view properties, so each axis needs its own animator.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", scale, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", scale, 1f);

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        // Chaining after scaleX puts the restore pair behind the shrink pair, so the view dips and
        // then returns instead of running both phases at once.
        set.play(scaleX1).after(scaleX).with(scaleY1);
        // AnimatorSet applies this duration to every child, so each phase lasts 200 ms and the
        // whole press takes 400 ms.
        set.setDuration(200);
        return set;
    }

    public static void doPressAnimation(View view) {
        doPressAnimation(view, DefaultScale, null);
    }

    public static void doPressAnimation(View view, AnimaListener listener) {
        doPressAnimation(view, DefaultScale, listener);
    }

    public static void doPressAnimation(View view, float scale, AnimaListener listener) {
        AnimatorSet set = getPressAnimatorSet(view, scale);
        if (set == null) {
            return;
        }
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * <p>属性动画：显示动画</p>
     *
     * @param view     显示动画的视图
     * @param duration 动画时长
     * @return 动画
     */
    public static ValueAnimator doShowAnimator(final View view, long duration) {
        // Grows the layout height from 0 to the value from UiUtil.getMeasureHeight; the view must
        // already have LayoutParams, because the update listener writes into them.
        ValueAnimator animator = ValueAnimator.ofInt(0, UiUtil.getMeasureHeight(view));
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Passing the params back through setLayoutParams requests a new layout; changing the
            // field alone would not show the new height.
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    /**
     * <p>属性动画：隐藏动画</p>
     *
     * @param view     隐藏动画的视图
     * @param duration 动画时长
     * @return 动画
     */
    public static ValueAnimator doHiedAnimator(final View view, long duration) {
        // Collapses from the measured height to 0 pixels; the view's visibility is left unchanged.
        ValueAnimator animator = ValueAnimator.ofInt(UiUtil.getMeasureHeight(view), 0);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = value;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    /**
     * <p>属性动画：值动画</p>
     * 值类型动画
     *
     * @param from     起始值
     * @param to       结束值
     * @param duration 时长
     * @param listener 监听器
     * @param <T>      类型：只支持基本数据类型，若为其它类型则调用走evaluator来实现
     * @return 动画
     */
    public static <T> ValueAnimator getValueAnimatorOfType(T from, T to, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        // The property name is empty because no target is bound; callers read each frame with
        // getAnimatedValue in their listener.
        PropertyValuesHolder propertyValuesHolder;
        // Both ends must have the same boxed type to match a branch; a Float paired with an
        // Integer falls through to the generic object branch.
        if (from instanceof Float && to instanceof Float) {
            propertyValuesHolder = PropertyValuesHolder.ofFloat("", (Float) from, (Float) to);
        } else if (from instanceof Integer && to instanceof Integer) {
            propertyValuesHolder = PropertyValuesHolder.ofInt("", (Integer) from, (Integer) to);
        } else if (from instanceof Long && to instanceof Long) {
            // Linear evaluator for Long: at fraction 0.25 from 0 to 1000 it gives 0 + (long)(1000
            // * 0.25) = 250, and any fractional part is truncated.
            propertyValuesHolder = PropertyValuesHolder.ofObject("", (TypeEvaluator<Long>) (f, s, e) -> s + (long) ((e - s) * f), from, to);
        } else if (from instanceof Double && to instanceof Double) {
            propertyValuesHolder = PropertyValuesHolder.ofObject("", (TypeEvaluator<Double>) (f, s, e) -> s + (e - s) * f, from, to);
        } else if (from != null && to != null) {
            propertyValuesHolder = PropertyValuesHolder.ofObject("", null, from, to);
        } else {
            // Reached only when from or to is null.
            throw new IllegalArgumentException("Unsupported type");
        }
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(propertyValuesHolder);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        return animator;
    }

    public static <T> void startValueAnimatorOfType(T from, T to, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = getValueAnimatorOfType(from, to, duration, listener);
        animator.start();
    }

    /**
     * <p>属性动画：颜色渐变</p>
     * 起始值和终止值构建渐变动画，多属性动画
     *
     * @param target    目标对象
     * @param duration  时长
     * @param listener  监听器
     * @param fromColor 起始颜色
     * @param toColor   终止颜色
     * @return 动画
     */
    public static ObjectAnimator getColorAnimate(Object target, long duration, ValueAnimator.AnimatorUpdateListener listener,
                                                 int fromColor, int toColor) {
        // Two keyframes at fractions 0 and 1 give a straight fade from fromColor to toColor over
        // the whole duration.
        Keyframe keyframe1 = Keyframe.ofInt(0, fromColor);
        Keyframe keyframe2 = Keyframe.ofInt(1f, toColor);
        return getColorAnimate(target, duration, listener, keyframe1, keyframe2);
    }

    public static void startColorAnimate(Object target, long duration, ValueAnimator.AnimatorUpdateListener listener, int fromColor, int toColor) {
        Keyframe keyframe1 = Keyframe.ofInt(0, fromColor);
        Keyframe keyframe2 = Keyframe.ofInt(1f, toColor);
        startColorAnimate(target, duration, listener, keyframe1, keyframe2);
    }

    /**
     * <p>属性动画：颜色渐变</p>
     * keyframe构成多属性动画，支持多值，等时间值分布动画
     *
     * @param target    目标对象
     * @param duration  时长
     * @param listener  监听器
     * @param keyframes 关键帧
     * @return 动画
     * <code>
     * 多属性动画
     * Keyframe keyframe1 = Keyframe.ofInt(0, 0xFF0000FF);
     * Keyframe keyframe2 = Keyframe.ofInt(0.25f, 0xFF00FF00);
     * 更平均分布，float范围在0-1之间
     * Keyframe keyframe3 = Keyframe.ofInt(1f, 0xFFFF0000);
     * AnimaUtil.getColorAnimate(mView, 3000, animation -> mView.setBackgroundColor((Integer) animation.getAnimatedValue()), keyframe1, keyframe2, keyframe3);
     * </code>
     */
    public static ObjectAnimator getColorAnimate(Object target, long duration, ValueAnimator.AnimatorUpdateListener listener, Keyframe... keyframes) {
        // An empty keyframe list would give the holder nothing to animate, so it is rejected
        // before anything is built.
        if (keyframes == null || keyframes.length == 0) {
            throw new IllegalArgumentException("Keyframes array must not be null or empty");
        }
        // ObjectAnimator drives a property named color on target, so the target needs a setColor
        // setter for the values to reach it; otherwise only the update listener sees them.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofKeyframe("color", keyframes));
        animator.setDuration(duration);
        // ArgbEvaluator blends each channel separately; without it the keyframe ints would be
        // interpolated as plain integers and pass through unrelated colours.
        animator.setEvaluator(new ArgbEvaluator());
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        return animator;
    }

    public static void startColorAnimate(Object target, long duration, ValueAnimator.AnimatorUpdateListener listener, Keyframe... keyframes) {
        if (keyframes == null || keyframes.length == 0) {
            throw new IllegalArgumentException("Keyframes array must not be null or empty");
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofKeyframe("color", keyframes));
        animator.setDuration(duration);
        animator.setEvaluator(new ArgbEvaluator());
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        animator.start();
    }

    /**
     * 根据颜色渐变获取任意颜色位置的颜色
     *
     * @param colorStart 渐变起始颜色
     * @param colorEnd   渐变终止颜色
     * @param ratio      颜色渐变位置百分比
     */
    public static int interpolateColor(int colorStart, int colorEnd, float ratio) {
        // Clamping ratio to 0..1 makes out-of-range input return an end colour instead of a
        // channel outside 0..255.
        ratio = Math.max(0, Math.min(ratio, 1));
        int aStart = Color.alpha(colorStart);
        int rStart = Color.red(colorStart);
        int gStart = Color.green(colorStart);
        int bStart = Color.blue(colorStart);

        int aEnd = Color.alpha(colorEnd);
        int rEnd = Color.red(colorEnd);
        int gEnd = Color.green(colorEnd);
        int bEnd = Color.blue(colorEnd);

        float inverse = 1 - ratio;
        // Each channel is a weighted mix truncated to int. From opaque black to opaque white at
        // 0.5, alpha stays 255 and each colour channel becomes (int) 127.5 = 127, giving
        // 0xFF7F7F7F.
        int newA = (int) (aStart * inverse + aEnd * ratio);
        int newR = (int) (rStart * inverse + rEnd * ratio);
        int newG = (int) (gStart * inverse + gEnd * ratio);
        int newB = (int) (bStart * inverse + bEnd * ratio);

        return Color.argb(newA, newR, newG, newB);
    }

    public static class AnimaListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Removing every listener at the end means all listeners fire for this run only; a
            // subclass that overrides onAnimationEnd must call super to keep this.
            if (animator != null) {
                animator.removeAllListeners();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
