/*
 * Shows a paged grid of videos fetched from FraVideoAllService, filtered by typeIds, timeType and
 * roleType. Every fetch goes through getVideoList, which is reached from first load,
 * pull-to-refresh, load-more, screenSubmit, the overlay's retry button and resume-after-error. Its
 * observer fills videoBoutiqueList, advances page and posts a MainHandler message so the adapter
 * receives the list on the main thread. A child MessageFragment covers the grid with loading,
 * error or no-data states; while it does, refresh and load-more on the SmartRefreshLayout stay
 * disabled. isLoadMore decides whether a response appends or replaces, and which finish call ends
 * the layout's animation.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.spokentreasure.OnFragmentResult;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseFragment;
import com.dralatro.spokentreasure.bean.ThumbnailBean;
import com.dralatro.spokentreasure.bean.VideoBean;
import com.dralatro.spokentreasure.configure.Constant;
import com.dralatro.spokentreasure.retrofit.ResponseObserver;
import com.dralatro.spokentreasure.retrofit.response.PageResponse;
import com.dralatro.spokentreasure.retrofit.service.FraVideoAllService;
import com.dralatro.spokentreasure.util.ImageLoadUtil;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.spokentreasure.util.ToastUtil;
import com.dralatro.spokentreasure.view.activity.VideoEvaluateActivity;
import com.dralatro.spokentreasure.view.adapter.VideoListAdapt;
import com.dralatro.spokentreasure.view.widget.GotoTopGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainVideoAllPageFragment extends BaseFragment {
    private static final String TAG = "MainVideoAllPageFragmen";

    @BindView(R.id.video_list_boutique)
    GotoTopGridView videoListBoutique;

    @BindView(R.id.video_list_refreshLayout)
    SmartRefreshLayout videoListRefreshLayout;

    private MainHandler mainHandler;
    private FraVideoAllService service;
    private VideoListAdapt videoBoutiqueListAdapt;
    private List<VideoBean> videoBoutiqueList;

    /**
     * page is the next page to request and grows by one after each successful response, while
     * pageCount is the server's page total; for example, after a first response with pageCount 3,
     * page is 2 and load-more is allowed until page reaches 4.
     */
    private int pageCount = 1;
    private int totalCount = 1;
    private int page = 1;
    private int count = 20;

    /**
     * Filter values sent with every request; they are public so a caller can change them before
     * calling screenSubmit.
     */
    public String typeIds = "";
    public int timeType = 0;
    public int roleType = 0;
    /**
     * Subscription of the request in flight; it is disposed before each new request and on pause,
     * so only the latest response reaches the observer.
     */
    private Disposable disposable;
    /**
     * Forwarded as the "dubbinglist" extra on boutique clicks; it stays null when the no-argument
     * constructor is used.
     */
    private HashMap<Long, Long> dubbingList;
    MessageFragment messageFragment;
    /**
     * True only while a load-more request is pending; the refresh paths reset it to false.
     */
    private boolean isLoadMore = false;

    private VideoListAdapt videoNewListAdapt;
    private List<VideoBean> videoNewList;
    private int newTotalCount = 0;
    private long newLastVideoId = 0;
    private int newLastUpdateTime = 0;
    /**
     * These codes are posted by the fetch observer and screenSubmit and are handled only by
     * MainHandler.
     */
    private static final int MSG_SET_BOUTIQUE_DATA = 0x1000;
    private static final int MSG_SET_NEW_DATA = 0x1001;
    private static final int MSG_SET_BOUTIQUE_NO_DATA = 0x1003;
    private int newCount = 4;
    private OnFragmentResult onFragmentResult;

    /**
     * Sent as the "column" extra and matched again in addCompletes to pick the list whose item
     * gets its completes count raised.
     */
    private final int COLUMN_BOUTIQUE = 40;
    private final int COLUMN_NEW = 50;
    public MainVideoAllPageFragment() {
    }

    public MainVideoAllPageFragment(HashMap<Long, Long> dubbingList) {
        this.dubbingList = dubbingList;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fra_main_video_all_page;
    }

    @Override
    public void initView() {
        // Must run before any fetch, because the handler, service and both lists are used by the
        // observer and the listeners below.
        mainHandler = new MainHandler(this);
        service = getService(FraVideoAllService.class);
        videoBoutiqueList = new ArrayList<>();
        videoNewList = new ArrayList<>();

        videoListRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        videoListRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        videoBoutiqueListAdapt = new VideoListAdapt(getContext(), getActivity());
        videoBoutiqueListAdapt.setItemClickListener(new VideoListAdapt.ItemClickListener() {
            @Override
            public void itemOnClick(int point) {
                try {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), VideoEvaluateActivity.class);
                    // Returns without launching when the index is past the end, for example point
                    // 5 when the list holds 5 items.
                    if (point > videoBoutiqueList.size() - 1) {
                        return;
                    }
                    intent.putExtra("videoId", videoBoutiqueList.get(point).getVideoId());
                    intent.putExtra("index", point);
                    intent.putExtra("column", COLUMN_BOUTIQUE);
                    intent.putExtra("dubbinglist", dubbingList);
                    // Request code 10 is the one onActivityResult reacts to by refreshing the
                    // list.
                    startActivityForResult(intent, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void scoreOnClick(int point) {
                try {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), VideoEvaluateActivity.class);
                    if (point > videoBoutiqueList.size() - 1) {
                        return;
                    }
                    intent.putExtra("videoId", videoBoutiqueList.get(point).getVideoId());
                    intent.putExtra("index", point);
                    intent.putExtra("column", COLUMN_BOUTIQUE);
                    intent.putExtra("dubbinglist", dubbingList);
                    // Same launch as itemOnClick, plus the pattern extra.
                    intent.putExtra("pattern", Constant.DUBBING_EVALUATING_AFTER.getIndex());
                    startActivityForResult(intent, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        videoListBoutique.setAdapter(videoBoutiqueListAdapt);
        videoListBoutique.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Once scrolling stops, load the deferred covers of the visible items
                        videoBoutiqueListAdapt.setScrollState(false);
                        // Each visible cover whose tag holds a position other than -1 gets the
                        // item's second thumbnail loaded, when the item has at least two
                        // thumbnails. The tag is then set to -1, so that cover is not handled
                        // again on the next idle state.
                        int childCount = view.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            ImageView imageView = view.getChildAt(i).findViewById(R.id.video_list_item_cover);
                            int loadPosition = (int) imageView.getTag();
                            if (loadPosition != -1) {
                                if ((videoBoutiqueList.size() > 0)
                                        && loadPosition > 0
                                        && loadPosition < videoBoutiqueList.size()
                                        && videoBoutiqueList.get(loadPosition).getThumbnail().size() > 1) {
                                    ImageLoadUtil.loadImageCache(getContext(),
                                            videoBoutiqueList.get(loadPosition).getThumbnail().get(1).getImagePath(),
                                            R.drawable.video_cover, imageView);
                                }
                                imageView.setTag(-1);
                            }
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_FLING:
                        videoBoutiqueListAdapt.setScrollState(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        videoNewListAdapt = new VideoListAdapt(getContext(), getActivity());
        videoNewListAdapt.setItemClickListener(new VideoListAdapt.ItemClickListener() {
            @Override
            public void itemOnClick(int point) {
                Intent intent = new Intent();
                intent.setClass(getContext(), VideoEvaluateActivity.class);
                if (point > videoNewList.size() - 1) {
                    return;
                }
                intent.putExtra("videoId", videoNewList.get(point).getVideoId());
                intent.putExtra("index", point);
                intent.putExtra("column", COLUMN_BOUTIQUE);
                openPageForResult(intent, 11);
            }

            @Override
            public void scoreOnClick(int point) {

            }
        });
        // Load-more stays enabled but not automatic, so the footer fires only when the user pulls
        // it.
        videoListRefreshLayout.setEnableLoadMore(true);
        videoListRefreshLayout.setEnableAutoLoadMore(false);
        videoListRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Always asks for page 1; because isLoadMore is false, onNext replaces the list
                // instead of appending to it.
                isLoadMore = false;
                getVideoList(typeIds,timeType,roleType,1,count);
            }
        });
        videoListRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Stops once every page is loaded: with pageCount 3, after the third response page
                // is 4, so a toast is shown, the footer finishes as a success and no request is
                // sent.
                if (page > pageCount) {
                    ToastUtil.showToast(getContext(), "没有更多数据");
                    videoListRefreshLayout.finishLoadMore(true);
                    return;
                }
                getVideoList(typeIds,timeType,roleType,page,count);
            }
        });
        initMessageRoot();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent event) {
        if (videoBoutiqueListAdapt != null) {
            videoBoutiqueListAdapt.setData(videoBoutiqueList);
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Keeps only a weak reference, so queued messages do not hold the fragment in memory; it is
     * created in initView with the no-argument Handler constructor, so it runs on the looper of
     * that thread.
     */
    private static class MainHandler extends Handler {
        private WeakReference<MainVideoAllPageFragment> mWeakRef;

        MainHandler(MainVideoAllPageFragment activity) {
            mWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the fragment has already been collected.
            if (mWeakRef == null || mWeakRef.get() == null || msg == null) {
                return;
            }
            MainVideoAllPageFragment activity = mWeakRef.get();
            switch (msg.what) {
                case MSG_SET_BOUTIQUE_DATA:
                    activity.videoBoutiqueListAdapt.setData(activity.videoBoutiqueList);
                    break;
                case MSG_SET_NEW_DATA:
                    activity.videoNewListAdapt.setData(activity.videoNewList);
                    break;
                case MSG_SET_BOUTIQUE_NO_DATA:
                    // A null list empties the grid.
                    activity.videoBoutiqueListAdapt.setData(null);
                    break;
            }
        }
    }

    /**
     * Reloads from page 1 with the current filters: it ends any pull animation, clears the list
     * and adapter, and shows the loading overlay. Gestures stay disabled until onNext turns them
     * back on.
     */
    public void screenSubmit(){
        if (isLoadMore) {
            videoListRefreshLayout.finishLoadMore();
        } else {
            videoListRefreshLayout.finishRefresh();
        }
        isLoadMore = false;
        videoBoutiqueList.clear();
        page = 1;
        mainHandler.sendEmptyMessage(MSG_SET_BOUTIQUE_NO_DATA);
        getVideoList(typeIds, timeType, roleType, page, count);
        messageFragment.showLoading();
        videoListRefreshLayout.setEnableLoadMore(false);
        videoListRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A load stopped by the dispose above is marked as an error, so onResume fetches again.
        if (messageFragment.isLoading()) {
            messageFragment.setError(true);
        }
        if (isLoadMore) {
            videoListRefreshLayout.finishLoadMore();
        } else {
            videoListRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the overlay is in the error state, for example after a pause during
        // loading.
        if (null != messageFragment && messageFragment.isError()) {
            refresh();
        }
    }

    public void setOnFragmentResult(OnFragmentResult onFragmentResult){
        this.onFragmentResult = onFragmentResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("cyc", "Allfrag onActivityResult");
        // Only request code 10, used by boutique clicks, triggers a refresh and the result
        // callback.
        if (requestCode == 10) {
            if (messageFragment != null) {
                refresh();
            }
            if (onFragmentResult != null){
                onFragmentResult.onResult();
            }
        }
    }

    public void loadData() {
        // Uses the page field, which is 1 before any response.
        getVideoList(typeIds,timeType,roleType,page,count);
    }

    private void nextAnim() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.change_video);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setFillAfter(true);
    }

    private void stopNextAnim() {
    }

    /**
     * Adds one to the completes count of the item at videoIndex in the chosen column and redraws
     * that adapter. The index is not range-checked, and an unknown column only logs.
     */
    public void addCompletes(int column, int videoIndex) {
        switch (column) {
            case COLUMN_BOUTIQUE:
                VideoBean videoBean = videoBoutiqueList.get(videoIndex);
                videoBean.setCompletes(videoBean.getCompletes() + 1);
                videoBoutiqueListAdapt.notifyDataSetChanged();
                break;
            case COLUMN_NEW:
                VideoBean videoBean1 = videoNewList.get(videoIndex);
                videoBean1.setCompletes(videoBean1.getCompletes() + 1);
                videoNewListAdapt.notifyDataSetChanged();
                break;
        }

        Log.d(TAG, "addCompletes: ///////" + column + " " + videoIndex);

    }

    public void initMessageRoot() {
        // Starts in the loading state inside message_root; its retry button calls refresh.
        messageFragment = new MessageFragment(Constant.MESSAGE_LOADING.getIndex());
        messageFragment.setCustomListener(new MessageFragment.CustomListener(){
            @Override
            public void messageRefreshBtnClick() {
                super.messageRefreshBtnClick();
                refresh();
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.message_root, messageFragment);
        transaction.show(messageFragment);
        transaction.commit();
        // Gestures stay off until the first successful, non-empty response turns them on.
        videoListRefreshLayout.setEnableLoadMore(false);
        videoListRefreshLayout.setEnableRefresh(false);
    }

    private void refresh() {
        // Clears the list and resets page before the request, so the grid starts over from page 1
        // behind the loading overlay.
        isLoadMore = false;
        messageFragment.showLoading();
        videoListRefreshLayout.setEnableLoadMore(false);
        videoListRefreshLayout.setEnableRefresh(false);
        videoBoutiqueList.clear();
        page = 1;
        getVideoList(typeIds,timeType,roleType,1,count);
    }

    /**
     * The page parameter hides the field, so the observer updates the field through
     * MainVideoAllPageFragment.this.
     */
    private void getVideoList(String typeIds,int timeType,int roleType,int page, int count) {
        // Cancels any earlier request, so a slow response cannot overwrite a newer one.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        startAsync(service.getVideoList(typeIds,timeType,roleType,page, count), new ResponseObserver<PageResponse<List<VideoBean>>>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // A failed load-more keeps the current list and only fails the footer. A failed
                // refresh shows the error overlay, disables gestures and empties the grid.
                if (isLoadMore) {
                    videoListRefreshLayout.finishLoadMore(false);
                } else {
                    videoListRefreshLayout.finishRefresh(false);
                    messageFragment.showError();
                    videoListRefreshLayout.setEnableLoadMore(false);
                    videoListRefreshLayout.setEnableRefresh(false);
                    mainHandler.sendEmptyMessage(MSG_SET_BOUTIQUE_NO_DATA);
                }
                Log.d(TAG, "getVideoList: onError//////");
            }

            @Override
            public void onNext(PageResponse<List<VideoBean>> responseBean) {
                if (isLoadMore) {
                    videoListRefreshLayout.finishLoadMore(true);
                } else {
                    // A response that is not a load-more replaces the list and resets page to 1
                    // before the increment below, so after a refresh page is 2.
                    videoBoutiqueList.clear();
                    MainVideoAllPageFragment.this.page = 1;
                    videoListRefreshLayout.finishRefresh(true);
                }
                List<VideoBean> data = responseBean.getData();
                if (null != data) {
                    videoBoutiqueList.addAll(data);
                }
                // An empty result, including a null data list on a first load, shows the no-data
                // overlay and keeps gestures disabled.
                if (videoBoutiqueList.size() == 0) {
                    messageFragment.showNoData();
                    videoListRefreshLayout.setEnableLoadMore(false);
                    videoListRefreshLayout.setEnableRefresh(false);
                    mainHandler.sendEmptyMessage(MSG_SET_BOUTIQUE_NO_DATA);
                } else {
                    messageFragment.hideAll();
                    videoListRefreshLayout.setEnableLoadMore(true);
                    videoListRefreshLayout.setEnableRefresh(true);
                    mainHandler.sendEmptyMessage(MSG_SET_BOUTIQUE_DATA);
                }
                // Runs after every successful response, even an empty one; pageCount from the
                // response is what onLoadMore compares against.
                MainVideoAllPageFragment.this.page++;
                MainVideoAllPageFragment.this.pageCount = responseBean.getPageCount();
                MainVideoAllPageFragment.this.totalCount = responseBean.getTotalCount();
            }
        });
    }
}
