/*
 * Draws a word as a row of timed text segments and highlights them one by one as their times
 * arrive. parserLrc fills the segment list, and starShow rewrites each segment, lays out hit
 * rectangles and starts a main-thread Runnable. Each run of that Runnable repaints, advances
 * lyricIndex and posts itself again after the gap between consecutive segment times. onDraw paints
 * segments below lyricIndex in the highlight colour and the rest in the normal colour. A spacer
 * bitmap follows each segment, jiantouBmp follows the second-to-last, and nothing follows the
 * last. mStartX is shared by layout and drawing as a horizontal offset, and checkIfLrcOutSide
 * resets it after each pass.
 */
package com.dralatro.aiconversation.spellutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dralatro.aiconversation.R;
import com.dralatro.aiconversation.spellutils.lyric.LrcByteData;
import com.dralatro.general.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordSpellView extends View {
    /**
     * Between passes this is either 0 or a negative shift that right-aligns the row when it is
     * wider than the view.
     */
    protected int mStartX = 0;
    protected int mStartY = 0;
    private Paint mSpellPaint;
    private LrcByteData mLrc;
    /**
     * Number of segments already reached; it ends at lyricList.size() after the final tick.
     */
    private int lyricIndex = 0;
    /**
     * Derived in init: with an ascent of 60 and a bitmap 20 high it is 45 - 10 = 35, centring the
     * bitmap at three quarters of the ascent.
     */
    private int bmpHeight;
    private int spellBaseHeight;
    /**
     * cache blank bitmap
     */
    private final Bitmap[] spaceBmp = new Bitmap[2];
    /**
     * As with spaceBmp, index 0 is drawn for segments not yet reached and index 1 for reached
     * ones.
     */
    private final Bitmap[] jiantouBmp = new Bitmap[2];
    private String wordStr;
    private List<LrcByteData.Statement> lyricList;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<WordPinduWordArea> arrWordsArea = new ArrayList<>();
    private boolean mIsComplete = false;
    private int textHeight = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mIsComplete) {
                return;
            }
            try {
                invalidate();

                // Reposting stops at the last segment, but that final run still increments, so
                // with 3 segments lyricIndex goes 1, 2, 3 and every segment counts as reached.
                if (lyricIndex < lyricList.size() - 1) {
                    lyricIndex++;
                    postRunnable();
                } else {
                    lyricIndex++;
                }

                System.out.println("");

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    public WordSpellView(Context context) {
        super(context);
        init();
    }

    public WordSpellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WordSpellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rebuilds one rect per non-empty segment, walking the same widths as onDraw, so each rect
     * spans its text plus half of each neighbouring gap.
     */
    private void initWordsArea() {
        arrWordsArea.clear();
        if (lyricList == null) {
            return;
        }

        int sSpaceGap = 0;
        int jSort = 0;
        for (int i = 0; i < lyricList.size(); i++) {
            final float measureText = mSpellPaint.measureText(lyricList.get(i).getLyric());
            WordPinduWordArea wordArea = new WordPinduWordArea();
            wordArea.wd_content = lyricList.get(i).getLyric();

            if (!TextUtils.isEmpty(wordArea.wd_content)) {
                //数据准备
                wordArea.wd_index = i;
                wordArea.wd_rect = new Rect();
                //add Rect
                wordArea.wd_rect.set(mStartX, 0, (int) (mStartX + measureText), textHeight);
                wordArea.wd_pos_time = lyricList.get(i).getTime();
                arrWordsArea.add(wordArea);
            }

            mStartX = (int) (mStartX + measureText);

            // The gap rules here must match onDraw, or the rects drift away from the drawn text.
            if (i < lyricList.size() - 2) {
                mStartX += spaceBmp[0].getWidth();
                if (i == 0) {
                    sSpaceGap = 0;
                    jSort = spaceBmp[0].getWidth() / 2;
                } else {
                    sSpaceGap = spaceBmp[0].getWidth() / 2;
                    jSort = spaceBmp[0].getWidth() / 2;
                }

            } else if (i == lyricList.size() - 2) {
                mStartX += jiantouBmp[0].getWidth();
                sSpaceGap = spaceBmp[0].getWidth() / 2;
                jSort = 0;
            } else {
                sSpaceGap = 0;
                jSort = 0;
            }

            if (!TextUtils.isEmpty(wordArea.wd_content)) {
                //Last Rect
                wordArea.wd_rect.set(wordArea.wd_rect.left - sSpaceGap, wordArea.wd_rect.top, mStartX - jSort, wordArea.wd_rect.bottom + spellBaseHeight);
            }
        }
        // At this point mStartX holds the row's right edge.
        checkIfLrcOutSide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lyricList == null) {
            return;
        }
        mStartY = (getHeight() - textHeight) / 2;
        // The starting offset is saved so that the row width can be recovered after the loop.
        int drawStartX = mStartX;

        for (int i = 0; i < lyricList.size(); i++) {
            // Reached segments use the highlight colour unless completion was requested; in that
            // case every segment is drawn in the normal colour.
            if (i < lyricIndex) {
                mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color));
                if (!mIsComplete) {
                    mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color));
                } else {
                    mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color_normal));
                }
            } else {
                mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color_normal));
            }

            //text
            canvas.drawText(lyricList.get(i).getLyric(), mStartX, mStartY + spellBaseHeight, mSpellPaint);
            mStartX = (int) (mStartX + mSpellPaint.measureText(lyricList.get(i).getLyric()));

            if (i < lyricList.size() - 2) {
                if (i < lyricIndex) {
                    canvas.drawBitmap(spaceBmp[1], mStartX, mStartY + bmpHeight, null);
                } else {
                    canvas.drawBitmap(spaceBmp[0], mStartX, mStartY + bmpHeight, null);
                }
                mStartX += spaceBmp[0].getWidth();

            } else if (i == lyricList.size() - 2) {
                if (i < lyricIndex) {
                    canvas.drawBitmap(jiantouBmp[1], mStartX, mStartY + bmpHeight, null);
                } else {
                    canvas.drawBitmap(jiantouBmp[0], mStartX, mStartY + bmpHeight, null);
                }
                mStartX += jiantouBmp[0].getWidth();
            }
        }
        // Completion colouring lasts for this one draw only; later redraws highlight the reached
        // segments again.
        mIsComplete = false;
        // This leaves the drawn row width, which checkIfLrcOutSide expects.
        mStartX -= drawStartX;
        checkIfLrcOutSide();
    }

    /**
     * Passing true cancels pending ticks, so the animation stops at its current lyricIndex.
     */
    public void setComplete(boolean isComplete) {
        this.mIsComplete = isComplete;
        if (isComplete) {
            handler.removeCallbacks(runnable);
        }
        invalidate();
    }

    /**
     * Expects mStartX to hold the row width and lyricList to be non-null. Example: a row 500 wide
     * in a 400-wide view while lyricIndex is size-1 gives -100, so the row's end meets the right
     * edge.
     */
    private void checkIfLrcOutSide() {
        if (mStartX > this.getWidth() && lyricIndex == lyricList.size() - 1) {
            mStartX = this.getWidth() - mStartX;
        } else {
            mStartX = 0;
        }
    }

    /**
     * spaceBmp[0] must decode successfully, because its height is read for bmpHeight.
     */
    private void init() {
        mSpellPaint = new Paint();
        mSpellPaint.setColor(Color.BLACK);
        mSpellPaint.setTextAlign(Paint.Align.LEFT);
        mSpellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mSpellPaint.setTextSize(DensityUtil.dpToPx(24.0F));
        spaceBmp[0] = GetAssetsBmp.decodeBitmapFromAsset(getContext(), QuciConstants.space_Bmp, null);
        spaceBmp[1] = GetAssetsBmp.decodeBitmapFromAsset(getContext(), QuciConstants.space_Bmp, null);
        jiantouBmp[0] = GetAssetsBmp.decodeBitmapFromAsset(getContext(), QuciConstants.space_Bmp, null);
        jiantouBmp[1] = GetAssetsBmp.decodeBitmapFromAsset(getContext(), QuciConstants.space_Bmp, null);
        final Paint.FontMetrics fontMetrics = mSpellPaint.getFontMetrics();
        // fontMetrics.top is negative, so this is the distance from the text top to the baseline.
        spellBaseHeight = 0 - (int) fontMetrics.top;
        bmpHeight = spellBaseHeight * 3 / 4 - spaceBmp[0].getHeight() / 2;
        textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * Keeps only the letters a-z, lowercased, from the result of
     * PhoneticUtils.returnOldCharseqence; for example, "Don't" would become "dont".
     */
    public void setWordData(String wordStr) {
        if (wordStr == null || wordStr.equals("")) {
            this.wordStr = null;
            if (lyricList != null) {
                lyricList.clear();
            }
        }

        this.wordStr = PhoneticUtils.returnOldCharseqence(wordStr);
        if (!TextUtils.isEmpty(this.wordStr)) {
            this.wordStr = this.wordStr.toLowerCase(Locale.getDefault());
            char c[] = this.wordStr.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.wordStr.length(); i++) {
                if (c[i] >= 97 && c[i] <= 122){
                    sb.append(c[i]);
                }
            }
            this.wordStr = sb.toString();
        }
        invalidate();
    }

    /**
     * next runnable
     */
    private void postRunnable() {
        // Example: segment times 0, 400 and 900 give delays of 400 and then 500.
        if (lyricIndex < lyricList.size() && (lyricIndex - 1) >= 0) {
            handler.postDelayed(runnable, lyricList.get(lyricIndex).getTime() - lyricList.get(lyricIndex - 1).getTime());
        }
    }

    /**
     * Needs at least one segment. Clearing callbacks first keeps a previous run from ticking
     * alongside the new one, and the first tick comes after the first segment's time.
     */
    public void starShow() {
        if (lyricList != null) {
            lyricIndex = 0;
            for (int i = 0; i < lyricList.size(); i++) {
                String statement = PhoneticUtils.returnNewCharseqence(lyricList.get(i).getLyric());
                lyricList.get(i).setLyric(statement);
            }
            initWordsArea();

            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, lyricList.get(lyricIndex).getTime());
        }
    }

    /**
     * If parsing throws, the exception is printed and the previous lyricList is kept.
     */
    public void parserLrc(String tiToanQuan) {
        try {
            mLrc = new LrcByteData();
            mLrc.parserLrc(tiToanQuan);
            lyricList = mLrc.getLrcList();

            //准备数据
            initWordsArea();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is emptied in place, so a list obtained from getLrcData empties as well.
     */
    public void clearContent() {
        if (lyricList != null) {
            lyricList.clear();
            lyricIndex = 0;
            invalidate();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<LrcByteData.Statement> getLrcData() {
        return lyricList;
    }
}
