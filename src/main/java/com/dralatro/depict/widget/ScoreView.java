package com.dralatro.depict.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Shows the tracing score (0-100) as a large number in the middle of the view. */
public class ScoreView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mScore;

    public ScoreView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setFakeBoldText(true);
    }

    public void setScore(int score) {
        mScore = score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Red below 60, orange below 80, green from 80, as the dialog's three levels.
        mPaint.setColor(mScore < 60 ? Color.RED : mScore < 80 ? Color.rgb(255, 152, 0) : Color.rgb(76, 175, 80));
        mPaint.setTextSize(Math.min(getWidth(), getHeight()) / 3f);
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        canvas.drawText(mScore + "分", getWidth() / 2f, y, mPaint);
    }
}
