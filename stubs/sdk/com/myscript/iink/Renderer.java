// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws the editor's ink. The view shows the model from (offsetX, offsetY) at the given scale:
 * view = (model - offset) * scale.
 */
public class Renderer {
    private final Editor mEditor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mOffsetX;
    private float mOffsetY;
    private float mScale = 1f;

    Renderer(Editor editor) {
        mEditor = editor;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setViewOffset(float x, float y) {
        synchronized (this) {
            mOffsetX = x;
            mOffsetY = y;
        }
        mEditor.contentChanged();
    }

    public void setViewScale(float scale) {
        synchronized (this) {
            mScale = scale;
        }
        mEditor.contentChanged();
    }

    synchronized float toModelX(float viewX) {
        return viewX / mScale + mOffsetX;
    }

    synchronized float toModelY(float viewY) {
        return viewY / mScale + mOffsetY;
    }

    /** Draws every stroke of the part, the one being written included. pxPerMm: display density. */
    public void drawModel(Canvas canvas, float pxPerMm) {
        ContentPart part = mEditor.getPart();
        if (part == null) {
            return;
        }
        synchronized (part) {
            for (ContentPart.Stroke stroke : part.mStrokes) {
                drawStroke(canvas, stroke, pxPerMm);
            }
        }
    }

    private synchronized void drawStroke(Canvas canvas, ContentPart.Stroke stroke, float pxPerMm) {
        if (stroke.size() == 0) {
            return;
        }
        mPaint.setColor(stroke.color);
        mPaint.setStrokeWidth(stroke.widthMm * pxPerMm * mScale);
        mPath.reset();
        mPath.moveTo((stroke.x(0) - mOffsetX) * mScale, (stroke.y(0) - mOffsetY) * mScale);
        for (int i = 1; i < stroke.size(); i++) {
            mPath.lineTo((stroke.x(i) - mOffsetX) * mScale, (stroke.y(i) - mOffsetY) * mScale);
        }
        if (stroke.size() == 1) {
            // a tap: a dot
            mPath.lineTo((stroke.x(0) - mOffsetX) * mScale + 0.1f, (stroke.y(0) - mOffsetY) * mScale);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
