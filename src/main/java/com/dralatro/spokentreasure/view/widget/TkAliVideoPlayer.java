/*
 * Wraps an Aliyun VOD player around a SurfaceView and a set of overlay views: a cover image, a
 * loading/error tip, play and pause buttons, a seek bar and time labels. The player's listeners
 * drive these views. A playback request stores a Target and calls prepare(). prepare() waits until
 * there is both a video path and a created surface, then resets the player and calls prepareAsync.
 * onPrepared starts playback muted or unmuted according to the Target, and onFirstFrameStart
 * pauses when a pause was asked for. The host forwards onPause/onResume, calls
 * updateProgressAndTime repeatedly to refresh progress and auto-hide the bar, and calls release()
 * at the end.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.general.BaseApplication;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.util.CommonUtil;
import com.dralatro.spokentreasure.util.ImageLoadUtil;
import com.dralatro.spokentreasure.util.LogUtil;

public class TkAliVideoPlayer {

    /**
     * Reports player events to the host. onPlay fires on resume or on an unmuted start after
     * preparing, and onPause comes from pause() and onPause(). onFirstFrameShowed follows the
     * first frame and any automatic pause. onSeekComplete carries the landed position in
     * milliseconds, onPlayComplete fires after the player was stopped at the end, and the two
     * tracking calls bracket a user drag of the seek bar.
     */
    public interface TkPlayerCallback{
        void onFirstFrameShowed();
        void onPlayComplete();
        void onSeekComplete(int seekMilliseconds);
        void onPlay();
        void onPause();
        void onUserStartTracking();
        void onUserStopTracking();
    }

    /**
     * Fired when the user taps the error text. The player itself starts no new attempt here; the
     * tip only switches back to its 0% progress state.
     */
    public interface CustomListener {
        void OnRefreshClick();
    }

    /**
     * Written to the target field by each prepare path just before prepare() runs, and read later
     * by onPrepared and onFirstFrameStart. Since one field holds it, a newer request replaces an
     * older one still being prepared.
     */
    public enum Target{
        PREPARE_AND_PAUSE,//准备好后播放首帧，并停止播放
        PREPARE_AND_START,//准备好后直接播放
        PREPARE_TO_SEEK;  //准备好后定位到目标位置并停止播放
    }

    private static final String TAG = "TkAliVideoPlayer";

    private SurfaceCallback surfaceCallback = null;
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = null;

    private SurfaceView surfaceView;
    private ImageView cove;
    private Context context;

    private String videoPath;
    private TkPlayerCallback tkPlayerCallback;
    /**
     * Shared between seek requests and onPrepared: seekToPlay stores the wanted position here so
     * PREPARE_TO_SEEK can seek to it once preparation finishes.
     */
    private int videoPosition;//毫秒（millisecond）
    private int videoDuration;//毫秒（millisecond）

    private View tipRoot;
    private View tipProgressRoot;
    private TextView tipProgress;
    private View tipErrorRoot;
    private TextView tipError;
    private View timeBarRootLl;
    private View playView;
    private View pauseView;
    private ImageView progressAnim;
    private SeekBar seekBar;
    private TextView curTimeTv;
    private TextView allTimeTv;

    private Animation loadingAnima;//加载动画

    private AliyunVodPlayer aliyunVodPlayer;

    private boolean startTrackingTouch = false;//用户是否正在拖动seekbar
    /**
     * Set when prepare() was asked for before a path or a surface existed; surfaceCreated checks
     * it and runs the pending prepare.
     */
    private boolean rePrepareAfterSurfaceCreated = false;
    private boolean pauseAfterFirstFrameStart = false;//首帧显示后自动停止

    private Target target;

    private final int AUTO_HIDE_SEEK_BAR_TIME = 1500;//seekbar不操作下自动隐藏时间
    private Animation mShowTimeBarAnimation;//显示seekbar动画
    private Animation mHideTimeBarAnimation;//隐藏seekbar动画
    private CustomListener customListener;
    /**
     * Time of the last bar show or user drag; checkIfHideSeekBar hides the bar once 1500 ms have
     * passed since then.
     */
    private long mSeekShowTime = 0;//seekbar显示时间，用于自动隐藏

    /**
     * Kept so that prepare() can apply the speed again after reset() has cleared the player.
     */
    private float mPlaySpeed = 1;//视频播放速度
    private boolean onResumePlay = false;//OnResume是否播放

    /**
     * Order matters. The player is built first, and initData creates the surface callback and seek
     * listener that initView then registers; running initView before initData would register null
     * callbacks.
     */
    public TkAliVideoPlayer(Context context, ViewGroup playerAreaRootView) {
        this.context = context;
        initVideoPlayer(context);
        initData();
        initView(playerAreaRootView);
    }

    private void initData(){
        videoPosition = 0;
        videoDuration = 0;
        surfaceCallback = new SurfaceCallback();
        startTrackingTouch = false;
        onSeekBarChangeListener = mkOnSeekBarChangeListener();
    }

    private void initView(ViewGroup playAreaRootView){

        surfaceView = playAreaRootView.findViewById(R.id.video_player_surface);
        surfaceView.getHolder().setKeepScreenOn(true);
        // Preparation depends on this callback, which marks the surface as created and runs any
        // prepare() that was waiting for it.
        surfaceView.getHolder().addCallback(surfaceCallback);

        if(loadingAnima == null){
            loadingAnima = AnimationUtils.loadAnimation(context, R.anim.progress_white_anim);//设置未播放下的加载动画
        }

        tipRoot = playAreaRootView.findViewById(R.id.video_player_surface_tip_root);
        tipProgressRoot = playAreaRootView.findViewById(R.id.video_player_surface_tip_progress_root);
        tipProgress = playAreaRootView.findViewById(R.id.video_player_surface_tip_progress);
        tipErrorRoot = playAreaRootView.findViewById(R.id.video_player_surface_tip_error_root);
        tipError = playAreaRootView.findViewById(R.id.video_player_surface_tip_error);
        progressAnim = playAreaRootView.findViewById(R.id.progress_anim);
        // The loading spinner starts at once and keeps running until setTipProgress(100) or
        // setTipError cancels it.
        progressAnim.setAnimation(loadingAnima);
        loadingAnima.start();

        cove = playAreaRootView.findViewById(R.id.video_player_cove);
        playView = playAreaRootView.findViewById(R.id.video_player_btn_play);
        pauseView = playAreaRootView.findViewById(R.id.video_player_btn_pause);
        timeBarRootLl = playAreaRootView.findViewById(R.id.video_player_time_bar_root);
        seekBar = playAreaRootView.findViewById(R.id.video_player_seek_bar);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        curTimeTv = playAreaRootView.findViewById(R.id.video_player_current_time);
        allTimeTv = playAreaRootView.findViewById(R.id.video_player_all_time);

        // 拦截提示层的点击
        tipRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tipError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip switches back to progress only when a listener is set; without one the
                // error stays on screen.
                if(customListener != null){
                    customListener.OnRefreshClick();
                    tipProgressRoot.setVisibility(View.VISIBLE);
                    tipErrorRoot.setVisibility(View.GONE);
                    tipProgress.setText("0%");
                    loadingAnima.start();
                }
            }
        });
    }

    /**
     * Shows the value as a percentage, for example 42 becomes "42%". At exactly 100 the spinner
     * stops, but the tip layer stays until setCoveAndTipGone hides it.
     */
    public void setTipProgress(int progress){
        tipProgress.setText(progress + "%");
        if(progress == 100){
            loadingAnima.cancel();
        }
    }

    /**
     * Swaps the progress tip for the error tip and stops the spinner; tapping the error text
     * reverses this when a CustomListener is set.
     */
    public void setTipError(){
        tipProgressRoot.setVisibility(View.GONE);
        loadingAnima.cancel();
        tipErrorRoot.setVisibility(View.VISIBLE);
    }

    public void setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }

    /**
     * Built once and cached in the field. Progress values are milliseconds, because onPrepared
     * sets the bar's max to the video duration.
     */
    private SeekBar.OnSeekBarChangeListener mkOnSeekBarChangeListener(){
        if(onSeekBarChangeListener == null){
            onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if(fromUser){
                        LogUtil.d(TAG, "onProgressChanged: " +
                                "; progress =" + progress );
                        // Each drag step restarts the auto-hide timer and previews the time in the
                        // label without seeking; the seek happens only when the finger lifts.
                        mSeekShowTime = System.currentTimeMillis();
                        curTimeTv.setText(getTimeFromMilliseconds(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LogUtil.d(TAG, "onStartTrackingTouch: " + seekBar.getProgress());
                    // While this is true, updateProgressAndTime leaves the bar and label alone, so
                    // playback updates don't pull the thumb away during the drag.
                    startTrackingTouch = true;
                    if(tkPlayerCallback != null){
                        tkPlayerCallback.onUserStartTracking();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LogUtil.d(TAG, "onStopTrackingTouch: " + seekBar.getProgress());
                    startTrackingTouch = false;
                    int progress = seekBar.getProgress();
                    curTimeTv.setText(getTimeFromMilliseconds(progress));
                    // Seeks the player directly rather than through seekTo(), so the max check
                    // there does not apply, and videoPosition changes only when onSeekComplete
                    // fires.
                    aliyunVodPlayer.seekTo(progress);
                    if(tkPlayerCallback != null){
                        tkPlayerCallback.onUserStopTracking();
                    }
                }
            };
        }
        return onSeekBarChangeListener;
    }

    /**
     * 显示或隐藏seekbar
     * @param visible true为显示，false为隐藏
     */
    public void showTimeBar(boolean visible){
        // Visibility changes at once and the animation plays over it, with fillAfter keeping its
        // last frame. Showing also restarts the auto-hide timer. Nothing happens when the bar is
        // already in the requested state.
        if(visible){
            mSeekShowTime = System.currentTimeMillis();
            if(!CommonUtil.isViewVisible(timeBarRootLl)){
                CommonUtil.setViewVisible(timeBarRootLl);
                if(mShowTimeBarAnimation == null){
                    mShowTimeBarAnimation = AnimationUtils.loadAnimation(context, R.anim.show_time_bar);
                    mShowTimeBarAnimation.setFillAfter(true);
                }
                timeBarRootLl.startAnimation(mShowTimeBarAnimation);
            }
        }else{
            if(CommonUtil.isViewVisible(timeBarRootLl)){
                CommonUtil.setViewGone(timeBarRootLl);
                if(mHideTimeBarAnimation == null){
                    mHideTimeBarAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_time_bar);
                    mHideTimeBarAnimation.setFillAfter(true);
                }
                timeBarRootLl.startAnimation(mHideTimeBarAnimation);
            }
        }
    }

    /**
     * 在播放状态下循环判断seekbar是否自动隐藏
     */
    private void checkIfHideSeekBar(){
            // Hides the bar, and both buttons, only while the play button is not visible and more
            // than 1500 ms have passed since mSeekShowTime. For example, a bar shown at 10000 ms
            // hides on the first call after 11500 ms. It runs only from updateProgressAndTime, so
            // it acts as often as that method is called.
            if (playView.getVisibility() != View.VISIBLE &&
                    (mSeekShowTime + AUTO_HIDE_SEEK_BAR_TIME) < System.currentTimeMillis()){
                if(CommonUtil.isViewVisible(timeBarRootLl)){
                    CommonUtil.setViewGone(timeBarRootLl);
                    if(mHideTimeBarAnimation == null){
                        mHideTimeBarAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_time_bar);
                        mHideTimeBarAnimation.setFillAfter(true);
                    }
                    timeBarRootLl.startAnimation(mHideTimeBarAnimation);
                }
                // Both buttons are hidden even when the bar was already gone.
                CommonUtil.setViewGone(playView, pauseView);
            }
    }

    /**
     * Loads the cover from url, passing the video_cover drawable as well. It shows the cover
     * together with the tip layer over the surface until setCoveAndTipGone hides them.
     */
    public void setCoveUrlAndTip(String url){
        ImageLoadUtil.loadImageCache(context, url, R.drawable.video_cover, cove);
        cove.setVisibility(View.VISIBLE);
        tipRoot.setVisibility(View.VISIBLE);
    }

    public void setCoveAndTipGone(){
        cove.setVisibility(View.GONE);
        tipRoot.setVisibility(View.GONE);
    }

    /**
     * Returns -1 once release() has cleared the player. That value formats as "00:00", because -1
     * / 1000 is 0 in integer division.
     */
    public int getCurPosition(){
        if(aliyunVodPlayer == null){
            return -1;
        }else{
            return (int) aliyunVodPlayer.getCurrentPosition();
        }
    }

    public TkAliVideoPlayer seekTo(int position){
        // The bound is exclusive: with a 60000 ms duration, seekTo(60000) is ignored. Until a
        // prepare has set the max, the bar's own max applies.
        if(position < seekBar.getMax()){//防止超出视频时长
            videoPosition = position;
            seekBar.setProgress(videoPosition);
            curTimeTv.setText(getTimeFromMilliseconds(videoPosition));

            // The UI is updated first and the seek is sent afterwards; onSeekComplete later
            // replaces videoPosition with the position the player really reached.
            aliyunVodPlayer.seekTo(videoPosition);
            LogUtil.d(TAG, "seekTo: " + videoPosition + "; " + aliyunVodPlayer.getCurrentPosition());
        }

        return this;
    }

    /**
     * 定位并暂停，未准备好时先准备再定位
     * @param position 定位时间
     */
    public TkAliVideoPlayer seekToPlay(int position){
        if(position < seekBar.getMax()){//防止超出视频时长
            LogUtil.d(TAG, "seekToPlay*********** position =" + position);
            videoPosition = position;
            // In the Prepared, Started or Paused state the seek happens at once, pausing first
            // without the onPause callback. In any other state the stored videoPosition is carried
            // into onPrepared, which starts, seeks and pauses after the first frame.
            if(isCanSeek()){
                if(isPlaying()){
                    aliyunVodPlayer.pause();
                }
                seekBar.setProgress(videoPosition);
                curTimeTv.setText(getTimeFromMilliseconds(videoPosition));
                aliyunVodPlayer.seekTo(videoPosition);
            }else{//准备状态
                prepareAndSeek();
            }
        }
        return this;
    }

    /**
     * Only stores the path. It takes effect at the next prepare, which replay, reInitDisplay and
     * play() from a non-playing, non-paused state all run.
     */
    public TkAliVideoPlayer setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    /**
     * 设置视频播放速度
     * @param playSpeed 播放速度，默认1
     */
    public TkAliVideoPlayer setPlaySpeed(float playSpeed){
        // Applied right away and also kept for prepare(), which calls reset() and then sets the
        // speed again.
        mPlaySpeed = playSpeed;
        aliyunVodPlayer.setPlaySpeed(playSpeed);
        return this;
    }

    public TkAliVideoPlayer setUserCanSeek(boolean userCanSeek) {
        seekBar.setEnabled(userCanSeek);
        return this;
    }

    public TkAliVideoPlayer closeMediaVolume(){
        aliyunVodPlayer.setMuteMode(true);
        return this;
    }

    public TkAliVideoPlayer openMediaVolume(){
        aliyunVodPlayer.setMuteMode(false);
        return this;
    }

    /**
     * Each call copies the player position into the bar and the label and then checks auto-hide,
     * all of it skipped while the user drags. After release() the last videoPosition is shown
     * again.
     */
    public TkAliVideoPlayer updateProgressAndTime(){
        if(!startTrackingTouch){//手指没在拖动seekbar
            if(aliyunVodPlayer != null){
                videoPosition = getCurPosition();
            }

            seekBar.setProgress(videoPosition);
            curTimeTv.setText(getTimeFromMilliseconds(videoPosition));

            checkIfHideSeekBar();//在播放状态下，循环判断是否自动隐藏seekbar
        }
        return this;
    }

    public boolean isShowTimeBar() {
        return CommonUtil.isViewVisible(timeBarRootLl);
    }

    public boolean isSurfaceHolderCreated(){
        return surfaceCallback.isCreated;
    }

    public boolean isPlaying(){
        return aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
    }

    public boolean isPaused(){
        return aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused;
    }

    /**
     * The states in which seekToPlay seeks directly; any other state sends it through a fresh
     * prepare.
     */
    public boolean isCanSeek(){
        return aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared ||
                aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started ||
                aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused;
    }

    /**
     * 在Activity或Window调用onResume()时调用，若onPause()时在播放则恢复播放
     */
    public TkAliVideoPlayer onResume(){
        // Resumes only if onPause() did the pausing and the player is still paused. The flag is
        // cleared, so a second onResume does nothing.
        if(isPaused() && onResumePlay){
            onResumePlay = false;
            aliyunVodPlayer.resume();
            if(tkPlayerCallback != null){
                tkPlayerCallback.onPlay();
            }
        }
        return this;
    }

    /**
     * 在Activity或Window调用onPause()时调用，若在播放中则暂时停止
     */
    public TkAliVideoPlayer onPause(){
        // A player that is already paused or stopped leaves the flag false, so onResume won't
        // restart something the user had paused.
        if (isPlaying()){//判断并停止播放
            onResumePlay = true;//保存停止播放标志，以便onResume()时再次播放
            aliyunVodPlayer.pause();
            if(tkPlayerCallback != null){
                tkPlayerCallback.onPause();
            }
        }else{
            onResumePlay = false;
        }
        return this;
    }

    public boolean isOnResumePlay() {
        return onResumePlay;
    }

    /**
     * 获取播放总时长，在prepareAsync()后调用
     */
    public long getDuration(){
        return aliyunVodPlayer.getDuration();
    }

    /**
     * 播放：暂停中则继续播放，否则重新准备并播放
     */
    public TkAliVideoPlayer play(){
        // On SDK levels above O, playback is skipped entirely when audio focus is denied; lower
        // levels make no focus request.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
            if(!requestAudioFocus()){
                return this;
            }
        }
        if(isPlaying()){
            LogUtil.d(TAG, "play: it's playing, not play again!");
        }else if(isPaused()){
            aliyunVodPlayer.resume();
            if(tkPlayerCallback != null){
                tkPlayerCallback.onPlay();
            }

        }else{
            // Any state other than Started or Paused goes through a full prepare from position 0,
            // for instance after onCompletion has stopped the player.
            prepareAndStart();
        }
        return this;
    }

    /**
     * 暂时停止播放，再次开始还需play()
     */
    public TkAliVideoPlayer pause(){//若播放中则停止播放
        // Does nothing when not playing, and the callback fires only when a pause actually takes
        // place.
        if(isPaused()){
            LogUtil.d(TAG, "stop: it has paused, not pause again!");
        }else if(isPlaying()){
            aliyunVodPlayer.pause();
            if(tkPlayerCallback != null){
                tkPlayerCallback.onPause();
            }
        }
        return this;
    }

    /**
     * 重新初始化播放器，准备好后显示首帧并暂停
     */
    public TkAliVideoPlayer reInitDisplay(){
        // Shows the first frame of videoPath muted, then pauses and unmutes in onFirstFrameStart.
        prepareAndPause();
        return this;
    }

    /**
     * 停播后重新开播
     */
    public TkAliVideoPlayer replay(){
        // Unlike play(), always prepares again, even while playing or paused, and makes no
        // audio-focus request.
        prepareAndStart();
        return this;
    }

    private TkAliVideoPlayer prepareAndPause(){
        target = Target.PREPARE_AND_PAUSE;
        prepare();
        return this;
    }

    private TkAliVideoPlayer prepareAndStart(){
        target = Target.PREPARE_AND_START;
        prepare();
        return this;
    }

    private TkAliVideoPlayer prepareAndSeek(){
        target = Target.PREPARE_TO_SEEK;
        prepare();
        return this;
    }

    /**
     * Mutes first so that the first-frame start in onPrepared is silent; onPrepared then sets the
     * mute to match the target. Without a path or a created surface the work is deferred to
     * surfaceCreated, and setVideoPath alone does not trigger it. reset() drops the previous
     * source before the new local source is prepared.
     */
    private TkAliVideoPlayer prepare(){
        aliyunVodPlayer.setMuteMode(true);
        if(TextUtils.isEmpty(videoPath) || !isSurfaceHolderCreated()){
            rePrepareAfterSurfaceCreated = true;//surface创建完才准备
        }else{//surface已创建
            aliyunVodPlayer.reset();
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(videoPath);
            AliyunLocalSource localSource = asb.build();
            aliyunVodPlayer.setPlaySpeed(mPlaySpeed);//设置播放速度
            aliyunVodPlayer.prepareAsync(localSource);
            rePrepareAfterSurfaceCreated = false;
        }
        return this;
    }

    /**
     * Registers the listeners once. They all read shared fields such as target, videoPosition and
     * pauseAfterFirstFrameStart that the prepare paths set.
     */
    private void initVideoPlayer(Context context) {

        aliyunVodPlayer = new AliyunVodPlayer(context);
        aliyunVodPlayer.disableNativeLog();
        aliyunVodPlayer.setOnPreparedListener(mkOnpreparedListener());
        aliyunVodPlayer.setOnLoadingListener(mkOnLoadingListener());
        aliyunVodPlayer.setOnFirstFrameStartListener(mkOnFirstFrameStartListener());
        aliyunVodPlayer.setOnSeekCompleteListener(mkOnSeekCompleteListener());
        aliyunVodPlayer.setOnCompletionListener(mkOnCompletionListener());
        aliyunVodPlayer.setOnErrorListener(mkOnErrorListener());
    }

    /**
     * 解析刚打开的视频信息
     */
    private IAliyunVodPlayer.OnPreparedListener mkOnpreparedListener(){
        return new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Maps each target to a start position, pause-after-first-frame and whether to
                // seek. PREPARE_AND_PAUSE is (0, pause, no seek), PREPARE_AND_START is (0, play,
                // no seek) and PREPARE_TO_SEEK is (videoPosition, pause, seek).
                switch (target){
                    case PREPARE_AND_PAUSE:
                        prepare(0, true, false);
                        break;
                    case PREPARE_AND_START:
                        prepare(0, false, false);
                        break;
                    case PREPARE_TO_SEEK:
                        prepare(videoPosition, true, true);
                        break;
                }
            }
            // Separate from the outer no-argument prepare(); this one only configures the UI and
            // starts the player that has just been prepared.
            private void prepare(int position, boolean pausePlay, boolean isSeek){
                String logStr = aliyunVodPlayer.getPlayerState() + "";
                logStr += "; " + aliyunVodPlayer.getCurrentPosition();
                logStr += "; " + aliyunVodPlayer.getDuration();
                logStr += "; " + aliyunVodPlayer.getCurrentTime();
                logStr += "; " + aliyunVodPlayer.getVolume();
                LogUtil.d(TAG, "prepare: 111 " + logStr);
                videoPosition = position;
                // The bar's max becomes the duration in milliseconds, so later progress values and
                // the seek guards also work in milliseconds.
                videoDuration = (int) aliyunVodPlayer.getDuration();
                seekBar.setMax(videoDuration);//设置播放条总进度
                allTimeTv.setText(getTimeFromMilliseconds(videoDuration));

                seekBar.setProgress(videoPosition);
                curTimeTv.setText(getTimeFromMilliseconds(videoPosition));

                // A seek to 0 counts as a plain start. For example, seekToPlay(0) before preparing
                // plays unmuted with onPlay instead of pausing on the first frame.
                if(videoPosition == 0 && target == Target.PREPARE_TO_SEEK){
                    pauseAfterFirstFrameStart = false;//播放首帧
                }else{
                    pauseAfterFirstFrameStart = pausePlay;//首帧或定位后显示图像并暂停
                }
                // Stays muted only when the first frame will be paused; onFirstFrameStart unmutes
                // after that pause.
                aliyunVodPlayer.setMuteMode(pauseAfterFirstFrameStart);
                // The player starts even for a pause target, since the first frame appears only
                // after start; the seek is issued after start.
                aliyunVodPlayer.start();
                LogUtil.d(TAG, "prepare: ***** 222 " + aliyunVodPlayer.getPlayerState());
                if(isSeek){
                    aliyunVodPlayer.seekTo(videoPosition);
                }

                if(!pauseAfterFirstFrameStart && tkPlayerCallback != null){
                    tkPlayerCallback.onPlay();
                }
            }
        };
    }

    private IAliyunVodPlayer.OnLoadingListener mkOnLoadingListener(){
        return new IAliyunVodPlayer.OnLoadingListener() {

            @Override
            public void onLoadStart() {
                LogUtil.d(TAG, "onLoadStart: ");
            }

            @Override
            public void onLoadEnd() {
                LogUtil.d(TAG, "onLoadEnd: ");
            }

            @Override
            public void onLoadProgress(int progress) {
                LogUtil.d(TAG, "onLoadProgress: " + progress);
            }
        };
    }

    /**
     * 视频画面首帧显示时触发
     * PREPARE_AND_PAUSE、PREPARE_AND_START、PREPARE_TO_SEEK时处理
     */
    private IAliyunVodPlayer.OnFirstFrameStartListener mkOnFirstFrameStartListener(){
        return new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // PREPARE_TO_SEEK is handled like the others, so a seek preparation pauses too.
                switch (target){
                    case PREPARE_AND_PAUSE:
                        firstFrameStart();
                        break;
                    case PREPARE_AND_START:
                        firstFrameStart();
                        break;
                    case PREPARE_TO_SEEK:
                        firstFrameStart();
                        break;
                    default:break;
                }
            }
            // Pauses only when onPrepared set the flag, through the outer pause(), which also
            // fires onPause. So for PREPARE_AND_PAUSE the host receives onPause before
            // onFirstFrameShowed, while for PREPARE_TO_SEEK at position 0 nothing pauses.
            private void firstFrameStart(){
                if(pauseAfterFirstFrameStart){//首帧显示后自动停止
                    pauseAfterFirstFrameStart = false;
                    pause();
                    aliyunVodPlayer.setMuteMode(false);//暂停后取消静音
                }
                if(tkPlayerCallback != null){
                    tkPlayerCallback.onFirstFrameShowed();
                }
            }
        };
    }

    /**
     * 定位完成后更新进度并回调
     */
    private IAliyunVodPlayer.OnSeekCompleteListener mkOnSeekCompleteListener(){
        return new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                LogUtil.d(TAG, "updateVideoInfo onSeekComplete: seek完成时触发 " +
                        aliyunVodPlayer.getCurrentPosition() + "; " + target);
                    seekComplete();
            }
            private void seekComplete(){
                // Takes the position from the player rather than the requested one, so the bar
                // shows where the seek really landed.
                videoPosition = getCurPosition();
                seekBar.setProgress(videoPosition);
                curTimeTv.setText(getTimeFromMilliseconds(videoPosition));

                if(tkPlayerCallback != null){
                    tkPlayerCallback.onSeekComplete(videoPosition);
                }
            }
        };
    }

    private IAliyunVodPlayer.OnCompletionListener mkOnCompletionListener(){
        return new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                LogUtil.d(TAG, "prepareAndPause onCompletion: 视频播放完成时触发; " + target);
                complete();
            }

            private void complete(){
                LogUtil.d(TAG, "complete: " + aliyunVodPlayer.getPlayerState());
                // After the stop the player is neither Started nor Paused, so the next play()
                // prepares again from position 0.
                aliyunVodPlayer.stop();//完成播放时调用stop()

                if(tkPlayerCallback != null){
                    tkPlayerCallback.onPlayComplete();
                }
            }
        };
    }

    private IAliyunVodPlayer.OnErrorListener mkOnErrorListener(){
        return new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode, int errorScene, String s) {
                LogUtil.e(TAG, "prepareAndPause onError: 出错时处理 error原因码 =" + errorCode +
                        "; erro场景码 =" + errorScene + "; s =" + s);
                // An error stops the player instead of preparing the same source again, and sets
                // the error tip, which shows while the tip layer does.
                error();
                setTipError();
            }

            // Resets both the stored position and the player, so a following play() prepares from
            // the start.
            private void error(){
                if(aliyunVodPlayer != null){
                    videoPosition = 0;
                    aliyunVodPlayer.stop();
                    aliyunVodPlayer.reset();
                }
            }
        };
    }

    public void changeVideoSize(int videoWidth, int videoHeight){

    }

    /**
     * 秒表时间格式
     * @param milliseconds 总毫秒数
     * @return 格式化后的时间字符串
     */
    private String getTimeFromMilliseconds(long milliseconds){
        // Integer division drops the leftover milliseconds. For example, 3725000 ms gives 3725 s,
        // hour 1, minute 62 % 60 = 2 and second 5, so "01:02:05"; 65000 ms gives "01:05", with no
        // hour part.
        int totalSecond = (int)(milliseconds / 1000);
        int hour = totalSecond / 3600;
        int minute = totalSecond / 60 % 60;
        int second = totalSecond % 60;
        String s = "";
        if(hour > 0){
            s += unitFormat(hour) + ":";
        }
        s += unitFormat(minute) + ":" + unitFormat(second);
        return s;
    }

    /**
     * 0~9补足两位，否则原样
     * @param i 整数
     * @return 两位数字
     */
    public static String unitFormat(int i){
        String retStr;
        // Only 0 to 9 get a leading zero, while 10 and above and negatives print unchanged: 7
        // becomes "07", 75 stays "75" and -3 stays "-3".
        if(i >= 0 && i < 10){
            retStr = "0" + Integer.toString(i);
        }else{
            retStr = "" + i;
        }
        return retStr;
    }

    public TkAliVideoPlayer setPlayerCallback(TkPlayerCallback tkPlayerCallback) {
        this.tkPlayerCallback = tkPlayerCallback;
        return this;
    }

    /**
     * Tracks whether the surface exists, hands it to the player, and runs a prepare that prepare()
     * deferred.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback{

        public boolean isCreated = false;

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtil.d(TAG, "surfaceCreated: ");
            isCreated = true;
            // The surface is attached before the pending prepare runs, so the prepared player has
            // a display to draw on.
            if(null != aliyunVodPlayer){
                aliyunVodPlayer.setDisplay(holder);
            }
            if(rePrepareAfterSurfaceCreated){
                rePrepareAfterSurfaceCreated = false;
                prepare();//surface创建完成后，准备视频
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtil.d(TAG, "surfaceChanged: ");
            if (null != aliyunVodPlayer) {
                aliyunVodPlayer.surfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtil.d(TAG, "surfaceDestroyed: ");
            // Only the flag changes here; any later prepare() waits until the next surfaceCreated.
            isCreated = false;
        }
    }

    /**
     * Resets and releases the native player, then drops the callback. Afterwards the field is null
     * and getCurPosition returns -1.
     */
    public void release(){
        if(aliyunVodPlayer != null){
            aliyunVodPlayer.reset();
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
        tkPlayerCallback = null;
    }

    private android.media.AudioFocusRequest mAudioRequest;
    /**
     * 申请音频焦点
     * @return true 成功
     */
    private boolean requestAudioFocus(){
        // Uses the application's AudioManager. The request asks for full AUDIOFOCUS_GAIN and is
        // built once, then reused; only a granted result lets play() go on. play() calls this only
        // above O, since AudioFocusRequest exists from API 26 onward.
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if(mAudioRequest == null){
            mAudioRequest = new android.media.AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {

                        }
                    })
                    .build();
        }
        int result = audioManager.requestAudioFocus(mAudioRequest);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

}
