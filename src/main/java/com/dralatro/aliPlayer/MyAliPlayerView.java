/*
 * A FrameLayout that hosts a video SurfaceView and drives an AliyunVodPlayer from one of three
 * sources: a vid (played after fetching a play auth), a local path, or a URL. Each play method
 * stops the player, resets the progress UI, keeps one source and clears the others, then calls
 * prepareAsync, which branches on whichever source is non-empty. Callbacks in AliPlayerListener
 * pick a quality, start playback, start a one-second heartbeat on mHandler that refreshes the seek
 * bar and play time, and retry failed plays up to three times. UIManager holds the overlay views,
 * and onInit must run before any play or tips call because it creates mTipsViewHelper. The host
 * forwards its lifecycle through onResume, onPause and onDestroy.
 */
package com.dralatro.aliPlayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliyunplayerlib.R;
import com.dralatro.aliyunplayerlib.app.AliPlayerAppUtil;
import com.dralatro.aliyunplayerlib.gesture.GestureView;
import com.dralatro.aliyunplayerlib.helper.PlayAuthHelper;
import com.dralatro.aliyunplayerlib.helper.PlayerTipsViewHelper;
import com.dralatro.aliyunplayerlib.receiver.NetworkReceiverHelper;
import com.dralatro.aliyunplayerlib.receiver.PhoneReceiver;
import com.dralatro.aliyunplayerlib.receiver.PhoneReceiverHelper;
import com.dralatro.aliyunplayerlib.utils.AliLogUtil;
import com.dralatro.aliyunplayerlib.utils.FileUtil;
import com.dralatro.aliyunplayerlib.utils.NetUtil;
import com.dralatro.aliyunplayerlib.view.IAliPlayerListener;
import com.dralatro.aliyunplayerlib.view.ILifeCycle;
import com.dralatro.aliyunplayerlib.view.PlayerGestureStateViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerLoadViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerTipsViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerViewBase;

import java.util.List;

public class MyAliPlayerView extends FrameLayout implements ILifeCycle, View.OnClickListener {

    private static final String TAG = "MyAliPlayerView";

    /**
     * Version string written to the log once by init; nothing else reads it.
     */
    private static final String VERSION_12 = "V2.0.191111001";

    // loop mode
    public static final int LOOP_MODE_SEQUENCE_PLAY = 0;
    /**
     * These values are only stored in mLoopMode and reported to the UI; onCompletion does not
     * branch on them.
     */
    public static final int LOOP_MODE_SINGLE_LOOP = 1;
    public static final int LOOP_MODE_ALL_LOOP = 2;
    public static final int LOOP_MODE_RANDOM_PLAY = 3;

    //msg
    private static final int MSG_HEART = 1;
    /**
     * What-codes for mHandler. MSG_HEART drives the one-second progress tick, and
     * MSG_HIDE_CONTROL_VIEW hides the control view after the 10 s delay posted by
     * delayHideControlView.
     */
    private static final int MSG_HIDE_CONTROL_VIEW = 2;

    // max automatic retries after a play error
    private static final int AUTO_COUNT_MAX = 3;

    /**
     * Preference order used by onPrepared: the first entry the media offers becomes the quality,
     * so media offering only SD and LD ends up on SD. getQualityOrder also returns this array when
     * mQualityOrder is null.
     */
    private String[] DEFAULT_QUALITY_ORDER = {"HD", "SD", "LD", "FD", "2K", "4K", "OD"};

    //AliyunVodPlayer
    private IAliyunVodPlayer.PlayerState mPlayerState;
    private SurfaceView mPlayerSurfaceView;// play window is surface view
    private View mPlayerMaskView;// Cover surface view. Used for show loadview or others.
    /**
     * Created in onInit from the load, tips and gesture-state views, and null until then, so every
     * path that shows a tip needs onInit to have run.
     */
    private PlayerTipsViewHelper mTipsViewHelper;

    // settings
    private int mLoopMode = LOOP_MODE_SEQUENCE_PLAY;
    //listener
    private boolean addListener = false;
    // default value
    private IAliyunVodPlayer.VideoScalingMode mScaleMode = IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    /**
     * Kept here so onInit can show it in the speed view; setSpeed also pushes it to the player at
     * once.
     */
    private float mSpeed = 1f;
    private boolean mAutoKeepScreenOn = false;// keep screen on or off when start or stop play
    private boolean mAutoPlayOnResume = false;// resume play after resume activity
    private boolean mMuteMode = false;// mute play when start play
    private boolean mMaskViewOn = true;// if use mask view
    private boolean mSurfaceClickable = true;// click surface view to show/hide control view
    //view
    private UIManager mUIManager = new UIManager();
    //AliyunVodPlayer
    private AliyunVodPlayer mAliyunVodPlayer = null;
    //component
    private OnPlayCompleteListener mOnPlayCompleteListener = null;
    private OnPreprocessBtnListener mOnPreprocessBtnListener = null;
    //play data
    private String mVid = null;
    /**
     * Auth fetched by getPlayAuth for mVid. A null value makes prepareAsync fetch one first. It is
     * cleared by playWithVid, playWithUrl, a failed fetch and onTimeExpiredError, so each of those
     * leads to a fresh request.
     */
    private AliyunPlayAuth mPlayAuth = null;
    /**
     * Sent with mVid to PlayAuthHelper. playWithVid overwrites it with its domain argument, so the
     * short overloads called later reuse the last domain given.
     */
    private String mDomain = "video";//default domain is video
    private String mLocalPath = null;
    /**
     * Each play method sets one of mVid, mLocalPath and mUrl and clears the other two. setIdle
     * clears all three, and that is the condition isIdle tests.
     */
    private String mUrl = null;
    //helper/receiver
    private PlayAuthHelper mPlayAuthHelper = null;
    /**
     * Both receiver helpers stay null unless addListener is true when init runs; onDestroy
     * unregisters and nulls whichever exist.
     */
    private NetworkReceiverHelper mNetworkReceiverHelper;
    private PhoneReceiverHelper mPhoneReceiverHelper;
    //play progress
    private int mPlayTimeSec = 0;
    /**
     * Position to seek to once prepared. The play methods set it, onError saves the player's
     * position into it so a retry resumes there, and playAfterPreparedOrChangeQuality clamps it to
     * the duration.
     */
    private long mCurrentPosition = 0;
    //use mobile traffic to play
    private boolean mAllowMobileTrafficPlay = false;
    //qualities
    private String[] mQualityOrder = DEFAULT_QUALITY_ORDER;//quality list
    //auto play
    private int mAutoCount = 0;
    // status
    private boolean mIsPaused = false;
    /**
     * While true, heartProcess skips the progress refresh so the tick does not move the thumb
     * under a finger or a progress gesture.
     */
    private boolean mIsSeekBarTouching = false;
    /**
     * False from a seekTo until onSeekComplete. While false it holds off the progress refresh and
     * blocks any second seek. A new source, completion and error all reset it to true, so a lost
     * callback cannot block seeking for good.
     */
    private boolean mIsSeekComplete = true;
    /**
     * Set in onPause when an auth request is in flight. onResume clears it and hides the loading
     * tip, because the success callback skips prepareAsync while paused.
     */
    private boolean mIsPauseWhileGetVidsts = false;
    /**
     * Set when a call rings during an auth fetch or while the player is Idle.
     * playAfterPreparedOrChangeQuality then shows the continue tip instead of starting. The flag
     * is cleared when the call state returns to idle.
     */
    private boolean mIsCallWhileGetVidstsOrPrepareAsync = false;
    /**
     * True once onPrepared has handled the current source, and reset to false each time a prepare
     * is sent to the player. replay uses it to choose the player's replay over a fresh prepare.
     */
    private boolean mIsPrepareAsyncSuccess = false;
    /**
     * Set when the retries run out on error 4003 or 4013. A tap on the resulting error tip then
     * re-prepares from scratch instead of seeking in the current player.
     */
    private boolean mIsSpecialError = false;
    //heart
    private Handler mHandler = new Handler(new HeartHandlerCallback());
    //listener
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBarChangeListener();
    /**
     * Handed to the receiver helpers in init. The network and phone listeners fire only if those
     * helpers were registered.
     */
    private NetworkReceiverHelper.OnNetworkListener mOnNetworkListener = new NetworkListener();
    private PhoneReceiver.OnPhoneListener mOnPhoneListener = new PhoneStateListener();

    /**
     * Window passed to enableGesture and handed back to the gesture view through
     * getActivityWindow; it is null until then.
     */
    private Window mWindow;

    /**
     * Every constructor ends in init, which inflates the layout and creates the player. The
     * overlay views are added later, by onInit.
     */
    public MyAliPlayerView(Context context) {
        super(context);
        init();
    }

    public MyAliPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyAliPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Affects later vid plays that use the short playWithVid overloads. An auth already fetched is
     * not refetched.
     */
    public void setPlayDomain(String domain) {
        mDomain = domain;
    }

    private void init() {
        Log.i(TAG, "---init--- version = " + VERSION_12);
        // Mobile-data play starts disallowed. It becomes true only when the user presses play or
        // taps the mobile-net tip, and NetworkListener sets it back to false on a switch to mobile
        // data.
        mAllowMobileTrafficPlay = false;
        //init views
        initViews();
        //init player
        initPlayer();
        //create helper
        mPlayAuthHelper = new PlayAuthHelper();
        // add listener
        if (addListener) {
            // Registered only here, so the network and phone listeners stay silent unless
            // addListener is true at construction.
            mNetworkReceiverHelper = new NetworkReceiverHelper(getContext());
            mNetworkReceiverHelper.setOnNetworkListener(mOnNetworkListener);
            mNetworkReceiverHelper.register();
            mPhoneReceiverHelper = new PhoneReceiverHelper(getContext());
            mPhoneReceiverHelper.setOnListener(mOnPhoneListener);
            mPhoneReceiverHelper.register();
        }
    }

    private void initViews() {
        AliLogUtil.v(TAG, "---initViews---");
        // Attached to this view, so the surface, mask and gesture view from the layout become
        // children and findViewById finds them on this.
        LayoutInflater.from(getContext()).inflate(R.layout.ali_player_view, this, true);
        mPlayerSurfaceView = (SurfaceView) findViewById(R.id.ali_player_surface);
        mPlayerMaskView = findViewById(R.id.ali_player_mask);
        // The player draws into whichever holder is current: setDisplay runs when the surface is
        // created and surfaceChanged runs on a resize. Nothing is done when the surface is
        // destroyed.
        mPlayerSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                AliLogUtil.v(TAG, "---surfaceCreated---");
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                AliLogUtil.v(TAG, "---surfaceChanged---");
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                AliLogUtil.v(TAG, "---surfaceDestroyed---");
            }
        });
    }

    private void initPlayer() {
        AliLogUtil.v(TAG, "---initPlayer---SDKVersion: " + AliyunVodPlayer.getSDKVersion());
        mAliyunVodPlayer = new AliyunVodPlayer(getContext());
        // With no external cache directory, cacheDir stays null and setPlayingCache receives that
        // null.
        String cacheDir = null;
        if (getContext().getExternalCacheDir() != null) {
            cacheDir = getContext().getExternalCacheDir().getPath() + "/ali_player_cache";
            FileUtil.createNomediaFile(cacheDir);
        }
        //enable cache
        mAliyunVodPlayer.setPlayingCache(true/*open cache*/, cacheDir/*cache path*/, 60 * 60/*cache 1h*/, 500/*500MByte*/);
        // set listener
        AliPlayerListener listener = new AliPlayerListener();
        mAliyunVodPlayer.setOnPreparedListener(listener);
        mAliyunVodPlayer.setOnFirstFrameStartListener(listener);
        mAliyunVodPlayer.setOnErrorListener(listener);
        mAliyunVodPlayer.setOnCompletionListener(listener);
        mAliyunVodPlayer.setOnSeekCompleteListener(listener);
        mAliyunVodPlayer.setOnTimeExpiredErrorListener(listener);
        mAliyunVodPlayer.setOnLoadingListener(listener);
        mAliyunVodPlayer.setOnChangeQualityListener(listener);
        // test mode
        if (AliPlayerAppUtil.getSdkLogEnable()) {
            mAliyunVodPlayer.enableNativeLog();
        } else {
            mAliyunVodPlayer.disableNativeLog();
        }
    }

    /**
     * Hosts set their overlay views on this manager before onInit. onInit adds whatever is set and
     * creates defaults for the load, tips and gesture-state views.
     */
    public UIManager getUIManager() {
        return mUIManager;
    }

    // manage life cycle of component
    @Override
    public void onInit() {
        //set components
        //load
        if (mUIManager.getLoadView() == null) {
            // After this method the load, tips and gesture-state views always exist, because a
            // default is created for each one the host left unset. The top, bottom, play list,
            // setting, preview, end and gesture-guide views are added only if set.
            PlayerLoadViewDefault plvd = new PlayerLoadViewDefault(getContext());
            mUIManager.setLoadView(plvd);
        }
        FrameLayout.LayoutParams loadParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadParams.gravity = Gravity.CENTER;
        // A FrameLayout draws children in the order they are added, so views added later (bars,
        // panels, preview, end view) sit above the load and tips views.
        addView(mUIManager.getLoadView(), loadParams);
        //tips
        if (mUIManager.getTipsView() == null) {
            PlayerTipsViewDefault ptvd = new PlayerTipsViewDefault(getContext());
            mUIManager.setTipsView(ptvd);
        }
        FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsParams.gravity = Gravity.CENTER;
        addView(mUIManager.getTipsView(), tipsParams);
        //gesture guide
        if (mUIManager.getGestureGuideView() != null) {
            FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mUIManager.getGestureGuideView(), guideParams);
        }
        //gesture state
        if (mUIManager.getGestureStateView() == null) {
            PlayerGestureStateViewDefault pgsvd = new PlayerGestureStateViewDefault(getContext());
            mUIManager.setGestureStateView(pgsvd);
        }
        FrameLayout.LayoutParams stateParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stateParams.gravity = Gravity.CENTER;
        addView(mUIManager.getGestureStateView(), stateParams);
        //top
        if (mUIManager.getTopView() != null) {
            FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topParams.gravity = Gravity.TOP;
            addView(mUIManager.getTopView(), topParams);
        }
        //bottom
        if (mUIManager.getBottomView() != null) {
            FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomParams.gravity = Gravity.BOTTOM;
            addView(mUIManager.getBottomView(), bottomParams);
        }
        // Built only after the three views above are non-null. Every tip, loading and
        // gesture-state call in this class goes through this helper.
        mTipsViewHelper = new PlayerTipsViewHelper(mUIManager.getLoadView(), mUIManager.getTipsView(), mUIManager.getGestureStateView());
        //playlist
        if (mUIManager.getPlayListView() != null) {
            FrameLayout.LayoutParams playListParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playListParams.gravity = Gravity.RIGHT;
            addView(mUIManager.getPlayListView(), playListParams);
        }
        //setting
        if (mUIManager.getSettingView() != null) {
            FrameLayout.LayoutParams settingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            settingParams.gravity = Gravity.RIGHT;
            addView(mUIManager.getSettingView(), settingParams);
        }
        //preview
        if (mUIManager.getPreView() != null) {
            FrameLayout.LayoutParams preParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mUIManager.getPreView(), preParams);
            // A fresh player shows the preview and hides the end view, so the preview stays up
            // until a play method hides it.
            mUIManager.getPreView().setVisibility(VISIBLE);
        }
        //endView
        if (mUIManager.getEndView() != null) {
            FrameLayout.LayoutParams endParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mUIManager.getEndView(), endParams);
            mUIManager.getEndView().setVisibility(GONE);
        }
        // ui init
        mUIManager.notifySpeedView(getSpeed());
        mUIManager.notifyLoopMode(getLoopMode());
        mUIManager.notifyScaleMode(getScaleMode());
        // listeners
        if ((mUIManager.getTopView() != null || mUIManager.getBottomView() != null) && mSurfaceClickable) {
            mPlayerSurfaceView.setOnClickListener(this);
        }
        // This view listens to every UIManager button, and onClick tells the buttons apart by
        // identity.
        mUIManager.setOnAllClickListener(this);
        mUIManager.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        //view status
        showControlView();
        //show gesture
        if (((mUIManager.getPreView() != null && mUIManager.getPreView().getVisibility() == VISIBLE)) || ((mUIManager.getEndView() != null && mUIManager.getEndView().getVisibility() == VISIBLE))) {
            // disable gesture with pre/end view
            setTopBottomGestureViewCanTouch(false);
        } else {
            // enable gesture without pre/end view
            setTopBottomGestureViewCanTouch(true);
        }
    }

    @Override
    public void onResume() {
        // Works only after a matching onPause, so repeated calls do nothing. mPlayerState holds
        // the state saved at pause time, or a later one from playAfterPreparedOrChangeQuality.
        if (mIsPaused) {
            mIsPaused = false;
            AliLogUtil.v(TAG, "---onResume---mPlayerState = " + mPlayerState + ", mIsPauseWhileGetVidsts = " + mIsPauseWhileGetVidsts);
            // resume play
            if (mPlayerState == IAliyunVodPlayer.PlayerState.Started || mPlayerState == IAliyunVodPlayer.PlayerState.Prepared) {
                // A player that was Started or Prepared restarts only with mAutoPlayOnResume;
                // otherwise the user must press play.
                if (mAutoPlayOnResume) {
                    mAliyunVodPlayer.start();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                }
            } else if (mIsPauseWhileGetVidsts) {
                // If the auth arrived during the pause, onSuccess stored it but skipped
                // prepareAsync. Hiding the loading tip leaves the next play press to prepare with
                // that auth.
                mIsPauseWhileGetVidsts = false;
                if (mPlayAuth != null) {
                    mTipsViewHelper.tipsHide();
                }
            }
            showControlView();
        }
    }

    @Override
    public void onPause() {
        // The mIsPaused guard means the player is paused once, however many times this is called.
        if (!mIsPaused) {
            mIsPaused = true;
            AliLogUtil.v(TAG, "---onPause---");
            if (mPlayAuthHelper.isGetting()) {
                mIsPauseWhileGetVidsts = true;
            }
            // Saved for onResume, which restarts only from Started or Prepared.
            mPlayerState = mAliyunVodPlayer.getPlayerState();
            AliLogUtil.v(TAG, "---onPause---" + mPlayerState);
            if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                mAliyunVodPlayer.pause();
                // view status
                mUIManager.setPlayPauseStatus(false);
                mTipsViewHelper.tipsHide();
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending auth requests are cancelled before the player is released. Afterwards
        // mAliyunVodPlayer is null, and the getters of this class return 0 or Idle for that case.
        AliLogUtil.v(TAG, "---onDestroy---");
        if (mPlayAuthHelper != null) {
            mPlayAuthHelper.cancelRequest();
        }
        // stop comes before release, and the reference is dropped at the end of the method.
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
            mAliyunVodPlayer.release();
        }
        if (mNetworkReceiverHelper != null) {
            mNetworkReceiverHelper.unregister();
            mNetworkReceiverHelper = null;
        }
        if (mPhoneReceiverHelper != null) {
            mPhoneReceiverHelper.unregister();
            mPhoneReceiverHelper = null;
        }
        // heart
        stopHeart();
        // hide control msg
        stopHideControlView();
        //release
        mAliyunVodPlayer = null;
        // release audio focus
        abandonAudioFocus();
    }

    public SurfaceView getSurfaceView() {
        return mPlayerSurfaceView;
    }

    public void setAutoKeepScreenOn(boolean autoKeepScreenOn) {
        mAutoKeepScreenOn = autoKeepScreenOn;
    }

    public boolean getAutoKeepScreenOn() {
        return mAutoKeepScreenOn;
    }

    public void setAutoPlayOnResume(boolean autoPlayOnResume) {
        mAutoPlayOnResume = autoPlayOnResume;
    }

    /**
     * Stored as well as applied, so onPrepared can apply it again to each new source.
     */
    public void setMuteMode(boolean on) {
        mMuteMode = on;
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setMuteMode(on);
        }
    }

    public boolean getMuteMode() {
        return mMuteMode;
    }

    /**
     * Read only in onInit.
     */
    public void setSurfaceClickable(boolean clickable) {
        mSurfaceClickable = clickable;
    }

    /**
     * Shared by surface clicks and single-tap gestures. The checks run in order: a visible preview
     * or end view ignores the tap, an open list or setting panel is closed, and otherwise the
     * control view toggles.
     */
    public void clickPlayerView() {
        if ((mUIManager.getPreView() != null && mUIManager.getPreView().getVisibility() == VISIBLE) || (mUIManager.getEndView() != null && mUIManager.getEndView().getVisibility() == VISIBLE)) {
            AliLogUtil.v("---clickPlayerView---click invalid");
            // disable click surface while has pre/end view
        } else {
            if (mUIManager.isPlayListOrSettingViewVisible()) {
                // hide playlist and setting view
                mUIManager.hidePlayListView();
                mUIManager.hideSettingView();
            } else if (mUIManager.isControlViewVisible()) {
                // hide control view when control visible
                hideControlView();
            } else {
                // show control view with none view
                showControlView();
            }
        }
    }

    //--------------------
    // process after surface click to play
    //--------------------

    /**
     * set page to preprocessing
     */
    public void setPreprocess() {
        // Needs onInit first, since the tips helper is created there.
        mTipsViewHelper.tipsPreProcess();
    }

    /**
     * call when preprocess error
     * show error msg of retry
     */
    public void setPreprocessError() {
        mTipsViewHelper.tipsPreProcessError();
    }

    /**
     * Called from onTipsClick when a tip with status STATUS_PRE_PROCESS_ERROR is tapped; the host
     * decides how to continue.
     */
    public interface OnPreprocessBtnListener {
        void onPreContinueBtnClick();
    }

    /**
     * set listener of preprocess button of error view
     *
     * @param listener listener
     */
    public void setOnPreprocessBtnListener(OnPreprocessBtnListener listener) {
        mOnPreprocessBtnListener = listener;
    }

    //--------------------
    // play
    //--------------------

    /**
     * play with vid, current domain
     *
     * @param vid vid
     */
    public void playWithVid(String vid) {
        // Uses the stored mDomain and starts at position 0.
        playWithVid(vid, 0, mDomain);
    }

    /**
     * play with vid, specified domain
     *
     * @param vid    vid
     * @param domain domain
     */
    public void playWithVid(String vid, String domain) {
        playWithVid(vid, 0, domain);
    }

    /**
     * play with file, start from 0
     *
     * @param localPath param
     */
    public void playWithPath(String localPath) {
        playWithPath(localPath, 0);
    }

    /**
     * play with url, start from 0
     *
     * @param url param
     */
    public void playWithUrl(String url) {
        playWithUrl(url, 0);
    }

    /**
     * must run on ui thread
     *
     * @param vid             vid
     * @param currentPosition currentPosition
     */
    public void playWithVid(String vid, long currentPosition) {
        playWithVid(vid, currentPosition, mDomain);
    }

    /**
     * must run on ui thread
     *
     * @param vid             vid
     * @param currentPosition start position
     * @param domain          domain used to get the play auth
     */
    public void playWithVid(String vid, long currentPosition, String domain) {
        AliLogUtil.v(TAG, "---playWithVid---vid = " + vid);
        // Stopping the old source and the heartbeat before the reset keeps the old player's
        // progress off the zeroed UI. The seek bar stays disabled until onFirstFrameStart enables
        // it.
        if (mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Idle) {
            mAliyunVodPlayer.stop();
        }
        stopHeart();
        // reset view
        resetPlayProgressInfo();
        if (mUIManager.getSeekBar() != null) {
            mUIManager.getSeekBar().setEnabled(false);
        }
        // set data
        mUrl = null;
        mLocalPath = null;
        // The old auth belongs to the previous vid, so it is dropped and prepareAsync fetches a
        // new one.
        mPlayAuth = null;
        mVid = vid;
        mDomain = domain;
        mIsSeekComplete = true;
        // play data
        mAutoCount = 0;
        mCurrentPosition = currentPosition;
        // hide pre/end view
        hidePreView();
        hideEndView();
        // play
        prepareAsync();
        // request audio focus
        requestAudioFocus();
    }

    /**
     * must run on ui thread
     *
     * @param localPath       localPath
     * @param currentPosition currentPosition
     */
    public void playWithPath(String localPath, long currentPosition) {
        // Same steps as playWithVid, but mPlayAuth and mDomain are left as they are; only the vid
        // branch reads them.
        AliLogUtil.v(TAG, "---playWithPath---localPath = " + localPath);
        if (mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Idle) {
            mAliyunVodPlayer.stop();
        }
        stopHeart();
        // reset view
        resetPlayProgressInfo();
        if (mUIManager.getSeekBar() != null) {
            mUIManager.getSeekBar().setEnabled(false);
        }
        // set data
        mVid = null;
        mUrl = null;
        mLocalPath = localPath;
        mIsSeekComplete = true;
        // play data
        mAutoCount = 0;
        mCurrentPosition = currentPosition;
        // hide pre/end view
        hidePreView();
        hideEndView();
        // play
        prepareAsync();
        // request audio focus
        requestAudioFocus();
    }

    /**
     * must run on ui thread
     *
     * @param url             url
     * @param currentPosition currentPosition
     */
    public void playWithUrl(String url, long currentPosition) {
        // Same steps as playWithVid. The URL is later prepared through the same AliyunLocalSource
        // builder as a file.
        AliLogUtil.v(TAG, "---playWithUrl---url = " + url);
        if (mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Idle) {
            mAliyunVodPlayer.stop();
        }
        stopHeart();
        // reset view
        resetPlayProgressInfo();
        if (mUIManager.getSeekBar() != null) {
            mUIManager.getSeekBar().setEnabled(false);
        }
        // set data
        mUrl = url;
        mLocalPath = null;
        mPlayAuth = null;
        mVid = null;
        mIsSeekComplete = true;
        // play data
        mAutoCount = 0;
        mCurrentPosition = currentPosition;
        // hide pre/end view
        hidePreView();
        hideEndView();
        // play
        prepareAsync();
        // request audio focus
        requestAudioFocus();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty vid counts as no source.
     */
    private boolean isVidPlay() {
        return !TextUtils.isEmpty(mVid);
    }

    private boolean isLocalPlay() {
        return !TextUtils.isEmpty(mLocalPath);
    }

    private boolean isUrlPlay() {
        return !TextUtils.isEmpty(mUrl);
    }

    /**
     * Returns 0 once onDestroy has dropped the player.
     */
    public long getCurrentPosition() {
        return mAliyunVodPlayer != null ? mAliyunVodPlayer.getCurrentPosition() : 0;
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return mAliyunVodPlayer != null ? mAliyunVodPlayer.getPlayerState() : IAliyunVodPlayer.PlayerState.Idle;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        mOnPlayCompleteListener = listener;
    }

    /**
     * With the current source already prepared, the player's own replay is used; otherwise a fresh
     * prepare runs. Both paths reset the retry count.
     */
    public void replay() {
        AliLogUtil.v(TAG, "---replay---");
        hidePreView();
        hideEndView();
        mTipsViewHelper.tipsLoading();
        if (mIsPrepareAsyncSuccess) {
            mAliyunVodPlayer.replay();
            mAutoCount = 0;
        } else {
            mAutoCount = 0;
            prepareAsync();
        }
    }

    /**
     * Returns the view to its before-play look: preview shown, surface covered, progress zeroed,
     * button set to paused. Clearing the three sources makes isIdle true, and the auth and
     * prepared callbacks check isIdle to drop late results. It reads the load and tips views
     * directly, so onInit must have run.
     */
    public void setIdle() {
        AliLogUtil.v(TAG, "---setIdle---");
        // stop something
        stopHeart();
        if (mPlayAuthHelper != null) {
            mPlayAuthHelper.cancelRequest();
        }
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
        }
        // reset view
        mUIManager.getLoadView().loadEnd();
        mUIManager.getTipsView().tipsHide();
        hideEndView();
        showPreView();
        setPlayerMask(true);
        resetPlayProgressInfo();
        if (mUIManager.getSeekBar() != null) {
            mUIManager.getSeekBar().setEnabled(false);
        }
        mUIManager.setPlayPauseStatus(false);
        // release data
        mVid = null;
        mLocalPath = null;
        mUrl = null;
        // release audio focus
        abandonAudioFocus();
        if (mAutoKeepScreenOn) {
            setKeepScreenOn(false);
        }
    }

    /**
     * True only when no source is set, which is the state setIdle leaves.
     */
    private boolean isIdle() {
        return !isVidPlay() && !isLocalPlay() && !isUrlPlay();
    }

    public int getPlayTimeSec() {
        return mPlayTimeSec;
    }

    /**
     * Central start of every prepare. Vid: without an auth it calls getPlayAuth, whose success
     * calls back here; with an auth it runs the mobile-data check and then prepares. Local:
     * prepares at once with no network check. URL: runs the mobile-data check and then prepares.
     * With no source, only the keep-screen-on step runs.
     */
    private void prepareAsync() {
        AliLogUtil.v(TAG, "---prepareAsync---");
        if (mAutoKeepScreenOn) {
            setKeepScreenOn(true);
        }
        if (isVidPlay()) {
            // hide pre/end view
            hidePreView();
            hideEndView();
            setPlayerMask(true);
            mTipsViewHelper.tipsLoading();
            // prepare with vidsts
            if (mPlayAuth == null) {
                getPlayAuth();
            } else {
                // On mobile data without consent only the tip is shown and nothing is prepared.
                // Tapping the tip sets mAllowMobileTrafficPlay and calls back into this method.
                if (!mAllowMobileTrafficPlay && NetUtil.isMobileNet(getContext())) {
                    mTipsViewHelper.tipsMobileNet();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                } else {
                    AliLogUtil.v(TAG, "---prepareAsync---prepareAsync(mPlayAuth)");
                    mAliyunVodPlayer.prepareAsync(mPlayAuth);
                    // Reset after each request, so replay cannot use the player's replay until
                    // onPrepared sets the flag again.
                    mIsPrepareAsyncSuccess = false;
                }
            }
        } else if (isLocalPlay()) {
            // Local files skip both the auth and the network check.
            AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            builder.setSource(mLocalPath);
            AliyunLocalSource source = builder.build();
            // hide pre/end view
            hidePreView();
            hideEndView();
            setPlayerMask(true);
            mTipsViewHelper.tipsLoading();
            // prepare with local source
            mAliyunVodPlayer.prepareAsync(source);
            mIsPrepareAsyncSuccess = false;
        } else if (isUrlPlay()) {
            // hide pre/end view
            hidePreView();
            hideEndView();
            setPlayerMask(true);
            mTipsViewHelper.tipsLoading();
            // check net
            if (!mAllowMobileTrafficPlay && NetUtil.isMobileNet(getContext())) {
                mTipsViewHelper.tipsMobileNet();
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            } else {
                // prepare with Url Source
                AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
                builder.setSource(mUrl);
                AliyunLocalSource source = builder.build();
                mAliyunVodPlayer.prepareAsync(source);
                mIsPrepareAsyncSuccess = false;
            }
        }
    }

    private void getPlayAuth() {
        AliLogUtil.v(TAG, "---getPlayAuth---");
        mTipsViewHelper.tipsLoading();
        // Only one auth request runs at a time. A call made while one is in flight cancels it
        // and requests the auth for the current mVid; a result for another vid is dropped.
        if (mPlayAuthHelper.isGetting()) {
            mPlayAuthHelper.cancelRequest();
        }
        // The vid is captured here so onSuccess can compare it with mVid when it runs later.
        final String requestVid = mVid;
            mPlayAuthHelper.getPlayAuth(mVid, mDomain, new PlayAuthHelper.OnResultListener() {
                @Override
                public void onSuccess(AliyunPlayAuth aliyunPlayAuth) {
                    AliLogUtil.v(TAG, "---getPlayAuth---success");
                    if (!requestVid.equals(mVid)) {
                        return;
                    }
                    mPlayAuth = aliyunPlayAuth;
                    if (!mIsPaused && !isIdle()) {
                        mTipsViewHelper.tipsHide();
                        prepareAsync();
                    }
                }

                @Override
                public void onFail(int i) {
                    // mPlayAuth is cleared so the next attempt fetches again. After setIdle the
                    // failure is only logged. Codes 6005 and 6003 get their own tips; any other
                    // code shows a fetch-failed tip when a network exists and a no-network tip
                    // otherwise.
                    AliLogUtil.v(TAG, "---getPlayAuth---onFail: " + i);
                    mPlayAuth = null;
                    if (isIdle()) {
                        AliLogUtil.v(TAG, "---getPlayAuth---onFail: load status is idle, return");
                    } else {
                        if (i == 6005) {
                            mTipsViewHelper.tipsErrorNoVidsts(getResources().getString(R.string.player_tips_signature_invalid));
                        } else if (i == 6003) {
                            mTipsViewHelper.tipsErrorNoVidsts(getResources().getString(R.string.player_tips_device_unauth));
                        } else {
                            // check net
                            if (NetUtil.hasNet(getContext())) {
                                mTipsViewHelper.tipsErrorNoVidsts(getResources().getString(R.string.player_tips_vidsts_fail));
                            } else {
                                mTipsViewHelper.tipsErrorNoVidsts(getResources().getString(R.string.player_tips_no_net));
                            }
                        }
                        mUIManager.setPlayPauseStatus(false);
                        if (mAutoKeepScreenOn) {
                            setKeepScreenOn(false);
                        }
                    }
                }
            });
    }

    /**
     * Does nothing while the mask is turned off through setMaskViewOn, so the mask keeps whatever
     * visibility it had.
     */
    private void setPlayerMask(boolean newValue) {
        if (mMaskViewOn) {
            mPlayerMaskView.setVisibility(newValue ? VISIBLE : GONE);
        }
    }

    /**
     * set ui of mask view(cover player surface view)
     *
     * @param newValue on-true/off-false
     */
    public void setMaskViewOn(boolean newValue) {
        // Takes effect on the next setPlayerMask call; the mask's current visibility is not
        // changed here.
        mMaskViewOn = newValue;
    }

    //--------------------
    // control + heart
    //--------------------

    private void showControlView() {
        // Each show re-arms the 10-second auto-hide.
        mUIManager.showControlView();
        delayHideControlView();
    }

    private void hideControlView() {
        stopHideControlView();
        mUIManager.hideControlView();
    }

    private void delayHideControlView() {
        // Removing first keeps at most one pending hide, so the 10 s countdown restarts from now.
        stopHideControlView();
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 10000);
    }

    private void stopHideControlView() {
        mHandler.removeMessages(MSG_HIDE_CONTROL_VIEW);
    }

    /**
     * refresh hide msg(10s) to feed dog
     */
    public void feedDogDelayHideControlView() {
        delayHideControlView();
    }

    /**
     * Pending ticks are removed before an immediate one is posted, so two tick chains never run at
     * once. Each tick reposts itself one second later until stopHeart removes it.
     */
    private void startHeart() {
        stopHeart();
        Message message = mHandler.obtainMessage(MSG_HEART);
        mHandler.sendMessage(message);
    }

    private void continueHeart() {
        Message message = mHandler.obtainMessage(MSG_HEART);
        mHandler.sendMessageDelayed(message, 1000);
    }

    private void stopHeart() {
        mHandler.removeMessages(MSG_HEART);
    }

    /**
     * Runs once a second on the handler's thread. The play/pause button follows the player state
     * on every tick, and mPlayTimeSec grows only on ticks that find the player Started, so 90 such
     * ticks give 90.
     */
    private void heartProcess() {
        if (!mIsPaused) {
            AliLogUtil.v(TAG, "---heartProcess--- " + mAliyunVodPlayer.getPlayerState() + ", " + mAliyunVodPlayer.getCurrentPosition() + ", " + mAliyunVodPlayer.getBufferingPosition() + ", " + mAliyunVodPlayer.getDuration() + ", isSeekTouching=" + mIsSeekBarTouching + ", isSeekComplete=" + mIsSeekComplete);
        }
        // if seek bar is touch by user or seek is not complete, dont update seek bar
        if (!mIsSeekBarTouching && mIsSeekComplete) {
            setPlayProgressInfo();
        }
        // is playing
        if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            mPlayTimeSec++;
            mUIManager.setPlayPauseStatus(true);
        } else {
            mUIManager.setPlayPauseStatus(false);
        }
    }

    private void setPlayProgressInfo() {
        int currentTime = (int) mAliyunVodPlayer.getCurrentPosition();
        // The duration shown is never below the position: with position 5200 and a reported
        // duration of 0, both the bar maximum and the duration label get 5200.
        int duration = Math.max(currentTime, (int) mAliyunVodPlayer.getDuration());
        mUIManager.setSeekBarInfo(duration, currentTime, mAliyunVodPlayer.getBufferingPosition());
        mUIManager.setCurrentTime(mAliyunVodPlayer.getCurrentPosition());
        mUIManager.setDurationTime(duration);
    }

    private void resetPlayProgressInfo() {
        mUIManager.setSeekBarInfo(0, 0, 0);
        mUIManager.setCurrentTime(0);
        mUIManager.setDurationTime(0);
    }

    /**
     * Fills the bar, the buffer and the time with the full duration, so for a duration of 180000
     * all three show 180000 and the end is not left short by the last tick.
     */
    private void setPlayProgressInfoComplete() {
        int duration = (int) mAliyunVodPlayer.getDuration();
        mUIManager.setSeekBarInfo(duration, duration, duration);
        mUIManager.setCurrentTime(duration);
        mUIManager.setDurationTime(duration);
    }

    //--------------------
    // pre/end
    //--------------------

    /**
     * show PreView
     */
    public void showPreView() {
        // Also locks the top and bottom bars and the gestures so taps behind the preview do
        // nothing; hidePreView unlocks them.
        if (mUIManager.getPreView() != null) {
            mUIManager.getPreView().setVisibility(VISIBLE);
            // disable gesture
            setTopBottomGestureViewCanTouch(false);
        }
    }

    private void hidePreView() {
        if (mUIManager.getPreView() != null) {
            mUIManager.getPreView().setVisibility(GONE);
            // enable top bottom gesture view
            setTopBottomGestureViewCanTouch(true);
        }
    }

    /**
     * show EndView
     */
    public void showEndView() {
        if (mUIManager.getEndView() != null) {
            mUIManager.getEndView().setVisibility(VISIBLE);
            // disable gesture
            setTopBottomGestureViewCanTouch(false);
        }
    }

    private void hideEndView() {
        if (mUIManager.getEndView() != null) {
            mUIManager.getEndView().setVisibility(GONE);
            // enable gesture
            setTopBottomGestureViewCanTouch(true);
        }
    }

    /**
     * @param canTouch whether the top/bottom views and the visible gesture view accept touch
     */
    private void setTopBottomGestureViewCanTouch(boolean canTouch) {
        // Only top and bottom views that extend PlayerViewBase are toggled; other views keep
        // taking touches. The gesture view changes only while visible, so one hidden by
        // disableGesture stays off.
        if (mUIManager.getTopView() != null && mUIManager.getTopView() instanceof PlayerViewBase) {
            ((PlayerViewBase) mUIManager.getTopView()).setChildViewsCanTouch(canTouch);
        }
        if (mUIManager.getBottomView() != null && mUIManager.getBottomView() instanceof PlayerViewBase) {
            ((PlayerViewBase) mUIManager.getBottomView()).setChildViewsCanTouch(canTouch);
        }
        // The gesture view comes from the inflated layout, so this lookup relies on that id being
        // present in it.
        GestureView gv = (GestureView) findViewById(R.id.ali_player_gestureview);
        if (gv.getVisibility() == VISIBLE) {
            gv.setGestureEnable(canTouch);
        }
    }

    //--------------------
    // click
    //--------------------

    @Override
    public void onClick(View view) {
        AliLogUtil.v(TAG, "---onClick---" + view);
        // With no source, the play button only re-arms the auto-hide. Otherwise Started pauses,
        // Paused resumes, Prepared starts, and any other state resets the retry count and prepares
        // again.
        if (view == mUIManager.getPlayPauseBtn()) {
            if (isVidPlay() || isLocalPlay() || isUrlPlay()) {
                IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
                AliLogUtil.v(TAG, "---onClick---playerState = " + playerState);
                if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                    // view
                    mUIManager.setPlayPauseStatus(false);
                    // pause
                    mAliyunVodPlayer.pause();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                    // Pressing play counts as consent to mobile data, so later prepares skip the
                    // mobile-net tip until NetworkListener resets the flag.
                    mAllowMobileTrafficPlay = true;
                    mUIManager.setPlayPauseStatus(true);
                    mAliyunVodPlayer.resume();
                    // tips hide
                    mTipsViewHelper.tipsHide();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else if (playerState == IAliyunVodPlayer.PlayerState.Prepared) {
                    mAllowMobileTrafficPlay = true;
                    mUIManager.setPlayPauseStatus(true);
                    mAliyunVodPlayer.start();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else {
                    // This branch covers every state not listed above, which is where the player
                    // sits after an error or a completion.
                    mAllowMobileTrafficPlay = true;
                    mAutoCount = 0;
                    mUIManager.setPlayPauseStatus(true);
                    prepareAsync();
                }
            }
            delayHideControlView();
        } else if (view == mPlayerSurfaceView) {
            clickPlayerView();
        } else if (view == mUIManager.getPlayListBtn()) {
            if (mUIManager.getPlayListView() != null) {
                // The auto-hide is stopped while a panel is open so the control bar stays visible
                // under it.
                stopHideControlView();
                mUIManager.showPLayListView();
            }
        } else if (view == mUIManager.getSettingBtn()) {
            if (mUIManager.getSettingView() != null) {
                stopHideControlView();
                mUIManager.showSettingView();
            }
        } else if (view == mUIManager.getSpeedView_0_5()) {
            setSpeed(0.5f);
        } else if (view == mUIManager.getSpeedView_0_7_5()) {
            setSpeed(0.75f);
        } else if (view == mUIManager.getSpeedView_1_0()) {
            setSpeed(1.0f);
        } else if (view == mUIManager.getSpeedView_1_2_5()) {
            setSpeed(1.25f);
        } else if (view == mUIManager.getSpeedView_1_5()) {
            setSpeed(1.5f);
        } else if (view == mUIManager.getLoopViewSequence()) {
            setLoopMode(LOOP_MODE_SEQUENCE_PLAY);
        } else if (view == mUIManager.getLoopViewSingle()) {
            setLoopMode(LOOP_MODE_SINGLE_LOOP);
        } else if (view == mUIManager.getLoopViewAll()) {
            setLoopMode(LOOP_MODE_ALL_LOOP);
        } else if (view == mUIManager.getLoopViewRandom()) {
            setLoopMode(LOOP_MODE_RANDOM_PLAY);
        } else if (view == mUIManager.getScaleViewFitWithAspectRatio()) {
            setScaleMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } else if (view == mUIManager.getScaleViewFitWithCropping()) {
            setScaleMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else if (mUIManager.getTipsView() != null && view == mUIManager.getTipsView().getTipsClickView()) {
            if (mAutoKeepScreenOn) {
                setKeepScreenOn(false);
            }
            onTipsClick();
        }
    }

    //--------------------
    // set-get
    //--------------------

    public void setQualityOrder(String[] qualityOrder) {
        // A null order is allowed. getQualityOrder then reports the default array, while
        // onPrepared skips quality selection.
        mQualityOrder = qualityOrder;
    }

    public String[] getQualityOrder() {
        return mQualityOrder == null ? DEFAULT_QUALITY_ORDER : mQualityOrder;
    }

    /**
     * Applied to the player at once and shown in the speed view. onPrepared does not reapply it.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setPlaySpeed(speed);
        }
        mUIManager.notifySpeedView(mSpeed);// ui
    }

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * Only stored and shown; nothing in this class changes what happens at completion.
     */
    public void setLoopMode(int newValue) {
        mLoopMode = newValue;
        mUIManager.notifyLoopMode(mLoopMode);
    }

    public int getLoopMode() {
        return mLoopMode;
    }

    /**
     * onPrepared calls this again with the stored mode, so a mode set before any source applies to
     * each new one.
     */
    public void setScaleMode(IAliyunVodPlayer.VideoScalingMode scaleMode) {
        mScaleMode = scaleMode;
        mUIManager.notifyScaleMode(mScaleMode);
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setVideoScalingMode(mScaleMode);
        }
    }

    public IAliyunVodPlayer.VideoScalingMode getScaleMode() {
        return mScaleMode;
    }

    //--------------------
    // other
    //--------------------

    private void onTipsClick() {
        AliLogUtil.v(TAG, "---onTipsClick---" + mUIManager.getTipsView().getStatus());
        // The tip's status picks the recovery. Each branch that prepares again resets mAutoCount,
        // giving the new attempt its own retries.
        switch (mUIManager.getTipsView().getStatus()) {
            case PlayerTipsViewDefault.STATUS_PRE_PROCESS_ERROR:
                // preprocess error, click to retry
                if (mOnPreprocessBtnListener != null) {
                    mOnPreprocessBtnListener.onPreContinueBtnClick();
                }
                break;
            case PlayerTipsViewDefault.STATUS_ERROR_NO_VIDSTS:
                // The failed fetch left mPlayAuth null, so prepareAsync requests the auth again.
                mAutoCount = 0;
                prepareAsync();
                break;
            case PlayerTipsViewDefault.STATUS_ERROR_OTHER:
                mTipsViewHelper.tipsLoading();
                // After a 4003 or 4013 that used up its retries, the source is prepared from
                // scratch. Otherwise a player in Prepared, Paused or Started seeks to the position
                // onError saved and starts, and any other state prepares again.
                if (mIsSpecialError) {
                    prepareAsync();
                } else {
                    IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
                    AliLogUtil.v(TAG, "---onTipsClick---" + mCurrentPosition + ", " + playerState);
                    if (playerState == IAliyunVodPlayer.PlayerState.Prepared || playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Started) {
                        mAliyunVodPlayer.seekTo((int) mCurrentPosition);
                        mAliyunVodPlayer.start();
                        if (mAutoKeepScreenOn) {
                            setKeepScreenOn(true);
                        }
                    } else {
                        mAutoCount = 0;
                        prepareAsync();
                    }
                }
                break;
            case PlayerTipsViewDefault.STATUS_MOBILE_NET:
                // mobile net tips, play with mobile traffic
                mAllowMobileTrafficPlay = true;
                // A player paused by NetworkListener is resumed. Otherwise nothing was prepared
                // yet, so a prepare starts, now with the consent flag set.
                if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
                    mAliyunVodPlayer.resume();
                    mUIManager.setPlayPauseStatus(true);
                    mTipsViewHelper.tipsHide();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else {
                    mAutoCount = 0;
                    prepareAsync();
                }
                break;
            case PlayerTipsViewDefault.STATUS_CONTINUE:
                // A player already in Prepared starts directly. From any other state a new prepare
                // runs, and the button is set to playing before its result arrives.
                if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
                    mAliyunVodPlayer.start();
                    mUIManager.setPlayPauseStatus(true);
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else {
                    mAutoCount = 0;
                    prepareAsync();
                    mUIManager.setPlayPauseStatus(true);
                }
                break;
            default:
                break;
        }
    }

    public void enableGesture(Window window) {
        AliLogUtil.v(TAG, "---enableGesture---");
        // The window is handed back to the gesture view through getActivityWindow. Each call sets
        // a new listener.
        mWindow = window;
        GestureView gestureView = (GestureView) findViewById(R.id.ali_player_gestureview);
        gestureView.setVisibility(VISIBLE);
        gestureView.setGestureEnable(true);
        // gesture listener
        gestureView.setGestureListener(new MyGestureListener());
    }

    public void disableGesture() {
        AliLogUtil.v(TAG, "---disableGesture---");
        GestureView gestureView = (GestureView) findViewById(R.id.ali_player_gestureview);
        gestureView.setVisibility(GONE);
        gestureView.setGestureEnable(false);
    }

    //--------------------
    // audio focus
    //--------------------

    private void requestAudioFocus() {
        // Requests lasting focus for the music stream with a null listener, so no focus-change
        // callbacks reach this view.
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // On KitKat and older, a fixed pause action is also broadcast.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction("com.dralatro.simplemp3.ACTION_PAUSE");
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * A null listener matches the null used in requestAudioFocus.
     */
    private void abandonAudioFocus() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(null);
        }
    }

    //--------------------
    // listener
    //--------------------

    class HeartHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Both messages run on the thread whose Looper the Handler took at field init, the
            // thread that built this view. After heartProcess, the tick queues its next run, so
            // the chain continues until stopHeart removes the queued message.
            switch (msg.what) {
                case MSG_HEART: {
                    heartProcess();
                    // next msg
                    continueHeart();
                    break;
                }
                case MSG_HIDE_CONTROL_VIEW: {
                    hideControlView();
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }

    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // update time
            if (fromUser) {
                // During a drag only the time label follows the thumb; the player seeks on
                // release.
                mUIManager.setCurrentTime(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            AliLogUtil.v(TAG, "---onStartTrackingTouch---");
            // Stopping the auto-hide keeps the bar on screen for the whole drag.
            mIsSeekBarTouching = true;
            // stop hide msg
            stopHideControlView();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After onDestroy the release is only logged, and mIsSeekBarTouching stays true.
            if (mAliyunVodPlayer == null) {
                AliLogUtil.v(TAG, "---onStopTrackingTouch---mAliyunVodPlayer is null");
            } else {
                AliLogUtil.v(TAG, "---onStopTrackingTouch---playerState = " + mAliyunVodPlayer.getPlayerState() + ", seekTo = " + seekBar.getProgress() + ", mIsSeekComplete=" + mIsSeekComplete);
                mIsSeekBarTouching = false;
                IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
                // A seek is sent only in a playable state with no earlier seek pending. Otherwise
                // the release is dropped and the next tick moves the thumb back to the player's
                // position.
                if ((playerState == IAliyunVodPlayer.PlayerState.Started || playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared) && mIsSeekComplete) {
                    mIsSeekComplete = false;
                    mAliyunVodPlayer.seekTo(seekBar.getProgress());
                }
                // hide msg restart
                delayHideControlView();
            }
        }
    }

    class NetworkListener implements NetworkReceiverHelper.OnNetworkListener {

        @Override
        public void onNetworkChange(int newNetworkState) {
            AliLogUtil.v(TAG, "---onNetworkChange--- networkState = " + newNetworkState);
            // Wi-Fi only removes a mobile-net tip and does not resume. A paused player then waits
            // for the play button.
            if (newNetworkState == NetUtil.NETWORK_WIFI) {
                if (mUIManager.getTipsView() != null && mUIManager.getTipsView().getStatus() == PlayerTipsViewDefault.STATUS_MOBILE_NET) {
                    mTipsViewHelper.tipsHide();
                }
            } else if (newNetworkState == NetUtil.NETWORK_MOBILE) {
                // Switching to mobile data withdraws consent. A vid or URL play with no tip
                // showing is paused behind the mobile-net tip, while local plays go on.
                mAllowMobileTrafficPlay = false;
                // switched to mobile net
                if (isVidPlay() || isUrlPlay()) {
                    if (mUIManager.getTipsView() != null && mUIManager.getTipsView().getStatus() == PlayerTipsViewDefault.STATUS_NONE) {
                        mAliyunVodPlayer.pause();
                        mUIManager.setPlayPauseStatus(false);
                        mTipsViewHelper.tipsMobileNet();
                        if (mAutoKeepScreenOn) {
                            setKeepScreenOn(false);
                        }
                    }
                }
            }
        }
    }

    class PhoneStateListener implements PhoneReceiver.OnPhoneListener {

        @Override
        public void onPhoneOutCall() {
            AliLogUtil.v(TAG, "---onPhoneOutCall---");
        }

        @Override
        public void onPhoneStateChange(int newState) {
            AliLogUtil.v(TAG, "---onPhoneStateChange---state = " + newState);
            switch (newState) {
                // While an auth fetch runs or the player is Idle, a flag makes the later prepared
                // callback hold playback. A playing player is paused and the controls are shown.
                case TelephonyManager.CALL_STATE_RINGING:
                    mPlayerState = mAliyunVodPlayer.getPlayerState();
                    AliLogUtil.v(TAG, "---onPhoneStateChange---mPlayerState = " + mPlayerState);
                    if (mPlayAuthHelper.isGetting() || mPlayerState == IAliyunVodPlayer.PlayerState.Idle) {
                        mIsCallWhileGetVidstsOrPrepareAsync = true;
                    } else {
                        if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                            AliLogUtil.v(TAG, "---onPhoneStateChange---pause");
                            mAliyunVodPlayer.pause();
                            mUIManager.setPlayPauseStatus(false);
                            if (mAutoKeepScreenOn) {
                                setKeepScreenOn(false);
                            }
                            mTipsViewHelper.tipsHide();
                            showControlView();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                // Clearing the flag does not resume anything; the user restarts playback.
                case TelephonyManager.CALL_STATE_IDLE:
                    mIsCallWhileGetVidstsOrPrepareAsync = false;
                    break;
                default:
                    break;
            }
        }
    }

    class MyGestureListener implements GestureView.GestureListener {

        @Override
        public void onGestureBrightness(float brightness) {
            AliLogUtil.v(TAG, "--onGestureBrightness----:" + brightness);
            mTipsViewHelper.gestureStateBrightness(brightness);
        }

        @Override
        public void onGestureVolume(int Volume, int MaxVolume) {
            AliLogUtil.v(TAG, "---onGestureVolume---:" + Volume + "/" + MaxVolume);
            mTipsViewHelper.gestureStateVolume(Volume, MaxVolume);
        }

        @Override
        public void onGestureProgress(int seekTime, int duration) {
            // Works like a seek-bar drag: it marks touching so ticks do not overwrite the preview,
            // and only the bar and label change here. The seek happens in onGestureProgressUp.
            AliLogUtil.v(TAG, "---onGestureProgress---:" + seekTime + "/" + duration);
            mTipsViewHelper.gestureStateProgress(seekTime, duration);
            // ui update
            if (mUIManager.getSeekBar() != null) {
                mUIManager.getSeekBar().setProgress(seekTime);
            }
            mIsSeekBarTouching = true;// gesture to set progress and same as seekbar change
            mUIManager.setCurrentTime(seekTime);
        }

        @Override
        public void onGestureProgressUp(int seekTime, int duration) {
            AliLogUtil.v(TAG, "---onGestureProgressUp---:" + seekTime + "/" + duration);
            if (mAliyunVodPlayer != null) {
                IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
                // Same rule as onStopTrackingTouch: a seek is sent only in a playable state with
                // no seek pending.
                if ((playerState == IAliyunVodPlayer.PlayerState.Started || playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared) && mIsSeekComplete) {
                    mIsSeekComplete = false;
                    mAliyunVodPlayer.seekTo(seekTime);
                }
            }
            // Touching is cleared even when no seek was sent, so the next tick restores the real
            // position.
            mIsSeekBarTouching = false;// gesture to set progress and same as seekbar change
            // 隐藏状态
            mTipsViewHelper.gestureStateHide();
        }

        @Override
        public void onGestureSingleTap() {
            AliLogUtil.v(TAG, "---onGestureSingleTap---");
            clickPlayerView();
        }

        @Override
        public void onGestureDoubleTap() {
            AliLogUtil.v(TAG, "---onGestureDoubleTap---");
            // Same toggle as the play button for Started, Paused and Prepared, but no other state
            // re-prepares and the auto-hide is not re-armed.
            if (isVidPlay() || isLocalPlay() || isUrlPlay()) {
                IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
                AliLogUtil.v(TAG, "---onGestureDoubleTap---playerState = " + playerState);
                if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                    // view
                    mUIManager.setPlayPauseStatus(false);
                    // pause
                    mAliyunVodPlayer.pause();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                    mAllowMobileTrafficPlay = true;
                    mUIManager.setPlayPauseStatus(true);
                    mAliyunVodPlayer.resume();
                    // tips hide
                    mTipsViewHelper.tipsHide();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else if (playerState == IAliyunVodPlayer.PlayerState.Prepared) {
                    mAllowMobileTrafficPlay = true;
                    mUIManager.setPlayPauseStatus(true);
                    mAliyunVodPlayer.start();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                }
            }
        }

        @Override
        public void onDown() {
        }

        @Override
        public void onScrollGestureEnd() {
            AliLogUtil.v(TAG, "---onScrollGestureEnd---");
            // 隐藏状态
            mTipsViewHelper.gestureStateHide();
        }

        @Override
        public int getCurrent() {
            // Returns 0 once the player has been released.
            return mAliyunVodPlayer != null ? (int) mAliyunVodPlayer.getCurrentPosition() : 0;
        }

        @Override
        public int getDuration() {
            return mAliyunVodPlayer != null ? (int) mAliyunVodPlayer.getDuration() : 0;
        }

        @Override
        public Window getActivityWindow() {
            return mWindow;
        }
    }

    class AliPlayerListener implements IAliPlayerListener {

        /**
         * call after onPrepared, onChangeQualitySuccess and onChangeQualityFail
         */
        private void playAfterPreparedOrChangeQuality() {
            // Runs once per prepare, either directly from onPrepared or from a quality callback
            // when a change was started. It starts only when not paused, no call arrived during
            // the fetch or prepare, and, for vid or URL, a network exists; otherwise it shows a
            // tip.
            AliLogUtil.v(TAG, "---playAfterPreparedOrChangeQuality---");
            // seek
            if (mCurrentPosition > 0) {
                // The seek is clamped to the duration: a saved 250000 with a duration of 200000
                // seeks to 200000. A saved 0 skips the seek.
                if (mCurrentPosition > mAliyunVodPlayer.getDuration()) {
                    mCurrentPosition = mAliyunVodPlayer.getDuration();
                }
                mAliyunVodPlayer.seekTo((int) mCurrentPosition);
            }
            // Both hold-back cases end in the continue tip in the else branch below, leaving
            // playback to a tap or to onResume.
            if (!mIsPaused && !mIsCallWhileGetVidstsOrPrepareAsync) {
                // check net for vid/url play
                if ((isVidPlay() || isUrlPlay()) && !NetUtil.hasNet(getContext())) {
                    AliLogUtil.v(TAG, "---playAfterPreparedOrChangeQuality---no net");
                    mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_no_net));
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                } else {
                    mAliyunVodPlayer.start();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                }
            } else {
                AliLogUtil.v(TAG, "---playAfterPreparedOrChangeQuality---is pause or has call");
                AliLogUtil.v(TAG, "---playAfterPreparedOrChangeQuality---PlayerState = " + mAliyunVodPlayer.getPlayerState());
                // Saving Prepared here lets onResume start this player when mAutoPlayOnResume is
                // set.
                mPlayerState = mAliyunVodPlayer.getPlayerState();
                mTipsViewHelper.tipsContinue();
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            }
            // display progress
            setPlayProgressInfo();
        }

        @Override
        public void onSeekComplete() {
            AliLogUtil.v(TAG, "---onSeekComplete---");
            // Reopens seeking for the seek bar and gestures, and lets the heartbeat resume
            // progress updates.
            mIsSeekComplete = true;
        }

        @Override
        public void onPrepared() {
            // The prepared media's video id is compared with the current source, and on a mismatch
            // the current source is prepared again. With no source left after setIdle, the
            // callback is ignored.
            if (isVidPlay() && !mVid.equals(mAliyunVodPlayer.getMediaInfo().getVideoId())) {
                AliLogUtil.v(TAG, "---onPrepared---no this vid, prepareAsync");
                prepareAsync();
            } else if (isLocalPlay() && !mLocalPath.equals(mAliyunVodPlayer.getMediaInfo().getVideoId())) {
                AliLogUtil.v(TAG, "---onPrepared---no this localPath, prepareAsync");
                prepareAsync();
            } else if (isUrlPlay() && !mUrl.equals(mAliyunVodPlayer.getMediaInfo().getVideoId())) {
                AliLogUtil.v(TAG, "---onPrepared---no this url, prepareAsync");
                prepareAsync();
            } else if (isIdle()) {
                AliLogUtil.v(TAG, "---onPrepared---idle status, return");
            } else {
                // settings
                setScaleMode(mScaleMode);
                // Scale and mute are applied again for every new source.
                mAliyunVodPlayer.setMuteMode(mMuteMode);
                AliLogUtil.v(TAG, "---onPrepared---Qualities = " + mAliyunVodPlayer.getMediaInfo().getQualities());
                AliLogUtil.v(TAG, "---onPrepared---CurrentQuality = " + mAliyunVodPlayer.getCurrentQuality() + ", " + mAliyunVodPlayer.getVideoWidth() + ", " + mAliyunVodPlayer.getVideoHeight());
                // change to the first available quality in order
                if (mQualityOrder != null && mQualityOrder.length > 0) {
                    // The first entry of mQualityOrder that the media offers is chosen, and
                    // nothing changes if it is already current. With order HD, SD, offered SD and
                    // LD, and current LD, the player changes to SD. The offered-list match is
                    // case-sensitive; the current-quality match is not.
                    List<String> qualities = mAliyunVodPlayer.getMediaInfo().getQualities();
                    for (String qualityValues : mQualityOrder) {
                        if (qualities.contains(qualityValues)) {
                            if (!mAliyunVodPlayer.getCurrentQuality().equalsIgnoreCase(qualityValues)) {
                                mAliyunVodPlayer.changeQuality(qualityValues);
                                AliLogUtil.v(TAG, "---onPrepared---changeQuality to " + qualityValues);
                            }
                            break;
                        }
                    }
                }
                AliLogUtil.v(TAG, "---onPrepared---getPlayerState = " + mAliyunVodPlayer.getPlayerState());
                // while changing quality, play starts in onChangeQualitySuccess
                if (mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.ChangeQuality) {
                    // A started change puts the player in ChangeQuality, so playback starts from
                    // onChangeQualitySuccess or onChangeQualityFail instead, and not twice.
                    playAfterPreparedOrChangeQuality();
                }
                // Set even when a quality change is pending, so replay uses the player's own
                // replay from here on.
                mIsPrepareAsyncSuccess = true;
            }
        }

        @Override
        public void onFirstFrameStart() {
            // The only place where the heartbeat starts and the seek bar is enabled; until the
            // first frame the surface stays covered by the mask.
            AliLogUtil.v(TAG, "---onFirstFrameStart---");
            //reset
            setPlayerMask(false);
            mPlayTimeSec = 0;
            // hide loadview and tipsview
            mTipsViewHelper.tipsHide();
            // start update progress
            startHeart();
            // seekbar
            if (mUIManager.getSeekBar() != null) {
                mUIManager.getSeekBar().setEnabled(true);
            }
        }

        @Override
        public void onLoadStart() {
            // Buffering events are passed straight to the tips helper.
            mTipsViewHelper.loadStart();
        }

        @Override
        public void onLoadEnd() {
            AliLogUtil.v(TAG, "---onLoadEnd---");
            mTipsViewHelper.loadEnd();
        }

        @Override
        public void onLoadProgress(int i) {
            mTipsViewHelper.loadProgress(i);
        }

        @Override
        public void onCompletion() {
            // Stops the heartbeat and fills the progress to the full duration. Loop mode is not
            // consulted here; the host's listener decides what plays next.
            AliLogUtil.v(TAG, "---onCompletion---");
            mIsSeekComplete = true;
            // reset view
            setPlayerMask(true);
            mTipsViewHelper.tipsHide();
            mTipsViewHelper.gestureStateHide();
            stopHeart();
            setPlayProgressInfoComplete();
            // view status
            mUIManager.setPlayPauseStatus(false);
            hideControlView();
            if (mAutoKeepScreenOn) {
                setKeepScreenOn(false);
            }
            // call back
            if (mOnPlayCompleteListener != null) {
                mOnPlayCompleteListener.onPlayCompleteListener();
            }
        }

        @Override
        public void onChangeQualitySuccess(String s) {
            AliLogUtil.v(TAG, "---onChangeQualitySuccess---" + s);
            playAfterPreparedOrChangeQuality();
        }

        @Override
        public void onChangeQualityFail(int i, String s) {
            // A failed change still plays, at the current quality.
            AliLogUtil.v(TAG, "---onChangeQualityFail---" + i + ", " + s);
            playAfterPreparedOrChangeQuality();
        }

        @Override
        public void onTimeExpiredError() {
            // Only vid plays hold an auth. Dropping it makes prepareAsync fetch a new one, and
            // other sources ignore this callback.
            AliLogUtil.v(TAG, "---onTimeExpiredError---");
            if (isVidPlay()) {
                mPlayAuth = null;
                prepareAsync();
            }
        }

        @Override
        public void onError(int errorCode, int i1, String s) {
            // Error 4002 is ignored entirely. Any other error saves the position, stops the player
            // and the heartbeat, and then retries or shows a tip.
            AliLogUtil.v(TAG, "---onError---" + errorCode + ", " + i1 + ", " + s);
            mIsSpecialError = false;
            mIsSeekComplete = true;
            // Codes other than 4002 always reach the stop below when the player exists.
            if (errorCode != 4002) {
                if (mAliyunVodPlayer != null) {
                    mCurrentPosition = mAliyunVodPlayer.getCurrentPosition();
                    AliLogUtil.v(TAG, "---onError---mCurrentPosition = " + mCurrentPosition);
                    mAliyunVodPlayer.stop();
                    AliLogUtil.v(TAG, "---onError---mAliyunVodPlayer.stop()");
                    stopHeart();
                    // check net
                    if (((isVidPlay() || isUrlPlay()) && NetUtil.hasNet(getContext())) || isLocalPlay()) {
                        // retry automatically
                        AliLogUtil.v(TAG, "---onError---mAutoCount = " + mAutoCount);
                        // The count starts at 0, so errors 1 to 3 each re-prepare and error 4
                        // resets the count and shows a tip; three automatic retries in all.
                        // Without a network, a vid or URL play shows the no-network tip at once,
                        // with no retry.
                        mAutoCount++;
                        if (mAutoCount <= AUTO_COUNT_MAX) {
                            mTipsViewHelper.tipsLoading();
                            prepareAsync();
                        } else {
                            mAutoCount = 0;
                            // The flag makes a tap on the coming error tip re-prepare from
                            // scratch, not seek.
                            if (errorCode == 4003 || errorCode == 4013) {
                                mIsSpecialError = true;
                            }
                            if (isVidPlay() || isUrlPlay()) {
                                // vid/url play
                                if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
                                    // Each code recognised through AliyunErrorCode gets its own
                                    // string; any other code passes a null message.
                                    mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4003));
                                } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()) {
                                    mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4008));
                                } else if (errorCode == AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode()) {
                                    mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4501));
                                } else if (errorCode == AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode()) {
                                    mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4502));
                                } else {
                                    mTipsViewHelper.tipsErrorOther((String) null);
                                }
                            } else if (isLocalPlay()) {
                                // local play
                                if (errorCode == AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode()) {
                                    mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4013));
                                } else {
                                    mTipsViewHelper.tipsErrorOther((String) null);
                                }
                            } else {
                                mTipsViewHelper.tipsErrorOther((String) null);
                            }
                            if (mAutoKeepScreenOn) {
                                setKeepScreenOn(false);
                            }
                        }
                    } else {
                        AliLogUtil.v(TAG, "---onError---no net");
                        mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_no_net));
                        mUIManager.setPlayPauseStatus(false);
                        if (mAutoKeepScreenOn) {
                            setKeepScreenOn(false);
                        }
                    }
                    AliLogUtil.v(TAG, "---onError---end");
                }
            }
        }
    }

    //--------------------
    // interface
    //--------------------

    public interface OnPlayCompleteListener {
        /**
         * Called at the end of onCompletion, after the view has reset its progress and controls.
         */
        void onPlayCompleteListener();
    }
}
