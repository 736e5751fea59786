/*
 * Collects finger strokes as one flat list of points and draws them as red polylines. Each touch
 * event adds its position, and lifting the finger also appends a (-1, -1) marker. This keeps
 * strokes separable inside the single list that getPoints hands to the recogniser.
 */
package com.dralatro.wanimation.wordrecognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WordTestView extends View {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Exposed as is through getPoints; reset clears this same list.
     */
    private List<Point> mPoints = new ArrayList<Point>();

    public WordTestView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        //渲染
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
    }

    public WordTestView(Context context){
        this(context, null);
    }

    public WordTestView(Context context, AttributeSet attrs){
        this(context, attrs, -1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        // True at the start and after each marker, so the next real point begins a new subpath
        // with moveTo instead of joining the previous stroke.
        Boolean mark = true;
        for (int i = 0; i < mPoints.size(); i++) {
            if (mPoints.get(i).x == -1 && mPoints.get(i).y == -1) {
                mark = true;
            } else if (mark) {
                mark = false;
                path.moveTo(mPoints.get(i).x, mPoints.get(i).y);
            } else {
                path.lineTo(mPoints.get(i).x, mPoints.get(i).y);
            }
        }
        canvas.drawPath(path, paint);
    }

    public List<Point> getPoints() {
        return mPoints;
    }

    public void reset() {
        mPoints.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPoints.add(new Point((int)event.getX(), (int)event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                mPoints.add(new Point((int)event.getX(), (int)event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                mPoints.add(new Point((int)event.getX(), (int)event.getY()));
                // Stroke-end marker; WriteRecogniser's coordinate halving leaves it as (-1, -1).
                mPoints.add(new Point(-1, -1));
                break;
            default:
                break;
        }
        postInvalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }
}
