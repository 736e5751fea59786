// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bars lying along the value axis: positions run bottom to top, values left to right. */
public class HorizontalBarChartRenderer extends BarChartRenderer {

    public HorizontalBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void barRect(float x, float y, float barWidth, RectF out) {
        float base = Math.max(mChart.getYChartMin(), Math.min(0f, mChart.getYChartMax()));
        out.set(valueToPixel(Math.min(y, base)), xToPixel(x + barWidth / 2f),
                valueToPixel(Math.max(y, base)), xToPixel(x - barWidth / 2f));
    }

    @Override
    protected void shadowRect(float x, float barWidth, RectF out) {
        out.set(mViewPortHandler.contentLeft(), xToPixel(x + barWidth / 2f),
                mViewPortHandler.contentRight(), xToPixel(x - barWidth / 2f));
    }

    /** A value label right of the bar's end (left of it for a negative value). */
    @Override
    protected void drawValue(Canvas canvas, String text, RectF bar, boolean negative, float gap) {
        mValuePaint.setTextAlign(negative ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = mValuePaint.getFontMetrics();
        float y = bar.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, negative ? bar.left - gap : bar.right + gap, y, mValuePaint);
    }

    @Override
    public float[] getMarkerPosition(int dataSetIndex, float x) {
        RectF bar = findRect(dataSetIndex, x);
        return bar == null ? null : new float[]{bar.right, bar.centerY()};
    }

    /** Position x to a vertical pixel, the lowest position at the bottom. */
    @Override
    public float xToPixel(float x) {
        float min = mChart.getXChartMin();
        float range = mChart.getXChartMax() - min;
        return mViewPortHandler.contentBottom() - (x - min) / range * mViewPortHandler.contentHeight();
    }

    /** Value to a horizontal pixel. */
    @Override
    public float valueToPixel(float y) {
        float min = mChart.getYChartMin();
        float range = mChart.getYChartMax() - min;
        float clamped = Math.max(min, Math.min(mChart.getYChartMax(), y));
        return mViewPortHandler.contentLeft() + (clamped - min) / range * mViewPortHandler.contentWidth();
    }
}
