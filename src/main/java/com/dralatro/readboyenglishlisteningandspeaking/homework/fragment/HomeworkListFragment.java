/*
 * Shows a student's homework or exam list in three tabs: to-do, expired and completed. Each tab
 * has its own in-memory list, filled page by page from a remote API. On the first view setup, init
 * asks for page 1 of all three lists on a worker pool. For each request, getHomeworks builds the
 * arguments and gets its result on the main thread, and the reply is merged into the matching list
 * without duplicates before showData pushes the selected tab's list into the adapter. Pulling up
 * loads the next page for the selected tab, and EventBus messages tagged with this fragment's TAG
 * update the lists when a homework is returned or finished.
 */
package com.dralatro.readboyenglishlisteningandspeaking.homework.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeworkRetrofit;
import com.dralatro.homework.RequestHomeworkApi;
import com.dralatro.homework.retrofit.bean.EbagResult;
import com.dralatro.homework.retrofit.bean.Homework;
import com.dralatro.homework.retrofit.bean.HomeworkDetail;
import com.dralatro.homework.retrofit.bean.HomeworkListResult;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentHomeworkListBinding;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.readboyenglishlisteningandspeaking.homework.adapter.HomeworkAdapter;
import com.dralatro.user.UserInfoHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeworkListFragment extends BaseFragment<FragmentHomeworkListBinding> {

    /**
     * Identifies EventMessages meant for handleOnMain and prefixes log lines.
     */
    public static final String TAG = HomeworkListFragment.class.getName();

    /**
     * Codes carried in EventMessage.code. handleOnMain acts on both when the message tag equals
     * TAG.
     */
    public static final int ACTION_HOMEWORK_FINISH = 10001;
    public static final int ACTION_HOMEWORK_REBACK = 10002;

    /** 未完成作业 */
    private static final int TYPE_UNDO = 1;
    /** 已完成作业 */
    private static final int TYPE_COMPLETE = 2;
    /** 已过期作业 */
    private static final int TYPE_EXPIRE = 3;

    /**
     * Compared with mLastLoadTime in the load-more listener. For example, a pull 200 ms after the
     * previous dispatch is refused with a toast and the footer is finished as failed.
     */
    private static final Long LOAD_TIME_INTERVAL = 350L;    // 两次加载间至少间隔的毫秒数

    /** 作业的完成情况 */
    private List<Homework> mCompleteData = new ArrayList<>();
    /** 作业的未完成情况 */
    private List<Homework> mUndoData = new ArrayList<>();
    /** 作业的过期情况 */
    private List<Homework> mExpireData = new ArrayList<>();

    /** 场景，0：作业，1：考试 */
    private int mScenario = 0;

    /**
     * Created in init with an empty list. showData replaces its data whenever the selected tab's
     * list is non-empty.
     */
    private HomeworkAdapter mAdapter;
    /**
     * Tab position: 0 is to-do, 1 is expired and 2 is completed. It picks the list showData
     * displays and the type that load-more requests. It outlives view recreation and is reapplied
     * by initTabs.
     */
    private int mSelectTabIndex = 0;
    /**
     * Created only for the first automatic load. onLoadFinish cancels it when any request ends.
     */
    private LoadingDialog mLoadingDialog;

    /** 每页作业数量 */
    private int mPageSize = 10;
    /** 标记是否自动加载数据 */
    private boolean needAutoLoadData = true;
    /** 最后一次加载数据的时间 */
    private long mLastLoadTime = 0;

    /**
     * Passes no scenario, so onCreate leaves mScenario at 0.
     */
    public static HomeworkListFragment newInstance() {
        HomeworkListFragment fragment = new HomeworkListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param scenario 场景，0：作业，1：考试
     */
    public static HomeworkListFragment newInstance(int scenario) {
        HomeworkListFragment fragment = new HomeworkListFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putInt("scenario", scenario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to 0, the homework scenario.
            mScenario = getArguments().getInt("scenario", 0);
        }
    }

    @Override
    public void init(@NonNull LayoutInflater inflater, View parent,  Bundle savedInstanceState) {

        mAdapter = new HomeworkAdapter(requireContext(),new ArrayList<>());
        binding.rvHomeworks.setItemViewCacheSize(4);
        // With no item animator, replacing the adapter data redraws rows without change
        // animations.
        binding.rvHomeworks.setItemAnimator(null);
        binding.rvHomeworks.setHasFixedSize(true);
        binding.rvHomeworks.setLayoutManager(new LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false));
        binding.rvHomeworks.setAdapter(mAdapter);
        // Adds 7 dp above and below each row, so neighbouring rows end up 14 dp apart.
        binding.rvHomeworks.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtil.dpToPx(requireContext(), 7.0F);
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 7.0F);
            }
        });

        // The finish message is tagged with HomeworkActivity.TAG, so it is addressed to the
        // activity by tag.
        binding.btnBack.setOnClickListener(v -> {
            EventMessage eventMessage = new EventMessage(HomeworkActivity.TAG);
            eventMessage.code = ACTION_HOMEWORK_FINISH;
            EventBus.getDefault().post(eventMessage);
        });

        // Only pull-up loading is enabled. Fresh first pages come from the initial load and from
        // finish events.
        binding.srlLoadingArea.setEnableRefresh(false);
        binding.srlLoadingArea.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.srlLoadingArea.setOnLoadMoreListener(refreshLayout -> {
            // Throttles load-more so two dispatches are at least LOAD_TIME_INTERVAL milliseconds
            // apart.
            if (System.currentTimeMillis() - mLastLoadTime > LOAD_TIME_INTERVAL) {
                // The page number is the count already held divided by the page size, plus one.
                // With 20 items and size 10 this is page 3. With 15 items it is page 2, which
                // repeats items already held, and appendData drops those by id.
                SettingsApp.THREAD_POOL.execute(() -> {
                    if(mSelectTabIndex == 0){
                        getHomeworks(mUndoData.size() / mPageSize + 1, mPageSize, TYPE_UNDO);
                    } else if(mSelectTabIndex == 1){
                        getHomeworks(mExpireData.size() / mPageSize + 1, mPageSize, TYPE_EXPIRE);
                    } else {
                        getHomeworks(mCompleteData.size() / mPageSize + 1, mPageSize, TYPE_COMPLETE);
                    }
                });
                // Recorded when the request is dispatched, not when its reply arrives.
                mLastLoadTime = System.currentTimeMillis();
            } else {
                ToastUtil.showShortTip("操作太快了!");
                // Ends the footer's loading state so it does not stay spinning after a refused
                // pull.
                binding.srlLoadingArea.finishLoadMore(false);
            }
        });

        initTabs();

        // The flag is cleared at once, so the three initial requests run only on the first init of
        // this fragment instance. Later view recreations keep the lists, and the tab selection
        // posted by initTabs redraws them.
        if(needAutoLoadData) {
            mLoadingDialog = new LoadingDialog(requireActivity());
            mLoadingDialog.show();

            needAutoLoadData = false;

            mUndoData.clear();
            mCompleteData.clear();
            // Each request subscribes on its own, so replies can come back in any order. The first
            // one to finish cancels the loading dialog through onLoadFinish.
            SettingsApp.THREAD_POOL.execute(() -> {
                getHomeworks(1, mPageSize, TYPE_UNDO);
                getHomeworks(1, mPageSize, TYPE_EXPIRE);
                getHomeworks(1, mPageSize, TYPE_COMPLETE);
            });
        }
    }

    /**
     * 初始化三个tab
     */
    private void initTabs() {
        // Tabs are added in the order to-do, expired, completed. This matches the index mapping
        // used in showData and load-more. Each tab uses its own tab_homework_status view, whose
        // tv_status holds the label.
        TabLayout.Tab tabComplete = binding.tlHomeworkStatus.newTab();
        tabComplete.setCustomView(getLayoutInflater().inflate(R.layout.tab_homework_status,null));
        ((TextView)tabComplete.getCustomView().findViewById(R.id.tv_status)).setText("待完成");
        binding.tlHomeworkStatus.addTab(tabComplete);

        TabLayout.Tab tabUndo = binding.tlHomeworkStatus.newTab();
        tabUndo.setCustomView(getLayoutInflater().inflate(R.layout.tab_homework_status,null));
        ((TextView)tabUndo.getCustomView().findViewById(R.id.tv_status)).setText("已过期");
        binding.tlHomeworkStatus.addTab(tabUndo);

        TabLayout.Tab tabExpire = binding.tlHomeworkStatus.newTab();
        tabExpire.setCustomView(getLayoutInflater().inflate(R.layout.tab_homework_status,null));
        ((TextView)tabExpire.getCustomView().findViewById(R.id.tv_status)).setText("已完成");
        binding.tlHomeworkStatus.addTab(tabExpire);

        // Clears any earlier listeners so only the one below reacts to selection.
        binding.tlHomeworkStatus.clearOnTabSelectedListeners();
        binding.tlHomeworkStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected label is drawn at 20 dip in the highlight color, and unselected
                // labels at 18 dip. The position is stored before showData reads it.
                TextView tvStatus = tab.getCustomView().findViewById(R.id.tv_status);
                tvStatus.setTextColor(Color.parseColor("#3286FF"));
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                mSelectTabIndex = binding.tlHomeworkStatus.getSelectedTabPosition();

                showData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvStatus = tab.getCustomView().findViewById(R.id.tv_status);
                tvStatus.setTextColor(Color.parseColor("#888888"));
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection repeats the selection steps, so tapping the current tab redraws its
                // list.
                TextView tvStatus = tab.getCustomView().findViewById(R.id.tv_status);
                tvStatus.setTextColor(Color.parseColor("#3286FF"));
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                mSelectTabIndex = binding.tlHomeworkStatus.getSelectedTabPosition();

                showData();
            }
        });

        // 最后的selectTab事件，可以保证选中的tabs位置是正确的
        binding.tlHomeworkStatus.post(() -> binding.tlHomeworkStatus.selectTab(binding.tlHomeworkStatus.getTabAt(mSelectTabIndex)));
    }

    /**
     * Requests one 1-based page of the given type (TYPE_UNDO, TYPE_EXPIRE or TYPE_COMPLETE). The
     * reply arrives on the main thread and is merged into that type's list.
     */
    private void getHomeworks(int pageIndex, int pageSize, final int type) {
        // If the user is not logged in, or the login mode is 1, the load is finished as failed and
        // no request is sent.
        if (!UserInfoHelper.getInstance().isUserLogin() || UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
            onLoadFinish(false);
            Logger.i(TAG + "getHomeworks 用户未登录");
            return;
        }

        // Maps the type to F_status: to-do sends 2, completed sends 4 and expired sends 5.
        // F_select_type carries the type constant itself.
        int status = 2;
        if (type == TYPE_COMPLETE) {
            status = 4;
        } else if (type == TYPE_EXPIRE) {
            status = 5;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("F_studentId", UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId());
        args.put("F_accesstoken", UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId());
        args.put("F_subjectId", 3);
        args.put("F_status", status);
        args.put("F_select_type", type);
        args.put("F_moment", -1);
        args.put("F_has_resList", true);
        // Sends the array in Arrays.toString form, as bracketed, comma-separated values.
        args.put("F_type_details", Arrays.toString(Constant.PARAM_HOMEWORK_REQUEST_TYPE));
        args.put("F_page", pageIndex);
        args.put("F_limit", pageSize);

        args.put("F_answer_scenario", mScenario);   // 区分作业与考试

        Logger.d(TAG + "getHomeworks: args=" + args);

        Observable<EbagResult<HomeworkListResult>> call =
                HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class).getHomework(args);
        // The request runs on the io scheduler and callbacks run on the main thread.
        // bindUntilEvent unsubscribes at fragment DESTROY, so no callback arrives after that.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<EbagResult<HomeworkListResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // binding is null once the view is gone, and then the error is dropped
                        // without a toast.
                        if(binding == null){
                            return;
                        }
                        Logger.e(e,"getHomeworks");
                        // Timeouts get their own message, and every other failure gets a generic
                        // one worded for homework or exams.
                        if(e instanceof SocketTimeoutException){
                            ToastUtil.showTip("网络连接超时,请确保网络通畅后再试", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.showShortTip(String.format("获取%s列表异常", mScenario == 0 ? "作业" : "考试"));
                        }
                        // Besides cancelling mLoadingDialog in onLoadFinish, this also posts a
                        // DisMissDialog event.
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        onLoadFinish(false);
                    }

                    @Override
                    public void onNext(EbagResult<HomeworkListResult> ebagHWList) {
                        Logger.d(TAG + "onNext:" + String.format("code=%d,msg=%s!",
                                ebagHWList.F_responseNo, ebagHWList.F_responseMsg));
                        try {
                            // Only response number 10000 is handled as a result. Any other number
                            // shows the server message and finishes the load as failed.
                            if (ebagHWList.F_responseNo == 10000) {
                                if (ebagHWList.F_data == null) {
                                    ToastUtil.showShortTip(String.format("获取%s列表失败：%s", mScenario == 0 ? "作业" : "考试", TextUtil.emptyIfNull(ebagHWList.F_responseMsg)));
                                    onLoadFinish(false);
                                } else {
                                    HomeworkListResult data = ebagHWList.F_data;
                                    // A negative total shows a "none" toast but still finishes the
                                    // load as successful.
                                    if (data.F_total < 0) {
                                        ToastUtil.showShortTip(String.format("暂无%s", mScenario == 0 ? "作业" : "考试"));
                                        onLoadFinish(true);
                                    } else if (type == TYPE_UNDO) {
                                        // When the stored count has reached the server total,
                                        // nothing is appended. The toast appears only if this tab
                                        // is selected: "none" wording when the list is empty, "no
                                        // more data" otherwise. For example, with a total of 12
                                        // and 12 stored the toast says no more, while 10 stored
                                        // goes on to append.
                                        if (mUndoData.size() >= data.F_total) {
                                            if(mSelectTabIndex == 0) {
                                                ToastUtil.showShortTip(mUndoData.size() == 0 ? String.format("暂无未完成%s", mScenario == 0 ? "作业" : "考试") : "暂无更多数据");
                                            }
                                        } else if (data.F_list == null || data.F_list.size() <= 0) {
                                        } else {
                                            // Appends new items, then redraws the selected tab.
                                            // The redraw may show another list if this type's tab
                                            // is not selected.
                                            appendData(data.F_list, TYPE_UNDO);
                                            showData();
                                        }
                                        // Every branch for this type ends the footer as
                                        // successful, including an empty page.
                                        onLoadFinish(true);
                                    } else if (type == TYPE_EXPIRE) {
                                        if (mExpireData.size() >= data.F_total) {
                                            if(mSelectTabIndex == 1) {
                                                ToastUtil.showShortTip(mExpireData.size() == 0 ? String.format("暂无已过期%s", mScenario == 0 ? "作业" : "考试") : "暂无更多数据");
                                            }
                                        } else if (data.F_list == null || data.F_list.size() <= 0) {
                                        } else {
                                            appendData(data.F_list, TYPE_EXPIRE);
                                            showData();
                                        }
                                        onLoadFinish(true);
                                    } else if (type == TYPE_COMPLETE) {
                                        if (mCompleteData.size() >= data.F_total) {
                                            if(mSelectTabIndex == 2) {
                                                ToastUtil.showShortTip(mCompleteData.size() == 0 ? String.format("暂无已完成%s", mScenario == 0 ? "作业" : "考试") : "暂无更多数据");
                                            }
                                        } else if (data.F_list == null || data.F_list.size() <= 0) {
                                        } else {
                                            appendData(data.F_list, TYPE_COMPLETE);
                                            showData();
                                        }
                                        onLoadFinish(true);
                                    } else {
                                        // Reached only for a type outside the three constants.
                                        ToastUtil.showShortTip(String.format("请求%s参数错误", mScenario == 0 ? "作业" : "考试"));
                                    }
                                }
                            } else {
                                ToastUtil.showShortTip(String.format("获取%s列表失败：%s", mScenario == 0 ? "作业" : "考试", TextUtil.emptyIfNull(ebagHWList.F_responseMsg)));
                                onLoadFinish(false);
                            }
                        } catch (Exception e) {
                            // Exceptions thrown while handling the reply are printed and not
                            // passed on to the subscriber.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Ends the footer with the given outcome when the view exists, and cancels the first-load
     * dialog if one was created. It may run several times for one dialog.
     */
    private void onLoadFinish(boolean success) {
        if(binding != null && binding.srlLoadingArea != null) {
            binding.srlLoadingArea.finishLoadMore(success);
        }
        if(mLoadingDialog != null){
            mLoadingDialog.cancel();
        }
    }

    /**
     * Returns at once if the view is gone, because it touches view bindings.
     */
    private void showData() {
        if(binding == null){
            return;
        }

        List<Homework> undoData;
        if(mSelectTabIndex == 0){
            undoData = getTypeData(TYPE_UNDO);
        } else if(mSelectTabIndex == 1){
            undoData = getTypeData(TYPE_EXPIRE);
        }else {
            undoData = getTypeData(TYPE_COMPLETE);
        }
        // An empty list shows the no-homework image and hides the list. In that case the adapter
        // keeps its previous data but is not visible.
        if (undoData == null || undoData.size() < 1) {
            binding.imgNoHomeworkTip.setVisibility(View.VISIBLE);
            binding.rvHomeworks.setVisibility(View.GONE);
        } else {
            mAdapter.setData(undoData);
            binding.imgNoHomeworkTip.setVisibility(View.GONE);
            binding.rvHomeworks.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds only items whose F_homework_id is not already in the stored list for the type, so
     * repeated pages do not duplicate rows. Items are checked against the stored list, not against
     * each other.
     */
    private void appendData(List<Homework> list, int type) {
        List<Homework> newData = new ArrayList<>();
        for (Homework homework : list) {
            // Every incoming item is stamped with the current scenario, including items that are
            // later skipped as duplicates.
            homework.setScenario(mScenario);
            boolean exist = false;
            if (type == TYPE_UNDO) {
                for (Homework local : mUndoData) {
                    if (local.F_homework_id.equals(homework.F_homework_id)) {
                        exist = true;
                        break;
                    }
                }
            } else if (type == TYPE_EXPIRE) {
                for (Homework local : mExpireData) {
                    if (local.F_homework_id.equals(homework.F_homework_id)) {
                        exist = true;
                        break;
                    }
                }
            } else if (type == TYPE_COMPLETE) {
                for (Homework local : mCompleteData) {
                    if (local.F_homework_id.equals(homework.F_homework_id)) {
                        exist = true;
                        break;
                    }
                }
            }
            if (!exist) {
                newData.add(homework);
            }
        }

        if (type == TYPE_UNDO) {
            mUndoData.addAll(newData);
        } else if (type == TYPE_EXPIRE) {
            mExpireData.addAll(newData);
        } else if (type == TYPE_COMPLETE){
            mCompleteData.addAll(newData);
        }
    }

    /**
     * Returns the stored list field itself, so callers that change it change the fragment's state.
     * An unknown type gets a new empty list.
     */
    private List<Homework> getTypeData(int type) {
        List<Homework> list;
        if (type == TYPE_UNDO) {
            list = mUndoData;
        } else if (type == TYPE_EXPIRE) {
            list = mExpireData;
        } else if (type == TYPE_COMPLETE) {
            list = mCompleteData;
        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    @Override
    public FragmentHomeworkListBinding bindingInflater(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates without a parent container.
        return FragmentHomeworkListBinding.inflate(inflater);
    }

    /**
     * Counts a homework as expired when F_end_datetime is empty. Counts it as not expired when its
     * end time is at or after now, for example an end time one minute ahead. A value that fails to
     * parse becomes Long.MAX_VALUE, so it is never expired.
     */
    private boolean isHomeworkExpire(Homework homework) {
        boolean expire = true;
        if (TextUtil.isNotEmpty(homework.F_end_datetime)) {
            Date date;
            // Parses in the pattern year-month-day hour:minute:second, in the device's default
            // time zone.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = format.parse(homework.F_end_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date(Long.MAX_VALUE);
            }
            if (date.getTime() >= System.currentTimeMillis()) {
                expire = false;
            }
        }
        return expire;
    }

    /**
     * Runs on the main thread. Messages whose tag differs from TAG are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = false,priority = 0)
    public void handleOnMain(EventMessage messageEvent){

        if(!TAG.equals(messageEvent.tag)){
            return;
        }

        if(messageEvent.code == ACTION_HOMEWORK_REBACK) {

            // With no to-do items there is nothing to update, so only a redraw happens.
            if (mUndoData == null || mUndoData.size() <= 0) {
                showData();
                return;
            }

            // The data for a return message is a HomeworkDetail. Only the first to-do item with
            // the same id gets its F_return_num updated.
            HomeworkDetail homework = (HomeworkDetail) messageEvent.data;
            for (int i = 0; i < mUndoData.size(); i++) {
                Homework homework1 = mUndoData.get(i);
                if (homework1.F_homework_id.equals(homework.F_homework_id)) {
                    homework1.F_return_num = homework.F_return_num;
                    break;
                }
            }
            showData();

        } else if(messageEvent.code == ACTION_HOMEWORK_FINISH) {
            // For FINISH, data is the homework id as a String. It returns early only when both the
            // to-do and the expired lists are empty.
            if ((mUndoData == null || mUndoData.isEmpty()) && mExpireData.isEmpty()) {
                return;
            }
            // The id is looked up first in the to-do list, then in the expired list. On a match
            // the item is removed, the completed list is cleared and page 1 of it is fetched again
            // so the finished item appears there. An id found in neither list changes nothing.
            String homeworkId = (String) messageEvent.data;
            for (int i = 0; i < mUndoData.size(); i++) {
                Homework homework1 = mUndoData.get(i);
                if (homework1.F_homework_id.equals(homeworkId)) {
                    mUndoData.remove(homework1);
                    mCompleteData.clear();
                    showData();
                    // Called on the main thread here. The request itself still runs on the io
                    // scheduler.
                    getHomeworks(1, mPageSize, TYPE_COMPLETE);
                    return;
                }
            }

            // 在已过期列表中查找
            for (int j = 0; j < mExpireData.size(); j++) {
                Homework homework2 = mExpireData.get(j);
                if (homework2.F_homework_id.equals(homeworkId)) {
                    mExpireData.remove(homework2);
                    mCompleteData.clear();
                    showData();
                    getHomeworks(1, mPageSize, TYPE_COMPLETE);
                    return;
                }
            }
        }

    }

    @Override
    public boolean needEventBus() {
        return true;
    }
}
