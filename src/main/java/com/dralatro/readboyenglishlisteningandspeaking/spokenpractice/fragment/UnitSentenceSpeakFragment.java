/*
 * Runs a sentence-by-sentence read-aloud practice screen: a list of sentences is shown in a
 * vertical list whose adapter plays, records and scores each one, while a counter tracks how many
 * are scored. init chooses one of two paths. Homework mode fetches saved progress from a server
 * and merges the scores into the sentences before starting. Unit mode either resumes at the last
 * spoken sentence or, if every sentence already has a score, offers restart or view-only. Starting
 * practice shows a three-second countdown mask, after which the saved practice mode is applied to
 * the adapter. Submit and back navigation go to the hosting activity as EventBus messages.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.AlertDialog;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.bean.homework.ProgressList2;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.TopSpeedSmoothScroller;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSentenceSpeakBinding;
import com.dralatro.readboyenglishlisteningandspeaking.dialog.TextColorQuestionDialog;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.SpeakSentenceAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSegmentChildrenData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.dialog.PlaySpeedDialog;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.PracticeMode;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.PracticeModeSelectWindow;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds the sentence list, the current practice mode and pending countdown tasks, all shared
 * between the lifecycle callbacks, the click handlers and the adapter's item callbacks.
 */
public class UnitSentenceSpeakFragment extends BaseFragment<FragmentUnitSentenceSpeakBinding> {
    public static final String TAG = UnitSentenceSpeakFragment.class.getName();
    /**
     * Codes for EventMessages tagged with TAG; for the mode-change code, handleEventOnMain expects
     * em.data to be a PracticeMode.
     */
    public static final int
            SPEAK_PRACTICE_MODE_CHANGE = 10001,//练习模式切换
            VOICE_UPLOAD_RETRY_COMPLETE = 10002//语音上传完毕后重试成功
            ;
    private SpeakSentenceAdapter mAdapter;
    /**
     * The sentences being practised; set by the argument constructors or restored in onCreate, and
     * updated in place when homework progress is merged.
     */
    private List<SentenceCompat> mData;
    private LinearLayoutManager mLayoutManager;
    /**
     * Captured when the instance is built and passed to the adapter; submit subtracts it to report
     * elapsed milliseconds.
     */
    private final long mStartTime = System.currentTimeMillis();
    /**
     * Kept in shared preferences under "sentence_speak_practice_mode", so the choice carries over
     * to later sessions.
     */
    private PracticeMode mPracticeMode = PracticeMode.AUTO;
    private boolean isShowTrans = false;
    /**
     * Values 2, 5 and 10 select the homework path in init; newInstance also checks 1 and 8 when
     * choosing the title and the sentence list.
     */
    private int mInvokeMode;
    /**
     * isUnitFinished is true only when every sentence in mData has a score.
     */
    private boolean isUnitFinished = false, isOnlyRead = false;
    /**
     * End-of-countdown runnables posted to the main handler; init and onDestroy remove them so an
     * old countdown cannot hide the mask or change the mode later.
     */
    private final List<Runnable> mAnimTasks = new ArrayList<>();
    private String mUnitTitle = "逐句跟读";
    /**
     * Set once a countdown starts; onStart treats a non-null, stopped drawable as a sign that the
     * countdown has already run.
     */
    private AnimationDrawable anim = null;
    private SpeakPracticeViewModel vm = SettingsApp.getInstance().mSpeakPracticeVM;
    private String mHomeworkResId, mHomeworkId;

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the sentences, title and
     * mode back from the arguments.
     */
    public UnitSentenceSpeakFragment() {
    }

    /**
     * Uses the default title; the sentences go into a new ArrayList in the arguments so the
     * fragment can be rebuilt through onCreate.
     */
    public UnitSentenceSpeakFragment(List<SentenceCompat> data, int invokeMode) {
        this.mData = data;
        this.mInvokeMode = invokeMode;
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(data));
        args.putString("unitTitle", mUnitTitle);
        args.putInt("invokeMode", invokeMode);
        setArguments(args);
    }

    /**
     * Same as the two-argument form, but with a caller-supplied title that is also saved in the
     * arguments.
     */
    public UnitSentenceSpeakFragment(List<SentenceCompat> data, String unitTitle, int invokeMode) {
        this.mData = data;
        this.mUnitTitle = unitTitle;
        this.mInvokeMode = invokeMode;
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(data));
        args.putString("unitTitle", unitTitle);
        args.putInt("invokeMode", invokeMode);
        setArguments(args);
    }

    /**
     * @param invokeMode 进入跟读页时的操作
     */
    public static UnitSentenceSpeakFragment newInstance(List<SentenceCompat> data, int invokeMode) {
        // Builds the fragment with the default title.
        return new UnitSentenceSpeakFragment(data, invokeMode);
    }

    /**
     * 阶段测试
     */
    public static UnitSentenceSpeakFragment newInstance(PhaseCompat phase, int invokeMode) {
        // The title joins the English text of every title sentence with no separator, so "Unit 1"
        // and "Hello" give "Unit 1Hello".
        StringBuilder sb = new StringBuilder();
        if (phase.title != null && !phase.title.isEmpty()) {
            for (SentenceCompat s : phase.title) {
                sb.append(s.eng_text);
            }
        } else {
            // With no title sentences, invokeMode 1 reads the selected unit's name from the view
            // model, which must already hold a value; other modes get the default label.
            if (invokeMode == 1) {
                sb.append(SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().getName());
            } else {
                sb.append("逐句跟读");
            }
        }
        // invokeMode 8 practises sentences2; every other mode uses sentences.
        return new UnitSentenceSpeakFragment(invokeMode == 8 ? phase.sentences2 : phase.sentences, sb.toString(), invokeMode);
    }

    @Override
    public FragmentUnitSentenceSpeakBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUnitSentenceSpeakBinding.inflate(inflater, container, false);
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Without a network the whole view is hidden and init returns before mAdapter is created,
        // which is why later handlers check mAdapter for null.
        if (!SettingsApp.getInstance().isNetworkAvailable()) {
            binding.getRoot().setVisibility(View.GONE);
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
            return;
        }
        //清除未完成的任务，比如显示完了3,2,1
        for (Runnable r : mAnimTasks) {
            SettingsApp.getInstance().getMainHandler().removeCallbacks(r);
        }
        // Falls back to mode code 1 when nothing has been saved yet.
        mPracticeMode = PracticeMode.getModeByCode(AppSharedPreferencesHelper.getInt("sentence_speak_practice_mode", Integer.valueOf(1)));
        binding.tvPracticeMode.setText(mPracticeMode.name);
        mLayoutManager = new LinearLayoutManager(requireContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvSentenceList.setLayoutManager(mLayoutManager);
        // The adapter starts empty and in NONE mode; setListData supplies the data later, and the
        // countdown task applies the real mode.
        mAdapter = new SpeakSentenceAdapter(requireActivity(), new ArrayList<>(), PracticeMode.NONE, mInvokeMode, mStartTime);
        mAdapter.setOnSentenceRecordCompleteListener(new SpeakSentenceAdapter.ItemEventListener() {
            @Override
            public void onItemClick(final int postion) {
                smoothToPosition(mLayoutManager, postion);
            }

            @Override
            public void onItemRowPlayComplete(final int position) {
                // In ONLY_ROW mode, the list scrolls to the position the adapter reports once a
                // row finishes playing.
                if (mAdapter != null && position < mAdapter.getItemCount()) {
                    if (mPracticeMode == PracticeMode.ONLY_ROW) {
                        smoothToPosition(mLayoutManager, position);
                        if (position >= mAdapter.getItemCount()) {
                            mAdapter.setPracticeMode(PracticeMode.HAND);
                            ToastUtil.showShortTip("所有句子播放完毕！");
                        }
                    }
                }
            }

            @Override
            public void onItemRecordComplete(final int position) {
                //在练习模式为逐句录音或一直录音时下一条开始吧
                if (mAdapter != null && position < mAdapter.getItemCount()) {
                    // Each finished recording refreshes the counter; the list moves on by itself
                    // only in the two recording modes.
                    updateProgress();
                    if (mPracticeMode == PracticeMode.ROW_RECORD || mPracticeMode == PracticeMode.ONLY_RECORD) {
                        smoothToPosition(mLayoutManager, position);
                    }
                }
            }

            @Override
            public void onItemMyPlayComplete(final int position) {
                if (mAdapter != null && position < mAdapter.getItemCount()) {
                    smoothToPosition(mLayoutManager, position);
                }
            }
        });
        binding.rvSentenceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 20-pixel gap below every item.
                outRect.bottom = 20;
            }
        });
        binding.rvSentenceList.setAdapter(mAdapter);
        binding.tvBack.setText(mUnitTitle);
        initEvent();
        if (mInvokeMode == 2
                || mInvokeMode == 5
                || mInvokeMode == 10) {
            // Homework ids come from HomeWorkHelper's static fields and are handed to the adapter
            // before progress is fetched.
            mHomeworkId = HomeWorkHelper.ebag_homeworkId;
            mHomeworkResId = HomeWorkHelper.ebag_resId;
            mAdapter.setHomeworkResId(mHomeworkId, mHomeworkResId);
            prepareHomeworkSpeak();
        } else {
            prepareUnitSpeak();
        }
    }

    private void initEvent() {
        binding.btnSpeed.setOnClickListener(v -> {
            //打开倍速选择对话框，自动设置为手动播放
            setPracticeMode(PracticeMode.HAND);
            PlaySpeedDialog dialog = new PlaySpeedDialog(requireContext());
            // The player speed is clamped to 0.8–1.2 and mapped onto a 0–1 slider; for example,
            // 1.0 gives (1.0 − 0.8) / 0.4 = 0.5, and a stored 1.5 appears as 1.0.
            float speed = RBPlayerUtil.getInstance().getPlaySpeed();
            if (speed < 0.8f) {
                speed = 0.8f;
            }
            if (speed > 1.2f) {
                speed = 1.2f;
            }
            speed = (speed - 0.8f) / 0.4f;
            dialog.setRate(speed);
            // The listener reverses the mapping, so a slider rate of 0.5 sets 0.8 + 0.5 × 0.4 =
            // 1.0.
            dialog.setOnSpeedRateChangedListener(rate -> RBPlayerUtil.getInstance().setPlaySpeed(0.8f + rate * 0.4f));
            dialog.show();
        });
        binding.btnTranslate.setOnClickListener(v -> {
            if (mAdapter != null) {
                // Toggles the translation line in the adapter and swaps the icon to match; it does
                // nothing while mAdapter is null.
                if (isShowTrans) {
                    isShowTrans = false;
                    mAdapter.isShowTrans(false);
                    binding.imgTranslate.setImageResource(R.mipmap.icon_en);
                } else {
                    isShowTrans = true;
                    mAdapter.isShowTrans(true);
                    binding.imgTranslate.setImageResource(R.mipmap.icon_cn);
                }
            }
        });
        binding.tvPracticeMode.setOnClickListener(v -> {
            if (mAdapter != null) {
                // The adapter is put in NONE mode while the window is open; the window's dismiss
                // listener restores mPracticeMode.
                mAdapter.setPracticeMode(PracticeMode.NONE);
            }
            binding.vModeSelectTag.setBackgroundResource(R.mipmap.icon_down);
            showModeSelectWindow();
        });
        //拦截事件
        binding.flCountDownMask.setOnClickListener(v -> {
        });
        binding.btnDescribe.setOnClickListener(v -> {
            // isFastClick keyed on TAG drops rapid repeat taps.
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return;
            }
            // Playback, recording and item animation are stopped before the help dialog opens.
            mAdapter.cancelPlayAndRecord();
            mAdapter.cancelAnimating();
            TextColorQuestionDialog dlg = new TextColorQuestionDialog(requireContext());
            dlg.show();
        });
        binding.tvBack.setOnClickListener(v -> {
            // Going back is left to the activity, which receives a BACK_VIEW message.
            EventMessage em = new EventMessage(SentenceSpeakActivity.TAG);
            em.code = SentenceSpeakActivity.BACK_VIEW;
            EventBus.getDefault().post(em);
        });
        binding.btnSubmit.setOnClickListener(v -> {
            if (mAdapter == null) {
                return;
            }
            mAdapter.cancelPlayAndRecord();
            mAdapter.cancelAnimating();
            // Submitting needs a score on every sentence; the first unscored one shows a reminder
            // and stops the submit.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (!mAdapter.getData().get(i).hasScore()) {
                    showNoFinishDialog();
                    return;
                }
            }
            submit();
        });
    }

    /**
     * Sends the appraisal screen the elapsed time, the title and the adapter's sentence list;
     * isLastHistory false marks this as a fresh result and not a review of old scores.
     */
    private void submit() {
        Map<String, Object> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() - mStartTime);
        map.put("title", mUnitTitle);
        map.put("data", mAdapter.getData());
        map.put("isLastHistory", false);

        EventMessage em = new EventMessage(SentenceSpeakActivity.TAG);
        em.code = SentenceSpeakActivity.INTO_SENTENCE_APPRAISE_VIEW;
        em.data = map;
        EventBus.getDefault().post(em);

        //清除断点
        AppSharedPreferencesHelper.saveUnitSentenceSpeakPosInfo(-1, "");
    }

    private void showNoFinishDialog() {
        AlertDialog dlg = new AlertDialog(requireContext(), "还有句子未测评，请完成后提交");
        dlg.show();
    }

    private void showNoUploadDialog(int position) {
        AlertDialog dlg = new AlertDialog(requireContext(), String.format("第%d句音频上传未完成，请稍后提交或重读", position));
        dlg.show();
    }

    //单元跟读
    private void prepareUnitSpeak() {
        isOnlyRead = false;
        isUnitFinished = true;
        for (SentenceCompat s : mData) {
            if (!s.hasScore()) {
                isUnitFinished = false;
                break;
            }
        }
        if (!isUnitFinished) {
            // Resumes at the first sentence whose English text equals the last spoken text saved
            // in preferences, or at index 0 if none matches. It is posted so it runs after init
            // returns.
            SettingsApp.getInstance().getMainHandler().post(() -> {
                String text = AppSharedPreferencesHelper.getString("last_speak_sentence_text");
                int index = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getEng_text().equals(text)) {
                        index = i;
                        break;
                    }
                }
                setDataAndStart(index);
            });
        } else {//若做过，弹窗询问是仅看还是重做,不每次进来都倒计时，显示弹框
            // A finished unit is shown without a countdown, and the dialog decides what happens
            // next.
            SettingsApp.getInstance().getMainHandler().post(() -> {
                binding.vModeSelectTag.setBackgroundResource(R.mipmap.icon_up);
                setListData(mData);
                binding.llProgressArea.setVisibility(View.VISIBLE);
                binding.rlBottomArea.setVisibility(View.VISIBLE);
                showRestudyDialog();
            });
        }
    }

    private void prepareHomeworkSpeak() {
        // The request and its callbacks both run on the io scheduler, so mData is merged off the
        // main thread; only setDataAndStart is posted back to the main handler.
        MyRetrofit.getInstance().createRequest(RequestHomework.class)
                .getHomeWorkProgress2(HomeWorkHelper.ebag_homeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ProgressList2>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ");
                        e.printStackTrace();
                        // On a failed request, practice still starts at index 0 with the sentences
                        // unmerged.
                        BaseApplication.getInstance().getMainHandler().post(() -> setDataAndStart(0));
                    }

                    @Override
                    public void onNext(BackData<ProgressList2> progressListBackData) {
                        Logger.i("onNext: " + progressListBackData.getErrmsg());
                        // Merging happens only when errno is 0 and data is present; otherwise the
                        // sentences stay as they were.
                        if (progressListBackData.getErrno() == 0 && progressListBackData.getData() != null) {
                            ProgressList2 progressList = progressListBackData.getData();
                            if (progressList != null && progressList.getProgress_list() != null && !progressList.getProgress_list().isEmpty()) {
                                for (ProgressList2.Progress p : progressList.getProgress_list()) {
                                    // Only the first progress entry whose resource id matches this
                                    // homework is merged; the break after it skips any others.
                                    if (p.getResource_id().equals(UnitSentenceSpeakFragment.this.mHomeworkResId)) {
                                        if (HomeWorkHelper.type == -227
                                                || HomeWorkHelper.type == -231
                                                || HomeWorkHelper.type == -240
                                                || HomeWorkHelper.type == -241) {
                                            // For these homework types the saved details parse as
                                            // segment records matched by id. Each sentence gets
                                            // data_version 1 and, on a match, takes the scores,
                                            // the word scores, the JSON report and the recording
                                            // URL.
                                            Type type = new TypeToken<List<DseUnitSegmentChildrenData>>() {
                                            }.getType();
                                            List<DseUnitSegmentChildrenData> list = new Gson().fromJson(p.getDetail_data_str(), type);
                                            for (int i = 0; i < mData.size(); i++) {
                                                SentenceCompat sc = mData.get(i);
                                                sc.data_version = 1;
                                                for (DseUnitSegmentChildrenData d : list) {
                                                    if (TextUtil.isNotEmpty(sc.id) && sc.id.equals(String.valueOf(d.id))) {
                                                        sc.score = d.score;
                                                        sc.complete_score = d.complete_score;
                                                        sc.fluency_score = d.fluency_score;
                                                        sc.accuracy_score = d.accuracy_score;
                                                        sc.score_word = d.score_word;
                                                        sc.mJSONObjectStr = d.mJSONObjectStr;
                                                        sc.my_sound_url = d.my_sound_url;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Otherwise the details parse as sentences matched by
                                            // English text after replaceSpecialSpaces, and the
                                            // saved object replaces the local one at that index.
                                            Type type = new TypeToken<List<SentenceCompat>>() {
                                            }.getType();
                                            List<SentenceCompat> list = new Gson().fromJson(p.getDetail_data_str(), type);
                                            for (int i = 0; i < mData.size(); i++) {
                                                SentenceCompat sc1 = mData.get(i);
                                                for (SentenceCompat sc : list) {
                                                    if (TextUtil.replaceSpecialSpaces(sc1.eng_text).equals(TextUtil.replaceSpecialSpaces(sc.eng_text))) {
                                                        mData.set(i, sc);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Practice starts at index 0 after the merge, and also when there was
                        // nothing to merge.
                        BaseApplication.getInstance().getMainHandler().post(() -> setDataAndStart(0));
                    }
                });
    }

    /**
     * Order matters: the data is loaded, the adapter is told where to continue, that row is
     * scrolled to the top, and then the countdown starts.
     */
    private void setDataAndStart(int index) {
        setListData(mData);
        mAdapter.continuePractice(index);
        mLayoutManager.scrollToPositionWithOffset(index, 0);
        binding.llProgressArea.setVisibility(View.VISIBLE);
        binding.rlBottomArea.setVisibility(View.VISIBLE);
        playCountDownAnimation();
    }

    private void showModeSelectWindow() {
        // The window offers every mode except NONE and any mode whose name is empty.
        List<PracticeMode> list = new ArrayList<>();
        for (PracticeMode mode : PracticeMode.values()) {
            if (mode != PracticeMode.NONE && !TextUtil.isEmpty(mode.name)) {
                list.add(mode);
            }
        }
        PracticeModeSelectWindow window = new PracticeModeSelectWindow(requireContext(), list);
        // On dismissal, whether or not a mode was picked, the activity is no longer dimmed and
        // mPracticeMode is applied again, undoing the NONE set when the window opened.
        window.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
            lp.alpha = 1.0f;
            requireActivity().getWindow().setAttributes(lp);
            setPracticeMode(mPracticeMode);
            binding.vModeSelectTag.setBackgroundResource(R.mipmap.icon_up);
        });
        // The activity window is dimmed to 46% opacity while the selector is showing.
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = 0.46f;
        requireActivity().getWindow().setAttributes(lp);
        window.setSelection(mPracticeMode);
        // A pick is applied before dismissing, so the dismiss listener then reapplies the new
        // mode.
        window.setOnPracticeModeChangedListener(mode -> {
            setPracticeMode(PracticeMode.getModeByCode(mode));
            window.dismiss();
        });
        window.showAtLocation(binding.rlBottomArea, Gravity.BOTTOM | Gravity.LEFT,
                binding.btnPracticeMode.getLeft() / 2, window.getHeight() + binding.rlBottomArea.getHeight());
    }

    /**
     * The field changes at once, while the label and adapter updates are posted to the main
     * thread, so this can be called from any thread. The mode code is then saved as the next
     * default.
     */
    private void setPracticeMode(PracticeMode mode) {
        mPracticeMode = mode;
        SettingsApp.getInstance().getMainHandler().post(() -> {
            binding.tvPracticeMode.setText(mode.name);
            if (mAdapter != null) {
                mAdapter.setPracticeMode(mPracticeMode);
            }
        });
        AppSharedPreferencesHelper.saveInt("sentence_speak_practice_mode", mode.code);
    }

    private void setListData(final List<SentenceCompat> data) {
        // Every data load also refreshes the finished counter.
        mAdapter.setData(data);
        updateProgress();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose either to restart or to view only.
     */
    private void showRestudyDialog() {
        ConfirmDialog dialog = new ConfirmDialog(requireContext());
        dialog.setContent("重新跟读将会清除你的分数，确定要重新开始吗？");
        dialog.setPosition("重新开始");
        dialog.setNegative("仅查看");
        dialog.setClickEvent(new ConfirmDialog.ClickEvent() {
            @Override
            public void onPositiveClicked() {
                //清楚数据，从头再来
                List<UnitSentenceSpeakRecord> records = new ArrayList<>();
                for (SentenceCompat s : mData) {
                    // Restarting sets all four scores to -1, clears the recording and word scores,
                    // and stores the reset rows in one batch.
                    s.score = -1;
                    s.accuracy_score = -1;
                    s.fluency_score = -1;
                    s.complete_score = -1;
                    s.my_sound_path = null;
                    s.my_sound_url = null;
                    s.score_word = null;
                    records.add(s.toSentenceSpeakRecord());
                }
                SpeakRecordHelper.insertSentenceRecordBatch(records);
                setListData(mData);
                playCountDownAnimation();
                // The reset results are uploaded one by one on the shared thread pool, after the
                // list has reloaded and the countdown has started.
                SettingsApp.THREAD_POOL.execute(() -> {
                    for (SentenceCompat sentence : mData) {
                        mAdapter.uploadRecordResult(sentence);
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                //如果没有提交接口返回的报告和提交时的讲默认显示一份 false：没有报告
                boolean tag = true;
                for (SentenceCompat s : mAdapter.getData()) {
                    if (TextUtil.isEmpty(s.mJSONObjectStr)) {
                        tag = false;
                        break;
                    }
                }

                Map<String, Object> map = new HashMap<>();
                map.put("data", mData);
                map.put("title", mUnitTitle);
                // isLastHistory true tells the appraisal screen to show past results.
                map.put("isLastHistory", true);
                map.put("oldDataVersion", !tag);//若不是新数据，则表示是老版本数据
                EventMessage em = new EventMessage(SentenceSpeakActivity.TAG);
                em.code = SentenceSpeakActivity.INTO_SENTENCE_APPRAISE_VIEW;
                em.data = map;
                EventBus.getDefault().post(em);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void updateProgress() {
        // Posted to the main thread because record callbacks may call it from elsewhere. The
        // binding is checked again since the view may be gone by the time the post runs.
        SettingsApp.getInstance().getMainHandler().post(() -> {
            if (binding == null || binding.tvFinishedCount == null || binding.progressFinished == null) {
                return;
            }
            binding.tvFinishedCount.setText(String.format("%d/%d", mAdapter.getFinishedItemCount(), mAdapter.getItemCount()));
            // The percentage uses integer division, so 7 of 12 gives 700 / 12 = 58; an empty list
            // shows 0 and avoids dividing by zero.
            if (mAdapter.getItemCount() == 0) {
                binding.progressFinished.setProgress(0);
            } else {
                binding.progressFinished.setProgress(100 * mAdapter.getFinishedItemCount() / mAdapter.getItemCount());
            }
        });
    }

    private void playCountDownAnimation() {
        // The views are checked here and again inside the post and the delayed task, because the
        // view can be destroyed between each step.
        if (binding == null || binding.flCountDownMask == null || binding.vCountDownAnim == null) {
            return;
        }
        SettingsApp.getInstance().getMainHandler().post(() -> {
            // After 3000 ms this hides the mask, applies the current practice mode to the adapter
            // and flips the selector arrow.
            Runnable task = () -> {
                if (binding == null || binding.flCountDownMask == null || binding.vModeSelectTag == null || mAdapter == null) {
                    return;
                }
                binding.flCountDownMask.setVisibility(View.GONE);
                setPracticeMode(mPracticeMode);
                binding.vModeSelectTag.setBackgroundResource(R.mipmap.icon_up);
            };
            if (binding == null || binding.flCountDownMask == null || binding.vModeSelectTag == null || mAdapter == null) {
                return;
            }
            binding.flCountDownMask.setVisibility(View.VISIBLE);
            // The countdown view's background must be an AnimationDrawable for this cast.
            anim = (AnimationDrawable) binding.vCountDownAnim.getBackground();
            anim.start();
            SettingsApp.getInstance().getMainHandler().postDelayed(task, 3000);
            // Tracked so init and onDestroy can cancel it before it fires.
            mAnimTasks.add(task);
        });
    }

    private void smoothToPosition(LinearLayoutManager layoutManager, int position) {
        // Positions outside the layout's item range are ignored.
        if (position >= layoutManager.getItemCount() || position < 0) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int speed;
        //目标项已在可见范围内时使用较慢的滚动速度
        if (position >= first && position <= last) {
            speed = 1250;
            if (MachineHelper.getInstance().isK2()) {
                // On a K2 device the on-screen speed value is 1250 × 2.5 = 3125.
                speed = (int) (1250 * 2.5f);
            }
        } else {
            speed = 3500;
        }
        // The speed value goes to TopSpeedSmoothScroller, which scrolls the target row toward the
        // top.
        TopSpeedSmoothScroller scroller = new TopSpeedSmoothScroller(requireContext(), speed);
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system rebuilds the fragment with the no-argument constructor, mData is null
        // and everything is read back from the arguments. The argument constructors have already
        // set these fields.
        if (mData == null && getArguments() != null) {
            mData = getArguments().getParcelableArrayList("data");
            mUnitTitle = getArguments().getString("unitTitle");
            mInvokeMode = getArguments().getInt("invokeMode");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only when a countdown has already finished. It reapplies the saved mode because
        // onStop put the adapter in NONE.
        if (anim != null && !anim.isRunning()) {
            mPracticeMode = PracticeMode.getModeByCode(AppSharedPreferencesHelper.getInt("sentence_speak_practice_mode", Integer.valueOf(1)));
            binding.tvPracticeMode.setText(mPracticeMode.name);
            if (mAdapter != null) {
                mAdapter.setPracticeMode(mPracticeMode);
            }
        }
    }

    @Override
    public void onStop() {
        // Stops the countdown drawable, then cancels audio and sets the adapter to NONE so nothing
        // plays or records in the background.
        AnimationDrawable anim = (AnimationDrawable) binding.vCountDownAnim.getBackground();
        anim.stop();
        if (mAdapter != null) {
            mAdapter.cancelPlayAndRecord();
            mAdapter.cancelAnimating();
            mAdapter.setPracticeMode(PracticeMode.NONE);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pending countdown tasks are removed so none runs after destruction; any error while
            // removing them is logged and ignored.
            for (Runnable r : mAnimTasks) {
                SettingsApp.getInstance().getMainHandler().removeCallbacks(r);
            }
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMain(EventMessage em) {
        // Only messages tagged with this fragment's TAG are handled, and none while the view
        // binding is gone.
        if (TAG.equals(em.tag)) {
            if (binding == null) {
                return;
            }
            if (em.code == SPEAK_PRACTICE_MODE_CHANGE && em.data != null) {
                setPracticeMode((PracticeMode) em.data);
            }
        }
    }

}
