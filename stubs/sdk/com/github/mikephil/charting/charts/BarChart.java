// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart drawn on the view's canvas: bars (through its renderer), value and position axes
 * with grid lines, value labels, a marker at the highlighted bar and a legend. Offsets and text
 * sizes are in dp.
 */
public class BarChart extends View {
    /**
     * The description is kept only so that its getter works; onDraw never draws it, whereas the
     * library draws an enabled description's text on the chart.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("0.##");
    private BarData mData;
    private BarChartRenderer mRenderer;
    private MarkerImage mMarker;
    private boolean mDrawGridBackground;
    private boolean mDrawBarShadow;
    private boolean mTouchEnabled = true;
    private float mMinOffset = 15f;
    private float mExtraLeftOffset;
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;
    private boolean mHighlighted;
    private int mHighlightDataSet;
    private float mHighlightX;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mRenderer = createRenderer();
    }

    protected BarChartRenderer createRenderer() {
        return new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** Bars lie along the value axis (HorizontalBarChart). */
    protected boolean isHorizontal() {
        return false;
    }

    // ---- data and parts ----

    public void setData(BarData data) {
        mData = data;
        mHighlighted = false;
        mRenderer.initBuffers();
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public BarChartRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(BarChartRenderer renderer) {
        mRenderer = renderer;
        invalidate();
    }

    public MarkerImage getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerImage marker) {
        mMarker = marker;
        invalidate();
    }

    // ---- settings ----

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    /** false: taps do not highlight bars. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Space kept free around the chart, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** false draws in software, which dashed grid lines need. */
    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Highlights the bar at position x of the given data set (the marker is drawn at its end).
     * y is the value-axis point asked for; the bar's own value places the marker.
     */
    public void highlightValue(float x, float y, int dataSetIndex) {
        BarDataSet set = mData != null ? mData.getDataSetByIndex(dataSetIndex) : null;
        mHighlighted = set != null && set.getEntryForX(x) != null;
        mHighlightDataSet = dataSetIndex;
        mHighlightX = x;
        invalidate();
    }

    // ---- ranges ----

    public float getXChartMin() {
        return (mData != null ? mData.getXMin() : 0f) - 0.5f;
    }

    public float getXChartMax() {
        return (mData != null ? mData.getXMax() : 0f) + 0.5f;
    }

    public float getYChartMin() {
        float min = mAxisLeft.getAxisMinimum();
        if (!Float.isNaN(min)) {
            return min;
        }
        return Math.min(0f, mData != null ? mData.getYMin() : 0f);
    }

    public float getYChartMax() {
        float min = getYChartMin();
        float max = mAxisLeft.getAxisMaximum();
        if (Float.isNaN(max)) {
            float dataMax = mData != null ? mData.getYMax() : 0f;
            max = dataMax + (dataMax - min) * 0.1f;
        }
        return max > min ? max : min + 1f;
    }

    /** A value as text when no formatter is set. */
    public String formatValue(float value) {
        return mDefaultFormat.format(value);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas the library's chart draws its no-data
        // text, which by default reads "No chart data available."
        if (mData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float[] valueTicks = ticks(getYChartMin(), getYChartMax(), mAxisLeft.getGranularity());
        float[] positions = positions();
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        computeOffsets(density, valueTicks, positions);
        RectF content = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        drawGridLines(canvas, valueTicks, positions);
        mRenderer.drawData(canvas);
        if (mHighlighted) {
            mRenderer.drawHighlighted(canvas, mHighlightDataSet, mHighlightX);
        }
        drawAxisLines(canvas);
        drawAxisLabels(canvas, density, valueTicks, positions);
        mRenderer.drawValues(canvas);
        if (mHighlighted && mMarker != null) {
            float[] at = mRenderer.getMarkerPosition(mHighlightDataSet, mHighlightX);
            if (at != null) {
                mMarker.draw(canvas, at[0], at[1]);
            }
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, density);
        }
    }

    private void computeOffsets(float density, float[] valueTicks, float[] positions) {
        float gap = 5f * density;
        float left = (mMinOffset + mExtraLeftOffset) * density;
        float top = (mMinOffset + mExtraTopOffset) * density;
        float right = (mMinOffset + mExtraRightOffset) * density;
        float bottom = (mMinOffset + mExtraBottomOffset) * density + legendHeight(density);
        if (isHorizontal()) {
            if (mXAxis.isEnabled()) {
                left += maxLabelWidth(mXAxis, positions, density) + gap;
            }
            if (mAxisLeft.isEnabled()) {
                bottom += labelHeight(mAxisLeft, density) + gap;
            }
            if (mAxisRight.isEnabled()) {
                top += labelHeight(mAxisRight, density) + gap;
            }
        } else {
            if (mXAxis.isEnabled()) {
                bottom += labelHeight(mXAxis, density) + gap;
            }
            if (mAxisLeft.isEnabled()) {
                left += maxLabelWidth(mAxisLeft, valueTicks, density) + gap;
            }
            if (mAxisRight.isEnabled()) {
                right += maxLabelWidth(mAxisRight, valueTicks, density) + gap;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private void drawGridLines(Canvas canvas, float[] valueTicks, float[] positions) {
        RectF c = mViewPortHandler.getContentRect();
        YAxis valueAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (valueAxis.isEnabled() && valueAxis.isDrawGridLinesEnabled()) {
            setLinePaint(valueAxis.getGridColor(), valueAxis);
            for (float v : valueTicks) {
                float p = mRenderer.valueToPixel(v);
                line(canvas, isHorizontal(), p, c);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setLinePaint(mXAxis.getGridColor(), mXAxis);
            for (float x : positions) {
                float p = mRenderer.xToPixel(x);
                line(canvas, !isHorizontal(), p, c);
            }
        }
        mLinePaint.setPathEffect(null);
    }

    /** vertical: a line at horizontal pixel p across the content; else at vertical pixel p. */
    private void line(Canvas canvas, boolean vertical, float p, RectF c) {
        if (vertical) {
            canvas.drawLine(p, c.top, p, c.bottom, mLinePaint);
        } else {
            canvas.drawLine(c.left, p, c.right, p, mLinePaint);
        }
    }

    private void setLinePaint(int color, AxisBase axis) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mLinePaint.setPathEffect(axis != null ? axis.getGridDashPathEffect() : null);
    }

    private void drawAxisLines(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        boolean h = isHorizontal();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            setLinePaint(mXAxis.getAxisLineColor(), null);
            line(canvas, h, h ? c.left : c.bottom, c);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            setLinePaint(mAxisLeft.getAxisLineColor(), null);
            line(canvas, !h, h ? c.bottom : c.left, c);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            setLinePaint(mAxisRight.getAxisLineColor(), null);
            line(canvas, !h, h ? c.top : c.right, c);
        }
    }

    private void drawAxisLabels(Canvas canvas, float density, float[] valueTicks, float[] positions) {
        RectF c = mViewPortHandler.getContentRect();
        float gap = 5f * density;
        boolean h = isHorizontal();
        // Position labels are always drawn below the content, or to its left when the chart is
        // horizontal. In the library, the x axis position is a setting whose default is the top.
        if (mXAxis.isEnabled()) {
            setLabelPaint(mXAxis, density);
            for (float x : positions) {
                String text = label(mXAxis, x);
                float p = mRenderer.xToPixel(x);
                if (h) {
                    drawText(canvas, text, c.left - gap, p, Paint.Align.RIGHT, 0);
                } else {
                    drawText(canvas, text, p, c.bottom + gap, Paint.Align.CENTER, 1);
                }
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (int i = 0; i < axes.length; i++) {
            YAxis axis = axes[i];
            if (!axis.isEnabled()) {
                continue;
            }
            setLabelPaint(axis, density);
            boolean isLeft = i == 0;
            for (float v : valueTicks) {
                String text = label(axis, v);
                float p = mRenderer.valueToPixel(v);
                if (h) {
                    drawText(canvas, text, p, isLeft ? c.bottom + gap : c.top - gap, Paint.Align.CENTER, isLeft ? 1 : -1);
                } else {
                    drawText(canvas, text, isLeft ? c.left - gap : c.right + gap, p,
                            isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT, 0);
                }
            }
        }
    }

    /** vAnchor: 1 text below y, -1 above y, 0 centred on y. */
    private void drawText(Canvas canvas, String text, float x, float y, Paint.Align align, int vAnchor) {
        mLabelPaint.setTextAlign(align);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float baseline = vAnchor > 0 ? y - fm.ascent : vAnchor < 0 ? y - fm.descent : y - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, x, baseline, mLabelPaint);
    }

    private void drawLegend(Canvas canvas, float density) {
        List<BarDataSet> labelled = labelledDataSets();
        if (labelled.isEmpty()) {
            return;
        }
        float form = 8f * density;
        mLabelPaint.setTextSize(10f * density);
        mLabelPaint.setColor(Color.BLACK);
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float x = mMinOffset * density;
        float centerY = getHeight() - mMinOffset * density / 2f - legendHeight(density) / 2f;
        Paint square = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (BarDataSet set : labelled) {
            square.setColor(set.getColor(0));
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, square);
            x += form + 3f * density;
            canvas.drawText(set.getLabel(), x, centerY - (fm.ascent + fm.descent) / 2f, mLabelPaint);
            x += mLabelPaint.measureText(set.getLabel()) + 10f * density;
        }
    }

    private float legendHeight(float density) {
        if (!mLegend.isEnabled() || labelledDataSets().isEmpty()) {
            return 0f;
        }
        mLabelPaint.setTextSize(10f * density);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return Math.max(8f * density, fm.descent - fm.ascent) + 5f * density;
    }

    private List<BarDataSet> labelledDataSets() {
        List<BarDataSet> sets = new ArrayList<>();
        if (mData != null) {
            for (BarDataSet set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    private void setLabelPaint(AxisBase axis, float density) {
        mLabelPaint.setTextSize(axis.getTextSize() * density);
        mLabelPaint.setColor(axis.getTextColor());
    }

    private float labelHeight(AxisBase axis, float density) {
        setLabelPaint(axis, density);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(AxisBase axis, float[] values, float density) {
        setLabelPaint(axis, density);
        float max = 0f;
        for (float v : values) {
            max = Math.max(max, mLabelPaint.measureText(label(axis, v)));
        }
        return max;
    }

    private String label(AxisBase axis, float value) {
        ValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value) : formatValue(value);
    }

    /** Value-axis ticks from min to max, granularity apart (or a round step giving about 5). */
    private static float[] ticks(float min, float max, float granularity) {
        // Here a positive granularity is the exact tick step. In the library, granularity is only
        // a lower bound on the interval, which is otherwise derived from the axis label count.
        float step = granularity > 0 ? granularity : niceStep((max - min) / 5f);
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-3 && values.size() < 100; v += step) {
            values.add((float) v);
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    private static float niceStep(float raw) {
        if (!(raw > 0)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    /** Bar positions that get a label: whole numbers across the data, granularity apart. */
    private float[] positions() {
        // Every whole position from the data's minimum to its maximum gets a label, granularity
        // apart. The library instead spaces x labels from the axis label count.
        int step = Math.max(1, Math.round(mXAxis.getGranularity()));
        int from = (int) Math.ceil(mData.getXMin());
        int to = (int) Math.floor(mData.getXMax());
        List<Float> values = new ArrayList<>();
        for (int x = from; x <= to && values.size() < 1000; x += step) {
            values.add((float) x);
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Only a lifted finger is handled, as a tap that highlights a bar or clears the highlight;
        // there is no drag, pinch or double-tap zoom as the library has by default. Tapping an
        // already highlighted bar keeps it highlighted here, whereas the library's tap on the
        // highlighted value clears it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float[] bar = mRenderer.findBar(event.getX(), event.getY());
            if (bar != null) {
                highlightValue(bar[1], 0f, (int) bar[0]);
            } else {
                mHighlighted = false;
                invalidate();
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
