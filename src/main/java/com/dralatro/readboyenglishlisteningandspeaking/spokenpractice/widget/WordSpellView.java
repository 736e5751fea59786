/*
 * Draws a word split into timed parts parsed from lyric-style data, puts separator bitmaps between
 * the parts, recolours parts as playback timing advances, and reports taps on parts. starShow2 or
 * showLrc parse the data into lyricList and call initWordsArea to build hit rectangles. starShow2
 * also starts a Handler chain whose runnable advances lyricIndex at intervals taken from the
 * statement times. onDraw and initWordsArea walk the parts with the same width arithmetic and
 * share mStartX as a cursor, which checkIfLrcOutSide resets after each pass. pausPlayLrc and
 * continuePlayLrc stop and resume the chain, and onTouch calls the listener only when a press and
 * its release land on the same area.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.dralatro.lyric.LrcByteData;
import com.dralatro.wordexplain.GetAssetsBmp;
import com.dralatro.wordexplain.WordPinduWordArea;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordSpellView extends View implements View.OnTouchListener {
    final String TAG = "----WordSpellView----";
    /**
     * lyricIndex as saved by pausPlayLrc and restored by continuePlayLrc.
     */
    private int pauseLrcIndex = 0;
    /**
     * Running x cursor shared by initWordsArea and onDraw. Between passes it holds 0, or a
     * negative shift from checkIfLrcOutSide that moves the whole row left.
     */
    protected int mStartX = 0;
    protected int mStartY = 0;
    private Paint mSpellPaint;
    private LrcByteData mLrc;
    private boolean isPause = false;
    /**
     * True from starShow2 until the runnable first runs while not paused. continuePlayLrc uses it
     * to tell that the initial delay, the first statement's time, has not yet elapsed.
     */
    private boolean isFirstTickPending = false;
    private int textHeight = 0;
    private List<LrcByteData.Statement> lyricList;
    private final int CACHE_DATA_SIZE = 50;

    /**
     * The no-argument Handler binds to the constructing thread's looper, so every tick runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Number of parts playback has reached. onDraw paints parts with a lower index red and uses
     * the [1] separator bitmaps for them. The value can end one past the last index.
     */
    private int lyricIndex = 0;
    private String wordStr;

    public WordSpellView(Context context) {
        super(context);
        init();
    }

    public WordSpellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WordSpellView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Saves the index and removes any pending tick, so the index stops advancing until
     * continuePlayLrc.
     */
    public void pausPlayLrc() {
        pauseLrcIndex = lyricIndex;
        handler.removeCallbacks(runnable);
        isPause = true;
        isPause = true;
    }

    /**
     * Resumes from the saved index. If the first tick never fired, the full first-statement delay
     * is posted again. Otherwise postRunnable schedules the gap to the previous statement, and it
     * posts nothing at index 0 or past the end. Without loaded data nothing is posted.
     */
    public void continuePlayLrc() {
        lyricIndex = pauseLrcIndex;
        isPause = false;
        if (lyricList != null) {
            if (isFirstTickPending && lyricIndex == 0 && !lyricList.isEmpty()) {
                handler.postDelayed(runnable, lyricList.get(0).getTime());
            } else {
                postRunnable();
            }
        }

    }

    /**
     * Builds one hit rectangle per non-empty part. The cursor advances by the text width plus the
     * separator onDraw draws after that part: spaceBmp up to part size-3, jiantouBmp after part
     * size-2, nothing after the last. Empty parts get no area but still advance the cursor, so
     * wd_index keeps the statement index. Setting bNeedUpdateHeight makes the next ACTION_DOWN
     * shift and stretch these rectangles.
     */
    public void initWordsArea() {
        arrWordsArea.clear();
        if (lyricList == null) {
            return;
        }
        int add_unit_left = 0;
        int add_unit_right = 0;
        bNeedUpdateHeight = true;
        for (int i = 0; i < lyricList.size(); i++) {
            float wordStrWidth = mSpellPaint.measureText(lyricList.get(i).getLyric());
            add_unit_left = 0;
            add_unit_right = 0;
            WordPinduWordArea wordArea = new WordPinduWordArea();
            wordArea.wd_content = lyricList.get(i).getLyric();
            if (!TextUtils.isEmpty(wordArea.wd_content)) {
                wordArea.wd_index = i;
                wordArea.wd_rect = new Rect();
                // Provisional rectangle covering only the text. It is rewritten below once the
                // separator width is known.
                wordArea.wd_rect.set(mStartX, 0, (int) (mStartX + wordStrWidth), textHeight);
                wordArea.wd_pos_time = lyricList.get(i).getTime();
                arrWordsArea.add(wordArea);
            }
            mStartX += wordStrWidth;

            // extend the touch area over half of the neighbouring separator images
            if (i < lyricList.size() - 2) {
                mStartX += spaceBmp[0].getWidth();
                if (i == 0) {
                    add_unit_right = spaceBmp[0].getWidth() / 2;
                } else {
                    add_unit_left = spaceBmp[0].getWidth() / 2;
                    add_unit_right = spaceBmp[0].getWidth() / 2;
                }
            } else if (i == lyricList.size() - 2) {
                mStartX += jiantouBmp[0].getWidth();
                add_unit_left = spaceBmp[0].getWidth() / 2;
                add_unit_right = 0;
            }
            // Example with a first part 30 px wide and a 10 px space: the rect starts at 0..30,
            // the cursor moves to 40, and the right edge becomes 40-5=35. The part before the last
            // gets its right edge at the cursor, so it covers all of jiantouBmp. The bottom grows
            // by spellBaseHeight.
            if (!TextUtils.isEmpty(wordArea.wd_content)) {
                wordArea.wd_rect.set(wordArea.wd_rect.left - add_unit_left, wordArea.wd_rect.top, mStartX - add_unit_right, wordArea.wd_rect.bottom + spellBaseHeight);
            }

        }
        // mStartX now holds the row's end position, which checkIfLrcOutSide compares with the view
        // width.
        checkIfLrcOutSide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lyricList == null) {
            return;
        }
        Logger.d("拼读控件宽度：" + getWidth());
        int middleStart = getShowMiddleStartTextPosition();
        // Centres the text box vertically. drawText takes a baseline, hence the spellBaseHeight
        // offset below.
        mStartY = (getHeight() - textHeight) / 2;
        // Saved so that mStartX minus this value gives the row width after the loop.
        int drawStartX = mStartX;

        int i;
        for (i = 0; i < lyricList.size(); i++) {
            // Colour priority: the touched part is blue, parts playback has passed are red, and
            // the rest are black.
            if (mTouchedWordArea != null && mTouchedWordArea.wd_index == i) {
                mSpellPaint.setColor(Color.BLUE);
            } else if (i < lyricIndex) {
                Logger.d(TAG + "mhc---onDraw()----i = " + i
                        + "---" + lyricList.get(i).getLyric());
                mSpellPaint.setColor(Color.RED);
            } else {
                mSpellPaint.setColor(Color.BLACK);
            }
            canvas.drawText(lyricList.get(i).getLyric(), mStartX + middleStart, mStartY + spellBaseHeight,
                    mSpellPaint);
            mStartX = (int) (mStartX + mSpellPaint.measureText(lyricList.get(i).getLyric()));

            // Uses the same separator choice as initWordsArea so drawing and hit rectangles line
            // up. The cursor always advances by the [0] widths, whichever variant is drawn.
            if (i < lyricList.size() - 2) {
                if (i < lyricIndex) {
                    canvas.drawBitmap(spaceBmp[1],
                            mStartX + middleStart, mStartY + bmpHeight, null);
                } else {
                    canvas.drawBitmap(spaceBmp[0],
                            mStartX + middleStart, mStartY + bmpHeight, null);
                }
                mStartX += spaceBmp[0].getWidth();
            } else if (i == lyricList.size() - 2) {
                if (i < lyricIndex) {
                    canvas.drawBitmap(jiantouBmp[1],
                            mStartX + middleStart, mStartY + bmpHeight, null);
                } else {
                    canvas.drawBitmap(jiantouBmp[0],
                            mStartX + middleStart, mStartY + bmpHeight, null);
                }
                mStartX += jiantouBmp[0].getWidth();
            }
        }
        // Leaves the row width in mStartX, which checkIfLrcOutSide expects.
        mStartX -= drawStartX;
        checkIfLrcOutSide();
    }

    public void setMyTextSize(int size) {
        // Text size is 13 scaled by display density, e.g. 26 px at density 2.
        float simpleTextSize = getResources().getDisplayMetrics().density * 13;
        mSpellPaint.setTextSize(simpleTextSize);
        mSpellPaint.setLetterSpacing(0.031f);// 增加字间距
        Paint.FontMetrics curFontMetrics = mSpellPaint.getFontMetrics();
        // FontMetrics.top is negative, so spellBaseHeight is the distance from the text top to the
        // baseline. bmpHeight centres a separator on the point three quarters of the way down.
        // Example: top -24 and a 10 px bitmap give 18-5=13. spaceBmp must already be decoded.
        spellBaseHeight = 0 - (int) curFontMetrics.top;
        bmpHeight = spellBaseHeight*3/4-spaceBmp[0].getHeight()/2;
        textHeight = (int) (curFontMetrics.bottom - curFontMetrics.top);
    }
    /**
     * Expects mStartX to hold the row width and lyricList to be non-null. The cursor becomes the
     * negative overflow only when the row is wider than the view and playback is on the last part.
     * Example: a 500 px row in a 400 px view gives -100, so the next onDraw ends the row at the
     * right edge. In every other case the cursor returns to 0.
     */
    private void checkIfLrcOutSide(){
        if (mStartX > getWidth() && lyricIndex == lyricList.size() - 1) {
            mStartX = getWidth() - mStartX;
        } else {
            mStartX = 0;
        }
    }
    private int spellBaseHeight;
    private int bmpHeight;
    private Bitmap[] spaceBmp = new Bitmap[2];
    private Bitmap[] jiantouBmp = new Bitmap[2];

    /**
     * The bitmaps are decoded before setMyTextSize, which reads spaceBmp[0]'s height.
     */
    private void init() {
        mSpellPaint = new Paint();
        mSpellPaint.setColor(Color.BLACK);
        mSpellPaint.setTextAlign(Paint.Align.LEFT);
        mSpellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        spaceBmp[0] = GetAssetsBmp.decodeBitmapFromAsset(getContext(),
                "quci/space_1.png", null);
        spaceBmp[1] = GetAssetsBmp.decodeBitmapFromAsset(getContext(),
                "quci/space_2.png", null);
        jiantouBmp[0] = GetAssetsBmp.decodeBitmapFromAsset(getContext(),
                "quci/jiantou_1.png", null);
        jiantouBmp[1] = GetAssetsBmp.decodeBitmapFromAsset(getContext(),
                "quci/jiantou_2.png", null);

        setMyTextSize(25);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
    }

    /**
     * Lowercases the word and keeps only ASCII a to z, e.g. "Apple-Pie 2" becomes "applepie". Null
     * or empty input is stored as given. Any loaded parts are cleared and the view redraws.
     */
    public void setWordData(String strword) {
        if (strword == null || strword.equals("")) {
            wordStr = null;
            if (lyricList != null) {
                lyricList.clear();
            }
        }
        wordStr = strword;
        if (!TextUtils.isEmpty(wordStr)) {
            wordStr = wordStr.toLowerCase(Locale.getDefault());
            char[] cc = wordStr.toCharArray();
            StringBuilder sbd = new StringBuilder();
            for (int i = 0; i < wordStr.length(); i++) {
                if (cc[i] >= 'a' && cc[i] <= 'z') {
                    sbd.append(cc[i]);
                }
            }
            wordStr = sbd.toString();
        }
        if (lyricList != null) {
            lyricList.clear();
        }
        this.invalidate();
    }

    public String getWordString() {
        return wordStr;
    }

    /**
     * Posts the gap between the current and previous statement times. With times 0, 400 and 900 at
     * index 1, it waits 400 ms. At index 0, or at or past the size, nothing is posted.
     */
    private void postRunnable() {
        try {
            if (lyricIndex < lyricList.size()) {
                if (lyricIndex - 1 >= 0 && lyricIndex >= 0) {
                    handler.postDelayed(runnable,
                            lyricList.get(lyricIndex).getTime()
                                    - lyricList.get(lyricIndex - 1).getTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each tick that runs while not paused clears isFirstTickPending, requests a redraw and
     * increments lyricIndex, reposting only while the index was below the last part. With times 0,
     * 400 and 900, ticks at 0, 400 and 900 ms leave the index at 1, 2 and 3; at 3 all parts are
     * red and the chain stops. The redraw runs after run returns, so it sees the new index.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Logger.w(TAG + "run: " + isPause);
                if (!isPause) {
                    isFirstTickPending = false;
                    WordSpellView.this.invalidate();
                    if (lyricIndex < lyricList.size() - 1) {
                        lyricIndex++;
                        postRunnable();
                    } else {
                        lyricIndex++;
                    }
                }
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };


    public void starShow(byte[] lrc) {
        starShow(lrc, null);
    }

    public void starShow(byte[] lrc, final WordPinduWordArea wdArea) {

    }

    public void starShow2(String lrc) {
        starShow2(lrc, null);
    }

    /**
     * A parse failure or a null list returns early and keeps the earlier state. With wdArea,
     * playback restarts at that part's index immediately and hit areas are not rebuilt. Otherwise
     * areas are rebuilt and the first tick waits for the first statement's time.
     */
    public void starShow2(String lrc, WordPinduWordArea wdArea) {
        mLrc = new LrcByteData();
        if (!mLrc.parserLrc(lrc)) {
            return;
        }
        if (lyricList != null) {
            lyricList.clear();
        }
        lyricList = mLrc.getLrcList();
        if (lyricList == null) {
            return;
        }
        lyricIndex = 0;
        for (int i = 0; i < lyricList.size(); i++) {
            String str = lyricList.get(i).getLyric();
            lyricList.get(i).setLyric(str);
        }
        isFirstTickPending = true;
        if (wdArea != null) {
            lyricIndex = wdArea.wd_index;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        } else {
            initWordsArea();
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, lyricList.get(lyricIndex).getTime());
        }
    }

    /**
     * Parses the bytes and builds hit areas but starts no timer. The index is reset to 0, so every
     * part draws black. An IOException returns early.
     */
    public void showLrc(byte[] lrc, WordPinduWordArea wdArea) {
        try {
            mLrc = new LrcByteData(lrc);
            if (!mLrc.parserLrc()) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (lyricList != null) {
            lyricList.clear();
        }
        lyricList = mLrc.getLrcList();
        if (lyricList == null) {
            return;
        }
        lyricIndex = 0;
        for (int i = 0; i < lyricList.size(); i++) {
            String str = lyricList.get(i).getLyric();
            lyricList.get(i).setLyric(str);
        }
        initWordsArea();
    }

    /**
     * Receives the view, the touched part's statement time from wd_pos_time, and its area.
     */
    public interface OnWordSpellViewClickListener {
        void onTouchSpellWord(View view, long time, WordPinduWordArea wdArea);
    }

    private OnWordSpellViewClickListener mFunClickListener;
    private ArrayList<WordPinduWordArea> arrWordsArea = new ArrayList<WordPinduWordArea>();
    /**
     * Area under the current press, drawn blue until release or cancel.
     */
    private WordPinduWordArea mTouchedWordArea = null;
    /**
     * Set by initWordsArea and cleared by the next ACTION_DOWN, so the offset and stretch apply
     * once per build.
     */
    private boolean bNeedUpdateHeight = false;

    public OnWordSpellViewClickListener getOnWordSpellViewClickListener() {
        return mFunClickListener;
    }


    public void setOnWordSpellViewClickListener(OnWordSpellViewClickListener listener) {
        mFunClickListener = listener;
    }

    /**
     * A press selects the first area containing the point and highlights it. Release or cancel
     * calls the listener only if the point is inside that same area, then clears the highlight.
     * Returning true for every event keeps the gesture's later events coming to this view. Move
     * events are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean bFindWd = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchedWordArea = null;
                int showStart = getShowMiddleStartTextPosition();
                for (int i = 0; i < arrWordsArea.size(); i++) {
                    WordPinduWordArea wordArea = arrWordsArea.get(i);
                    if (bNeedUpdateHeight && wordArea.wd_rect != null) {
                        // Shifts each rect by the display offset and extends its bottom to at
                        // least the view height, so taps below the text still hit.
                        wordArea.wd_rect.set(wordArea.wd_rect.left + showStart, wordArea.wd_rect.top, wordArea.wd_rect.right + showStart,
                                Math.max(this.getHeight(), wordArea.wd_rect.bottom));
                    }
                }
                bFindWd = false;
                for (int i = 0; !bFindWd && i < arrWordsArea.size(); i++) {
                    WordPinduWordArea wordArea = arrWordsArea.get(i);
                    if (wordArea.wd_rect != null && wordArea.wd_rect.contains(x, y)) {
                        mTouchedWordArea = wordArea;
                        bFindWd = true;
                        invalidate();
                        break;
                    }
                }
                bNeedUpdateHeight = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bFindWd = false;
                for (int i = 0; !bFindWd && i < arrWordsArea.size(); i++) {
                    WordPinduWordArea wordArea = arrWordsArea.get(i);
                    if (wordArea.wd_rect != null && wordArea.wd_rect.contains(x, y)) {
                        if (mTouchedWordArea == wordArea) {
                            bFindWd = true;
                            if (mFunClickListener != null) {
                                mFunClickListener.onTouchSpellWord(WordSpellView.this, mTouchedWordArea.wd_pos_time, mTouchedWordArea);
                            }
                        }
                    }
                }
                mTouchedWordArea = null;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Horizontal offset added to every drawn x and to the hit rectangles. It returns 0, so the row
     * starts at the cursor.
     */
    public int getShowMiddleStartTextPosition() {
        return 0;
    }
}
