/*
 * Keeps a panel-sized off-screen bitmap that callers draw pictures and wrapped text into, and
 * shows it stretched to the view's width while keeping the panel's aspect ratio. init must run
 * before drawing, because until it creates the bitmap every draw call returns without effect. exit
 * recycles the bitmap, so later draws become no-ops again until the next init. Each draw call
 * posts an invalidate so the view repaints from the bitmap.
 */
package com.dralatro.phoneticlearning.asm.asmview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.dralatro.phoneticlearning.asm.AsmConstant;
import com.dralatro.phoneticlearning.asm.asmview.readboyview.DralatroView;

/**
 * Drawing panel of the lesson: pictures and texts are drawn onto a panel-sized bitmap, which the
 * view shows scaled to its width.
 */
public class AsmAnimView extends DralatroView {

    /**
     * Created by init at AsmConstant's panel size and dropped by exit. panelCanvas writes into it,
     * and the two are set and cleared together.
     */
    private Bitmap panel;
    private Canvas panelCanvas;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    public AsmAnimView(Context context) {
        super(context);
    }

    public AsmAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // The bitmap is created only when none exists and the panel size is positive, so a second
        // init keeps what has already been drawn.
        if (panel == null && AsmConstant.PANEL_WIDTH > 0 && AsmConstant.PANEL_HEIGHT > 0) {
            panel = Bitmap.createBitmap(AsmConstant.PANEL_WIDTH, AsmConstant.PANEL_HEIGHT, Bitmap.Config.ARGB_8888);
            panelCanvas = new Canvas(panel);
        }
        requestLayout();
    }

    public void exit() {
        if (panel != null) {
            // Recycling frees the pixel memory at once. onPaint checks for null and isRecycled, so
            // the view paints nothing afterwards.
            panel.recycle();
            panel = null;
            panelCanvas = null;
        }
        postInvalidate();
    }

    public void clearDraw() {
        if (panelCanvas != null) {
            // CLEAR mode sets every pixel to transparent, which drawing a transparent colour in
            // the default mode would not do.
            panelCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        postInvalidate();
    }

    public void doDrawBitmap(Bitmap bitmap, int x, int y) {
        if (panelCanvas == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        panelCanvas.drawBitmap(bitmap, x, y, bitmapPaint);
        postInvalidate();
    }

    /**
     * Text wrapped to width w inside the box at (x, y); the paint's alignment places each line.
     */
    public void doDrawText(String text, Paint paint, int x, int y, int w, int h) {
        if (panelCanvas == null || text == null || w <= 0) {
            return;
        }
        TextPaint textPaint = new TextPaint(paint);
        // StaticLayout places each line by its own alignment, so the paint's CENTER or RIGHT is
        // mapped onto it and the copy is reset to LEFT. Leaving the paint's alignment in place
        // would shift each line a second time.
        Layout.Alignment alignment = paint.getTextAlign() == Paint.Align.CENTER ? Layout.Alignment.ALIGN_CENTER
                : paint.getTextAlign() == Paint.Align.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
        textPaint.setTextAlign(Paint.Align.LEFT);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, w)
                .setAlignment(alignment).build();
        panelCanvas.save();
        // The clip keeps lines beyond height h from spilling out of the box. save and restore undo
        // both the clip and the translation before later draws.
        panelCanvas.clipRect(x, y, x + w, y + h);
        panelCanvas.translate(x, y);
        layout.draw(panelCanvas);
        panelCanvas.restore();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the panel's aspect ratio: on an 800 x 600 panel, a 400 px width gives
        // 300 px. resolveSize then fits that height to the parent's limit.
        int height = AsmConstant.PANEL_WIDTH > 0 ? width * AsmConstant.PANEL_HEIGHT / AsmConstant.PANEL_WIDTH : 0;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onPaint(Canvas canvas) {
        if (panel == null || panel.isRecycled()) {
            return;
        }
        // A null source rectangle takes the whole bitmap, which is scaled with filtering into the
        // view's full bounds.
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(panel, null, dst, bitmapPaint);
    }
}
