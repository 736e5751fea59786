/*
 * Shows the phases of the currently selected unit as a list, each merged with the user's stored
 * speaking scores and with recite scores fetched from a server. On the first start it shows a
 * loading dialog and asks the shared view model to sync the unit's records on a worker thread. A
 * local broadcast marks the end of that sync, and loadData then rebuilds the list from local
 * storage on the thread pool and posts it to the adapter on the main thread. Recite scores arrive
 * from the request made in init or from event bus messages, and are written into the adapter's
 * items in place. The repeat-listen button toggles a singleton controller whose start, complete
 * and error callbacks swap the play and pause views.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.bookspeak.LocalUnitPhase;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.UnitPhaseSpeakRecord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord2;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSpeakPhaseSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.UnitPhaseAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SimpleReciteRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.dialog.RepeatListenSettingsDialog;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.RepeatListenController;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UnitSpeakPhaseSelectFragment extends
        BaseFragment<FragmentUnitSpeakPhaseSelectBinding> {

    /**
     * Also passed as the key to the isFastClick checks on the buttons below.
     */
    public static final String TAG = UnitSpeakPhaseSelectFragment.class.getName();

    /**
     * Shared view model held by SettingsApp; its selectBook and selectUnit values drive the header
     * texts and the unit id used for every local query and the recite request.
     */
    private SpeakPracticeViewModel vm = SettingsApp.getInstance().mSpeakPracticeVM;

    private UnitPhaseAdapter mAdapter;

    /**
     * True until the first onStart, which then does a full sync behind the loading dialog; every
     * later onStart only reloads local data.
     */
    private boolean isFirstLoading = true;
    private LoadingDialog mLoadingDialog;

    /**
     * Receives the sync-finished broadcast registered in onStart. On success it reloads the list;
     * otherwise it shows the message if one is present. The dialog is cancelled in both cases, so
     * a failed sync does not leave it on screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to false and is handled as a failure.
            boolean success = intent.getBooleanExtra("success", false);
            String msg = intent.getStringExtra("msg");
            if (success) {
                loadData();
            } else if (TextUtil.isNotEmpty(msg)) {
                ToastUtil.showShortTip(msg);
            }

            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
        }
    };

    /**
     * Sets an empty bundle, so getArguments returns a non-null bundle with no entries.
     */
    public static UnitSpeakPhaseSelectFragment newInstance() {
        UnitSpeakPhaseSelectFragment fragment = new UnitSpeakPhaseSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback may have started or stopped while the fragment was hidden, so the play and
        // pause views are resynced with the controller first.
        updateRepeatListenView();
        // Registered here and unregistered in onStop, so the sync result only reaches the fragment
        // while it is started; a later onStart still reloads through loadData.
        SettingsApp.getInstance().registerLocalBroadcast(mReceiver,
                new IntentFilter("action_unit_data_syn_finish"));

        // 当前课本
        vm.selectBook.observe(this, compat -> {
            String bookName = compat.name;
            // The edition name is prefixed with no separator, e.g. edition "A" and name "Book 3"
            // give "ABook 3".
            if (compat.edition != null && TextUtil.isNotEmpty(compat.edition.getName())) {
                bookName = compat.edition.getName() + bookName;
            }
            binding.tvBookName.setText(bookName);
        });

        // 当前单元
        vm.selectUnit.observe(this, compat ->
                binding.tvUnitName.setText(compat.name));

        // Only the first start triggers the remote sync; its completion comes back through
        // mReceiver, which then calls loadData.
        if (isFirstLoading) {
            isFirstLoading = false;
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(requireActivity());
            }
            mLoadingDialog.show();
            // The sync runs off the main thread so the dialog can stay responsive.
            SettingsApp.THREAD_POOL.execute(() -> vm.synSelectUnitRecord());
        } else {
            loadData();
        }
    }

    @Override
    public void onStop() {
        // Stops the pause animation while the fragment is not visible; updateRepeatListenView
        // restarts it on the next start if playback is still running.
        binding.pauseBtn.cancelAnimation();
        SettingsApp.getInstance().unregisterLocalBroadcast(mReceiver);
        vm.removeObservers(this);
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
        super.onStop();
    }

    /**
     * Builds the adapter list on the thread pool. Each local phase is copied into a PhaseCompat,
     * given its phase record by phase id, and given wrapped titles, sentences and second-type
     * sentences, each sentence matched to its record by sentence id. The finished list is posted
     * to the main thread for the adapter.
     */
    private void loadData() {
        SettingsApp.THREAD_POOL.execute(() -> {
            String userId = UserInfoHelper.getInstance().getUserId();
            String unitId = String.valueOf(vm.selectUnit.getValue().getId());
            int dataVersion = 0;
            if (vm.selectUnit.getValue() != null) {
                dataVersion = vm.selectUnit.getValue().data_version;
            }

            // 本地数据
            List<LocalUnitPhase> phases = SpeakRecordHelper.queryUnitPhases(unitId);
            List<PhaseCompat> adapterList;
            // With no local phases it shows a tip and returns, leaving the adapter's current list
            // unchanged.
            if (phases != null && phases.size() > 0) {
                adapterList = new ArrayList<>();

                // 录音记录
                List<UnitPhaseSpeakRecord> phaseSpeakRecords =
                        SpeakRecordHelper.queryUnitPhaseRecord(userId, unitId);

                for (LocalUnitPhase phase : phases) {
                    PhaseCompat phaseCompat = new PhaseCompat();
                    phaseCompat.id = phase.id;
                    phaseCompat.user_id = userId;
                    phaseCompat.index = phase.index;
                    phaseCompat.book_id = phase.book_id;
                    phaseCompat.unit_id = phase.unit_id;
                    phaseCompat.essay_id = phase.essay_id;
                    phaseCompat.type = phase.type;
                    phaseCompat.title = new ArrayList<>();
                    phaseCompat.sentences = new ArrayList<>();
                    phaseCompat.sentences2 = new ArrayList<>();
                    phaseCompat.data_version = vm.selectUnit.getValue().data_version;

                    // 设置段落对应的录音跟评评分
                    if (phaseSpeakRecords != null && phaseSpeakRecords.size() > 0) {
                        for (UnitPhaseSpeakRecord phaseRecord : phaseSpeakRecords) {
                            if (phase.id.equals(phaseRecord.phase_id)) {
                                phaseCompat.score = phaseRecord.score;
                                phaseCompat.accuracy_score = phaseRecord.accuracy_score;
                                phaseCompat.fluency_score = phaseRecord.fluency_score;
                                phaseCompat.complete_score = phaseRecord.complete_score;
                                phaseCompat.my_sound_path = phaseRecord.my_sound_path;
                                phaseCompat.my_sound_url = phaseRecord.my_sound_url;
                                phaseCompat.mJSONObjectStr = phaseRecord.record_result;
                                break;
                            }
                        }
                    }

                    // 设置标题数据
                    if (phase.title != null && phase.title.size() > 0) {
                        // Titles get the user id but, unlike sentences, no data_version.
                        for (LocalUnitSentence localTitle : phase.title) {
                            SentenceCompat compat = new SentenceCompat(localTitle);
                            compat.user_id = userId;
                            phaseCompat.title.add(compat);
                        }
                    }

                    // 设置句子数据,不包括标题
                    if (phase.sentences != null && phase.sentences.size() > 0) {
                        // 句子的录音记录
                        List<UnitSentenceSpeakRecord> sentenceSpeakRecords =
                                SpeakRecordHelper.queryUnitSentenceRecord(userId, unitId);
                        for (LocalUnitSentence localSentence : phase.sentences) {
                            SentenceCompat compat = new SentenceCompat(localSentence);
                            compat.user_id = userId;
                            compat.data_version = dataVersion;
                            if (sentenceSpeakRecords != null && sentenceSpeakRecords.size() > 0) {
                                for (UnitSentenceSpeakRecord sentenceRecord : sentenceSpeakRecords) {
                                    if (localSentence.id.equals(sentenceRecord.sentence_id)) {
                                        compat.score = sentenceRecord.score;
                                        compat.accuracy_score = sentenceRecord.accuracy_score;
                                        compat.fluency_score = sentenceRecord.fluency_score;
                                        compat.complete_score = sentenceRecord.complete_score;
                                        compat.my_sound_path = sentenceRecord.my_sound_path;
                                        compat.my_sound_url = sentenceRecord.my_sound_url;
                                        compat.score_word = sentenceRecord.score_word;
                                        compat.mJSONObjectStr = sentenceRecord.record_result;
                                        break;
                                    }
                                }
                            }
                            phaseCompat.sentences.add(compat);
                        }
                    }

                    // 设置第二类句子数据
                    if (phase.sentences2 != null && phase.sentences2.size() > 0) {
                        // 句子的录音记录
                        List<UnitSentenceSpeakRecord2> sentenceSpeakRecords =
                                SpeakRecordHelper.queryUnitSentence2Record(userId, unitId);
                        for (LocalUnitSentence2 localSentence : phase.sentences2) {
                            SentenceCompat compat = new SentenceCompat(localSentence);
                            compat.user_id = userId;
                            compat.data_version = dataVersion;
                            if (sentenceSpeakRecords != null && sentenceSpeakRecords.size() > 0) {
                                for (UnitSentenceSpeakRecord2 sentenceRecord : sentenceSpeakRecords) {
                                    if (localSentence.id.equals(sentenceRecord.sentence_id)) {
                                        compat.score = sentenceRecord.score;
                                        compat.accuracy_score = sentenceRecord.accuracy_score;
                                        compat.fluency_score = sentenceRecord.fluency_score;
                                        compat.complete_score = sentenceRecord.complete_score;
                                        compat.my_sound_path = sentenceRecord.my_sound_path;
                                        compat.my_sound_url = sentenceRecord.my_sound_url;
                                        compat.score_word = sentenceRecord.score_word;
                                        compat.mJSONObjectStr = sentenceRecord.record_result;
                                        break;
                                    }
                                }
                            }
                            phaseCompat.sentences2.add(compat);
                        }
                    }
                    adapterList.add(phaseCompat);
                }
            } else {
                ToastUtil.showShortTip("还没有请求单元数据！");
                return;
            }

            List<PhaseCompat> finalList = adapterList;
            // The adapter is replaced on the main thread, since RecyclerView adapters must be
            // changed there.
            SettingsApp.getInstance().getMainHandler().post(() -> {
                mAdapter.setData(finalList);
                // Recite scores may have been fetched before this list existed, so they are
                // applied again to the new items.
                updateReciteScore();
            });
        });
    }

    @Override
    public FragmentUnitSpeakPhaseSelectBinding bindingInflater(LayoutInflater inflater,
                                                               ViewGroup container) {
        return FragmentUnitSpeakPhaseSelectBinding.inflate(inflater);
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle bundle) {
        // 初始化适配器
        mAdapter = new UnitPhaseAdapter(requireContext(), new ArrayList<>());
        binding.tvPhaseList.setAdapter(mAdapter);
        // Vertical list; the decoration below adds a gap after each item.
        binding.tvPhaseList.setLayoutManager(new LinearLayoutManager(requireContext(),
                RecyclerView.VERTICAL, false));
        binding.tvPhaseList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A 15dp gap below every item, including the last one.
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 15.0F);
            }
        });

        // 返回
        binding.tvBack.setOnClickListener(view -> {
            // Going back is done by posting an event tagged with the activity's TAG, not by
            // calling the activity.
            EventMessage eventMessage = new EventMessage(SentenceSpeakActivity.TAG);
            eventMessage.code = SentenceSpeakActivity.BACK_VIEW;  // 跳转上一个界面
            EventBus.getDefault().post(eventMessage);
        });

        // 当前课本
        binding.btnSelectUnit.setOnClickListener(view -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            Intent intent = new Intent(requireContext(), SpeakPracticeActivity.class);
            intent.putExtra("task", 10004);
            startActivity(intent);
        });

        // 当前单元
        binding.btnExchange.setOnClickListener(view -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            Intent intent = new Intent(requireContext(), SpeakPracticeActivity.class);
            intent.putExtra("task", 10004);
            startActivity(intent);
        });

        // 播放/停止早晚听
        binding.btnRepeatListen.setOnClickListener(view -> {
            // Uses a longer 1500 ms throttle than the other buttons, since this one starts or
            // stops playback.
            if (BaseApplication.getInstance().isFastClick(TAG, 1500L)) {
                return;
            }

            // The network check applies to stopping as well as starting.
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip(getString(R.string.no_net_fail));
                return;
            }
            // When idle it opens the settings dialog with the adapter's current list, and the view
            // switch happens later in the start listener. When playing it stops the controller and
            // resets the views right away.
            if (!RepeatListenController.getInstance().isPlaying()) {
                RepeatListenSettingsDialog dialog =
                        new RepeatListenSettingsDialog(1, mAdapter.getData());
                dialog.show(requireActivity().getSupportFragmentManager(), "RepeatListenSettingsDialog");
            } else {
                binding.pauseBtn.cancelAnimation();
                binding.playBtn.setVisibility(View.VISIBLE);
                binding.pauseBtn.setVisibility(View.GONE);

                RepeatListenController.getInstance().stop();
            }
        });
        // The controller is a singleton, so each init replaces its listeners with ones bound to
        // this fragment. Callbacks may arrive off the main thread, so the UI work is posted, and
        // binding is checked both before and inside the post because the view can be destroyed in
        // between.
        RepeatListenController.getInstance().setStartListener(value -> {
            if (binding == null) {
                return;
            }

            BaseApplication.getInstance().getMainHandler().post(() -> {
                if (binding == null) {
                    return;
                }
                binding.pauseBtn.playAnimation();
                binding.playBtn.setVisibility(View.GONE);
                binding.pauseBtn.setVisibility(View.VISIBLE);
            });
        });
        RepeatListenController.getInstance().setCompleteListener(value -> {
            if (binding == null) {
                return;
            }

            BaseApplication.getInstance().getMainHandler().post(() -> {
                if (binding == null) {
                    return;
                }
                binding.pauseBtn.cancelAnimation();
                binding.playBtn.setVisibility(View.VISIBLE);
                binding.pauseBtn.setVisibility(View.GONE);
            });
        });

        // The error tip is shown even when the view is already gone; only the view reset depends
        // on binding.
        RepeatListenController.getInstance().setErrorListener(message -> {
            ToastUtil.showShortTip("早晚听错误：" + message);
            if (binding == null) {
                return;
            }
            BaseApplication.getInstance().getMainHandler().post(() -> {
                if (binding == null) {
                    return;
                }
                binding.pauseBtn.cancelAnimation();
                binding.playBtn.setVisibility(View.VISIBLE);
                binding.pauseBtn.setVisibility(View.GONE);
            });
        });

        // 仅 dralatro 渠道显示切换按钮
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            binding.btnExchange.setVisibility(View.VISIBLE);
        } else {
            binding.btnExchange.setVisibility(View.GONE);
        }

        // The recite request runs once per init, not on every start; later updates come through
        // the event bus handler.
        getReciteScore();
    }

    /**
     * Mirrors the controller's state: playing shows the animated pause view, idle shows the play
     * view.
     */
    private void updateRepeatListenView() {
        if (RepeatListenController.getInstance().isPlaying()) {
            binding.pauseBtn.playAnimation();
            binding.playBtn.setVisibility(View.GONE);
            binding.pauseBtn.setVisibility(View.VISIBLE);
        } else {
            binding.playBtn.setVisibility(View.VISIBLE);
            binding.pauseBtn.setVisibility(View.GONE);
            binding.pauseBtn.cancelAnimation();
        }
    }


    /**
     * Latest recite records from the server, written on an io thread and read by
     * updateReciteScore. Null until a successful, non-empty response arrives.
     */
    private ArrayList<SimpleReciteRecord> reciteRecordList;

    /**
     * Joins the local phase ids of the selected unit into a comma-separated list, e.g. ids 11, 12
     * and 13 give "11,12,13", and requests the last recite records for the book. Both subscribing
     * and observing happen on io threads, so every callback runs off the main thread.
     */
    private void getReciteScore() {
        // The book id string must parse as a long, or this throws NumberFormatException.
        long bookId = Long.parseLong(vm.selectBook.getValue().getId());

        List<LocalUnitPhase> phaseList = SpeakRecordHelper.queryUnitPhases(String.valueOf(vm.selectUnit.getValue().getId()));

        StringBuilder phases = new StringBuilder();
        for (LocalUnitPhase phase : phaseList) {
            phases.append(phase.getId()).append(",");
        }
        // 去掉末尾的逗号
        if (phases.length() > 0) {
            // Drops the trailing comma; with no phases the request is sent with an empty string.
            phases.delete(phases.length() - 1, phases.length());
        }
        MyRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestRecordApi.class)
                .getLastRecordList(bookId, phases.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ArrayList<SimpleReciteRecord>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the newly stored list is applied. After an error
                        // it is not called and the earlier list, if any, stays.
                        updateReciteScore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "updateReciteScore onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<ArrayList<SimpleReciteRecord>> backData) {
                        // A non-zero errno is only logged, and any earlier reciteRecordList is
                        // kept.
                        if (backData.getErrno() != 0) {
                            Logger.i("onNext: " + backData.getErrmsg());
                            return;
                        }
                        // An empty or missing data list also keeps the earlier records.
                        if (backData.getData() == null || backData.getData().size() == 0) return;
                        reciteRecordList = backData.getData();

                    }
                });
    }


    /**
     * Compares each adapter phase id with each record's unit id. Every match overwrites
     * reciteScore, so the last matching record wins, and one change notification is posted to the
     * main thread per match. Called on the main thread from loadData and on an io thread from
     * onCompleted.
     */
    private void updateReciteScore() {
        List<PhaseCompat> list = mAdapter.getData();
        if (list == null || list.size() == 0 || reciteRecordList == null || reciteRecordList.size() == 0)
            return;
        for (int i = 0; i < list.size(); i++) {
            PhaseCompat data = list.get(i);
            for (SimpleReciteRecord record : reciteRecordList) {
                if (data.getId().equals(record.getUnit_id())) {
                    data.reciteScore = record.getScore();
                    int itemPosition = i;
                    BaseApplication.getInstance().getMainHandler().post(() -> mAdapter.notifyItemChanged(itemPosition));
                }
            }
        }
    }

    /**
     * Runs on an event bus background thread. The record's numeric unit id is turned into a string
     * to compare with phase ids, e.g. unit id 42 matches the phase with id "42". Matching items
     * are updated in place, and each refresh is posted to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateReciteScore(SentenceReciteRecord record) {
        if (record == null || mAdapter == null) return;
        List<PhaseCompat> phases = mAdapter.getData();
        if (phases == null || phases.size() == 0) return;
        for (int i = 0; i < phases.size(); i++) {
            if (phases.get(i).getId().equals(String.valueOf(record.getUnit_id()))) {
                phases.get(i).reciteScore = record.getScore();
                int position = i;
                BaseApplication.getInstance().getMainHandler().post(() -> mAdapter.notifyItemChanged(position));
            }
        }
    }
}
