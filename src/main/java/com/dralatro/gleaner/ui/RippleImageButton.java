package com.dralatro.gleaner.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

/**
 * 点击RippleImageButton，弥漫效果
 */
public class RippleImageButton extends ImageButton {

	/**
	 * 延时重绘时间
	 */
	private static final int INVALIDATE_DURATION = 5;
	/**
	 * 扩散弥漫的步幅
	 */
	private static int DIFFUSE_GAP = 10;
	
	private static int DIFFUSE_GAP_MIN = 10;
	private static int DIFFUSE_GAP_MAX = 15;

	/**
	 * 渲染颜色
	 */
	private Paint colorPaint;
	/**
	 * 水平偏移位置
	 */
	private int pointX;
	/**
	 * 垂直偏移位置
	 */
	private int pointY;
	/**
	 * 事件点的位置
	 */
	private int eventX;
	private int eventY;
	/**
	 * 是否是点击事件
	 */
	private boolean isPushButton;
	/**
	 * 扩散半径
	 */
	private int shaderRadio;
	
	private static int TAP_TIMEOUT;
	

	/**
	 * 点击后长按时，底部背景色
	 */
	private Paint bottomPaint;
	/**
	 * 控件宽和高
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * 最大扩展半径
	 */
	private int maxRadio;

	private long downTime = 0;

	public RippleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		// TAP_TIMEOUT is static, so each new instance rewrites it for all of them. It holds the
		// long-press timeout.
		TAP_TIMEOUT = ViewConfiguration.getLongPressTimeout();
	}

	private void initPaint() {
		colorPaint = new Paint();
		bottomPaint = new Paint();
		// default color: the color will be changed if invoke {@link #setColor(int color, int colorBottom)} to set color
		colorPaint.setColor(Color.argb(0x40, 0x83, 0x83, 0x83));
		bottomPaint.setColor(Color.argb(0x20, 0x5f, 0x5f, 0x5f));

	}

	/**
	 * 设置渲染颜色
	 * 
	 * @param color
	 *            {@link Color}
	 */
	public void setColor(int color, int colorBottom) {
		colorPaint.setColor(color);
		bottomPaint.setColor(colorBottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		viewWidth = w;
		viewHeight = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Called first so the ImageButton still gets long clicks. The event is consumed whatever
		// its action.
		super.onTouchEvent(event); // 让Button响应long click
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downTime keeps the first press time and is reset only in clearData, which runs after
			// a hold of at least TAP_TIMEOUT or when a quick tap's ripple has finished.
			if (downTime == 0) {
				downTime = SystemClock.elapsedRealtime();
			}			
			eventX = (int) event.getX();
			eventY = (int) event.getY();
			countMaxRadio();
			isPushButton = true;
			postInvalidateDelayed(INVALIDATE_DURATION);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			long heldTime = SystemClock.elapsedRealtime() - downTime;
			// A short hold switches the step to DIFFUSE_GAP_MAX. DIFFUSE_GAP is static, so this
			// affects every RippleImageButton. A longer hold clears the ripple at once.
			if (heldTime < TAP_TIMEOUT) {
				DIFFUSE_GAP = DIFFUSE_GAP_MAX;
				postInvalidate();
			} else {
				clearData();
			}
			break;
		}
		return true;
	}

	/**
	 * calculate the max shader radius by the location of current event point.
	 */
	private void countMaxRadio() {
		// Only the longer side counts. Example: width 80, height 200, eventY 50 gives 150, and
		// eventY 150 gives 250.
		if (viewWidth > viewHeight) {
			if (eventX < (viewWidth / 2))
				maxRadio = viewWidth - eventX;
			else
				maxRadio = eventX + viewWidth / 2;
		} else {
			if (eventY < (viewHeight / 2))
				maxRadio = viewHeight - eventY;
			else
				maxRadio = eventY + viewHeight / 2;
		}
	}

	private void clearData() {
		downTime = 0;
		DIFFUSE_GAP = DIFFUSE_GAP_MIN;
		isPushButton = false;
		shaderRadio = 0;
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!isEnabled()) {
			super.dispatchDraw(canvas);
			return;
		}
		if (!isPushButton) {
			super.dispatchDraw(canvas);
			return;
		}

		// 绘制长按底色
		canvas.drawRect(pointX, pointY, pointX + viewWidth, pointY + viewHeight, bottomPaint);

		// pointX and pointY are never assigned, so they stay 0 and the rectangles match the view
		// bounds. save/restore keeps the clip off super.dispatchDraw.
		canvas.save(); // 保存之前画布的状态
		canvas.clipRect(pointX, pointY, pointX + viewWidth, pointY + viewHeight);
		canvas.drawCircle(eventX, eventY, shaderRadio, colorPaint);
		canvas.restore();

		// Redraws every INVALIDATE_DURATION ms, growing by DIFFUSE_GAP until the radius reaches
		// twice maxRadio. Example: maxRadio 150 with gap 10 takes 30 frames.
		if (shaderRadio < maxRadio * 2) {
			postInvalidateDelayed(INVALIDATE_DURATION, pointX, pointY, pointX + viewWidth, pointY + viewHeight);
			shaderRadio += DIFFUSE_GAP;
		} else if (DIFFUSE_GAP == DIFFUSE_GAP_MAX) {
			clearData();
		}

		super.dispatchDraw(canvas);
	}

}
