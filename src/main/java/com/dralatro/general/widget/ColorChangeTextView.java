/*
 * Shows part of a TextView's text in another colour. The part is either a percentage of the
 * characters (setProgress, PROGRESS mode) or a character range swept by a ValueAnimator (the
 * five-argument textColorChange, CHAR_POSITION mode). In both modes onDraw first lets the base
 * class draw everything in the default text colour, then clips the canvas and redraws the whole
 * text through a fresh StaticLayout in changeColor, so only the clipped area shows the new colour.
 * A separate span path (the three-argument textColorChange and cleanColor) recolours one substring
 * with a ForegroundColorSpan and keeps in lastEnd where it ended, so the next search continues
 * after it. The two setters that need layout data post their work so it runs once the view has a
 * Layout.
 */
package com.dralatro.general.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

public class ColorChangeTextView extends AppCompatTextView {

    /**
     * Drawing modes read by onDraw: DEFAULT draws normally, PROGRESS clips by a character
     * percentage, CHAR_POSITION clips by the animated distance from startCharRect.
     */
    public static final int DEFAULT = 0;
    public static final int PROGRESS = 1;
    public static final int CHAR_POSITION = 2;

    /**
     * 绘制模式
     */
    private int mode = DEFAULT;
    /**
     * 改变的颜色值
     */
    private int changeColor = Color.BLUE;
    /**
     * 存储文字的各个行
     */
    private final ArrayList<Line> lineString = new ArrayList<>();
    /**
     * 变色的百分比
     */
    private float mProgress = 0;
    /**
     * 最后一个变色的行数
     */
    private int progressLine = 0;
    /**
     * 最后一个变色的位置
     */
    private int progressPosition = 0;

    /**
     * 开始变色的位置
     */
    private int startCharPosition = 0;
    /**
     * Vertical bounds of the line holding startCharPosition, with left and right taken from the
     * character's primary and secondary horizontal offsets; filled by getCharRect when the
     * animated change starts.
     */
    private Rect startCharRect = new Rect();
    /**
     * 结束变色的位置
     */
    private int endCharPosition = 0;
    private Rect endCharRect = new Rect();
    /**
     * 动画持续时间
     */
    private long duration = 0;
    /**
     * When false, drawByPosition also clips away the lines above the start character and the part
     * of its line to its left, so colour begins at the start character instead of at the top of
     * the text.
     */
    private boolean isFromStart;
    /**
     * Span added by the three-argument textColorChange, kept so the next call or cleanColor can
     * remove it before anything else is coloured.
     */
    ForegroundColorSpan foregroundColorSpan;
    //点读使用，存储上次颜色停止的位置
    int lastEnd;

    public ColorChangeTextView(Context context) {
        super(context);
        init();
    }

    public ColorChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorChangeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clip rectangle reused and rewritten on every overlay draw.
     */
    private Rect bound;
    private StaticLayout staticLayout;
    private AnimaListener listener;

    private void init() {
        bound = new Rect ();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In both overlay modes the paint colour is set back to the default text colour before
        // super.onDraw, because the previous overlay left changeColor on the same paint. The save
        // that follows is undone by the restore at the end of each draw method, which drops the
        // clips.
        switch (mode) {
            case DEFAULT:
                super.onDraw (canvas);
                break;

            case PROGRESS:
                getPaint ().setColor (getTextColors ().getDefaultColor ());
                super.onDraw (canvas);
                canvas.save ();
                drawByProgress (canvas);
                break;

            case CHAR_POSITION:
                getPaint ().setColor (getTextColors ().getDefaultColor ());
                super.onDraw (canvas);
                canvas.save ();
                drawByPosition (canvas);
                break;
        }
    }

    /**
     * Animated horizontal distance in pixels from the start character's left edge, counted as if
     * all rows were laid end to end at full view width; written by the animator's update listener.
     */
    private int currentValue = 0;

    private void drawByPosition(Canvas canvas) {
        int extent;
        boolean isLastLine = false;
        //底部绘制线的位置
        int top = startCharRect.bottom;
        //文字左侧位置
        int left = startCharRect.left;

        // Adding startCharRect.left turns the distance into a position along the end-to-end rows,
        // so modulo the width gives the x where colour stops on the current row. An exact multiple
        // means the row is full: width 500, left 100, currentValue 400 gives sum 500, so extent is
        // 500 and isLastLine is true.
        if (currentValue != 0 && (currentValue + startCharRect.left) % getWidth () == 0) {
            extent = getWidth ();
            isLastLine = true;
        } else {
            //最后一行的长度

            extent = (currentValue + startCharRect.left) % getWidth ();
        }
        //添加到完整行的数量,计算当前行数
        int line = (currentValue + startCharRect.left) / getWidth () * getLineHeight ();
        // The row offset is the number of whole widths crossed times the line height: sum 1200 at
        // width 500 crosses 2 widths, so the clip reaches two line heights below the start row.
        line = line < 0 ? 0 : line;
        //当前行数 的 高度
        top += line;
        bound.top = 0;
        bound.left = 0;
        // The clip keeps everything from the top of the view down to the bottom of the row being
        // coloured.
        bound.bottom = top;
        bound.right = getWidth ();
        canvas.clipRect (bound);
        if (!isLastLine) {
            // On a partly coloured row, the area right of extent on that row is removed so only
            // its coloured prefix is redrawn.
            canvas.clipRect (extent, bound.bottom - getLineHeight (), getWidth (), bound.bottom, Region.Op.DIFFERENCE);
        }
        if (!isFromStart) {
            //裁剪之前的行
            canvas.clipRect (0, 0, getWidth (), startCharRect.top, Region.Op.DIFFERENCE);
            //起始行的左侧
            canvas.clipRect (0, startCharRect.top, startCharRect.left, startCharRect.bottom, Region.Op.DIFFERENCE);
        }


        getPaint ().setColor (changeColor);
        // The text is laid out again at the view width with the view's line spacing, so its rows
        // match the rows the clip was computed from, and is drawn into the clip in changeColor.
        staticLayout = new StaticLayout (getText (), getPaint (), getWidth (), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier (), getLineSpacingExtra (), true);


        staticLayout.draw (canvas);
        canvas.restore ();
    }

    /**
     * Removes the span, resets lastEnd so the next search starts at the beginning, and returns to
     * DEFAULT so no overlay is drawn.
     */
    public void cleanColor() {
        mode = DEFAULT;
        lastEnd = 0;
        SpannableString spanBuilder = new SpannableString(getText());
        if (foregroundColorSpan != null) {
            spanBuilder.removeSpan(foregroundColorSpan);
        }
        setText(spanBuilder);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged (text, start, lengthBefore, lengthAfter);
    }


    /**
     * @param color      修改的颜色
     * @param changeText 修改的文字
     */
    public void textColorChange(int color, String changeText, boolean isFromStart) {
        mode = DEFAULT;
        SpannableString spanBuilder = new SpannableString(getText());
        if (foregroundColorSpan != null) {
            spanBuilder.removeSpan(foregroundColorSpan);
        }
        // Searching from the end of the previous match lets repeated calls with the same word walk
        // through its occurrences: in "ab ab" the first call colours 0 to 2, the next searches
        // from 2 and colours 3 to 5.
        int start = isFromStart ? 0 : lastEnd;
        int startIndex = getText().toString().indexOf(changeText, start);
        int endIndex = changeText.length() + startIndex;
        lastEnd = endIndex;
        // When changeText is not found, lastEnd goes back to 0 and the method returns before
        // setText, so the text on screen keeps its previous span.
        if (startIndex < 0) {
            lastEnd = 0;
            return;
        }
        foregroundColorSpan = new ForegroundColorSpan(color);
        spanBuilder.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spanBuilder);
    }

    public void setLastEnd(int lastEnd) {
        this.lastEnd = lastEnd;
    }


    /**
     * @param color        变色
     * @param start        开始变色的index
     * @param end          结束变色的index
     * @param mDuration    动画持续的时间  为0的话 无动画效果，直接变色
     * @param isFromStart  是否从头变色，为false则为只能在线上(注意：从第二行开始，如果trim不顶格则不能使用从尾变色，否则会出现大的空白)
     */
    public void textColorChange(int color, int start, int end, long mDuration, boolean isFromStart) {
        // Posted so getLayout() and the view width are available when the character rectangles and
        // the extent are computed.
        post (new Runnable () {
            @Override
            public void run() {
                mode = CHAR_POSITION;
                changeColor = color;
                startCharPosition = start;
                endCharPosition = end;
                duration = mDuration;
                ColorChangeTextView.this.isFromStart = isFromStart;
                onPreDraw ();
                startCharRect = getCharRect (startCharPosition);
                endCharRect = getCharRect (endCharPosition);
                initAnimator ();
                animator.start ();
            }
        });

    }

    /**
     * Colour used by the overlay modes; set by the five-argument textColorChange or here.
     */
    public int getChangeColor() {
        return changeColor;
    }

    public void setChangeColor(int changeColor) {
        this.changeColor = changeColor;
    }

    /**
     * 结束位置变色完成时的宽度 - 开始位置宽度
     *
     */
    private void initAnimator() {
        //变色的范围 为 总宽度(文字长度宽度)
        int extend = 0;
        //结束位置所在的行 - 开始位置所在的行
        int lineOffset = (endCharRect.top - startCharRect.top) / getLineHeight ();
        // lineOffset counts the rows between start and end from their top difference. The extent
        // uses the same end-to-end row measure that drawByPosition decodes: start left 100, end
        // right 300 one row lower, width 500 gives 1 × 500 + 300 − 100 = 700.
        if (lineOffset == 0) {
            extend = endCharRect.right - startCharRect.left;
        } else {
            //多行 则加上中间完整的长度
            extend = lineOffset * getWidth () + endCharRect.right - startCharRect.left;
        }
        currentValue = 0;
        // A running animation is cancelled, which also reports cancel to the listener, before the
        // new one replaces it, so two animators never write currentValue at once.
        if (animator != null) {
            animator.cancel ();
        }
        animator = null;
        animator = ValueAnimator.ofInt (0, extend);

        animator.setInterpolator (new LinearInterpolator ());
        // With duration 0 the animator goes straight to the extent, so the range is coloured at
        // once.
        animator.setDuration (duration);
        setListener ();
    }

    private void setListener() {
        animator.addUpdateListener (animation -> {
            Log.d ("TAG", "setListener: "+animation.getAnimatedValue ());
            // Each frame stores the distance and invalidates so onDraw clips to it; the listener
            // receives the same pixel value.
            currentValue = (int) animation.getAnimatedValue ();
            invalidate ();
            if (listener != null) {
                listener.update (currentValue);
            }
        });
        animator.addListener (new Animator.AnimatorListener () {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.start ();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.end ();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.cancel ();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.addPauseListener (new Animator.AnimatorPauseListener () {
            @Override
            public void onAnimationPause(Animator animation) {
                if (listener != null) {
                    listener.pause ();
                }
            }

            @Override
            public void onAnimationResume(Animator animation) {
                if (listener != null) {
                    listener.resume ();
                }
            }
        });
    }

    private ValueAnimator animator;

    public void setProgress(float progress) {
        mode = PROGRESS;
        // Progress is a percentage, clamped to 0 to 100.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        mProgress = progress;

        post (() -> {
            // Posted so getLayout() is available. The position is the number of characters to
            // colour, e.g. 40 characters at 25 gives 10. progressLine becomes the 1-based line
            // whose range from the previous line end (exclusive) to its own end (inclusive) holds
            // it; at position 0 it keeps its old value.
            progressPosition = (int) (getText ().length () * mProgress / 100);
            Layout layout = getLayout ();
            int preValue = 0;
            for (int line = 0; line < layout.getLineCount (); line++) {
                int end = layout.getLineEnd (line);
                if (progressPosition > preValue && progressPosition <= end) {
                    progressLine = line + 1;
                    break;
                }
                preValue = layout.getLineEnd (line);
            }
            // lineString is refreshed here because drawByProgress reads it to tell whether the
            // position falls at a line end.
            updateLine ();
            invalidate ();
        });
    }

    /**
     * Pairs the vertical bounds of the character's line with the character's horizontal offsets
     * from the layout.
     */
    private Rect getCharRect(int index) {
        Layout layout = getLayout ();
        int line = layout.getLineForOffset (index);
        Rect lineRect = new Rect ();
        layout.getLineBounds (line, lineRect);
        Rect rtn = new Rect ();
        rtn.top = lineRect.top;
        rtn.bottom = lineRect.bottom;

        //下面两种方式 if is right to left,should reverse the primary and secondary value
        rtn.left = (int) layout.getPrimaryHorizontal (index);
        rtn.right = (int) layout.getSecondaryHorizontal (index);
        return rtn;
    }

    /**
     * 按照百分比进度绘制
     */
    private void drawByProgress(Canvas mCanvas) {
        // Position 0 colours nothing, so only the base drawing shows.
        if (progressPosition > 0 && progressPosition <= getText ().length ()) {

            Rect endRect = getCharRect (progressPosition);
            // The clip reaches the bottom of progressLine, so every earlier line is coloured in
            // full.
            bound.bottom = progressLine > 0 ? getLayout ().getLineBottom (progressLine - 1) : endRect.bottom;
            bound.top = 0;
            bound.left = 0;
            bound.right = getWidth ();
            mCanvas.clipRect (bound);

            getPaint ().setColor (changeColor);

            // When the position is inside its line, everything from that character rightwards on
            // the line is removed: position 10 on a line spanning 8 to 15 leaves characters 8 and
            // 9 coloured.
            if (progressLine - 1 >= 0 && progressPosition != lineString.get (progressLine - 1).end) {
                //当前最后一个文字如果不是行末尾,应当裁剪右侧空白部分,
                //在第一针绘制的剪切区域的基础上,在剪切矩形(当前位置的文字区域即当前位置的对角线)减去当前文字的左侧
                mCanvas.clipRect (endRect.left, endRect.top, getWidth (), endRect.bottom, Region.Op.DIFFERENCE);
            }
            staticLayout = new StaticLayout (
                    getText (), getPaint (),
                    getWidth (), Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier (), getLineSpacingExtra (), true);
            staticLayout.draw (mCanvas);
            mCanvas.restore ();
        }
    }

    /**
     * 更新文字每行的数据
     */
    private void updateLine() {
        // Rebuilds one Line per layout line with its start and end offsets and text, each start
        // equal to the previous line's end.
        lineString.clear ();

        Layout layout = getLayout ();
        String text = getText ().toString ();
        int preValue = 0;
        for (int line = 0; line < getLineCount (); line++) {
            Line lineText = new Line ();
            int end = layout.getLineEnd (line);
            String str = text.substring (preValue, end);

            lineText.text = str;
            lineText.start = preValue;
            lineText.end = end;
            lineString.add (lineText);
            preValue = layout.getLineEnd (line);
        }
    }

    /**
     * Character range and text of one laid-out line.
     */
    static class Line {
        int start;
        int end;
        String text;
    }

    public void setAnimaListener(AnimaListener mAnimaListener) {
        listener = mAnimaListener;
    }

    /**
     * Follows the lifecycle of the CHAR_POSITION animator; update receives the current coloured
     * distance in pixels.
     */
    public interface AnimaListener {
        void start();

        void end();

        void cancel();

        void update(int property);

        void pause();

        void resume();
    }

}
