/*
 * Shows one unit's exercise list for textbook-sync practice, in a read-write or a listen-speak
 * variant chosen by the mode argument. init first reads the saved book and unit from shared
 * preferences and hands off to a book or unit picker when no unit is saved. Otherwise it builds
 * the list and header, then sends the request for that mode. handleData stores the response in the
 * data field, applies locally saved progress rows, and then requestLastProcess fetches server
 * progress, saves it locally and applies it; updateProcess re-reads the local rows for the same
 * data when a progress-upload event arrives. Tapping an item fetches the paper, loads its
 * resources and fills PaperCacheDataHelper, then opens either the practice screen or the result
 * screen through ExamActivity.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.syncpractice.SyncPracticeProgress;
import com.dralatro.general.room.syncpractice.SyncPracticeProgressHelper;
import com.dralatro.general.utils.AnimaUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentSyncPracticeModeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.BookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.Content;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.ExexData;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.LastExexList;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.ResourceDetail;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.SyncPracticeModeBackData;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.SyncPracticeAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http.RequestSyncPractice;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitOption;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.UnitSpeakPracticeMoreWindow;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SyncPracticeModeFragment extends BaseFragment<FragmentSyncPracticeModeBinding> implements View.OnClickListener {

    /**
     * Also used as the key for the fast-click guard in every click handler here.
     */
    public static final String TAG = "SyncPracticeModeFragment";

    /**
     * Argument key for the mode; init falls back to 5 when the key is absent.
     */
    public static final String MODE = "mode";

    /**
     * A value of 6 selects the read-write label and request, and any other value selects
     * listen-speak. A value of 5 also selects the tighter list spacing and screen code 17;
     * anything else gets code 18.
     */
    private int mode;
    private SyncPracticeAdapter syncPracticeAdapter;
    /**
     * Last successful response from handleData, kept so updateProcess can recompute paper ids
     * later; it stays null until the first good response.
     */
    private SyncPracticeModeBackData data;

    public static SyncPracticeModeFragment newInstance(int mode) {
        final SyncPracticeModeFragment fragment = new SyncPracticeModeFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public FragmentSyncPracticeModeBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSyncPracticeModeBinding.inflate(inflater, container, false);
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // If there are no arguments at all, mode keeps its field default of 0, which takes
            // every non-6 and non-5 branch.
            mode = getArguments().getInt(MODE, 5);
        }
        // The book detail is stored as JSON and is parsed here only to check the filter; it is
        // parsed again further down for the label.
        String unitName = AppSharedPreferencesHelper.getString("last_sync_unit_name");
        String bookDetailStr = AppSharedPreferencesHelper.getString("sync_select_book_detail");
        if (TextUtil.isNotEmpty(bookDetailStr)) {
            final Gson gson = new Gson();
            final BookDetail bookDetail = gson.fromJson(bookDetailStr, BookDetail.class);
            //判断该教材是否被过滤掉
            if (UserInfoServiceManager.isFilteredBook(bookDetail.getEdition().getId(), bookDetail.getEdition().getName())){
                // Removing both keys and nulling both locals sends the check below to the book
                // picker, so a filtered book is never shown again.
                AppSharedPreferencesHelper.removeKeys(new String[]{"last_sync_unit_name",
                        "sync_select_book_detail"});
                unitName = null;
                bookDetailStr = null;
            }
        }
        // With no unit, this fragment pops itself and puts a picker in its place: the book picker
        // if there is no book either, otherwise the unit picker. The return skips building the
        // list.
        if (TextUtil.isEmpty(unitName)) {
            getParentFragmentManager().popBackStack();
            if (TextUtil.isEmpty(bookDetailStr)) {
                switchFragment(R.id.test_content_fragment, SyncSelectBookFragment.newInstance(),
                        false, false);
            } else {
                switchFragment(R.id.test_content_fragment, SyncSelectUnitFragment.newInstance(),
                        false, false);
            }
            return;
        }
        //单元选择按钮的最大宽度
        binding.getRoot().post(() -> {
            // Runs after layout so the root width is real. binding can already be null if the view
            // was destroyed before the posted runnable ran.
            if (binding == null) {
                return;
            }
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.btnUnitSelect.getLayoutParams();
            final int offset = layoutParams.leftMargin + layoutParams.rightMargin;
            // For example, a root 1080 px wide with margins of 40 px on each side gives a maximum
            // width of 1000 px.
            binding.btnUnitSelect.setMaxWidth(binding.getRoot().getWidth() - offset);
        });

        syncPracticeAdapter = new SyncPracticeAdapter(requireActivity());
        syncPracticeAdapter.setModeType(mode);
        syncPracticeAdapter.setOnItemClickListener(new SyncPracticeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ExexData data) {
                // Debounced by TAG. Clicks are ignored while the fragment is hidden, invisible or
                // has saved its state, because a fragment transaction follows.
                if (SettingsApp.getInstance().isFastClick(TAG) || isHidden() || !isVisible() || isStateSaved()) {
                    return;
                }
                if (NetWorkUtil.isNetworkAvailable()) {
                    // Checks the exact path requestPaperDetailToPractice later dereferences: the
                    // first resource detail, its first content entry and that entry's paper id.
                    if (data != null && data.getResource_detail() != null && !data.getResource_detail().isEmpty() && data.getResource_detail().get(0) != null
                            && data.getResource_detail().get(0).getContent() != null && !data.getResource_detail().get(0).getContent().isEmpty()
                            && data.getResource_detail().get(0).getContent().get(0) != null) {
                        // The failure paths of the request below post LoadingDialog.DisMissDialog
                        // to close this dialog.
                        PaperResourceLoadHelper.showProgressDialog(requireActivity(), true);
                        requestPaperDetailToPractice(data);
                    } else {
                        ToastUtil.showShortTip("数据错误");
                    }
                } else {
                    ToastUtil.showShortTip("无网络，请检测网络连接后再试");
                }

            }

            // Same guards and data check as onItemClick, but this path opens the result screen
            // through requestPaperDetailToResult.
            @Override
            public void onPracticeClick(ExexData data) {
                if (SettingsApp.getInstance().isFastClick(TAG) || isHidden() || !isVisible() || isStateSaved()) {
                    return;
                }
                if (NetWorkUtil.isNetworkAvailable()) {
                    if (data != null && data.getResource_detail() != null && !data.getResource_detail().isEmpty() && data.getResource_detail().get(0) != null
                            && data.getResource_detail().get(0).getContent() != null && !data.getResource_detail().get(0).getContent().isEmpty()
                            && data.getResource_detail().get(0).getContent().get(0) != null) {
                        PaperResourceLoadHelper.showProgressDialog(requireActivity(), true);
                        requestPaperDetailToResult(data);
                    } else {
                        ToastUtil.showShortTip("数据错误");
                    }
                } else {
                    ToastUtil.showShortTip("无网络，请检测网络连接后再试");
                }
            }
        });
        binding.modeRecycler.setAdapter(syncPracticeAdapter);
        binding.modeRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.modeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The gap is 8 dp in mode 5 and 12 dp otherwise. The last item gets 10 dp more, so
                // in mode 5 it ends with 18 dp of bottom space.
                int divider = mode == 5 ? DensityUtil.dpToPx(requireContext(), 8) : DensityUtil.dpToPx(requireContext(), 12);
                if (syncPracticeAdapter.getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
                    divider += DensityUtil.dpToPx(requireContext(), 10);
                }
                outRect.bottom = divider;
            }
        });
        // The mode picks both the back-button label and which server endpoint fills the list.
        if (mode == 6) {
            binding.buttonBack.setText("读写同步");
            requestReadSyncModeDetail();
        } else {
            binding.buttonBack.setText("听说同步");
            requestListenSyncModeDetail();
        }
        binding.btnUnitSelect.setText("     " + unitName);

        final Gson gson = new Gson();
        final BookDetail detail = gson.fromJson(bookDetailStr, BookDetail.class);
        // The label joins the book name and the edition name with no separator.
        binding.btnBookSelect.setText(detail.getName() + detail.getEdition().getName());

        binding.buttonBack.setOnClickListener(this);
        binding.imgMore.setOnClickListener(this);
        binding.btnUnitSelect.setOnClickListener(this);
        binding.btnBookSelect.setOnClickListener(this);
    }

    /**
     * Runs on a background thread. It re-reads local progress rows for the stored response's paper
     * ids and returns early when there are no ids or no rows, so the adapter is not reset with an
     * empty list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateProcess(EventBusUtil.ProgressUploadResult result) {
        //更新本地练习进度
        if (data != null) {
            final ArrayList<Long> paperIds = getPaperIds(data);
            if (paperIds.isEmpty()) {
                return;
            }
            final List<SyncPracticeProgress> list = SyncPracticeProgressHelper.getInstance().
                    getAllByPaperIds(UserInfoHelper.getInstance().getUserId(), paperIds);
            if (list.isEmpty()) {
                return;
            }
            syncPracticeAdapter.setData(data.getExex_list(), list);
        }
    }

    @Override
    public void onClick(View v) {
        if (SettingsApp.getInstance().isFastClick(TAG) || isHidden() || !isVisible() || isStateSaved()) {
            return;
        }
        switch (v.getId()) {
            case R.id.button_back:
                // The press animation is started after the back navigation has been requested.
                requireActivity().onBackPressed();
                AnimaUtil.doPressAnimation(v);
                break;
            case R.id.btn_unit_select:
                AnimaUtil.doPressAnimation(v);
                // Pickers opened from this screen pass true as the third switchFragment argument,
                // while the redirects in init pass false.
                switchFragment(R.id.test_content_fragment, SyncSelectUnitFragment.newInstance(),
                        true, false);
                break;
            case R.id.img_more:
                AnimaUtil.doPressAnimation(v);
                final List<UnitOption> unitOptions = new ArrayList<>();
                unitOptions.add(new UnitOption(R.mipmap.icon_exchange_black, "切换单元"));
                unitOptions.add(new UnitOption(R.mipmap.book_select, "切换书本"));
                final UnitSpeakPracticeMoreWindow menuWindow = new UnitSpeakPracticeMoreWindow(requireContext(), unitOptions);
                // Index 0 matches the first option added (switch unit); any other index opens the
                // book picker. The window is dismissed after either choice.
                menuWindow.setOnSelectListener(integer -> {
                    if (integer == 0) {
                        switchFragment(R.id.test_content_fragment, SyncSelectUnitFragment.newInstance(),
                                true, false);
                    } else {
                        switchFragment(R.id.test_content_fragment, SyncSelectBookFragment.newInstance(),
                                true, false);
                    }
                    menuWindow.dismiss();
                });
                menuWindow.setWidth(DensityUtil.dpToPx(requireContext(), 149));
                // 59 dp per option, so the two options give 118 dp.
                menuWindow.setHeight(DensityUtil.dpToPx(requireContext(), 59 * unitOptions.size()));
                // The window is shifted 130 dp left and 8 dp down from the more icon.
                menuWindow.showAsDropDown(binding.imgMore, -DensityUtil.dpToPx(requireContext(), 130),
                        DensityUtil.dpToPx(requireContext(), 8));
                break;
            case R.id.btn_book_select:
                AnimaUtil.doPressAnimation(v);
                switchFragment(R.id.test_content_fragment, SyncSelectBookFragment.newInstance(),
                        true, false);
                break;
        }
    }

    /**
     * Does nothing while the fragment is being removed or is detached. Book id and unit id come
     * from shared preferences, not from the parsed book detail.
     */
    private void requestReadSyncModeDetail() {
        if (this.isRemoving() || this.isDetached()) {
            return;
        }
        final long bookId = AppSharedPreferencesHelper.getLong("sync_select_book_id");
        final long lastUnitId = AppSharedPreferencesHelper.getLong("last_sync_unit_id");
        // bindToLifecycle ends the subscription with the fragment's lifecycle. Both subscribing
        // and observing happen on io threads, so the callbacks run off the main thread.
        MyRetrofit.getInstance()
                .createRequest(RequestSyncPractice.class)
                .getSyncReadWriteMode(bookId, lastUnitId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<SyncPracticeModeBackData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BackData<SyncPracticeModeBackData> readWriteSyncModeBackData) {
                        handleData(readWriteSyncModeBackData);
                    }
                });
    }

    /**
     * Same as requestReadSyncModeDetail except for the listen-speak endpoint.
     */
    private void requestListenSyncModeDetail() {
        if (this.isRemoving() || this.isDetached()) {
            return;
        }
        final long bookId = AppSharedPreferencesHelper.getLong("sync_select_book_id");
        final long lastUnitId = AppSharedPreferencesHelper.getLong("last_sync_unit_id");
        MyRetrofit.getInstance()
                .createRequest(RequestSyncPractice.class)
                .getSyncListenSpeakMode(bookId, lastUnitId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<SyncPracticeModeBackData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BackData<SyncPracticeModeBackData> readWriteSyncModeBackData) {
                        handleData(readWriteSyncModeBackData);
                    }
                });
    }

    /**
     * errno 0 means success, and a non-null exercise list is required. data is assigned before the
     * progress work so updateProcess can use it. Local rows are applied first, then
     * requestLastProcess refreshes them from the server.
     */
    private void handleData(BackData<SyncPracticeModeBackData> readWriteSyncModeBackData) {
        if (readWriteSyncModeBackData.getErrno() == 0) {
            if (readWriteSyncModeBackData.getData() != null && readWriteSyncModeBackData.getData().getExex_list() != null) {
                data = readWriteSyncModeBackData.getData();
                final ArrayList<Long> paperIds = getPaperIds(readWriteSyncModeBackData.getData());
                final List<SyncPracticeProgress> list = SyncPracticeProgressHelper.getInstance().
                        getAllByPaperIds(UserInfoHelper.getInstance().getUserId(), paperIds);
                syncPracticeAdapter.setData(readWriteSyncModeBackData.getData().getExex_list(),
                        list);
                requestLastProcess(paperIds);
            } else {
                ToastUtil.showShortTip("无数据");
            }
        } else {
            // A non-zero errno is logged with its message, a toast is shown and the loading dialog
            // is closed.
            Logger.i("requestReadSyncModeDetail onNext: " + readWriteSyncModeBackData.getErrno() + "   " + readWriteSyncModeBackData.getErrmsg());
            ToastUtil.showShortTip("请求数据失败");
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        }
    }

    /**
     * Entries with non-null children add the first paper id of each valid child in
     * children_detail; other entries add their own. Entries that fail the path check are skipped,
     * so the result can be shorter than the list. For example, one parent with two valid children
     * plus one valid leaf gives three ids.
     */
    private ArrayList<Long> getPaperIds(SyncPracticeModeBackData backData) {
        final ArrayList<Long> paperIds = new ArrayList<>();
        for (ExexData exexData : backData.getExex_list()) {
            if (exexData.getChildren() != null) {
                final List<ExexData> childrenList = exexData.getChildren_detail();
                for (ExexData children : childrenList) {
                    if (children != null && children.getResource_detail() != null && !children.getResource_detail().isEmpty() && children.getResource_detail().get(0) != null
                            && children.getResource_detail().get(0).getContent() != null && !children.getResource_detail().get(0).getContent().isEmpty()
                            && children.getResource_detail().get(0).getContent().get(0) != null) {
                        paperIds.add(children.getResource_detail().get(0).getContent().get(0).getPaperId());
                    }
                }
            } else {
                if (exexData.getResource_detail() != null && !exexData.getResource_detail().isEmpty() && exexData.getResource_detail().get(0) != null
                        && exexData.getResource_detail().get(0).getContent() != null && !exexData.getResource_detail().get(0).getContent().isEmpty()
                        && exexData.getResource_detail().get(0).getContent().get(0) != null) {
                    paperIds.add(exexData.getResource_detail().get(0).getContent().get(0).getPaperId());
                }
            }
        }
        return paperIds;
    }


    /**
     * Shared by the list requests and both paper-detail requests: it logs the error, shows a toast
     * and closes the loading dialog.
     */
    private void handleError(Throwable e) {
        e.printStackTrace();
        Logger.e(e, "onError: " + e.getMessage());
        ToastUtil.showShortTip("请求数据错误");
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
    }

    /**
     * An empty or null id list sends no request.
     */
    private void requestLastProcess(ArrayList<Long> paperIds) {
        if (paperIds == null || paperIds.isEmpty()) {
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // Joins the ids with commas and no spaces, e.g. [11, 12, 13] becomes "11,12,13".
        for (int i = 0; i < paperIds.size(); i++) {
            if (i == 0) {
                stringBuilder.append(paperIds.get(i));
            } else {
                stringBuilder.append(",").append(paperIds.get(i));
            }

        }
        MyRetrofit.getInstance()
                .createRequest(RequestSyncPractice.class)
                .getLastPractice(stringBuilder.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<LastExexList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("练习进度获取错误");
                    }

                    @Override
                    public void onNext(BackData<LastExexList> lastPracticeList) {
                        if (lastPracticeList.getErrno() == 0) {
                            if (lastPracticeList.getData() != null) {
                                final ArrayList<SyncPracticeProgress> list = lastPracticeList.getData().getLast_exex_list();
                                // Server rows are written to the local store before the adapter
                                // update, so later updateProcess calls read the same progress.
                                SyncPracticeProgressHelper.getInstance().insertAll(list);
                                syncPracticeAdapter.setData(list);
                            }
                        } else {
                            Logger.i("onNext: " + lastPracticeList.getErrmsg());
                            ToastUtil.showShortTip("练习进度获取失败");
                        }
                    }
                });
    }

    /**
     * The click handlers have already checked the data path that the paper id is read from.
     */
    private void requestPaperDetailToPractice(ExexData exexData) {
        if (this.isRemoving() || this.isDetached()) {
            return;
        }
        final long paperId = exexData.getResource_detail().get(0).getContent().get(0).getPaperId();
        MyRetrofit.getInstance()
                .createRequest(RequestSyncPractice.class)
                .getPaperDetail(paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<TestPaperDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BackData<TestPaperDetail> dataBackData) {
                        if (dataBackData.getErrno() == 0) {
                            TestPaperDetail paperDetail = dataBackData.getData();
                            if (paperDetail == null) {
                                ToastUtil.showShortTip("请求数据失败");
                                Logger.i("onNext: TestPaperDetail is null");
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                return;
                            }
                            // initReset is called on the fresh paper before its resources are
                            // loaded.
                            paperDetail.initReset();
                            new PaperResourceLoadHelper(requireContext()).loadPaperResource(paperDetail, (detail, code, error) -> {
                                // A callback code of 1 is handled as a failed download; any other
                                // code goes on to cache the paper.
                                if (code == 1) {
                                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                    ToastUtil.showTip("下载试卷资源失败，请重试", 1);
                                    return;
                                }
                                // Caches the paper with a newly initialised answer detail and
                                // current mode 1. GlobalSettings is reset before isSyncPaper is
                                // set, so the flag is not cleared by the reset.
                                PaperCacheDataHelper.getInstance().setTestPaperDetail(detail);
                                PaperCacheDataHelper.getInstance().initTestPaperNetAnswerDetail(detail);
                                PaperCacheDataHelper.getInstance().setCurrentMode(1);
                                GlobalSettings.reset();
                                GlobalSettings.isSyncPaper = true;
                                // The fragment switch is posted to the main handler because the
                                // surrounding onNext runs on an io thread.
                                SettingsApp.getInstance().getMainHandler().post(() -> {
                                    // mode 5 maps to 17 and any other mode to 18, the same mapping
                                    // the result path uses.
                                    SyncPracticeFragment fragment = SyncPracticeFragment.getInstance(mode == 5 ? 17 : 18, exexData);
                                    ((ExamActivity) requireActivity()).switchFragment(fragment, true, false);
                                });
                            });
                        } else {
                            ToastUtil.showShortTip("请求数据失败");
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        }
                    }
                });
    }

    /**
     * Loads the paper like the practice path, but rebuilds the answer detail from the item's saved
     * progress and opens the result screen.
     */
    private void requestPaperDetailToResult(ExexData exexData) {
        if (this.isRemoving() || this.isDetached()) {
            return;
        }
        final long paperId = exexData.getResource_detail().get(0).getContent().get(0).getPaperId();
        MyRetrofit.getInstance()
                .createRequest(RequestSyncPractice.class)
                .getPaperDetail(paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<TestPaperDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BackData<TestPaperDetail> dataBackData) {
                        if (dataBackData.getErrno() == 0) {
                            TestPaperDetail data = dataBackData.getData();
                            if (data == null) {
                                ToastUtil.showShortTip("请求数据失败");
                                Logger.i("onNext: TestPaperDetail is null");
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                return;
                            }
                            data.initReset();
                            new PaperResourceLoadHelper(requireContext()).loadPaperResource(data, (detail, code, error) -> {
                                // Progress is checked before the download code, so an item without
                                // progress shows the no-answer toast even when the download also
                                // failed.
                                if (exexData.getProgress() == null) {
                                    ToastUtil.showShortTip("无答题数据");
                                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                    return;
                                }
                                if (code == 1) {
                                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                    ToastUtil.showTip("下载试卷资源失败，请重试", 1);
                                    return;
                                }
                                // Unlike the practice path, the answer detail comes from the
                                // item's progress and is set directly, and current mode is 0
                                // instead of 1.
                                final TestPaperNetAnswerDetail answerDetail = exexData.getProgress().toTestPaperNetAnswerDetail();
                                PaperCacheDataHelper.getInstance().setTestPaperDetail(detail);
                                PaperCacheDataHelper.getInstance().setCurrentMode(0);
                                PaperCacheDataHelper.getInstance().setAnswerDetail(answerDetail);
                                SettingsApp.getInstance().getMainHandler().post(() -> {
                                    // Here the GlobalSettings reset and sync flag are applied
                                    // inside the main-thread runnable, just before the result
                                    // screen opens.
                                    GlobalSettings.reset();
                                    GlobalSettings.isSyncPaper = true;
                                    ((ExamActivity) requireActivity()).toPaperExerciseResult(mode == 5 ? 17 : 18, true, -1, true, false);
                                });
                            });
                        } else {
                            ToastUtil.showShortTip("请求数据失败");
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        }
                    }
                });
    }
}
