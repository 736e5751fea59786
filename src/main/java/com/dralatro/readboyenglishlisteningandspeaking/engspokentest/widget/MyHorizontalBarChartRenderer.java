/*
 * Draws the bars of a horizontal bar chart as rounded rectangles with one configurable corner
 * radius. It can also skip drawing the highlight on tapped bars. Both settings take effect on the
 * next draw.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Horizontal bar renderer that draws bars with rounded corners and can leave out the highlight.
 */
public class MyHorizontalBarChartRenderer extends HorizontalBarChartRenderer {

    /**
     * At the default of 0 the corners are square, so bars look the same as plain rectangles.
     */
    private float mRadius = 0f;
    /**
     * True by default, which keeps the base renderer's highlight drawing.
     */
    private boolean mDrawHighlighted = true;

    public MyHorizontalBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /** Corner radius of the bars, in px. */
    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setDrawHighlighted(boolean drawHighlighted) {
        mDrawHighlighted = drawHighlighted;
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        // Draws each rectangle the base renderer passes in, using the same radius for the x and y
        // corners.
        canvas.drawRoundRect(bar, mRadius, mRadius, paint);
    }

    @Override
    public void drawHighlighted(Canvas canvas, int dataSetIndex, float x) {
        // When turned off, nothing is drawn for highlighted bars.
        if (mDrawHighlighted) {
            super.drawHighlighted(canvas, dataSetIndex, x);
        }
    }
}
