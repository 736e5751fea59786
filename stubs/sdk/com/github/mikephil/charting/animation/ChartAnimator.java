// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.animation;

/**
 * How much of the chart is shown while animating: 1 is all. No animation is started here, so
 * the phases stay at 1.
 */
public class ChartAnimator {
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
