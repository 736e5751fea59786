/*
 * Draws a verification text centred over randomly placed interference circles. setVerificationText
 * and setInterferenceCirclesCount both call makeCircles to roll new positions, radii and colours,
 * then invalidate. onDraw only reads the stored values, so redraws between those setters,
 * including after setTextSkewX, show the same circles. Circle geometry is kept as fractions of the
 * view size, so a resize scales the picture instead of re-rolling it.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Random;

/**
 * 图形验证码: draws the verification text, skewed, over a number of random interference
 * circles. The circles are drawn anew for each text.
 */
public class VerificationCodeView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    private String verificationText = "";
    private int interferenceCirclesCount = 0;
    /**
     * Each circle as {x, y, radius}, fractions of the view size, with its color in circleColors.
     */
    private float[][] circles = new float[0][];
    /**
     * Same length as circles. makeCircles replaces both arrays together, which onDraw relies on
     * when it indexes both by i.
     */
    private int[] circleColors = new int[0];

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    public String getVerificationText() {
        return verificationText;
    }

    public void setVerificationText(String verificationText) {
        this.verificationText = verificationText == null ? "" : verificationText;
        makeCircles();
        invalidate();
    }

    public void setInterferenceCirclesCount(int count) {
        // A negative count is clamped to 0, so makeCircles builds empty arrays instead of failing
        // on a negative array size.
        this.interferenceCirclesCount = Math.max(count, 0);
        makeCircles();
        invalidate();
    }

    public void setTextSkewX(float skewX) {
        textPaint.setTextSkewX(skewX);
        invalidate();
    }

    private void makeCircles() {
        circles = new float[interferenceCirclesCount][];
        circleColors = new int[interferenceCirclesCount];
        for (int i = 0; i < interferenceCirclesCount; i++) {
            // Each channel is drawn from 0..199, so no circle colour reaches full brightness in
            // any channel.
            circleColors[i] = Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
            // Centre x and y are fractions 0..1 of width and height, and the radius is 0.05..0.25
            // of the shorter side; for example, radius 0.15 on a 200x80 view gives 12 px.
            circles[i] = new float[]{random.nextFloat(), random.nextFloat(), 0.05f + random.nextFloat() * 0.2f};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before the first layout the size is 0 and there is nothing to scale against, so drawing
        // is skipped.
        if (width == 0 || height == 0) {
            return;
        }
        float size = Math.min(width, height);
        // The stroke scales with the shorter side but is at least 1 px; an 80 px-high view gives
        // 80/40 = 2 px.
        circlePaint.setStrokeWidth(Math.max(1f, size / 40f));
        for (int i = 0; i < circles.length; i++) {
            circlePaint.setColor(circleColors[i]);
            canvas.drawCircle(circles[i][0] * width, circles[i][1] * height, circles[i][2] * size, circlePaint);
        }
        // The text fills most of the height and fits the width.
        float textSize = height * 0.7f;
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(verificationText);
        // Text width grows linearly with size. Height 80 gives size 56; if the text then measures
        // 300 on a 200-wide view, 300 > 180, so the size becomes 56*180/300 = 33.6.
        if (textWidth > width * 0.9f) {
            textPaint.setTextSize(textSize * width * 0.9f / textWidth);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent is positive, so subtracting their mean from the middle
        // puts the glyph box's centre on the view's vertical centre.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(verificationText, width / 2f, baseline, textPaint);
    }
}
