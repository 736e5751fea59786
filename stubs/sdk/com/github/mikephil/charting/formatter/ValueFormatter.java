// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.formatter;

/** Turns a value (a bar's value, or an axis position) into its label. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
