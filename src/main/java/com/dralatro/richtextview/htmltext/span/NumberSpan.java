/*
 * Builds the item's label once, reserves its measured width as the leading margin of every line of
 * the item, and paints the label only on the item's first line.
 */
package com.dralatro.richtextview.htmltext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

/**
 * Number of an ordered-list item ("3. "), drawn in the leading margin of the item's first line.
 */
public class NumberSpan implements LeadingMarginSpan {

    private final String mNumber;
    private final int mTextWidth;

    public NumberSpan(TextPaint textPaint, int number) {
        mNumber = number + ". ";
        mTextWidth = (int) textPaint.measureText(mNumber);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return mTextWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout l) {
        // Only the line where this span begins gets the label, so wrapped lines of the item keep
        // the indent blank.
        if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            c.drawText(mNumber, x, baseline, p);
        }
    }
}
