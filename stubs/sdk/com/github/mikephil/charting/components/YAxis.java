// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.components;

/** The axis of bar values. */
public class YAxis extends AxisBase {
}
