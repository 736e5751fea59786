/*
 * Runs a pre-test sound check: it plays a chain of bundled audio clips, lets the user record and
 * replay their own voice, then loads the test paper's resources and opens the answering screen.
 * Playback goes through the shared MediaPlayerManger singleton, and each clip carries an int tag;
 * onMediaPlayCompletion reads that tag to advance the chain HEADSET_RECORD, CN_RES, EN_RES and
 * then reveal the record panel. Recording goes through the RecordManager singleton into the fixed
 * file soundCheckRecordPath, and when the recorder reports FINISH that file is played back under
 * MYSELF_RECORD while a Timer updates its time label. View changes are posted to views so
 * callbacks from other threads touch the UI on its own thread.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.FileDownloadUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentSoundCheckBinding;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SoundCheckFragment extends BaseFragment<FragmentSoundCheckBinding> implements View.OnClickListener,
        MediaPlayerManger.OnMediaPlayerListener {
    public static final String TAG = "SoundCheckFragment";

    /**
     * Single recording file shared by the recorder and by playback; the static block builds it
     * from the resource parent directory plus the engine's audio type as the extension, so every
     * instance uses the same path.
     */
    private static final String soundCheckRecordPath;

    /**
     * Wall-clock millis at which the recorder entered RECORDING; onData subtracts it from the
     * current time to show elapsed recording time.
     */
    private long startTime;
    /**
     * Drives the playback-time label for the user's recording; onMediaPlayPrepared cancels any
     * older one before scheduling a new one, and onDestroy cancels the last.
     */
    private Timer timer;
    /**
     * Built on the first sound_no_clean tap and reused on later taps.
     */
    private TipsDialog tipsDialog;
    /**
     * Lets only the first onResume after init start the clip chain; later resumes just resume a
     * paused player.
     */
    private boolean firstInit = true;

    private TestPaperDetail testPaperDetail;
    private ProgressList.Progress progress;

    /**
     * A null progress is stored as null instead of calling deepClone() on it.
     */
    public static SoundCheckFragment newInstance(TestPaperDetail testPaperDetail, ProgressList.Progress progress) {
        Bundle bundle = new Bundle();
        SoundCheckFragment fragment = new SoundCheckFragment();
        bundle.putSerializable("testPaperDetail", testPaperDetail);
        bundle.putParcelable("progress", progress == null ? null : progress.deepClone());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    static {
        soundCheckRecordPath = PaperResourceLoadHelper.PARENT_PATH + "/test/soundCheckTest." + RBSingEngine.getAudioType().getValue();
    }

    /**
     * Tags passed with each playback so the prepare and completion callbacks know which clip they
     * refer to; 1 to 3 are the bundled clips in play order and MYSELF_RECORD is the user's own
     * recording.
     */
    private static final int HEADSET_RECORD = 1;
    private static final int CN_RES = 2;
    private static final int EN_RES = 3;
    private static final int MYSELF_RECORD = 0;


    @Override
    public void init(final LayoutInflater inflater, final View rootView, final Bundle savedInstanceState) {
        if (getArguments() != null) {
            testPaperDetail = (TestPaperDetail) getArguments().getSerializable("testPaperDetail");
            progress = getArguments().getParcelable("progress");
        }
        // The horn stays disabled until EN_RES completes in onMediaPlayCompletion.
        firstInit = true;

        binding.iconHorn.setEnabled(false);
        binding.iconHornAnim.setEnabled(false);
        stopHornAnim();

        binding.iconRecord.setOnClickListener(this);
        binding.iconMy.setOnClickListener(this);
        binding.iconHorn.setOnClickListener(this);
        binding.iconHornAnim.setOnClickListener(this);
        binding.soundClean.setOnClickListener(this);
        binding.soundNoClean.setOnClickListener(this);
        binding.pass.setOnClickListener(this);

        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());

        // A file left by an earlier check is deleted so playMyRecord cannot replay it; if none
        // exists, the parent directories are created so the recorder can write there.
        File file = new File(soundCheckRecordPath);
        if (file.exists()) {
            file.delete();
        } else {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        // Clears listeners left on the singleton by other screens before playRaw and playMyRecord
        // register this fragment.
        MediaPlayerManger.getInstance().removeAllListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstInit) {
            firstInit = false;
            playRaw(HEADSET_RECORD);
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        } else {
            // Resumes only when onPause left the player paused; a stopped or finished player is
            // left as is.
            if (MediaPlayerManger.STATE == MediaPlayerManger.PAUSE) {
                MediaPlayerManger.getInstance().resume();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too quickly after the previous one under this TAG are dropped.
        if (SettingsApp.getInstance().isFastClick(TAG)) {
            return;
        }

        switch (v.getId()) {
            case R.id.icon_record:
                // Permission is checked on every tap; startRecord then acts as a toggle, so a
                // second tap stops the recording.
                PermissionUtils.requestRecordPermission(getActivity(), new PermissionUtils.OnRequestResultListener() {
                    @Override
                    public void onResult(boolean allGranted, List<String> queryList, List<String> deniedList) {
                        if (allGranted) {
                            startRecord();
                        } else {
                            PermissionUtils.createTipsDialog(getActivity(),
                                    "\u9ea6\u514b\u98ce" + "\u6388\u6743\u544a\u77e5",
                                    "\u5c0f\u90ce\u82f1\u8bed\u542c\u8bf4\u9700\u8981" + "\u8bbf\u95ee\u60a8\u7684\u9ea6\u514b\u98ce" + "\u6743\u9650\u8fdb\u884c\u5f55\u97f3\u6d4b\u8bc4,\u8bf7\u5148\u6253\u5f00\u5f55\u97f3" + "\u6743\u9650\u3002");
                        }
                    }
                });
                break;
            case R.id.icon_my:
                playMyRecord();
                break;
            case R.id.icon_horn:
            case R.id.icon_horn_anim:
                // The horn works as a toggle: while anything plays, a bundled clip is stopped (the
                // user's own recording keeps playing), the animation is reset and no clip is
                // restarted.
                if (MediaPlayerManger.getInstance().isPlaying()) {
                    if (MediaPlayerManger.getInstance().getTag() != MYSELF_RECORD) {
                        MediaPlayerManger.getInstance().stop();
                    }
                    stopHornAnim();
                    return;
                }

                if (RecordManager.getInstance().isRecording()) {
                    stopHornAnim();
                    return;
                }
                // Replays CN_RES, which chains into EN_RES through onMediaPlayCompletion.
                playRaw(CN_RES);
                break;
            case R.id.pass:
            case R.id.sound_clean:
                // Network is checked here and again in onComplete, because loading can take long
                // enough for the connection to drop.
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.showShortTip("无网络，请检测网络连接后再试");
                    return;
                }

                // Playback is stopped first so no clip keeps playing under the loading dialog.
                MediaPlayerManger.getInstance().stop();
                stopHornAnim();
                PaperResourceLoadHelper.showProgressDialog(requireActivity(), true);
                new PaperResourceLoadHelper(requireContext()).loadPaperResource(testPaperDetail, new PaperResourceLoadHelper.OnPaperResourceLoadListener() {
                    @Override
                    public void onComplete(TestPaperDetail testPaperDetail, int fileDownLoadState, int examProcessState) {
                        if (!NetWorkUtil.isNetworkAvailable()) {
                            ToastUtil.showShortTip("无网络，请检测网络连接后再试");
                            return;
                        }

                        // A value of 1 is handled as a failure; the download state is checked
                        // first, so when both fail only the download toast appears.
                        if (fileDownLoadState == 1) {
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            ToastUtil.showTip("下载试卷资源失败，请重试", 1);
                            return;
                        } else if (examProcessState == 1) {
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            ToastUtil.showTip("获取试卷流程失败，请重试", 1);
                        } else {
                            toExam(testPaperDetail);
                        }
                    }
                });
                break;
            case R.id.sound_no_clean:
                MediaPlayerManger.getInstance().stop();
                stopHornAnim();

                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(requireContext());
                    tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void OnNegativeClick() {
                            tipsDialog.dismiss();
                        }

                        @Override
                        public void OnPositiveClick() {
                            tipsDialog.dismiss();
                        }
                    });
                }
                tipsDialog.show();
                tipsDialog.setTitle("播放声音不清晰");
                tipsDialog.setTips("1、请调整平板、耳机音量大小，再听一遍试音\n2、请拔掉耳机再听一遍，查看是否是耳机问题");
                tipsDialog.setNegativeVisibility(View.GONE);

                // Resets the record panel to its idle state with a zero time so the user can
                // record again after reading the tips.
                binding.viewRecord.setVisibility(View.VISIBLE);
                binding.viewMyRecord.setVisibility(View.INVISIBLE);

                binding.iconRecord.setBackgroundResource(R.mipmap.icon_voice);
                binding.recordTime.setText(MyUtils.calculateTime(0));
                binding.recordTips.setText("开始录音");
                binding.recordTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Toggles recording: if already recording it stops, and the recorder's FINISH state then
     * triggers playback. Otherwise it stops any clip, switches the panel to its recording look,
     * points the recorder at soundCheckRecordPath, replaces its listeners and starts.
     */
    private void startRecord() {
        if (RecordManager.getInstance().isRecording()) {
            RecordManager.getInstance().stop();
            return;
        }
        MediaPlayerManger.getInstance().stop();
        stopHornAnim();

        binding.recordTime.post(() -> {
            binding.viewRecord.setVisibility(View.VISIBLE);
            binding.recordTime.setVisibility(View.VISIBLE);
            binding.iconRecord.setBackgroundResource(R.mipmap.icon_pause);
            binding.recordTips.setText("结束录音");

            binding.viewMyRecord.setVisibility(View.INVISIBLE);
        });

        RecordManager.getInstance().changeRecordDir(soundCheckRecordPath);
        // Listeners set on the singleton by another screen are removed so they do not also fire
        // for this recording.
        RecordManager.getInstance().cleanListener();
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                switch (state) {
                    case RECORDING:
                        // Timing starts when the recorder actually reports RECORDING rather than
                        // at the tap.
                        startTime = System.currentTimeMillis();
                        break;
                    case FINISH:
                        // On FINISH the own-recording panel is shown and the new file is played
                        // back at once.
                        showMyRecord();
                        playMyRecord();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(int errorCore, String error) {

            }
        });
        RecordManager.getInstance().setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                // Data can arrive off the UI thread after the view is gone; binding is checked
                // again inside the runnable because the view can be destroyed between posting and
                // running.
                if (binding == null || getContext() == null) {
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    if (binding == null) {
                        return;
                    }
                    binding.recordTime.setText(MyUtils.calculateTime(System.currentTimeMillis() - startTime));
                });
            }
        });
        RecordManager.getInstance().start();
    }


    /**
     * Swaps the record panel for the own-recording panel and hides the clean/not-clean buttons
     * until playMyRecord shows them again.
     */
    private void showMyRecord() {
        if (binding == null) {
            return;
        }
        binding.iconRecord.post(() -> {
            binding.viewRecord.setVisibility(View.INVISIBLE);
            binding.iconRecord.setBackgroundResource(R.mipmap.icon_voice);
            binding.viewMyRecord.setVisibility(View.VISIBLE);

            binding.soundClean.setVisibility(View.INVISIBLE);
            binding.soundNoClean.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Tapping while the user's recording plays stops it and resets its icon; if a bundled clip
     * plays instead, that clip and the horn animation are stopped and the recording starts. The
     * clean/not-clean buttons appear once the user hears themselves, and the time label restarts
     * at zero for the timer set up in onMediaPlayPrepared.
     */
    private void playMyRecord() {
        if (getContext() == null || binding == null) {
            return;
        }
        if (MediaPlayerManger.getInstance().isPlaying()) {
            if (MediaPlayerManger.getInstance().getTag() == MYSELF_RECORD) {
                viewStopPlay();
                MediaPlayerManger.getInstance().stop();
                return;
            } else {
                MediaPlayerManger.getInstance().stop();
                stopHornAnim();
            }
        }

        binding.iconMy.post(() -> {
            binding.iconMy.setBackgroundResource(R.mipmap.icon_my_pause);
            binding.soundClean.setVisibility(View.VISIBLE);
            binding.soundNoClean.setVisibility(View.VISIBLE);

            binding.viewRecord.setVisibility(View.INVISIBLE);
            binding.myRecordTime.setText(MyUtils.calculateTime(0));
        });
        // Registered before each play because init cleared all listeners and onDestroy removes
        // this one.
        MediaPlayerManger.getInstance().setOnMediaPlayerListener(this);
        MediaPlayerManger.getInstance().playLocalFile(soundCheckRecordPath, true, MYSELF_RECORD);
    }

    private void viewStopPlay() {
        binding.iconMy.post(() -> {
            binding.iconMy.setBackgroundResource(R.mipmap.icon_my);
        });
    }

    @Override
    public FragmentSoundCheckBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSoundCheckBinding.inflate(inflater, container, false);
    }

    /**
     * Advances the clip chain by tag. After EN_RES, if the record or own-recording panel is
     * already visible (the user replayed the clips via the horn), only the animation is reset; on
     * the first pass the horn is enabled and the record panel shown with its time label hidden.
     */
    @Override
    public void onMediaPlayCompletion(int tag, MediaPlayer mp) {
        if (binding == null || getContext() == null) {
            return;
        }
        if (tag == MYSELF_RECORD) {
            viewStopPlay();
        } else if (tag == HEADSET_RECORD) {
            playRaw(CN_RES);
        } else if (tag == CN_RES) {
            playRaw(EN_RES);
        } else if (tag == EN_RES) {
            if (binding.viewRecord.getVisibility() == View.VISIBLE || binding.viewMyRecord.getVisibility() == View.VISIBLE) {
                stopHornAnim();
                return;
            }
            binding.viewRecord.post(() -> {
                binding.iconHorn.setEnabled(true);
                binding.iconHornAnim.setEnabled(true);
                stopHornAnim();
                binding.viewRecord.setVisibility(View.VISIBLE);
                binding.recordTime.setVisibility(View.INVISIBLE);
            });

        }

    }

    /**
     * Posted so it is safe to call from player or recorder callbacks; it shows the still horn icon
     * in place of the animated one.
     */
    private void stopHornAnim() {
        binding.iconHorn.post(new Runnable() {
            @Override
            public void run() {
                binding.iconHornAnim.setVisibility(View.INVISIBLE);
                binding.iconHorn.setVisibility(View.VISIBLE);
            }
        });
    }

    private void playHornAnim() {
        binding.iconHorn.post(new Runnable() {
            @Override
            public void run() {
                // Rewinds the animation so each start plays from the beginning.
                binding.iconHornAnim.setProgress(0);
                binding.iconHornAnim.setVisibility(View.VISIBLE);
                binding.iconHorn.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Only the user's recording gets a timer; it fires every 300 ms after an initial 300 ms and
     * adds 300 each tick. For a 1000 ms clip the ticks reach 300, 600, 900 and 1200, and at 1200
     * (not below 1000) the timer is cancelled, so the label last shows 1200 ms.
     */
    @Override
    public void onMediaPlayPrepared(int tag, MediaPlayer mp) {
        if (tag == MYSELF_RECORD) {
            int length = mp.getDuration();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // The task keeps its own timer so the end-of-clip stop cancels the timer that
            // scheduled it even if the field already holds a newer one.
            final Timer taskTimer = timer;
            TimerTask timerTask = new TimerTask() {
                long currentTime = 0L;

                @Override
                public void run() {
                    currentTime += 300L;
                    if (binding == null || isDetached()) {
                        cancel();
                        timer = null;
                        return;
                    }
                    binding.myRecordTime.post(() -> {
                        if (binding == null) {
                            cancel();
                            timer = null;
                            return;
                        }
                        binding.myRecordTime.setText(MyUtils.calculateTime(currentTime));
                    });
                    if (currentTime >= length) {
                        taskTimer.cancel();
                        timer = null;
                    }
                }
            };
            timer.schedule(timerTask, 300L, 300L);
        }
    }

    @Override
    public void onPause() {
        // Pausing the shared player here is what lets onResume detect the PAUSE state and
        // continue.
        MediaPlayerManger.getInstance().pause();
        super.onPause();
    }

    @Override
    public void onMediaPlayError(String errorMsg) {
        // Shows the player's message and resets the own-recording icon.
        if (getContext() == null) {
            return;
        }
        ToastUtil.showShortTip(errorMsg);
        viewStopPlay();
    }

    @Override
    public void onDestroy() {
        // Cancels downloads, the label timer and any recording, then releases the shared player
        // and drops this listener so no callback reaches the destroyed fragment.
        super.onDestroy();
        FileDownloadUtil.cancelAll();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        RecordManager.getInstance().cancel();
        MediaPlayerManger.getInstance().release();
        MediaPlayerManger.getInstance().removeOnMediaPlayerListener();
    }

    /**
     * Maps a tag to its bundled clip; any other tag, including MYSELF_RECORD, leaves raw at 0 and
     * plays nothing. EN_RES starts the animation only if it is not already showing, so the
     * animation carried over from CN_RES is not rewound.
     */
    private void playRaw(int tag) {
        int raw = 0;
        if (tag == HEADSET_RECORD) {
            raw = R.raw.headset_record;
            // The record panel stays hidden while the intro clip plays.
            binding.viewRecord.post(() -> {
                binding.viewRecord.setVisibility(View.INVISIBLE);
            });
        } else if (tag == CN_RES) {
            raw = R.raw.life_like_sea;
            playHornAnim();
        } else if (tag == EN_RES) {
            raw = R.raw.where_there_is_a_will;
            if (binding.iconHornAnim.getVisibility() != View.VISIBLE) {
                playHornAnim();
            }
        }

        if (raw == 0) {
            return;
        }
        MediaPlayerManger.getInstance().setOnMediaPlayerListener(this);
        MediaPlayerManger.getInstance().playLocalFile(requireActivity(), raw, true, tag);
    }

    /**
     * Runs the fragment swap on the UI thread because it is called from the resource loader's
     * callback. The paper goes into the shared cache with mode 0, and the request count is chosen
     * from the homework type: -223 or -224 gives 18, -229 gives -1, anything else gives 6.
     */
    private void toExam(TestPaperDetail testPaperDetail1) {
        if (testPaperDetail1 == null) {
            ToastUtil.showLongTip("获取数据失败！");
            return;
        }

        final int requestCount = 6;

        if (getActivity() == null) {
            Logger.i(TAG + "  " + "toExam" + "   getActivity is null");
            return;
        }
        requireActivity().runOnUiThread(() -> {
            PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail1);
            PaperCacheDataHelper.getInstance().setCurrentMode(0);
            ExamUserAnswerPaperFragment examUserAnswerPaperFragment = ExamUserAnswerPaperFragment.getInstance(
                    (HomeWorkHelper.f_data.getF_type_detail() == -223 || HomeWorkHelper.f_data.getF_type_detail() == -224) ? 18
                            : (HomeWorkHelper.f_data.getF_type_detail() == -229) ? -1 : requestCount,
                    progress);
            // The next screen is built with setCanSkipRecord(false) and shown in place of this
            // fragment.
            examUserAnswerPaperFragment.setCanSkipRecord(false);
            switchFragment(R.id.test_content_fragment, examUserAnswerPaperFragment, false, true);
        });
    }

}
