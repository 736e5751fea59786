/*
 * Shows a paged grid of the sections in one special subject, filtered by the saved district,
 * series, grade and volume. It opens a section either for practice or to review its last recorded
 * result. requestSectionList loads 40 sections per page, and the scroll listener asks for the next
 * page; currentPage only moves forward when a page comes back with items. Tapping a section
 * fetches its detail, loads and caches its paper resources, then switches the exam activity to the
 * answering fragment. Tapping a section's score fetches the same detail; if the last record has a
 * file URL, the answer archive is downloaded and unzipped before btnStartAnswerPaperDetailEvent
 * caches both and opens the result view. Both paths set GlobalSettings.isSpecialSubject, which the
 * sticky upload-event handler checks before pushing new scores into the adapter.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataHelper.ZipUnzipFile;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.adapter.RecyclerViewOnScrollListener;
import com.dralatro.general.bean.paper.PaperGradeBean;
import com.dralatro.general.bean.specialsubject.Section;
import com.dralatro.general.bean.specialsubject.SectionBackData;
import com.dralatro.general.bean.specialsubject.SectionDetail;
import com.dralatro.general.bean.specialsubject.SectionGradeBean;
import com.dralatro.general.bean.specialsubject.SpecialSubject;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.EngTest.EngTestRetrofit;
import com.dralatro.general.retrofit.EngTest.Request_ResourceByPath;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.EnglishListening.RequestSpecialSubject;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.GridSpaceItemDecoration;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentSelectSectionBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog.LabelDialog;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.RequestHelper;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.SectionAdapter;
import com.dralatro.user.vip.VipInfoHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 口语试卷模块选择
 */
public class SelectSectionFragment extends BaseFragment<FragmentSelectSectionBinding> implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Read from the arguments. It stays 0 when the district had neither a city id nor a province
     * id, because Bundle.getLong returns 0 for a key that was never put.
     */
    private long areaId;

    /**
     * Packs the page, background count and subject into the arguments, and resolves the area from
     * the saved district. The city id wins over the province id: a district with city 0 and
     * province 5 stores areaId 5, while a district with both 0 stores no key at all.
     */
    public static SelectSectionFragment newInstance(int bgCount, SpecialSubject specialSubject) {
        Bundle bundle = new Bundle();
        bundle.putInt("currentPage", 1);
        bundle.putInt("bgCount", bgCount);
        bundle.putParcelable("specialSubject", specialSubject);
        District district = AppSharedPreferencesHelper.getDistrict();
        if (district.getCityId() != 0) {
            bundle.putLong("areaId", district.getCityId());
        } else if (district.getProvinceId() != 0) {
            bundle.putLong("areaId", district.getProvinceId());
        }
        SelectSectionFragment fragment = new SelectSectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SectionAdapter sectionAdapter;
    /**
     * The last page that came back non-empty. The next load-more request asks for this value plus
     * one.
     */
    private int currentPage = 1;
    private int bgCount;
    private SpecialSubject specialSubject;
    /**
     * Replaced whole on each successful grade fetch. The grade dialog maps a clicked position
     * straight to an index in this list, so the two must stay in the same order.
     */
    private ArrayList<SectionGradeBean> sectionGradeList = new ArrayList<>();
    /**
     * Built lazily by initGradeSelectDialog. It is rebuilt whenever it is missing or holds no
     * labels, and otherwise reused as is.
     */
    private LabelDialog selectGradeDialog;
    private RecyclerViewOnScrollListener recyclerViewOnScrollListener;

    @Override
    public FragmentSelectSectionBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup container) {
        return FragmentSelectSectionBinding.inflate(layoutInflater, container, false);
    }

    @Override
    public void init(LayoutInflater layoutInflater, View view, Bundle bundle) {
        // Arguments are expected from newInstance. Without them the fragment backs out and shows a
        // failure toast, but the rest of init still runs.
        if (getArguments() != null) {
            currentPage = getArguments().getInt("currentPage");
            bgCount = getArguments().getInt("bgCount");
            specialSubject = getArguments().getParcelable("specialSubject");
            areaId = getArguments().getLong("areaId");
        } else {
            requireActivity().onBackPressed();
            ToastUtil.showLongTip("获取数据失败！");
        }
        // The adapter starts with no data, so the first page must be requested right away for the
        // grid to fill.
        sectionAdapter = new SectionAdapter(requireActivity(), null, bgCount);
        currentPage = 1;
        requestSectionList(currentPage);
        // Both callbacks share the fast-click key "SelectSection" with onClick. A tap on any of
        // them within 300 ms of another is dropped, and all of them stop early when there is no
        // network.
        sectionAdapter.setOnItemClickListener(new SectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long paperId, long sectionId) {
                if (SettingsApp.getInstance().isFastClick("SelectSection", 300)) {
                    return;
                }
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
                    return;
                }
                // The progress dialog shown here is closed by posting LoadingDialog.DisMissDialog
                // on every failure branch below; on success it stays up while the next screen
                // opens.
                PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
                RequestHelper.requestSectionDetail(sectionId, new Subscriber<BackData<SectionDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable exc) {
                        exc.printStackTrace();
                        ToastUtil.showShortTip("获取数据失败");
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    }

                    @Override
                    public void onNext(BackData<SectionDetail> bean) {
                        // The response can arrive after the fragment has been detached. Returning
                        // here keeps requireContext from throwing.
                        if (getContext() == null) {
                            return;
                        }
                        if (bean.getErrno() == 0) {
                            SectionDetail section = bean.getData();
                            if (section != null) {
                                // The clicked item's paperId is attached to the converted detail,
                                // so resources and later uploads are tied to that paper rather
                                // than only to the section.
                                TestPaperDetail testPaperDetail = section.toTestPaperDetail(paperId);
                                PaperResourceLoadHelper resourceLoadHelper = new PaperResourceLoadHelper(requireContext());
                                resourceLoadHelper.loadPaperResource(testPaperDetail, false, new PaperResourceLoadHelper.OnPaperResourceLoadListener() {
                                    @Override
                                    public void onComplete(TestPaperDetail testPaperDetail, int flag, int state) {
                                        Logger.i("onComplete: ");
                                        // flag 1 is handled as a failed resource download: the
                                        // dialog closes and the user is asked to retry. Any other
                                        // flag proceeds to answering.
                                        if (flag == 1) {
                                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                            ToastUtil.showTip("下载试卷资源失败，请重试", Toast.LENGTH_LONG);
                                        } else {
                                            PaperCacheDataHelper.getInstance().setExerciseDataCache(testPaperDetail);
                                            // isSpecialSubject is set after reset, so the flag is
                                            // true whatever reset leaves. onEvent below relies on
                                            // it to accept upload results for this screen.
                                            GlobalSettings.reset();
                                            GlobalSettings.isSpecialSubject = true;
                                            // The fragment switch is posted to the main handler
                                            // and skipped if the fragment has lost its activity by
                                            // the time it runs.
                                            SettingsApp.getInstance().getMainHandler().post(() -> {
                                                if (getActivity() != null) {
                                                    ExerciseUserAnswerPaperFragment fragment = ExerciseUserAnswerPaperFragment.getInstance(7, false);
                                                    ((ExamActivity) (requireActivity())).switchFragment(fragment, true, false);
                                                }
                                            });
                                        }
                                    }
                                });
                                Logger.i("onNext: ");
                            }
                        }
                    }
                });
            }

            @Override
            public void onScoreClick(int position, Section section) {
                if (SettingsApp.getInstance().isFastClick("SelectSection", 300)) {
                    return;
                }
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
                    return;
                }
                PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
                RequestHelper.requestSectionDetail(section.getId(), new Subscriber<BackData<SectionDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable exc) {
                        exc.printStackTrace();
                        ToastUtil.showShortTip("获取数据失败");
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    }

                    @Override
                    public void onNext(BackData<SectionDetail> bean) {
                        if (bean.getErrno() == 0) {
                            SectionDetail sectionDetail = bean.getData();
                            if (sectionDetail != null) {
                                TestPaperDetail testPaperDetail = sectionDetail.toTestPaperDetail(section.getPaper_id());
                                TestPaperNetAnswerDetail netAnswerDetail = section.getLast_record();
                                // The last record's duration and exam time are copied onto the
                                // rebuilt paper, so the result view shows the recorded attempt.
                                testPaperDetail.setExamDuration(netAnswerDetail.getExam_duration());
                                testPaperDetail.setExamTime(netAnswerDetail.getExam_time());
                                // With a file URL, the answer archive must be downloaded and
                                // unzipped before the result opens. Without one, the result opens
                                // straight from the cached detail.
                                if (!TextUtils.isEmpty(netAnswerDetail.getFile_url())) {
                                    requestAnswerZipFileByPath(testPaperDetail, netAnswerDetail);
                                } else {
                                    btnStartAnswerPaperDetailEvent(testPaperDetail, netAnswerDetail);
                                }
                            } else {
                                ToastUtil.showShortTip("获取数据失败");
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            }
                        } else {
                            ToastUtil.showShortTip("获取数据失败");
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        }
                    }
                });
            }
        });
        // Small-size flavors get 2 columns with 10 dp spacing; others get 3 columns with 17.5 dp.
        // The same spacing is used both across and down the grid.
        int spanCount;
        if (FlavorParams.isSmallSize()) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        binding.sectionRecycler.setLayoutManager(new GridLayoutManager(requireContext(), spanCount, GridLayoutManager.VERTICAL, false));
        binding.sectionRecycler.setAdapter(sectionAdapter);
        int spacing;
        if (FlavorParams.isSmallSize()) {
            spacing = DensityUtil.dpToPx(requireContext(), 10F);
        } else {
            spacing = DensityUtil.dpToPx(requireContext(), 17.5F);

        }
        binding.sectionRecycler.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, spacing));
        // onLoadMore marks the listener as loading before asking for currentPage + 1. Both
        // onCompleted and onError in requestSectionList clear the flag, so the next scroll can
        // request again.
        recyclerViewOnScrollListener = new RecyclerViewOnScrollListener(new RecyclerViewOnScrollListener.UpPullOnScrollListener() {
            @Override
            public void onLoadMore() {
                recyclerViewOnScrollListener.setLoading(true);
                requestSectionList(currentPage + 1);
            }

            @Override
            public void onRefresh() {
            }
        });
        binding.selectGradeButton.setVisibility(View.GONE);
        binding.sectionRecycler.addOnScrollListener(recyclerViewOnScrollListener);
        // On the dictionary pen, the grade button is re-anchored: its end, top and bottom
        // constraints are dropped, and it is pinned to the parent start just below the back
        // button, sized to its content with 15 dp top and 20 dp left margins.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.selectGradeButton.getLayoutParams();
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToBottom = binding.buttonBack.getId();
            lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            lp.topMargin = DensityUtil.dpToPx(15F);
            lp.leftMargin = DensityUtil.dpToPx(20F);
            binding.selectGradeButton.setLayoutParams(lp);
        }
        binding.buttonBack.setOnClickListener(this);
        // specialSubject comes from the arguments. The subject's name becomes the back button's
        // label.
        binding.buttonBack.setText(specialSubject.getName());
        binding.selectGradeButton.setOnClickListener(this);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Sticky and delivered on a background thread, so an upload result posted before this fragment
     * registered still reaches it. Any exception is caught and logged, so a bad event cannot
     * escape the handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventBusUtil.ZipFolderToUploadEvent event) {
        try {
            // Status 3 passes the upload's answer detail to the adapter as is. Status 2 is used
            // only when a progress result exists, and first copies that result's best score into
            // the detail. Both are ignored unless the special-subject flag is set.
            if (event.getRetStatus() == 3 && GlobalSettings.isSpecialSubject) {
                TestPaperNetAnswerDetail answerDetail = event.getTestPaperUpload().toTestPaperNetAnswerDetail();
                sectionAdapter.upDateScore(answerDetail);
            } else if (event.getRetStatus() == 2 && GlobalSettings.isSpecialSubject && event.getProgressResult() != null) {
                TestPaperNetAnswerDetail answerDetail = event.getTestPaperUpload().toTestPaperNetAnswerDetail();
                answerDetail.setBest_score(event.getProgressResult().getBest_score());
                sectionAdapter.upDateScore(answerDetail);
            }
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }

    /**
     * Rebinds every item after a VIP change, so each row is drawn again from the adapter's current
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent event) {
        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list query from the saved area, series, grade and volume plus this subject, 40
     * items per page. On the dictionary pen non_vip=1 is sent; otherwise sort_type=1 is added only
     * for users who are not VIP. VIP users get neither key.
     */
    private void requestSectionList(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("area_id", areaId);
        params.put("page", page);
        params.put("page_size", 40);
        params.put("special_subject", specialSubject.getId());
        params.put("series", AppSharedPreferencesHelper.getSelectPaperTypeSeries().getId());
        PaperGradeBean paperGradeBean = AppSharedPreferencesHelper.getPaperGradeBean();
        params.put("grade", paperGradeBean.getGrade());
        params.put("volume", paperGradeBean.getVolume());
        if (MachineHelper.getInstance().isDictionaryPen()) {
            params.put("non_vip", 1);
        } else if (!VipInfoHelper.getInstance().isVip()) {
            params.put("sort_type", 1);
        }
        // currentPage is updated only inside onNext when the page has items. If page 3 comes back
        // empty, the user sees "no more data", currentPage stays 2, and the next scroll asks for
        // page 3 again.
        RequestHelper.requestSectionList(params, new Subscriber<BackData<SectionBackData>>() {
            @Override
            public void onCompleted() {
                if (recyclerViewOnScrollListener != null) {
                    recyclerViewOnScrollListener.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showTip("获取数据失败", Toast.LENGTH_LONG);
                if (recyclerViewOnScrollListener != null) {
                    recyclerViewOnScrollListener.setLoading(false);
                }
                // binding may already be cleared when the response arrives. The loading animation
                // is hidden by posting to the view itself, which runs the change on the UI thread.
                if (binding != null) {
                    binding.loadingAnima.post(() -> binding.loadingAnima.setVisibility(View.GONE));
                }
            }

            @Override
            public void onNext(BackData<SectionBackData> backData) {
                try {
                    if (backData.getErrno() == 0) {
                        // An errno other than 0 shows nothing to the user; only the loading
                        // animation is hidden below. The try block also catches a missing data
                        // body and logs it.
                        ArrayList<Section> sectionList = backData.getData().getSection_list();
                        if (sectionList != null && sectionList.size() > 0) {
                            currentPage = page;
                            sectionAdapter.setSectionNameList(sectionList);
                        } else {
                            ToastUtil.showTip("没有更多数据啦", Toast.LENGTH_LONG);
                        }
                    }
                    if (binding != null) {
                        binding.loadingAnima.post(() -> binding.loadingAnima.setVisibility(View.GONE));
                    }
                } catch (Exception e) {
                    Logger.e(e, TAG);
                }
            }
        });
    }

    /**
     * Fetches the grade labels for this subject. bindToLifecycle ends the request with the
     * fragment's lifecycle, and results are delivered on the main thread. needShow is passed
     * through so the dialog opens only when the fetch was started by a click.
     */
    private void requestGradeList(boolean needShow) {
        MyRetrofit.getInstance().createRequest(RequestSpecialSubject.class).getSpecialSubjectGradeList(specialSubject.getId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<ArrayList<SectionGradeBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showTip("获取年级数据失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(BackData<ArrayList<SectionGradeBean>> backData) {
                        // Only a zero errno with non-null data replaces sectionGradeList and
                        // builds the dialog. Otherwise the old list and the old dialog state are
                        // kept.
                        if (backData.getErrno() == 0 && backData.getData() != null) {
                            sectionGradeList = backData.getData();
                            initGradeSelectDialog(needShow);
                        } else {
                            ToastUtil.showTip("获取数据失败", Toast.LENGTH_LONG);
                            Logger.e("errorNo:" + backData.getErrno() + "  errorMsg:" + backData.getErrmsg());
                        }
                    }
                });
    }

    private void initGradeSelectDialog(boolean needShow) {
        // The same emptiness test as in showSelectGradeDialog. A dialog that already has labels is
        // not rebuilt, so a later grade fetch only changes sectionGradeList.
        if (selectGradeDialog == null || selectGradeDialog.getTypes() == null || selectGradeDialog.getTypes().isEmpty()) {
            selectGradeDialog = new LabelDialog(requireContext());
            selectGradeDialog.setMaxHeight(-1);
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < sectionGradeList.size(); i++) {
                strings.add(sectionGradeList.get(i).getName());
            }
            // -1 is passed as the starting selection, and each label is the grade name at the same
            // index in sectionGradeList.
            selectGradeDialog.setData(strings, -1);
            // Choosing a grade renames the button, clears the adapter and reloads from page 1, so
            // later pages start again from that first page.
            selectGradeDialog.setOnDialogItemClick(position -> {
                SectionGradeBean gradeBean = sectionGradeList.get(position);
                binding.selectGradeButton.setText(gradeBean.getName());
                sectionAdapter.cleanData();
                currentPage = 1;
                requestSectionList(currentPage);
                selectGradeDialog.dismiss();
            });
            selectGradeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal clears the button's selected state, which was set just before the
                    // dialog was shown.
                    binding.selectGradeButton.setSelected(false);
                }
            });
        }
        if (needShow) {
            binding.selectGradeButton.setSelected(true);
            selectGradeDialog.show(binding.selectGradeButton);
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the fast-click and network checks, so it always responds; every
        // other view passes through both checks first.
        if (v.getId() == R.id.button_back) {
            requireActivity().onBackPressed();
        } else {
            if (SettingsApp.getInstance().isFastClick("SelectSection", 300)) {
                return;
            }
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
                return;
            }
            if (v.getId() == R.id.select_grade_button) {
                showSelectGradeDialog();
            }
        }
    }

    /**
     * The first use, or a dialog still without labels, triggers a network fetch that shows the
     * dialog when it returns. Later taps show the existing dialog at once.
     */
    private void showSelectGradeDialog() {
        if (selectGradeDialog == null || selectGradeDialog.getTypes() == null || selectGradeDialog.getTypes().isEmpty()) {
            requestGradeList(true);
        } else {
            binding.selectGradeButton.setSelected(true);
            selectGradeDialog.show(binding.selectGradeButton);
        }
    }

    /**
     * Fetches one answer record by its result id and then takes the same branch as onScoreClick:
     * download the archive when there is a file URL, otherwise open the result directly. Results
     * arrive on an io thread, and a null body or null data ends the call silently.
     */
    public void requestTestPaperNetAnswerDetail(TestPaperDetail testPaperDetail, long ansResultId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", ansResultId);
        MyRetrofit.getInstance().createRequest(RequestPaper.class).getTestPaperNetAnswerDetailByUid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<TestPaperNetAnswerDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(e, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<TestPaperNetAnswerDetail> paperNetAnswerDetailBackData) {
                        if (paperNetAnswerDetailBackData != null && paperNetAnswerDetailBackData.getData() != null) {
                            TestPaperNetAnswerDetail netAnswerDetail = paperNetAnswerDetailBackData.getData();
                            testPaperDetail.setExamDuration(netAnswerDetail.getExam_duration());
                            testPaperDetail.setExamTime(netAnswerDetail.getExam_time());
                            if (!TextUtils.isEmpty(netAnswerDetail.getFile_url())) {
                                requestAnswerZipFileByPath(testPaperDetail, netAnswerDetail);
                            } else {
                                btnStartAnswerPaperDetailEvent(testPaperDetail, netAnswerDetail);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the paper and its answer record in the shared cache with mode 1, and sets the
     * special-subject flag after reset, before asking ExamActivity to show the result. When
     * reached from the download path, it runs on the io thread that delivered the archive.
     */
    public void btnStartAnswerPaperDetailEvent(TestPaperDetail testPaperDetail, TestPaperNetAnswerDetail netAnswerDetail) {
        PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
        PaperCacheDataHelper.getInstance().setAnswerDetail(netAnswerDetail);
        PaperCacheDataHelper.getInstance().setCurrentMode(1);
        GlobalSettings.reset();
        GlobalSettings.isSpecialSubject = true;
        ((ExamActivity) requireActivity()).toPaperExerciseResult(7, true, -1, true, false);
    }

    /**
     * The archive is saved to the upload zip path built from the record's paper id and uid, then
     * unzipped next to it. For a path ending in "x.zip", the files land in the folder "x/".
     */
    public void requestAnswerZipFileByPath(TestPaperDetail testPaperDetail, TestPaperNetAnswerDetail netAnswerDetail) {
        long testPaperId = netAnswerDetail.getPaper_id();
        String uid = netAnswerDetail.getUid();
        String full_path = Constant.getTestPaperDataUploadDataZipFilePath(testPaperId, uid, false);
        EngTestRetrofit.getInstance().createRequest(Request_ResourceByPath.class).getNetResource(netAnswerDetail.getFile_url())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(e, "requestResourceByPth: onError: ");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Deleting, writing and unzipping each have their own try block. A failed
                        // delete still lets the write run, and a failed write still lets the
                        // existence check decide whether to unzip.
                        try {
                            SettingsApp.getInstance().delteOneFile(full_path);
                        } catch (Exception e) {
                            Logger.e(e, TAG);
                        }
                        try {
                            // The downloaded bytes are passed with full_path and false to
                            // Constant.bookForNewCR4. The file check after this step is what
                            // decides whether anything opens.
                            Constant.bookForNewCR4(full_path, responseBody.bytes(), false);
                        } catch (IOException e) {
                            Logger.e(e, TAG);
                        }
                        try {
                            // Built from the same paper id, uid and flag as full_path, so it names
                            // the file just written.
                            String unzipPath = Constant.getTestPaperDataUploadDataZipFilePath(testPaperId, uid, false);
                            File file = new File(unzipPath);
                            // The result opens only when the archive file exists and the unzip
                            // returns without throwing. Otherwise the error is only logged and
                            // nothing opens.
                            if (file.exists()) {
                                ZipUnzipFile.unzipZipFile(unzipPath, unzipPath.replace(".zip", "/"));
                                btnStartAnswerPaperDetailEvent(testPaperDetail, netAnswerDetail);
                            }
                        } catch (Exception exception) {
                            Logger.e(exception, TAG);
                        }
                    }
                });
    }
}
