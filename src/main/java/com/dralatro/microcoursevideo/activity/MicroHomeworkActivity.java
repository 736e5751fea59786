/*
 * Plays one video, given by a vid and title in the launch intent, in a custom player screen, and
 * can record it as finished homework. onCreate reads the intent, then initPlayerView wires top,
 * bottom, setting and end views into the player's UIManager before playVideo starts playback. When
 * playback completes in submit mode, the watched time goes to submit(), which uploads it and
 * closes the screen on success or offers a retry on failure. A tips overlay and an exit
 * confirmation depend on flags saved in SaveConfig. While paused, a Handler polls the player once
 * a second until it settles.
 */
package com.dralatro.microcoursevideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliPlayer.MyAliPlayerView;
import com.dralatro.aliPlayer.UIManager;
import com.dralatro.aliyunplayerlib.utils.SharedPreferencesConfigUtil;
import com.dralatro.aliyunplayerlib.view.PlayerEndViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerGestureGuideViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerSettingViewDefault;
import com.dralatro.dialog.HomeworkUploadAgainDialog;
import com.dralatro.dialog.LoadingWaitDialog;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.general.util.ToastUtil;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.dialog.MyTipDialog;
import com.dralatro.microcoursevideo.util.Utils;
import com.dralatro.microcoursevideo.view.PlayerBottomView;
import com.dralatro.microcoursevideo.view.PlayerTopView;
import com.dralatro.view.ScaleOnTouchListener;

public class MicroHomeworkActivity extends TrueBaseActivity implements View.OnClickListener{
	/**
	 * Message code used only by the pause-time polling in the Handler callback.
	 */
	final int MSG_SECOND = 4096;
	private MyAliPlayerView mAliPlayerView;
	private PlayerTopView mPlayerTopView;
	private PlayerBottomView mPlayerBottomView;
	private PlayerEndViewDefault mPlayerCompleteView;
	Handler mHandler;
	RelativeLayout mTipsLayout;
	ImageView mIknow;
	/**
	 * Mirrors the saved "micro_video_tips_notshow" flag and is toggled by the iknow_layout row.
	 */
	boolean mIsCheck = false;
	String mVid = "";
	String mTitle = "";
	SaveConfig mSaveConfig;
	MyTipDialog mMyTipDialog;
	/**
	 * Read from the "submit" extra with a default of true; start() never puts that extra, so
	 * launches through it always run in submit mode.
	 */
	boolean mIsSubmit = true;
	LoadingWaitDialog mLoadingWaitDialog;
	HomeworkUploadAgainDialog mHomeworkUploadAgainDialog;
	/**
	 * Set in onPause and cleared in onResume; the polling callback and its delayed runnable act
	 * only while it is true.
	 */
	boolean mIsPause = false;
	/**
	 * Milliseconds, set only when playback completes in submit mode, from whole seconds: for
	 * example, 125 s gives 125000.
	 */
	long mPlayTime = 0;
	/**
	 * Launches the screen with the vid and title extras that onCreate reads back.
	 */
	public static void start(Context context, String vid, String title){
		Intent intent = new Intent(context, MicroHomeworkActivity.class);
		intent.putExtra("vid", vid);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag for small-size builds is added before super.onCreate, ahead of
		// Utils.fullSc.
		if(FlavorParams.isSmallSize()){
	    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    }
		super.onCreate(savedInstanceState);
		Utils.fullSc(this);
		setContentView(R.layout.activity_micro_homework);
		mSaveConfig = SaveConfig.getInstance(this);
		mIsCheck = mSaveConfig.getConfigBoolean("micro_video_tips_notshow", false);
		// Created on the UI thread, so messages and posted runnables run there; returning false
		// lets the Handler's own handleMessage run afterwards.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// While the activity is paused, keep checking the player until it really stops playing
				if (msg.what == MSG_SECOND && mAliPlayerView != null && mIsPause) {
					Log.v("dbg", "dbg__MicroHomeworkActivity__onCreate__handleMessage__MSG_SECOND__state = " + mAliPlayerView.getPlayerState() + "__play seconds = " + mAliPlayerView.getPlayTimeSec());
					// If the player still reports Started, it gets a resume and then, 200 ms
					// later, another pause, but only if the screen is still paused by then.
					if (mAliPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
						mAliPlayerView.onResume();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mIsPause && mAliPlayerView != null) {
									mAliPlayerView.onPause();
								}
							}
						}, 200);
					}
					// Polling goes on each second while the state is anything other than Paused,
					// Stopped or Error, so it ends once the player settles in one of those.
					if (mAliPlayerView.getPlayerState() != IAliyunVodPlayer.PlayerState.Paused &&
							mAliPlayerView.getPlayerState() != IAliyunVodPlayer.PlayerState.Stopped &&
							mAliPlayerView.getPlayerState() != IAliyunVodPlayer.PlayerState.Error) {
						sendMessage(MSG_SECOND, 1000);
					}
				}
				return false;
			}
		});
		Intent intent = getIntent();
		mVid = intent.getStringExtra("vid");
		mTitle = intent.getStringExtra("title");
		mIsSubmit = intent.getBooleanExtra("submit", true);
		mAliPlayerView = (MyAliPlayerView) findViewById(R.id.ali_player_view);
		mTipsLayout = (RelativeLayout) findViewById(R.id.tips_layout);
		((ImageView)findViewById(R.id.tips_close)).setOnTouchListener(new ScaleOnTouchListener());
		((TextView)findViewById(R.id.btn_iknow)).setOnTouchListener(new ScaleOnTouchListener());
		((LinearLayout)findViewById(R.id.iknow_layout)).setOnTouchListener(new ScaleOnTouchListener());
		mIknow = (ImageView) findViewById(R.id.iknow);
		// The overlay appears only in submit mode and only if the user has not ticked the
		// do-not-show option.
		if(mIsSubmit && !mIsCheck){
			mTipsLayout.setVisibility(View.VISIBLE);
		}
		// The player views and onInit must be set up before playVideo asks for playback.
		initPlayerView();
		playVideo(0);
	}

	/**
	 * Waits one second, then shows a retry dialog that is built once and reused; Cancel finishes
	 * the screen, and Confirm calls submit() again, which can return here if the upload fails
	 * again.
	 */
	public void showUploadAgainDialog(){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mHomeworkUploadAgainDialog == null){
					mHomeworkUploadAgainDialog = new HomeworkUploadAgainDialog(MicroHomeworkActivity.this);
					mHomeworkUploadAgainDialog.setOnBtnClick(new HomeworkUploadAgainDialog.OnBtnClick() {
						@Override
						public void onCancel() {
							if(mHomeworkUploadAgainDialog != null){
								mHomeworkUploadAgainDialog.dismiss();
							}
							finish();
						}

						@Override
						public void onConfirm() {
							if(mHomeworkUploadAgainDialog != null){
								mHomeworkUploadAgainDialog.dismiss();
							}
							submit();
						}
					});
				}
				mHomeworkUploadAgainDialog.show();
			}
		}, 1000);
	}

	/**
	 * Does nothing if the Handler is gone; otherwise queues a new Message with the given code
	 * after the given delay in milliseconds.
	 */
	public void sendMessage(int message, int time) {
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = message;
			mHandler.sendMessageDelayed(msg, time);
		}
	}

	private void initPlayerView(){
		mAliPlayerView.setKeepScreenOn(true);
		mAliPlayerView.enableGesture(getWindow());
		// The play domain depends only on whether the device model string contains "Dream".
		String name = "wkt-vod";
		if(Build.MODEL.contains("Dream")){
			name = "dream-wkt-vod";
		}
		mAliPlayerView.setPlayDomain(name);

		UIManager uiManager = mAliPlayerView.getUIManager();
		// The gesture guide is attached only on the first run, and the first-run flag is cleared
		// right away so it is not attached again.
		if (SharedPreferencesConfigUtil.getIsFirstTime(this)) {
			PlayerGestureGuideViewDefault playerGestureGuideViewDefault = new PlayerGestureGuideViewDefault(this);
			uiManager.setGestureGuideView(playerGestureGuideViewDefault);
			SharedPreferencesConfigUtil.setIsFirstTime(this, false);
		}
		mPlayerTopView = new PlayerTopView(this);
		uiManager.setTopView(mPlayerTopView);
		uiManager.setSettingBtn(mPlayerTopView.getSettingView());
		mPlayerTopView.getBackView().setOnClickListener(this);
		mPlayerTopView.getBtnExercise().setOnClickListener(this);
		mPlayerTopView.getBtnNote().setOnClickListener(this);
		mPlayerTopView.getFullscreenView().setOnClickListener(this);
		mPlayerTopView.setTitle(mTitle);
		mPlayerTopView.getBtnExercise().setVisibility(View.GONE);
		mPlayerTopView.getBtnNote().setVisibility(View.GONE);

		mPlayerBottomView = new PlayerBottomView(this);
		uiManager.setBottomView(mPlayerBottomView);
		uiManager.setSeekBar(mPlayerBottomView.getmSeekBarView());
		uiManager.setPlayPauseBtn(mPlayerBottomView.getmPlayPauseView());
		uiManager.setPlayBgSelectorId(mPlayerBottomView.getPlayBgId());
		uiManager.setPauseBgSelectorId(mPlayerBottomView.getPauseBgId());
		uiManager.setCurrentView(mPlayerBottomView.getmCurrentView());
		uiManager.setDurationView(mPlayerBottomView.getdurTime());

		PlayerSettingViewDefault psvd = new PlayerSettingViewDefault(this);
		uiManager.setSettingView(psvd);
		uiManager.setSpeedView_0_5(psvd.getSpeedView_0_5());
		uiManager.setSpeedView_0_7_5(psvd.getSpeedView_0_7_5());
		uiManager.setSpeedView_1_0(psvd.getSpeedView_1_0());
		uiManager.setSpeedView_1_2_5(psvd.getSpeedView_1_2_5());
		uiManager.setSpeedView_1_5(psvd.getSpeedView_1_5());
		// Loop options are hidden, so the setting panel offers only speed and scale choices.
		psvd.hideLoopViews();
		uiManager.setScaleViewFitWithCropping(psvd.getScaleViewFitWithCropping());
		uiManager.setScaleViewFitWithAspectRatio(psvd.getScaleViewFitWithAspectRatio());

		mPlayerCompleteView = new PlayerEndViewDefault(this);
		uiManager.setEndView(mPlayerCompleteView);
		mPlayerCompleteView.getCloseView().setOnClickListener(this);
		mPlayerCompleteView.getReplayView().setOnClickListener(this);
		// onInit is called only after every view has been registered with the UIManager.
		mAliPlayerView.onInit();
		mAliPlayerView.setOnPlayCompleteListener(new MyAliPlayerView.OnPlayCompleteListener() {
			@Override
			public void onPlayCompleteListener() {
				if(mIsSubmit){
					// Playback seconds are turned into milliseconds before submit() reads
					// mPlayTime.
					mPlayTime = mAliPlayerView.getPlayTimeSec()*1000;
					submit();
				} else{
					finish();
				}
			}
		});
	}

	/**
	 * Posts to the UI thread; seekDuration is in milliseconds.
	 */
	private void playVideo(final long seekDuration) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.v("dbg", "dbg__MicroHomeworkActivity__playVideo__mVid = " + mVid);
				// Resume about ten seconds before the requested position
				long seekP = seekDuration - 9999;
				// onCreate passes 0, so seekP is -9999 and playback starts from the beginning; a
				// request for 30000 would instead seek to 20001.
				if(seekP <= 0){
					mAliPlayerView.playWithVid(mVid);
				} else {
					mAliPlayerView.playWithVid(mVid, seekP);
				}
			}
		});
	}

	@Override
	public void onClick(View view){
		int id = view.getId();
		// The back button in the top view goes through the same exit-confirmation check as the
		// system back key.
		if (id == R.id.video_player_back) {
			if(showExitDialog()){
				return;
			}
			finish();
		} else if (id == R.id.tips_close || id == R.id.btn_iknow) {
			mTipsLayout.setVisibility(View.GONE);
		} else if (id == R.id.iknow_layout) {
			// The new choice is saved at once, so it holds on the next launch even if the overlay
			// stays open.
			mIsCheck = !mIsCheck;
			mIknow.setBackgroundResource(mIsCheck? R.drawable.iknow_check : R.drawable.iknow_normal);
			mSaveConfig.commitConfig("micro_video_tips_notshow", mIsCheck);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag first stops any pending poll or delayed pause from acting after the
		// resume.
		mIsPause = false;
		Utils.fullSc(this);
		if(mAliPlayerView != null)
			mAliPlayerView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsPause = true;
		if(mAliPlayerView != null) {
			// The first poll runs one second after pausing and then repeats by itself.
			sendMessage(MSG_SECOND, 1000);
			mAliPlayerView.onPause();
		}
	}

	public boolean showExitDialog(){
		// Applies only in submit mode while "is_first_commit" is still true (true when unset); a
		// successful submit sets it to false. It returns true whether it opens a dialog or one is
		// already showing, so callers then skip their own exit.
		if(mIsSubmit && mSaveConfig.getConfigBoolean("is_first_commit", true)){
			if(mMyTipDialog != null && mMyTipDialog.isShowing()){
				return true;
			}
			mMyTipDialog = new MyTipDialog(this);
			mMyTipDialog.show();
			mMyTipDialog.setDialog(false,"温馨提示","视频作业以看完视频为准，退出将不记录完成时间，你确定退出吗？","确定","取消");
			mMyTipDialog.setOnBtnClickListener(new MyTipDialog.OnBtnClickListener() {
				@Override
				public void onConfirmDeal() {
					// Confirming leaves without submitting, so no play time is recorded.
					finish();
					mMyTipDialog.dismiss();
				}

				@Override
				public void onCancelDeal() {
					mMyTipDialog.dismiss();
				}
			});
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Order matters: the exit confirmation comes first, then the tips overlay is closed, and
		// only then does the default back handling run.
		if(showExitDialog()){
			return;
		}
		if(mTipsLayout.getVisibility() == View.VISIBLE){
			mTipsLayout.setVisibility(View.GONE);
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		// Removing every pending callback stops the polling and any delayed retry dialog from
		// running after the screen is closing.
		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Shows a loading dialog that is built once and reused, then uploads mPlayTime as the total
	 * time used. Both results are moved onto the UI thread before any dialog or view is touched.
	 */
	public void submit(){
		if(mLoadingWaitDialog == null){
			mLoadingWaitDialog = new LoadingWaitDialog(MicroHomeworkActivity.this);
		}
		mLoadingWaitDialog.show();
		SubmitAnswer submitAnswer = new SubmitAnswer();
		submitAnswer.timeConsumingTotal = mPlayTime;
		Log.v("dbg", "dbg__MicroHomeworkActivity__submit__time = " + submitAnswer.timeConsumingTotal);
		HomeWorkHelper.upLoadFinishedAnswer(MicroHomeworkActivity.this, submitAnswer, 0, submitAnswer.timeConsumingTotal, new HomeWorkHelper.UploadListener() {
			@Override
			public void onFail(final String errMsg) {
				MicroHomeworkActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.v("dbg", "dbg__MicroHomeworkActivity__onFail__errMsg = " + errMsg);
						ToastUtil.showToast(MicroHomeworkActivity.this, errMsg);
						if(mLoadingWaitDialog != null){
							mLoadingWaitDialog.dismiss();
						}
						// On failure the loading dialog goes away and the delayed retry dialog
						// follows.
						showUploadAgainDialog();
					}
				});
			}

			@Override
			public void onSuccess(final boolean isSeedBack) {
				MicroHomeworkActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isSeedBack){
							if(mLoadingWaitDialog != null){
								mLoadingWaitDialog.dismiss();
							}
							// The flag is saved before onBackPressed, so showExitDialog returns
							// false and the confirmation dialog does not reappear on the way out.
							mSaveConfig.commitConfig("is_first_commit", false);
							MicroHomeworkActivity.this.onBackPressed();
						} else {
							Log.v("dbg", "dbg__MicroHomeworkActivity__onSuccess");
							ToastUtil.showToast(MicroHomeworkActivity.this, "提交成功");
							if(mLoadingWaitDialog != null){
								mLoadingWaitDialog.dismiss();
							}
							mSaveConfig.commitConfig("is_first_commit", false);
							MicroHomeworkActivity.this.finish();
						}
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is nulled after onDestroy so the null checks in the polling, resume and pause
		// paths skip the released player.
		if(mAliPlayerView != null) {
			mAliPlayerView.onDestroy();
			mAliPlayerView = null;
		}
	}
}
