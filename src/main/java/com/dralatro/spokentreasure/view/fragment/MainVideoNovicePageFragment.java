/*
 * Shows a paged grid of practice videos fetched from FraVideoNoviceService using the public
 * difficulty and type filters, with a child MessageFragment covering the loading, empty and error
 * states. initView wires the adapter, the scroll listener and the pull-to-refresh and load-more
 * gestures, then adds the message overlay and requests the first page. Every request goes through
 * getVideoList, which cancels any pending call and keeps one Disposable. A response replaces
 * videoList or appends to it depending on isLoadMore, and the paging cursor
 * lastVideoId/lastMembers is taken from the last item of each page. The UI update is posted to
 * MainHandler, which hands the list to the adapter and toggles the overlay and the gestures;
 * returning from the evaluation screen, or resuming after an error, reloads from the first page.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.spokentreasure.OnFragmentResult;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseFragment;
import com.dralatro.spokentreasure.bean.PassVideoBean;
import com.dralatro.spokentreasure.configure.Constant;
import com.dralatro.spokentreasure.retrofit.ResponseObserver;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.service.FraVideoNoviceService;
import com.dralatro.spokentreasure.util.ImageLoadUtil;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.spokentreasure.util.ToastUtil;
import com.dralatro.spokentreasure.view.activity.BookVideoEvaluateActivity;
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

public class MainVideoNovicePageFragment extends BaseFragment {

    /**
     * Message codes handled by MainHandler: MSG_SET_DATA pushes videoList into the adapter and
     * picks the overlay state, and MSG_SET_NO_DATA empties the adapter.
     */
    private static final int MSG_SET_DATA = 0x1000;
    private static final int MSG_SET_NO_DATA = 0x1003;

    @BindView(R.id.video_list_novice)
    GotoTopGridView videoListNovice;
    @BindView(R.id.video_list_refreshLayout)
    SmartRefreshLayout videoListRefreshLayout;

    /**
     * Created in initMessageRoot during initView; onResume and onActivityResult check it for null
     * before using it.
     */
    MessageFragment messageFragment;

    private FraVideoNoviceService service;
    private VideoListAdapt videoListAdapt;
    private List<PassVideoBean> videoList;
    /**
     * Held by reference from the constructor and put unchanged into each launch intent as
     * "dubbinglist"; it stays null when the no-arg constructor is used.
     */
    private HashMap<Long, Long> dubbingList;
    private MainHandler mainHandler;
    private Disposable disposable;
    private OnFragmentResult onFragmentResult;

    /**
     * Filter sent with every request; a new value takes effect on the next getVideoList call, for
     * example through screenSubmit.
     */
    public int difficulty = 0;

    public int type = 0;

    /**
     * Paging cursor: the videoId and members of the last item of the most recent non-empty page,
     * with 0,0 meaning the first page; count is the page size sent with every request.
     */
    private long lastVideoId = 0;
    private int lastMembers = 0;
    private int count = 20;

    /**
     * True while a load-more request is pending; it decides whether a response appends or
     * replaces, and which SmartRefreshLayout finish method is called.
     */
    private boolean isLoadMore = false;

    public MainVideoNovicePageFragment() {

    }

    public MainVideoNovicePageFragment(HashMap<Long, Long> dubbingList){
        this.dubbingList = dubbingList;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fra_main_video_novice_page;
    }

    @Override
    public void initView() {
        mainHandler = new MainHandler(this);
        service = getService(FraVideoNoviceService.class);
        videoList = new ArrayList<>();
        videoListRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        videoListRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        videoListAdapt = new VideoListAdapt(getContext(),getActivity(), 1);
        videoListAdapt.setItemClickListener(new VideoListAdapt.ItemClickListener() {
            @Override
            public void itemOnClick(int point) {
                // Positions at or past videoList.size() are ignored, so a tap while the list is
                // cleared for a reload launches nothing.
                if(point > videoList.size() - 1)
                    return;
                Intent intent = new Intent();
                intent.setClass(getContext(), BookVideoEvaluateActivity.class);
                intent.putExtra("pass", (Parcelable) videoList.get(point));
                intent.putExtra("index", point);
                intent.putExtra("videoId", videoList.get(point).getVideoId());
                intent.putExtra("vid",videoList.get(point).getVid());
                intent.putExtra("dubbinglist", dubbingList);
                // Request code 10 is matched in onActivityResult, which reloads the list on
                // return.
                startActivityForResult(intent, 10);
            }

            @Override
            public void scoreOnClick(int point) {
                if(point > videoList.size() - 1)
                    return;
                Intent intent = new Intent();
                intent.setClass(getContext(), BookVideoEvaluateActivity.class);
                intent.putExtra("pass", (Parcelable) videoList.get(point));
                intent.putExtra("index", point);
                intent.putExtra("videoId", videoList.get(point).getVideoId());
                intent.putExtra("vid",videoList.get(point).getVid());
                intent.putExtra("dubbinglist", dubbingList);
                // Same launch as itemOnClick plus a "pattern" extra holding the
                // DUBBING_EVALUATING_AFTER index.
                intent.putExtra("pattern", Constant.DUBBING_EVALUATING_AFTER.getIndex());
                startActivityForResult(intent, 10);
            }
        });
        videoListNovice.setAdapter(videoListAdapt);
        videoListNovice.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // When scrolling stops, each visible row's cover tag is read; a tag from 1
                        // to videoList.size()-1 gets its thumbnail loaded and is then set to -1 so
                        // the row is not loaded again.
                        videoListAdapt.setScrollState(false);
                        int count = absListView.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View view = absListView.getChildAt(i);
                            ImageView itemCover = view.findViewById(R.id.video_list_item_cover);
                            // The cast needs every cover's tag to be a non-null Integer; a null
                            // tag would throw when unboxed.
                            int index = (int)itemCover.getTag();
                            if(index != -1) {
                                if(videoList.size() > 0 && index > 0 && index < videoList.size()) {
                                    ImageLoadUtil.loadImageCache(getContext(),
                                            videoList.get(index).getThumbnail(),
                                            R.drawable.video_cover,
                                            itemCover);
                                    itemCover.setTag(-1);
                                }
                            }
                        }
                        break;
                    // 时用户手指按在屏幕上并准备拖动，
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Touch scrolling and flinging both set the adapter's scrolling flag, and
                        // only the idle state clears it.
                        videoListAdapt.setScrollState(true);
                        break;
                    // 由于用户的操作，屏幕产生惯性滑动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        videoListAdapt.setScrollState(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Load-more is enabled but not automatic, so the user must pull up; both gestures are
        // switched off again at the end of initView until a non-empty page arrives.
        videoListRefreshLayout.setEnableLoadMore(true);
        videoListRefreshLayout.setEnableAutoLoadMore(false);
        videoListRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Pull-to-refresh always restarts from cursor 0,0.
                getVideoList(0,0);
            }
        });
        videoListRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Load-more continues from the cursor saved from the last non-empty page.
                getVideoList(lastVideoId,lastMembers);

            }
        });

        // The overlay must exist before the first request, because the response callbacks call
        // messageFragment.
        initMessageRoot();
        getVideoList(0,0);

        // MainHandler turns these back on only when MSG_SET_DATA finds a non-empty list.
        videoListRefreshLayout.setEnableLoadMore(false);
        videoListRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Resets after the filters change: closes any open refresh or load-more indicator, clears the
     * list and the cursor, requests the first page, empties the adapter, and shows loading with
     * both gestures locked.
     */
    public void screenSubmit() {
        if (isLoadMore) {
            videoListRefreshLayout.finishLoadMore();
        } else {
            videoListRefreshLayout.finishRefresh();
        }
        isLoadMore = false;

        lastVideoId = 0;
        lastMembers = 0;
        videoList.clear();
        getVideoList(lastVideoId,lastMembers);

        // Queued on the main looper; the adapter is given null so the grid is empty while the new
        // page loads.
        mainHandler.sendEmptyMessage(MSG_SET_NO_DATA);

        messageFragment.showLoading();
        videoListRefreshLayout.setEnableLoadMore(false);
        videoListRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A disposed Rx request delivers no more callbacks, so the in-flight load ends here.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // With the request cancelled, the loading overlay would never be replaced; flagging an
        // error makes onResume call refresh().
        if(messageFragment.isLoading()) messageFragment.setError(true);
        if (isLoadMore) {
            videoListRefreshLayout.finishLoadMore();
        } else {
            videoListRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(messageFragment!=null && messageFragment.isError()){
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent event) {
        if (videoListAdapt != null) {
            videoListAdapt.setPassData(videoList);
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    public void setOnFragmentResult(OnFragmentResult onFragmentResult) {
        this.onFragmentResult = onFragmentResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 10 reloads from the first page, whatever resultCode is, and then
        // notifies the optional listener.
        if(requestCode == 10){
            if(messageFragment!=null) {
                refresh();
                LogUtil.d("dev","Novicefrag onActivityResult");
            }
            if(onFragmentResult != null)
                onFragmentResult.onResult();
        }
    }

    /**
     * Increments the completes count of the item at index and redraws the grid; index must lie
     * inside videoList, or get throws IndexOutOfBoundsException.
     */
    public void addCompletes(int index){
        PassVideoBean passVideoBean = videoList.get(index);
        passVideoBean.setCompletes(passVideoBean.getCompletes() + 1);
        videoListAdapt.notifyDataSetChanged();
    }

    public void initMessageRoot(){
        // The overlay starts in loading mode, and its retry button calls refresh().
        messageFragment = new MessageFragment(Constant.MESSAGE_LOADING.getIndex());
        messageFragment.setCustomListener(new MessageFragment.CustomListener(){
            @Override
            public void messageRefreshBtnClick() {
                super.messageRefreshBtnClick();
                refresh();
            }
        });

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Placed into the message_root container through the child fragment manager, so its
        // lifecycle follows this fragment.
        fragmentTransaction.add(R.id.message_root,messageFragment);
        fragmentTransaction.show(messageFragment);
        fragmentTransaction.commit();
        videoListRefreshLayout.setEnableLoadMore(false);
        videoListRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Full reload: resets the load mode, shows loading, locks the gestures and restarts from
     * cursor 0,0.
     */
    private void refresh(){
        isLoadMore = false;
        messageFragment.showLoading();
        videoListRefreshLayout.setEnableLoadMore(false);
        videoListRefreshLayout.setEnableRefresh(false);

        videoList.clear();
        lastVideoId = 0;
        lastMembers = 0;

        getVideoList(0,0);
    }

    /**
     * The parameters shadow the cursor fields; they are sent with difficulty, type and count.
     */
    private void getVideoList(long lastVideoId, int lastMembers){

        // Only one request is kept at a time; cancelling the previous one stops a stale response
        // from appending to the list or replacing it.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }

        startAsync(service.getVideoList(difficulty,type,
                lastVideoId,lastMembers,count), new ResponseObserver<BaseResponse<List<PassVideoBean>>>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                // Saved so that onPause and the next call can cancel this request.
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more keeps the current items and only closes the footer; a failed
                // first page empties the grid, shows the error overlay (which sets isError so
                // onResume retries) and locks the gestures.
                if (isLoadMore) {
                    videoListRefreshLayout.finishLoadMore(false);
                } else {
                    videoListRefreshLayout.finishRefresh(false);
                    mainHandler.sendEmptyMessage(MSG_SET_NO_DATA);
                    messageFragment.showError();
                    videoListRefreshLayout.setEnableLoadMore(false);
                    videoListRefreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onNext(BaseResponse<List<PassVideoBean>> listBaseResponse) {
                List<PassVideoBean> passVideoBeanList = listBaseResponse.getData();
                if(isLoadMore) {
                    videoListRefreshLayout.finishLoadMore(true);
                    // An empty load-more page shows a toast and returns without posting
                    // MSG_SET_DATA, so the list and the cursor stay unchanged.
                    if(passVideoBeanList == null || passVideoBeanList.size() <= 0){
                        ToastUtil.showToast(getContext(),"没有更多数据");
                        return;
                    }
                } else {
                    // Replace mode clears the list and cursor before any new items are added.
                    videoList.clear();
                    MainVideoNovicePageFragment.this.lastVideoId = 0;
                    MainVideoNovicePageFragment.this.lastMembers = 0;
                    videoListRefreshLayout.finishRefresh(true);
                }
                // For example, a page whose last item has videoId 57 and members 3 makes the next
                // load-more send (57, 3); an empty first page leaves the cursor at 0,0.
                if(passVideoBeanList != null && passVideoBeanList.size() != 0){
                    MainVideoNovicePageFragment.this.lastVideoId = passVideoBeanList.get(passVideoBeanList.size() - 1).getVideoId();
                    MainVideoNovicePageFragment.this.lastMembers = passVideoBeanList.get(passVideoBeanList.size() - 1).getMembers();
                    videoList.addAll(passVideoBeanList);
                }
                mainHandler.sendEmptyMessage(MSG_SET_DATA);
            }
        });
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive;
     * a message that arrives after the fragment has been collected is dropped.
     */
    private static class MainHandler extends Handler {

        private WeakReference<MainVideoNovicePageFragment> mWeakRef;

        MainHandler(MainVideoNovicePageFragment activity) {
            mWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakRef == null || mWeakRef.get() == null || msg == null)
                return;
            MainVideoNovicePageFragment fragment = mWeakRef.get();
            switch (msg.what) {
                case MSG_SET_DATA:
                    fragment.videoListAdapt.setPassData(fragment.videoList);
                    // An empty list shows the no-data panel and locks both gestures; otherwise the
                    // overlay is hidden and refresh and load-more are enabled.
                    if(fragment.videoList.size() == 0){
                        fragment.messageFragment.showNoData();
                        fragment.videoListRefreshLayout.setEnableLoadMore(false);
                        fragment.videoListRefreshLayout.setEnableRefresh(false);
                    } else {
                        fragment.messageFragment.hideAll();
                        fragment.videoListRefreshLayout.setEnableLoadMore(true);
                        fragment.videoListRefreshLayout.setEnableRefresh(true);
                    }
                    break;
                case MSG_SET_NO_DATA:
                    fragment.videoListAdapt.setPassData(null);
                    break;
            }
        }
    }
}
