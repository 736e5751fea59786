/*
 * Centres an image span on its text line in two steps. getSize rewrites the line's font metrics so
 * they span the drawable's height around the font's vertical middle. draw then places the drawable
 * halfway between the line's top and bottom.
 */
package com.dralatro.gleaner.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Image span drawn centred on the text line instead of on its baseline. */
public class ImageVerticalCenterSpan extends ImageSpan {

	public ImageVerticalCenterSpan(Drawable drawable, String source) {
		super(drawable, source);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Rect rect = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			// The font's middle becomes the middle of the reported metrics. With ascent -30 and
			// descent 10 the centre is -10, so a 40 px drawable reports ascent -30 and descent 10.
			int fontHeight = pfm.descent - pfm.ascent;
			int drawableHeight = rect.bottom - rect.top;
			int centerY = pfm.ascent + fontHeight / 2;
			fm.ascent = centerY - drawableHeight / 2;
			fm.top = fm.ascent;
			fm.descent = centerY + drawableHeight / 2;
			fm.bottom = fm.descent;
		}
		// The span width is the bounds' right edge, which equals the drawable width only when the
		// bounds start at 0.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
					 int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		// The offset is half the spare space plus top; top 0, bottom 60 and a drawable bottom of
		// 40 give y = 10.
		int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
