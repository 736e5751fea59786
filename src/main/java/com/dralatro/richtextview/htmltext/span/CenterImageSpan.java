/*
 * Draws an inline image centred on its text line: getSize stretches the line's metrics so a tall
 * image fits, and draw shifts the canvas so the image's middle meets the text's middle.
 */
package com.dralatro.richtextview.htmltext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn centred on the text line (formulas and inline pictures). canDelete marks an
 * image the user put in and may remove.
 */
public class CenterImageSpan extends ImageSpan {

    private final boolean canDelete;

    public CenterImageSpan(Drawable drawable, boolean canDelete) {
        super(drawable);
        this.canDelete = canDelete;
    }

    public boolean getCanDelete() {
        return canDelete;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        // Example: ascent -20 and descent 5 give centerY -8; a 40-pixel image needs -28 to 12, so
        // the line grows to those bounds, while a shorter image keeps the font's own.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.top = fm.ascent;
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // With ascent -20, descent 5 and a 40-pixel image, transY is y-27, so the image spans y-27
        // to y+13 around the text's middle near y-7.
        int transY = y + (fm.descent + fm.ascent) / 2 - (d.getBounds().bottom - d.getBounds().top) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
