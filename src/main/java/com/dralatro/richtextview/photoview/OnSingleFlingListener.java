/*
 * Receives a fling's two motion events and velocities, returning a boolean.
 */
package com.dralatro.richtextview.photoview;

import android.view.MotionEvent;

/**
 * 单次快速滑动事件
 */
public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
