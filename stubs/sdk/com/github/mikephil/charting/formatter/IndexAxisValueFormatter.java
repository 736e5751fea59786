// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

/** Labels axis position i with the i-th string (positions are rounded; others get ""). */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] mValues;

    public IndexAxisValueFormatter(String[] values) {
        mValues = values != null ? values.clone() : new String[0];
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = values != null ? values.toArray(new String[0]) : new String[0];
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < mValues.length ? mValues[index] : "";
    }
}
