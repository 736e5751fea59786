// Stand-in for the jlatexmath Android port (not the vendor's code), written from the app's calls; it hands on to ru.noties:jlatexmath-android.
package org.scilab.forge.jlatexmath.core;

/** Blank space around a TeXIcon, in pixels. */
public class Insets {
    public int top;
    public int left;
    public int bottom;
    public int right;

    public Insets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
