/*
 * Full-screen landscape activity that plays a list of videos whose ids and titles arrive as intent
 * string extras. onCreate hides the title and system bars, parses the extras into vids and titles,
 * builds the player view and wires the custom top, bottom, play-list, settings and end views into
 * its UIManager, then starts the first video. The shared index curIdx selects the entry in both
 * vids and titles, and the play-list adapter highlights it. Playback completion or either close
 * button finishes the activity, and the lifecycle callbacks forward resume, pause and destroy to
 * the player.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliPlayer.MyAliPlayerView;
import com.dralatro.aliPlayer.UIManager;
import com.dralatro.aliyunplayerlib.utils.AliLogUtil;
import com.dralatro.aliyunplayerlib.utils.SharedPreferencesConfigUtil;
import com.dralatro.aliyunplayerlib.view.PlayListAdapter;
import com.dralatro.aliyunplayerlib.view.PlayerEndViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerGestureGuideViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerSettingViewDefault;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class AliVideoPlayer extends TrueBaseActivity {

    /**
     * Current title and video id; mVid is set on list clicks, but playback reads vids[curIdx].
     */
    String mTitle = "";
    String mVid = "";
    MyAliPlayerView mAliPlayer;
    private PlayerTopView mTopView;
    private PlayListAdapter mPlayListAdapter;
    ArrayList<String> titles;
    /**
     * Parsed from the "vids" extra; stays null when that extra is missing or empty.
     */
    String[] vids;
    private PlayerBottomView bottomView;
    /**
     * Index into both vids and titles, so the two lists must hold matching entries in the same
     * order.
     */
    int curIdx = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because requestWindowFeature is only accepted before
        // content is set.
        hideActionStatusBar();
        hideBottomStatusBar();

        // Runs before initPlayerView, which reads titles for the header text and the play-list
        // adapter.
        initData();

        initPlayerView();

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        relativeLayout.addView(mAliPlayer);
        setContentView(relativeLayout);

        // Called only after the player view is attached, and plays vids[0] because curIdx was
        // reset to 0.
        playVideo();
    }


    /**
     * Expects list-style strings: "[v1, v2]" loses its brackets to "v1, v2" and splits on ", "
     * into {"v1", "v2"}, so a value containing ", " would split into extra entries.
     */
    private void initData() {
        String vidsVal = getIntent().getStringExtra("vids");
        String titlesVal = getIntent().getStringExtra("titles");
        // 参数形如 "[a, b, c]"，去掉首尾括号后按 ", " 拆分
        if (!TextUtils.isEmpty(vidsVal)) {
            vids = vidsVal.substring(1, vidsVal.length() - 1).split(", ");
        }
        if (!TextUtils.isEmpty(titlesVal)) {
            String[] val = titlesVal.substring(1, titlesVal.length() - 1).split(", ");
            // Wrapped in an ArrayList so it is a growable list rather than the fixed-size array
            // view.
            titles = new ArrayList<>(Arrays.asList(val));
        }
    }

    private void initPlayerView() {
        // Starting at 0 keeps the first title, the adapter highlight and the first played id in
        // step.
        curIdx = 0;
        AliLogUtil.enableLog();
        mAliPlayer = new MyAliPlayerView(this);
        mAliPlayer.setAutoKeepScreenOn(true);
        mAliPlayer.setPlayDomain("video");
        mAliPlayer.enableGesture(getWindow());

        UIManager uiManager = mAliPlayer.getUIManager();
        // 首次使用时显示手势引导
        boolean firstTime = SharedPreferencesConfigUtil.getIsFirstTime(this);
        if (firstTime) {
            PlayerGestureGuideViewDefault playerGestureGuideViewDefault
                    = new PlayerGestureGuideViewDefault(this);
            uiManager.setGestureGuideView(playerGestureGuideViewDefault);
        }

        //自定义topView
        mTopView = new PlayerTopView(this);
        uiManager.setTopView(mTopView);

        //先隐藏列表按钮
        mTopView.getPlayListView().setVisibility(View.GONE);
        uiManager.setSettingBtn(mTopView.getSettingView());

        mTopView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Guards against a missing or empty titles extra, leaving the title text unset.
        if (titles != null && !titles.isEmpty()) {
            mTopView.setTitle(titles.get(curIdx));
        }

        // 隐藏不必要的控件
        mTopView.getCollectionView().setVisibility(View.GONE);
        mTopView.getDownloadView().setVisibility(View.GONE);
        mTopView.getFullscreenView().setVisibility(View.GONE);
        mTopView.getCustomView1().setVisibility(View.GONE);
        mTopView.getCustomView2().setVisibility(View.GONE);

        mTopView.getSettingView().setVisibility(View.GONE);

        // The list button is registered with the UIManager as the play-list toggle before it is
        // made visible.
        uiManager.setPlayListBtn(mTopView.getPlayListView());

        // 显示播放列表按钮
        mTopView.getPlayListView().setVisibility(View.VISIBLE);

        PlayerPlayListView playListView = new PlayerPlayListView(this);

        // 自定义列表
        RecyclerView recyclerView = playListView.getRecyclerView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Receives the titles list, which may be null, and the starting index to highlight.
        mPlayListAdapter = new PlayListAdapter(titles, curIdx);
        recyclerView.setAdapter(mPlayListAdapter);
        mPlayListAdapter.setOnItemClickListener(new PlayListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The clicked row position is used directly as an index into titles and vids, and
                // playVideo then restarts playback at that entry.
                curIdx = position;
                if (titles != null && !titles.isEmpty()) {
                    mTopView.setTitle(titles.get(curIdx));
                }
                mVid = vids[curIdx];
                playVideo();
            }
        });

        uiManager.setPlayListView(playListView);

        // A fixed width of 100 pixels, since plain ViewGroup.LayoutParams sizes are in pixels.
        playListView.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mAliPlayer.setLayoutParams(layoutParams);

        bottomView = new PlayerBottomView(this);
        uiManager.setBottomView(bottomView);
        // The seek bar, play/pause button and time labels come from the custom bottom view, so the
        // player updates these widgets.
        uiManager.setSeekBar(bottomView.getSeekBarView());

        uiManager.setPlayPauseBtn(bottomView.getPlayPauseView());

        // 隐藏上一视频、下一视频按钮
        bottomView.getPrevView().setVisibility(View.GONE);
        bottomView.getNextView().setVisibility(View.GONE);

        // 播放/暂停 按钮样式
        uiManager.setPlayBgSelectorId(bottomView.getPlayBgSelectorId());
        uiManager.setPauseBgSelectorId(bottomView.getPauseBgSelectorId());

        uiManager.setCurrentView(bottomView.getCurrentView());
        uiManager.setDurationView(bottomView.getDurationView());

        PlayerSettingViewDefault playerSettingViewDefault = new PlayerSettingViewDefault(this);
        uiManager.setSettingView(playerSettingViewDefault);

        // 设置倍速UI
        uiManager.setSpeedView_0_5(playerSettingViewDefault.getSpeedView_0_5());
        uiManager.setSpeedView_0_7_5(playerSettingViewDefault.getSpeedView_0_7_5());
        uiManager.setSpeedView_1_0(playerSettingViewDefault.getSpeedView_1_0());
        uiManager.setSpeedView_1_2_5(playerSettingViewDefault.getSpeedView_1_2_5());
        uiManager.setSpeedView_1_5(playerSettingViewDefault.getSpeedView_1_5());
        // 隐藏播放顺序、单曲循环、列表循环
        playerSettingViewDefault.hideLoopViews();

        // 屏幕缩放
        uiManager.setScaleViewFitWithCropping(playerSettingViewDefault.getScaleViewFitWithCropping());
        uiManager.setScaleViewFitWithAspectRatio(playerSettingViewDefault.getScaleViewFitWithAspectRatio());

        PlayerEndViewDefault endView = new PlayerEndViewDefault(this);
        uiManager.setEndView(endView);

        endView.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Replay calls playVideo, so it restarts whichever entry curIdx currently points at.
        endView.getReplayView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        // Called once every custom view has been registered with the UIManager.
        mAliPlayer.onInit();

        mAliPlayer.setOnPlayCompleteListener(new MyAliPlayerView.OnPlayCompleteListener() {
            @Override
            public void onPlayCompleteListener() {
                // Logs the seconds played, then closes the activity rather than advancing to the
                // next entry.
                Log.v("hqb", "hqb---onPlayCompleteListener---播放时间："+mAliPlayer.getPlayTimeSec()+"秒");
                finish();
            }
        });
    }

    /**
     * Moves the adapter highlight to curIdx, then plays vids[curIdx]; with curIdx 1 it plays the
     * second id.
     */
    private void playVideo() {
        Log.v("hqb", "hqb__playVideo__mVid = " + mVid);
        // The adapter is null until initPlayerView has run.
        if (mPlayListAdapter != null) {
            Log.v("hqb", "hqb__playVideo__curIdx = " + curIdx);
            mPlayListAdapter.setCurIndex(curIdx);
        }
        mAliPlayer.playWithVid(vids[curIdx]);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        View decorView = getWindow().getDecorView();
        // Landscape and fullscreen are applied again on every resume, not only at creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mAliPlayer != null) {
            // The player is null after onDestroy, hence the check.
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
            mAliPlayer.onDestroy();
            // Nulling the field makes the later null checks in the lifecycle and key callbacks
            // skip the player.
            mAliPlayer = null;
        }
    }

    /**
     * 隐藏ActionBar
     */
    private void hideActionStatusBar() {
        // Removes the window title; the action bar, if present, is hidden as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    /**
     * 隐藏底部状态栏
     */
    protected void hideBottomStatusBar() {
        // On API 19 and above, the sticky immersive flags hide both the status bar and the
        // navigation bar.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the dralatro flavor maps the media play key to the player.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                Log.v("AliVideoPlayer", "VideoListActivity__onKeyUp__KEYCODE_MEDIA_PLAY");
                // Only acts once a video is Prepared, Started or Paused, and toggles playback by
                // simulating a tap on the play/pause button, so the button's own logic decides
                // between play and pause.
                if (mAliPlayer != null && (mAliPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared || mAliPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused || mAliPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started)) {
                    if (bottomView != null && bottomView.getPlayPauseView() != null) {
                        bottomView.getPlayPauseView().performClick();
                    }
                }
            }
        }
        // The key event is always passed on to the superclass, so it is never consumed here.
        return super.onKeyUp(keyCode, event);
    }
}
