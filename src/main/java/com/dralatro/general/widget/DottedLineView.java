/*
 * Draws a dashed line across the middle of the view, with its colour, stroke width, dash length,
 * minimum gap and orientation read from XML attributes and falling back to dp defaults. Each draw
 * counts how many dashes fit in the padded length, then widens the gaps so that, with two or more
 * dashes, the first dash starts at one padded edge and the last dash ends at the other.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralatro.general.R;

/**
 * 虚线: dashes of strokeLength along the view's width (horizontal) or height (vertical). The gaps
 * are spread evenly so the line starts and ends with a dash, and no gap is shorter than minGap.
 */
public class DottedLineView extends View {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int orientation;
    private float strokeLength;
    private float minGap;

    public DottedLineView(Context context) {
        this(context, null);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DottedLineView, defStyleAttr, 0);
        int color = typedArray.getColor(R.styleable.DottedLineView_color, Color.parseColor("#DDDDDD"));
        float strokeWidth = typedArray.getDimension(R.styleable.DottedLineView_strokeWidth, dp(1));
        strokeLength = typedArray.getDimension(R.styleable.DottedLineView_strokeLength, dp(4));
        minGap = typedArray.getDimension(R.styleable.DottedLineView_minGap, dp(3));
        orientation = typedArray.getInt(R.styleable.DottedLineView_orientation, HORIZONTAL);
        typedArray.recycle();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Converts dp to pixels for this display; here it is used only for the attribute defaults.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean horizontal = orientation == HORIZONTAL;
        float start = horizontal ? getPaddingLeft() : getPaddingTop();
        float length = horizontal ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // A view with no room left after padding, or with a non-positive dash length, draws
        // nothing.
        if (length <= 0 || strokeLength <= 0) {
            return;
        }
        // The most dashes that fit with at least minGap between them; the spare room widens the gaps.
        int count = (int) ((length + minGap) / (strokeLength + minGap));
        // A length shorter than one dash still gets a single dash, which the next line trims to
        // that length. For example, 2px with a 4px dash draws one 2px stroke.
        if (count < 1) {
            count = 1;
        }
        float dash = Math.min(strokeLength, length);
        // Example: length 100, dash 4 and minGap 3 give count 103 / 7 = 14 dashes using 56px. The
        // 13 gaps then share 44px, about 3.38px each, so the last dash ends at 100.
        float gap = count > 1 ? (length - count * dash) / (count - 1) : 0;
        // The line runs through the middle of the padded cross axis.
        float center = horizontal
                ? getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                : getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < count; i++) {
            float from = start + i * (dash + gap);
            if (horizontal) {
                canvas.drawLine(from, center, from + dash, center, paint);
            } else {
                canvas.drawLine(center, from, center, from + dash, paint);
            }
        }
    }
}
