/*
 * Shows a paged two-column grid of hot videos that grows through load-more and can be narrowed by
 * three drop-down filters. The filter categories are fetched once at start. Each tab opens a popup
 * built from one category, and a pick rewrites mQueryFilter, clears the list and requests page 1
 * again. getHotVideo merges mQueryFilter into each page request and appends only vids it has not
 * seen to mData. onLoadFinish then gives mData to the adapter and settles the loading views.
 * mRequestGen tags each request so that responses sent before a filter change are dropped. An
 * EventBus message addressed to TAG updates one item's score in place.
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

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dubbing.adapter.HotVideoListAdapter;
import com.dralatro.dubbing.bean.DubbingRecordCompat;
import com.dralatro.dubbing.bean.HotVideoInfo;
import com.dralatro.dubbing.bean.VideoCategory;
import com.dralatro.dubbing.bean.VideoFilterType;
import com.dralatro.dubbing.retrofit.DubbingApi;
import com.dralatro.dubbing.retrofit.result.HotVideoFilterResult;
import com.dralatro.dubbing.retrofit.result.HotVideoListResult;
import com.dralatro.dubbing.utils.DubbingVipUtil;
import com.dralatro.dubbing.window.HotVideoCategoryWindow;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.FragmentHotVideoBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotVideoFragment extends BaseFragment<FragmentHotVideoBinding> {

    public static final String TAG = HotVideoFragment.class.getName();

    public static final int ACTION_UPDATE_VIDEO_SCORE = 1;

    private final int mSpan = 2;
    private final int mPageSize = 10;

    private HotVideoListAdapter mAdapter;
    /**
     * Holds every item appended so far for the current filters. It is cleared on each filter
     * change and passed whole to the adapter after each load.
     */
    private List<HotVideoInfo> mData = new ArrayList<>();

    /**
     * Holds the categories from getFilterCondition. It stays null until that request succeeds, and
     * the tab handlers refuse to open a window until then.
     */
    private List<VideoCategory> mFilterData;
    /**
     * Holds the active filter values keyed by request parameter name. A key is removed when its
     * filter is set back to the option with type_id 0.
     */
    private Map<String, Object> mQueryFilter = new HashMap<>();
    /**
     * The last page whose response added items. 0 means nothing is loaded yet, so the next request
     * asks for page 1.
     */
    private int mLoadedPage = 0;
    /**
     * Incremented on every filter change. A response whose captured value differs belongs to the
     * old filters and is ignored.
     */
    private int mRequestGen = 0;

    /**
     * Each window is built on first use from the category found at that moment and reused
     * afterwards, so its listeners are attached only once.
     */
    private HotVideoCategoryWindow mTimeWindow;
    private HotVideoCategoryWindow mDiffWindow;
    private HotVideoCategoryWindow mTypeWindow;

    public static HotVideoFragment newInstance() {
        return new HotVideoFragment();
    }

    public HotVideoFragment() {
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        mAdapter = new HotVideoListAdapter(requireActivity(), new ArrayList<>());
        binding.rvVideoList.setAdapter(mAdapter);
        binding.rvVideoList.setLayoutManager(new GridLayoutManager(requireContext(), mSpan, GridLayoutManager.VERTICAL, false));
        // Each cell gets 15 dp below it and 7.5 dp on each side, so neighbouring cells end up 15
        // dp apart horizontally.
        binding.rvVideoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(15);
                outRect.left = DensityUtil.dpToPx(7.5f);
                outRect.right = DensityUtil.dpToPx(7.5f);
            }
        });

        // Pull-to-refresh is off; the layout only loads further pages from the footer.
        binding.srlRefreshLoad.setEnableRefresh(false);
        binding.srlRefreshLoad.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.srlRefreshLoad.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A throttled load-more must still end the footer's loading state, so it finishes
                // with failure instead of sending a request.
                if (BaseApplication.getInstance().isFastClick(TAG)) {
                    ToastUtil.showShortTip("操作太频繁了，等等再试吧");
                    refreshLayout.finishLoadMore(false);
                    return;
                }
                getHotVideo(false);
            }
        });

        binding.btnTabTime.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            showTimeWindow();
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
        // Retry hides the list and the error view, shows the loading view and requests the page
        // after mLoadedPage with isFirst set, so the free-vid step in getHotVideo runs again.
        binding.refreshBtn.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            binding.srlRefreshLoad.setVisibility(View.GONE);
            binding.messageErrorRoot.setVisibility(View.GONE);
            binding.loadingRoot.setVisibility(View.VISIBLE);
            getHotVideo(true);
        });

        // Both requests start together. The tab windows cannot open until the filter request fills
        // mFilterData, but the first page loads independently of it.
        getFilterCondition();
        getHotVideo(true);
    }

    private void getFilterCondition() {
        MyRetrofit.getInstance().createRequest(DubbingApi.class)
                .getHotVideoFilter()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<HotVideoFilterResult>>() {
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
            public void onNext(BackData<HotVideoFilterResult> backData) {
                Log.d(TAG, "getFilterCondition onNext: " + backData.getErrmsg());
                // Only errno 0 counts as success, and the filter list is then taken exactly as the
                // server sent it.
                if (backData.getErrno() == 0) {
                    HotVideoFilterResult result = backData.getData();
                    mFilterData = result.filter;
                } else {
                    ToastUtil.showShortTip("加载筛选信息失败，" + backData.getErrmsg());
                }
            }
        });
    }

    private void getHotVideo(boolean isFirst) {
        // The page number follows the last page whose items were appended, so repeats dropped by
        // vid below do not cause the same page to be asked for again. A filter change restarts at
        // page 1.
        int page = mLoadedPage + 1;
        // Captured so the callbacks can tell whether a filter change has happened since this
        // request was sent.
        final int gen = mRequestGen;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", mPageSize);
        // Filter keys are copied after page and page_size, so a filter entry with either of those
        // names would replace it.
        if (mQueryFilter.size() > 0) {
            for (Map.Entry<String, Object> entry : mQueryFilter.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        MyRetrofit.getInstance().createRequest(DubbingApi.class)
                .getHotVideo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<HotVideoListResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "getHotVideo onError: ", e);
                e.printStackTrace();
                // A stale failure leaves the views alone, because a newer request now owns the
                // loading state.
                if (gen == mRequestGen) {
                    onLoadFinish(false);
                }
            }

            @Override
            public void onNext(BackData<HotVideoListResult> backData) {
                Log.d(TAG, "getHotVideo onNext: " + backData.getErrmsg());
                // Drops the response if the view is gone or a filter change has made it stale.
                if (binding == null || gen != mRequestGen) {
                    return;
                }
                if (backData.getErrno() == 0) {
                    HotVideoListResult result = backData.getData();
                    // Items are appended only while the server's total count exceeds the number
                    // already held. With count 25, 20 items held and a list of 5, the new items
                    // are merged and mLoadedPage advances. With count 20 and 20 held, a toast says
                    // everything is loaded. An empty result for a fresh filter shows the no-match
                    // toast instead.
                    if (result.count > mData.size() && result.list != null && !result.list.isEmpty()) {
                        // Items whose vid already appears in mData are skipped one by one, so
                        // overlap between pages does not create duplicate cells.
                        for (HotVideoInfo vInfo : result.list) { // 过滤重复的数据
                            boolean repeated = false;
                            for (HotVideoInfo aInfo : mData) {
                                if (vInfo.vid == aInfo.vid) {
                                    repeated = true;
                                    break;
                                }
                            }
                            if (!repeated) {
                                mData.add(vInfo);
                            }
                        }
                        mLoadedPage = page;
                        // Only a request made with isFirst marks free videos. It registers the
                        // vids of the first getPolicyFreeCount entries of mData, or fewer if mData
                        // is shorter. Filter-change loads pass false, so they mark none.
                        if (isFirst && DubbingVipUtil.getPolicyFreeCount() > 0) {
                            for (int i = 0; i < DubbingVipUtil.getPolicyFreeCount() && i < mData.size(); i++) {
                                DubbingVipUtil.addFreeVid(mData.get(i).vid); // 免费课程
                            }
                        }
                    }else if (mData.isEmpty()) {
                        ToastUtil.showShortTip("没有符合条件的视频");
                    }else {
                        ToastUtil.showShortTip("已加载全部数据");
                    }
                }else {
                    ToastUtil.showShortTip("请求数据失败，" + backData.getErrmsg());
                }
                // This is reached for every errno, so the footer finishes with success even when
                // the server reported an error.
                onLoadFinish(true);
            }
        });
    }

    /**
     * Shared end of every current load: it swaps the loading view for the list, stops the footer
     * with the given result and gives the adapter the full mData.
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

    private void showTimeWindow() {
        if (mFilterData == null) {
            ToastUtil.showShortTip("筛选数据加载中");
            return;
        }
        // Uses the category whose category_id is 5; if the server sent none, the window is not
        // shown.
        VideoCategory filter = null;
        for (VideoCategory category : mFilterData) {
            if (category.category_id == 5) {
                filter = category;
                break;
            }
        }
        if (filter == null) {
            ToastUtil.showShortTip("时长筛选数据异常");
            return;
        }
        if (mTimeWindow == null) {
            mTimeWindow = new HotVideoCategoryWindow(requireContext(), filter);
            mTimeWindow.setWidth(DensityUtil.dpToPx(120));
            mTimeWindow.setSelectListener(new Consumer<VideoFilterType>() {
                @Override
                public void accept(VideoFilterType data) {
                    // A type_id of 0 clears this filter and restores the tab's default label.
                    if (data.type_id != 0) {
                        mQueryFilter.put("duration_type", data.type_id);
                        binding.tvTabTimeText.setText(data.type_name);
                    }else {
                        mQueryFilter.remove("duration_type");
                        binding.tvTabTimeText.setText("时长");
                    }
                    // The order matters: the list and page are reset and the generation is
                    // incremented before the request. Any response still in flight for the old
                    // filter is then discarded, and paging restarts at page 1.
                    mData.clear();
                    mLoadedPage = 0;
                    mRequestGen++;
                    binding.srlRefreshLoad.setVisibility(View.GONE);
                    binding.loadingRoot.setVisibility(View.VISIBLE);
                    getHotVideo(false);
                    mTimeWindow.dismiss();
                }
            });
            mTimeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the tab's idle text colour and downward arrow each time the popup
                    // closes.
                    binding.tvTabTimeText.setTextColor(Color.parseColor("#333333"));
                    binding.imgTabTimeIcon.setBackgroundResource(R.drawable.arrow_down);
                }
            });
        }
        int width = binding.btnTabTime.getWidth();
        // The x offset centres the 120 dp popup under the tab: a 400 px tab with 120 dp at 360 px
        // gives an offset of 20 px.
        mTimeWindow.showAsDropDown(binding.btnTabTime, (width - DensityUtil.dpToPx(120)) / 2, 0);
        binding.tvTabTimeText.setTextColor(Color.parseColor("#329AFF"));
        binding.imgTabTimeIcon.setBackgroundResource(R.drawable.arrow_up);
    }

    private void showDiffWindow() {
        if (mFilterData == null) {
            ToastUtil.showShortTip("筛选数据加载中");
            return;
        }
        VideoCategory filter = null;
        for (VideoCategory category : mFilterData) {
            // Same flow as the time tab, using the category with category_id 4 and the level_type
            // parameter.
            if (category.category_id == 4) {
                filter = category;
                break;
            }
        }
        if (filter == null) {
            ToastUtil.showShortTip("难度筛选数据异常");
            return;
        }
        if (mDiffWindow == null) {
            mDiffWindow = new HotVideoCategoryWindow(requireContext(), filter);
            mDiffWindow.setWidth(DensityUtil.dpToPx(120));
            mDiffWindow.setSelectListener(new Consumer<VideoFilterType>() {
                @Override
                public void accept(VideoFilterType data) {
                    if (data.type_id != 0) {
                        mQueryFilter.put("level_type", data.type_id);
                        binding.tvTabDiffText.setText(data.type_name);
                    }else {
                        mQueryFilter.remove("level_type");
                        binding.tvTabDiffText.setText("难度");
                    }
                    mData.clear();
                    mLoadedPage = 0;
                    mRequestGen++;
                    binding.srlRefreshLoad.setVisibility(View.GONE);
                    binding.loadingRoot.setVisibility(View.VISIBLE);
                    getHotVideo(false);
                    mDiffWindow.dismiss();
                }
            });
            mDiffWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.tvTabDiffText.setTextColor(Color.parseColor("#333333"));
                    binding.imgTabDiffIcon.setBackgroundResource(R.drawable.arrow_down);
                }
            });
        }
        int width = binding.btnTabDiff.getWidth();
        mDiffWindow.showAsDropDown(binding.btnTabDiff, (width - DensityUtil.dpToPx(120)) / 2, 0);
        binding.tvTabDiffText.setTextColor(Color.parseColor("#329AFF"));
        binding.imgTabDiffIcon.setBackgroundResource(R.drawable.arrow_up);
    }

    private void showTypeWindow() {
        if (mFilterData == null) {
            ToastUtil.showShortTip("筛选数据加载中");
            return;
        }
        VideoCategory filter = null;
        for (VideoCategory category : mFilterData) {
            // Same flow again, with category_id 1 and the category_type parameter.
            if (category.category_id == 1) {
                filter = category;
                break;
            }
        }
        if (filter == null) {
            ToastUtil.showShortTip("类型筛选数据异常");
            return;
        }
        if (mTypeWindow == null) {
            mTypeWindow = new HotVideoCategoryWindow(requireContext(), filter);
            mTypeWindow.setWidth(DensityUtil.dpToPx(120));
            mTypeWindow.setSelectListener(new Consumer<VideoFilterType>() {
                @Override
                public void accept(VideoFilterType data) {
                    if (data.type_id != 0) {
                        mQueryFilter.put("category_type", data.type_id);
                        binding.tvTabTypeText.setText(data.type_name);
                    }else {
                        mQueryFilter.remove("category_type");
                        binding.tvTabTypeText.setText("类型");
                    }
                    mData.clear();
                    mLoadedPage = 0;
                    mRequestGen++;
                    binding.srlRefreshLoad.setVisibility(View.GONE);
                    binding.loadingRoot.setVisibility(View.VISIBLE);
                    getHotVideo(false);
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
        int width = binding.btnTabType.getWidth();
        mTypeWindow.showAsDropDown(binding.btnTabType, (width - DensityUtil.dpToPx(120)) / 2, 0);
        binding.tvTabTypeText.setTextColor(Color.parseColor("#329AFF"));
        binding.imgTabTypeIcon.setBackgroundResource(R.drawable.arrow_up);
    }

    @Override
    public FragmentHotVideoBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentHotVideoBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        // Only messages whose tag equals this class's TAG are handled.
        if (!TAG.equals(em.tag)) {
            return;
        }
        switch (em.code) {
            case ACTION_UPDATE_VIDEO_SCORE:
                // The payload is cast to DubbingRecordCompat. Adapter items are matched by
                // comparing record.video_id with the item's video_id converted to a string. The
                // first match takes the new score, and the whole list is redrawn.
                DubbingRecordCompat record = (DubbingRecordCompat) em.data;
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    for (HotVideoInfo info : mAdapter.getData()) {
                        if (record.video_id.equals(String.valueOf(info.video_id))) {
                            info.score = record.score;
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

}
