/*
 * A TextView that can also paint a bitmap centred over its own drawn text, and that shrinks to 95%
 * of its size while pressed.
 */
package com.dralatro.phoneticlearning.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class PinyinLetter extends TextView {

    private Bitmap bmp;

    public PinyinLetter(Context context) {
        super(context);
    }

    public PinyinLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLetter(Bitmap bmp){
        this.bmp = bmp;
        // Requests a redraw so that onDraw paints the new bitmap. A null bitmap makes onDraw draw
        // only the text.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bmp == null) {
            return;
        }
        // These are the offsets that centre the bitmap. For example, a view 100 wide with a bitmap
        // 60 wide gives 20. A bitmap larger than the view gives a negative offset, which is
        // clamped to 0 so the bitmap starts at the top-left edge.
        int w = (getWidth() - bmp.getWidth()) / 2;
        int h = (getHeight() - bmp.getHeight()) / 2;
        w = w < 0 ? 0 : w;
        h = h < 0 ? 0 : h;
        canvas.drawBitmap(bmp, w, h, null);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setScaleX(pressed ? 0.95f : 1.0f);
        setScaleY(pressed ? 0.95f : 1.0f);
    }
}
