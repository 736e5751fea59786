/*
 * Smooth-scrolls a RecyclerView, horizontally or vertically, until the target item's start edge
 * lines up with the list's start, at a configurable pixel speed.
 */
package com.dralatro.general.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSpeedSmoothScroller extends LinearSmoothScroller{

    private int speed = 2000;

    public TopSpeedSmoothScroller(Context context) {
        super(context);
    }

    public TopSpeedSmoothScroller(Context context, int speed) {
        super(context);
        this.speed = speed;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Returns milliseconds per pixel. The default of 2000 gives 0.5 ms per pixel, which is
        // 2000 pixels per second.
        return 1000f / speed;
    }

}
