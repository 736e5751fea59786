/*
 * Shows a paged, two-column grid of videos fetched from DubbingApi, with difficulty and category
 * filters chosen from drop-down windows. init wires the grid, the load-more footer, the tab and
 * retry buttons, then starts the filter-options request and the first page request. List responses
 * arrive on an IO thread and are posted to the main handler, where they are dropped if mRequestGen
 * has changed since the request began. Accepted items are merged into mData without duplicate vid
 * values, and mLoadedPage records the last page appended. EventBus messages tagged with TAG update
 * the score of one shown video.
 */
package com.dralatro.dubbing.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dubbing.adapter.SprogVideoListAdapter;
import com.dralatro.dubbing.bean.DubbingRecordCompat;
import com.dralatro.dubbing.bean.SprogVideoFilter;
import com.dralatro.dubbing.bean.SprogVideoInfo;
import com.dralatro.dubbing.bean.VideoCategory;
import com.dralatro.dubbing.bean.VideoDifficult;
import com.dralatro.dubbing.retrofit.DubbingApi;
import com.dralatro.dubbing.retrofit.result.SprogVideoFilterResult;
import com.dralatro.dubbing.retrofit.result.SprogVideoListResult;
import com.dralatro.dubbing.utils.DubbingVipUtil;
import com.dralatro.dubbing.window.SprogVideoCategoryWindow;
import com.dralatro.dubbing.window.SprogVideoDifficultWindow;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.FragmentSprogVideoBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 低幼视频列表页面
 */
public class SprogVideoFragment extends BaseFragment<FragmentSprogVideoBinding> {

    /**
     * Used in three ways: as the log tag, as the key passed to isFastClick, and as the tag an
     * EventMessage must carry for handleOnMain to act on it.
     */
    public static final String TAG = "com.dralatro.dubbing.fragment.SprogVideoFragment";

    /**
     * Event code handled by handleOnMain; such a message must carry a DubbingRecordCompat in its
     * data field, since it is cast without a check.
     */
    public static final int ACTION_UPDATE_VIDEO_SCORE = 1;

    /**
     * Column count of the grid layout manager.
     */
    private final int mSpan = 2;
    private final int mPageSize = 10;

    /**
     * Every video shown so far, in arrival order, with no two entries sharing a vid; a filter
     * change clears it, and onLoadFinish passes it to the adapter.
     */
    private List<SprogVideoInfo> mData = new ArrayList<>();
    /**
     * Extra query parameters copied into every list request; only video_diff and category_id are
     * ever put here, and a missing key means that filter is off.
     */
    private Map<String, Object> mQueryFilter = new HashMap<>();
    /**
     * Last page whose response was accepted; 0 means none, so the next request asks for page 1.
     */
    private int mLoadedPage = 0;
    /**
     * Generation counter, raised on each filter change; a response whose captured value no longer
     * matches is ignored, so a slow reply for the old filter cannot add items to the new list.
     */
    private int mRequestGen = 0;

    /**
     * Stays null until the filter request succeeds, and both window methods refuse to open until
     * then.
     */
    private SprogVideoFilter mFilterData;
    private SprogVideoListAdapter mAdapter;

    /**
     * Created on first open and then reused, so their option lists come from mFilterData as it was
     * at that moment.
     */
    private SprogVideoDifficultWindow mDiffWindow;
    private SprogVideoCategoryWindow mTypeWindow;

    public SprogVideoFragment() {
    }

    public static SprogVideoFragment newInstance() {
        return new SprogVideoFragment();
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // The adapter starts empty and only gets rows when onLoadFinish calls setData.
        mAdapter = new SprogVideoListAdapter(requireActivity(), new ArrayList<>());
        binding.rvVideoList.setAdapter(mAdapter);
        binding.rvVideoList.setLayoutManager(new GridLayoutManager(requireContext(), mSpan, GridLayoutManager.VERTICAL, false));
        // Each cell gets 7.5dp on both sides, so two neighbouring cells sit 15dp apart, matching
        // the 15dp gap below each row.
        binding.rvVideoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(15f);

                outRect.left = DensityUtil.dpToPx(7.5f);
                outRect.right = DensityUtil.dpToPx(7.5f);
            }
        });

        // Pull-to-refresh is off, so the footer's load-more is the only gesture that fetches more
        // pages.
        binding.srlRefreshLoad.setEnableRefresh(false);
        binding.srlRefreshLoad.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.srlRefreshLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (BaseApplication.getInstance().isFastClick(TAG)) {
                    ToastUtil.showShortTip("操作太频繁了，等等再试吧");
                    // Finishing with false stops the footer's spinner even though no request was
                    // made.
                    refreshLayout.finishLoadMore(false);
                    return;
                }

                getSprogVideo(false);
            }
        });

        binding.btnTabDiff.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            showDiffWindow();
        });

        binding.btnTabType.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            showTypeWindow();
        });

        binding.refreshBtn.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            // The list is hidden and the loading view shown until onLoadFinish swaps them back.
            binding.srlRefreshLoad.setVisibility(View.GONE);
            binding.messageErrorRoot.setVisibility(View.GONE);
            binding.loadingRoot.setVisibility(View.VISIBLE);
            // Passing true means that a successful reply also marks the first free-policy videos
            // as free.
            getSprogVideo(true);
        });

        // Both requests run at once; the list does not wait for the filter options, which only the
        // two windows need.
        getFilterCondition();

        getSprogVideo(true);
    }

    private void getFilterCondition() {
        DubbingApi api = MyRetrofit.getInstance().createRequest(DubbingApi.class);
        Observable<BackData<SprogVideoFilterResult>> observable = api.getSprogVideoFilter();
        // observeOn(Schedulers.io()) means onNext and onError here run on an IO thread; nothing is
        // posted to the main handler.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<SprogVideoFilterResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getFilterCondition onError: ", e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("加载筛选信息异常");
                    }

                    @Override
                    public void onNext(BackData<SprogVideoFilterResult> result) {
                        Log.d(TAG, "getFilterCondition onNext: " + result.getErrmsg());
                        if (result.getErrno() == 0) {
                            // Only the filter part of the reply is kept; with a non-zero errno
                            // mFilterData stays null and the tabs keep showing the loading tip.
                            mFilterData = result.getData().filter;
                        } else {
                            ToastUtil.showShortTip("加载筛选信息失败，" + result.getErrmsg());
                        }
                    }
                });
    }

    /**
     * The refresh flag only controls the free-video marking; this method never clears mData, and
     * filter changes call it with false after resetting state themselves.
     */
    private void getSprogVideo(boolean refresh) {
        // Page number follows the last page whose items were appended, so dropped duplicates do
        // not cause the same page to be asked for again. A filter change restarts at page 1.
        int page = mLoadedPage + 1;
        // Captured so the callbacks can tell whether a filter change happened while the request
        // was in flight.
        final int gen = mRequestGen;

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", mPageSize);

        // Each filter key is added beside page and page_size, so the server receives both the
        // paging and the current filters.
        if (mQueryFilter.size() > 0) {
            for (Map.Entry<String, Object> q : mQueryFilter.entrySet()) {
                params.put(q.getKey(), q.getValue());
            }
        }

        DubbingApi api = MyRetrofit.getInstance().createRequest(DubbingApi.class);
        Observable<BackData<SprogVideoListResult>> observable = api.getSprogVideo(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<SprogVideoListResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getHotVideo onError: ", e);
                        e.printStackTrace();
                        // A stale failure is ignored so that it cannot end the loading state
                        // belonging to a newer request.
                        BaseApplication.getInstance().getMainHandler().post(() -> {
                            if (gen == mRequestGen) {
                                onLoadFinish(false);
                            }
                        });
                    }

                    @Override
                    public void onNext(BackData<SprogVideoListResult> result) {
                        Log.d(TAG, "getHotVideo onNext: " + result.getErrmsg());
                        BaseApplication.getInstance().getMainHandler().post(() -> {
                        if (gen != mRequestGen) {
                            return;
                        }
                        if (result.getErrno() == 0) {
                            SprogVideoListResult data = result.getData();
                            // Items are appended only while the server's count exceeds what is
                            // held and the page is non-empty; e.g. count 25, 20 held, 5 returned →
                            // merged. A page of only duplicates still moves mLoadedPage on, so
                            // with mLoadedPage 2, page 3 adding nothing sets it to 3 and the next
                            // call asks for page 4.
                            if (data.count > mData.size() && data.list != null && !data.list.isEmpty()) {
                                for (SprogVideoInfo info : data.list) {
                                    boolean isExist = false;
                                    for (SprogVideoInfo i : mData) {
                                        // Duplicates are found by a linear scan of mData for each
                                        // returned item, comparing vid with ==.
                                        if (info.vid == i.vid) {
                                            isExist = true;
                                            break;
                                        }
                                    }

                                    if (!isExist) {
                                        mData.add(info);
                                    }
                                }
                                mLoadedPage = page;

                                if (refresh) { //第一页刷新视频免费
                                    // The first getPolicyFreeCount() entries of mData are marked
                                    // free, capped at its size: with a count of 3 and 10 items,
                                    // indexes 0 to 2 are passed to addFreeVid.
                                    if (DubbingVipUtil.getPolicyFreeCount() > 0) {
                                        for (int index = 0; index < DubbingVipUtil.getPolicyFreeCount() && index < mData.size(); index++) {
                                            DubbingVipUtil.addFreeVid(mData.get(index).vid);
                                        }
                                    }
                                }
                            } else {
                                // Reached when count is not above the held size or the page is
                                // empty; which tip shows depends only on whether anything is held
                                // yet.
                                if (mData.isEmpty()) {
                                    ToastUtil.showShortTip("没有符合条件的视频");
                                } else {
                                    ToastUtil.showShortTip("已加载全部数据");
                                }
                            }
                        } else {
                            // mLoadedPage is left unchanged here, so the next load-more asks for
                            // the same page again.
                            ToastUtil.showShortTip("请求数据失败，" + result.getErrmsg());
                        }

                        // Called with true for every response that passes the generation check,
                        // including errno failures and empty pages; only onError passes false.
                        onLoadFinish(true);
                        });
                    }
                });
    }

    /**
     * Ends a load: returns early once binding is null, shows the list in place of the loading
     * view, ends the footer with the given result, and gives the adapter the whole of mData.
     */
    private void onLoadFinish(boolean success) {
        if (binding == null) {
            return;
        }

        binding.loadingRoot.setVisibility(View.GONE);
        binding.srlRefreshLoad.setVisibility(View.VISIBLE);
        binding.srlRefreshLoad.finishLoadMore(success);

        if (mAdapter != null) {
            mAdapter.setData(mData);
        }
    }

    private void showDiffWindow() {
        if (mFilterData == null) {
            ToastUtil.showShortTip("筛选数据加载中");
            return;
        }

        // The window needs a non-empty list of options, so an empty or missing difficulty list
        // blocks it.
        if (mFilterData.difficulty == null || mFilterData.difficulty.isEmpty()) {
            ToastUtil.showShortTip("难度筛选数据异常");
            return;
        }

        if (mDiffWindow == null) {
            mDiffWindow = new SprogVideoDifficultWindow(requireContext(), mFilterData.difficulty);
            mDiffWindow.setWidth(DensityUtil.dpToPx(120f));
            mDiffWindow.setSelectListener(new Consumer<VideoDifficult>() {
                @Override
                public void accept(VideoDifficult difficult) {
                    // A video_diff of 0 is the option that removes the difficulty filter and
                    // restores the tab's default label.
                    if (difficult.video_diff != 0) {
                        mQueryFilter.put("video_diff", difficult.video_diff);
                        binding.tvTabDiffText.setText(difficult.name);
                    } else {
                        mQueryFilter.remove("video_diff");
                        binding.tvTabDiffText.setText("难度");
                    }

                    mData.clear();
                    mLoadedPage = 0;
                    // The counter is raised before the new request, so the request captures the
                    // new value and any older reply still in flight is discarded.
                    mRequestGen++;

                    binding.srlRefreshLoad.setVisibility(View.GONE);
                    binding.loadingRoot.setVisibility(View.VISIBLE);
                    // Passed false, so a filter change does not run the free-video marking that
                    // the first load performs.
                    getSprogVideo(false);
                    mDiffWindow.dismiss();
                }
            });

            // The window tints the tab and flips its arrow while open; this listener puts both
            // back on any dismissal.
            mDiffWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.tvTabDiffText.setTextColor(Color.parseColor("#333333"));
                    binding.imgTabDiffIcon.setBackgroundResource(R.drawable.arrow_down);
                }
            });
        }

        // The x offset centres the 120dp window under the tab: if the tab is 300px wide and
        // dpToPx(120f) gives 240px, the offset is 30px.
        mDiffWindow.showAsDropDown(binding.btnTabDiff, (binding.btnTabDiff.getWidth() - DensityUtil.dpToPx(120f)) / 2, 0);

        binding.tvTabDiffText.setTextColor(Color.parseColor("#329AFF"));
        binding.imgTabDiffIcon.setBackgroundResource(R.drawable.arrow_up);
    }

    /**
     * Works like showDiffWindow, but for categories: it uses the category_id key, treats id 0 as
     * the option that removes the filter, and updates the type tab.
     */
    private void showTypeWindow() {
        if (mFilterData == null) {
            ToastUtil.showShortTip("筛选数据加载中");
            return;
        }

        if (mFilterData.category == null || mFilterData.category.isEmpty()) {
            ToastUtil.showShortTip("类型筛选数据异常");
            return;
        }

        if (mTypeWindow == null) {
            mTypeWindow = new SprogVideoCategoryWindow(requireContext(), mFilterData.category);
            mTypeWindow.setWidth(DensityUtil.dpToPx(120f));
            mTypeWindow.setSelectListener(new Consumer<VideoCategory>() {
                @Override
                public void accept(VideoCategory category) {
                    if (category.category_id != 0) {
                        mQueryFilter.put("category_id", category.category_id);
                        binding.tvTabTypeText.setText(category.category_name);
                    } else {
                        mQueryFilter.remove("category_id");
                        binding.tvTabTypeText.setText("类型");
                    }

                    mData.clear();
                    mLoadedPage = 0;
                    mRequestGen++;

                    binding.srlRefreshLoad.setVisibility(View.GONE);
                    binding.loadingRoot.setVisibility(View.VISIBLE);
                    getSprogVideo(false);
                    mTypeWindow.dismiss();
                }
            });

            mTypeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.tvTabTypeText.setTextColor(Color.parseColor("#333333"));
                    binding.imgTabTypeIcon.setBackgroundResource(R.drawable.arrow_down);
                }
            });
        }

        mTypeWindow.showAsDropDown(binding.btnTabType, (binding.btnTabType.getWidth() - DensityUtil.dpToPx(120f)) / 2, 0);

        binding.tvTabTypeText.setTextColor(Color.parseColor("#329AFF"));
        binding.imgTabTypeIcon.setBackgroundResource(R.drawable.arrow_up);
    }

    @Override
    public FragmentSprogVideoBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSprogVideoBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. It matches the record's string video_id against each shown item's
     * video_id converted to a string (not vid), updates the first match's score and redraws the
     * whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(@NonNull EventMessage em) {
        if (!TAG.equals(em.tag)) {
            return;
        }

        if (em.code == ACTION_UPDATE_VIDEO_SCORE) {
            DubbingRecordCompat record = (DubbingRecordCompat) em.data;

            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                for (SprogVideoInfo info : mAdapter.getData()) {
                    if (record.video_id.equals(String.valueOf(info.video_id))) {
                        info.score = record.score;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
