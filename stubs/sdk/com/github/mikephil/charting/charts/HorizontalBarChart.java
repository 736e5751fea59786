// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;

/** A bar chart with the bars lying down: positions on the left, values to the right. */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BarChartRenderer createRenderer() {
        return new HorizontalBarChartRenderer(this, getAnimator(), getViewPortHandler());
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
