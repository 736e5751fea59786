// Stand-in for the jlatexmath Android port (not the vendor's code), written from the app's calls; it hands on to ru.noties:jlatexmath-android.
package org.scilab.forge.jlatexmath.core;

import android.content.Context;
import android.graphics.Paint;

import ru.noties.jlatexmath.JLatexMathAndroid;

/** Set-up of the formula renderer (its fonts come from the served library's assets). */
public final class AjLatexMath {
    private AjLatexMath() {
    }

    public static void init(Context context) {
        JLatexMathAndroid.init(context);
    }

    /**
     * The distance from one text line's baseline to the next for text of the given size, in the
     * same unit as size (the platform font's ascent + descent + leading).
     */
    public static float getLeading(float size) {
        Paint paint = new Paint();
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent + metrics.leading;
    }
}
