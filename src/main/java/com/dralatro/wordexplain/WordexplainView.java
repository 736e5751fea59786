/*
 * Renders a dictionary explanation as word-wrapped, coloured lines below an optional title child.
 * The explanation is held as bytes with line-break, colour and phonetic escape codes. setContent
 * stores the bytes and posts MSG_PARSE_EXP to a background HandlerThread. parseExp fills
 * mExpLineParam a few screens at a time, and its first batch posts MSG_DISP_EXP so the UI thread
 * paints three screen-sized bitmaps; scrollTo rotates these bitmaps and onDraw copies from them.
 * mLock guards the line list, bitmaps and scroll fields that both threads share. In quci mode
 * touches select whole words and report them to OnTextSelectedListener, and local dictionary files
 * and OkHttp lookups supply keys, explanations, sound data and online results.
 */
package com.dralatro.wordexplain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dralatro.auth.Auth;
import com.dralatro.data.OnlineFayin;
import com.dralatro.dictionary.HttpParamsUtil;
import com.dralatro.general.bean.YoudaoBean;
import com.dralatro.utils.JsonHelp_movie;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Scroll Y includes a title band of titleHeight pixels taken from the first child, so drawing,
 * flinging and selection code add or subtract titleHeight to move between view scroll and the line
 * area. The line pitch used throughout is mFontHeight + EXP_LINE_SPACE.
 */
public class WordexplainView extends ViewGroup {
    private static final String TAG = "WordexplainView";

    /**
     * onTextSelection gets the trimmed, non-empty selection on ACTION_UP in quci mode. When
     * getSelectAble returns false, onTouchEvent consumes every touch in quci mode without
     * selecting or scrolling.
     */
    public interface OnTextSelectedListener {
        void onTextSelection(String selectedText);

        boolean getSelectAble();
    }

    /**
     * searchOver is called by setText before the new content is parsed. showExpEnd is called on
     * the background parse thread after every parse batch, not only the last one.
     */
    public interface OnSearchWordOverListener{
        void searchOver(boolean isFuzzyDict, String fuzzyKey, String realKey, String add);

        boolean isFayin(String realKey);

        void showExpEnd();
    }

    /**
     * These callbacks are called from OkHttp's enqueue callbacks, which run on a dispatcher
     * thread, so implementations must post to the UI thread themselves before touching views.
     */
    public interface OnSearchWordOverListenerNew {
        void searchOver(boolean isFuzzyDict, String fuzzyKey, String realKey, String add, OnlineFayin fayin);

        boolean isFayin(String realKey);

        void showExpEnd();

        void onWordExtraSuccess(YoudaoBean bean);

        void onWordExtraFailed(String word);

        void searchFail();

        void searchFailWithErrorNo(int errno);
    }

    /**
     * Called from onSizeChanged only when a previous non-zero size existed, i.e. on a real resize
     * rather than the first layout.
     */
    public interface OnViewSizeChangedCB {
        void OnSizeChanged();
    }


    private HandlerThread mHandlerThread;

    /**
     * The codes are shared by two handlers: mUserHandler treats MSG_PARSE_EXP as "parse from
     * arg1", while mUIHandler treats MSG_DISP_EXP as "repaint all bitmaps". MSG_DISP_EXP_DELAY
     * retries setContent, and MSG_DISMISS_SCROLLBAR hides the bar.
     */
    private static final int MSG_DISMISS_SCROLLBAR = 1;
    private static final int MSG_PARSE_EXP = 0;
    private static final int MSG_DISP_EXP = 2;
    private static final int MSG_DISP_EXP_DELAY = 3;

    private static final int INVALID_POINTER = -1;
    /**
     * Number of pre-rendered screen bitmaps. checkUpdateBitmapExp compares against index 2 and
     * clears slots 0 to 2 by hand, so that code must change along with this value.
     */
    private static final int BITMAP_SCREEN_MAX = 3;

    /** 解释数据中的特殊编码 */
    private static final int SPECIAL_LB = 10;
    /**
     * parseExp reads these values as follows: 10 and 13 end a line; 1 starts a three-byte colour
     * escape whose third byte is the colour index; 254 starts a two-byte code where 187 forces a
     * line break and values of 80 or more index mYinBiaoList.
     */
    private static final int SPECIAL_CR = 13;
    private static final int SPECIAL_CODE_COLOR = 1;
    private static final int SPECIAL_CODE_REC = 254;
    private static final int SPECIAL_CODE_IMG = 187;
    private static final int SPECIAL_CODE_FINAL = 80;

    /** 每行解析结果中各项的key **/
    private static final String EXP_PARAM_COLOR_INDEX = "color_index";
    /**
     * Each line is a list of maps. Every map except the last holds a colour index and a character
     * range [start, end), and the last map holds the whole line text. The drawing and selection
     * code read the text from the last entry.
     */
    private static final String EXP_PARAM_COLOR_START = "start";
    private static final String EXP_PARAM_COLOR_END = "end";
    private static final String EXP_PARAM_TEXT = "text";

    /** 选中时使用的颜色 **/
    private static final int[] REVERSED_COLOR_LIST = {
   };

    private static final int[] COLOR_LIST = {
   };

    /**
     * Picks dictionary id 2 when the lower-cased Build.MODEL starts with one of three fixed
     * prefixes, otherwise id 9. Run once to initialise DefaultEngDictId.
     */
    public static int getDefEngDict(){
        if (Build.MODEL != null && (Build.MODEL.toLowerCase().startsWith("dralatro_q5")
                || Build.MODEL.toLowerCase().startsWith("dralatro_q2")
                || Build.MODEL.toLowerCase().startsWith("dralatro_q3"))) {
            return 2;
        } else {
            return 9;
        }
    }
    /**
     * Dictionary slot used by getDictId for Latin-letter words, by the fallback lookups, and in
     * EXPLAIN_COPY_KEY_ID.
     */
    private static final int DefaultEngDictId = getDefEngDict();

    /**
     * Added to mFontHeight to give the line pitch. For example, a 31-pixel font height gives a
     * pitch of 32, and a 640-pixel view then holds 20 lines per bitmap.
     */
    private static final float EXP_LINE_SPACE = 1.0f;
    private static final int SCROLLBAR_HEIGHT = 6;
    private static final int SCROLLBAR_MIN_HEIGHT = 20;
    /** 在以下词典中把关键字加到解释前面 */
    private static final int[] EXPLAIN_COPY_KEY_ID = {
        4, 6, 1, DefaultEngDictId
    };
    private Drawable mScrollBar;// 滚动条
    private NinePatch npScrollBar;
    private boolean mIsBeingDragged;
    private boolean mScrollVisible;
    /**
     * Y of the previous ACTION_MOVE in scroll mode. It is left unchanged when a move is ignored at
     * a scroll limit.
     */
    private float mLastMotionY;
    /**
     * Anchor of the current quci selection, in line-area coordinates with the visible title part
     * removed.
     */
    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * Start and end of the selection mark. adjustStartEndPostion snaps the Y values to line tops
     * and the X values to word edges.
     */
    private float mMarkStartX;
    private float mMarkStartY;
    private float mMarkLastX;
    private float mMarkLastY;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Read from ViewConfiguration; mMaximumVelocity is then capped at 3000 px/s in initView.
     */
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Set at the end of onSizeChanged, so inside that method these fields still hold the previous
     * size.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Pixel height of all parsed lines plus the font's top extent. It grows with each parse batch
     * and bounds scrolling, flinging and the scrollbar.
     */
    private int mContentHeight;
    private Paint mPaint;
    private Paint.FontMetrics mFontMetrics;
    private float mFontHeight;
    /**
     * Built up by drawMarkRect from the highlighted segments, and trimmed on ACTION_UP before it
     * is reported.
     */
    private String mSelText;
    /**
     * Key of the last setContent call. It is kept so that a deferred MSG_DISP_EXP_DELAY can call
     * setContent again with the same key.
     */
    private String mKey;

    /**
     * True while touches select words instead of scrolling. setContent keeps its value across the
     * reset done by initValue.
     */
    private boolean mQuciState = false;// 是否为取词状态
    private boolean mHasSelected = false;// 是否已选中文字
    /**
     * When false, onDraw draws nothing and onTouchEvent consumes events. The code shown sets it
     * only to true.
     */
    private boolean mCanReflesh = true;
    /**
     * Empty array used only as a monitor. The UI thread and the parse thread synchronize on it
     * around the line list, bitmaps and scroll state.
     */
    private byte[] mLock = {};

    /**
     * Scroll offset within the line area, with the title removed.
     */
    private int mmScrollY = 0;
    /**
     * Height of the whole lines that fit in the view; it is also the pixel height of one bitmap's
     * used area.
     */
    private int mMaxHeight1Page = 0;
    /**
     * Which ring bitmap holds the top visible line, and the pixel row within it that maps to the
     * view's top.
     */
    private int mBitmapIndex = 0;
    private int mDispY = 0;
    /**
     * Ring of screen bitmaps. Bitmap i holds the lines starting at mBitmapStartLine + i *
     * linesPerScreen, and mExpCanvas[i] is always rebound to draw into mExpBitmap[i].
     */
    private Canvas[] mExpCanvas;
    private Bitmap[] mExpBitmap;
    /**
     * Raw explanation bytes. Continuation batches of parseExp read from this field rather than
     * from the message.
     */
    private byte[] mExpSource;
    private ArrayList<ArrayList<HashMap<String, String>>> mExpLineParam;


    /**
     * Index of the line drawn at the top of mExpBitmap[0]. It moves by one screen of lines when
     * the ring rotates.
     */
    private int mBitmapStartLine;

    private OnTextSelectedListener mOnTextSelectedListener;
    /**
     * Handler on mHandlerThread that runs parseExp. It is set to null by removeAllMessages and
     * destroyInitValue, which parseExp checks to stop early.
     */
    private Handler mUserHandler;

    private OnViewSizeChangedCB mOnViewSizeChangedCB;
    private OnSearchWordOverListener mOnSearchWordOverListener;

    OnSearchWordOverListenerNew mOnSearchWordOverListenerNew;

    /**
     * A Handler built with no looper argument binds to the constructing thread's looper, normally
     * the UI thread.
     */
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Parsing is handled by mUserHandler; here the code is ignored.
                case MSG_PARSE_EXP:
                    break;
                case MSG_DISP_EXP:
                    synchronized (mLock) {
                        setFinish();
                        WordexplainView.this.scrollTo(0, 0);
                        mBitmapStartLine = 0;
                        if (mExpBitmap == null || mExpCanvas == null) {
                            int i;
                            mExpBitmap = new Bitmap[BITMAP_SCREEN_MAX];
                            mExpCanvas = new Canvas[BITMAP_SCREEN_MAX];
                            for (i = 0; i < BITMAP_SCREEN_MAX; i++) {
                                mExpBitmap[i] = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                                mExpCanvas[i] = new Canvas(mExpBitmap[i]);
                            }
                        }
                        int lineNumber = (int) (getHeight() / ( mFontHeight + EXP_LINE_SPACE));
                        for (int i = 0; i < BITMAP_SCREEN_MAX; i++) {
                            setBmpColor0(mExpBitmap[i]);
                            drawBitmapExp(i, lineNumber * i);
                        }
                        mCanReflesh = true;
                        invalidate();
                    }
                    break;
                // Waits for a non-zero size by reposting itself every 50 ms with the same
                // arguments, then hands the stored bytes back to setContent.
                case MSG_DISP_EXP_DELAY:
                    if(getWidth() * getHeight() == 0){
                        if (mUIHandler != null) {
                            Message newMsg = mUIHandler.obtainMessage(MSG_DISP_EXP_DELAY, msg.arg1, msg.arg2, msg.obj);
                            mUIHandler.sendMessageDelayed(newMsg, 50);
                        }
                    }else{
                        setContent((byte[]) msg.obj, msg.arg1, msg.arg2, mKey);
                    }
                    break;
                // Sent 500 ms after a frame that drew the scrollbar; it is cancelled by the next
                // draw.
                case MSG_DISMISS_SCROLLBAR:
                    mScrollVisible = false;
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pending online lookup. searchWord cancels it before starting a new one.
     */
    Call mWordOnlineFayinCall;

	public WordexplainView(Context context) {
		super(context);
		initView();
	}

	public WordexplainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WordexplainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * Clears the parsed content and selection and erases the bitmaps, but keeps the bitmaps
	 * allocated for reuse.
	 */
	public void reset(){
		initValue();
		if (mExpBitmap != null) {
			for (int i = 0; i < mExpBitmap.length; i++) {
				setBmpColor0(mExpBitmap[i]);
			}
		}
	}
	
	/**
	 * Resets content and selection state under mLock. The font settings and bitmaps are kept.
	 */
	private void initValue() {
		setWillNotDraw(false);

		synchronized (mLock) {
			mContentHeight = 0;
			mMarkStartX = 0;
			mMarkStartY = 0;
			mMarkLastX = 0;
			mMarkLastY = 0;
			mSelText = "";
			mBitmapStartLine = 0;
			mScrollVisible = true;
			mCanReflesh = true;
			mQuciState = false;
			mHasSelected = false;
			mExpSource = null;
			if (mExpLineParam != null) {
				int i, cnt;
				cnt = mExpLineParam.size();
				for (i = 0; i < cnt; i++) {
					mExpLineParam.get(i).clear();
				}
				mExpLineParam.clear();
			}
			this.setClickable(true);

            // Lets the next content send its first line to the title TextView again.
            IS_FIRST_LINE = true;
		}
		expPaint = new Paint();
		expPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Creates the paint once, then only changes its size. The font height uses bottom minus top,
	 * the full glyph extent, so lines cannot overlap.
	 */
	private void setFontParam(int fontSize) {
		synchronized (mLock) {
			if (mPaint == null) {
				mPaint = new Paint();
				mPaint.setTextAlign(Paint.Align.LEFT);
				mPaint.setDither(true);
				mPaint.setAntiAlias(true);
			}
			mPaint.setTextSize(fontSize);
			mFontMetrics = mPaint.getFontMetrics();
			// 因为bottom,top包括了ascent和decsent的范围, 用:
			mFontHeight = mFontMetrics.bottom - mFontMetrics.top;
		}
	}

    /**
     * Quitting the looper stops background parsing for good. Handlers set to null here make
     * parseExp return early and make later sends skip their null-guarded branches.
     */
    public void removeAllMessages(){
        if(mUserHandler != null){
            mUserHandler.removeCallbacksAndMessages(null);
			mUserHandler.getLooper().quit();
        }
        if(mUIHandler != null){
            mUIHandler.removeCallbacksAndMessages(null);
        }
        mUserHandler = null;
        mUIHandler = null;
		Log.i(TAG,"dbg---removeAllMessages()---mUserHandler----setNull");
    }

	/**
	 * Messages are removed first so that no queued parse or repaint runs after the bitmaps below
	 * are recycled.
	 */
	public void onDestroy(){

        removeAllMessages();

		destroyInitValue();

		if(mScrollBar != null) {
			mScrollBar.clearColorFilter();
			mScrollBar.setCallback(null);
		}
		mScrollBar = null;

		if (mExpCanvas != null && mExpCanvas.length > 0) {
			for (int i = 0; i < mExpCanvas.length; i++) {
				mExpCanvas[i] = null;
			}
		}

		if (mExpBitmap != null) {
			for (int i = 0; i < mExpBitmap.length; i++) {
				mExpBitmap[i].recycle();
				mExpBitmap[i] = null;
			}
			mExpBitmap = null;
		}

		// Closes every dictionary slot that getDictId or checkIfHasYhdict opened.
		for (int i = 0; i < dictFile.length; i++) {
			if (dictFile[i] != null){
				dictFile[i].dictFileClosed();
				dictFile[i] = null;
			}
		}

	}

	/**
	 * View.scrollBy calls scrollTo, so drags, flings and wheel scrolls all pass through here and
	 * update the bitmap window under the lock.
	 */
	@Override
	public void scrollTo(int x, int y) {

		synchronized (mLock) {
			WordexplainView.super.scrollTo(x, y);
			// 检查绘制
			drawData2Bitmap(y);
		}
	}
	
	/**
	 * Maps a view scroll Y to a ring bitmap and a row within it. For example, with titleHeight 40,
	 * y 700, pitch 32 and a 640-pixel view, mmScrollY is 660. With mBitmapStartLine 0 this gives
	 * mBitmapIndex 1 and mDispY 20.
	 */
	private void drawData2Bitmap(int y) {
		mmScrollY = 0;
        int titleheight = this.titleHeight;
        // While part of the title is still on screen, the line area is at offset 0.
        if(y > titleheight){
            mmScrollY = y-titleheight;
        }
		// The ring may rotate here, which changes mBitmapStartLine before the offsets below are
		// computed.
		checkUpdateBitmapExp(mmScrollY);

        float f = (mmScrollY - mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE));
		// Truncation keeps only whole lines, so a page is 20 × 32 = 640 pixels in the example, not
		// the raw view height.
		int bmpLineNums = (int) (mViewHeight / ( mFontHeight + EXP_LINE_SPACE));// 取整
		mMaxHeight1Page = (int) (bmpLineNums * ( mFontHeight + EXP_LINE_SPACE));

		mBitmapIndex = (int) (f / (bmpLineNums * ( mFontHeight + EXP_LINE_SPACE)));
		mDispY = (int) (f % (bmpLineNums * ( mFontHeight + EXP_LINE_SPACE)));
	}

	/**
	 * The visible area is copied in two pieces: the lower part of the current bitmap from mDispY,
	 * then the top mDispY rows of the next bitmap. The destination rectangles add titleHeight and
	 * mmScrollY because the canvas is already translated by the scroll.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		synchronized (mLock) {
			if (!mCanReflesh) {
				return;
			}

			if (mExpBitmap != null && mBitmapIndex < BITMAP_SCREEN_MAX
					&& mExpBitmap[mBitmapIndex] != null) { // 当窗口没有改变时，才取以前的图片
				if (mExpSource != null) {
					// 取当前屏幕显示的
					canvas.drawBitmap(mExpBitmap[mBitmapIndex], new Rect(0, mDispY, mViewWidth, mMaxHeight1Page),
                            new Rect(0, mmScrollY + titleHeight, mViewWidth,
									 mmScrollY + mMaxHeight1Page + titleHeight - mDispY), null);
					// 取下一屏幕显示的
					if (mBitmapIndex + 1 < BITMAP_SCREEN_MAX) {
						canvas.drawBitmap(
                    			mExpBitmap[mBitmapIndex + 1],
								new Rect(0, 0, mViewWidth, mDispY), new Rect(0,
										mmScrollY + mMaxHeight1Page - mDispY + titleHeight, mViewWidth, mmScrollY
												+ mMaxHeight1Page + titleHeight),
										null);
					}
				}
			} else if (mExpSource == null) {
				canvas.drawColor(Color.TRANSPARENT);
			}

			// 绘制滚动条
			if (mUIHandler != null) {
				mUIHandler.removeMessages(MSG_DISMISS_SCROLLBAR);
			}

			if (mScrollBar != null) {
				// The bar is shown only when the title and content are taller than one page.
				if (mContentHeight+titleHeight > mMaxHeight1Page && mScrollVisible) {
					// 计算滚动条长度
					int length = Math.max(mMaxHeight1Page * mMaxHeight1Page	/ (mContentHeight + titleHeight), SCROLLBAR_MIN_HEIGHT);
					// 根据百分比算出每次滚动的偏移

                    int offset = (getScrollY() * (mMaxHeight1Page - length))
                            / (mContentHeight + titleHeight - mMaxHeight1Page);
					// The offset spreads the scroll range over the free track. For scrollY 1280 it
					// is 1280 × (640 − 128) / (3200 − 640) = 256, and getScrollY is added because
					// the canvas is translated.
					Rect updateRect = mScrollBar.getBounds();
					updateRect.left = getWidth() - SCROLLBAR_HEIGHT;
					updateRect.top = getScrollY() + offset;
					updateRect.right = getWidth();
					updateRect.bottom = updateRect.top + length;
					mScrollBar.setBounds(updateRect);
					mScrollBar.draw(canvas);

					if (mUIHandler != null) {
						mUIHandler.sendEmptyMessageDelayed(
								MSG_DISMISS_SCROLLBAR, 500);
					}
				}else{
					// Empty bounds make the bar draw nothing.
					mScrollBar.setBounds(0, 0, 0, 0);
					mScrollBar.draw(canvas);
				}
			}
		}
	}

	/*
	 * 检查是否更新Bitmap 
	 * @scrollY 去掉标题后的纵向滚动位置
	 */
	private void checkUpdateBitmapExp(int scrollY) {
		// Keeps the top visible line inside the three-bitmap ring. It either rotates the ring
		// forward or back by one screen or, after a bigger jump, re-bases and redraws all three
		// bitmaps.
		synchronized (mLock) {
            float f = (scrollY - mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE));
			int gCurrentIndex = 0;
			int gValidLineNumbers = (int) (mViewHeight / ( mFontHeight + EXP_LINE_SPACE));// 取整

			gCurrentIndex = (int) (f / (gValidLineNumbers * ( mFontHeight + EXP_LINE_SPACE)));

			// Forward rotation applies when the top reaches bitmap 2 and more lines exist past the
			// ring. Bitmap 0 is erased and moved to the last slot, the start advances one screen,
			// and the last slot is drawn with the start + 2 × screen lines.
			if ((gCurrentIndex == 2)
					&& ((mExpLineParam.size() - mBitmapStartLine - gValidLineNumbers * BITMAP_SCREEN_MAX) > 0)) {
				Bitmap tempBmp = mExpBitmap[0];
				setBmpColor0(tempBmp);

				for (int i = 0; i < (BITMAP_SCREEN_MAX - 1); i++) {
					mExpBitmap[i] = mExpBitmap[i + 1];
					mExpCanvas[i].setBitmap(mExpBitmap[i]);
				}
				mExpBitmap[BITMAP_SCREEN_MAX - 1] = tempBmp;
				mExpCanvas[BITMAP_SCREEN_MAX - 1].setBitmap(mExpBitmap[BITMAP_SCREEN_MAX - 1]);

				mBitmapStartLine += gValidLineNumbers;
				drawBitmapExp(BITMAP_SCREEN_MAX - 1, mBitmapStartLine + gValidLineNumbers * (BITMAP_SCREEN_MAX - 1));
			} else if ((mBitmapStartLine > 0) && (gCurrentIndex == 0)) {
				// Backward rotation applies when the top falls into bitmap 0 while earlier lines
				// exist. The last bitmap moves to slot 0 and is drawn with the screen just before
				// the old start.
				Bitmap tempBmp = mExpBitmap[BITMAP_SCREEN_MAX - 1];
				for (int i = 0; i < (BITMAP_SCREEN_MAX - 1); i++) {
					mExpBitmap[BITMAP_SCREEN_MAX - 1 - i] = mExpBitmap[BITMAP_SCREEN_MAX - 1 - i - 1];
					mExpCanvas[BITMAP_SCREEN_MAX - 1 - i].setBitmap(mExpBitmap[BITMAP_SCREEN_MAX - 1 - i]);
				}
				mExpBitmap[0] = tempBmp;
				mExpCanvas[0].setBitmap(mExpBitmap[0]);

				setBmpColor0(tempBmp);

				mBitmapStartLine -= gValidLineNumbers;
				drawBitmapExp(0, mBitmapStartLine);
			} else if ((gCurrentIndex > 2) || (f < 0)) {
				float dInterLineNums = (mExpLineParam.size() - (scrollY + mViewHeight) / ( mFontHeight + EXP_LINE_SPACE));
				if (dInterLineNums > 0) {
					mBitmapStartLine += (gCurrentIndex - 1) * gValidLineNumbers;										
				} else {
					// 超出末尾的处理，暂不处理
					mBitmapStartLine += (gCurrentIndex - 1) * gValidLineNumbers;
				}
				// A jump of more than two screens, or to above the ring, sets the start to (index
				// − 1) screens further on. For example, index 4 with 20 lines adds 60, and f =
				// −700 gives index −1 and subtracts 40.
				setBmpColor0(mExpBitmap[0]);
				setBmpColor0(mExpBitmap[1]);
				setBmpColor0(mExpBitmap[2]);
				drawBitmapExp(0, mBitmapStartLine);
				drawBitmapExp(1, mBitmapStartLine + gValidLineNumbers);
				drawBitmapExp(2, mBitmapStartLine + gValidLineNumbers * 2);
			}
		}

	}

	/**
	 * Bitmaps are rebuilt at the new size only on a resize after a non-zero size and only when a
	 * size callback is set. Then MSG_DISP_EXP repaints from the top. Line wrapping already stored
	 * in mExpLineParam is not redone here.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		if (mViewHeight * mViewWidth != 0) {
			if (mOnViewSizeChangedCB != null) {
				if (mExpBitmap != null) {
					if (mExpCanvas != null && mExpCanvas.length > 0) {
						for (int i = 0; i < mExpCanvas.length; i++) {
							mExpCanvas[i] = null;
						}
					}
					int i;
					for (i = 0; i < mExpBitmap.length; i++) {
						mExpBitmap[i].recycle();
						mExpBitmap[i] = null;
					}

					if (mExpBitmap.length > 0){
						for (i = 0; i < mExpBitmap.length; i++) {
							mExpBitmap[i] = Bitmap.createBitmap(w, h,
									Bitmap.Config.ARGB_8888);
							mExpCanvas[i] = new Canvas(mExpBitmap[i]);
						}
						System.gc();

					}
					if(mUIHandler != null){
						mUIHandler.sendEmptyMessage(MSG_DISP_EXP);
					}
				}
				mOnViewSizeChangedCB.OnSizeChanged();
			}
		}
		// Stored last, so the check above sees the previous size.
		mViewHeight = h;
		mViewWidth = w;
	}

	/**
	 * The default font size is 24. The parse thread starts here, so the handler exists before any
	 * setContent call.
	 */
	private void initView() {

		Context context = getContext();

		setFontParam(24);
		mExpLineParam = new ArrayList<ArrayList<HashMap<String, String>>>();
		mScroller = new Scroller(context, new LinearInterpolator());
		final ViewConfiguration configuration = ViewConfiguration.get(context);

		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// Caps the fling speed at 3000 px/s regardless of the device setting.
		mMaximumVelocity = Math.min(mMaximumVelocity, 3000);
		// The second argument is the thread priority given to the HandlerThread.
		mHandlerThread = new HandlerThread("handler_thread", 3);
		mHandlerThread.start();
		initUserHandler();
	}

	/**
	 * Runs parseExp from arg1 over mExpSource on the background thread, then calls showExpEnd
	 * after every batch, including continuation batches.
	 */
	private void initUserHandler() {
		mUserHandler = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_PARSE_EXP:
					if (mUserHandler != null) {
						parseExp(mExpSource, msg.arg1, msg.arg2);
					}
					if (mOnSearchWordOverListener != null) {
						mOnSearchWordOverListener.showExpEnd();
					}
					break;
				case MSG_DISP_EXP:
					break;
				default:
					break;
				}
			}
		};
		Log.i(TAG,"dbg---initUserHandler---mUserHandler = "+mUserHandler);
	}

	/**
	 * Advances an active fling and clamps its Y to [0, content + padding + title − height] so the
	 * scroll never passes either end.
	 */
	@Override
	public void computeScroll() {
		synchronized (mLock) {
			super.computeScroll();
			Scroller scroller = mScroller;
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				int nowVirtualHeight = mContentHeight + getPaddingTop() + getPaddingBottom() - getHeight() +titleHeight;
				if(y < 0){
					y = 0;
				}else if(y > nowVirtualHeight){
					y=nowVirtualHeight;
				}
				scrollTo(0, y);
				awakenScrollBars();
			}
		}
	}

	/** Fling the scroll view */
	public void fling(int velocityY) {
		Rect rect = new Rect();
		// The maximum fling Y is clamped to at least 0 for content shorter than the view.
		int nowVirtualHeight = mContentHeight + getPaddingTop() + getPaddingBottom() - getHeight() +titleHeight;
		mScroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0,
				Math.max(0, nowVirtualHeight));
		invalidate();
	}
	
	/**
	 * Stops any fling and marks a drag as in progress.
	 */
	public void setFinish() {
		setForceFinish();
		mIsBeingDragged = true;
	}

	public void setForceFinish() {
		if (!mScroller.isFinished()) {
			mScroller.forceFinished(true);
		}
	}

	/**
	 * Consumes events while mCanReflesh is false. It runs processScroll only in quci mode or when
	 * the title plus content is taller than the view, then also passes the event to the
	 * superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
        boolean handled = false;

		if (mLock == null) {
			return false;
		}

		synchronized (mLock) {
			if (!mCanReflesh) {
				return result;
			}

            // Quci mode with a listener that forbids selection consumes the touch entirely.
            if (mQuciState && mOnTextSelectedListener!=null && !mOnTextSelectedListener.getSelectAble()) {
                return true;
            }

            if (mQuciState || (mContentHeight + titleHeight) > getHeight()) {
                // true ^ mQuciState equals !mQuciState, so the scrollbar shows while scrolling and
                // hides while selecting.
                mScrollVisible = true ^ mQuciState;
                handled |= processScroll(ev);
            }

            handled |= super.onTouchEvent(ev);
			return handled;
		}
	}

	/**
	 * Line-area scroll captured on ACTION_DOWN in quci mode and reused for the whole gesture.
	 */
	private int tScrollY = 0;

	/**
	 * Drives either word selection (quci mode) or drag scrolling from raw touch events. The
	 * velocity tracker is fed every event so ACTION_UP can fling.
	 */
	private boolean processScroll(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			// A touch stops any fling. Returning true here also skips setting the active pointer,
			// so later moves of this gesture are ignored.
			if (mQuciState) { // 取词状态
				if(mOnTextSelectedListener!=null && !mOnTextSelectedListener.getSelectAble()){
					return true;
				}

				float mx = ev.getX();
				float my = ev.getY();
				// Converts the touch to line-area Y. For example, with titleHeight 40 and scrollY
				// 10, 30 pixels of title are visible and are subtracted; with scrollY 100,
				// tScrollY becomes 60 and Y is used as is.
				if(titleHeight>=getScrollY()) {
                    tScrollY = 0;
                    my -= (titleHeight - getScrollY());
                } else {
                    tScrollY = getScrollY() - titleHeight;
                }

				if (my >= 0){									
					mTouchDownX = mx;
					mTouchDownY = my;
					// 复位
					mMarkLastX = mMarkLastY = mMarkStartY = mMarkStartX = 0;
					int status = -1;
					// Status 0 means the mark starts and ends on one line, 1 means the start line
					// differs, and −1 means no text line is under the touch.
					if ((status = adjustStartEndPostion(mx, my, tScrollY)) >= 0) {
						// 0: 起点与终点在同一行; 1: 不在同一行
						if (status == 0) {
							drawMarkRect(mMarkStartX, mMarkStartY, mMarkLastX,
									mMarkLastY, REVERSED_COLOR_LIST, tScrollY);
						} else {
							drawMarkRect(mTouchDownX, mTouchDownY, mMarkLastX,
									mMarkLastY, REVERSED_COLOR_LIST, tScrollY);
						}
						mHasSelected = true;
						invalidate();
					} else {
						// With no line under the finger, both mark ends sit at the touch so later
						// moves measure from there.
						mMarkLastX = mx;
						mMarkStartX = mx;
						mMarkLastY = my;
						mMarkStartY = my;
					}
				}
			} else { // 滚动状态
				mLastMotionY = ev.getY();
			}

			mActivePointerId = ev.getPointerId(0);
			mIsBeingDragged = true;
			break;
		// Moves are ignored unless a DOWN on this view set a valid pointer.
		case MotionEvent.ACTION_MOVE:
			int activePointerId = mActivePointerId;
			if (!mIsBeingDragged || INVALID_POINTER == activePointerId) {
				return false;
			}
			if (mQuciState) { // 取词状态
				float mx = ev.getX();
				float my = ev.getY();
				// Only the visible title part is subtracted, the same as on ACTION_DOWN; touches
				// on the title are ignored.
				if (titleHeight >= getScrollY()) {
					my = my - (titleHeight - getScrollY());
				}
				if (0 > my) {
					return false;
				}
				// If DOWN found no text, the first move onto text anchors the selection there.
				if (!mHasSelected) {
					int status = -1;
					if ((status = adjustStartEndPostion(mx, my, tScrollY)) >= 0) {
						mTouchDownX = mx;
						mTouchDownY = my;
						if (status == 0) {
							drawMarkRect(mMarkStartX, mMarkStartY, mx, my,
									REVERSED_COLOR_LIST, tScrollY);
						} else {
							drawMarkRect(mx, my, mx, my, REVERSED_COLOR_LIST, tScrollY);
						}
						mHasSelected = true;
						invalidate();
					}
					mMarkLastX = mx;
					mMarkLastY = my;
				} else if (checkUpdateMarkRect(mx, my, tScrollY)) {
					// Redraws only when the finger has reached another line or word, which avoids
					// repainting on every pixel of movement.
					drawMarkRect(mTouchDownX, mTouchDownY, mx, my,
							REVERSED_COLOR_LIST, tScrollY);
					mHasSelected = true;
					mMarkLastX = mx;
					mMarkLastY = my;
					invalidate();
				}
				return false;
			}
			// 滚动状态
			final int activePointerIndex = ev
					.findPointerIndex(activePointerId);
			if (activePointerIndex >= ev.getPointerCount()|| activePointerIndex < 0) {
				return false;
			}
			final float y = ev.getY(activePointerIndex);
			// A positive delta means the finger moved up, so content scrolls forward.
			int deltaY = (int) (mLastMotionY - y);
			int nowVirtualHeight = mContentHeight + getPaddingTop() + getPaddingBottom() - getHeight() +titleHeight;
			// At either limit the move is ignored without updating mLastMotionY. The whole
			// distance then applies once the finger turns back.
			if ((getScrollY() >= nowVirtualHeight && deltaY > 0)
					|| (getScrollY() <= 0 && deltaY < 0)) {
				return false;
			}
			mLastMotionY = y;
			// Clamps the step so the scroll lands exactly on 0 or the maximum instead of passing
			// it.
			if (getScrollY() + deltaY < 0) {
				deltaY = -getScrollY();
			} else if (getScrollY() + deltaY > nowVirtualHeight) {
				deltaY = nowVirtualHeight - getScrollY();
			}
			scrollBy(0, deltaY);
			break;
		case MotionEvent.ACTION_UP:
			activePointerId = mActivePointerId;
			if (!mIsBeingDragged || INVALID_POINTER == activePointerId) {
				return false;
			}
			// Reports the selection. Quci-mode ACTION_UP returns before the pointer and velocity
			// tracker are reset.
			if (mQuciState) { // 取词状态
				if (mHasSelected) {
					mSelText = mSelText.trim();
					if(mSelText.trim().length() > 0 && mOnTextSelectedListener != null){
						mOnTextSelectedListener.onTextSelection(mSelText);
					}
				}
				return false;
			}
			// 滚动状态
			final VelocityTracker velocityTracker = mVelocityTracker;
			// Velocity is measured in pixels per second and capped at mMaximumVelocity.
			velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
			final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
			if (Math.abs(initialVelocity) > mMinimumVelocity) {
				// The sign is flipped: an upward finger speed is negative, but it must scroll the
				// content forward.
				fling(-initialVelocity);
			}
			mActivePointerId = INVALID_POINTER;
			mIsBeingDragged = false;
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		// A cancelled gesture removes any highlight drawn during it.
		case MotionEvent.ACTION_CANCEL:
			if (mQuciState && mHasSelected) {
				onResumeText();
			}
			return false;
		default:
			return false;
		}
		return true;
	}

	/** 设置监听 */
	public void setOnTextSelectedListener(OnTextSelectedListener l) {
		mOnTextSelectedListener = l;
	}

	/** 设置监听 */
	public void setOnViewSizeChangedCB(OnViewSizeChangedCB l) {
		mOnViewSizeChangedCB = l;
	}

	public boolean isQuciState() {
		return mQuciState;
	}

	/**
	 * Ignored before the first display has allocated the bitmaps. Leaving quci mode redraws the
	 * bitmaps under the last mark to erase the highlight.
	 */
	public void setQuciState(boolean quciState) {
		if (mExpBitmap == null)// 未设置资源，直接返回
			return;
		synchronized (mLock) {
			mQuciState = quciState;
			setForceFinish();
			if (!mQuciState) {
				resumeText();
			}
		}
	}

	/**
	 * Parses the view tag, which only setFontSize stores.
	 */
	public int getFontSize() {
		return Integer.parseInt(getTag().toString());
	}

	/**
	 * Changes the paint for future parses. Lines already in mExpLineParam keep their old wrapping.
	 */
	public void setFontSize(int fontSize) {
		synchronized (mLock) {
			this.setTag(fontSize);
			setFontParam(fontSize);
		}
	}

    /**
     * When false, setContent skips a leading bracketed phonetic block via getNeedShowPSStart.
     */
    private boolean needShowPS = true;
    /**
     * 设置是否显示音标
     */
    public void setNeedShowPS(boolean b) {
        needShowPS = b;
    }

    /**
     * Only skips when the content starts at byte 0 with '['. It returns the index after the first
     * ']' before savedEnd. For example, "[abc]def" gives 5. Another '[' first, or no ']', keeps
     * savedStart.
     */
    public int getNeedShowPSStart(byte[] src) {
        if(needShowPS){
            return savedStart;
        }else{
            if(src!=null && src.length>0 && savedEnd>0 && savedStart==0 && src[0]=='['){
                for (int i = 1; i < src.length; i++) {
                    if(i>=savedEnd){
                        break;
                    }
                    if(src[i]==']'){
                        return i+1;
                    }else if(src[i]=='['){
                        return savedStart;
                    }
                }
            }else{
                return savedStart;
            }
        }
        return savedStart;
    }

	/**
	 * Replaces the displayed content and starts parsing it. Returns false when display is deferred
	 * because the view has no size yet.
	 */
	private boolean setContent(byte[] explain, int start, int end, String key) {
		synchronized (mLock) {
            if (!needShowPS) {
                start = getNeedShowPSStart(explain);
            }
			mScrollVisible = false;
			// Pending parse batches and repaints of the previous content are dropped so they
			// cannot append to or paint over the new content.
			if (mUserHandler != null) {
				mUserHandler.removeCallbacksAndMessages(null);
			}

			if (mUIHandler != null) {
				mUIHandler.removeCallbacksAndMessages(null);
			}

            // Stored before the size check so the deferred retry reuses the same key.
            mKey = key;

			// A zero width or height means no layout yet. It retries after 20 ms and then every 50
			// ms through MSG_DISP_EXP_DELAY.
			if (getWidth() * getHeight() == 0) {
				// 当尺寸未加载时,过个短暂的再显示
				Message nmsg = mUIHandler.obtainMessage(MSG_DISP_EXP_DELAY, start, end, explain);
				mUIHandler.sendMessageDelayed(nmsg, 20);
				return false;
			}else{
				// initValue clears mQuciState, so the mode is saved and restored around it.
				boolean save = mQuciState;
				initValue();
                mQuciState = save;
				if (key != null) {
					if(expTitle != null && IS_FIRST_LINE && SINGLE_FIRST_LINE_SHOW
						&& mExpLineParam.size() == 0){
						IS_FIRST_LINE = false;
						getFirstLineStr(key);
					}else{
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(EXP_PARAM_COLOR_START, "0");
						map.put(EXP_PARAM_COLOR_END, ""+key.length());
						map.put(EXP_PARAM_COLOR_INDEX, "" + 0);
						ArrayList<HashMap<String, String>> lineData = new ArrayList<HashMap<String, String>>();
						lineData.add(map);
						map = new HashMap<String, String>();
						map.put(EXP_PARAM_TEXT, key);
						lineData.add(map);
						mExpLineParam.add(lineData);
					}
				}
				
				// The parse thread reads mExpSource from here; only the offsets travel in the
				// message.
				mExpSource = explain;
				if (mUserHandler != null) {
					Message msg = mUserHandler.obtainMessage(MSG_PARSE_EXP,
							start, end);
					mUserHandler.sendMessage(msg);
				} else {
					Log.e(TAG, "dbg-----mUserHandler = null -----");
				}
			}
		}
		return true;
	}

	/**
	 * Redraws without the highlight and clears the mark coordinates.
	 */
	public synchronized void onResumeText() {
		resumeText();
		this.invalidate();
		mMarkStartX = mMarkStartY = mMarkLastX = mMarkLastY = 0;
	}

	/**
	 * Erases the highlight by redrawing at most the two bitmaps that hold the last-mark line and
	 * the start-mark line.
	 */
	private void resumeText() {
		if (mExpBitmap == null)
			return;
		mHasSelected = false;
		int lineNumber = (int) (mViewHeight / ( mFontHeight + EXP_LINE_SPACE));

		int titleScrollY = 0;
		// Converts view scroll to line-area scroll, matching the tScrollY used when marking.
		if(getScrollY()>titleHeight){
			titleScrollY = getScrollY() - titleHeight;
		}
		
		float f = 0;
        f = titleScrollY - mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE)
				+ mMarkLastY;
		// The Y is snapped to a line top, then divided by the page height. For example, Y 700 with
		// pitch 32 snaps to 672, and 672 / 640 gives bitmap 1.
		int lastPageNum = (int) ((f - f % ( mFontHeight + EXP_LINE_SPACE)) / (lineNumber * ( mFontHeight + EXP_LINE_SPACE)));
		if(lastPageNum  < BITMAP_SCREEN_MAX){
			setBmpColor0(mExpBitmap[lastPageNum]);
			drawBitmapExp(lastPageNum, mBitmapStartLine + lastPageNum * lineNumber);
			
		}

        f = titleScrollY - mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE)
				+ mMarkStartY;
		int startPageNum = (int) ((f - f % ( mFontHeight + EXP_LINE_SPACE)) / (lineNumber * ( mFontHeight + EXP_LINE_SPACE)));
		// Skipped when both marks are in the same bitmap, which is already redrawn.
		if (startPageNum < BITMAP_SCREEN_MAX && startPageNum!=lastPageNum) {
			setBmpColor0(mExpBitmap[startPageNum]);
			drawBitmapExp(startPageNum, mBitmapStartLine + startPageNum * lineNumber);
		}
	}
	
	/**
	 * With a title TextView present and SINGLE_FIRST_LINE_SHOW set, the first line of new content
	 * is sent to the title instead of the list. IS_FIRST_LINE limits this to once per content.
	 */
	private boolean SINGLE_FIRST_LINE_SHOW = true;
	private boolean IS_FIRST_LINE = true;

	public void setSingleFirstLineShow(boolean show) {
		SINGLE_FIRST_LINE_SHOW = show;
	}
	
	/**
	 * Walks the bytes from start, building one line in strBuf. x counts buffered characters, count
	 * marks the latest allowed wrap point, and p_start opens the current colour segment. Lines are
	 * appended to mExpLineParam, and the method stops after a batch of screens and reposts itself
	 * to continue.
	 */
	private void parseExp(byte[] explain, int start, int end) {
		synchronized (mLock) {
			if (explain == null)
				return;
			StringBuffer strBuf = new StringBuffer();
			int lineNumber = (int) (mViewHeight / ( mFontHeight + EXP_LINE_SPACE));
			// Lines present before this batch, which are 0 or 1 (the key line) on the first call.
			int firstline = mExpLineParam.size();
			int breakLineNum;
			// The first batch parses three screens so the whole ring can be filled; later batches
			// parse two screens each.
			if( firstline>1){
				breakLineNum = 2;
			}else{
				breakLineNum = 3;
			}

			int len = explain.length;
			byte color = 0;
			int x = 0;// 当前行缓冲中的字符数
			int p_start = -1;// 当前颜色段的起始位置
			int count = 0;// 最近一个可换行的位置
			int lineWidth = 0;// 当前行已占用的宽度
			String charStr = null;
			ArrayList<HashMap<String, String>> lineData = null;
			int i = start;
			int y_;
			boolean b;

			// len is the full array length, so parsing runs to the end of the bytes.
			while (i < len) {
				y_ = explain[i] & 0xFF;
				b = false;

				// At a line break the buffered text is flushed as a line with one colour map from
				// p_start to x.
				if (y_ == SPECIAL_CR || y_ == SPECIAL_LB) {
					if (strBuf.length() > 0) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(EXP_PARAM_COLOR_START, "" + p_start);
						map.put(EXP_PARAM_COLOR_END, "" + x);
						map.put(EXP_PARAM_COLOR_INDEX, "" + color);
						if (lineData == null) {
                            lineData = new ArrayList<HashMap<String, String>>();
                        }
						lineData.add(map);
						map = new HashMap<String, String>();
						map.put(EXP_PARAM_TEXT, strBuf.toString());
						if (mExpLineParam != null)
							mExpLineParam.add(lineData);
						lineData.add(map);
					}
					strBuf.delete(0, strBuf.length());
					// 跳过连续的换行
					do {
						// Runs of CR and LF collapse into one break, so blank lines are never
						// stored.
						i++;
						if (i >= len) {
							break;
						}
						y_ = explain[i] & 0xFF;
					} while (y_ == SPECIAL_CR || y_ == SPECIAL_LB);
					if (i >= len) { //  已经到结尾
						x = 0;
						p_start = -1;
						lineData = null;
						break;
					}

					// Checked only at line boundaries. For example, with 20 lines per screen the
					// first batch stops once 60 new lines exist and resumes 200 ms later at byte
					// i.
					if (mExpLineParam != null && (mExpLineParam.size() - firstline) / lineNumber >= breakLineNum) {
						// 在下一行的首字符处暂停, 让续析从该字符开始
						if (mUserHandler != null) {
							mUserHandler.sendMessageDelayed(mUserHandler.obtainMessage(MSG_PARSE_EXP, i, 0), 200);
						}
						break;
					}
					// Starts a fresh line: width, counters and colour segment are all reset.
					lineWidth = 0;
					x = 0;
					p_start = -1;
					count = 0;
					lineData = null;
				}

				// 取特殊编码
				if (y_ == SPECIAL_CODE_COLOR) {
					// Closes any open colour segment at the current character count, then opens a
					// new one there unless the colour byte is 0. The escape always occupies three
					// bytes.
					if (p_start >= 0) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(EXP_PARAM_COLOR_START, "" + p_start);
						map.put(EXP_PARAM_COLOR_END, "" + x);
						map.put(EXP_PARAM_COLOR_INDEX, "" + color);
						if (lineData == null) {
                            lineData = new ArrayList<HashMap<String, String>>();
                        }
						lineData.add(map);
						color = 0;
						p_start = -1;
					}

                    if (explain[i + 2] != 0) {
                        color = explain[i + 2];
                        p_start = x;
                    }

					i = (i + 3);
					continue;
				}
				// The byte after 254 picks the action: 187 forces a line break, and values of 80
				// or more select a phonetic symbol.
				if (y_ == SPECIAL_CODE_REC) {
					i = (i + 1);
					y_ = explain[i] & 0xFF;
					// A forced break flushes the buffer as a line, or as the title text when the
					// title rule applies.
					if (y_ == SPECIAL_CODE_IMG) {
						if (strBuf.length() > 0) {
							if (expTitle != null && IS_FIRST_LINE && SINGLE_FIRST_LINE_SHOW
									&& mExpLineParam.size() == 0) {
								IS_FIRST_LINE = false;
								getFirstLineStr(strBuf.toString());
								strBuf.delete(0, strBuf.length());
							} else {
								HashMap<String, String> map = new HashMap<String, String>();
								if (p_start != -1) {
									map.put(EXP_PARAM_COLOR_START, "" + p_start);
									map.put(EXP_PARAM_COLOR_END, "" + x);
									map.put(EXP_PARAM_COLOR_INDEX, "" + color);
									if (lineData == null) {
	                                    lineData = new ArrayList<HashMap<String, String>>();
	                                }
									lineData.add(map);
									map = new HashMap<String, String>();
								}
								map.put(EXP_PARAM_TEXT, strBuf.toString());
								lineData.add(map);
								strBuf.delete(0, strBuf.length());
								if (mExpLineParam != null) {
									mExpLineParam.add(lineData);
								}
							}
						}
						// The batch limit is noted here but acted on at the end of this pass, so
						// the resume index lies past the code bytes.
						if (mExpLineParam != null && (mExpLineParam.size() - firstline) / lineNumber >= breakLineNum) {
							b = true;
						}

						lineWidth = 0;
						count = 0;
						x = 0;
						p_start = -1;
						lineData = null;
					} else if (y_ >= SPECIAL_CODE_FINAL) {
						// The symbol counts as one character in x; a zero table entry adds
						// nothing.
						y_ -= SPECIAL_CODE_FINAL;
						if (mYinBiaoList[y_] != 0) {
							charStr = "" + PhoneticUtils.checkDefineChar(mYinBiaoList[y_]);
							x++;
						}
					}
				} else if ((y_ & 0x80) != 0) {
					// 2个字节的
					int nextX;
					// Bytes with the high bit set start a two-byte character that counts as one in
					// x. Setting count before x allows a wrap before every such character. If
					// decoding fails, charStr stays null and the counters stay as they were.
					try {
						charStr = new String(explain, i, 2, "");
						nextX = x + 1;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						nextX = x;
						x = count;
					}
					i++;
					count = x;
					x = nextX;
				} else if (((y_ >= 'a' && y_ <= 'z')
						|| (y_ >= 'A' && y_ <= 'Z') || (y_ >= '0' && y_ <= '9')
						|| (y_ >= ' ' && y_ <= '@') || (y_ >= '[' && y_ <= '`') || (y_ >= '{' && y_ <= '~'))
				) {
					// 非单词字符处可以换行
					if ((y_ < 'a' || y_ > 'z') && (y_ < 'A' || y_ > 'Z') && (y_ < '0' || y_ > '9')
							&& y_ != '-' && y_ != '\'') {
						// Spaces and punctuation other than '-' and the apostrophe mark a wrap
						// point before themselves, so hyphenated words and contractions are never
						// split.
						count = x;
					}
					charStr = "" + PhoneticUtils.checkDefineChar((char) y_);
					x++;
				}
				i++;
				
				// Only measured characters reach here; escape bytes leave charStr null and add no
				// width.
				if(charStr!=null) {
                    int deltaX = (int) mPaint.measureText(charStr);
					// The limit is the view width minus horizontal padding.
					if (lineWidth + deltaX > mViewWidth - getPaddingLeft() - getPaddingRight()) {// 超出显示界面
						// With no wrap point, the break goes just before the current character,
						// because x already counts it.
						if (count == 0) {// 行内没有可换行的位置, 在当前字符前换行
							count = x - 1;
						}
						HashMap<String, String> map = new HashMap<String, String>();

						// The open colour segment is written only up to the break. The remainder
						// keeps its colour from position 0 of the next line.
						if (p_start != -1 && count > p_start) {
							map.put(EXP_PARAM_COLOR_START, "" + p_start);
							map.put(EXP_PARAM_COLOR_END, "" + count);
							map.put(EXP_PARAM_COLOR_INDEX, "" + color);
							if (lineData == null) {
                                lineData = new ArrayList<HashMap<String, String>>();
                            }
							lineData.add(map);
							map = new HashMap<String, String>();
						}
						// Example: at 10 px per character and a 100 px limit, the buffer "hello
						// worl" with count 5 meets 'd'. "hello" is emitted and " worl" stays, then
						// 'd' is appended.
						map.put(EXP_PARAM_TEXT, strBuf.substring(0, count).toString());
						lineData.add(map);

						strBuf.delete(0, count);
						if (mExpLineParam != null)
							mExpLineParam.add(lineData);

						// Counters become relative to the remaining text, and its width is
						// measured again.
						x -= count;
                        lineWidth = (int) mPaint.measureText(strBuf.toString());
						count = 0;
						p_start = 0;
						lineData = null;
					}
					strBuf.append(charStr);
					lineWidth += deltaX;

					// A character outside any colour segment opens a colour-0 segment at its own
					// position.
					if (p_start == -1) {
                        p_start = x - 1;
					}
                    charStr = null;
				}

				// A handler set to null by removeAllMessages or destroyInitValue ends the parse
				// mid-batch.
				if (mUserHandler == null) {
					return;
				}
				if (b && mUserHandler != null) {
					Message msg = mUserHandler.obtainMessage(MSG_PARSE_EXP, i, 0);
                    mUserHandler.sendMessageDelayed(msg, 200);
					break;				
				}
			}

			if (mUserHandler == null) {
				return;
			}
			
			// The final partial line is flushed only when the bytes are exhausted, not when a
			// batch pauses.
			if (i == explain.length && strBuf.length() > 0) {  // 已经到了结束位置
				HashMap<String, String> map = new HashMap<String, String>();
				if (p_start != -1) {
					map.put(EXP_PARAM_COLOR_START, "" + p_start);
					map.put(EXP_PARAM_COLOR_END, "" + x);
					map.put(EXP_PARAM_COLOR_INDEX, "" + color);
					if (lineData == null) {
                        lineData = new ArrayList<HashMap<String, String>>();
                    }
					lineData.add(map);
					map = new HashMap<String, String>();
				}

				map.put(EXP_PARAM_TEXT, strBuf.toString());
				lineData.add(map);
				strBuf.delete(0, strBuf.length());
				if (mExpLineParam != null)
					mExpLineParam.add(lineData);
				IS_FIRST_LINE = true;
			}
													    
			 if (mExpLineParam != null){
				 // For example, 100 lines at pitch 32 with a font top of −25 give 3225 pixels.
				 mContentHeight = (int) (( mFontHeight + EXP_LINE_SPACE) * mExpLineParam.size() + Math.abs(mFontMetrics.top));
			 }

			// Only the first batch triggers a full repaint. Later batches just extend the list,
			// and the ring draws those lines as scrolling rotates it.
			if (firstline == 0 || firstline == 1) {
				if (mUIHandler != null) {
					mUIHandler.sendEmptyMessage(MSG_DISP_EXP);
				}
			}
		}
	}		
	
	private boolean showKeyWord = false;
	
	/**
	 * Draws up to one screen of lines, starting at line y, into ring slot bitmapIndex. Colour
	 * segments are drawn in list order, each placed right after the previous one, so text outside
	 * every segment is not drawn.
	 */
	private void drawBitmapExp(int bitmapIndex, int y) {
		synchronized (mLock) {
			int line = 0;
			int x = 0;
			try {
				if (!showKeyWord && mExpLineParam.size() > 0) {
					mExpLineParam.remove(0);
					showKeyWord = true;
				}
				for(line = y; line < mExpLineParam.size(); line++){
					
						// Stops before a line whose bottom would pass the view height, so only
						// whole lines are drawn.
						if ( (line - y + 1) * ( mFontHeight + EXP_LINE_SPACE) > mViewHeight) {// 超过一屏的要显示,需要换新的
							break;
						} else {
							ArrayList<HashMap<String, String>> lineData = mExpLineParam
									.get(line);
							
							String strGroup = lineData
									.get(lineData.size() - 1).get(EXP_PARAM_TEXT); // 最后一组是该行的所有内容
							float X = 0;
							// Baseline of the row: the row index times the pitch, plus the font's
							// top extent.
							float Y = (line - y) * ( mFontHeight + EXP_LINE_SPACE) + Math.abs(mFontMetrics.top);
							int start, end;
							for (x = 0; x < lineData.size() - 1; x++) {
								// 按彩色处理

								mPaint.setColor(COLOR_LIST[Integer
										.parseInt(lineData.get(x).get(
												EXP_PARAM_COLOR_INDEX))]);

								start = Integer.parseInt(lineData.get(x).get(
										EXP_PARAM_COLOR_START));

								end = Integer.parseInt(lineData.get(x).get(
										EXP_PARAM_COLOR_END));

								// Clamps segment ends that pass the stored text length.
								if (end > strGroup.length()) {
									end = strGroup.length();
								}

								mExpCanvas[bitmapIndex].drawText(strGroup, start,
										end, X, Y, mPaint);

								X += mPaint.measureText(strGroup, start, end);
							}
						}
					
				}
			} catch (Exception e) {
				// Any bad index or number in the line data ends this bitmap's drawing and is only
				// logged.
				Log.i(TAG, "" + line + "" + x);
			}
		}
	}

	/**
	 * 画一段选中的文字(带背景)
	 * 
	 * @return 文字宽度
     */
	private float drawSelectStrRect(Canvas canvas, String text, float x,
			float y, int color) {

		// Draws a white box from the font top to the font bottom, then the text in the given
		// colour, and returns the width so the caller can advance X.
		float w = mPaint.measureText(text);

		mPaint.setColor(Color.WHITE);
		canvas.drawRect(x, y + mFontMetrics.top, x + w, y + mFontMetrics.bottom, mPaint);

		mPaint.setColor(color);
		canvas.drawText(text, x, y, mPaint);

		return w;
	}
	
	/**
	 * Window coordinates of the selection's first and last highlighted points, filled in by
	 * drawMarkRect.
	 */
	private Point mStartPoint = new Point();
	private Point mEndPoint = new Point();
	
	/**
	 * Redraws the selection between two line-area points. It erases the old highlight, then walks
	 * from the upper point's line to the lower one. On each line it snaps the range to word edges,
	 * paints those characters in color_list colours and appends them to mSelText.
	 */
	private void drawMarkRect(float start_x, float start_y, float end_x, float end_y, int[] color_list, int ntitleScrollY){
		synchronized(mLock){
			// Points above the line area clamp to the start of the first line.
			if(start_y<0){
				start_y=0;
				start_x=0;
			}
			if(end_y < 0){
				end_y=0;
				end_x=0;
			}
			resumeText();
			
			mSelText ="";

            Integer.parseInt(getTag().toString());
			float bitmapHeight = (int)(mViewHeight / ( mFontHeight + EXP_LINE_SPACE));

			// Scroll offset measured from the top of ring bitmap 0; adding it to a line-area Y
			// gives a position in the three-bitmap strip.
			float bitmapOffset = ntitleScrollY - mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE);
			// Snaps each point to the top of its line in view coordinates, so equal values mean
			// both points are on one line.
			float startLineY = start_y - (bitmapOffset + start_y) % ( mFontHeight + EXP_LINE_SPACE);
			float endLineY = end_y - (bitmapOffset + end_y) % ( mFontHeight + EXP_LINE_SPACE);

			float startPos = (float) (bitmapOffset + Math.min(start_y, end_y) + 0.1);
            startPos = startPos - startPos % ( mFontHeight + EXP_LINE_SPACE);
			// 超出了文本末尾
            startPos = startPos > (mExpLineParam.size() - 1 - mBitmapStartLine)
                    * ( mFontHeight + EXP_LINE_SPACE) ? (mExpLineParam.size() - 1 - mBitmapStartLine)
                    * ( mFontHeight + EXP_LINE_SPACE) : startPos;
			// Remembers the first line so that only it starts at a touched X; later lines start at
			// 0.
			final float firstPos = startPos;
			// 初始化存放起始,结束参数
			mStartPoint.set(-1, -1);
			// (−1, −1) means no start point has been recorded for this pass yet.
			mEndPoint.set(0, 0);
			
			do {

                // Which ring bitmap and which absolute line the current Y falls in.
                int screenIndex = (int) (startPos / (( mFontHeight + EXP_LINE_SPACE) * bitmapHeight));
                int dstLinePosition = (int) (mBitmapStartLine + startPos / ( mFontHeight + EXP_LINE_SPACE)); // 取整
				
				if (dstLinePosition >= mExpLineParam.size()) {
					break;
				}
				float drawStartX = 0;
				// On one line the left-most X is used; across lines the upper point's X is used.
				if (startPos == firstPos) {
					if (0.1 > Math.abs(startLineY - endLineY)) {
						drawStartX = Math.min(start_x, end_x);
					} else {
						if (startLineY < endLineY - 0.1) {
							drawStartX = start_x;
						} else {
							drawStartX = end_x;
						}
					}
				}
				boolean needCheckLeftPartStr = drawStartX > 0 ? true : false;
				
				float drawEndX = 0;
                // Lines before the last selected line run to the full width; the last line ends at
                // the lower point's X.
                if (bitmapOffset + Math.max(startLineY, endLineY) - startPos >= ( mFontHeight + EXP_LINE_SPACE)) {
					// 不是在同一行
                    drawEndX = mViewWidth;
                } else if (startPos == firstPos) {
                    drawEndX = Math.max(start_x, end_x);
                } else if (start_y < end_y) {
                    drawEndX = end_x;
                } else {
                    drawEndX = start_x;
                }
				
				//如果该项小于0，则意味着一直没有找到点击点相对应的中文
				if( dstLinePosition<0 ){
					return;
				}
				
				ArrayList<HashMap<String, String>> lineData = mExpLineParam
						.get(dstLinePosition);
				// 本行只有文字没有颜色段时，直接返回
				if (lineData.size() <= 1) {
					break;
				}
				// 本行的所有内容
				String text = lineData.get(lineData.size() - 1).get(EXP_PARAM_TEXT);
				
				// A start past the trimmed text falls back to the beginning of the line.
				if (drawStartX > mPaint.measureText(text.trim())) {
					drawStartX = 0;
				}
				
				// Finds the first prefix wider than the start X and takes the character before it,
				// then snaps X to that character's left edge.
				int start_position = 0;
				for (int i = 0; i <= text.length(); i++) {
					if (drawStartX < mPaint.measureText(text, 0, i)) {
                        start_position = Math.max(0, i - 1);
						drawStartX = mPaint.measureText(text, 0, start_position);
						break;
					}
				}
				// 判断起点字符是否过界
				if (needCheckLeftPartStr && start_position < text.length()) {
					while (start_position >= 0) {
						int sbc = PhoneticUtils.returnToOldCode(text.charAt(start_position));
						if (sbc < 'A' || (sbc > 'Z' && sbc < 'a') || sbc > 'z') {
							// 不是英文
							if (sbc < 0x4e00 || sbc > 0x9fa5) {
								// 不是中文
								start_position++;
								start_position = Math.min(start_position, text.length() - 1);
							}
							drawStartX = mPaint.measureText(text, 0, start_position);
							break;
						}
						start_position--;
					}
				}
				if (start_position < 0) {
					drawStartX = 0;
					start_position = 0;
				}

				// Takes the last character whose left edge is before the end X, then extends to
				// the end of its English word below.
				int end_position = 0;
				for (int i = text.length() - 1; i >= start_position; i--) {
					if (drawEndX > mPaint.measureText(text, 0, i)) {
						end_position = i + 1;
						drawEndX = mPaint.measureText(text, 0, end_position);
						break;
					}
				}
				// 判断终点字符是否过界
				if (end_position < text.length()) {
					for (; end_position < text.length(); end_position++) {
						int sbc = PhoneticUtils.returnToOldCode(text.charAt(end_position));
						if (sbc < 'A' || (sbc > 'Z' && sbc < 'a') || sbc > 'z') {
							// 不是英文
							drawEndX = mPaint.measureText(text, 0, end_position);
							break;
						}
					}
				}

				// Empty ranges draw nothing but still advance to the next line.
				if (start_position < end_position) {
					int[] location = new int[2];
					this.getLocationInWindow(location);
					if (mStartPoint.x == -1 && mStartPoint.y == -1) {
						mStartPoint.set((int) drawStartX + location[0],
                                (int) (startPos + mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE) - ntitleScrollY)
                                + location[1]);
					}

                    mEndPoint.set(
                            (int) drawEndX + location[0],
                            (int) (startPos + mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE) - ntitleScrollY)
                                    + location[1]);

                    // Stops once the end point reaches the bottom line of the visible page.
                    if (userTouchedPointIsLastLineInPage(location[1])) {
                        break;
                    }
					// Baseline inside the target bitmap: the row offset within that bitmap plus
					// the font top.
					float off_y = startPos % (( mFontHeight + EXP_LINE_SPACE) * bitmapHeight) + Math.abs(mFontMetrics.top);
					mPaint.setStyle(Paint.Style.FILL);
					float deltaWidth;
					// Highlights the part of each colour segment that overlaps [start_position,
					// end_position). The segment holding the start is cut from there, later
					// segments are cut from their own start, and the walk stops at the segment
					// holding the end.
					for (int i = 0; i < lineData.size() - 1; i++) {
						int r = color_list[Integer.parseInt(lineData.get(i).get(EXP_PARAM_COLOR_INDEX))];
						mPaint.setColor(color_list[Integer.parseInt(lineData.get(i).get(EXP_PARAM_COLOR_INDEX))]);
						int first = Integer.parseInt(lineData.get(i).get(EXP_PARAM_COLOR_START));
						int last = Integer.parseInt(lineData.get(i).get(EXP_PARAM_COLOR_END));
						if (last > text.length()) {
							last = text.length();
						}
						if (first <= start_position && last > start_position) {
							String show_text;
							if (last >= end_position) {
								show_text = text.substring(start_position, end_position);
								mSelText += show_text;
								deltaWidth = drawSelectStrRect(mExpCanvas[screenIndex], show_text, drawStartX, off_y, r);

								drawStartX += deltaWidth;
								break;
							} else {
								show_text = text.substring(start_position, last);
								mSelText += show_text;
								deltaWidth = drawSelectStrRect(mExpCanvas[screenIndex], show_text, drawStartX, off_y, r);
								drawStartX += deltaWidth;
							}
						} else if (first > start_position && first < end_position) {
							String show_text;
							if (last > end_position) {
								show_text = text.substring(first, end_position);
								mSelText += show_text;
								deltaWidth = mPaint.measureText(show_text);
								drawSelectStrRect(mExpCanvas[screenIndex], show_text, drawStartX, off_y, r);
								drawStartX += deltaWidth;
								break;
							} else {
								show_text = text.substring(first, last);
								mSelText += show_text;
								deltaWidth = drawSelectStrRect(mExpCanvas[screenIndex], show_text, drawStartX, off_y, r);
								drawStartX += deltaWidth;
							}
						}
					}
					// The loop runs until the lower point's line is done or the next line would
					// start below the visible area.
					startPos += ( mFontHeight + EXP_LINE_SPACE);
				} else {
					startPos += ( mFontHeight + EXP_LINE_SPACE);
				}
			} while (bitmapOffset + Math.max(startLineY, endLineY) - startPos >= 0
                    && (startPos + mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE) + Math
                    .abs(mFontMetrics.top)) < (ntitleScrollY + mViewHeight));
			// Moves the end point down one line so it sits under the last highlighted line.
			mEndPoint.set(mEndPoint.x, (int) (mEndPoint.y + ( mFontHeight + EXP_LINE_SPACE)));
		}
	}
	
	/**
	 * True when the selection end, plus two thirds of a font height, reaches the bottom of the
	 * last whole line of the view. screenY is the view's top in window coordinates.
	 */
	private boolean userTouchedPointIsLastLineInPage(int screenY) {
		boolean ret = false;

        int viewHeight = (int) (mViewHeight / ( mFontHeight + EXP_LINE_SPACE));
        if (mEndPoint.y + mFontHeight * 2 / 3 + 1 >= screenY
                + ( mFontHeight + EXP_LINE_SPACE) * viewHeight) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Decides whether the finger moved far enough to redraw. It returns true on a line change. On
	 * the same line it compares the word-snapped character indexes under the last mark X and the
	 * new X, and returns false below the content.
	 */
	private boolean checkUpdateMarkRect(float end_x, float end_y, int ntitleScrollY){
		float start_x= mMarkLastX;
		float start_y = mMarkLastY;
		
		if(start_y < 0){
			start_y = 0;
			start_x = 0;
		}
		if(end_y < 0){
			end_y = 0;
			end_x = 0;
		}
		if(ntitleScrollY + end_y >=mContentHeight){
			return false;
		}
		// Both Y values are converted to line tops in ring coordinates and clamped to the last
		// line, so they can be compared as line identities.
		float nBitmapY = ntitleScrollY - mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE) + end_y;
		float startPos0 = nBitmapY - nBitmapY % ( mFontHeight + EXP_LINE_SPACE);
		
		float nBitmapY0 = ntitleScrollY - mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE) + start_y;
		float startPos1 = nBitmapY0 - nBitmapY0 % ( mFontHeight + EXP_LINE_SPACE);
		if(startPos0 > (mExpLineParam.size() -1 - mBitmapStartLine) * ( mFontHeight + EXP_LINE_SPACE)){
			startPos0 = (mExpLineParam.size() - 1 - mBitmapStartLine) *( mFontHeight + EXP_LINE_SPACE);
		}
		
		if(startPos1 >(mExpLineParam.size() - 1 - mBitmapStartLine) * ( mFontHeight + EXP_LINE_SPACE)){
			startPos1 = (mExpLineParam.size() - 1 - mBitmapStartLine) *( mFontHeight + EXP_LINE_SPACE);
		}
		
		if(startPos0 != startPos1){
			return true;
		}
		int dstLinePosition = (int) (mBitmapStartLine + startPos1 / ( mFontHeight + EXP_LINE_SPACE));
		if(dstLinePosition < 0)
			dstLinePosition = 0;
		ArrayList<HashMap<String, String>> lineData = mExpLineParam.get(dstLinePosition);
		
		if(lineData.size() <=0)
			return false;
		String text = lineData.get(lineData.size()-1).get(EXP_PARAM_TEXT).trim();
		int chatAtIndex0 = -1;
		int chatAtIndex1 = -1;
		// Scans prefixes until both indexes are found. The end index is taken only where the next
		// character is a letter, digit, non-ASCII, or the end of the text.
		for(int i = 1; i<= text.length(); i++){
			float deltaWidth = mPaint.measureText(text, 0, i);
			if(deltaWidth >  start_x){
				if(chatAtIndex0 == -1){
					chatAtIndex0 = i - 1;
				}				
			}
			if(deltaWidth > end_x){
				if(chatAtIndex1 == -1){					
					if((i != text.length())){
						int sbc = PhoneticUtils.returnToOldCode(text.charAt(i));
						if((sbc >= 'A' && sbc <= 'Z' || sbc >= 'a' && sbc <= 'z' || sbc >= '0' && sbc <= '9') || sbc > 0x80){															
							chatAtIndex1 = i - 1;
						}
						
					}else{						
						chatAtIndex1 = i - 1;
					}
				}
			}
			if(chatAtIndex1 != -1 && chatAtIndex0 != -1){
				break;
			}				
		}
		
		// Both indexes are moved back to the start of their English word so that movement inside
		// one word does not count.
		if(chatAtIndex1 >=0 && chatAtIndex1 < text.length()){
			while(chatAtIndex1 > 0){
				int sbc = PhoneticUtils.returnToOldCode(text.charAt(chatAtIndex1));
				if(sbc < 'A' || (sbc > 'Z' && sbc < 'a') || sbc > 'z'){
					break;
				}
				chatAtIndex1--;
			}
		}
		if((chatAtIndex0 >=0 && chatAtIndex0 < text.length())){
			while(chatAtIndex0 > 0){
				int sbc = PhoneticUtils.returnToOldCode(text.charAt(chatAtIndex0));
				if(sbc < 'A' || (sbc > 'Z' && sbc < 'a') || sbc > 'z'){
					//不是英文
					chatAtIndex0++;
					chatAtIndex0 = Math.min(chatAtIndex0, text.length() - 1);
					break;
				}
				chatAtIndex0--;
			}
		}
		return chatAtIndex1 != chatAtIndex0;
	}
	
	/**
	 * Places the selection mark for a touch. It returns −1 when no line or character lies under
	 * it, 1 when the start mark is on another line (the start X then goes to that line's end), or
	 * 0 after expanding the touch to a whole English word on one line.
	 */
	private int adjustStartEndPostion(float curX, float curY,int ntitleScrollY){
		synchronized(mLock){
			float tempX = curX;
			
			// The touch in ring coordinates, whose quotient by the pitch gives the line index.
			float deltaY = ntitleScrollY - mBitmapStartLine * ( mFontHeight + EXP_LINE_SPACE) + curY;
			float deltaX ;
			
			int dstLinePosition = (int) (mBitmapStartLine + deltaY
                    / ( mFontHeight + EXP_LINE_SPACE));
			if (dstLinePosition < 0 || !(dstLinePosition < mExpLineParam.size())){
				return -1;
			}	
			ArrayList<HashMap<String, String>> lineData = mExpLineParam
					.get(dstLinePosition);
			String text = lineData.get(lineData.size() - 1)
					.get(EXP_PARAM_TEXT);
			int len = text.length();
			// When the existing start is below the touch, the full line width is used as X so the
			// selection reaches the line's end.
			if (mMarkStartY > curY) {
				tempX = mPaint.measureText(text);
			}
            // The touch snapped to its line top in view coordinates, never negative.
            mMarkLastY = Math.max(0, curY - deltaY % ( mFontHeight + EXP_LINE_SPACE));
			
			if (mMarkStartY > ((mExpLineParam.size() - 1 - mBitmapStartLine) * ( mFontHeight + EXP_LINE_SPACE))){
				mMarkStartY = (mExpLineParam.size() - 1 - mBitmapStartLine) * ( mFontHeight + EXP_LINE_SPACE);
			}
			if (mMarkLastY > ((mExpLineParam.size() - 1 - mBitmapStartLine) * ( mFontHeight + EXP_LINE_SPACE))){
				mMarkLastY = (mExpLineParam.size() - 1 - mBitmapStartLine) * ( mFontHeight + EXP_LINE_SPACE);
			}
				
			// A zero start means no previous mark, so the start takes the touched line; otherwise
			// the start is snapped to its own line top.
			if(mMarkStartY != 0){
                mMarkStartY = mMarkStartY - ((ntitleScrollY - mBitmapStartLine
                        * ( mFontHeight + EXP_LINE_SPACE) + mMarkStartY)%( mFontHeight + EXP_LINE_SPACE));
			}else{
				mMarkStartY = mMarkLastY;
			}
						
			if(mMarkStartY != mMarkLastY){
				int dstLinePosition0 = (int) (mBitmapStartLine + (mMarkStartY)
                        / ( mFontHeight + EXP_LINE_SPACE));
				
				ArrayList<HashMap<String, String>> lineData0 = mExpLineParam.get(dstLinePosition0);
				
				String text0 = lineData0.get(lineData0.size() - 1)
						.get(EXP_PARAM_TEXT);
				mMarkStartX = mPaint.measureText(text0);
				return 1;
			}
			
            int i;
            // Finds the first prefix at least as wide as the touch X; a touch right of the text
            // gives −1.
            for (i = 0; i <= len; i++) {
                deltaX = mPaint.measureText(text, 0, i);
                if (deltaX >= tempX) {
                    break;
                }
            }
            if (i > len) {
                return -1;
            }
				
			int ilength = i-1;
			// Walks left to the start of the word: after a non-letter, or at a CJK ideograph
			// itself. With no boundary, the word starts at X 0.
			while(ilength >= 0){
				int sbc = PhoneticUtils.returnToOldCode(text.charAt(ilength));
				if(sbc < 'A' || (sbc > 'Z' && sbc < 'a') || sbc > 'z'){
					if(sbc < 0x4e00 || sbc > 0x9fa5){//不是中文
						mMarkStartX = mPaint.measureText(text, 0, ilength + 1);
					}else{
						mMarkStartX = mPaint.measureText(text, 0, ilength);
					}
					break;
				}else{
					ilength--;
				}
					
			}
			if(ilength < 0){
				mMarkStartX = 0;
			}
			// Walks right to the first non-letter to find where the word ends, or to the line end.
			ilength = i;
			if(ilength < len){
				while(ilength < len){
					int sbc = PhoneticUtils.returnToOldCode(text.charAt(ilength));
					if(sbc < 'A' || (sbc > 'Z' && sbc < 'a') || sbc > 'z'){
                        deltaX = mPaint.measureText(text, 0, ilength);
						mMarkLastX = deltaX;
						break;
					}
					ilength++;
				}
				if(ilength == len){
					mMarkLastX = mPaint.measureText(text);
				}
				
				return 0;
			}else{
				mMarkLastX = mPaint.measureText(text);
				return 0;
			}
		}
	}
	
	private TextView expTitle = null;
	/**
	 * 设置标题文字的消息
	 */
	private final int TITLE_TEXT = 17;
	/**
	 * Posts the text to expHandler, so the title is set on that handler's thread even when called
	 * from the parse thread. Pending title messages are removed so only the latest text is shown.
	 */
	private void getFirstLineStr(final String key){
		expHandler.removeMessages(TITLE_TEXT);
		Message msg = Message.obtain();
        msg.what = TITLE_TEXT;
		msg.obj = key;
		expHandler.sendMessage(msg);
	}
	/**
	 * Bound to the constructing thread's looper, normally the UI thread, where TextView.setText
	 * must run.
	 */
	private Handler expHandler = new Handler(){
		 @Override
		 public void handleMessage(android.os.Message msg) {
			if(msg.what ==TITLE_TEXT){
				String txt = (String)msg.obj;
				expTitle.setText(txt);
			}
		};
	};	

	/**
	 * Height of the title band, set in onLayout; it is 0 when there is no child.
	 */
	private int titleHeight = 0;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Lays out only the first child, as a title spanning from 0 to r with the height of its
		// font's top-to-bottom extent. Other children are left unplaced.
		if(getChildCount() > 0){
			expTitle = (TextView) getChildAt(0);
            TextPaint p = expTitle.getPaint();
			titleHeight = (int) (p.getFontMetrics().bottom - p.getFontMetrics().top);
			expTitle.layout(0, 0, r, titleHeight);
		}
	}

    /**
     * Pixels scrolled per mouse-wheel event.
     */
    private int WHEEL_OFFSET = 10;
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Wheel scrolling is ignored in quci mode and during a fling. Near either end the step
		// shrinks to the remaining distance. For example, total 1000, height 600 and scrollY 395
		// give a step of 5.
		if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
			if (event.getAction() == MotionEvent.ACTION_SCROLL && !mQuciState
					&& !mScroller.computeScrollOffset()) {
				// A negative AXIS_VSCROLL value, which is the wheel turned toward the user,
				// scrolls the content forward.
				if (-(int) event.getAxisValue(MotionEvent.AXIS_VSCROLL) > 0) {
					if (titleHeight + mContentHeight >= getScrollY() + WHEEL_OFFSET + getHeight()) {
						scrollBy(0, WHEEL_OFFSET);
						mScrollVisible = true;
					} else {
						int delta = titleHeight + mContentHeight - (getScrollY() + getHeight());
						if(delta > 0) {
							scrollBy(0, delta);
							mScrollVisible = true;
						}
					}
				} else {
					if (getScrollY() - WHEEL_OFFSET >= 0) {
						scrollBy(0, -WHEEL_OFFSET);
						mScrollVisible = true;
					} else {
						int delta = getScrollY();
						if (delta > 0) {
							scrollBy(0, -delta);
							mScrollVisible = true;
						}
					}
				}
			}
		}
		return super.onGenericMotionEvent(event);
	}
	
	/**
	 * Like initValue, but it also drops the line list, canvases and paint and quits the parse
	 * looper, so the view cannot parse new content afterwards.
	 */
	private void destroyInitValue() {
		setWillNotDraw(false);
		mContentHeight = 0;
		mMarkStartX = 0;
		mMarkStartY = 0;
		mMarkLastX = 0;
		mMarkLastY = 0;
		mSelText = "";
		mBitmapStartLine = 0;
		mScrollVisible = true;
		mCanReflesh = true;
		mQuciState = false;
		mHasSelected = false;
		mExpSource = null;

        if(mExpLineParam != null) {
            for (int i = 0, cnt = mExpLineParam.size(); i < cnt; ++i) {
                mExpLineParam.get(i).clear();
            }
            mExpLineParam.clear();
            mExpLineParam = null;
        }
		this.setClickable(true);
		
		if (mExpCanvas != null){
			mExpCanvas = null;
		}
		
		if(mUserHandler != null){
			mUserHandler.getLooper().quit();
			mUserHandler = null;
		}
		
		IS_FIRST_LINE = true;
		expPaint = null;
	}
	
    public void setHasSelected(boolean hasSelected){
    	this.mHasSelected = hasSelected;
    }

    public void setIsBeingDragged(boolean isBeingDragged){
    	this.mIsBeingDragged = isBeingDragged;
    }

	
	// =================================================================
	
	private Paint expPaint;
    private char[] mYinBiaoList = {
   };
	
	public boolean getQuciHasSelected(){
		return this.mHasSelected;
	}
	
    /** 查词的关键字 */
	public String getDictWord() {
		return wordKey;
	}
	
	/**
	 * Clears to fully transparent pixels so the view background shows through unused rows.
	 */
	private void setBmpColor0(Bitmap bmp){
		bmp.eraseColor(0);
	}
	
	/**
	 * Dictionary files indexed by id and opened lazily on first use; onDestroy closes them.
	 */
	private DictFile[] dictFile = new DictFile[10];
    private int dictFileId = -1;
    private String wordKey = null;

    /**
     * Separate file with id 12 holding sound data; getWordCanRead sets mAudioAddrNumber to the
     * entry index for the current word.
     */
    private DictFile mAudioFile;
    private boolean wordCanRead = false;
    private int mAudioAddrNumber;

    public boolean wordCanRead() {
        return wordCanRead;
    }

    /**
     * Returns the current word's sound bytes, or null when getWordCanRead found none. Entry n's
     * data runs from the offset stored at table slot n up to the offset stored at slot n + 1.
     */
    public byte[] getWordSoundData() {
        if (!wordCanRead) {
            return null;
        }

        int explain_start_addr = mAudioFile.dictFileGetExplainStartAddr();
        // Each table slot is 4 bytes, so entry n is at table start + 4n.
        int explain_start_fp = explain_start_addr + mAudioAddrNumber * 4;
        byte[] result = new byte[4];

        // 读取该词发音数据的开始地址
        int len = mAudioFile.dictFileGetDictData(explain_start_fp, result);
        if (len != 4) {
            Log.w(TAG, "******************** load dict explain start address failed! *************************");
        }
        // Little-endian 32-bit offset. For example, bytes 10 27 00 00 (hex) give 0x2710 = 10000.
        int data_start = byte2int(result[0]) + (byte2int(result[1]) << 8) + (byte2int(result[2]) << 16)
                + (byte2int(result[3]) << 24);
        // 下一条数据的开始地址即为结束地址
        explain_start_fp = explain_start_addr + (mAudioAddrNumber + 1) * 4;
        len = mAudioFile.dictFileGetDictData(explain_start_fp, result);
        if (len != 4) {
            Log.w(TAG, "******************** load dict explain end address failed! *************************");
        }
        len = byte2int(result[0]) + (byte2int(result[1]) << 8) + (byte2int(result[2]) << 16)
                + (byte2int(result[3]) << 24) - data_start;
        // 音频数据最长10000
        if (len > 10000) {
            Toast.makeText(getContext(), "汉字发音异常", Toast.LENGTH_SHORT).show();
            return null;
        }
        byte[] explain = new byte[len];
        mAudioFile.dictFileGetDictData(data_start, explain);
        return explain;
    }

	/**
	 * Reads the byte as unsigned, so 0xFF becomes 255 instead of −1.
	 */
	private static int byte2int(byte by){
		return (by & 0xFF);
	}
	
    /**
     * Looks up a word with an exact-match search in the dictionary chosen by getDictId and returns
     * the stored key, or null when there is no dictionary or no match. A miss in the default
     * English dictionary is retried after checkIfHasYhdict.
     */
    public String gerKey(String key) {
        int ll = -1;
        String k = PhoneticUtils.returnOldCharseqence(key);

        int dictID;
        dictID = getDictId(k);
        if (dictID == -1) {
            Log.i(TAG,"dbg---setExplain()---no dictFile");
            return null;

        }

        ll = dictFile[dictID].dictFileGetDictDataWithFullCMP(k);
        // 没有查到时,在默认英文词典中再查一次
        if (ll == -1) {
            if (dictID == DefaultEngDictId) {
                if(checkIfHasYhdict()){
					Log.d(TAG,"dbg---setExplain()---get word from Yh");
                    ll = dictFile[DefaultEngDictId].dictFileGetDictDataWithFullCMP(k);
                }
            }
        }

        if (ll == -1) {
            return null;
        }

        // Only the low 24 bits of the lookup result are the address number.
        return setWordKey(ll & 0xffffff, dictID);
    }
	
	/**
	 * Shows a plain string explanation. It notifies searchOver first, then displays the whole byte
	 * range with phonetics shown and with the first stored line hidden by showKeyWord.
	 */
	public void setText(String key, String explain) {
        if (mOnSearchWordOverListener != null) {
            mOnSearchWordOverListener.searchOver(false, wordKey, key, null);
        }

        byte[] explainByte = new byte[0];
        try {
            explainByte = explain.getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The full range becomes the saved range used by getNeedShowPSStart.
        savedStart = 0;
        savedEnd = explainByte.length;
        showKeyWord = false;
        needShowPS = true;
        setContent(explainByte, 0, savedEnd, key);
	}
	
	/**
	 * Removes ASCII digits from wordKey, e.g. "run2" becomes "run".
	 */
	private void gotridofInt() {
		if (!TextUtils.isEmpty(wordKey)) {
			String tempStr = "";
			for (int i = 0; i < wordKey.length(); i++) {
				char c = wordKey.charAt(i);
				if (c < '0' || c > '9') {
					tempStr += c;
				}
			}
			wordKey = tempStr;
		}
	}
	
	public String getSearchedWord(){
		return wordKey;
	}
	
	/**
	 * 检测是否为英文词
     */
	public boolean isEngWord(){
		// True only when the current dictionary is the default English one.
		return (this.dictFileId == DefaultEngDictId) || (this.dictFileId == DefaultEngDictId);
	}
	
	/**
	 * Picks a dictionary from the first character that is a Latin letter (English dictionary) or
	 * has a code of 0x80 or more (id 6). Other characters are skipped, and −1 means none was found
	 * or the dictionary failed to open.
	 */
	private int getDictId(String text) {
		int id = -1;
		if (text == null) {
			return id;
		}

		for (int i = 0; i < text.length(); i++) {
			int qs = PhoneticUtils.returnToOldCode(text.charAt(i));
			if ((qs >= 'a' && qs <= 'z') || (qs >= 'A' && qs <= 'Z')) {
				id = DefaultEngDictId;
				if(dictFile[id] == null){
					dictFile[id] = new DictFile();
					if (!checkDictFile(dictFile[id], id, true)) {
						id = -1;
					}
				}					
				break;
			} else if (qs >= 0x80) {
				id = 6;
				if(dictFile[id] == null){
					dictFile[id] = new DictFile();
					if(!checkDictFile(dictFile[id], id, true)){
						id = -1;
					}
				}					
				break;
			}
		}
		
		return id;
	}
	
    /**
     * Byte range of the current explanation within its data, set before each setContent.
     */
    private int savedStart = 0;
	private int savedEnd = 0;

	/**
	 * Opens the default English dictionary without warning toasts; the result reports whether it
	 * opened and initialised.
	 */
	private boolean checkIfHasYhdict(){
		if(dictFile[DefaultEngDictId] == null){
			dictFile[DefaultEngDictId] = new DictFile();
		}
        if (!checkDictFile(dictFile[DefaultEngDictId], DefaultEngDictId, false)) {
            return false;
        }
		return true;
	}
	
	/**
	 * Shows an entry from the default English dictionary only when its stored key equals text
	 * exactly. It then updates the word state and sound availability.
	 */
	private boolean checkIfYhdictHasData(final String text, boolean showKeyWord) {
        int ll = -1;
		Log.d(TAG,"dbg---checkIfYhdictHasData");
		if(checkIfHasYhdict()){
			ll = dictFile[DefaultEngDictId].dictFileGetDictDataWithFullCMP(text);
		}

        if (ll == -1) {
            return false;
        }

        int nAddr = ll & 0xffffff;
        int dictID = DefaultEngDictId;
        String k = setWordKey(nAddr, dictID);
		Log.d(TAG,"dbg---checkIfYhdictHasData()---: "+nAddr+"     |     "+k);
        if (!k.equals(text)) {// 必须是全匹配
            return false;
        }
		wordKey = k;
		this.showKeyWord = showKeyWord;
		
        wordCanRead = false;
        dictFileId = dictID;

        getWordCanRead(wordKey);

        setExplainContent(nAddr, false);
		return true;
	}

    /**
     * Loads entry nAddr of the current dictionary and displays it. For formatted dictionaries the
     * explanation's start and end offsets come from the entry header.
     */
    private void setExplainContent(int nAddr, boolean hidePS){
        int expstart, expend;
        savedStart = 0;
        savedEnd = 0;

        needShowPS = !hidePS;
		Log.e(TAG, "setExplainContent: "+hidePS);

        byte[] t = dictFile[dictFileId].loadCurExplain(nAddr);

        // 带格式的解释, 头部记录了起止位置
        if ((dictFile[dictFileId].dictFileGetEncryptSwitch() & 0xF) != 0) {
            // Little-endian 16-bit values in bytes 1–2 and 3–4. For example, t[1] = 5 and t[2] = 0
            // give start 5.
            expstart = (byte2int(t[1]) << 0);
            expstart += (byte2int(t[2]) << 8);

            expend = (byte2int(t[3]) << 0);
            expend += (byte2int(t[4]) << 8);
        } else {
            expstart = 0;
            expend = t.length;
        }

        // 部分词典在解释前加上关键字
        String l = null;
        int i;
        // Dictionaries listed in EXPLAIN_COPY_KEY_ID get the entry key as the first line.
        for (i = 0; i < EXPLAIN_COPY_KEY_ID.length; ++i) {
            if (dictFileId == EXPLAIN_COPY_KEY_ID[i]) {
                l = dictFile[dictFileId].dictFileGetDictKeyByAddressNumber(nAddr) + "\n";
                break;
            }
        }
		Log.d(TAG,"dbg---setExplainContent()----key = "+l);
		savedStart = expstart;
		savedEnd = expend;
        setContent(t, expstart, expend, l);
    }

	/**
	 * 根据地址序号取得词条关键字
	 */
	private String setWordKey(int index, int dictIndex) {
        // Returns the key stored at an address number in the given dictionary slot.
        String key = dictFile[dictIndex].dictFileGetDictKeyByAddressNumber(index);
		return key;
	}

    /**
     * Sets wordCanRead when the sound file holds an entry for text. If the file cannot be opened
     * the flag is left unchanged. The file is opened only once, on the first call.
     */
    private void getWordCanRead(String text) {
        if (mAudioFile == null) {
            mAudioFile = new DictFile();
            if (!checkDictFile(mAudioFile, 12, false)) {
                // 音频文件打开失败时直接返回
                return;
            }
        }

        mAudioAddrNumber = mAudioFile.dictFileGetDictDataWithCMP(text);
        Log.d(TAG, "getWordCanRead()=======mAudioAddrNumber = " + mAudioAddrNumber);

        // A valid index is not −1 and fits in 24 bits.
        if(mAudioAddrNumber != -1 && (mAudioAddrNumber & (~0xffffff)) == 0) {
            wordCanRead = true;
        } else {
            wordCanRead = false;
        }
    }

    /**
     * Opens the dictionary at its id's path, then initialises it. It returns false at the first
     * failure, showing a toast only when isWarn is set.
     */
    private boolean checkDictFile(DictFile dictFile, int dictId, boolean isWarn) {
        if (!dictFile.dictFileOpen(DictFile.getDictFilePath(dictId), "")) {
            if (isWarn) {
                Toast.makeText(getContext(), "打开词典文件失败!", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (!dictFile.dictFileInitial(dictId)) {
            if (isWarn) {
                Toast.makeText(getContext(), "检测词典文件失败!", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
	
	public void setOnSearchWordOverListener(OnSearchWordOverListener onSearchWordOverListener) {
		mOnSearchWordOverListener = onSearchWordOverListener;
	}

    public void setOnSearchWordOverListenerNew(OnSearchWordOverListenerNew onSearchWordOverListener) {
        mOnSearchWordOverListenerNew = onSearchWordOverListener;
    }

    /**
     * Returns the digest of the text's default-charset bytes as lowercase hex, or "" for empty
     * input or on any exception.
     */
    public static String toMd5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("").digest(text.getBytes());
            String md5Str = "";
            // Each byte becomes two hex digits, e.g. 0x0A becomes "0a".
            for (byte b : bytes) {
                int value = b & 0xFF;// 去除符号扩展, 只保留低8位
                String str = Integer.toHexString(value);// 转成16进制
                if (str.length() == 1) {// 一位的，前面补‘0’
                    str = "0" + str;
                }
                md5Str += str;
            }
            return md5Str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Chooses which online entry to use. Entries whose word matches case-insensitively score 2
     * each for a US sound pair, a UK sound pair and a phonetic spelling, plus 1 for an exact-case
     * match. The first highest score wins, and the default is 0.
     */
    public int getSoundIndex(OnlineFayin fayin,String word){
        // 发音网址和音标各加2分, word与搜索内容完全相同加1分, 取得分最高的一项
        int dataIndex = 0;
        // With one entry or none, index 0 is returned without scoring.
        if (fayin != null && fayin.data != null && fayin.data.length > 1) {
            int lastInfoScore = 0;
            for (int index = 0; index < fayin.data.length; index++) {
                String dataWord = fayin.data[index].word;
                Log.v("","dev__WordexplainView__getSoundIndex--now process index is:"+index+"/"+ fayin.data.length +"-------------------");
                Log.v("","dev__WordexplainView__getSoundIndex--onlineFayin.data[index].word = " + dataWord+"--length = "+ (dataWord == null ? 0 : dataWord.length())+ "--word = "+word+"--length = "+word.length()+"--onlineFayin.data[index].word.equalsIgnoreCase(word) = "+ (dataWord != null && dataWord.equalsIgnoreCase(word)));
                if(TextUtils.isEmpty(fayin.data[index].word)){
                    continue;
                }
                //txt 发音的情况下确保结果和搜索文字一致
                if(!fayin.data[index].word.equalsIgnoreCase(word)){
                    continue;
                }
                // Example: searching "run", an entry "Run" with US and UK pairs scores 4, and
                // "run" with only a phonetic spelling scores 3, so the first is chosen.
                int infoScore = 0;
                if (!TextUtils.isEmpty(fayin.data[index].us_bs)&&!TextUtils.isEmpty(fayin.data[index].us_word_sound)) {
                    infoScore = infoScore + 2;
                    Log.v("","dev__WordexplainView__getSoundIndex--has us_word_sound");
                }
                if (!TextUtils.isEmpty(fayin.data[index].uk_bs)&&!TextUtils.isEmpty(fayin.data[index].uk_word_sound)) {
                    infoScore = infoScore + 2;
                    Log.v("","dev__WordexplainView__getSoundIndex--has uk_word_sound");
                }
                if (!TextUtils.isEmpty(fayin.data[index].phonetic_spelling)) {
                    infoScore = infoScore + 2;
                    Log.v("","dev__WordexplainView__getSoundIndex--has phonetic_spelling");
                }
                if (fayin.data[index].word.equals(word)) {
                    infoScore = infoScore + 1;
                    Log.v("","dev__WordexplainView__getSoundIndex--word equals");
                }

                Log.v("","dev__WordexplainView__getSoundIndex--before word = "+word + "---dataword = " + fayin.data[index].word +"--infoScore = "+infoScore+"---lastInfoScore = "+lastInfoScore+"--dataIndex = "+dataIndex+"--lastInfoScore = "+lastInfoScore);
                if (infoScore > lastInfoScore) {
                    lastInfoScore = infoScore;
                    dataIndex = index;
                }
                Log.v("","dev__WordexplainView__getSoundIndex--after word = "+word + "---dataword = " + fayin.data[index].word +"--infoScore = "+infoScore+"---lastInfoScore = "+lastInfoScore+"--dataIndex = "+dataIndex+"--lastInfoScore = "+lastInfoScore);
            }
        }
        Log.v("","dev__WordexplainView__getSoundIndex__dataIndex = "+dataIndex);

        return dataIndex;
    }


    /**
     * Looks up a word online. The request is signed with values from Auth, and the result is
     * reported through OnSearchWordOverListenerNew on OkHttp's callback thread. Empty words send
     * nothing.
     */
    public void searchWord(final String word, final String defaultDictRecommendWord) {

        if (!TextUtils.isEmpty(word)) {
            Auth auth = new Auth(getContext());
            // The key, device id and timestamp come from the signature properties; only the device
            // id is URL-encoded.
            Properties prop=Auth.getSignature();
            String key=prop.getProperty("");
            String deviceID=prop.getProperty("device_id");
            try {
                deviceID=URLEncoder.encode(deviceID, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String timeStamp=prop.getProperty("");


            String signPhonetic =  "" + key;
            signPhonetic += "&device_id="+deviceID;
            signPhonetic += ""+timeStamp;

            String request_url_base = "https://dict-api.example/words?words="+word;
            String	 request_url_phonetic = request_url_base+signPhonetic;
            // 签名参数不写入日志
            Log.e("", "dev__WordexplainView__searchWord_url = "+request_url_base);


            // Cancels the previous lookup so an older response cannot follow a newer one.
            if(mWordOnlineFayinCall!=null){
                mWordOnlineFayinCall.cancel();
            }
            mWordOnlineFayinCall = JsonHelp_movie.getInstance(getContext()).getOkHttpClient(null).newCall(new Request.Builder().url(request_url_phonetic).build());
            mWordOnlineFayinCall.enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("", "dev__WordexplainView__searchWord__onFailure");
                    if (mOnSearchWordOverListenerNew != null) {
                        mOnSearchWordOverListenerNew.searchFail();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A body or JSON failure leaves onlineFayin null, which leads to searchFail
                    // below.
                    OnlineFayin onlineFayin = null;
                    try {

                        String responseData = response.body().string();
                        Log.e("", "dev__WordexplainView__searchWord__onResponse__result = "+responseData);

                        Gson gson=new Gson();
                        try {
                            onlineFayin = gson.fromJson(responseData, OnlineFayin.class);
                        } catch (Exception e) {
                            Log.v("","dev__WordexplainView__searchWord__onResponse__Exception");
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int dataIndex = getSoundIndex(onlineFayin,word);

                    if (mOnSearchWordOverListenerNew != null) {

                        if (onlineFayin != null){
                            if(onlineFayin.data != null && onlineFayin.data.length > 0){
                                //只处理一个明确的有效数据
                                if(dataIndex < onlineFayin.data.length){
                                    // Keeps only the chosen entry, so listeners see exactly one
                                    // item at data[0].
                                    onlineFayin.data = new OnlineFayin.Fayin[]{onlineFayin.data[dataIndex]};
                                }else{
                                    onlineFayin.data = new OnlineFayin.Fayin[]{onlineFayin.data[0]};
                                }
                                Log.v("","dev__WordexplainView__searchWord__onResponse__real explain:"+onlineFayin.data[0]);
                                if (!TextUtils.isEmpty(onlineFayin.data[0].word)) {
                                    // Sound availability is re-checked for the returned word
                                    // before the listener is told.
                                    getWordCanRead(onlineFayin.data[0].word);
                                } else {
                                    getWordCanRead("");
                                }
                                mOnSearchWordOverListenerNew.searchOver(false, defaultDictRecommendWord, onlineFayin.data[0].word, null,onlineFayin);
                            }else{
                                // A response without entries passes its error number instead.
                                mOnSearchWordOverListenerNew.searchFailWithErrorNo(onlineFayin.errno);
                            }
                        }else{
                            getWordCanRead("");
                            mOnSearchWordOverListenerNew.searchFail();
                        }
                    }
                }

            });

        }

    }

    /**
     * Requests extra word data with parameters from HttpParamsUtil and an Authentication header
     * built from the hash of those parameters. The result reaches onWordExtraSuccess or
     * onWordExtraFailed on OkHttp's callback thread.
     */
    public void searchWordExtra(final String testWord){
        Log.v("","dev__searchWordExtra__start");
        OkHttpClient httpClient = new OkHttpClient();

        String strUrlExtra_parm = HttpParamsUtil.getEnglishRequestParams(1, 1, testWord);
        String strUrlExtra_url = "http://translate.example:7150/v2/eng/translate?" + strUrlExtra_parm;
        String singExtra="";
        String pramExtra = strUrlExtra_parm+singExtra;
        String signExtra = toMd5(pramExtra);
        //添加自定义的Auth标记
        String authenticationExtra = ""+signExtra;

        Request request_or = new Request.Builder().url(strUrlExtra_url).addHeader("Accept", "application/json").addHeader("Authentication", authenticationExtra).build();
        okhttp3.Callback httpcallBake = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("","dev__searchWordExtra__onFailure");
                if(mOnSearchWordOverListenerNew != null){
                    mOnSearchWordOverListenerNew.onWordExtraFailed(testWord);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Log.v("","dev__searchWordExtra__onResponse__responseData = "+responseData);
                YoudaoBean youdaobean = null;
                Gson gson = new Gson();
                try {
                    // If the body parses to null, the log calls throw; the exception is caught and
                    // the bean stays null, so the failure path runs.
                    youdaobean = gson.fromJson(responseData, YoudaoBean.class);
                    youdaobean.logF_responseMsg();
                    youdaobean.logF_responseNo();
                } catch (Exception e) {
                    Log.v("","dev__searchWordExtra__onResponse__Exception");
                    e.printStackTrace();
                }
                if(mOnSearchWordOverListenerNew != null){
                    if(youdaobean!=null){
                        mOnSearchWordOverListenerNew.onWordExtraSuccess(youdaobean);
                    }else{
                        getWordCanRead("");
                        mOnSearchWordOverListenerNew.onWordExtraFailed(testWord);
                    }
                }

            }
        };
        httpClient.newCall(request_or).enqueue(httpcallBake);
        }


    /**
     * Time of the latest setExplainYoudaoFirstNew call.
     */
    long mCurTime=0;
    /**
     * Starts an online lookup, passing the current wordKey as the recommended word, and returns
     * true without waiting for the result.
     */
    public boolean setExplainYoudaoFirstNew(final String key, boolean showKeyWord){
        boolean setResult = false;
        mCurTime = System.currentTimeMillis();
        Log.w("","dev---searchYoudaonNew2");
        searchWord(key,wordKey);
        setResult = true;
        return setResult;
    }

}
