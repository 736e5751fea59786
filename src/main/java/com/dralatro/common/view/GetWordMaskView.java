/*
 * A touch overlay that highlights word rectangles while the user drags and then hands the picked
 * word to a callback. On each touch step it sends the press point and the current point to the
 * attached Ftm2ExplainWebView's getWordsRegion, stores the rectangles, and repaints; onDraw fills
 * them in translucent blue. On release it reads getWordsContent, records the time, and passes the
 * trimmed word to GetWordCallback.jump. For one second after that, move and up events only clear
 * the highlight. Both the web view and the callback are optional.
 */
package com.dralatro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dralatro.common.external.GetWordCallback;

import java.util.List;

public class GetWordMaskView extends View {

    private Paint mPaint;
    private Point mStartPoint;
    private Point mEndPoint;
    /**
     * Rectangles that onDraw paints; null means nothing is highlighted. Touch steps, drawRects and
     * clearRect replace it.
     */
    private List<Rect> mRectsToDraw;
    private Ftm2ExplainWebView mFtm2ExpalinWebView;
    private GetWordCallback mGetWordCallback;
    private static final String TAG = "GetWordMaskView";

    /**
     * Time the last word was handed over. It starts at 0, so the one-second guard never blocks the
     * first gesture.
     */
    private long LastGetWordTime;

    public GetWordMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GetWordMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GetWordMaskView(Context context) {
        super(context);
        init();
    }

    public void setGetWordCallback(GetWordCallback callback) {
        this.mGetWordCallback = callback;
    }

    private void init() {
        mPaint = new Paint();
        // ARGB with alpha 0x50 over pure blue, so the highlight is translucent and the text below
        // stays visible.
        mPaint.setColor(0x500000ff);
        mStartPoint = new Point();
        mEndPoint = new Point();
        mRectsToDraw = null;
    }

    public void setFtm2ExplainWebView(Ftm2ExplainWebView webView) {
        mFtm2ExpalinWebView = webView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Start and end are both set to the touch point, so the first region query covers just
        // that spot. The view repaints only if rectangles came back.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(TAG, "RawX===" + event.getRawX() + "RawY==" + event.getRawY());
            Log.i(TAG, "getX===" + event.getX() + "getY==" + event.getY());
            mStartPoint.x = (int) event.getX();
            mStartPoint.y = (int) event.getY();
            mRectsToDraw = null;
            mEndPoint.x = (int) event.getX();
            mEndPoint.y = (int) event.getY();
            if (mFtm2ExpalinWebView != null) {
                mRectsToDraw = mFtm2ExpalinWebView.getWordsRegion(mStartPoint, mEndPoint);
            }
            if (mRectsToDraw != null) {
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // ignore gestures within a second after a word was fetched
            if (System.currentTimeMillis() - LastGetWordTime < 1000) {
                mRectsToDraw = null;
                invalidate();
                return true;
            }
            // Only the end point follows the finger while the start stays at the press position,
            // so each region spans from press to current point.
            mEndPoint.x = (int) event.getX();
            mEndPoint.y = (int) event.getY();
            if (mFtm2ExpalinWebView != null) {
                mRectsToDraw = mFtm2ExpalinWebView.getWordsRegion(mStartPoint, mEndPoint);
                invalidate();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // ignore gestures within a second after a word was fetched
            if (System.currentTimeMillis() - LastGetWordTime < 1000) {
                mRectsToDraw = null;
                invalidate();
                return true;
            }
            mEndPoint.x = (int) event.getX();
            mEndPoint.y = (int) event.getY();
            Log.i(TAG, "up x=" + mStartPoint.x + "; y=" + mStartPoint.y);
            // The region is requested with the final points just before the word is read. A null
            // word skips both the timestamp and the callback.
            if (mFtm2ExpalinWebView != null) {
                mRectsToDraw = mFtm2ExpalinWebView.getWordsRegion(mStartPoint, mEndPoint);
                String word = mFtm2ExpalinWebView.getWordsContent();
                if (word != null) {
                    LastGetWordTime = System.currentTimeMillis();
                    if (mGetWordCallback != null) {
                        mGetWordCallback.jump(word.trim());
                    }
                }
            }
            // The highlight is dropped here, but the repaint is posted 500 ms later, so the last
            // rectangles can stay visible for about half a second.
            mRectsToDraw = null;
            this.postDelayed(new Runnable() {

                @Override
                public void run() {
                    invalidate();
                }
            }, 500);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            clearRect();
        }

        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture's
        // events coming to this view.
        return true;
    }

    public void clearRect() {
        mRectsToDraw = null;
        invalidate();
    }

    public void drawRects(List<Rect> rectList) {
        mRectsToDraw = rectList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null entries in the list are skipped, and an empty list draws nothing.
        if (mRectsToDraw != null && mRectsToDraw.size() > 0) {
            for (int i = 0; i < mRectsToDraw.size(); i++) {
                if (mRectsToDraw.get(i) != null) {
                    Log.i(TAG,
                            "mRectsToDraw  top==" + mRectsToDraw.get(i).top + ";"
                                    + mRectsToDraw.get(i).bottom);
                    canvas.drawRect(mRectsToDraw.get(i), mPaint);
                }
            }
        }
    }
}
