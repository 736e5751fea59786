/*
 * Plays one video from a list handed over in the launching intent, resuming near the position
 * saved for it, and lets the user switch to another entry from a side play list. onCreate reads
 * the vid and list, builds the player chrome through the UIManager in initPlayerView, then starts
 * playback through playVideo with the position stored by MicroCourseVideoProgressHelper. The
 * position is written back to that store in onPause; on completion the record is reset and its
 * completion count raised, a VideoEvent is posted, and the same vid replays from the start. The
 * mIsPause flag, flipped by onResume and onPause, gates a once-a-second MSG_SECOND handler loop
 * that only does work while the activity is paused.
 */
package com.dralatro.microcoursevideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliPlayer.MyAliPlayerView;
import com.dralatro.aliPlayer.UIManager;
import com.dralatro.aliyunplayerlib.utils.SharedPreferencesConfigUtil;
import com.dralatro.aliyunplayerlib.view.PlayerEndViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerGestureGuideViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerSettingViewDefault;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressData;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressHelper;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.adapter.JpspVideoListAdapter;
import com.dralatro.microcoursevideo.data.JpspVideoData;
import com.dralatro.microcoursevideo.event.VideoEvent;
import com.dralatro.microcoursevideo.util.Utils;
import com.dralatro.microcoursevideo.view.PlayerBottomView;
import com.dralatro.microcoursevideo.view.PlayerListTopView;
import com.dralatro.spokentreasure.view.widget.PlayerPlayListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoListActivity extends TrueBaseActivity implements View.OnClickListener,JpspVideoListAdapter.OnVideoListClickListener {
    private MyAliPlayerView mAliPlayerView;
    UIManager mUIManager;
    private PlayerBottomView mPlayerBottomView;
    private PlayerEndViewDefault mPlayerCompleteView;
    private PlayerListTopView mPlayerListTopView;
    Handler mHandler;

    /**
     * Message id for a self-rescheduling check that onPause starts; each tick reposts itself after
     * 1000 ms while the activity stays paused and the player is not Paused, Stopped or Error.
     */
    final int MSG_SECOND = 0x1000;
    /**
     * Current vid, replaced when the user picks another entry in onVideoListClick; together with
     * the type "jpsp" it keys the saved progress record.
     */
    String mVid = "";
    public static final String PARAM_VID = "vid";
    public static final String PARAM_VIDEO_LIST = "video_list";
    /**
     * Replaced in onCreate by the intent's list; initPlayerView iterates it without a null check,
     * so the activity must be launched with the list extra set, as start does.
     */
    ArrayList<JpspVideoData> mJpspVideoDatas = new ArrayList<JpspVideoData>();
    JpspVideoData mJpspVideoData;
    RecyclerView mVideoList;

    /**
     * Packs the vid to play and the full list, section headers included, into the intent that
     * onCreate unpacks.
     */
    public static void start(Context context, String vid, ArrayList<JpspVideoData> jpspVideoDatas){
        Intent intent = new Intent(context,VideoListActivity.class);
        intent.putExtra(PARAM_VID,vid);
        intent.putParcelableArrayListExtra(PARAM_VIDEO_LIST,jpspVideoDatas);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is added before super.onCreate and setContentView, and only
        // for the small-size flavor.
        if(FlavorParams.isSmallSize()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        Utils.fullSc(this);
        setContentView(R.layout.activity_video_list);
        // Created on the main thread in onCreate, so MSG_SECOND ticks and posted runnables run on
        // the UI thread; returning false lets the handler's default handling run as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == MSG_SECOND){
                    // While paused, a player still reporting Started is resumed and then paused
                    // again 200 ms later, but only if the activity has not resumed in the
                    // meantime.
                    if(mAliPlayerView!=null&&mIsPause){
                        Log.v("hqb", "hqb__VideoListActivity__onCreate__handleMessage__MSG_SECOND__state = " + mAliPlayerView.getPlayerState() + "__play seconds = " + mAliPlayerView.getPlayTimeSec());
                        if(mAliPlayerView.getPlayerState()== IAliyunVodPlayer.PlayerState.Started){
                            mAliPlayerView.onResume();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(mIsPause&&mAliPlayerView!=null){
                                        mAliPlayerView.onPause();
                                    }
                                }
                            },200);
                        }
                        // Once the player reaches Paused, Stopped or Error, or once onResume
                        // clears mIsPause, no further tick is queued and the loop ends.
                        if(mAliPlayerView.getPlayerState()!=IAliyunVodPlayer.PlayerState.Paused
                                &&mAliPlayerView.getPlayerState()!=IAliyunVodPlayer.PlayerState.Stopped
                                &&mAliPlayerView.getPlayerState()!=IAliyunVodPlayer.PlayerState.Error){
                            sendMessage(MSG_SECOND,1000);
                        }
                    }
                }
                return false;
            }
        });
        Intent intent = getIntent();
        // mVid may be null when the extra is absent; getMicroCourseVideoProgressData and onPause
        // both handle that case.
        mVid = intent.getStringExtra(PARAM_VID);
        mJpspVideoDatas = intent.getParcelableArrayListExtra(PARAM_VIDEO_LIST);
        mAliPlayerView = findViewById(R.id.ali_player_view);
        initPlayerView();
        // Resume position in milliseconds: no stored record gives 0, and a negative stored value
        // is clamped to 0 before playVideo.
        MicroCourseVideoProgressData data = MicroCourseVideoProgressHelper.getInstance().getMicroCourseVideoProgressData(mVid, "jpsp");
        long duration = 0;
        if(data!=null) {
            duration = data.getDuration();
        }
        if(duration < 0) {
            duration = 0;
        }
        playVideo(mVid,duration);
    }

    /**
     * Each call queues a new message; earlier pending ones stay queued until finish() clears the
     * handler.
     */
    public void sendMessage(int what,int millisSecond){
        if(mHandler!=null){
            Message message = new Message();
            message.what = what;
            mHandler.sendMessageDelayed(message,millisSecond);
        }
    }

    /**
     * Resumes 9999 ms before the saved position, e.g. a saved 25000 starts at 15001, while any
     * value of 9999 or less plays from the beginning; runOnUiThread lets callers on other threads
     * use it.
     */
    private void playVideo(final String vid,final long seekDuration){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(seekDuration-9999L<=0){
                    mAliPlayerView.playWithVid(vid);
                }else {
                    mAliPlayerView.playWithVid(vid,seekDuration-9999L);
                }
            }
        });
    }

    /**
     * Never returns null: a null mVid or no stored record yields a fresh object, which callers
     * fill with vid and type before inserting.
     */
    private MicroCourseVideoProgressData getMicroCourseVideoProgressData(){
        MicroCourseVideoProgressData microCourseVideoProgressData ;
        if(mVid == null){
            microCourseVideoProgressData = new MicroCourseVideoProgressData();
        }else {
            microCourseVideoProgressData = MicroCourseVideoProgressHelper.getInstance().getMicroCourseVideoProgressData(mVid, "jpsp");
            if(microCourseVideoProgressData!=null){
                microCourseVideoProgressData.logInfo();
            }else {
                microCourseVideoProgressData = new MicroCourseVideoProgressData();
            }
        }
        microCourseVideoProgressData.logInfo();
        return microCourseVideoProgressData;
    }

    /**
     * Title of the playing entry, shown in the top view and saved as video_title in progress
     * records; stays empty when no list entry matches mVid.
     */
    String mTitle = "";
    int mSectionIndex = 0;
    private void initPlayerView() {
        mAliPlayerView.setAutoKeepScreenOn(true);
        mAliPlayerView.enableGesture(getWindow());
        // The play domain depends on whether the device model name contains the given substring.
        if(Build.MODEL.contains("Dream")) {
            mAliPlayerView.setPlayDomain("dream-wkt-vod");
        } else{
            mAliPlayerView.setPlayDomain("wkt-vod");
        }
        mUIManager = mAliPlayerView.getUIManager();
        // The gesture guide is attached only on the first launch, and the flag is cleared at once
        // so it appears a single time.
        boolean firstTime = SharedPreferencesConfigUtil.getIsFirstTime(this);
        if (firstTime) {
            mUIManager.setGestureGuideView(new PlayerGestureGuideViewDefault(this));
            SharedPreferencesConfigUtil.setIsFirstTime(this, false);
        }
        mPlayerListTopView = new PlayerListTopView(this);
        mUIManager.setTopView(mPlayerListTopView);
        mUIManager.setSettingBtn(mPlayerListTopView.getSettingView());
        mUIManager.setPlayListBtn(mPlayerListTopView.getPlayListView());
        mPlayerListTopView.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Scans in order, tracking the section id of the latest TYPE_SECTION entry, and stops at
        // the first entry whose ali_vid equals mVid ignoring case; entries with an empty ali_vid
        // are skipped only after the section check, so headers still update sectionId.
        long sectionId = -1;
        for(JpspVideoData jpspVideoData:mJpspVideoDatas){
            String ali_vid = jpspVideoData.getAli_vid();
            if(jpspVideoData.getType() == JpspVideoData.TYPE_SECTION){
                sectionId = jpspVideoData.getSection_id();
            }
            if(TextUtil.isEmpty(ali_vid)){
                continue;
            }
            if(ali_vid.equalsIgnoreCase(mVid)){
                mTitle = jpspVideoData.getShow_name();
                mJpspVideoData = jpspVideoData;
                break;
            }
        }
        for(int i=0;;i++){
            if(i>=mJpspVideoDatas.size())break;
            if(sectionId == mJpspVideoDatas.get(i).getSection_id()){
                break;
            }
        }
        mPlayerListTopView.setTitle(mTitle);
        // The play list reuses the same data list in a vertical RecyclerView; its adapter reports
        // taps back to onVideoListClick.
        PlayerPlayListView playerPlayListView = new PlayerPlayListView(this);
        mVideoList = playerPlayListView.getRecyclerView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVideoList.setLayoutManager(linearLayoutManager);
        JpspVideoListAdapter jpspVideoListAdapter = new JpspVideoListAdapter(this,mJpspVideoDatas);
        mVideoList.setAdapter(jpspVideoListAdapter);
        jpspVideoListAdapter.setOnVideoListClickListener(this);
        mUIManager.setPlayListView(playerPlayListView);
        playerPlayListView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.jpsp_video_list_width),ViewGroup.LayoutParams.WRAP_CONTENT));
        mPlayerBottomView = new PlayerBottomView(this);
        mUIManager.setBottomView(mPlayerBottomView);
        // This seek bar's max is later read as the video length when progress records are saved.
        mUIManager.setSeekBar(mPlayerBottomView.getmSeekBarView());
        //暂停/播放按钮
        mUIManager.setPlayPauseBtn(mPlayerBottomView.getmPlayPauseView());
        mUIManager.setPlayBgSelectorId(mPlayerBottomView.getPlayBgId());
        mUIManager.setPauseBgSelectorId(mPlayerBottomView.getPauseBgId());
        mUIManager.setCurrentView(mPlayerBottomView.getmCurrentView());
        mUIManager.setDurationView(mPlayerBottomView.getdurTime());

        PlayerSettingViewDefault playerSettingViewDefault = new PlayerSettingViewDefault(this);
        mUIManager.setSettingView(playerSettingViewDefault);
        mUIManager.setSpeedView_0_5(playerSettingViewDefault.getSpeedView_0_5());
        mUIManager.setSpeedView_0_7_5(playerSettingViewDefault.getSpeedView_0_7_5());
        mUIManager.setSpeedView_1_0(playerSettingViewDefault.getSpeedView_1_0());
        mUIManager.setSpeedView_1_2_5(playerSettingViewDefault.getSpeedView_1_2_5());
        mUIManager.setSpeedView_1_5(playerSettingViewDefault.getSpeedView_1_5());
        //模式转换按钮
        playerSettingViewDefault.hideLoopViews();
        mUIManager.setScaleViewFitWithCropping(playerSettingViewDefault.getScaleViewFitWithCropping());
        mUIManager.setScaleViewFitWithAspectRatio(playerSettingViewDefault.getScaleViewFitWithAspectRatio());

        mPlayerCompleteView = new PlayerEndViewDefault(this);
        mUIManager.setEndView(mPlayerCompleteView);
        // Close and replay taps are routed to this activity's onClick.
        mPlayerCompleteView.getCloseView().setOnClickListener(this);
        mPlayerCompleteView.getReplayView().setOnClickListener(this);
        // Called after every view is registered with the UIManager.
        mAliPlayerView.onInit();
        // On completion the stored position is reset to 0 so the next open starts from the top, a
        // nonzero seek bar max is saved as the video length, the completion count is raised,
        // listeners get a VideoEvent carrying the vid, and the same vid replays from 0.
        mAliPlayerView.setOnPlayCompleteListener(new MyAliPlayerView.OnPlayCompleteListener() {
            @Override
            public void onPlayCompleteListener() {
                MicroCourseVideoProgressData microCourseVideoProgressData = getMicroCourseVideoProgressData();
                microCourseVideoProgressData.setVid(mVid);
                microCourseVideoProgressData.setVideoType("jpsp");
                microCourseVideoProgressData.setDuration(0);
                microCourseVideoProgressData.setVideo_title(mTitle);
                if(mPlayerBottomView!=null&&mPlayerBottomView.getmSeekBarView()!=null){
                    int max = mPlayerBottomView.getmSeekBarView().getMax();
                    if(max!=0){
                        microCourseVideoProgressData.setVideo_duration(max);
                    }
                }
                microCourseVideoProgressData.setComplete_times(microCourseVideoProgressData.addCompleteTimes());
                MicroCourseVideoProgressHelper.getInstance().insertMicroCourseVideoProgressData(microCourseVideoProgressData);
                VideoEvent videoEvent = new VideoEvent();
                videoEvent.vid = mVid;
                EventBus.getDefault().post(videoEvent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPlayerListTopView.setTitle(mTitle);
                        playVideo(mVid,0);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only TYPE_VIDEO entries with a non-empty ali_vid start playback; taps on section headers or
     * entries without a vid change nothing.
     */
    @Override
    public void onVideoListClick(final JpspVideoData jpspVideoData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(jpspVideoData.getType()==JpspVideoData.TYPE_VIDEO&&!TextUtil.isEmpty(jpspVideoData.getAli_vid())){
                    mVid = jpspVideoData.getAli_vid();
                    playVideo(mVid,0);
                    mAliPlayerView.clickPlayerView();
                    mTitle = jpspVideoData.getShow_name();
                    mPlayerListTopView.setTitle(mTitle);
                    mJpspVideoData = jpspVideoData;
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is reapplied on every focus change, as it also is in onCreate and onResume.
        Utils.fullSc(this);
    }

    /**
     * True between onPause and onResume; read by the MSG_SECOND handler and its delayed pause
     * runnable.
     */
    boolean mIsPause = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag makes the next MSG_SECOND tick do nothing and queue no further tick.
        mIsPause = false;
        Utils.fullSc(this);
        if(mAliPlayerView !=null){
            mAliPlayerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
        if(mAliPlayerView !=null){
            Log.v("hqb", "hqb__VideoListActivity__onPause__state = " + mAliPlayerView.getPlayerState() + "__play seconds = " + mAliPlayerView.getPlayTimeSec());
            // The first check is queued before the player is paused and fires about a second
            // later.
            sendMessage(MSG_SECOND,1000);
            mAliPlayerView.onPause();
            // Progress is saved only when a vid is known; the record is fetched first, so a
            // position of 0 leaves the previously stored position unchanged.
            if(!TextUtil.isEmpty(mVid)){
                MicroCourseVideoProgressData microCourseVideoProgressData = getMicroCourseVideoProgressData();
                microCourseVideoProgressData.setVid(mVid);
                microCourseVideoProgressData.setVideoType("jpsp");
                // This saved position, once past 0, is what onCreate reads back to resume playback
                // the next time this vid is opened.
                if(mAliPlayerView.getCurrentPosition() > 0){
                    microCourseVideoProgressData.setDuration(mAliPlayerView.getCurrentPosition());
                }
                microCourseVideoProgressData.setVideo_title(mTitle);
                // A zero seek bar max is not written, so a length stored earlier is kept.
                if(mPlayerBottomView!=null&&mPlayerBottomView.getmSeekBarView()!=null){
                    int max = mPlayerBottomView.getmSeekBarView().getMax();
                    if(max!=0){
                        microCourseVideoProgressData.setVideo_duration(max);
                    }
                }
                MicroCourseVideoProgressHelper.getInstance().insertMicroCourseVideoProgressData(microCourseVideoProgressData);
            }

        }
    }

    @Override
    public void finish() {
        // Removing all callbacks and messages also drops a pending 200 ms pause runnable, so no
        // tick outlives the finish call.
        super.finish();
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and the field nulled; handler code that can still run checks
        // mAliPlayerView for null.
        super.onDestroy();
        if(mAliPlayerView ==null) return;
        mAliPlayerView.onDestroy();
        mAliPlayerView = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Applies only when the build flavor name matches; the media play key toggles playback by
        // clicking the play/pause button, and only in the Prepared, Paused or Started states.
        if("dralatro".equals(FlavorParams.KFlavor.NAME)){
            if(keyCode==KeyEvent.KEYCODE_MEDIA_PLAY){
                Log.v("hqb","hqb__VideoListActivity__onKeyUp__KEYCODE_MEDIA_PLAY");
                if(mAliPlayerView!=null){
                    IAliyunVodPlayer.PlayerState playerState = mAliPlayerView.getPlayerState();
                    if(playerState== IAliyunVodPlayer.PlayerState.Prepared||playerState== IAliyunVodPlayer.PlayerState.Paused||playerState== IAliyunVodPlayer.PlayerState.Started){
                        if(mPlayerBottomView!=null&&mPlayerBottomView.getmPlayPauseView()!=null){
                            mPlayerBottomView.getmPlayPauseView().performClick();
                        }
                    }
                }
            }
        }
        // The key event is always passed on to the superclass, whether or not it toggled playback.
        return super.onKeyUp(keyCode, event);
    }
}
