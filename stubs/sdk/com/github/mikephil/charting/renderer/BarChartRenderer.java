// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws vertical bars, their shadows, value labels and the highlight. Subclasses change a bar's
 * look by overriding drawBar.
 */
public class BarChartRenderer {
    protected final BarChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** One rectangle per bar, per data set, in px. */
    protected final List<RectF[]> mBarBuffers = new ArrayList<>();
    private final RectF mShadowRect = new RectF();

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.BLACK);
        mHighlightPaint.setAlpha(120);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Makes one bar rectangle for every entry of the chart's data. */
    public void initBuffers() {
        mBarBuffers.clear();
        BarData data = mChart.getData();
        if (data == null) {
            return;
        }
        for (BarDataSet set : data.getDataSets()) {
            RectF[] rects = new RectF[set.getEntryCount()];
            for (int i = 0; i < rects.length; i++) {
                rects[i] = new RectF();
            }
            mBarBuffers.add(rects);
        }
    }

    /** Places every bar in the current content rectangle. */
    protected void computeBars() {
        BarData data = mChart.getData();
        if (data == null) {
            mBarBuffers.clear();
            return;
        }
        boolean sizesMatch = mBarBuffers.size() == data.getDataSetCount();
        for (int i = 0; sizesMatch && i < data.getDataSetCount(); i++) {
            sizesMatch = mBarBuffers.get(i).length == data.getDataSetByIndex(i).getEntryCount();
        }
        if (!sizesMatch) {
            initBuffers();
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            List<BarEntry> entries = data.getDataSetByIndex(i).getEntries();
            RectF[] rects = mBarBuffers.get(i);
            for (int j = 0; j < rects.length; j++) {
                BarEntry e = entries.get(j);
                barRect(e.getX(), e.getY() * mAnimator.getPhaseY(), data.getBarWidth(), rects[j]);
            }
        }
    }

    public void drawData(Canvas canvas) {
        computeBars();
        BarData data = mChart.getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            RectF[] rects = mBarBuffers.get(i);
            if (mChart.isDrawBarShadowEnabled()) {
                mShadowPaint.setColor(set.getBarShadowColor());
                for (BarEntry e : set.getEntries()) {
                    shadowRect(e.getX(), data.getBarWidth(), mShadowRect);
                    drawBar(canvas, mShadowRect, mShadowPaint);
                }
            }
            for (int j = 0; j < rects.length; j++) {
                mRenderPaint.setColor(set.getColor(j));
                drawBar(canvas, rects[j], mRenderPaint);
            }
        }
    }

    /** Draws one bar (or bar shadow). */
    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        canvas.drawRect(bar, paint);
    }

    public void drawValues(Canvas canvas) {
        BarData data = mChart.getData();
        // Every set and entry is labelled here, always beyond the bar's end; MPAndroidChart skips
        // sets whose value drawing is off, can put labels inside the bars and skips bars outside
        // the viewport.
        if (data == null || mBarBuffers.size() != data.getDataSetCount()) {
            return;
        }
        float density = mChart.getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize() * density);
            mValuePaint.setTypeface(set.getValueTypeface());
            RectF[] rects = mBarBuffers.get(i);
            for (int j = 0; j < rects.length && j < set.getEntryCount(); j++) {
                float value = set.getEntries().get(j).getY();
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(value) : mChart.formatValue(value);
                drawValue(canvas, text, rects[j], value < 0, 4.5f * density);
            }
        }
    }

    /** A value label centred above the bar (below it for a negative value). */
    protected void drawValue(Canvas canvas, String text, RectF bar, boolean negative, float gap) {
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mValuePaint.getFontMetrics();
        float y = negative ? bar.bottom + gap - fm.ascent : bar.top - gap - fm.descent;
        canvas.drawText(text, bar.centerX(), y, mValuePaint);
    }

    /** Darkens the bar at position x of the data set. */
    public void drawHighlighted(Canvas canvas, int dataSetIndex, float x) {
        // Always black at alpha 120 here; MPAndroidChart sets the highlight paint from the data
        // set's own highlight colour and alpha on each call.
        RectF bar = findRect(dataSetIndex, x);
        if (bar != null) {
            canvas.drawRect(bar, mHighlightPaint);
        }
    }

    /** Where a marker for the bar at x goes (the bar's outer end), or null. */
    public float[] getMarkerPosition(int dataSetIndex, float x) {
        RectF bar = findRect(dataSetIndex, x);
        return bar == null ? null : new float[]{bar.centerX(), bar.top};
    }

    /** The data set index and x of the bar under (px, py), or null. */
    public float[] findBar(float px, float py) {
        BarData data = mChart.getData();
        if (data == null || mBarBuffers.size() != data.getDataSetCount()) {
            return null;
        }
        for (int i = 0; i < mBarBuffers.size(); i++) {
            RectF[] rects = mBarBuffers.get(i);
            for (int j = 0; j < rects.length; j++) {
                if (rects[j].contains(px, py)) {
                    return new float[]{i, data.getDataSetByIndex(i).getEntries().get(j).getX()};
                }
            }
        }
        return null;
    }

    protected RectF findRect(int dataSetIndex, float x) {
        BarData data = mChart.getData();
        if (data == null || dataSetIndex < 0 || dataSetIndex >= mBarBuffers.size()) {
            return null;
        }
        List<BarEntry> entries = data.getDataSetByIndex(dataSetIndex).getEntries();
        RectF[] rects = mBarBuffers.get(dataSetIndex);
        for (int j = 0; j < rects.length && j < entries.size(); j++) {
            if (Math.abs(entries.get(j).getX() - x) < 0.5f) {
                return rects[j];
            }
        }
        return null;
    }

    /** The bar of value y at position x, from the value axis base (0, kept inside the range). */
    protected void barRect(float x, float y, float barWidth, RectF out) {
        float base = Math.max(mChart.getYChartMin(), Math.min(0f, mChart.getYChartMax()));
        out.set(xToPixel(x - barWidth / 2f), valueToPixel(Math.max(y, base)),
                xToPixel(x + barWidth / 2f), valueToPixel(Math.min(y, base)));
    }

    /** The full-height slot behind the bar at x. */
    protected void shadowRect(float x, float barWidth, RectF out) {
        out.set(xToPixel(x - barWidth / 2f), mViewPortHandler.contentTop(),
                xToPixel(x + barWidth / 2f), mViewPortHandler.contentBottom());
    }

    public float xToPixel(float x) {
        float min = mChart.getXChartMin();
        float range = mChart.getXChartMax() - min;
        return mViewPortHandler.contentLeft() + (x - min) / range * mViewPortHandler.contentWidth();
    }

    public float valueToPixel(float y) {
        float min = mChart.getYChartMin();
        float range = mChart.getYChartMax() - min;
        float clamped = Math.max(min, Math.min(mChart.getYChartMax(), y));
        return mViewPortHandler.contentBottom() - (clamped - min) / range * mViewPortHandler.contentHeight();
    }
}
