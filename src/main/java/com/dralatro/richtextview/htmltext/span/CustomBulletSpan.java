/*
 * Draws a filled circular bullet in the leading margin of the line where the span begins, using
 * its own gap, radius and optional color instead of the platform bullet drawing. The paint's style
 * and color are changed only around the circle and then restored, so the text drawn afterwards is
 * unaffected.
 */
package com.dralatro.richtextview.htmltext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

public class CustomBulletSpan extends BulletSpan {

    private static final int DEFAULT_BULLET_RADIUS = 3;
    private static final int DEFAULT_GAP_WIDTH = 6;

    private final int gapWidth;
    private final int bulletRadius;
    private final int color;

    public CustomBulletSpan(int gapWidth, int color, int bulletRadius) {
        super(gapWidth, color);
        this.gapWidth = gapWidth;
        this.bulletRadius = bulletRadius;
        this.color = color;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x,
                                  int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start,
                                  int end, boolean first, Layout layout) {
        // Only the line on which the span starts gets a bullet, so wrapped lines of the same item
        // are drawn without one.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style oldStyle = paint.getStyle();
            int pColor = 0;
            // A color of 0 keeps the paint's current color; otherwise that color is saved so it
            // can be restored after the bullet.
            if (this.color != 0) {
                pColor = paint.getColor();
                paint.setColor(this.color);
            }
            paint.setStyle(Paint.Style.FILL);
            paintBullet(canvas, paint, x, dir, top, bottom);
            if (this.color != 0) {
                paint.setColor(pColor);
            }
            paint.setStyle(oldStyle);
        }
    }

    private void paintBullet(Canvas canvas, Paint paint, int x, int dir, int top, int bottom) {
        // The circle is centred inside the gap, e.g. x 0, dir 1, gap 6, radius 3 gives centre 3,
        // so the circle spans 0 to 6; vertically it sits midway between top and bottom.
        canvas.drawCircle(x + dir * (this.gapWidth - this.bulletRadius),
                (top + bottom) / 2.0F, this.bulletRadius, paint);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The margin is the gap plus the bullet's diameter, e.g. 6 + 2 * 3 = 12, and it is the
        // same for first and later lines so wrapped text lines up.
        return this.gapWidth + 2 * this.bulletRadius;
    }
}
