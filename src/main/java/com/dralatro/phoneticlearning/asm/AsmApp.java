/*
 * Plays lessons from one packed data file that is copied out of the app's assets and read through
 * AsmData. asmInitApp must run first. It loads the file and builds a main-thread Handler, a
 * gesture detector and the first screen, which starts as a posted message. Menu taps post messages
 * back to that Handler, which reads the chosen node and sends it to a renderer for list menus,
 * scrolling text, question/answer pages, spoken lists, poem pages or animations. During an
 * animation a Timer sends a tick every 50 ms, and AsmMacroData advances playback on each tick.
 * Pause and resume flags let that timer and the shared Sound stop and restart across the activity
 * lifecycle, and asmExitApp releases them.
 */
package com.dralatro.phoneticlearning.asm;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatro.phoneticlearning.R;
import com.dralatro.phoneticlearning.asm.asmview.AsmAnimView;
import com.dralatro.phoneticlearning.asm.asmview.AsmListView;
import com.dralatro.phoneticlearning.asm.asmview.AsmScrollView;
import com.dralatro.phoneticlearning.asm.asmview.AsmSteerTextView;
import com.dralatro.phoneticlearning.utils.Sound;
import com.dralatro.phoneticlearning.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AsmApp extends AsmBase{
    private final String TAG = "jng_AsmApp";

    /**
     * Screen size in pixels, read once in the constructor. myScaleH and myScaleV scale layout
     * coordinates by it.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * A menu type 3 index requested before the menu opens. -1 means none.
     * asmInitMenuType3TeamButton uses it once and then resets it to -1.
     */
    private int selectItemPreload = -1;

    public AsmAnimView mAnimview;

    PinyinLibModeCallback pinyinLibModeCallback;

    /**
     * Set by asmPauseApp and cleared by asmResumeApp. The timer task and asmPlaySound check it
     * before doing work.
     */
    boolean mIsAppPause;
    /**
     * True when sound was paused by asmPauseApp, or when asmPlaySound had a clip ready while
     * paused. asmResumeApp then starts it.
     */
    boolean mIsSoundPause;
    /**
     * True when the tick timer was cancelled because of a pause, so asmResumeApp knows to create a
     * new one.
     */
    boolean mIsTimerPause;

    Resources mResources;
    Context mContext;
    String mDataName;
    Handler mHandler;
    Timer mTimer;
    Sound mSound;

    /**
     * One saved level of menu type 2 navigation: the node address, the checked row and the first
     * visible row. The back key uses it to rebuild that list.
     */
    class AsmMemuType2Save {
        int addr;
        int item_sel;
        int item_top;
    }
    ;
    /**
     * Depth of the saved menu type 2 stack, which is 0 to 30. Opening a menu type 1 item resets it
     * to 0.
     */
    int mMemuType2LevelSave;
    AsmMemuType2Save[] mMenuType2Save;

    /**
     * Buttons of a menu type 3 screen. asmHideMenuType3TeamButton removes them from the parent and
     * empties the list.
     */
    ArrayList<ImageButton> mMenuType3List;
    ImageButton mMenuType3Sel;

    /**
     * The previous, next, answer and question buttons of data type 3. Each is created once and
     * then reused every time a type 3 page opens.
     */
    class AsmDataType3Button {
        ImageButton btn_last;
        ImageButton btn_next;
        ImageButton btn_answer;
        ImageButton btn_question;
    };
    AsmDataType3Button mDataType3Button;

    /**
     * Read-only handle on the data file, opened on first need by asmPlaySound or asmPlayAvi. It is
     * shared with Sound, which gets its descriptor, and with AsmMacroData. asmExitApp closes it.
     */
    RandomAccessFile mMpRaf;

    AsmData mData;
    AsmMacroData mMacroData;

    RelativeLayout mMainView;
    AsmListView mMenuListView;
    AsmListView mTextListView;
    AsmScrollView mScrollView;
    AsmSteerTextView mTextView;
    boolean mSelectEnable;
    GestureDetector mGestureDetector;
    ImageButton mBtnQuCi;
    Dialog mQuCiDialog;
    String keyWord;

    /**
     * Stores the context and reads the screen size. It writes the panel size into static
     * AsmConstant fields, so every instance shares those fields. It loads no data; asmInitApp must
     * be called before anything else.
     */
    public AsmApp(Context context, PinyinLibModeCallback pinyinLibModeCallback,AsmAnimView asmAnimView,String keyWord) {
        mContext = context;
        mResources = context.getResources();
        this.keyWord = keyWord;
        DisplayMetrics dm = mResources.getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        AsmConstant.PANEL_WIDTH = mResources.getDimensionPixelSize(R.dimen.panel_w);
        AsmConstant.PANEL_HEIGHT = mResources.getDimensionPixelSize(R.dimen.panel_h);
        mAnimview = asmAnimView;
        this.pinyinLibModeCallback = pinyinLibModeCallback;

    }

    public Timer getmTimer(){
        return mTimer;
    }
    /**
     * Touch events reach the detector only on data type 3 or 5 screens. Its fling handler acts
     * only for type 5.
     */
    public boolean asmOnTouchEvent(MotionEvent event) {
        if ((mData != null) && ((mData.data_type == 3) || (mData.data_type == 5))) {
            return mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    public boolean asmOnKeyUp(int keyCode, KeyEvent event) {
        // The back key pops one saved menu type 2 level and restores its list
        // only if the saved node still reads as menu type 2. Otherwise the level stays popped and
        // false is returned so the caller handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Popping first makes the index point at the last saved level. For example, a depth of
            // 2 becomes 1, and slot 1 is restored.
            if (mMemuType2LevelSave > 0) {
                mMemuType2LevelSave = (mMemuType2LevelSave - 1);
                if (mData.asmDataReadNode(mMenuType2Save[mMemuType2LevelSave].addr) == 2) {
                    asmHideDataType1(mScrollView, mTextView);
                    asmHideDataType3Button(mDataType3Button);
                    // The node is read before mData.pMenuType2 is handed to the list builder, so
                    // the list is built from the saved level's node.
                    asmInitMenuType2(mData.pMenuType2, mTextListView);
                    mTextListView.setItemChecked(mMenuType2Save[mMemuType2LevelSave].item_sel, true);
                    // setSelection restores the old scroll top first. The smooth scroll then keeps
                    // the checked row in view.
                    mTextListView.setSelection(mMenuType2Save[mMemuType2LevelSave].item_top);
                    mTextListView.smoothScrollToPosition(mMenuType2Save[mMemuType2LevelSave].item_sel);
                    return true;
                }
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if ((mData != null) && (mTextView != null)) {
                if (mData.data_type == 3) {
                    asmDataType3ButtonOnClick(mMainView, false);
                    return true;
                }
                if (mData.data_type == 5) {
                    asmInitDataType5Text(mData.pDataType5, mTextView, false);
                    return true;
                }
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if ((mData != null) && (mTextView != null)) {
                if (mData.data_type == 3) {
                    asmDataType3ButtonOnClick(mMainView, true);
                    return true;
                }
                if (mData.data_type == 5) {
                    asmInitDataType5Text(mData.pDataType5, mTextView, true);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Resets the pause flags and builds the data objects, then finds and opens the data file. It
     * returns null if the file path is empty or AsmData cannot read the file; in the second case
     * onDataOldCallback is called as well. Otherwise it sets up the UI pieces and returns a
     * non-null status string.
     */
    public String asmInitApp() {
        mIsAppPause = false;
        mIsSoundPause = false;
        mIsTimerPause = false;

        mData =  new AsmData();
        mMacroData = new AsmMacroData();
        mMacroData.keyword = keyWord;
        mMenuType2Save = new AsmMemuType2Save[30];
        // All 30 slots are filled here because the menu type 2 click handler writes fields
        // straight into mMenuType2Save[depth] and allows depths below 30.
        for (int i = 0; i < 30; i++) {
            mMenuType2Save[i] = new AsmMemuType2Save();
        }
        mMenuType3List = new ArrayList<ImageButton>();
        mDataType3Button = new AsmDataType3Button();
        mSound = Sound.getIntance();

        mDataName = asmGetDataName();
        Log.w("jng_AsmApp", "asmInitApp: mDataName " + mDataName);
        if (TextUtils.isEmpty(mDataName)){
            return null;
        }
        if (!mData.asmDataReadInit(mDataName)) {
            if (pinyinLibModeCallback!=null){
                pinyinLibModeCallback.onDataOldCallback();
            }
            return null;
        }
        // The Handler must exist before asmInitUI, which posts the first screen through it. The
        // no-argument Handler binds to the calling thread's Looper, so this method must run on a
        // thread with a Looper, such as the main thread.
        asmInitHandler();
        asmInitGestureDetector();
        asmInitUI();
        asmInitExitButton();
        asmInitQuCi();

        return "正常";
    }

    /**
     * Stops playback first, so no tick can reach a released object. It then releases Sound, drops
     * every queued message, closes the file and shuts down AsmData, AsmMacroData and the anim
     * view. mData and mMacroData are used without a null check, so asmInitApp must have created
     * them.
     */
    public void asmExitApp() {
        asmStopAvi();
        if (mSound != null) {
            mSound.release();
            mSound = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mMpRaf != null) {
            try {
                mMpRaf.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            mMpRaf = null;
        }

        mData.asmDataReadExit();
        mData = null;
        mMacroData.asmPlayAviExit();
        mMacroData = null;
        if (mAnimview != null) {
            mAnimview.exit();
            mAnimview = null;
        }

        mIsAppPause = false;
        mIsSoundPause = false;
        mIsTimerPause = false;
        mSelectEnable = false;
    }

    /**
     * A cancelled java.util.Timer cannot be restarted, so it is dropped and mIsTimerPause records
     * that one must be rebuilt. Sound is paused only if it is playing and not already marked
     * paused. Text selection is cleared unless the QuCi dialog is showing.
     */
    public void asmPauseApp() {
        mIsAppPause = true;
        if (mTimer != null) {
            mIsTimerPause = true;
            mTimer.cancel();
            mTimer = null;
        }

        if ((mSound != null) && (mSound.isPlaying()) && (!mIsSoundPause)) {
            mIsSoundPause = true;
            mSound.pause();
        }

        if ((mQuCiDialog == null) || (!mQuCiDialog.isShowing())) {
            if (mTextView != null) {
                mTextView.selfUpdateUnSelected();
            }
        }
    }

    /**
     * The timer is rebuilt only if a pause cancelled it. The new timer ticks at once and then
     * every 50 ms. Sound restarts only if it is marked paused, which covers both a paused clip and
     * a clip asmPlaySound held back.
     */
    public void asmResumeApp() {
        mIsAppPause = false;
        if (mIsTimerPause) {
            mIsTimerPause = false;
            asmInitTimer(0, 50);
        }

        if ((mSound != null) && (mIsSoundPause)) {
            mIsSoundPause = false;
            mSound.start();
        }
    }

    private void asmInitUI() {
        mAnimview.init();
        // Posted rather than called directly, so the menu type 3 screen is built on the Handler's
        // thread once the current call returns.
        asmSendMessageDelayed(mHandler, 12288, 0, 0, 0);
    }

    /**
     * Any running timer is cancelled before the new one starts, so only one ever sends ticks. The
     * task runs on the timer's own thread, so it only posts message 20480 and leaves the work to
     * the Handler. With period 50 that is about 20 ticks a second.
     */
    private void asmInitTimer(int delay, int period) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                if(!mIsAppPause) {
                    if((mTimer != null)&& (mHandler != null)) {
                        mHandler.sendEmptyMessage(20480);
                    }
                }
                else  {
                    if(mTimer != null) {
                        mIsTimerPause = true;
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            }
        }, delay, period);
    }

    private void asmInitHandler() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 20480: // timer tick: drive the animation loop
                        // Ticks do work only while data type 2 is active. Each tick advances
                        // AsmMacroData by one step. When asmGetAviStatus reports true, playback
                        // stops, and outside pinyin-lib mode the next menu type 3 item opens.
                        // Example: with total_item 6, item 4 leads to 5 being played; after item
                        // 5, select_item becomes 6, which is not below 6, so the sequence stops
                        // there.
                        if(mData.data_type == 2) {
                            mMacroData.asmPlayAviAndAnimationServiceLoop();
                            if(mMacroData.asmGetAviStatus()) {
                                Log.e(TAG, "asmStopAvi: 000" );
                                asmStopAvi();
                                if(!Utils.MODE_PINYIN_LIB) {
                                    if(mData.pMenuType3 != null) {
                                        mData.pMenuType3.select_item ++;
                                        if(mData.pMenuType3.select_item < mData.pMenuType3.total_item) {
                                            asmMenuType3OnClick(mMainView,mData.pMenuType3.select_item);
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case AsmLoadTextThread.MSG_TEXT_LOADED: // text loaded by AsmLoadTextThread
                        // The text comes from AsmLoadTextThread in msg.obj and is set here, on the
                        // Handler's thread, where the view may be changed.
                        String backupText = (String) msg.obj;
                        int length = backupText.length();
                        Log.i(TAG, "[asmInitHandler] Text Length =1= " + length);
                        mTextView.setTextCtn(backupText);
                        Log.i(TAG, "[asmInitHandler] Text Length =2= " + length);
                        break;

                    // The remaining codes are internal navigation requests. msg.arg1 carries the
                    // chosen index. They are posted through asmSendMessageDelayed, so only the
                    // latest request of each code is handled.
                    case 12288:
                        if(mData.pMenuType3 != null) {
                            asmInitMenuType3(mData.pMenuType3,mMainView);
                        }
                        break;

                    case 12289:
                        asmMenuType1OnItemClick(mMainView, msg.arg1);
                        break;

                    case 12291:
                        asmMenuType3OnClick(mMainView, msg.arg1);
                        break;

                    case 12290:
                        asmMenuType2OnItemClick(mMainView, msg.arg1);
                        break;

                    default:
                        break;
                }

            }
        };
    }

    /**
     * Only onFling acts, and only on data type 5 screens. A move of more than 50 px up or left
     * goes to the next page; a move of more than 50 px down or right goes to the previous one. The
     * first test wins: with a 60 px upward move and an 80 px move to the right, the gesture counts
     * as "next". All callbacks return false.
     */
    private void asmInitGestureDetector() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            public boolean onDown(MotionEvent event) {
                return false;
            }

            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if ((mData != null) && (e1 != null) && (e2 != null)) {
                    if (((e1.getY() - e2.getY()) > 50.0F) || ((e1.getX() - e2.getX()) > 50.0F)) {
                        // The first clause is implied by the second, so this branch runs exactly
                        // when data_type is 5.
                        if ((mData.data_type != 3) && (mData.data_type == 5)) {
                            asmInitDataType5Text(mData.pDataType5, mTextView, true);
                        }
                    }
                    else if (((e2.getY() - e1.getY()) > 50.0F) || (e2.getX() - e1.getX() > 50.0F)) {
                        if ((mData.data_type == 3) || (mData.data_type != 5)) {
                            return false;
                        }
                        asmInitDataType5Text(mData.pDataType5, mTextView, false);
                        return false;
                    }
                }
                return false;
            }

            public void onLongPress(MotionEvent event) {
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            public void onShowPress(MotionEvent event) {
            }

            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }
        }
                , null, true);
    }

    /**
     * Removes any pending message with the same what before sending, so a burst of requests
     * collapses into the last one. Example: two quick 12289 posts with arg1 2 and then 5 open only
     * item 5.
     */
    private void asmSendMessageDelayed(Handler handler, int what, int arg1, int arg2, int delay) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        handler.removeMessages(what);
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * The asset name is fixed. Utils copies the asset out and returns its path. The path is
     * returned only if that file exists; otherwise null is returned, and asmInitApp treats null as
     * "no data" and returns null.
     */
    private String asmGetDataName() {
        String name = "guojiyinbiao.pin";
        Log.i(TAG, "[asmGetDataName] name == " + name);
        String path = Utils.copyAssetGetFilePath(name, mContext);
        File dataName = new File(path);
        Log.i(TAG, "[asmGetDataName] DataName =8888= " + path);

        if (dataName.exists()) {
            path = dataName.getPath();
        }
        else  {
            path = null;
        }

        Log.i(TAG, "[asmGetDataName] DataName =0= " + path);

        return path;
    }

    /**
     * Rect corners are in layout units and are scaled one by one. Width and height come from
     * scaled right minus scaled left, so neighbouring views meet without rounding gaps. Example:
     * on a 1920 px wide screen, left 100 and right 300 become 150 and 450, giving a width of 300.
     * A null rect collapses the view to 0×0 so it takes no space.
     */
    private void asmSetViewPosition(View view, Rect rect) {
        if(rect != null) {
            Log.i(TAG, "[asmSetViewPosition] left == " + rect.left
                    + ", top == " + rect.top+ ", right == " + rect.right + ", bottom == " + rect.bottom);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(myScaleH(rect.right) - myScaleH(rect.left), myScaleV(rect.bottom) - myScaleV(rect.top));
            params.leftMargin = myScaleH(rect.left);
            params.topMargin = myScaleV(rect.top);
            view.setLayoutParams(params);
        }
        else {
            view.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        }
    }

    /**
     * Same scaling from an origin and a size. x+w and y+h are scaled as edges so the result
     * matches the Rect overload. A null view is ignored.
     */
    private void asmSetViewPosition(View view, int x, int y, int w, int h) {
        if (view != null) {
            Log.i(TAG, "[asmSetViewPosition] x == " + x + ", y == " + y + ", w == " + w + ", h == " + h);
            int i = myScaleH(x);
            int j = myScaleV(y);
            int k = myScaleH(x + w) - i;
            int l = myScaleV(y + h) - j;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(k, l);
            params.leftMargin = i;
            params.topMargin = j;
            view.setLayoutParams(params);
        }
    }

    /**
     * Redraws the backdrop, or clears it in pinyin-lib mode. It resets the macro player, opens the
     * data file if needed and hands playback everything it reads: path, handle, AsmData's fp,
     * start address, external data base, Sound and the anim view. Ticks every 50 ms then drive the
     * animation loop. If the file cannot be opened, mMpRaf stays null and is still passed on. The
     * method returns true whenever it returns.
     */
    private boolean asmPlayAvi(int aviAddr) {
        Log.i(TAG, "[asmInitDataType2] Start!!!   "+ Utils.MODE_PINYIN_LIB);
        mAnimview.clearDraw();
        if(Utils.MODE_PINYIN_LIB) {
            mAnimview.clearDraw();
        }
        else {
            if (mData.hdcBk != null) {
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }
            if (mData.pMenuType3 != null) {
                mAnimview.doDrawBitmap(mData.pMenuType3.hdcBk, mData.pMenuType3.x_bk, mData.pMenuType3.y_bk);
            }
        }
        mMacroData.asmAviAndSpeechInitOnce();
        if (mMpRaf == null) {
            try {
                mMpRaf = new RandomAccessFile(mDataName, "r");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMacroData.asmPlayAviInit(mDataName, mMpRaf, mData.fp, aviAddr, mData.ExternalDataAddr, mSound, mAnimview);
        mMacroData.asmPlayAvi();
        asmInitTimer(0, 50);
        Log.i(TAG, "[asmInitDataType2] End!!!");

        return true;
    }

    /**
     * Drops any queued tick and cancels the timer, so the animation loop gets no more steps. Sound
     * stops only if it is playing. AsmMacroData itself is left as it is.
     */
    private void asmStopAvi() {
        if (mHandler != null) {
            mHandler.removeMessages(20480);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        Log.e(TAG, "asmStopAvi: " );
        if ((mSound != null) && (mSound.isPlaying())) {
            mSound.stop();
        }
    }

    /**
     * Reads one byte at offset: 255 means the entry has no sound, and true is returned at once.
     * Otherwise a 3-byte value at offset is mapped by asmGetIndex to a slot in a 4-byte table at
     * ExternalDataAddr. That slot and the next one give the clip's start and the following start.
     * Example: base 1000 and index 2 read at 1008; values 40 and 90 give a clip at byte 1040 that
     * is 50 bytes long. Any exception returns false.
     */
    private boolean asmPlaySound(int offset) {
        int nPos;
        int pos;
        try {
            if (mMpRaf == null) {
                mMpRaf = new RandomAccessFile(mDataName, "r");
            }
            mMpRaf.seek((long) offset);
            if (mData.asmReadNBytesToNum(mMpRaf, 0, 1) == 255) {
                Log.i(TAG, "[asmPlaySound] No Sound To Play!!!");
                return true;
            }
            mMpRaf.seek((long) offset);
            nPos = mData.asmReadNBytesToNum(mMpRaf, 0, 3);
            pos = mData.asmGetIndex(nPos);
            mMpRaf.seek((long) (mData.ExternalDataAddr + pos * 4));
            int ItemPos = mData.asmReadNBytesToNum(mMpRaf, 0, 4);
            int ItemLen = mData.asmReadNBytesToNum(mMpRaf, 0, 4) - ItemPos;
            int ItemPos1 =  mData.ExternalDataAddr + ItemPos;
            // The shared file position is reset before the descriptor goes to Sound. Sound
            // receives explicit start and length values for the clip.
            mMpRaf.seek(0L);
            mSound.setDataSource(mMpRaf.getFD(), ItemPos1, ItemLen);

            // While paused the clip is loaded but not started. mIsSoundPause makes asmResumeApp
            // start it later.
            if (!mIsAppPause) {
                mSound.start();
            }
            else {
                mIsSoundPause = true;
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public  void asmStopSound() {
        Log.e(TAG, "asmStopSound: " + (mSound != null && mSound.isPlaying()) + "  " +mMacroData);

        if ((mSound != null) && (mSound.isPlaying())) {
            mSound.stop();
        }
    }

    /**
     * The completion listener set for data types 4 and 5. Each finished clip moves on to the next
     * row or page and plays its speech, so a whole list or poem plays through by itself.
     */
    private void asmOnSoundPlayEnd(Sound sound) {
        if (mData.data_type == 4) {
            asmInitDataType4Text(mData.pDataType4, mTextListView);
        } else if (mData.data_type == 5) {
            asmInitDataType5Text(mData.pDataType5, mTextView, true);
        }
    }

    /**
     * The list height depends on whether every item fits on screen. Example: rect top 100, bottom
     * 399 and screen_item 5 give a height of 304 when total_item ≤ 5 and 300 otherwise. Each row
     * is that height divided by screen_item, which is 60 here. Building the list also opens item 0
     * at once.
     */
    private void asmInitMenuType1(AsmData.AsmMenuType1 pMenuType1, ListView listView) {
        Log.i(TAG, "[asmInitMenuType1] Start!!!");
        asmHideMenuType3TeamButton(mMainView);
        int width = pMenuType1.rect.right - pMenuType1.rect.left + 1;
        int height= pMenuType1.total_item <= pMenuType1.screen_item ? (pMenuType1.rect.bottom - pMenuType1.rect.top + pMenuType1.screen_item) : (pMenuType1.rect.bottom - pMenuType1.rect.top + 1);
        asmSetViewPosition(listView, pMenuType1.rect.left, pMenuType1.rect.top, width, height);

        if(Utils.MODE_PINYIN_LIB) {
            mAnimview.clearDraw();
        }
        else {
            if (mData.hdcBk != null) {
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }
            if (pMenuType1.hdcBk != null) {
                mAnimview.doDrawBitmap(pMenuType1.hdcBk, pMenuType1.x_bk, pMenuType1.y_bk);
            }
        }

        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mData.pMenuType1.total_item;
            }

            @Override
            public Object getItem(int position) {
                return mData.pMenuType1.first_pic[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView btn = new ImageView(mContext);
                int h = mData.pMenuType1.total_item <= mData.pMenuType1.screen_item ?( mData.pMenuType1.rect.bottom -  mData.pMenuType1.rect.top +  mData.pMenuType1.screen_item)/ mData.pMenuType1.screen_item: (mData.pMenuType1.rect.bottom -  mData.pMenuType1.rect.top + 1)/ mData.pMenuType1.screen_item;
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, myScaleV(h));
                Log.d("jng_AsmApp", "getView: ");
                btn.setLayoutParams(param);
                StateListDrawable drawable = new StateListDrawable();
                // A StateListDrawable uses the first state that matches, so an activated (checked)
                // row shows last_pic even when it is also selected. Other rows show first_pic.
                drawable.addState(new int[]{android.R.attr.state_activated}, new BitmapDrawable(mResources, mData.pMenuType1.last_pic[position]));
                drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(mResources, mData.pMenuType1.second_pic[position]));
                drawable.addState(new int[]{}, new BitmapDrawable(mResources, mData.pMenuType1.first_pic[position]));
                btn.setImageDrawable(drawable);
                return btn;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that Utils.isFastDoubleClick reports as too quick are ignored. Otherwise
                // the choice is recorded, playback stops, and the item opens through the Handler.
                if (!Utils.isFastDoubleClick()){
                    mData.pMenuType1.select_item = position;
                    asmHideAllView();
                    mHandler.removeMessages(12289);
                    asmSendMessageDelayed(mHandler, 12289, position, 0, 0);
                }
            }
        });
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // A transparent selector hides the list's own highlight, so the row drawables alone show
        // which row is checked or pressed.
        StateListDrawable drawable = new StateListDrawable();
        // 存放要切换的图片
        drawable.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(Color.TRANSPARENT));
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.TRANSPARENT));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        listView.setSelector(drawable);

        // Item 0 is checked and posted here, so the first entry opens without a tap.
        listView.setItemChecked(0, true);
        listView.smoothScrollToPosition(0);
        pMenuType1.select_item = 0;
        asmSendMessageDelayed(mHandler, 12289, 0, 0, 0);

        Log.i(TAG, "[asmInitMenuType1] End!!!");
    }

    private void asmHideDataType1(AsmScrollView scrollView, AsmSteerTextView textView) {
    }

    /**
     * Closes the QuCi dialog, clears other widgets, then draws the backdrop and fills the list
     * with text rows decoded as GB2312. Rows are 40 px high and turn red when activated or
     * pressed. A tap pushes the current level onto the save stack and then opens the row through
     * the Handler.
     */
    private void asmInitMenuType2(AsmData.AsmMenuType2 pMenuType2, final ListView listView) {
        Log.i(TAG, "[asmInitMenuType2] Start!!!");
        if ((mQuCiDialog != null) && (mQuCiDialog.isShowing())) {
            mQuCiDialog.dismiss();
        }

        asmHideDataType1(mScrollView, mTextView);
        asmHideMenuType3TeamButton(mMainView);
        asmSetViewPosition(listView, pMenuType2.rect);

        if (Utils.MODE_PINYIN_LIB) {
            mAnimview.clearDraw();
        }
        else {
            if (mData.hdcBk != null) {
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }
            if (pMenuType2.hdcBk != null) {
                mAnimview.doDrawBitmap(pMenuType2.hdcBk, pMenuType2.x_bk, pMenuType2.y_bk);
            }
        }

        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mData.pMenuType2.total_item;
            }

            @Override
            public Object getItem(int position) {
                return mData.pMenuType2.ItemText[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                Log.d(TAG, "listView.setAdapter222 : " );
                TextView textView = new TextView(mContext);
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 40);
                textView.setLayoutParams(param);
                // 声明 StateListDrawable,用来切换背景图片
                StateListDrawable drawable = new StateListDrawable();
                // 存放要切换的图片
                drawable.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(Color.TRANSPARENT));
                drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
                //设置 StateListDrawable
                textView.setBackgroundDrawable(drawable);

                ColorStateList csl = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_activated},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}

                }, new int[]{Color.RED,Color.RED,Color.BLACK});
                textView.setTextColor(csl);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                textView.setText(asmGetString(mData.pMenuType2.ItemText[position], 0, "GB2312"));
                return textView;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastDoubleClick()){
                    Log.i(TAG, "[asmInitMenuType2] onItemClick position == " + position);

                    // The push happens only below depth 30. At depth 30 the user can still go
                    // deeper, but back returns to the 30th saved level.
                    if (mMemuType2LevelSave < 30) {
                        mMenuType2Save[mMemuType2LevelSave].addr = mData.pMenuType2.self_addr;
                        mMenuType2Save[mMemuType2LevelSave].item_sel = mTextListView.getCheckedItemPosition();
                        mMenuType2Save[mMemuType2LevelSave].item_top = mTextListView.getFirstVisiblePosition();
                        mMemuType2LevelSave++;
                    }
                    asmHideAllView();
                    asmSendMessageDelayed(mHandler, 12290, position, 0, 0);
                }

            }
        });
        // 声明 StateListDrawable,用来切换背景图片
        StateListDrawable drawable = new StateListDrawable();
        // 存放要切换的图片
        drawable.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(Color.TRANSPARENT));
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.TRANSPARENT));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        listView.setSelector(drawable);

        listView.setVisibility(ViewGroup.VISIBLE);

        Log.i(TAG, "[asmInitMenuType2] End!!!");
    }

    /**
     * Removing the adapter drops the rows, and the 0×0 layout plus INVISIBLE keep the list from
     * covering other screens.
     */
    private void asmHideMenuType2View(ListView listView) {
        listView.setAdapter(null);
        asmSetViewPosition(listView, null);
        listView.setVisibility(ViewGroup.INVISIBLE);
    }

    /**
     * Draws the backdrop, or clears it in pinyin-lib mode. It then opens the current item
     * directly; no list is shown.
     */
    private void asmInitMenuType3(AsmData.AsmMenuType3 pMenuType3, ViewGroup mainView) {
        Log.i(TAG, "[asmInitMenuType3] Start!!!");

        if(Utils.MODE_PINYIN_LIB) mAnimview.clearDraw();
        else {
            if (mData.hdcBk != null){
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }
            if (pMenuType3.hdcBk != null){
                mAnimview.doDrawBitmap(pMenuType3.hdcBk, pMenuType3.x_bk, pMenuType3.y_bk);
            }
        }

        asmInitMenuType3TeamButton(pMenuType3, mainView);

        Log.i(TAG, "[asmInitMenuType3] End!!!");
    }

    /**
     * A preloaded index set through setPreloadYinBiaoIndex replaces select_item once and is then
     * cleared. The chosen item opens through message 12291.
     */
    private void asmInitMenuType3TeamButton(AsmData.AsmMenuType3 pMenuType3, ViewGroup view) {
        if(selectItemPreload >= 0) {
            mData.pMenuType3.select_item = selectItemPreload;
            selectItemPreload = -1;
        }
        asmSendMessageDelayed(mHandler, 12291, mData.pMenuType3.select_item, 0, 0);
    }

    /**
     * Each button is removed from the parent before the list is cleared, so no orphan view stays
     * on screen. The selection marker is removed too.
     */
    private void asmHideMenuType3TeamButton(ViewGroup view) {
        if (!mMenuType3List.isEmpty()) {
            for (int i = 0; i < mMenuType3List.size(); i++) {
                view.removeView(mMenuType3List.get(i));
            }
            mMenuType3List.clear();
        }
        if (mMenuType3Sel != null) {
            view.removeView(mMenuType3Sel);
            mMenuType3Sel = null;
        }
    }

    /**
     * The text loads on AsmLoadTextThread, which posts MSG_TEXT_LOADED to mHandler. The scroll
     * view is shown at once and the text fills in when that message is handled.
     */
    private void asmInitDataType1(AsmData.AsmDataType1 pDataType1, AsmSteerTextView textView) {
        Log.i(TAG, "[asmInitDataType1] Start!!!");
        asmSetViewPosition(mScrollView, pDataType1.rect);

        if(Utils.MODE_PINYIN_LIB) mAnimview.clearDraw();
        else {
            if (mData.hdcBk != null){
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }
            if (pDataType1.hdcBk != null){
                mAnimview.doDrawBitmap(pDataType1.hdcBk, pDataType1.x_bk, pDataType1.y_bk);
            }
        }

        new AsmLoadTextThread(mHandler, pDataType1.text_buff).start();
        asmShowDataType1(mScrollView, textView);
        Log.i(TAG, "[asmInitDataType1] End!!!");
    }

    /**
     * Shows the scrolling text in place of the menu list. It closes the QuCi dialog, resets scroll
     * to the top, and shows the QuCi button only for data types 1 and 3. Dragging and selection
     * are turned off each time new text is shown.
     */
    private void asmShowDataType1(AsmScrollView scrollView,AsmSteerTextView textView) {
        if ((mQuCiDialog != null) && (mQuCiDialog.isShowing())) {
            mQuCiDialog.dismiss();
        }
        asmHideMenuType2View(mTextListView);
        textView.setVisibility(ViewGroup.VISIBLE);
        scrollView.scrollTo(0, 0);
        scrollView.setVisibility(ViewGroup.VISIBLE);

        if ((mData.data_type == 1) || (mData.data_type == 3)) {
            mBtnQuCi.setVisibility(ViewGroup.VISIBLE);
        }

        mTextView.setDragEnable(false);
        mSelectEnable = false;
    }

    /**
     * Sets up the four buttons, then reads the content of item 0 into pDataType3 before showing
     * its question. The read must come first because the question text comes from that content.
     */
    private void asmInitDataType3(AsmData.AsmDataType3 dataType3, AsmSteerTextView textView) {
        Log.i(TAG, "[asmInitDataType3] Start!!!");
        if(Utils.MODE_PINYIN_LIB) mAnimview.clearDraw();
        else {
            if (mData.hdcBk != null){
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }
            if (dataType3.hdcBk != null){
                mAnimview.doDrawBitmap(dataType3.hdcBk, dataType3.x_bk, dataType3.y_bk);
            }
        }
        asmInitDataType3Button(dataType3, mMainView);
        dataType3.item_cur = 0;
        mData.asmReadDataType3Content(mData.fp, mData.pDataType3.ItemFunc[0], mData.pDataType3);
        asmInitDataType3Question(dataType3, mTextView);
        Log.i(TAG, "[asmInitDataType3] End!!!");
    }

    /**
     * Each button is created once, added to mainView and given its listener. Position and images
     * are refreshed from dataType3.btn on every call. Only "next" starts enabled, because item_cur
     * is reset to 0. With item_num 1, one "next" press clamps item_cur back to 0 and disables
     * "next".
     */
    private void asmInitDataType3Button(AsmData.AsmDataType3 dataType3, ViewGroup mainView) {
        if (mDataType3Button.btn_last == null) {
            mDataType3Button.btn_last = new ImageButton(mContext);
            mDataType3Button.btn_last.setBackgroundColor(Color.TRANSPARENT);
            mainView.addView(mDataType3Button.btn_last);
            mDataType3Button.btn_last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isFastDoubleClick()){
                        asmDataType3ButtonOnClick(v, false);
                    }
                }
            });
        }
        asmSetViewPosition(mDataType3Button.btn_last, dataType3.btn[0].rect);

        StateListDrawable drawable = new StateListDrawable();

        // 存放要切换的图片
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, new BitmapDrawable(mResources, dataType3.btn[0].hdc[2]));// 激活
        drawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, new BitmapDrawable(mResources, dataType3.btn[0].hdc[1]));// 获得焦点
        drawable.addState(new int[]{android.R.attr.state_hovered, android.R.attr.state_enabled}, new BitmapDrawable(mResources, dataType3.btn[0].hdc[1]));// 悬浮
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(mResources, dataType3.btn[0].hdc[3]));// 禁用
        drawable.addState(new int[]{}, new BitmapDrawable(mResources, dataType3.btn[0].hdc[0]));// 平常
        mDataType3Button.btn_last.setImageDrawable(drawable);
        mDataType3Button.btn_last.setEnabled(false);
        mDataType3Button.btn_last.setVisibility(ViewGroup.VISIBLE);


        if (mDataType3Button.btn_next == null) {
            mDataType3Button.btn_next = new ImageButton(mContext);
            mDataType3Button.btn_next.setBackgroundColor(Color.TRANSPARENT);
            mainView.addView(mDataType3Button.btn_next);
            mDataType3Button.btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isFastDoubleClick()){
                        asmDataType3ButtonOnClick(v, true);
                    }
                }
            });
        }
        asmSetViewPosition(mDataType3Button.btn_next, dataType3.btn[1].rect);
        StateListDrawable drawableNext = new StateListDrawable();
        // 存放要切换的图片
        drawableNext.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, new BitmapDrawable(mResources, dataType3.btn[1].hdc[2]));// 激活
        drawableNext.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, new BitmapDrawable(mResources, dataType3.btn[1].hdc[1]));// 获得焦点
        drawableNext.addState(new int[]{android.R.attr.state_hovered, android.R.attr.state_enabled}, new BitmapDrawable(mResources, dataType3.btn[1].hdc[1]));// 悬浮
        drawableNext.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(mResources, dataType3.btn[1].hdc[3]));// 禁用
        drawableNext.addState(new int[]{}, new BitmapDrawable(mResources, dataType3.btn[1].hdc[0]));// 平常
        mDataType3Button.btn_next.setImageDrawable(drawableNext);
        mDataType3Button.btn_next.setEnabled(true);
        mDataType3Button.btn_next.setVisibility(ViewGroup.VISIBLE);


        if (mDataType3Button.btn_answer== null) {
            mDataType3Button.btn_answer = new ImageButton(mContext);
            mDataType3Button.btn_answer.setBackgroundColor(Color.TRANSPARENT);
            mainView.addView(mDataType3Button.btn_answer);
            mDataType3Button.btn_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isFastDoubleClick()){
                        // Answer and question swap places: showing one hides the other and loads
                        // that text into the scroll view.
                        mDataType3Button.btn_answer.setVisibility(ViewGroup.INVISIBLE);
                        mDataType3Button.btn_question.setVisibility(ViewGroup.VISIBLE);
                        asmInitDataType3Answer( mData.pDataType3, mTextView);
                    }
                }
            });
        }

        asmSetViewPosition(mDataType3Button.btn_answer, dataType3.btn[2].rect);
        StateListDrawable drawableAnswer = new StateListDrawable();
        // 存放要切换的图片
        drawableAnswer.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(mResources, dataType3.btn[2].hdc[2]));// 激活
        drawableAnswer.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(mResources, dataType3.btn[2].hdc[1]));// 获得焦点
        drawableAnswer.addState(new int[]{android.R.attr.state_hovered}, new BitmapDrawable(mResources, dataType3.btn[2].hdc[1]));// 悬浮
        drawableAnswer.addState(new int[]{}, new BitmapDrawable(mResources, dataType3.btn[2].hdc[0]));// 平常
        mDataType3Button.btn_answer.setImageDrawable(drawableAnswer);
        mDataType3Button.btn_answer.setVisibility(ViewGroup.VISIBLE);



        if (mDataType3Button.btn_question == null) {
            mDataType3Button.btn_question = new ImageButton(mContext);
            mDataType3Button.btn_question.setBackgroundColor(Color.TRANSPARENT);
            mainView.addView(mDataType3Button.btn_question);
            mDataType3Button.btn_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isFastDoubleClick()){
                        mDataType3Button.btn_question.setVisibility(ViewGroup.INVISIBLE);
                        mDataType3Button.btn_answer.setVisibility(ViewGroup.VISIBLE);
                        asmInitDataType3Question(mData.pDataType3, mTextView);
                    }

                }
            });
        }
        asmSetViewPosition(mDataType3Button.btn_question, dataType3.btn[3].rect);
        StateListDrawable drawableQuestion = new StateListDrawable();
        // 存放要切换的图片
        drawableQuestion.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(mResources, dataType3.btn[3].hdc[2]));// 激活
        drawableQuestion.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(mResources, dataType3.btn[3].hdc[1]));// 获得焦点
        drawableQuestion.addState(new int[]{android.R.attr.state_hovered}, new BitmapDrawable(mResources, dataType3.btn[3].hdc[1]));// 悬浮
        drawableQuestion.addState(new int[]{}, new BitmapDrawable(mResources, dataType3.btn[3].hdc[0]));// 平常
        mDataType3Button.btn_question.setImageDrawable(drawableQuestion);
        mDataType3Button.btn_question.setVisibility(ViewGroup.INVISIBLE);
    }

    /**
     * Only buttons already created are hidden. They stay attached to mainView, ready to be reused.
     */
    private void asmHideDataType3Button(AsmDataType3Button dataType3Button) {
        if (dataType3Button.btn_last != null) {
            dataType3Button.btn_last.setVisibility(ViewGroup.INVISIBLE);
        }

        if (dataType3Button.btn_next != null) {
            dataType3Button.btn_next.setVisibility(ViewGroup.INVISIBLE);
        }

        if (dataType3Button.btn_answer != null) {
            dataType3Button.btn_answer.setVisibility(ViewGroup.INVISIBLE);
        }

        if (dataType3Button.btn_question != null) {
            dataType3Button.btn_question.setVisibility(ViewGroup.INVISIBLE);
        }

    }

    /**
     * Uses the same rect as the question, so answer and question replace each other in one spot.
     */
    private void asmInitDataType3Answer(AsmData.AsmDataType3 dataType3, AsmSteerTextView textView) {
        asmSetViewPosition(mScrollView, dataType3.rect);
        new AsmLoadTextThread(mHandler, dataType3.text_answer).start();
        asmShowDataType1(mScrollView, textView);
    }

    private void asmInitDataType3Question(AsmData.AsmDataType3 dataType3, AsmSteerTextView textView) {
        asmSetViewPosition(mScrollView, dataType3.rect);
        new AsmLoadTextThread(mHandler, dataType3.text_question).start();
        asmShowDataType1(mScrollView, textView);
    }

    /**
     * Entry 0 of ItemText and Itemspeech is a header. The list shows entries 1 onward, so row p
     * holds entry p+1. Example: total_item 4 gives three rows, showing entries 1 to 3.
     */
    private void asmInitDataType4(AsmData.AsmDataType4 dataType4,final ListView lv) {
        Log.i(TAG, "[asmInitDataType4] Start!!!");

        Paint paint = new Paint();

        if(Utils.MODE_PINYIN_LIB) mAnimview.clearDraw();
        else {
            if (mData.hdcBk != null){
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }
            if (dataType4.hdcBk != null){
                mAnimview.doDrawBitmap(dataType4.hdcBk, dataType4.x_bk, dataType4.y_bk);
            }
        }

        paint.setTextSize(24);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextAlign(Paint.Align.CENTER);
        asmGetString(dataType4.ItemText[0], 0, "GB2312");
        paint.setColor(Color.BLUE);

        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mData.pDataType4.total_item-1;
            }

            @Override
            public Object getItem(int position) {
                return mData.pDataType4.ItemText[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                TextView textView = new TextView(mContext);
                Log.d(TAG, "listView.setAdapter: " );
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 40);
                textView.setLayoutParams(param);

                // 声明 StateListDrawable,用来切换背景图片
                StateListDrawable drawable = new StateListDrawable();
                // 存放要切换的图片
                drawable.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(Color.TRANSPARENT));
                drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));

                //设置 StateListDrawable
                textView.setBackgroundDrawable(drawable);

                ColorStateList csl = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_activated},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}

                }, new int[]{Color.RED,Color.RED,Color.BLACK});
                textView.setTextColor(csl);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                textView.setGravity(Gravity.CENTER);
                textView.setText(asmGetString(mData.pDataType4.ItemText[position + 1], 0, "GB2312"));
                return textView;
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastDoubleClick()){
                    asmDatatype4OnItemClick(view, position);
                }

            }
        });
        // 声明 StateListDrawable,用来切换背景图片
        StateListDrawable drawable = new StateListDrawable();
        // 存放要切换的图片
        drawable.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(Color.TRANSPARENT));
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.TRANSPARENT));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        lv.setSelector(drawable);

        lv.setVisibility(ViewGroup.VISIBLE);

        mData.pDataType4.cur_item = 0;

        // The header speech plays on entry, and cur_item 0 means no row is checked yet. Its sound
        // end calls asmOnSoundPlayEnd, which checks the next row.
        mSound.setOnCompletionListener(this::asmOnSoundPlayEnd);
        asmPlaySound(mData.pDataType4.Itemspeech[0]);
        Log.i(TAG, "[asmInitDataType4] End!!!");


    }

    /**
     * Jumps the chain to the tapped row. Row p is entry p+1, and when its speech ends
     * asmOnSoundPlayEnd moves on from there.
     */
    private void asmDatatype4OnItemClick(View view, int position) {
        mTextListView.setItemChecked(position, true);
        mData.pDataType4.cur_item = position + 1;
        asmPlaySound(mData.pDataType4.Itemspeech[mData.pDataType4.cur_item]);
    }

    /**
     * Moves to the next entry, checks its row (entry minus one) and plays its speech. Example with
     * total_item 4: entries 1, 2 and 3 check rows 0 to 2. The next call gives 4, which is past 3,
     * so cur_item resets to 0 and no sound plays, ending the chain.
     */
    private void asmInitDataType4Text(AsmData.AsmDataType4 pDataType4, ListView lv) {
        pDataType4.cur_item = pDataType4.cur_item + 1;
        if (pDataType4.cur_item > pDataType4.total_item - 1) {
            mTextListView.setItemChecked(pDataType4.total_item - 1, false);
            pDataType4.cur_item = 0;
            return;
        }
        mTextListView.setItemChecked(pDataType4.cur_item - 1, true);
        mTextListView.smoothScrollToPosition(pDataType4.cur_item - 1);
        asmPlaySound(mData.pDataType4.Itemspeech[mData.pDataType4.cur_item]);

    }

    /**
     * Draws the backdrop and plays the speech of item 0, whose text is the title on every page.
     * When that clip ends, asmOnSoundPlayEnd calls asmInitDataType5Text with next, which shows
     * item 1.
     */
    private void asmInitDataType5(AsmData.AsmDataType5 pDataType5, AsmSteerTextView lv) {
        Log.i(TAG, "[asmInitDataType5] Start!!!");
        Paint paint = new Paint();

        if(Utils.MODE_PINYIN_LIB) mAnimview.clearDraw();
        else {
            if (mData.hdcBk != null){
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }
            if (pDataType5.hdcBk != null){
                mAnimview.doDrawBitmap(pDataType5.hdcBk, pDataType5.x_bk, pDataType5.y_bk);
            }
        }

        paint.setTextSize(24);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextAlign(Paint.Align.CENTER);

        mData.pDataType5.cur_item = 0;
        mSound.setOnCompletionListener(this::asmOnSoundPlayEnd);
        asmPlaySound(mData.pDataType5.Itemspeech[0]);
        Log.i(TAG, "[asmInitDataType5] End!!!");

    }

    /**
     * Keeps cur_item between 1 and total_item-1. At either end the step is undone and nothing is
     * redrawn. Example with total_item 5: "next" at 4 goes to 5 and back to 4; "previous" at 1
     * goes to 0 and back to 1. Otherwise the page is redrawn and its speech played.
     */
    private void asmInitDataType5Text(AsmData.AsmDataType5 pDataType5, AsmSteerTextView textView, boolean isNext) {
        if (isNext) {
            pDataType5.cur_item++;
            if (pDataType5.cur_item > pDataType5.total_item - 1) {
                pDataType5.cur_item = pDataType5.total_item - 1;
                return;
            }
        }
        else {
            pDataType5.cur_item--;
            if (pDataType5.cur_item < 1) {
                pDataType5.cur_item = 1;
                return;
            }
        }
        textView.setDragEnable(false);
        textView.selfUpdateUnSelected();
        String s0 = asmGetString(new byte[]{32, 32, 32, 32}, 0, "GB2312");
        if (Utils.MODE_PINYIN_LIB) mAnimview.clearDraw();
        else {
            if (mData.hdcBk != null){
                mAnimview.doDrawBitmap(mData.hdcBk, mData.x_bk, mData.y_bk);
            }

            if (pDataType5.hdcBk != null){
                mAnimview.doDrawBitmap(pDataType5.hdcBk, pDataType5.x_bk, pDataType5.y_bk);
            }
        }

        // Each item holds one or more strings after its style byte. asmStrlen(title, offset) moves
        // offset to the next string.
        byte[] title;
        // first byte is the layout style, the texts start after it
        int offset = 1;

        title =  pDataType5.ItemText[pDataType5.cur_item];
        // Style 1 draws the title and one poem string on the anim view, then puts the following
        // string in the scroll view at its own position.
        if (title[0] == 1) {
            String TitleText = asmGetString(pDataType5.ItemText[0], 0, "GB2312");
            String Content = asmGetString(title, offset, "GB2312");
            Paint paint = new Paint();
            paint.setTextSize(24);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.BLUE);
            mAnimview.doDrawText(TitleText, paint,
                    mResources.getDimensionPixelSize(R.dimen.datatype5_title_x),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_title_y),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_title_w),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_title_h));
            paint.setColor(Color.BLACK);
            mAnimview.doDrawText(Content, paint,
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style1_poem_x),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style1_poem_y),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style1_poem_w),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style1_poem_h));

            offset += asmStrlen(title, offset);
            Content = asmGetString(title, offset, "GB2312");
            asmSetViewPosition(mScrollView,
                    new Rect(mResources.getDimensionPixelSize(R.dimen.datatype5_style1_translate_x),
                            mResources.getDimensionPixelSize(R.dimen.datatype5_style1_translate_y),
                            mResources.getDimensionPixelSize(R.dimen.datatype5_style1_translate_w),
                            mResources.getDimensionPixelSize(R.dimen.datatype5_style1_translate_h)));
            textView.setDragEnable(false);
            textView.selfUpdateUnSelected();
            textView.setTextCtn(s0 +Content );
        }
        else if (title[0] == 2) {
            String TitleText = asmGetString(pDataType5.ItemText[0], 0, "GB2312");
            String Content = asmGetString(title, offset, "GB2312");
            offset += asmStrlen(title, offset);
            String Content2 = asmGetString(title, offset, "GB2312");
            Paint paint = new Paint();
            paint.setTextSize(24);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.BLUE);

            mAnimview.doDrawText(TitleText, paint,
                    mResources.getDimensionPixelSize(R.dimen.datatype5_title_x),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_title_y),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_title_w),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_title_h));

            paint.setColor(Color.BLACK);
            mAnimview.doDrawText(Content, paint,
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style2_poem1_x),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style2_poem1_y),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style2_poem1_w),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style2_poem1_h));

            paint.setColor(Color.BLACK);
            mAnimview.doDrawText(Content2, paint,
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style2_poem2_x),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style2_poem2_y),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style2_poem2_w),
                    mResources.getDimensionPixelSize(R.dimen.datatype5_style2_poem2_h));

            offset += asmStrlen(title, offset);
            Content = asmGetString(title, offset, "GB2312");
            asmSetViewPosition(mScrollView,
                                new Rect(mResources.getDimensionPixelSize(R.dimen.datatype5_style2_translate_x),
                                mResources.getDimensionPixelSize(R.dimen.datatype5_style2_translate_y),
                                mResources.getDimensionPixelSize(R.dimen.datatype5_style2_translate_w),
                                mResources.getDimensionPixelSize(R.dimen.datatype5_style2_translate_h)));
            textView.setDragEnable(false);
            textView.selfUpdateUnSelected();
            textView.setTextCtn(s0 + Content);
        }
        // The speech plays after the page is shown. Its end calls asmOnSoundPlayEnd, so pages move
        // forward by themselves until the last one.
        asmShowDataType1(mScrollView, textView);
        asmPlaySound(mData.pDataType5.Itemspeech[mData.pDataType5.cur_item]);
    }

    private void asmHideAllView() {
        asmStopAvi();
    }

    /**
     * Runs from message 12289 for the chosen menu type 1 row. The menu type 2 stack is reset
     * because this starts a new branch. The node read gives a value; if bit 30 is set, masking it
     * off leaves the data type. Example: 0x40000003 becomes data type 3. Without the bit, the
     * value is a menu type.
     */
    private void asmMenuType1OnItemClick(View v, int select_item) {
        int i = 0;

        Log.i(TAG, "[asmMenuType1OnItemClick] Start!!!");
        if ((mQuCiDialog != null) && (mQuCiDialog.isShowing())) {
            mQuCiDialog.dismiss();
        }
        mMemuType2LevelSave = 0;

        i = mData.asmDataReadNode(mData.pMenuType1.ItemFunc[select_item]);
        // bit 30 marks a data node, otherwise the value is a menu type
        if ((i & 0x40000000) > 0) {
            i &= 0xBFFFFFFF;
            Log.i(TAG, "[asmMenuType1OnItemClick] Data Type == " + i);
            if (i == 1) {
                asmHideMenuType3TeamButton(mMainView);
                asmInitDataType1(mData.pDataType1, mTextView);
            }
            else if (i == 2) {
                // A data type 2 node reached from this menu only stops playback. Animations start
                // from menu type 3 items.
                asmHideDataType1(mScrollView, mTextView);
                asmStopAvi();
            }
            else if (i == 3) {
                asmInitDataType3(mData.pDataType3, mTextView);
            }
            else if (i == 4) {
                asmHideDataType1(mScrollView, mTextView);
                asmInitDataType4(mData.pDataType4, mTextListView);
            }
            else if (i == 5) {
                asmHideMenuType2View(mTextListView);
                asmHideDataType1(mScrollView, mTextView);
                asmInitDataType5(mData.pDataType5, mTextView);
            }
        }
        else {
            Log.i(TAG, "[asmMenuType1OnItemClick] Menu Type == " + i);
            if (i == 1) {
            }
            else if (i == 2) {
                asmInitMenuType2(mData.pMenuType2, mTextListView);
            }
            else if (i == 3) {
                asmHideDataType1(mScrollView, mTextView);
                asmInitMenuType3(mData.pMenuType3, mMainView);
            }
        }
    }

    /**
     * Runs from message 12290. Only data types 1 and 3 and menu types 2 and 3 are handled; any
     * other node leaves the screen as it is. The save stack is not reset, so back can unwind this
     * branch.
     */
    private void asmMenuType2OnItemClick(View view, int position) {
        int i = 0;
        i = mData.asmDataReadNode(mData.pMenuType2.ItemFunc[position]);
        if ((i & 0x40000000) > 0) {
            i &= 0xBFFFFFFF;
            Log.i(TAG, "[asmMenuType2OnItemClick] Data Type == " + i);
            if (i == 1) {
                asmHideMenuType3TeamButton(mMainView);
                asmInitDataType1(mData.pDataType1, mTextView);
            }
            else if (i == 2) {
            }
            else if (i == 3) {
                asmInitDataType3(mData.pDataType3, mTextView);
            }
        }
        else {
            Log.i(TAG, "[asmMenuType2OnItemClick] Menu Type == " + i);
            if (i == 1) {
            }
            else if (i == 2) {
                asmInitMenuType2(mData.pMenuType2, mTextListView);
            }
            else if (i == 3) {
                asmInitMenuType3(mData.pMenuType3, mMainView);
            }
        }
    }

    /**
     * Runs from message 12291, from the end of an animation, or from changeToYinBiaoIndex. Nodes
     * that are not data nodes are ignored. For data type 2 the animation starts at the item's
     * address plus 2.
     */
    private void asmMenuType3OnClick(View v, int id) {
        int i = 0;
        i = mData.asmDataReadNode(mData.pMenuType3.ItemFunc[id]);
        if ((i & 0x40000000) >0) {
            i &= 0xBFFFFFFF;
            Log.i(TAG, "[asmMenuType3OnClick] Data Type == " + i);
            if (i == 1) {
                asmInitDataType1(mData.pDataType1, mTextView);
            }
            else if (i == 2) {
                asmHideDataType1(mScrollView, mTextView);
                asmStopAvi();
                asmPlayAvi(2 + mData.pMenuType3.ItemFunc[id]);
            }
            else if (i == 3) {
                asmInitDataType3(mData.pDataType3, mTextView);
            }
        }
    }

    /**
     * Steps item_cur by one and clamps it to the range 0 to item_num-1. The button at each end is
     * enabled or disabled to match. Example with item_num 3: "next" from 0 enables "previous" and
     * gives 1; "next" again gives 2 and disables "next"; "previous" from 2 enables "next" and
     * gives 1. The new item's content is read before its question is shown.
     */
    private void asmDataType3ButtonOnClick(View v, boolean isNext) {

        if (isNext) {
            if (mData.pDataType3.item_cur == 0) {
                mDataType3Button.btn_last.setEnabled(true);
            }
            mData.pDataType3.item_cur = (mData.pDataType3.item_cur + 1);
            if (mData.pDataType3.item_cur >= mData.pDataType3.item_num - 1) {
                mData.pDataType3.item_cur = mData.pDataType3.item_num - 1;
                mDataType3Button.btn_next.setEnabled(false);
            }
        }
        else  {
            if (mData.pDataType3.item_cur == mData.pDataType3.item_num - 1) {
                mDataType3Button.btn_next.setEnabled(true);
            }
            mData.pDataType3.item_cur = (mData.pDataType3.item_cur - 1);
            if (mData.pDataType3.item_cur <= 0) {
                mData.pDataType3.item_cur = 0;
                mDataType3Button.btn_last.setEnabled(false);
            }
        }

        mDataType3Button.btn_answer.setVisibility(ViewGroup.VISIBLE);
        mDataType3Button.btn_question.setVisibility(ViewGroup.INVISIBLE);
        mData.asmReadDataType3Content(mData.fp, mData.pDataType3.ItemFunc[mData.pDataType3.item_cur], mData.pDataType3);
        asmInitDataType3Question(mData.pDataType3, mTextView);
        Log.i(TAG, "[asmDataType3ButtonOnClick] item_cur == " + mData.pDataType3.item_cur);
    }




    /**
     * Scales an x from the 1280-unit layout width to screen pixels. Example: 640 on a 1920 px wide
     * screen gives 640*1920/1280 = 960. Integer division rounds down.
     */
    public int myScaleH(int x) {
        return x * mScreenWidth / 1280;
    }

    /**
     * Scales a y from the 768-unit layout height the same way. Example: 384 on a 1080 px tall
     * screen gives 540.
     */
    public int myScaleV(int y) {
        return y * mScreenHeight / 768;
    }

    /**
     * Opens menu type 1 row type just as a tap would, without the double-click check. Playback
     * stops first and the request goes through the Handler.
     */
    public void changeToYinBiaoType(int type){
        Log.i(TAG, "[asmInitMenuType1] onItemClick position 21321 == " + type);
        mData.pMenuType1.select_item = type;
        asmHideAllView();
        asmSendMessageDelayed(mHandler, 12289, type, 0, 0);
    }

    /**
     * Opens menu type 3 item index at once, on the caller's thread, with no message posted. An
     * index at or above total_item is stored in select_item but opens nothing.
     */
    public void changeToYinBiaoIndex(int index){
        if(mData.pMenuType3 != null) {
            mData.pMenuType3.select_item = index;
            if(mData.pMenuType3.select_item < mData.pMenuType3.total_item) {
                asmMenuType3OnClick(mMainView,mData.pMenuType3.select_item);
            }

        }
    }

    /**
     * Only takes effect when the menu type 3 screen is next built, so call it before that screen
     * opens.
     */
    public void setPreloadYinBiaoIndex(int index){
        selectItemPreload = index;
    }

    private void asmInitExitButton() {
    }

    private void asmInitQuCi() {
    }
    /**
     * Lets the host react when asmInitApp finds that AsmData cannot read the data file.
     */
    public interface PinyinLibModeCallback{
        void onDataOldCallback();
    }
}
