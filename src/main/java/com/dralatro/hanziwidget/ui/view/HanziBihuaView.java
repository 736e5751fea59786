/*
 * Draws a Chinese character's strokes, stroke by stroke, as point sets into an off-screen bitmap.
 * onDraw asks createInfoBitmap for the bitmap of the current infoString and index. On a cache
 * miss, drawing runs on a pool thread and the result goes into a static LRU cache shared by all
 * instances. postInvalidate then triggers another onDraw that finds the cached bitmap. Callers set
 * info, infoString and index directly, then invalidate.
 */
package com.dralatro.hanziwidget.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;

import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.hanziwidget.R;
import com.dralatro.hanziwidget.util.thread.ThreadPoolExecutorProxyFactory;

/**
 * 用于显示笔画的视图.
 */
public class HanziBihuaView  extends View {

    /**
     * 各笔画点集
     */
    public StrokeInfo[] info;
    /**
     *笔画信息标识,与index一起组成缓存键
     */
    public String infoString;
    /**
     *每次刷新的位置,也就是画到第几笔,从0开始
     */
    public int index;


    /**
     * Shared with the background drawing task, which changes its color per stroke.
     */
    private Paint mPaint;

    public HanziBihuaView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
        // COMPLEX_UNIT_PX leaves the value unchanged, so the text size is the dimension's pixel
        // size.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hanzi_bihua_view_paint_size),
                context.getResources().getDisplayMetrics()));
    }



    public HanziBihuaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HanziBihuaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a cache miss this may be null until the background task finishes, in which case
        // nothing is drawn this pass.
        mCacheBitmap = createInfoBitmap();
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            // The bitmap is drawn at half width and half height, so it covers the top-left quarter
            // of the measured area.
            matrix.postScale(0.5f, 0.5f);
            canvas.drawBitmap(mCacheBitmap,matrix, null);
        }
    }

    private Bitmap mCacheBitmap;
    /**
     * Keys are infoString followed by index, so each stroke step of each character gets its own
     * entry, shared across every view instance.
     */
    private static LruCache<String, Bitmap> sHanziBihuaCache;

    /**
     * 生成Info对应的笔画点集画布.
     * @return 笔画点集对应的bitmap,主要给控件显示使用
     */
    public Bitmap createInfoBitmap(){
        // The bitmap is reused while it is the one cached for the current infoString and index.
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled() && mCacheBitmap == sHanziBihuaCache.get(infoString + index)) {
            return mCacheBitmap;
        }
        final String cacheKey = infoString + index;
        mCacheBitmap = sHanziBihuaCache.get(cacheKey);
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            return mCacheBitmap;
        }
        // The task exits early if the view is off-window or has no strokes, so nothing is cached
        // and no redraw is requested.
        ThreadPoolExecutorProxyFactory.getNormalPoolExecutorProxy().execute(new Runnable() {
            @Override
            public void run() {
                if (!isAttachedToWindow()) {
                    return;
                }
                if (info == null || info.length <=0){
                    return;
                }
                // Keeps a local reference so a new info array assigned during drawing does not
                // change the loop's array.
                StrokeInfo[] tinfo = info;
                int width = getResources().getDimensionPixelOffset(R.dimen.hanzi_bihua_bitmap_width);
                int height = getResources().getDimensionPixelOffset(R.dimen.hanzi_bihua_bitmap_height);
                // 占内存较小
                mCacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas();
                canvas.setBitmap(mCacheBitmap);
                // Scales point coordinates to the bitmap. Example: width 296 px at density 2.0
                // (densityDpi 320) gives 296 / 296 = 1.0, then times 1.2 = 1.2. Width 148 px at
                // density 1.0 (densityDpi 160) gives 1.0 times 0.9 times 0.6 = 0.54.
                float bili = width / (float) dip2px(getContext(),148);
                bili = bili * (getResources().getDisplayMetrics().densityDpi < 320 ? 0.9f : 1.2f);
                if (getResources().getDisplayMetrics().densityDpi < 240) {
                    bili*=0.6f;
                }
                int tindex = tinfo.length - 1;
                // The index is clamped to the last stroke. With 5 strokes and index 7, strokes 0
                // to 4 are drawn and stroke 4 gets the current color. A negative index draws
                // nothing and caches a blank bitmap.
                tindex = tindex < index ? tindex : index;
                for (int i = 0; i <= tindex; i++) {
                    if (i == tindex){
                        mPaint.setColor(getResources().getColor(R.color.hanzibihua_current_color));
                    }else {
                        // 画笔画
                        mPaint.setColor(getResources().getColor(R.color.hanzibihua_normal_color));
                    }
                    // 画点
                    for (Point p : tinfo[i].points) {
                        canvas.drawPoint(p.x * bili, p.y * bili, mPaint);
                    }
                }
                if (cacheKey != null || mCacheBitmap != null) {
                    sHanziBihuaCache.put(cacheKey, mCacheBitmap);
                }
                // Safe to call from the pool thread; the redraw runs on the UI thread and reads
                // the entry just cached.
                postInvalidate();
            }
        });
        return mCacheBitmap;
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 148 dp at density 1.5
        // gives 222.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the bitmap dimensions.
        setMeasuredDimension(getResources().getDimensionPixelSize(R.dimen.hanzi_bihua_bitmap_width), getResources().getDimensionPixelSize(R.dimen.hanzi_bihua_bitmap_height));
    }

    // LRU 最大支持多大内存的，跟机器内存有关，这里按最大内存的1/16分
    static {
        // Both the limit and sizeOf use kilobytes, so they compare in the same unit. Example: a
        // 256 MB heap gives 262144 KB and a 16384 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);// 单位Kb
        final int cacheSize = maxMemory / 16;
        sHanziBihuaCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap != null ? bitmap.getByteCount() / 1024 : 0; // 单位Kb
            }
        };
    }
}
