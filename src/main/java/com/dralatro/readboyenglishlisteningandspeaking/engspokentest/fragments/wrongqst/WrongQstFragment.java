/*
 * Shows one category of wrong questions fetched from the server page by page, lets the user select
 * the questions on screen, and starts a practice session from that selection. init reads the
 * category bean from the arguments, wires the adapter and the scroll and load-more listeners, then
 * requests page 1. Each non-empty successful response advances currentPage and hands the list to
 * adapter.updateData. When a scroll settles or a wrong question is clicked, the
 * select-current-page icon is recomputed from whether every mostly visible item is selected. The
 * begin button checks the network and the VIP policy, turns the selection into a TestPaperDetail,
 * loads its resources, caches it and switches to the answering fragment.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.wrongqst.WrongQst;
import com.dralatro.general.bean.wrongqst.WrongQstListBackData;
import com.dralatro.general.bean.wrongqst.WrongQstTypeBean;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestWrongQst;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentWrongQstBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.WrongQstAdapter;
import com.dralatro.user.vip.VipInfoHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 练习-错题专练-具体分类错题
public class WrongQstFragment extends BaseFragment<FragmentWrongQstBinding> implements View.OnClickListener {
    /**
     * Read from the arguments in init; its name, conquer flag, special subject and type set the
     * title, the visibility of the selection controls and the request parameters.
     */
    private WrongQstTypeBean wrongQstTypeBean;
    private WrongQstAdapter adapter;

    /**
     * Minimum gap in milliseconds between two load-more requests; a second pull within this window
     * only ends the footer animation.
     */
    private static final Long LOAD_TIME_INTERVAL = 1000L;
    private long mLastLoadTime = 0;
    /**
     * Number of pages loaded so far. It rises only when a page comes back non-empty, so load-more
     * asks for currentPage+1: after pages 1 and 2 have loaded it is 2 and the next request is page
     * 3. An empty or failed page leaves it unchanged.
     */
    private int currentPage = 0;

    /**
     * Puts the category under the key "wrongQstTypeBean", which init reads back with
     * getParcelable.
     */
    public static WrongQstFragment newInstance(WrongQstTypeBean wrongQstTypeBean){
        Bundle bundle = new Bundle();
        WrongQstFragment fragment = new WrongQstFragment();
        bundle.putParcelable("wrongQstTypeBean", wrongQstTypeBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        if(getArguments() != null){
            wrongQstTypeBean=getArguments().getParcelable("wrongQstTypeBean");
        }else {
            //没有传入数据，返回上一级
            requireActivity().onBackPressed();
            ToastUtil.showLongTip("获取数据失败！");
        }
        // Starts from zero; the first request below asks for page 1 explicitly and the counter
        // only moves on success.
        currentPage = 0;
        adapter = new WrongQstAdapter(requireContext());
        adapter.setOnItemClickListener(new WrongQstAdapter.OnItemClickListener() {
            @Override
            public void onWrongQstClick() {
                updateIconSelectCurrentPageState();
            }

            @Override
            public void onRightQstClick(WrongQst wrongQst) {
                toRightResult(wrongQst);
            }
        });
        adapter.setConquer(wrongQstTypeBean.getConquer());
        //关闭item动画
        binding.wrongQstRecycler.setItemAnimator(null);
        binding.wrongQstRecycler.setAdapter(adapter);
        binding.wrongQstRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Adds a 17dp gap below every item.
        binding.wrongQstRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 17.0F);
            }
        });
        // The visible range changes once a scroll comes to rest, so the icon is recomputed then
        // rather than on every scroll frame.
        binding.wrongQstRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    updateIconSelectCurrentPageState();
                }
            }
        });
        requestWrongQst(wrongQstTypeBean, 1);

        // Pull-down refresh is off; only the load-more footer fetches more data.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        // Throttle: if more than LOAD_TIME_INTERVAL has passed since the last request, fetch the
        // next page and stamp the time; otherwise close the footer at once so it does not keep
        // spinning.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if(System.currentTimeMillis() - mLastLoadTime > LOAD_TIME_INTERVAL){
                requestWrongQst(wrongQstTypeBean, currentPage+1);
                mLastLoadTime = System.currentTimeMillis();
            } else {
                refreshLayout.finishLoadMore();
            }
        });

        binding.iconBack.setText(wrongQstTypeBean.getName());
        binding.iconBack.setOnClickListener(this);
        binding.btnBegin.setOnClickListener(this);
        binding.buttonSelectCurrentPage.setOnClickListener(this);

        binding.buttonSelectCurrentPage.setVisibility(wrongQstTypeBean.getConquer() == 0 ? View.VISIBLE : View.GONE);
        binding.bottomView.setVisibility(wrongQstTypeBean.getConquer() == 0 ? View.VISIBLE : View.GONE);

        // Posted so the layout has been measured before widths are read. The binding check covers
        // a view destroyed before the runnable runs.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if(binding == null) {
                    return;
                }
                // Width left for the title between its left edge and the select button, minus a
                // 20dp gap. With root 1080px, title left 40, button width 200, 40px right of the
                // button and 20dp as 60px, the title is capped at 740px; a result of zero or less
                // leaves the title's width alone.
                int margin = binding.getRoot().getWidth()  // 总宽度
                        - binding.iconBack.getLeft()   //左间距
                        - binding.buttonSelectCurrentPage.getWidth()    //按钮宽度
                        - (binding.getRoot().getWidth() - binding.buttonSelectCurrentPage.getRight()) //右间距
                        - DensityUtil.dpToPx(20.0F);  //留出20dp间隙
                if(margin<=0){
                    return;
                }
                binding.iconBack.setMaxWidth(margin);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.icon_back:
                requireActivity().onBackPressed();
                break;
            // Marks every item from the first fully visible one to the last more-than-half-visible
            // one as selected, then refreshes the icon to match.
            case R.id.button_select_current_page:
                //选择当前页面
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.wrongQstRecycler.getLayoutManager();
                if(layoutManager == null){
                    return;
                }
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = getLastVisibleItemPosition(binding.wrongQstRecycler);
                adapter.setSelect(firstPosition, lastPosition);
                updateIconSelectCurrentPageState();
                break;
            case R.id.btn_begin:
                // Ignores repeated taps within 800ms under the key "WrongQst".
                if(SettingsApp.getInstance().isFastClick("WrongQst", 800L)){
                    return;
                }
                if(!BaseApplication.getInstance().isNetworkAvailable()){
                    ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
                    return;
                }

                // A non-VIP user is stopped with the VIP dialog when free policy 3 reports
                // usability 2 or 3; VIP users, and any other usability value, go on to start.
                if(!VipInfoHelper.getInstance().isVip()){
                    Logger.i("onClick: btn_begin no vip");
                    //非vip
                    if(VipInfoHelper.getInstance().getVipFreePolicy(3).usability == 2 ||
                            VipInfoHelper.getInstance().getVipFreePolicy(3).usability == 3){
                        Logger.i("onClick: btn_begin can't use");
                        VipInfoHelper.getInstance().showJumpVipDialog(requireActivity(), null);
                        return;
                    }
                }
                startReviseWrongQst();
                break;
            default:
        }
    }

    /**
     * Opens the result details for a single question, working on a deep clone rather than the
     * adapter's instance, wrapped as a one-question TestPaperDetail named after the category.
     */
    private void toRightResult(WrongQst wrongQst) {
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
        WrongQst temp = wrongQst.deepClone();
        ArrayList<WrongQst> list = new ArrayList<>();
        list.add(temp);

        switchFragment(R.id.test_content_fragment, WrongQstResultDetailsFragment.newInstance(
                3,
                PaperCacheDataHelper.wrongQstList2TestPaperDetail(1, wrongQstTypeBean.getName(), true, list),
                false),
                true, true);
    }

    /**
     * Reads the visible range on SettingsApp.THREAD_POOL and posts the result to the icon on the
     * main thread. The icon becomes selected only when every item in the range is selected; an
     * empty list or no fully visible item (position -1) leaves the icon unchanged.
     */
    private void updateIconSelectCurrentPageState(){
        SettingsApp.THREAD_POOL.execute(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.wrongQstRecycler.getLayoutManager();
            if(layoutManager == null){
                return;
            }
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = getLastVisibleItemPosition(binding.wrongQstRecycler);
            Logger.i("updateIconSelectCurrentPageState: " + firstPosition + "  " + lastPosition);

            boolean haveUnSelect = false;
            CopyOnWriteArrayList<WrongQst> wrongQstList = adapter.getWrongQstList();
            if(wrongQstList == null || wrongQstList.size() == 0){
                return;
            }
            if(firstPosition < 0){
                return;
            }
            // With first 2 and last 5, items 2 to 5 are checked, and the loop stops at the first
            // unselected one.
            for(int i = firstPosition; i <= lastPosition; i++){
                if(!wrongQstList.get(i).isSelect()){
                    haveUnSelect = true;
                    break;
                }
            }
            // The view may be destroyed while this runs off the main thread, so binding is checked
            // here and again inside the posted action.
            if(binding == null){
                return;
            }
            //待改进的点：这样的条件判断会出现问题；当Item增加时虽然未显示的位置，所以返回是false，但是实际已经在未选状态。反过来也是
            boolean finalHaveUnSelect = haveUnSelect;
            binding.iconSelectCurrentPage.post(() -> {
                if(binding == null){
                    return;
                }
                binding.iconSelectCurrentPage.setSelected(!finalHaveUnSelect);
            });
        });
    }

    /**
     * Returns the last position whose item is at least half visible, -1 without a layout manager,
     * or findLastVisibleItemPosition's own result when no attached view is found.
     */
    private int getLastVisibleItemPosition(RecyclerView recyclerView){
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(layoutManager == null){
            return -1;
        }
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Walks back from the last visible position. With a RecyclerView 1000px tall, an item at
        // top 950 and 120px high has its centre at 1010, which is not below 1000, so the previous
        // item is tried.
        for(int i=lastVisiblePosition; i>=0; i--){
            View view = layoutManager.findViewByPosition(i);
            if(view == null){
                continue;
            }
            int recyclerHeight = recyclerView.getHeight();
            // 超过一半高度可见即视为可见
            boolean isVisible = (view.getHeight() / 2.0 + view.getTop()) < recyclerHeight ;
            if(isVisible){
                return i;
            }
        }
        return lastVisiblePosition;
    }

    /**
     * Needs at least one selected question; otherwise it shows a hint and returns before any
     * dialog opens.
     */
    public void startReviseWrongQst(){
        ArrayList<WrongQst> selectedWrongQst = adapter.getSelectedWrongQst();
        if(selectedWrongQst == null || selectedWrongQst.size() == 0){
            ToastUtil.showTip("请选择题目后再开始", Toast.LENGTH_SHORT);
            return;
        }
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
        TestPaperDetail mPaperDetail;
        try{
            // The Gson round-trip produces new WrongQst objects, so converting them into the paper
            // does not touch the adapter's items. Any failure here logs, shows a toast and
            // dismisses the loading dialog 100ms later through EventBus.
            String wrongQstListTempJson = GsonInstance.getInstance().getGson().toJson(selectedWrongQst);
            ArrayList<WrongQst> wrongQstListTemp = GsonInstance.getInstance().getGson().fromJson(wrongQstListTempJson, new TypeToken<ArrayList<WrongQst>>() {}.getType());
            mPaperDetail = PaperCacheDataHelper.wrongQstList2TestPaperDetail(1, wrongQstTypeBean.getName(), false, wrongQstListTemp);
        }catch (Exception e){
            Logger.e(e, TAG);
            ToastUtil.showTip("数据解析错误", Toast.LENGTH_SHORT);
            BaseApplication.getInstance().getMainHandler().postDelayed(() -> EventBus.getDefault().post(new LoadingDialog.DisMissDialog()), 100L);
            return;
        }

        // A loadResult of 1 counts as failure: the dialog is dismissed and a retry toast shown.
        // Any other result caches the paper and sets the global flags before the answering
        // fragment is created.
        new PaperResourceLoadHelper(requireContext()).loadPaperResource(mPaperDetail, new PaperResourceLoadHelper.OnPaperResourceLoadListener() {
            @Override
            public void onComplete(TestPaperDetail testPaperDetail, int loadResult, int loadType) {
                Logger.i("onComplete: ");
                if(loadResult == 1){
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showTip("下载试卷资源失败，请重试", Toast.LENGTH_LONG);
                    return;
                }
                PaperCacheDataHelper.getInstance().setExerciseDataCache(testPaperDetail);
                // reset comes first so that isWrongQst, set next, is not cleared by it.
                GlobalSettings.reset();
                GlobalSettings.isWrongQst = true;
                SettingsApp.getInstance().getMainHandler().post(()->{
                    ExerciseUserAnswerPaperFragment fragment = ExerciseUserAnswerPaperFragment.getInstance(3, false);
                    ((ExamActivity)requireActivity()).switchFragment(fragment, true, true);
                });
            }
        });
    }

    //联网请求题目
    private void requestWrongQst(WrongQstTypeBean score, int current_page) {
        // Pages hold 20 items. The request runs on Schedulers.io(), and the callbacks run on the
        // main thread.
        MyRetrofit.getInstance().createRequest(RequestWrongQst.class)
                .getWrongQstList(score.getSpecial_subject(), score.getType(), score.getConquer(), current_page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<WrongQstListBackData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network or parsing errors show a toast and end the footer as failed;
                    // currentPage is not advanced.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(e, "requestWrongQst onError: " +e.getMessage());
                        ToastUtil.showTip("数据获取错误", Toast.LENGTH_LONG);
                        onLoadSuccess(false);
                    }

                    @Override
                    public void onNext(BackData<WrongQstListBackData> wrongQstListBackDataBackData) {
                        // errno 0 is success. A non-empty list advances the page and appends; an
                        // empty or missing list turns load-more off for good and still ends the
                        // footer as successful.
                        if (wrongQstListBackDataBackData.getErrno() == 0) {
                            if (wrongQstListBackDataBackData.getData() != null && wrongQstListBackDataBackData.getData().getWrong_qst_list() != null && wrongQstListBackDataBackData.getData().getWrong_qst_list().size() > 0) {
                                currentPage++;
                                adapter.updateData(wrongQstListBackDataBackData.getData().getWrong_qst_list());
                            } else {
                                Logger.i("requestWrongQstType onNext: data is null");
                                ToastUtil.showTip("没有更多数据啦", Toast.LENGTH_LONG);
                                if (binding != null) {
                                    //不加载更多
                                    binding.refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            onLoadSuccess(true);
                        } else {
                            // A non-zero errno logs the server message and ends the footer as
                            // failed.
                            Logger.i("requestWrongQstType onNext: " +wrongQstListBackDataBackData.getErrmsg());
                            ToastUtil.showTip("数据获取失败", Toast.LENGTH_LONG);
                            onLoadSuccess(false);
                        }
                    }
                });
    }

    /**
     * Ends the load-more footer animation with the given outcome; the binding check covers a
     * response arriving after the view is destroyed.
     */
    private void onLoadSuccess(boolean success) {
        if (binding != null && binding.refreshLayout != null) {
            binding.refreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Inflates the layout with attachToParent false, so the container is used only for layout
     * parameters.
     */
    @Override
    public FragmentWrongQstBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentWrongQstBinding.inflate(inflater, container, false);
    }

    static class StartReviseWrongQstEvent{

    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent event){
    }
}
