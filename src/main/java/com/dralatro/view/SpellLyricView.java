/*
 * Shows a dictation prompt as one horizontal row of words parsed from timestamped text, joined by
 * line images and an arrow before the last word. setLrc parses the words and stores each word's
 * laid-out bounds once, and onMeasure and onDraw reuse those bounds. startSpell then walks the
 * words on a main-thread handler, one SpellTask per word, each posted after the gap since the
 * previous timestamp, and turns each word red when its time comes. The task field, each task's
 * enable flag and isSpelling are shared between these runs and the cancelling paths in setLrc,
 * resetData and stopSpell.
 */
package com.dralatro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dralatro.baselibrary.utils.PatternFactory;
import com.dralatro.general.R;
import com.dralatro.general.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 听写时，展示题目的view
 */
public class SpellLyricView extends View {

    private Paint paint;
    /**
     * Kept sorted by start time; list order is both the left-to-right drawing order and the order
     * in which SpellTask walks the words.
     */
    private List<LyricBean> data = new ArrayList<>();
    /**
     * The one pending SpellTask; each run replaces it with the next word's task, so cancelling
     * this field stops the whole chain.
     */
    private SpellTask task;
    private boolean isSpelling = false;
    private Bitmap lineBitmap;
    private Bitmap arrowBitmap;

    public SpellLyricView(Context context) {
        super(context);
        init(context, null);
    }

    public SpellLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SpellLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(DensityUtil.dpToPx(16.0F));
        lineBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.spell_line);
        arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.spell_arrow);
    }

    /**
     * Replaces the words and requests layout, because the row width depends on the text; a pending
     * task holds an index into the old list, so it is cancelled before parseLyrics clears that
     * list.
     */
    public void setLrc(String data) {
        if (task != null) {
            task.enable = false;
            handler.removeCallbacks(task);
            task = null;
        }
        parseLyrics(data);
        measureBound();
        requestLayout();
        invalidate();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Each match takes one or more leading [mm:ss.xx] stamps and the text up to the next '['.
     * Every stamp yields its own bean with the same trimmed text, so "[00:01.00][00:05.00]hi"
     * gives "hi" at 1000 ms and again at 5000 ms. Input with no stamps leaves the list empty, and
     * the list is then sorted by start time.
     */
    public void parseLyrics(String lyrics) {
        data.clear();
        Log.d("SpellLyricView", "parseLyrics: lyrics=" + lyrics);
        Matcher matcher = PatternFactory.getPattern("((\\[\\d{2}:\\d{2}\\.\\d{2}\\]\\s*)+)([^\\[]*)").matcher(lyrics);
        while (matcher.find()) {
            String timestamps = matcher.group(1); // 当前文本对应的timestamps
            Log.d("SpellLyricView", "parseLyrics: timestampsPart=" + timestamps);
            String text = matcher.group(3).trim(); // 获取文本内容

            // 解析当前文本对应的所有timestamps
            Matcher timestampMatcher = PatternFactory.getPattern("\\[(\\d{2}:\\d{2}\\.\\d{2})\\]").matcher(timestamps);
            while (timestampMatcher.find()) {
                LyricBean lyricBean = new LyricBean();
                String timestamp = timestampMatcher.group(1);
                long startTime = convertToMilliseconds(timestamp);
                lyricBean.startTime = startTime;
                lyricBean.text = text;
                // 存储当前时间戳和对应文本
                data.add(lyricBean);

                // 输出解析结果
                System.out.println("["+timestamp+"]"+text);
            }


        }
        // 根据时间顺序排序数据
        Collections.sort(data, (lhs, rhs) -> (int) (lhs.startTime - rhs.startTime));
    }

    /**
     * Accepts only the mm:ss.xx form that the stamp pattern admits; "01:02.50" gives 1*60000 +
     * 2*1000 + 50*10 = 62500 ms.
     */
    private static long convertToMilliseconds(String timestamp) {
        String[] parts = timestamp.split(":");
        int minutes = Integer.parseInt(parts[0]);
        String[] secondsAndMillis = parts[1].split("\\.");
        int seconds = Integer.parseInt(secondsAndMillis[0]);
        int hundredths = Integer.parseInt(secondsAndMillis[1]);

        // 将分钟、秒和百分之一秒转换为毫秒
        return minutes * 60 * 1000 + seconds * 1000 + hundredths * 10;
    }

    private void measureBound() {
        ensureBitmaps();
        int pre = 0;
        for (int i = 0; i < data.size(); i++) {
            LyricBean bean = data.get(i);
            paint.getTextBounds(bean.text, 0, bean.text.length(), bean.bound);
            bean.bound.offset(pre, 0);
            pre += bean.bound.width() + (i == data.size() - 2 ? arrowBitmap.getWidth() : lineBitmap.getWidth());
        }
    }

    /**
     * Does nothing when there are no words. It clears earlier marks and any pending chain, then
     * schedules word 0 after its own start time, so timing counts from this call.
     */
    public void startSpell() {
        if (data != null && !data.isEmpty()) {
            isSpelling = true;
            resetData();
            task = new SpellTask(0);
            handler.postDelayed(task, data.get(0).startTime);
            invalidate();
        }
    }

    /**
     * 状态还原
     */
    public void stopSpell() {
        // Also re-enables the blue onPress highlight in onDraw, which only applies while
        // isSpelling is false.
        resetData();
        isSpelling = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is the sum of the text widths, one line image per word after the first,
        // one arrow and the padding; the height is taken from the parent's spec as given.
        int width = 0;
        for (LyricBean bean : data) {
            width += bean.bound.width();
        }
        if (!data.isEmpty()) {
            width += lineBitmap.getWidth() * (data.size() - 1) + arrowBitmap.getWidth();
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Disables the pending task as well as removing it, so a run that was already dequeued exits
     * at its enable check.
     */
    private void resetData() {
        if (data != null) {
            for (LyricBean bean : data) {
                bean.hasSpelled = false;
                bean.onPress = false;
            }
        }
        if (task != null) {
            task.enable = false;
            handler.removeCallbacks(task);
            task = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null && !data.isEmpty()) {
            int centerY = getHeight() / 2;
            for (int i = 0; i < data.size(); i++) {
                LyricBean bean = data.get(i);
                // The press highlight wins only outside spelling; during spelling, spelled words
                // show red and the rest black.
                if (!isSpelling && bean.onPress) {
                    paint.setColor(Color.BLUE);
                } else if (bean.hasSpelled) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(Color.BLACK);
                }
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Shifts the baseline so that the text's ascent-to-descent box is centred on
                // centerY.
                float mTextBaseline = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
                canvas.drawText(bean.text, bean.bound.left, centerY + mTextBaseline, paint);
                // Each connector starts at its word's right edge: an arrow after the
                // second-to-last word, a line after each word before that, and nothing after the
                // last word.
                if (i == data.size() - 2) {
                    canvas.drawBitmap(arrowBitmap, bean.bound.right, centerY - arrowBitmap.getHeight() / 2, paint);
                } else if (i < data.size() - 2) {
                    canvas.drawBitmap(lineBitmap, bean.bound.right, centerY - lineBitmap.getHeight() / 2, paint);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureBitmaps();
    }

    private void ensureBitmaps() {
        if (lineBitmap == null) {
            lineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.spell_line);
        }
        if (arrowBitmap == null) {
            arrowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.spell_arrow);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the bitmap memory; ensureBitmaps reloads the images on reattach or on the next
        // setLrc.
        if (lineBitmap != null) {
            lineBitmap.recycle();
            lineBitmap = null;
        }
        if (arrowBitmap != null) {
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    class SpellTask implements Runnable {

        public boolean enable = true;
        public int position = 0;

        public SpellTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            if (data == null || handler == null) {
                Log.i("SpellTask", "SpellTask视图内的数据或者处理器缺失");
                return;
            }
            if (!enable) {
                Log.i("SpellTask", "SpellTask任务已失效");
                return;
            }
            // Each task acts at most once, so a stale reference to it is harmless.
            enable = false;
            data.get(position).hasSpelled = true;
            data.get(position).onPress = false;
            // The next word is posted after the difference of start times, e.g. 62500 and 65000 ms
            // give 2500 ms; after the last word, spelling ends instead.
            if (position < data.size() - 1) {
                task = new SpellTask(position + 1);
                handler.postDelayed(task, data.get(position + 1).startTime - data.get(position).startTime);
            } else {
                isSpelling = false;
            }
            invalidate();
        }

    }

    class LyricBean {
        public long startTime;//开始时间，单位毫秒
        public String text;//文本
        public Rect bound = new Rect();//文本框
        public boolean hasSpelled = false;//已听写
        public boolean onPress = false;//悬浮点亮状态，仅在非听写状态生效

        public LyricBean() {
        }

        public LyricBean(long startTime, String text) {
            this.startTime = startTime;
            this.text = text;
        }
    }
}
