/*
 * Shows the user's scanned-paper records as a paged list and lets them reopen a paper's last exam
 * or exercise attempt. Pages of 20 come from ScanApi when the view is set up and on each throttled
 * load-more. Each page is passed to the adapter and saved to the database. Then one batched
 * request fetches the last exam and exercise answers for that page, and these are written to the
 * adapter and the local score cache. Tapping a score either resumes an unfinished attempt (paper
 * detail request, resource download, fragment switch) or resets GlobalSettings and opens a new
 * answer page. Sticky upload events refresh one paper's scores from the server.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.scan;

import android.Manifest;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.paper.PaperList;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.UserAnswerList;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.activity.ScanActivity;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentSacnRecordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.RequestHelper;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.PaperListAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http.ScanApi;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Paging state lives in currentPage and mLastLoadTime. Both are only touched from the load-more
 * listener and the page response.
 */
public class ScanRecordFragment extends BaseFragment<FragmentSacnRecordBinding> {

    private PaperListAdapter paperListAdapter;
    /**
     * Minimum gap in milliseconds between two load-more requests. A pull 600 ms after the last
     * accepted one is finished at once and sends no request.
     */
    private static final Long LOAD_TIME_INTERVAL = 1000L;
    private static final int PAGE_SIZE = 20;

    /**
     * Count of pages loaded so far; requests ask for currentPage + 1, so the first asks for page
     * 1. It only grows on a non-empty page, so a failed or empty page is asked for again under the
     * same number.
     */
    private int currentPage = 0;

    // 上次加载的时间
    private long mLastLoadTime = 0L;


    public static ScanRecordFragment newInstance() {
        return new ScanRecordFragment();
    }
    /**
     * Listeners, adapter, decoration and footer are all set before the first requestPaperRecord at
     * the end, so the first response always finds the adapter ready.
     */
    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        binding.buttonBack.setOnClickListener(v->{
            requireActivity().onBackPressed();
        });

        // 设置试卷列表
        paperListAdapter = new PaperListAdapter(requireActivity(), null);
        paperListAdapter.setNeedCheckVip(false);
        paperListAdapter.setOnItemClickListener(new PaperListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TestPaperByCity testPaperByCity) {

            }

            // Checks the network first, then the fast-click guard. The guard's key is the same as
            // the exercise handler's, so taps on either kind of score share one throttle. An
            // attempt with getUnfinished() == 1 is resumed in mode 0. Anything else, including no
            // attempt at all, starts a new exam on the answer page with -2 and true.
            @Override
            public void onExamScoreClick(TestPaperByCity currentTestPaper, TestPaperNetAnswerDetail lastExamDetail) {
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络不可用，请检查网络后再试");
                }else {
                    if (BaseApplication.getInstance().isFastClick("paper_list_item")) {
                        ToastUtil.showShortTip("您操作太快了，请稍后重试!");
                    } else {
                        if (lastExamDetail != null && lastExamDetail.getUnfinished() == 1) {
                            requestTestPaperDetailData(currentTestPaper, 0, lastExamDetail);
                        } else {
                            // Reset comes before isPaper is set, so flags left by an earlier scan
                            // or paper session don't carry over.
                            GlobalSettings.reset();
                            GlobalSettings.isPaper = true;
                            ((ExamActivity)requireActivity()).
                                    toExamAnswerFragment(-2, currentTestPaper, true);
                        }
                    }
                }
            }

            // Same flow as the exam handler, but an unfinished attempt resumes in mode 1 and a new
            // one opens with false.
            @Override
            public void onExerciseScoreClick(TestPaperByCity  currentTestPaper, TestPaperNetAnswerDetail lastExerciseDetail) {
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络不可用，请检查网络后再试");
                }else {
                    if (BaseApplication.getInstance().isFastClick("paper_list_item")) {
                        ToastUtil.showShortTip("您操作太快了，请稍后重试!");
                    } else {
                        if (lastExerciseDetail != null && lastExerciseDetail.getUnfinished() == 1) {
                            requestTestPaperDetailData(currentTestPaper, 1, lastExerciseDetail);
                        } else {
                            GlobalSettings.reset();
                            GlobalSettings.isPaper = true;
                            ((ExamActivity)requireActivity()).
                                    toExamAnswerFragment(-2, currentTestPaper, false);
                        }
                    }
                }
            }
        });

        binding.paperRecycler.setAdapter(paperListAdapter);
        // This one 18 dp value is used both as each item's top and bottom offset and to place the
        // divider inside the bottom gap.
        int space = DensityUtil.dpToPx(requireContext(), 18);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#F1F6FF"));
        binding.paperRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = space ;
                outRect.bottom = space ;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                final int childCount = parent.getChildCount();
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();
                // Stops before the last visible child, so no divider is drawn under the bottom
                // item. Each divider is 1 dp tall and starts space pixels below the child's
                // bottom. With a bottom of 300 px and space of 54 px (18 dp at density 3), it
                // spans 354 to 357 px.
                for (int i= 0;i<childCount -1;i++){
                    View child = parent.getChildAt(i);
                    c.drawRect(left,child.getBottom() + space,right,
                            child.getBottom() + space + DensityUtil.dpToPx(requireContext(),1),paint);
                }
            }
        });
        binding.paperRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Pull-to-refresh is off; the list only grows through the load-more footer.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // 如果间隔时间不到一秒，判定为快速滑动
            if (System.currentTimeMillis() - mLastLoadTime < LOAD_TIME_INTERVAL) {
                // Ending the footer's loading state here keeps a throttled pull from leaving the
                // footer stuck in loading.
                refreshLayout.finishLoadMore();
                return;
            }
            // The timestamp is set before the request is sent, so the throttle counts from the
            // moment a request starts.
            mLastLoadTime = System.currentTimeMillis();
            requestPaperRecord();
        });
        requestPaperRecord();
        // The scan button is hidden when the flavor name equals this string or isK() returns true.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)
                || MachineHelper.getInstance().isK()) {
            binding.btnScan.setVisibility(View.GONE);
        }
        binding.btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is requested on every tap. ScanActivity opens only if every
                // requested permission is granted; a denial does nothing further.
                PermissionUtils.requestPermission(requireActivity(), Manifest.permission.CAMERA
                        , "相机授权告知", "小郎英语听说需要使用相机扫码拍照识别。"
                        , (allPermissionsGranted, currentPermission, rejectedPermissions)
                                -> {
                            if (allPermissionsGranted) {
                                ScanActivity.start(requireActivity());
                            }
                        });
            }
        });
    }
    /**
     * Fetches the full paper for resuming an attempt; position is the mode, 0 for exam and 1 for
     * exercise. The progress dialog shown first is closed through the posted DisMissDialog event
     * on the error paths here and in loadPaperResAndStart.
     */
    private void requestTestPaperDetailData(TestPaperByCity item, int position, TestPaperNetAnswerDetail netAnswerDetail) {
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
        RequestHelper.requestTestPaperDetailData(item, new Subscriber<BackData<TestPaperDetail>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.e(e, "onError: " + e.getMessage());
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                ToastUtil.showShortTip("获取试卷数据失败");
            }

            @Override
            public void onNext(BackData<TestPaperDetail> testPaperDetailBackData) {
                try {
                    if (testPaperDetailBackData != null && testPaperDetailBackData.getData() != null) {
                        final TestPaperDetail testPaperDetail = testPaperDetailBackData.getData();
                        if (testPaperDetail != null) {
                            // The detail is reset before its resources are loaded and before it is
                            // written to the database.
                            testPaperDetail.initReset();
                            loadPaperResAndStart(testPaperDetail, position, netAnswerDetail);
                            DatabaseManager.getInstance().updateOrInsertTestPaperDetail(item, testPaperDetail);
                        }
                    } else {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("获取试卷数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Loads the paper's resources and, if that works, opens the matching answer page with the
     * resumed attempt. A file failure (fileState 1) is checked before a flow failure (flowState
     * 1), so when both fail only the download message is shown.
     */
    private void loadPaperResAndStart(TestPaperDetail testPaperDetail,int position, TestPaperNetAnswerDetail netAnswerDetail) {
        new PaperResourceLoadHelper(requireContext()).loadPaperResource(testPaperDetail, new PaperResourceLoadHelper.OnPaperResourceLoadListener() {
            @Override
            public void onComplete(TestPaperDetail testPaperDetail, int fileState, int flowState) {
                if (fileState == 1) { //下载试卷资源失败
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showTip("下载试卷资源失败，请重试", Toast.LENGTH_LONG);
                } else if (flowState == 1) { //获取试卷流程失败
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showTip("获取试卷流程失败，请重试", Toast.LENGTH_LONG);
                } else {
                    //保存试卷数据
                    PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
                    // The detail is cached first; then GlobalSettings is reset and marked as a
                    // scan session before the answer page reads them.
                    GlobalSettings.reset();
                    GlobalSettings.isScan = true;
                    if (position==0) {
                        PaperCacheDataHelper.getInstance().setCurrentMode(0);
                        // The fragment switch is posted to the main handler because the load
                        // callback gives no promise about which thread it runs on.
                        SettingsApp.getInstance().getMainHandler().post(()->{
                            ExamUserAnswerPaperFragment fragment = ExamUserAnswerPaperFragment.getInstance(-2,netAnswerDetail);
                            ((ExamActivity)requireActivity()).switchFragment(fragment, true, false);
                        });
                    } else {
                        // Only the exercise path sets up the net answer detail from the downloaded
                        // paper, and it does so before setting mode 1.
                        PaperCacheDataHelper.getInstance().initTestPaperNetAnswerDetail(testPaperDetail);
                        PaperCacheDataHelper.getInstance().setCurrentMode(1);
                        SettingsApp.getInstance().getMainHandler().post(()->{
                            ExerciseUserAnswerPaperFragment fragment = ExerciseUserAnswerPaperFragment.getInstance(-2,netAnswerDetail);
                            ((ExamActivity)requireActivity()).switchFragment(fragment, true, false);
                        });
                    }
                }
            }
        });
    }




    /**
     * Requests the next page. Every outcome ends in onLoadSuccess, so the footer never stays in
     * its loading state.
     */
    private void requestPaperRecord() {
        ScanApi.getScanPaperRecord(currentPage + 1, PAGE_SIZE, new Subscriber<BackData<PaperList>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.i(e.getMessage());
                onLoadSuccess(false);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BackData<PaperList> backData) {
                Logger.d(backData);
                // A non-zero errno shows the server's message and fails the footer without moving
                // currentPage.
                if (backData.getErrno() != 0) {
                    ToastUtil.showTip("数据请求失败 " + backData.getErrmsg(),Toast.LENGTH_LONG);
                    onLoadSuccess(false);
                    return;
                }
                // A missing or empty list is treated as the end of the records: the footer is
                // failed and currentPage stays put.
                if (backData.getData() == null || backData.getData().getPaper_list() == null
                        || backData.getData().getPaper_list().size() == 0) {
                    ToastUtil.showTip("没有更多数据啦",Toast.LENGTH_SHORT);
                    onLoadSuccess(false);
                    return;
                }
                // The page counter moves only after the page has been checked as non-empty.
                currentPage++;
                final ArrayList<TestPaperByCity> paperList = backData.getData().getPaper_list();
                paperListAdapter.upDateData(paperList);
                // Switched on the UI thread: the list is shown and the no-data view hidden once
                // any page has arrived.
                requireActivity().runOnUiThread(() -> {
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.viewNoData.setVisibility(View.GONE);
                });
                // Scores are requested and the papers stored before the footer is finished as a
                // success.
                upDateUserAnswer(paperList);
                DatabaseManager.getInstance().updateOrInsertAllTestPaperByCity(paperList);
                onLoadSuccess(true);
            }
        });
    }

    /**
     * Joins the page's ids with commas for one batched answer request. For ids 12, 15, 31 the
     * builder holds "12,15,31," and the delete drops the trailing comma to give "12,15,31". This
     * relies on a non-empty list, which requestPaperRecord ensures by returning early on an empty
     * page.
     */
    private void upDateUserAnswer(ArrayList<TestPaperByCity> paperList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (TestPaperByCity testPaper : paperList) {
            stringBuilder.append(testPaper.getId()).append(",");
        }
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        RequestHelper.requestTestPaperNetAnswerSimpleList(stringBuilder.toString(), new Subscriber<BackData<UserAnswerList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.e(e, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(BackData<UserAnswerList> backData) {
                // Both lists come from one response; each paper below is matched against them by
                // paper id.
                ArrayList<TestPaperNetAnswerDetail> last_exam_list = backData.getData().getLast_exam_list();
                ArrayList<TestPaperNetAnswerDetail> last_exercise_list = backData.getData().getLast_exercise_list();
                // For each paper, the first exam entry and first exercise entry with its id are
                // taken, or null when none match. The pair is written to the adapter and to the
                // local score cache, so a paper with no attempts gets nulls in both places.
                for (TestPaperByCity testPaperByCity : paperList) {
                    TestPaperNetAnswerDetail lastExamDetail = null;
                    TestPaperNetAnswerDetail lastExerciseDetail = null;
                    for (TestPaperNetAnswerDetail userAnswer : last_exam_list) {
                        if (userAnswer.getPaper_id() == testPaperByCity.getId()) {
                            lastExamDetail = userAnswer;
                            break;
                        }
                    }
                    for (TestPaperNetAnswerDetail userAnswer : last_exercise_list) {
                        if (userAnswer.getPaper_id() == testPaperByCity.getId()) {
                            lastExerciseDetail = userAnswer;
                            break;
                        }
                    }
                    paperListAdapter.upDateUserScore(testPaperByCity.getId(), lastExamDetail, lastExerciseDetail);
                    PaperCacheDataHelper.updateScoreToLocal(testPaperByCity, lastExamDetail, lastExerciseDetail);
                }
            }
        });
    }

    private void onLoadSuccess(boolean success) {
        // The page callbacks run on an io thread, so the footer is finished on the main thread.
        // The response can arrive after the view is gone, so the binding is checked before
        // touching the refresh layout.
        SettingsApp.getInstance().getMainHandler().post(() -> {
            if (binding==null || binding.refreshLayout == null){
                return;
            }
            binding.refreshLayout.finishLoadMore(success);
        });
    }

    @Override
    public FragmentSacnRecordBinding bindingInflater(LayoutInflater inflater, ViewGroup viewGroup) {
        // The binding is inflated without a parent view group.
        return FragmentSacnRecordBinding.inflate(inflater);
    }

    @Override
    public void onDestroyView() {
        // Detaching the paper list's adapter takes it off the EventBus (PaperListAdapter).
        binding.paperRecycler.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Runs on a background thread and, being sticky, also receives the last upload event posted
     * before registration. Only retStatus 2 is handled. is_exercise 0 is treated as an exam, and a
     * missing progress result passes -1, meaning no best-score override. Any exception is printed
     * and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onEvent(EventBusUtil.ZipFolderToUploadEvent event) {
        try {
            if (event.getRetStatus() == 2) {
                if (event.getProgressResult() != null) {
                    upDateUserAnswer(event.getTestPaperUpload().getIs_exercise() == 0, event.getTestPaperUpload()
                            .getPaper_id(), event.getProgressResult().getBest_score());
                } else {
                    upDateUserAnswer(event.getTestPaperUpload().getIs_exercise() == 0, event.getTestPaperUpload()
                            .getPaper_id(), -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes one paper's scores after an upload; the local paper row is read before the request
     * is sent. A bestScore of 0 or more replaces the best score on the attempt of the uploaded
     * kind, if the server returned one. For example, isExam true with 85.5 sets the last exam's
     * best score to 85.5 and leaves the exercise as returned.
     */
    private void upDateUserAnswer(boolean isExam, long paperId, float bestScore) {
        final TestPaperByCity testPaperByCity = DatabaseManager.getInstance().queryTestPaperByCity(paperId);
        RequestHelper.requestTestPaperNetAnswerSimple(paperId, new Subscriber<BackData<UserAnswerList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.i("onError: " + e.getMessage());
            }

            @Override
            public void onNext(BackData<UserAnswerList> backData) {
                UserAnswerList userAnswerList = backData.getData();
                if (userAnswerList == null) {
                    return;
                }
                // Each ternary yields the getter's value, which is null when the server sent no
                // such attempt.
                TestPaperNetAnswerDetail lastExamDetail = (userAnswerList.getLast_exam() != null ? userAnswerList.getLast_exam() : null);
                TestPaperNetAnswerDetail lastExerciseDetail = (userAnswerList.getLast_exercise() != null ? userAnswerList.getLast_exercise() : null);
                if (bestScore >= 0 && isExam && lastExamDetail != null) {
                    lastExamDetail.setBest_score(bestScore);
                } else if (bestScore >= 0 && !isExam && lastExerciseDetail != null) {
                    lastExerciseDetail.setBest_score(bestScore);
                }
                // The adapter is only updated when at least one attempt came back, but the local
                // cache below is written in every case, nulls included.
                if (lastExamDetail != null || lastExerciseDetail != null) {
                    paperListAdapter.upDateUserScore(paperId, lastExamDetail, lastExerciseDetail);
                }
                PaperCacheDataHelper.updateScoreToLocal(testPaperByCity, lastExamDetail, lastExerciseDetail);
            }
        });
    }
}
