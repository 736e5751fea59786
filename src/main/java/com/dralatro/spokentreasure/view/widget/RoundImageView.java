/*
 * Draws the view's bitmap drawable cropped to fill the whole view with rounded corners. onDraw
 * passes the drawable's bitmap and a 20dp radius to fillet. fillet paints an opaque mask of the
 * chosen corner shape onto a transparent bitmap the size of the view. It then scales the source,
 * keeping its aspect ratio, until it covers the view, and paints it centred through an SRC_IN
 * transfer mode so only pixels under the mask survive. onDraw draws the result onto the view's
 * canvas with anti-aliasing and bitmap filtering.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    private Paint paint;
    /**
     * Corner selectors for fillet's type argument, compared only by equality; any value other than
     * TOP, LEFT, RIGHT or BOTTOM rounds all four corners.
     */
    public static final int TOP = 547120;
    public static final int LEFT = 647120;
    public static final int RIGHT = 747120;
    public static final int BOTTOM = 847120;
    public static final int ALL = 347120;

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取图片Drawable
        Drawable drawable = getDrawable();

        // Without a drawable the normal ImageView drawing runs; with one, the custom path below
        // replaces it entirely.
        if (null != drawable) {
            //获取圆角Bitmap
            Bitmap bitmap = fillet(RoundImageView.ALL,
                    ((BitmapDrawable) drawable).getBitmap(), dp2px(20));

            //获取Bitmap宽高
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            //目标区域为整个控件
            Rect rect2 = new Rect(0, 0, this.getWidth(), this.getHeight());

            // Clears any state left from an earlier draw so the bitmap is drawn with a default
            // paint; smoothing comes from the draw filter set next.
            paint.reset();

            //抗锯齿
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // fillet normally returns a bitmap exactly the view's size, so source and destination
            // match pixel for pixel; if it returned the original or the scaled bitmap instead,
            // this call stretches that bitmap to the view bounds.
            canvas.drawBitmap(bitmap, rect, rect2, paint);
        }else {
            super.onDraw(canvas);
        }
    }

    /**
     * Converts density-independent pixels to whole pixels by truncation: at density 2.0, 20dp
     * gives 40px, and at 1.5, 7dp gives 10.5, cut to 10.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * 创建圆角过渡图
     *
     * @param type 圆角位置
     * @param bmp 原图
     * @param roundPx 圆角半径
     * @return bitmap
     */
    public Bitmap fillet(int type, Bitmap bmp, int roundPx) {
        int newWidth;
        int newHeight;
        Bitmap output;
        Canvas canvas;
        Paint paint;
        Bitmap resizeBmp;
        try {
            int bitmapWidth = bmp.getWidth();
            int bitmapHeight = bmp.getHeight();
            // Output size is the view's size, not the bitmap's; if the view is 0 wide or high,
            // createBitmap throws and the catch returns the untouched source bitmap.
            newWidth = this.getWidth();
            newHeight = this.getHeight();

            output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
            // Starts fully transparent so everything outside the mask stays see-through after
            // SRC_IN.
            canvas.drawARGB(0, 0, 0, 0);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xff000000);
            if (TOP == type) {
                clipTop(canvas, paint, roundPx, newWidth, newHeight);
            } else if (LEFT == type) {
                clipLeft(canvas, paint, roundPx, newWidth, newHeight);
            } else if (RIGHT == type) {
                clipRight(canvas, paint, roundPx, newWidth, newHeight);
            } else if (BOTTOM == type) {
                clipBottom(canvas, paint, roundPx, newWidth, newHeight);
            } else {
                clipAll(canvas, paint, roundPx, newWidth, newHeight);
            }

            // Set only after the mask is drawn: from here this paint keeps source pixels only
            // where the mask already has alpha, cutting the image to the rounded shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            float sX = 1;
            float sY = 1;
            if (bitmapWidth != newWidth || bitmapHeight != newHeight) {
                sX = newWidth * 1.0f / bitmapWidth;
                sY = newHeight * 1.0f / bitmapHeight;
                // Takes the larger factor so the image covers the view on both axes. Example: a
                // 200x100 bitmap in a 400x400 view gives sX 2 and sY 4, so both axes scale by 4 to
                // 800x400.
                sX = sX > sY ? sX : sY;
            }

            Matrix matrix = new Matrix();
            matrix.postScale(sX, sX); // 长和宽等比放大缩小
            resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } catch (Exception e) {
            return bmp;
        }
        try {
            // Centres the scaled image, with negative offsets when it overflows: 800x400 in
            // 400x400 gives x -200 and y 0, so 200 pixels on each side fall outside the output.
            int x = (newWidth - resizeBmp.getWidth()) / 2;
            int y = (newHeight - resizeBmp.getHeight()) / 2;
            canvas.drawBitmap(resizeBmp, new Rect(0, 0, resizeBmp.getWidth(), resizeBmp.getHeight()), new Rect(x, y, x + resizeBmp.getWidth(), y + resizeBmp.getHeight()), paint);
            return output;
        } catch (Exception e) {
            return resizeBmp;
        }
    }

    /**
     * Rounds only the left corners: a plain rectangle covers from offset to the right edge, and a
     * round rect twice offset wide covers the left strip. With offset 40 and width 400 the block
     * spans 40 to 400 and the round rect 0 to 80 at radius 40, overlapping so no gap appears. The
     * right, top and bottom variants mirror this on their own side.
     */
    private static void clipLeft(final Canvas canvas, final Paint paint, int offset, int width, int height) {
        final Rect block = new Rect(offset, 0, width, height);
        canvas.drawRect(block, paint);
        RectF rectF = new RectF(0, 0, offset * 2, height);
        canvas.drawRoundRect(rectF, offset, offset, paint);
    }

    private static void clipRight(final Canvas canvas, final Paint paint, int offset, int width, int height) {
        final Rect block = new Rect(0, 0, width - offset, height);
        canvas.drawRect(block, paint);
        RectF rectF = new RectF(width - offset * 2, 0, width, height);
        canvas.drawRoundRect(rectF, offset, offset, paint);
    }

    private static void clipTop(final Canvas canvas, final Paint paint, int offset, int width, int height) {
        final Rect block = new Rect(0, offset, width, height);
        canvas.drawRect(block, paint);
        RectF rectF = new RectF(0, 0, width, offset * 2);
        canvas.drawRoundRect(rectF, offset, offset, paint);
    }

    private static void clipBottom(final Canvas canvas, final Paint paint, int offset, int width, int height) {
        final Rect block = new Rect(0, 0, width, height - offset);
        canvas.drawRect(block, paint);
        RectF rectF = new RectF(0, height - offset * 2, width, height);
        canvas.drawRoundRect(rectF, offset, offset, paint);
    }

    /**
     * One round rect over the whole output rounds all four corners with the same radius.
     */
    private static void clipAll(final Canvas canvas, final Paint paint, int offset, int width, int height) {
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, offset, offset, paint);
    }
}
