/*
 * Draws a word's spelling as a row of timed text segments read from lyric-style timing data, with
 * a space bitmap between segments and an arrow bitmap before the final one, and colours segments
 * as a Handler-driven timer passes them. parserLrc must run before starShow or show, since those
 * read the parsed segment list from mLrc. starShow rewrites each segment's text, builds touch
 * rectangles in initWordsArea and posts the first tick after the first segment's time. Each later
 * tick redraws and schedules the next after the gap between segment times. A touch that goes down
 * and up on the same segment reports that segment's time to the listener, and setWordData reduces
 * the word to a-z letters and looks up its sound data through a 50-entry cache.
 */
package com.dralatro.wordexplain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.R;
import com.dralatro.lyric.LrcByteData;
import com.dralatro.wordspell.mp3db.WordMp3Data;
import com.dralatro.wordspell.mp3db.WordSpellMp3Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("DrawAllocation")
public class WordSpellView extends View implements View.OnTouchListener {
	
	private String wordStr;
	private WordMp3Data wordData;
	/**
	 * One touch rectangle per non-empty segment; wd_index keeps the segment's position in
	 * lyricList, so empty segments leave gaps in the numbering.
	 */
	private ArrayList<WordPinduWordArea> arrWordsArea = new ArrayList<WordPinduWordArea>();
	private WordPinduWordArea mTouchedWordArea = null;
	private OnWordSpellViewClickListener mFunClickListener;
	
	/**
	 * Set when the rectangles are rebuilt; the next ACTION_DOWN shifts them by the scroll offset
	 * and stretches them to the view height, then clears it so the shift happens only once.
	 */
	private boolean bNeedUpdateHeight = false;
	private LrcByteData mLrc;
	private WordSpellMp3Data wordMp3Data;
	
	final String TAG = "----WordSpellView----";
	private int spellBaseHeight;
	private int pauseLrcIndex = 0;
	private boolean isPause = false;
	/**
	 * True from starShow until the runnable first runs, telling continuePlayLrc that the first
	 * delay is still the absolute time of segment 0 rather than a gap between segments.
	 */
	private boolean isFirstTickPending = false;

	/**
	 * Used as a running x cursor while laying out or drawing; checkIfLrcOutSide resets it
	 * afterwards.
	 */
	protected int mStartX = 0;
	protected int mStartY = 0;
	
	boolean mIsMeasureTextWidth = false;
	private int textHeight = 0;

	/**
	 * Cache limit; once full, the oldest entry is dropped first.
	 */
	private final int CACHE_DATA_SIZE = 50;
	private ArrayList<CacheData> cacheWordMp3Data = new ArrayList<CacheData>();
	private class CacheData {
		public String wordStr;
		public WordMp3Data mWordMp3Data;
	}

	public interface OnWordSpellViewClickListener {
		public void onTouchSpellWord(View view,long time, WordPinduWordArea wordArea);
	}
	
	/**
	 * Saves the index and removes the pending tick; the runnable also checks isPause, so a tick
	 * already running does nothing.
	 */
	public void pausPlayLrc(){
		pauseLrcIndex = lyricIndex;
		handler.removeCallbacks(runnable);
		isPause = true;
	}
	
	/**
	 * postRunnable posts nothing at index 0, so a pause before the first tick has to repost with
	 * segment 0's absolute time.
	 */
	public void continuePlayLrc(){
		lyricIndex = pauseLrcIndex;
		isPause = false;
		if(lyricList!=null){
			if(isFirstTickPending && lyricIndex==0 && !lyricList.isEmpty()){
				handler.postDelayed(runnable, lyricList.get(0).getTime());
			}else{
				postRunnable();
			}
		}
	}
	/**
	 * 解析拼音图片中每个拼音部分的坐标；
	 */
	public void initWordsArea() 
    {
        arrWordsArea.clear();
        if (lyricList==null) return;
        bNeedUpdateHeight = true;  //标记高度暂未更新
        // Mirrors the spacing in onDraw: a space bitmap after every segment but the last two, the
        // arrow after the second-to-last, nothing after the last. With 4 segments, 0 and 1 get
        // spaces, 2 gets the arrow, and 3 gets nothing.
        for (int i = 0; i < lyricList.size(); ++i) {
        	float wordWidth = mSpellPaint.measureText(lyricList.get(i).getLyric());
        	WordPinduWordArea wordArea = new WordPinduWordArea();
        	wordArea.wd_content = lyricList.get(i).getLyric();
        	if(!TextUtils.isEmpty(wordArea.wd_content)){
        		wordArea.wd_index = i;
        		wordArea.wd_rect = new Rect();
        		wordArea.wd_rect.set(mStartX, 0, (int)(mStartX+wordWidth), textHeight);
        		wordArea.wd_pos_time = lyricList.get(i).getTime();
        		arrWordsArea.add(wordArea);
        	}
			mStartX += wordWidth;
			// half-gap trimmed from the right and from the left of the touch area
			int space = 0;
			int leftSpace = 0;
			// Splits each gap between neighbours. With a space width of 20, a middle segment's
			// rectangle reaches 10 left into the previous gap and 10 right into the next gap. The
			// second-to-last segment takes the whole arrow width on its right.
			if(i<lyricList.size()-2){
				mStartX += spaceBmp[0].getWidth();
				if(i==0){
					space = spaceBmp[0].getWidth()/2;
				}else{
					space = spaceBmp[0].getWidth()/2;
					leftSpace = spaceBmp[0].getWidth()/2;
				}
				
			}else if(i==lyricList.size()-2){
				mStartX += jiantouBmp[0].getWidth();
				space = 0;
				leftSpace = spaceBmp[0].getWidth()/2;
			}else{
				space = 0;
			}
			if(!TextUtils.isEmpty(wordArea.wd_content)){
				// The bottom is extended by spellBaseHeight past the text height to enlarge the
				// hit area.
				wordArea.wd_rect.set(wordArea.wd_rect.left-leftSpace, wordArea.wd_rect.top, mStartX-space, wordArea.wd_rect.bottom+spellBaseHeight);
			}
			
		}
        
        // Resets mStartX so the next layout or draw starts at 0.
        checkIfLrcOutSide();
    }
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(lyricList==null)return;
		
		int space = 0;
		float drawLength = 0;
		int mStartXOld = getShowMiddleStartTextPosition();
		// Centres the text box vertically in the view.
		mStartY = (getHeight()-textHeight)/2;
		int drawStartX = mStartX;
		for (int i = 0; i < lyricList.size(); i++) {
			// The touched segment is blue. Passed segments (index below lyricIndex) use the
			// spelling colour unless mIsComplete is set, and later segments use the normal colour.
			if(mTouchedWordArea!=null &&  mTouchedWordArea.wd_index == i){
				mSpellPaint.setColor(Color.BLUE);
			}else{
				if(i<lyricIndex){
					mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color));
					if(!mIsComplete){
						mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color));
					}else{
						mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color_normal));
					}
				}else{
					mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color_normal));
				}
			}
			// The y value is the baseline, so the top of the text sits at mStartY.
			canvas.drawText(lyricList.get(i).getLyric(),mStartX + mStartXOld, mStartY + spellBaseHeight,mSpellPaint);
			drawLength += mSpellPaint.measureText(lyricList.get(i).getLyric());
			mStartX += mSpellPaint.measureText(lyricList.get(i).getLyric());
			// Separators use bitmap [1] for passed segments and [0] otherwise, advancing by the
			// same widths as initWordsArea.
			if(i<lyricList.size()-2){
				
				if(i <lyricIndex){
					canvas.drawBitmap(spaceBmp[1], mStartX + mStartXOld, mStartY + bmpHeight, null);
				}else{
					canvas.drawBitmap(spaceBmp[0], mStartX + mStartXOld,mStartY + bmpHeight, null);
				}
				mStartX += spaceBmp[0].getWidth();
				space = spaceBmp[0].getWidth();
			}else if(i==lyricList.size()-2){
				if(i<lyricIndex){
					canvas.drawBitmap(jiantouBmp[1], mStartX + mStartXOld, mStartY + bmpHeight, null);
				}else{
					canvas.drawBitmap(jiantouBmp[0], mStartX + mStartXOld,mStartY + bmpHeight, null);
				}
				mStartX += jiantouBmp[0].getWidth();
				space = jiantouBmp[0].getWidth();
			}else{
				space = 0;
			}
			drawLength += space;
		}
		// On the first draw only, sets the layout width to the total drawn length of text plus
		// separators.
		if(!mIsMeasureTextWidth){
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = (int) drawLength;
			this.setLayoutParams(params);
			mIsMeasureTextWidth = true;
		}
		// Turns the cursor back into the drawn width. If that exceeds the view width while on the
		// last index, the next frame starts at a negative x that shows the tail; otherwise it
		// starts at 0.
		mStartX -= drawStartX;
		checkIfLrcOutSide();
	}
	public int getShowMiddleStartTextPosition(){
		int value = 0;
		return value;
	}
	private int bmpHeight;
	/**
	 * Reads metrics from the paint's current size. bmpHeight centres separators three quarters of
	 * the way down to the baseline: an ascent of 40 and a bitmap 16 tall give 30-8=22.
	 */
	public void setMyTextSize(int textSize){
		Paint.FontMetrics  fm = mSpellPaint.getFontMetrics(); 
		spellBaseHeight = 0-(int) fm.top;
		bmpHeight  = spellBaseHeight*3/4-spaceBmp[0].getHeight()/2;
		textHeight = (int) (fm.bottom - fm.top);
	}
	private void checkIfLrcOutSide(){
		if(this.mStartX>this.getWidth() && lyricIndex == lyricList.size()-1){
			mStartX = this.getWidth() - mStartX;
		}else{
			mStartX = 0;
		}
	}
	private Paint mSpellPaint;
	/**
	 * Bitmaps at index 0 are the normal look and those at index 1 the passed look; metrics are
	 * read after spaceBmp is loaded because bmpHeight uses its height.
	 */
	private void init(){
		mSpellPaint = new Paint();
		mSpellPaint.setColor(getContext().getResources().getColor(R.color.word_pindu_color_normal));
		mSpellPaint.setTextAlign(Paint.Align.LEFT);
		mSpellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mSpellPaint.setTextSize(getContext().getResources().getDimensionPixelOffset(R.dimen.wordspellview_text_size));
		
		spaceBmp[0] = GetAssetsBmp.decodeBitmapFromAsset(this.getContext(), "quci/space_1.png", null);
		spaceBmp[1] = GetAssetsBmp.decodeBitmapFromAsset(this.getContext(), "quci/space_2.png", null);
		
		jiantouBmp[0] = GetAssetsBmp.decodeBitmapFromAsset(this.getContext(), "quci/jiantou_1.png", null);
		jiantouBmp[1] = GetAssetsBmp.decodeBitmapFromAsset(this.getContext(), "quci/jiantou_2.png", null);
		
		setMyTextSize(25);
		
		setOnTouchListener(this);
	}
	public WordSpellView(Context context) {
		super(context);
		init();
	}
	public WordSpellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public WordSpellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * After conversion, lower-cases the word and keeps only a-z, so a converted "Ice-Cream"
	 * becomes "icecream".
	 */
	public void setWordData(String wordStr) {
		if (wordStr == null || wordStr.equals("")) {
			this.wordStr = null;
			wordData = null;
			if(lyricList!=null){
				lyricList.clear();
			}
		}
		
		this.wordStr = PhoneticUtils.returnOldCharseqence(wordStr);
		if(!TextUtils.isEmpty(this.wordStr)){
			this.wordStr = this.wordStr.toLowerCase(Locale.getDefault());
			char[] showStr = this.wordStr.toCharArray();
			StringBuilder fullSound = new StringBuilder();
			for (int i = 0; i < this.wordStr.length(); i++) {
				if (showStr[i] >= 'a' && showStr[i] <= 'z') {
					fullSound.append(showStr[i]);
				}
			}
			this.wordStr = fullSound.toString();
		}
		
		initSoundDb();
		invalidate();
	}

	public String getWordString() {
		return wordStr;
	}

	/**
	 * Creates the sound source lazily; if its data is missing on creation, no lookup is done and
	 * wordData keeps its old value.
	 */
	private void initSoundDb() {
		if (wordMp3Data == null) {
			wordMp3Data = new WordSpellMp3Data(getContext());
			if (!wordMp3Data.checkMp3DataExist()) {
				return;
			}
		}
		getWordSpellMp3Data(wordStr);
		// Clears segments so stale ones aren't drawn before the next starShow.
		if(lyricList!=null){
			lyricList.clear();
		}
	}

	/**
	 * 获取该词拼读声音
	 */
	private void getWordSpellMp3Data(String wordStr) {
		// Linear search keyed by the normalised word; null lookup results are cached as well.
		for (int i = 0; i < cacheWordMp3Data.size(); i++) {
			if (cacheWordMp3Data.get(i).wordStr.equals(wordStr)) {
				wordData = cacheWordMp3Data.get(i).mWordMp3Data;
				return;
			}
		}

		wordData = wordMp3Data.getWordSpellMp3Data(wordStr);

		if (CACHE_DATA_SIZE <= cacheWordMp3Data.size()) {
			cacheWordMp3Data.remove(0);
		}
		CacheData cache = new CacheData();
		cache.wordStr = wordStr;
		cache.mWordMp3Data = wordData;
		cacheWordMp3Data.add(cache);
	}

	public boolean hasSpellData() {
		if (wordData != null) {
			return true;
		}
		return false;
	}

	public byte[] getSpellData() {
		if (wordData != null) {
			return wordData.sound;
		}
		return null;
	}
	private int lyricIndex = 0;
	/**
	 * Delays by the gap between the current and previous segment times: with times 200 and 650,
	 * the tick for index 1 fires 450 ms after the one for index 0. Nothing is posted at index 0 or
	 * past the end.
	 */
	private void postRunnable(){
		if(lyricIndex<lyricList.size()){
			if(lyricIndex-1>=0){
				handler.postDelayed(runnable, lyricList.get(lyricIndex).getTime()-lyricList.get(lyricIndex-1).getTime());
			}
		}
	}
	public void starShow(byte[] clip){
		starShow(clip,null);
	}
	/**
	 * With a touched area, the timer jumps to that segment and ticks at once; without one, it
	 * rebuilds the rectangles and waits for segment 0's time.
	 */
	public void starShow(byte[] clip,WordPinduWordArea wordArea){
		if(lyricList!=null){
			lyricList.clear();
		}
		lyricList = mLrc.getLrcList();
		if(lyricList!=null){
			lyricIndex =0;
			isFirstTickPending = true;
			for (int i = 0; i < lyricList.size(); i++) {
				String lyricString = lyricList.get(i).getLyric();
				lyricString = PhoneticUtils.returnNewCharseqence(lyricString);
				lyricList.get(i).setLyric(lyricString);
			}
			
			if(wordArea!=null){
				lyricIndex = wordArea.wd_index;
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 0);
			}else{
				initWordsArea();
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, lyricList.get(lyricIndex).getTime());
			}
		}
	}


	public void starShow(){
		lyricList = mLrc.getLrcList();
		if(lyricList!=null){
			lyricIndex =0;
			isFirstTickPending = true;
			for (int i = 0; i < lyricList.size(); i++) {
				String lyricString = lyricList.get(i).getLyric();
				lyricString = PhoneticUtils.returnNewCharseqence(lyricString);
				lyricList.get(i).setLyric(lyricString);
			}
			initWordsArea();
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, lyricList.get(lyricIndex).getTime());
		}
	}
	public void show(){
		lyricList = mLrc.getLrcList();
		this.invalidate();
	}
	public void starShow(WordPinduWordArea wordArea){
		lyricList = mLrc.getLrcList();
		if(lyricList!=null){
			lyricIndex =0;
			isFirstTickPending = true;
			for (int i = 0; i < lyricList.size(); i++) {
				String lyricString = lyricList.get(i).getLyric();
				lyricString = PhoneticUtils.returnNewCharseqence(lyricString);
				lyricList.get(i).setLyric(lyricString);
			}
			if(wordArea!=null){
				lyricIndex = wordArea.wd_index;
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 0);
			}else{
				initWordsArea();
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, lyricList.get(lyricIndex).getTime());
			}
		}
	}
	
	private Handler handler=new Handler();
	private Bitmap[] spaceBmp = new Bitmap[2];
	private Bitmap[] jiantouBmp = new Bitmap[2];
	private List<LrcByteData.Statement> lyricList;
	/**
	 * Each tick redraws and then advances the index. The tick at the last segment raises it to
	 * size without reposting, so every segment then draws as passed. Exceptions are printed and
	 * swallowed.
	 */
	private Runnable runnable =new Runnable() {
		public void run() {
			try {
			if(isPause==false){
				isFirstTickPending = false;
				invalidate();
				if(lyricIndex< lyricList.size()-1){
					lyricIndex++;
					postRunnable();
				}else{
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
	/**
	 * When false, onTouch returns false and no touch is handled.
	 */
	public boolean mIsTouchPlaySound = true;
	public void setIsTouchPlaySound(boolean value){
		mIsTouchPlaySound = value;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(!mIsTouchPlaySound){
			return false;
		}
		
		int action = event.getAction();
		int posX = (int) event.getX();
		int posY = (int) event.getY();
		if (action == MotionEvent.ACTION_DOWN) {
			boolean bFindTouchWordArea = false;
			mTouchedWordArea = null;
			int scroll = getShowMiddleStartTextPosition();
			for (int i = 0; i < arrWordsArea.size(); i++)
			{
				WordPinduWordArea wordArea = arrWordsArea.get(i);
				// The bottom becomes at least the view height, so the whole height of a segment
				// column is touchable.
				if (bNeedUpdateHeight && wordArea.wd_rect != null)
				{
					wordArea.wd_rect.set(wordArea.wd_rect.left+scroll, wordArea.wd_rect.top, 
							wordArea.wd_rect.right+scroll, Math.max(getHeight(), wordArea.wd_rect.bottom));
				}
			}
			
			int iLeftMost = 0;
			for (int i = iLeftMost; !bFindTouchWordArea && i < arrWordsArea.size(); i++)
			{
				WordPinduWordArea wordArea = arrWordsArea.get(i);
				if (wordArea.wd_rect != null && wordArea.wd_rect.contains(posX, posY))
				{
					mTouchedWordArea = wordArea;   
					invalidate();
					bFindTouchWordArea = true;	
				}
			}
			
			bNeedUpdateHeight = false;
			// Touching while paused resumes playback from the saved index.
			if(isPause){
				handler.removeCallbacks(runnable);
				continuePlayLrc();
			}
	    }
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			
			Log.v("hqb", "hqb___tttt__onTouchSpellWord__posX = "+posX +"__posY = "+posY);
			boolean bFindTouchWordArea = false;
			for (int i = 0; !bFindTouchWordArea && i < arrWordsArea.size(); i++)
			{
				WordPinduWordArea wordArea = arrWordsArea.get(i);
				
				Log.v("hqb", "hqb___tttt__onTouchSpellWord__wordArea top = "+wordArea.wd_rect.top
						+"__left = "+wordArea.wd_rect.left
						+"__bottom = "+wordArea.wd_rect.bottom
						+"__right = "+wordArea.wd_rect.right);
				
				if (wordArea.wd_rect != null && wordArea.wd_rect.contains(posX, posY))
				{
					// The click counts only if the up event lands in the same rectangle as the
					// down event.
					if(mTouchedWordArea == wordArea){
						bFindTouchWordArea = true;
						break;
					}
				}
			}
			
			if(bFindTouchWordArea){
				Log.v("hqb", "hqb___tttt__onTouchSpellWord__mFunClickListener = "+mFunClickListener);
				if (mFunClickListener!=null)
				{
					// Clearing the flag makes passed segments show the spelling colour again.
					mIsComplete = false;
					mFunClickListener.onTouchSpellWord(this,mTouchedWordArea.wd_pos_time,mTouchedWordArea);
				}
			}

			// Drops the blue highlight whether or not a click fired.
			mTouchedWordArea = null;
			invalidate();
		}
		
		return true;
	}
	
	public OnWordSpellViewClickListener getOnWordSpellViewClickListener() {
		return mFunClickListener;
	}

	public void setOnWordSpellViewClickListener(OnWordSpellViewClickListener mFunClickListener) {
		this.mFunClickListener = mFunClickListener;
	}
	public boolean mIsComplete = false;
	/**
	 * Pauses first, so no tick runs after the flag changes.
	 */
	public void setComplete(boolean value){
		pausPlayLrc();
		mIsComplete = value;
	}
	/**
	 * mLrc is replaced before parsing, so after a failure it holds the new, possibly partly filled
	 * object.
	 */
	public void parserLrc(String mContent) {
		try {
			mLrc = new LrcByteData();
			mLrc.parserLrc(mContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void clearContent(){
		if(lyricList!=null){
			lyricList.clear();
			this.invalidate();
		}
	}
}
