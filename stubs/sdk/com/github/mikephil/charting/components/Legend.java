// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.components;

/** The legend under the chart: one colour square and label per labelled data set. */
public class Legend extends ComponentBase {
}
