/*
 * Plays one video, identified by the "vid" and "videotitle" extras that startWithVid puts on the
 * intent, in a full-screen player view. onCreate reads the extras and builds a custom top bar,
 * bottom controls, speed and scale settings panel and end screen. It registers each with the
 * player's UIManager and then starts playback by vid. Lifecycle calls are forwarded to the player,
 * which is destroyed and nulled in onDestroy. Playback completion, the back view and the end
 * screen's close view finish the activity. The end screen's replay view plays the same vid again,
 * and a hardware play key clicks the bottom bar's play/pause button.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.R;
import com.dralatro.aliPlayer.MyAliPlayerView;
import com.dralatro.aliPlayer.UIManager;
import com.dralatro.aliyunplayerlib.utils.SharedPreferencesConfigUtil;
import com.dralatro.aliyunplayerlib.view.PlayerEndViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerGestureGuideViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerSettingViewDefault;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.utils.Utils;
import com.dralatro.wordexplain.view.PlayerBottomView;
import com.dralatro.wordexplain.view.PlayerTopView;

/**
 * Description:播放阿里云视频
 */

public class VideoActivity extends TrueBaseActivity {

    MyAliPlayerView mAliPlayer;

    /**
     * Both defaults are replaced in onCreate by getStringExtra, which gives null when an extra is
     * missing.
     */
    String mVid = "";
    String mTitle = "";

    private PlayerTopView mTopView;
    PlayerBottomView bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if(FlavorParams.isSmallSize()){
            // 状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        // The same call repeats in onWindowFocusChanged, so it is reapplied each time window focus
        // changes.
        Utils.fullSc(this);

        setContentView(R.layout.activity_video);

        mVid = getIntent().getStringExtra("vid");
        mTitle = getIntent().getStringExtra("videotitle");

        // initPlayerView must run first: it assigns mAliPlayer and calls onInit, and playVideo
        // uses mAliPlayer without a null check.
        initPlayerView();
        playVideo();

    }


    public static void startWithVid(Context context, String vid, String videoTitle) {
        Intent intent = new Intent();
        intent.setClass(context, VideoActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("videotitle", videoTitle);
        // From an Activity, request code -1 makes startActivityForResult act as a plain start with
        // no result returned; any other context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, -1);
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void initPlayerView() {
        mAliPlayer = findViewById(R.id.aliplayer);

        mAliPlayer.setAutoKeepScreenOn(true);

        // The play domain passed to the player depends on the device type reported by
        // Utils.isDreamMachine.
        if(Utils.isDreamMachine()) {
            mAliPlayer.setPlayDomain("dream-vod");
        }else {
            mAliPlayer.setPlayDomain("video");
        }

        mAliPlayer.enableGesture(getWindow());

        UIManager uiManager = mAliPlayer.getUIManager();

        // 顶部创建出来之前，需要先判断下是否首次观看
        if (SharedPreferencesConfigUtil.getIsFirstTime(this)){
            PlayerGestureGuideViewDefault gestureGuideViewDefault = new PlayerGestureGuideViewDefault(this);
            uiManager.setGestureGuideView(gestureGuideViewDefault);
        }

        // 顶部显示栏显示
        mTopView = new PlayerTopView(this);
        uiManager.setTopView(mTopView);
        // The top bar's setting view is registered as the settings button that goes with the
        // settings panel set below.
        uiManager.setSettingBtn(mTopView.getSettingView());
        mTopView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopView.setTitle(mTitle);

        // 底部操作显示栏
        bottomView = new PlayerBottomView(this);
        uiManager.setBottomView(bottomView);
        // Each bottom-bar control is handed to the UIManager separately; the same play/pause view
        // is what onKeyUp clicks for the hardware play key.
        uiManager.setSeekBar(bottomView.getmSeekBarView());
        uiManager.setPlayPauseBtn(bottomView.getmPlayPauseView());
        uiManager.setPlayBgSelectorId(bottomView.getPlayBgId());
        uiManager.setPauseBgSelectorId(bottomView.getPauseBgId());
        uiManager.setCurrentView(bottomView.getmCurrentView());
        uiManager.setDurationView(bottomView.getdurTime());

        // 显示设置中间栏显示
        PlayerSettingViewDefault playerSettingView = new PlayerSettingViewDefault(this);
        uiManager.setSettingView(playerSettingView);
        uiManager.setSpeedView_0_5(playerSettingView.getSpeedView_0_5());
        uiManager.setSpeedView_0_7_5(playerSettingView.getSpeedView_0_7_5());
        uiManager.setSpeedView_1_0(playerSettingView.getSpeedView_1_0());
        uiManager.setSpeedView_1_2_5(playerSettingView.getSpeedView_1_2_5());
        uiManager.setSpeedView_1_5(playerSettingView.getSpeedView_1_5());
        playerSettingView.hideLoopViews();
        uiManager.setScaleViewFitWithCropping(playerSettingView.getScaleViewFitWithCropping());
        uiManager.setScaleViewFitWithAspectRatio(playerSettingView.getScaleViewFitWithAspectRatio());

        // 结束播放样式
        PlayerEndViewDefault endView = new PlayerEndViewDefault(this);
        uiManager.setEndView(endView);
        endView.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                finish();
            }
        });
        // Replay reuses the stored mVid instead of finishing the activity.
        endView.getReplayView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新播放
                playVideo();
            }
        });
        // onInit is called only after every custom view and listener above has been registered
        // with the UIManager.
        mAliPlayer.onInit();

        mAliPlayer.setOnPlayCompleteListener(new MyAliPlayerView.OnPlayCompleteListener() {
            @Override
            public void onPlayCompleteListener() {
                // Logs the played seconds before finishing.
                Log.v("hqb", "hqb---onPlayCompleteListener---播放时间：" + mAliPlayer.getPlayTimeSec() + "秒");
                finish();
            }
        });
    }

    private void playVideo() {
        Log.v("hqb", "hqb__playVideo__mVid = " + mVid);
        // mVid is passed to the player as read from the intent, null included.
        mAliPlayer.playWithVid(mVid);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Utils.fullSc(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover callbacks that arrive after onDestroy has cleared the field.
        if (mAliPlayer != null) {
            mAliPlayer.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mAliPlayer != null) {
            mAliPlayer.onPause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliPlayer != null) {
            // Nulling the field after destroy makes later lifecycle and key callbacks skip the
            // player.
            mAliPlayer.onDestroy();
            mAliPlayer = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the hardware play key is handled, and only for this flavor.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                Log.v("hqb", "hqb__VideoActivity__onKeyUp__KEYCODE_MEDIA_PLAY");
                if (mAliPlayer != null) {
                    // Example: a key press while Paused or Started triggers the same click as
                    // tapping the play/pause button; in any other state the press is ignored.
                    if (mAliPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared
                            || mAliPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused
                            || mAliPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                        if (bottomView != null && bottomView.getmPlayPauseView() != null) {
                            bottomView.getmPlayPauseView().performClick();
                        }
                    }
                }
            }
        }

        // The event goes to super whether or not it was acted on.
        return super.onKeyUp(keyCode, event);
    }
}
