/*
 * Shows the practice modules for the selected unit of the selected book as a list, each item
 * summarizing the learner's progress from locally stored records. onStart shows a loading dialog,
 * observes the shared view model's book, unit and word-recite detail, registers a local broadcast
 * receiver and asks the view model to load unit data. When the broadcast reports success,
 * initMenuItems builds every item from SpeakRecordHelper queries and hands them to the adapter.
 * The recite-word item is first built with no detail and is replaced when vm.wordReciteDetail
 * changes. Taps never navigate directly: they post EventMessages addressed by
 * SpeakPracticeActivity.TAG, and a VipUpdateEvent rebuilds the whole menu.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.backdata.PointReadingBookChangeData;
import com.dralatro.general.room.bookspeak.LocalUnitInfo;
import com.dralatro.general.room.bookspeak.LocalUnitPhase;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.LocalUnitVideoInfo;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord2;
import com.dralatro.general.room.bookspeak.UnitWordListenWriteRecord;
import com.dralatro.general.room.bookspeak.UnitWordPracticeRecord;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitMenuSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.UnitMenuAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.UnitMenuItem;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitOption;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordListen;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordPractice;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognized;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.UnitSpeakPracticeMoreWindow;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnitMenuSelectFragment extends BaseFragment<FragmentUnitMenuSelectBinding> {

    /**
     * Also serves as the key for the fast-click guard on the book-select button.
     */
    public static final String TAG = UnitMenuSelectFragment.class.getName();

    /**
     * Created in init and null before it, so menu building is skipped until the view exists.
     */
    private UnitMenuAdapter mAdapter;
    /**
     * Taken from the app-wide SettingsApp, so book, unit and recite-detail state is shared with
     * the other screens that use the same view model.
     */
    private SpeakPracticeViewModel vm;
    /**
     * Created lazily in onStart and released in onStop; the receiver only cancels it and leaves
     * the reference for onStop to clear.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Arguments are an empty Bundle; the fragment reads everything it needs from the shared view
     * model.
     */
    public static UnitMenuSelectFragment newInstance() {
        UnitMenuSelectFragment fragment = new UnitMenuSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * SettingsApp must already hold mSpeakPracticeVM when the fragment is constructed, because
     * every later step dereferences vm without a null check.
     */
    public UnitMenuSelectFragment() {
        vm = SettingsApp.getInstance().mSpeakPracticeVM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(requireActivity());
        }
        // Shown on every start and dismissed either by the load-finish broadcast or by onStop.
        mLoadingDialog.show();
        // Builds the title: type 6 books show the plain name, other books are prefixed with a
        // non-empty edition name, e.g. edition "A" and name "B" give "AB".
        vm.selectBook.observe(this, book -> {
            String bookName = book.name;
            if (book.getType() == 6) {
                bookName = book.name;
            } else if (book.edition != null && TextUtil.isNotEmpty(book.edition.getName())) {
                bookName = book.edition.getName() + bookName;
            }
            binding.tvBookName.setText(bookName);
        });
        vm.selectUnit.observe(this, unit -> {
            binding.tvUnitName.setText(unit.name);
        });
        // Swaps in a recite-word item recomputed from the new detail.
        vm.wordReciteDetail.observe(this, detail -> {
            if (mAdapter != null) {
                mAdapter.updateData(getUnitReciteWordMenuItem(detail));
            }
        });
        // Registered before the load starts so the finish broadcast the load produces can reach
        // mReceiver.
        SettingsApp.getInstance().registerLocalBroadcast(
                mReceiver, new IntentFilter("action_unit_data_load_finish"));
        // The result is reported through the "action_unit_data_load_finish" broadcast, not a
        // return value.
        vm.loadSelectUnitData();
    }

    @Override
    public void onStop() {
        // Undoes onStart in reverse: onStart adds observers and registers the receiver again on
        // each start, so these must be removed on each stop.
        SettingsApp.getInstance().unregisterLocalBroadcast(mReceiver);
        vm.removeObservers(this);
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        super.onStop();

    }

    /**
     * Guarded because the broadcast can arrive before init has created the adapter or after the
     * view is gone; each call rebuilds the full item list from scratch.
     */
    private void setupMenuAndHandleEvent() {
        if (binding == null || mAdapter == null) {
            return;
        }
        List<UnitMenuItem> items = initMenuItems();
        mAdapter.setData(items);
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // The list starts empty and is filled only when the load-finish broadcast reports success.
        mAdapter = new UnitMenuAdapter(requireActivity(), new ArrayList<>());
        binding.rvMenu.setAdapter(mAdapter);
        binding.rvMenu.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL, false));
        // Adds 4.5dp above and below each row, so adjacent rows are 9dp apart.
        binding.rvMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtil.dpToPx(requireContext(), 4.5f);
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 4.5f);
            }
        });
        // Each listener posts an EventMessage addressed by SpeakPracticeActivity.TAG whose code
        // names the view to open.
        binding.tvBack.setOnClickListener(v -> {
                    EventMessage message = new EventMessage(SpeakPracticeActivity.TAG);
                    message.code = SpeakPracticeActivity.BACK_VIEW;
                    EventBus.getDefault().post(message);
                }
        );
        binding.tvUnitName.setOnClickListener(v -> {
            EventMessage message = new EventMessage(SpeakPracticeActivity.TAG);
            message.code = SpeakPracticeActivity.INTO_UNIT_SELECT_VIEW;
            EventBus.getDefault().post(message);
        });
        // Two options are listed, so index 0 opens unit selection, 1 opens book selection, and any
        // other index falls through to the word-settings code.
        binding.imgMore.setOnClickListener(v -> {
            List<UnitOption> options = new ArrayList<>();
            options.add(new UnitOption(R.mipmap.icon_exchange_black, "切换单元"));
            options.add(new UnitOption(R.mipmap.book_select, "切换书本"));
            UnitSpeakPracticeMoreWindow window = new UnitSpeakPracticeMoreWindow(requireContext(), options);
            window.setOnSelectListener(value -> {
                EventMessage message = new EventMessage(SpeakPracticeActivity.TAG);
                if (value == 0) {
                    message.code = SpeakPracticeActivity.INTO_UNIT_SELECT_VIEW;
                } else if (value == 1) {
                    message.code = SpeakPracticeActivity.INTO_BOOK_SELECT_VIEW;
                } else {
                    message.code = SpeakPracticeActivity.INTO_UNIT_WORD_SETTINGS_VIEW;
                }
                EventBus.getDefault().post(message);
                window.dismiss();
            });
            window.setWidth(DensityUtil.dpToPx(requireContext(), 149));
            // Height grows 59dp per option, 118dp for the two here; the window is shifted 130dp
            // left and 8dp down from the icon.
            window.setHeight(DensityUtil.dpToPx(requireContext(), 59 * options.size()));
            window.showAsDropDown(binding.imgMore, -DensityUtil.dpToPx(requireContext(), 130), DensityUtil.dpToPx(requireContext(), 8));
        });
        binding.btnBookSelect.setOnClickListener(v -> {
            // Drops repeated taps that arrive in quick succession.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            EventMessage message = new EventMessage(SpeakPracticeActivity.TAG);
            message.code = SpeakPracticeActivity.INTO_BOOK_SELECT_VIEW;
            EventBus.getDefault().post(message);
        });
    }

    /**
     * China story books get only the sentence item. Other books get sentence, an optional
     * point-read item, raw word, listen-write, word practice, recite word and video, in that
     * order.
     */
    private List<UnitMenuItem> initMenuItems() {
        List<UnitMenuItem> items = new ArrayList<>();
        if (SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook()) {
            items.add(getUnitSentenceMenuItem());
        } else {
            // Requests the recite detail; the recite item below is built with null detail (the
            // not-started state) until the wordReciteDetail observer replaces it.
            vm.getWordReciteRecordDetail();
            PointReadingBookChangeData.SimpleBookData pointReadingBook =
                    SettingsApp.getInstance().mSpeakPracticeVM.getSelectBookPointReadingBook();
            items.add(getUnitSentenceMenuItem());
            if (pointReadingBook != null) {
                // exists 0 means the point-read item alone, discarding the sentence item already
                // added; exists 1 inserts it after the sentence item; any other value or a null
                // book adds no point-read item.
                if (pointReadingBook.getExists() == 0) {
                    items.clear();
                    items.add(getUnitPointReadMenuItem());
                    return items;
                } else if (pointReadingBook.getExists() == 1) {
                    items.add(getUnitPointReadMenuItem());
                }
            }
            items.add(getUnitRawWordMenuItem());
            items.add(getUnitWordListenWriteMenuItem());
            items.add(getUnitWordPracticeMenuItem());
            items.add(getUnitReciteWordMenuItem(null));
            items.add(getUnitVideoMenuItem());
        }
        return items;
    }

    /**
     * Gathers the unit's sentences from its phases, matches the user's speaking records to them by
     * id and averages the scored ones onto a 0–10 scale.
     */
    private UnitMenuItem getUnitSentenceMenuItem() {
        UnitMenuItem item = new UnitMenuItem(UnitMenuItem.MODULE_SENTENCE);

        List<LocalUnitSentence> sentences = new ArrayList<>();
        List<LocalUnitSentence2> sentences2 = new ArrayList<>();

        // vm.selectUnit must hold a value here, as in every item builder below.
        List<LocalUnitPhase> phases = SpeakRecordHelper.queryUnitPhases(String.valueOf(vm.selectUnit.getValue().getId()));
        for (LocalUnitPhase phase : phases) {
            // Phases of type 2 hold sentences2, which have their own record table; every other
            // phase contributes plain sentences.
            if (phase.type == 2) {
                sentences2.addAll(phase.sentences2);
            } else {
                sentences.addAll(phase.sentences);
            }
        }

        // Adds to whatever finishTotal the UnitMenuItem constructor set.
        item.finishTotal += sentences.size() + sentences2.size();

        List<UnitSentenceSpeakRecord> records1 =
                SpeakRecordHelper.queryUnitSentenceRecord(
                        UserInfoHelper.getInstance().getUserId(),
                        String.valueOf(vm.selectUnit.getValue().getId())
                );
        List<UnitSentenceSpeakRecord2> records2 =
                SpeakRecordHelper.queryUnitSentence2Record(
                        UserInfoHelper.getInstance().getUserId(),
                        String.valueOf(vm.selectUnit.getValue().getId())
                );

        if (sentences.isEmpty() && sentences2.isEmpty()) {
            item.showTimes = true;
            item.finishTimesMsg = "本单元无句子";
            item.showAppraise = false;
            item.showProgress = false;
            item.finishTimes = 0;
        } else {
            boolean hasRecord = false;
            int avScoreTotal = 0;
            int avCount = 0;
            // Each scored record whose sentence_id matches a unit sentence counts once per match.
            // finishCount therefore counts records, not distinct sentences, and several records
            // for one sentence each add to the average.
            if (!sentences.isEmpty() && records1 != null && !records1.isEmpty()) {
                for (UnitSentenceSpeakRecord s : records1) {
                    for (LocalUnitSentence s2 : sentences) {
                        if (s2.id.equals(s.sentence_id)) {
                            if (s.hasScore()) {
                                hasRecord = true;
                                avCount++;
                                avScoreTotal += s.score;
                            }
                        }
                    }

                }
            }
            if (!sentences2.isEmpty() && records2 != null && !records2.isEmpty()) {
                for (UnitSentenceSpeakRecord2 s : records2) {
                    for (LocalUnitSentence2 s2 : sentences2) {
                        if (s2.id.equals(s.sentence_id)) {
                            if (s.hasScore()) {
                                hasRecord = true;
                                avCount++;
                                avScoreTotal += s.score;
                            }
                        }
                    }

                }
            }
            if (hasRecord) {
                item.showTimes = false;
                item.finishTimesMsg = "";
                item.showAppraise = true;
                item.showProgress = true;
                item.finishCount = avCount;
                // avCount is at least 1 whenever hasRecord is true. Integer division maps the mean
                // to 0–10, e.g. scores 85 and 92 give 177 / 20 = 8.
                item.appraise = avScoreTotal / (avCount * 10);
            } else {
                item.showTimes = true;
                item.finishTimesMsg = "还没开始学习";
                item.showAppraise = false;
                item.showProgress = false;
                item.finishTimes = 0;
            }
        }
        // China story books check permission for module id 29, all other books for module id 2.
        if (SettingsApp.getInstance().mSpeakPracticeVM.isChinaStoryBook()) {
            item.modulePermission = modulePermission(29);
        } else {
            item.modulePermission = modulePermission(2);
        }
        item.imgId = R.mipmap.icon_recite_book;
        item.name = getString(R.string.speak_book);

        return item;
    }

    /**
     * Uses the cached unit words when the cache is at least as new as the book's updateTime,
     * otherwise the unit's own word list, and averages every scored word record.
     */
    private UnitMenuItem getUnitRawWordMenuItem() {
        UnitMenuItem item = new UnitMenuItem(UnitMenuItem.MODULE_WORD_SPEAK);

        String unitId = String.valueOf(vm.selectUnit.getValue().getId());
        List<LocalUnitInfo> infos = SpeakRecordHelper.queryUnitInfo(unitId);
        List<String> words = vm.selectUnit.getValue().words;
        if (infos != null && !infos.isEmpty()) {
            // vm.selectBook must hold a value; equal timestamps favour the cached words.
            if (infos.get(0).update_time >= vm.selectBook.getValue().updateTime) {
                words = infos.get(0).words;
            }
        }
        item.data = words;
        List<UnitWordSpeakRecord> records = SpeakRecordHelper.queryAllUnitWordRecord(
                UserInfoHelper.getInstance().getUserId(), unitId);

        if (words != null && words.size() > 0) {
            item.finishTotal = words.size();
            boolean hasRecord = false;
            int avScoreTotal = 0;
            int avCount = 0;
            // Records are not matched against the word list, so any scored record for the unit
            // counts, even for a word no longer listed.
            if (records != null && records.size() > 0) {
                for (UnitWordSpeakRecord s : records) {
                    if (s.hasScore()) {
                        avCount++;
                        avScoreTotal += s.score;
                        hasRecord = true;
                    }
                }
            }

            if (hasRecord) {
                item.showTimes = false;
                item.finishTimesMsg = "";
                item.showAppraise = true;
                item.showProgress = true;
                item.finishCount = avCount;
                // Same 0–10 mapping as the sentence item, e.g. scores 70, 80, 90 give 240 / 30 =
                // 8.
                item.appraise = avScoreTotal / (avCount * 10);
            } else {
                item.showTimes = true;
                item.finishTimesMsg = "还没开始学习";
                item.showAppraise = false;
                item.showProgress = false;
                item.finishTimes = 0;
            }
        } else {
            item.showTimes = true;
            item.finishTimesMsg = "本单元无单词";
            item.showAppraise = false;
            item.showProgress = false;
            item.finishTimes = 0;
        }

        item.modulePermission = modulePermission(10);
        item.imgId = R.drawable.tag_word;
        item.name = getString(R.string.speak_word);

        return item;
    }

    /**
     * Unlike the raw-word item, this reads the unit's word list directly and ignores the cached
     * unit info.
     */
    private UnitMenuItem getUnitWordListenWriteMenuItem() {
        UnitMenuItem item = new UnitMenuItem(UnitMenuItem.MODULE_WORD_LISTEN);
        String unitId = String.valueOf(vm.selectUnit.getValue().getId());
        item.data = vm.selectUnit.getValue().words;
        List<UnitWordListenWriteRecord> records = SpeakRecordHelper.queryUnitWordListenWriteRecord(
                UserInfoHelper.getInstance().getUserId(), unitId);

        if (vm.selectUnit.getValue().words == null ||
                vm.selectUnit.getValue().words.isEmpty()) {
            // showProgress and showTimes are not set here; the assignments after the if block
            // cover every branch.
            item.finishTimesMsg = "本单元无单词";
            item.showAppraise = false;
            item.finishTimes = 0;
        } else {
            if (records == null || records.size() < 1) {
                item.showAppraise = false;
                item.finishTimes = 0;
                item.appraise = 0;
                item.finishTimesMsg = "还没开始学习";
            } else {
                item.showAppraise = true;
                // Each stored record is one practice session, so the count shown is the number of
                // records.
                item.finishTimes = records.size();
                item.finishTimesMsg = String.format("已练习%d次", item.finishTimes);
                int right = 0;
                int total = 0;
                for (UnitWordListenWriteRecord record : records) {
                    total += record.total;
                    right += record.right;
                }
                // Accuracy across all sessions on a 0–10 scale, e.g. 7/10 and 8/10 give 10 * 15 /
                // 20 = 7.
                item.appraise = 10 * right / total;
            }
        }

        item.showProgress = false;
        item.showTimes = true;
        item.modulePermission = modulePermission(11);
        item.imgId = R.mipmap.icon_unit_word_listen_write;
        item.name = getString(R.string.unit_word_listen_write);

        return item;
    }

    /**
     * Like listen-write, but only records flagged isFinish count toward the times shown and the
     * accuracy.
     */
    private UnitMenuItem getUnitWordPracticeMenuItem() {
        UnitMenuItem item = new UnitMenuItem(UnitMenuItem.MODULE_WORD_PRACTICE);
        String unitId = String.valueOf(vm.selectUnit.getValue().getId());
        item.data = vm.selectUnit.getValue().words;
        List<UnitWordPracticeRecord> records = SpeakRecordHelper.queryUnitWordPracticeRecord(
                UserInfoHelper.getInstance().getUserId(), unitId);

        if (vm.selectUnit.getValue().words == null ||
                vm.selectUnit.getValue().words.isEmpty()) {
            item.finishTimesMsg = "本单元无单词";
            item.showAppraise = false;
            item.finishTimes = 0;
        } else {
            if (records == null || records.size() < 1) {
                item.showAppraise = false;
                item.finishTimes = 0;
                item.appraise = 0;
                item.finishTimesMsg = "还没开始学习";
            } else {
                item.showAppraise = true;
                int right = 0;
                int total = 0;
                int finished = 0;//已完成的学习
                for (UnitWordPracticeRecord record : records) {
                    if (record.isFinish) {
                        finished++;
                        total += record.total;
                        right += record.right;
                    }
                }

                // Records exist but none is finished, so a separate message is shown and no
                // appraise is given.
                if (finished == 0) {
                    item.showAppraise = false;
                    item.finishTimes = 0;
                    item.appraise = 0;
                    item.finishTimesMsg = "还未完成学习";
                } else {
                    // Same accuracy formula as listen-write, computed over finished records only.
                    item.appraise = 10 * right / total;
                    item.finishTimes = finished;
                    item.finishTimesMsg = String.format("已练习%d次", item.finishTimes);
                }
            }
        }

        item.showProgress = false;
        item.showTimes = true;
        item.modulePermission = modulePermission(12);
        item.imgId = R.mipmap.icon_unit_word_practice;
        item.name = getString(R.string.unit_word_practice);

        return item;
    }

    /**
     * No progress or appraise is shown; the message appears only when the permission result is 2,
     * which the comment on modulePermission calls membership required.
     */
    private UnitMenuItem getUnitVideoMenuItem() {
        UnitMenuItem item = new UnitMenuItem(UnitMenuItem.MODULE_VIDEO);

        item.showProgress = false;
        item.showTimes = true;
        item.showAppraise = false;
        item.modulePermission = modulePermission(13);
        item.imgId = R.mipmap.icon_unit_video;
        item.name = getString(R.string.watch_video);

        List<LocalUnitVideoInfo> videoInfos = SpeakRecordHelper.queryUnitVideoInfos(String.valueOf(vm.selectUnit.getValue().getId()));
        if (videoInfos != null && !videoInfos.isEmpty()) {
            // Left at the constructor's default when the unit has no stored videos.
            item.data = videoInfos;
        }
        if (item.modulePermission == 2) {
            item.finishTimesMsg = "开通后尊享权限";
        } else {
            item.finishTimesMsg = "";
        }

        return item;
    }

    /**
     * Turns a word-recite detail into progress for the recite item. Study type 2 counts recognized
     * words and scales the server score. Other types follow each word through recognize, practice
     * and listen stages and average the per-word scores.
     */
    private UnitMenuItem getUnitReciteWordMenuItem(WordReciteDetail wordReciteDetail) {
        UnitMenuItem item = new UnitMenuItem(UnitMenuItem.MODULE_WORD_RECITE);
        if (vm.selectUnit.getValue() == null
                || vm.selectUnit.getValue().words == null
                || vm.selectUnit.getValue().words.isEmpty()) {
            item.finishTimesMsg = "本单元无单词";
            item.showTimes = true;
            item.showAppraise = false;
            item.finishTimes = 0;
        } else if (wordReciteDetail == null
                || vm.selectUnit.getValue() == null
                || vm.selectUnit.getValue().words == null) {
            item.showProgress = false;
            item.showAppraise = false;
            item.finishTimes = 0;
            item.appraise = 0;
            item.showTimes = true;
            item.finishTimesMsg = "还没开始学习";
        } else {
            item.showProgress = true;
            item.showAppraise = true;
            item.showTimes = false;
            item.finishCount = 0;
            // Must run before the recite, practice and listen lists below are read.
            wordReciteDetail.initData();
            // Returns early, so permission, icon and name are set here as well as at the end of
            // the method.
            if (wordReciteDetail.getWord_recite_list().isEmpty()) {
                item.showProgress = false;
                item.showAppraise = false;
                item.finishTimes = 0;
                item.appraise = 0;
                item.showTimes = true;
                item.finishTimesMsg = "还没开始学习";
                item.modulePermission = modulePermission(34);
                item.imgId = R.drawable.tag_recite_word;
                item.name = "背单词";
                return item;
            }

            // Same word-source rule as the raw-word item: the cache is used unless it is older
            // than the book's updateTime.
            List<LocalUnitInfo> infos = SpeakRecordHelper.queryUnitInfo(String.valueOf(vm.selectUnit.getValue().getId()));
            List<String> words;
            if (infos == null || infos.isEmpty()) {
                words = vm.selectUnit.getValue().words;
            } else if (infos.get(0).update_time < vm.selectBook.getValue().updateTime) {
                words = vm.selectUnit.getValue().words;
            } else {
                words = infos.get(0).words;
            }
            item.finishTotal = words.size();
            item.appraise = 0;

            if (wordReciteDetail.getStudy_type() == 2) {
                for (WordRecognized recognized :
                        wordReciteDetail.getWord_recite_list()) {
                    for (WordRecognized.WordRecite recite : recognized.getWords()) {
                        if (recite.getRecognized() != 0) {
                            item.finishCount += 1;
                        }
                    }
                }
                // Integer division, so a score of 850 shows as 8.
                item.appraise = wordReciteDetail.getScore() / 100;
            } else {
                // word -> (x: last finished stage, y: accumulated score)
                Map<String, Point> map = new HashMap<>();
                for (WordRecognized recognized :
                        wordReciteDetail.getWord_recite_list()) {
                    for (WordRecognized.WordRecite recite : recognized.getWords()) {
                        if (recite.getRecognized() != 0) {
                            // Each recognized word enters at stage 1 with score 0; a word
                            // recognized twice simply overwrites its entry.
                            map.put(recite.getWord(), new Point(1, 0));
                        }
                    }
                }
                // An empty practice list clears the map, so no word can finish without practice
                // data. A correct value of 1 sets stage 2 with 100 points, any other non-zero
                // value stage 2 with 0, and 0 drops the word.
                if (wordReciteDetail.getWord_practice_list().isEmpty()) {
                    map.clear();
                } else {
                    for (WordPractice practice :
                            wordReciteDetail.getWord_practice_list()) {
                        for (WordPractice.WordPracticeDetail p :
                                practice.getWords()) {
                            if (p.getCorrect() != 0) {
                                // Only words already in the map are advanced; practice results for
                                // unrecognized words are ignored.
                                if (map.containsKey(p.getWord())) {
                                    if (p.getCorrect() == 1) {
                                        map.put(p.getWord(), new Point(2, 100));
                                    } else {
                                        map.put(p.getWord(), new Point(2, 0));
                                    }
                                }
                            } else {
                                map.remove(p.getWord());
                            }
                        }
                    }
                }
                // An empty listen list likewise clears everything. Only presence in the map is
                // checked, not stage 2, so a recognized word absent from practice can still reach
                // stage 3 with its stage 1 score of 0.
                if (wordReciteDetail.getWord_listen_list().isEmpty()) {
                    map.clear();
                } else {
                    for (WordListen listen :
                            wordReciteDetail.getWord_listen_list()) {
                        for (WordListen.WordListenDetail l :
                                listen.getWords()) {
                            if (l.getCorrect() != 0) {
                                if (map.containsKey(l.getWord())) {
                                    Point point = map.get(l.getWord());
                                    int score = 0;
                                    if (point != null) {
                                        score = point.y;
                                    }
                                    if (l.getCorrect() == 1) {
                                        // Adds 100 to the practice score, so a word correct in
                                        // both steps carries 200.
                                        map.put(l.getWord(), new Point(3, score + 100));
                                    } else {
                                        map.put(l.getWord(), new Point(3, score));
                                    }
                                }
                            } else {
                                map.remove(l.getWord());
                            }
                        }
                    }
                }
                // AtomicInteger lets the forEach lambda update counters that must stay effectively
                // final.
                AtomicInteger score = new AtomicInteger();
                AtomicInteger finish = new AtomicInteger();
                map.forEach((key, value) -> {
                    if (value != null) {
                        if (value.x == 3) {
                            finish.addAndGet(1);
                        }
                        // Scores of every word left in the map are summed, including words stuck
                        // at stage 2, while only stage 3 words count as finished.
                        score.addAndGet(value.y);
                    }
                });
                item.finishCount = finish.get();
                if (item.finishCount != 0) {
                    // Maps a 200-point maximum per word to 0–10, e.g. two finished words with 200
                    // and 100 give 300 / 2 / 2 / 10 = 7.
                    item.appraise = score.get() / 2 / item.finishCount / 10;
                }
            }
        }

        item.modulePermission = modulePermission(34);
        item.imgId = R.drawable.tag_recite_word;
        item.name = "背单词";

        return item;
    }

    /**
     * A fixed entry with no records or progress; permission is checked with module id -1.
     */
    private UnitMenuItem getUnitPointReadMenuItem() {
        UnitMenuItem item = new UnitMenuItem(UnitMenuItem.MODULE_POINT_READ);

        item.showProgress = false;
        item.showTimes = true;
        item.finishTimesMsg = "听课文 读课文";
        item.showAppraise = false;
        item.modulePermission = modulePermission(-1);
        item.imgId = R.drawable.tag_point_read;
        item.name = getString(R.string.point_read);

        return item;
    }

    // 0: usable, 1: module banned, 2: membership required
    private int modulePermission(int module) {
        // The ban check comes first, so a banned module reports 1 even if membership would also be
        // needed. Both checks need selectBook and selectUnit to hold values, and the membership
        // check uses the unit's leaf index within the book.
        if (ModuleStatusHelper.getInstance().isBan(module, false)) {
            return 1;
        } else if (!VipInfoHelper.getInstance().canUseModule(module, vm.selectBook.getValue().getLeafUnitIndex(vm.selectUnit.getValue().id))) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Runs on the main thread because it replaces the adapter's data, and uses the same guard and
     * full rebuild as the load-finish path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent event) {
        if (binding == null || mAdapter == null) {
            return;
        }
        List<UnitMenuItem> items = initMenuItems();
        mAdapter.setData(items);
    }

    @Override
    public void onDetach() {
        // Observers are also removed in onStop through the view model; these calls detach the unit
        // and recite-detail observers registered with this fragment as owner.
        vm.selectUnit.removeObservers(this);
        vm.wordReciteDetail.removeObservers(this);
        super.onDetach();
    }

    /**
     * Active only between onStart and onStop. Success builds the menu; failure shows the carried
     * message if any; the dialog is cancelled either way so it never outlives the load.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("success", false);
            String msg = intent.getStringExtra("msg");
            if (success) {
                setupMenuAndHandleEvent();
            } else if (TextUtil.isNotEmpty(msg)) {
                ToastUtil.showShortTip(msg);
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
        }
    };

    @Override
    public FragmentUnitMenuSelectBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the binding root is not attached to a container here.
        return FragmentUnitMenuSelectBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        // Answers true to BaseFragment's needEventBus query; handleVipUpdate is the only
        // @Subscribe method in this class.
        return true;
    }
}
