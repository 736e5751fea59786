// Stand-in for MPAndroidChart (not the vendor's code), written from the app's calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A picture drawn at the highlighted bar, moved by an offset (px). */
public class MarkerImage {
    private final Drawable mDrawable;
    private float mOffsetX;
    private float mOffsetY;

    public MarkerImage(Context context, int drawableResourceId) {
        mDrawable = context.getDrawable(drawableResourceId);
    }

    public void setOffset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    /** Draws the picture at (posX, posY) plus the offset, at its own size. */
    public void draw(Canvas canvas, float posX, float posY) {
        if (mDrawable == null) {
            return;
        }
        int left = Math.round(posX + mOffsetX);
        int top = Math.round(posY + mOffsetY);
        mDrawable.setBounds(left, top, left + mDrawable.getIntrinsicWidth(), top + mDrawable.getIntrinsicHeight());
        mDrawable.draw(canvas);
    }
}
