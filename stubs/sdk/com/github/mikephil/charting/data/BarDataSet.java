// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A series of bars with their colours and value-label style. */
public class BarDataSet {
    private final List<BarEntry> mEntries;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private boolean mDrawIcons = true;
    private int mValueTextColor = Color.BLACK;
    /**
     * Kept and returned in dp, 10 by default; MPAndroidChart's setter converts to px, its getter
     * returns px, and its default is 17 dp.
     */
    private float mValueTextSizeDp = 10f;
    private Typeface mValueTypeface;
    private ValueFormatter mValueFormatter;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<>();
        mLabel = label;
    }

    public List<BarEntry> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public String getLabel() {
        return mLabel;
    }

    /** Colours used bar by bar, repeating when there are more bars than colours. */
    public void setColors(int... colors) {
        // A null or empty array is ignored here, keeping the old colours; MPAndroidChart's
        // setColors replaces the colour list without this check.
        if (colors != null && colors.length > 0) {
            mColors = colors.clone();
        }
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }

    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    /** Entry icons: the entries here carry none. */
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Size of the value labels, in dp. */
    public void setValueTextSize(float sizeDp) {
        mValueTextSizeDp = sizeDp;
    }

    public float getValueTextSize() {
        return mValueTextSizeDp;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /**
     * Recomputed on each call, 0 for an empty set; MPAndroidChart caches these extremes when the
     * set is built or recalculated.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : mEntries) {
            min = Math.min(min, e.getY());
        }
        return mEntries.isEmpty() ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : mEntries) {
            max = Math.max(max, e.getY());
        }
        return mEntries.isEmpty() ? 0f : max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : mEntries) {
            min = Math.min(min, e.getX());
        }
        return mEntries.isEmpty() ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : mEntries) {
            max = Math.max(max, e.getX());
        }
        return mEntries.isEmpty() ? 0f : max;
    }

    /** The entry at position x, or null. */
    public BarEntry getEntryForX(float x) {
        for (BarEntry e : mEntries) {
            if (Math.abs(e.getX() - x) < 0.5f) {
                return e;
            }
        }
        return null;
    }
}
