// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.components;

/** The chart's description corner (no text is given to it, so it draws nothing). */
public class Description extends ComponentBase {
}
