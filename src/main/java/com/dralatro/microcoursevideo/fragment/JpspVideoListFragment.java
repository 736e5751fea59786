/*
 * Shows the video courses for one course series in two steps: it requests the books for the ids
 * given in its arguments, then requests one book's course detail and fills a two-column video grid
 * and a sliding section catalog. Three titles show a book grid first and the user picks a book;
 * every other title jumps straight to the first book's detail. Both requests report back through
 * onSuccess and onFailure, keyed by ApiType. mApiType remembers the last request so the reload
 * button can repeat it. Detail parsing also decides which videos count as free, using the VIP free
 * policy, and restores the last section the user picked from stored progress. isCanBack and back
 * first close the catalog, then return from the video grid to the book grid.
 */
package com.dralatro.microcoursevideo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.room.microcoursevideo.MicroCourseBookProgressData;
import com.dralatro.general.room.microcoursevideo.MicroCourseBookProgressHelper;
import com.dralatro.general.util.ToastUtil;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.activity.VideoListActivity;
import com.dralatro.microcoursevideo.adapter.JpspBookAdapter;
import com.dralatro.microcoursevideo.adapter.JpspCatalogAdapter;
import com.dralatro.microcoursevideo.adapter.JpspVideoAdapter;
import com.dralatro.microcoursevideo.bean.JpspBookBean;
import com.dralatro.microcoursevideo.bean.JpspVideoBean;
import com.dralatro.microcoursevideo.data.JpspVideoData;
import com.dralatro.microcoursevideo.event.VideoEvent;
import com.dralatro.microcoursevideo.util.LeftInOutAnimationController;
import com.dralatro.microcoursevideo.util.MicroCourseNetUtils;
import com.dralatro.user.vip.FreePolicy;
import com.dralatro.user.vip.FreePolicyDetail;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.view.ScaleOnTouchListener;

import java.util.ArrayList;

/**
 * The fragment is its own click, network, catalog-click and video-click listener, so every
 * callback arrives in the methods below and works on the same fields.
 */
public class JpspVideoListFragment extends BaseFragment implements View.OnClickListener
        , MicroCourseNetUtils.NetListener, JpspCatalogAdapter.OnCatalogClickListener, JpspVideoAdapter.OnJpspVideoClickListener {

    /**
     * Type of the most recent request, set just before each request is sent; the reload button
     * reads it to repeat whichever request was last tried, including one that failed.
     */
    MicroCourseNetUtils.ApiType mApiType;

    View mRootView;

    TextView mTopBack;
    LinearLayout mContentLayout;
    RecyclerView mBookList;
    RecyclerView mVideoList;
    RelativeLayout mVideosLayout;
    RelativeLayout mCatalogLayout;
    RelativeLayout mCatalogListLayout;
    ImageView mBtnCatalog;
    TextView mCatalogTv;

    RelativeLayout mCatalogListRl;
    RecyclerView mCatalogList;

    LinearLayoutManager mCatalogLlm;

    RelativeLayout mLoadingLayout;
    RelativeLayout mLayoutNetError;

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_IDS = "ids";

    JpspBookBean mJpspBookBean;
    /**
     * Book whose course detail is requested; it is set from the first book or from the tapped book
     * before getJpspCourseDetail runs, and it also keys the saved section progress.
     */
    long mBookId;
    /**
     * Ids passed to the book-list request; stays empty when the fragment has no arguments.
     */
    String mIds = "";

    JpspBookAdapter mJpspBookAdapter;
    JpspCatalogAdapter mJpspCatalogAdapter;
    JpspVideoAdapter mJpspVideoAdapter;
    /**
     * Parsed course detail; the catalog scroll and the video click read its sections, not the
     * adapter's copy.
     */
    JpspVideoBean mJpspVideoBean;
    /**
     * Section whose videos are shown, chosen in analyseJpspCourseDetail from stored progress or
     * the first catalog entry.
     */
    JpspVideoBean.SectionBean mCurSectionBean;
    MicroCourseBookProgressData mMicroCourseBookProgressData;

    /**
     * Bound to the catalog panel and its parent in onCreateView; showing and hiding the catalog
     * both go through it.
     */
    LeftInOutAnimationController mLeftInOutAnimationController = new LeftInOutAnimationController();

    /**
     * Videos the video adapter treats as free; rebuilt on each course-detail parse and passed to
     * the adapter with every new video list.
     */
    ArrayList<JpspVideoBean.VideoBean> mFreeVideos = new ArrayList<>();
    /**
     * True until the catalog is first opened after a course-detail load; only that first opening
     * scrolls the list toward the current section, and later openings keep the user's scroll.
     */
    boolean mIsFirstCilickCatalog = true;

    /**
     * Title and ids travel in the arguments bundle so they are still there when the fragment is
     * re-created; onCreate reads them back.
     */
    public static JpspVideoListFragment newInstance(String title, String ids) {
        JpspVideoListFragment jpspVideoListFragment = new JpspVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_IDS, ids);
        jpspVideoListFragment.setArguments(bundle);
        return jpspVideoListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is cached because the UI-thread posts, toasts and back navigation below all go
        // through it.
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty strings, so the requests never get a null ids value
            // from here.
            mTitle = bundle.getString(PARAM_TITLE, "");
            mIds = bundle.getString(PARAM_IDS, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_jpsp_video_list, container, false);

        mTopBack = mRootView.findViewById(R.id.top_back);
        mTopBack.setText(mTitle);
        mTopBack.setOnClickListener(this);

        mContentLayout = mRootView.findViewById(R.id.content_layout);
        mContentLayout.setBackgroundColor(Color.TRANSPARENT);

        mBookList = mRootView.findViewById(R.id.book_list);
        // Books and videos each show two items per row.
        GridLayoutManager glm = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        mBookList.setLayoutManager(glm);

        mVideosLayout = mRootView.findViewById(R.id.videos_layout);

        mVideoList = mRootView.findViewById(R.id.video_list);
        GridLayoutManager vglm = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        mVideoList.setLayoutManager(vglm);

        mCatalogListLayout = mRootView.findViewById(R.id.catalog_list_layout);
        mCatalogListLayout.setOnClickListener(this);
        mCatalogListRl = mRootView.findViewById(R.id.catalog_list_rl);
        // The panel's parent is also the tap-to-dismiss area: its click id is handled in onClick
        // by hiding the catalog.
        mLeftInOutAnimationController.setParent(mCatalogListLayout);
        mLeftInOutAnimationController.setView(mCatalogListRl);

        mCatalogList = mRootView.findViewById(R.id.catalog_list);
        mCatalogLlm = new LinearLayoutManager(mActivity);
        mCatalogLlm.setOrientation(LinearLayoutManager.VERTICAL);
        mCatalogList.setLayoutManager(mCatalogLlm);

        mCatalogLayout = mRootView.findViewById(R.id.catalog_layout);
        mCatalogLayout.setOnClickListener(this);
        mBtnCatalog = mRootView.findViewById(R.id.btn_catalog);
        mBtnCatalog.setClickable(true);
        mBtnCatalog.setOnClickListener(this);
        mBtnCatalog.setOnTouchListener(new ScaleOnTouchListener());
        mCatalogTv = mRootView.findViewById(R.id.catalog_tv);

        mLoadingLayout = mRootView.findViewById(R.id.loading_layout);
        mLayoutNetError = mRootView.findViewById(R.id.net_error_layout);
        TextView mReload = mRootView.findViewById(R.id.reload);
        mReload.setClickable(true);
        mReload.setOnClickListener(this);
        mReload.setOnTouchListener(new ScaleOnTouchListener());

        // The book request starts as soon as the views exist; its result drives every later step.
        getJpspCourseList();

        return mRootView;
    }

    /**
     * 显示加载页面
     */
    public void showLoadingView() {
        // Network callbacks call this helper, so the view changes are posted to the UI thread;
        // with no activity the call does nothing.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    mLayoutNetError.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 设置网络错误view
     * @param errorMesage 错误信息
     */
    public void setNetErrorView(final String errorMesage) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.v("mcv", "mcv__MicroVideoListFragment__setNetErrorView");

                    mLoadingLayout.setVisibility(View.GONE);
                    mLayoutNetError.setVisibility(View.VISIBLE);

                    // An empty message, as onFailure passes, shows the error layout without a
                    // toast.
                    if (!TextUtil.isEmpty(errorMesage)) {
                        ToastUtil.showToast(mActivity, errorMesage);
                    }
                }
            });
        }
    }

    /**
     * 显示目录
     */
    public void showCatalog() {
        mLeftInOutAnimationController.setVisible(true);
    }

    /**
     * 隐藏目录
     */
    public void hideCatalog() {
        mLeftInOutAnimationController.setVisible(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }

        } else if (id == R.id.btn_catalog) {
            // The scroll runs 50 ms later on the main handler so the list has laid out; before
            // that the first and last visible positions can come back as -1.
            showCatalog();

            BaseApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsFirstCilickCatalog) {
                        int firstVisitItemPosition = mCatalogLlm.findFirstVisibleItemPosition();
                        int lastVisitItemPosition = mCatalogLlm.findLastVisibleItemPosition();
                        // Middle of the visible window, e.g. first 0 and last 8 give 0 + 8 / 2 =
                        // 4.
                        int centerVisitItemPosition = firstVisitItemPosition + (lastVisitItemPosition - firstVisitItemPosition) / 2;
                        int curPosition = 0;
                        // Scrolling is skipped while the list shows nothing or a single row; the
                        // flag is still cleared below, so this first-open adjustment is not tried
                        // again.
                        if (firstVisitItemPosition >= 0
                                && lastVisitItemPosition > 0 && lastVisitItemPosition > firstVisitItemPosition) {

                            // curPosition becomes the index of the current section in the parsed
                            // sections, and stays 0 when no section id matches.
                            if (mCurSectionBean != null && mJpspVideoBean != null && mJpspVideoBean.data != null
                                    && mJpspVideoBean.data.children != null && mJpspVideoBean.data.children.size() > 0) {
                                for (int i = 0; i < mJpspVideoBean.data.children.size(); i++) {
                                    if (mCurSectionBean.section_id == mJpspVideoBean.data.children.get(i).section_id) {
                                        curPosition = i;
                                        break;
                                    }
                                }
                            }
                            Log.v("mcv", "mcv---test__firstVisitItemPosition = " + firstVisitItemPosition
                                    + "__lastVisitItemPosition = " + lastVisitItemPosition
                                    + "__centerVisitPosition = " + centerVisitItemPosition
                                    + "__curPosition = " + curPosition);

                            // With centre 4 and current section 10, offset is 6, so row 6 goes to
                            // the top and row 10 lands near the middle of a nine-row window; a
                            // section at or above the centre scrolls back to the top.
                            if (curPosition > centerVisitItemPosition) {
                                int offset = curPosition - centerVisitItemPosition;
                                Log.v("mcv", "mcv---test__offset = " + offset);
                                mCatalogLlm.scrollToPositionWithOffset(offset, 0);
                            } else {
                                mCatalogLlm.scrollToPositionWithOffset(0, 0);
                            }
                        }
                        mIsFirstCilickCatalog = false;
                    }
                }
            }, 50);

        } else if (id == R.id.catalog_list_layout) {
            hideCatalog();

        } else if (id == R.id.reload) {
            // Reload repeats whichever request mApiType recorded last; with neither type set it
            // does nothing.
            if (mApiType == MicroCourseNetUtils.ApiType.API_JPSP_BOOK) {
                getJpspCourseList();

            } else if (mApiType == MicroCourseNetUtils.ApiType.API_JPSP_COURSE_DETAIL) {
                getJpspCourseDetail();
            }
        }
    }

    @Override
    public void onFailure(MicroCourseNetUtils.ApiType apiType) {
        // Every failure shows the error layout without a toast message.
        setNetErrorView("");
    }

    @Override
    public void onSuccess(MicroCourseNetUtils.ApiType apiType, String responseStr) {
        // Only exceptions raised on this thread while parsing are caught here; the UI work that
        // the analyse methods post runs outside this try.
        if (apiType == MicroCourseNetUtils.ApiType.API_JPSP_BOOK) {
            try {
                analyseBookList(responseStr);
            } catch (Exception e) {
                e.printStackTrace();
                setNetErrorView("书本信息解析失败");
            }

        } else if (apiType == MicroCourseNetUtils.ApiType.API_JPSP_COURSE_DETAIL) {
            try {
                analyseJpspCourseDetail(responseStr);
            } catch (Exception e) {
                e.printStackTrace();
                setNetErrorView("视频信息解析失败");
            }
        }
    }

    @Override
    public void onCatalogClick(JpspVideoBean.SectionBean item) {
        // Copies the section's videos so that a section without videos shows an empty grid.
        ArrayList<JpspVideoBean.VideoBean> videoBeans = new ArrayList<>();
        if (item.videos != null && item.videos.size() > 0) {
            videoBeans.addAll(item.videos);
        }
        // The catalog adapter marks the tapped section before the grid is refilled with its videos
        // and the current free list.
        mJpspCatalogAdapter.notifyAdapter(item);
        mJpspVideoAdapter.notifyAdapter(videoBeans, mFreeVideos);
        hideCatalog();

        mCatalogTv.setText(item.name);
        // Stores the tapped section as progress for this book under type "jpsp";
        // analyseJpspCourseDetail looks it up by the same type and book id to reopen this section
        // next time.
        if (item != null) {
            MicroCourseBookProgressData microCourseBookProgressData = new MicroCourseBookProgressData();
            microCourseBookProgressData.setBook_type("jpsp");
            microCourseBookProgressData.setBook_id(mBookId);
            microCourseBookProgressData.setSection_id(item.section_id);
            MicroCourseBookProgressHelper.getInstance().insertMicroCourseBookProgressData(microCourseBookProgressData);
        }
    }

    @Override
    public void onJpspVideoClick(JpspVideoBean.VideoBean item) {
        // Builds a flat list for the player, in which each section becomes a header entry followed
        // by its videos; e.g. section A with two videos and an empty section B give A, v1, v2, B.
        // With no sections loaded the tap does nothing.
        ArrayList<JpspVideoData> finishJpspVideoDatas = new ArrayList<>();
        if (mJpspVideoBean == null || mJpspVideoBean.data == null
                || mJpspVideoBean.data.children == null || mJpspVideoBean.data.children.size() <= 0) {
            return;
        }
        for (JpspVideoBean.SectionBean sectionBean : mJpspVideoBean.data.children) {

            // 类型 1：小节条目
            JpspVideoData finishJpspVideoSection = new JpspVideoData();
            finishJpspVideoSection.setType(JpspVideoData.TYPE_SECTION);
            finishJpspVideoSection.setSection_name(sectionBean.name);
            finishJpspVideoSection.setSection_id(sectionBean.section_id);
            finishJpspVideoDatas.add(finishJpspVideoSection);

            if (sectionBean.videos != null && sectionBean.videos.size() > 0) {
                for (JpspVideoBean.VideoBean videoBean : sectionBean.videos) {
                    // 类型 2：视频条目
                    JpspVideoData finishJpspVideo = new JpspVideoData();
                    finishJpspVideo.setType(JpspVideoData.TYPE_VIDEO);
                    finishJpspVideo.setAli_vid(videoBean.ali_vid);
                    finishJpspVideo.setShow_name(videoBean.show_name);
                    finishJpspVideo.setVideo_name(videoBean.video_name);
                    finishJpspVideo.setVideo_duration(videoBean.video_duration);
                    finishJpspVideoDatas.add(finishJpspVideo);
                }
            }
        }

        // Opens the player activity with the tapped video's ali_vid and the whole flattened list,
        // which spans every section and not just the one shown.
        VideoListActivity.start(mActivity, item.ali_vid, finishJpspVideoDatas);
    }

    public void getJpspCourseList() {
        // mApiType is set before sending so that a failed request can be repeated by reload.
        mApiType = MicroCourseNetUtils.ApiType.API_JPSP_BOOK;
        showLoadingView();
        MicroCourseNetUtils.getJpspCourseList(mIds, this);
    }

    public void analyseBookList(String bookResult) {
        // Gson returns null for an empty body, which reaches the parse-failure branch at the end.
        mJpspBookBean = new Gson().fromJson(bookResult, JpspBookBean.class);
        if (mJpspBookBean != null) {
            if (mJpspBookBean.data != null && mJpspBookBean.data.size() > 0) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Titles other than these three skip the book grid: the first book's
                        // detail is requested at once, and the loading view stays up until that
                        // request finishes.
                        if (!"新概念英语".equalsIgnoreCase(mTitle) && !"动漫单词".equalsIgnoreCase(mTitle) && !"自然拼读".equalsIgnoreCase(mTitle)) {
                            //直接跳过目录选择
                            mBookId = mJpspBookBean.data.get(0).book_id;
                            getJpspCourseDetail();

                        } else {
                            // The adapter is built once and reused on reload; its click sets
                            // mBookId, loads the detail and shows the book name in the top bar,
                            // which back() later resets to the title.
                            if (mJpspBookAdapter == null) {
                                mJpspBookAdapter = new JpspBookAdapter(mActivity, mJpspBookBean.data, mTitle);
                                mBookList.setAdapter(mJpspBookAdapter);
                                mJpspBookAdapter.setOnItemClickListener(new JpspBookAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(JpspBookBean.BookBean bookBean) {
                                        mBookId = bookBean.book_id;
                                        getJpspCourseDetail();
                                        mTopBack.setText(bookBean.book_name);
                                    }
                                });

                            } else {
                                // Reattaches the adapter only when the list holds a different one,
                                // then refreshes its data.
                                if (mBookList.getAdapter() != mJpspBookAdapter) {
                                    mBookList.setAdapter(mJpspBookAdapter);
                                }
                                mJpspBookAdapter.notifyAdapter(mJpspBookBean.data);
                            }

                            mLoadingLayout.setVisibility(View.GONE);
                            mLayoutNetError.setVisibility(View.GONE);
                        }

                    }
                });


            } else {
                // A response with no books shows the server's message, or a default text when that
                // message is empty.
                String errorMsg = mJpspBookBean.getErrorMsg();
                setNetErrorView(TextUtil.isEmpty(errorMsg) ? "书本信息不存在" : errorMsg);
            }
        } else {
            setNetErrorView("书本信息解析失败");
        }
    }

    /**
     * Reads mBookId, so callers must set it first.
     */
    public void getJpspCourseDetail() {
        mApiType = MicroCourseNetUtils.ApiType.API_JPSP_COURSE_DETAIL;
        showLoadingView();
        MicroCourseNetUtils.getJpspCourseDetail(mBookId, this);
    }

    public void analyseJpspCourseDetail(String jpspCourseDetailResult) {
        mJpspVideoBean = new Gson().fromJson(jpspCourseDetailResult, JpspVideoBean.class);
        if (mJpspVideoBean != null) {
            // fillVideos runs before any section is read, so the loops below see its result.
            mJpspVideoBean.fillVideos();
        }

        // The free list is rebuilt from scratch for each book.
        mFreeVideos.clear();
        try {

            if (mJpspVideoBean.data != null && mJpspVideoBean.data.children != null && mJpspVideoBean.data.children.size() > 0) {
                for (JpspVideoBean.SectionBean sectionBean : mJpspVideoBean.data.children) {
                    if (sectionBean.videos != null && sectionBean.videos.size() > 0) {
                        // One free video is the default when there is no policy or the policy has
                        // no detail.
                        int freeCount = 1;
                        FreePolicy freePolicy = VipInfoHelper.getInstance().getVipFreePolicy(4);
                        Log.v("mcv","mcv__FreePolicy__JpspVideoAdapter__analyseJpspCourseDetail__freePolicy = " + freePolicy);
                        if (freePolicy != null) {
                            Log.v("mcv","mcv__FreePolicy__JpspVideoAdapter__analyseJpspCourseDetail__freePolicy.permit_Diy = "
                                    + freePolicy.permit_Diy + "__freePolicy.usability = " + freePolicy.usability);

                            FreePolicyDetail freePolicyDetail = freePolicy.extra_data;
                            Log.v("mcv","mcv__FreePolicy__JpspVideoAdapter__analyseJpspCourseDetail__freePolicyDetail = " + freePolicyDetail);
                            if (freePolicyDetail != null) {
                                freeCount = freePolicyDetail.free_count;
                                Log.v("mcv","mcv__FreePolicy__JpspVideoAdapter__analyseJpspCourseDetail__freeCount = " + freeCount);
                            }
                        }
                        // The size check covers the whole list, not each section: with a free
                        // count of 2 and sections of 3 and 4 videos, only the first two videos of
                        // the first section are free. Any exception in this loop is caught and the
                        // list keeps what it had gathered.
                        for (JpspVideoBean.VideoBean videoBean : sectionBean.videos) {
                            if (mFreeVideos.size() < freeCount) {
                                mFreeVideos.add(videoBean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mJpspVideoBean != null) {
            if (mJpspVideoBean.isSuccess()) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A newly loaded book resets the first-open catalog scroll.
                        mIsFirstCilickCatalog = true;

                        if (mJpspCatalogAdapter != null) {
                            // With the old catalog adapter dropped, a fresh one is created further
                            // down on every load instead of the old one being refreshed.
                            mJpspCatalogAdapter = null;
                        }

                        if (mJpspVideoBean.data != null
                                && mJpspVideoBean.data.children != null && mJpspVideoBean.data.children.size() > 0) {

                            mLoadingLayout.setVisibility(View.GONE);
                            mLayoutNetError.setVisibility(View.GONE);

                            ArrayList<JpspVideoBean.SectionBean> mSectionBeans = new ArrayList<>();
                            if ("动漫单词".equals(mTitle)) {
                                // For this title, a synthetic "全部" section with id -1 is placed
                                // first and holds every video of every section in order; the id -1
                                // is how later code tells it apart from real sections.
                                JpspVideoBean.SectionBean allSection = mJpspVideoBean.new SectionBean();
                                allSection.name = "全部";
                                allSection.section_id = -1;
                                allSection.videos = new ArrayList<>();
                                for (JpspVideoBean.SectionBean sectionBean : mJpspVideoBean.data.children) {
                                    if (sectionBean.videos != null && sectionBean.videos.size() > 0) {
                                        for (JpspVideoBean.VideoBean videoBean : sectionBean.videos) {
                                            allSection.videos.add(videoBean);
                                        }
                                    }
                                }
                                mSectionBeans.add(allSection);
                            }
                            mSectionBeans.addAll(mJpspVideoBean.data.children);

                            // Progress is looked up by type and book id; without a match, the
                            // current section is the first catalog entry, which for the "全部" title
                            // is the synthetic section.
                            mMicroCourseBookProgressData = MicroCourseBookProgressHelper.getInstance()
                                    .getMicroCourseBookProgressData("jpsp", mBookId);
                            //有播放进度，显示用户播放进度，否则显示第一节小节视频列表
                            mCurSectionBean = mSectionBeans.get(0);
                            // A stored section id that matches no section leaves the first entry
                            // selected.
                            if (mMicroCourseBookProgressData != null) {
                                for (JpspVideoBean.SectionBean sectionBean : mSectionBeans) {
                                    if (sectionBean.section_id == mMicroCourseBookProgressData.getSection_id()) {
                                        mCurSectionBean = sectionBean;
                                        break;
                                    }
                                }
                            }

                            ArrayList<JpspVideoBean.VideoBean> videoBeans = new ArrayList<>();
                            // Two titles show only the current section's videos; the "全部" title
                            // shows every video unless progress points at a real section; every
                            // other title shows all videos of all sections, whatever the catalog
                            // says.
                            if ("新概念英语".equalsIgnoreCase(mTitle) || "自然拼读".equalsIgnoreCase(mTitle)) {
                                //取当前小节的视频列表
                                videoBeans = mCurSectionBean.videos;

                            } else if ("动漫单词".equals(mTitle)) {
                                if (mMicroCourseBookProgressData == null || mCurSectionBean == null
                                        || mCurSectionBean.section_id == -1) {
                                    //无播放进度时 或 有播放进度 但第一小节为全部小节视频列表
                                    for (JpspVideoBean.SectionBean sectionBeans : mJpspVideoBean.data.children) {
                                        if (sectionBeans.videos != null && sectionBeans.videos.size() > 0) {
                                            for (JpspVideoBean.VideoBean videoBean : sectionBeans.videos) {
                                                videoBeans.add(videoBean);
                                            }
                                        }
                                    }
                                } else {
                                    videoBeans = mCurSectionBean.videos;
                                }

                            } else {
                                for (JpspVideoBean.SectionBean sectionBeans : mJpspVideoBean.data.children) {
                                    if (sectionBeans.videos != null && sectionBeans.videos.size() > 0) {
                                        for (JpspVideoBean.VideoBean videoBean : sectionBeans.videos) {
                                            videoBeans.add(videoBean);
                                        }
                                    }
                                }
                            }

                            // The adapter is created once and reused; its list is replaced
                            // together with the new free list.
                            if (mJpspVideoAdapter == null) {
                                mJpspVideoAdapter = new JpspVideoAdapter(mActivity, videoBeans, mTitle, mFreeVideos);
                                mVideoList.setAdapter(mJpspVideoAdapter);
                                mJpspVideoAdapter.setOnJpspVideoClickListener(JpspVideoListFragment.this);
                            } else {
                                if (mVideoList.getAdapter() != mJpspVideoAdapter) {
                                    mVideoList.setAdapter(mJpspVideoAdapter);
                                }
                                mJpspVideoAdapter.notifyAdapter(videoBeans, mFreeVideos);
                            }

                            //国际音标一级非展示目录
                            if (!"国际音标".equalsIgnoreCase(mTitle)) {
                                //刷新目录
                                for (JpspVideoBean.SectionBean sectionBean : mSectionBeans) {
                                    // Sections whose id equals the current section's id are
                                    // flagged selected and all others are cleared, so the catalog
                                    // highlights the restored section.
                                    if (sectionBean.section_id == mCurSectionBean.section_id) {
                                        sectionBean.isSelect = true;
                                    } else {
                                        sectionBean.isSelect = false;
                                    }
                                }

                                // The listener is set after the if, so the catalog adapter gets it
                                // whether it was just built or reused.
                                if (mJpspCatalogAdapter == null) {
                                    mJpspCatalogAdapter = new JpspCatalogAdapter(mActivity, mSectionBeans, mTitle);
                                    mCatalogList.setAdapter(mJpspCatalogAdapter);
                                } else {
                                    mJpspCatalogAdapter.notifyAdapter(mSectionBeans);
                                }

                                mJpspCatalogAdapter.setOnCatalogClickListener(JpspVideoListFragment.this);

                                // Showing the catalog bar also swaps the content background;
                                // showVideoList reads this visibility to pick its background.
                                mCatalogLayout.setVisibility(View.VISIBLE);
                                mContentLayout.setBackgroundResource(R.drawable.bg_activity_content1);

                                if ("新概念英语".equalsIgnoreCase(mTitle) || "自然拼读".equalsIgnoreCase(mTitle)) {
                                    if (mCurSectionBean != null) {
                                        mCatalogTv.setText(mCurSectionBean.name);
                                    }

                                } else if ("动漫单词".equals(mTitle)) {
                                    // Without stored progress, the label reads "全部" to match the
                                    // synthetic first section.
                                    if (mMicroCourseBookProgressData == null || mCurSectionBean == null) {
                                        mCatalogTv.setText("全部");
                                    } else {
                                        mCatalogTv.setText(mCurSectionBean.name);
                                    }
                                }
                            }

                            // Switches from the book grid to the video grid.
                            showVideoList(true);

                        } else {
                            // A successful response with no sections is still shown as an error.
                            setNetErrorView("视频信息为空");
                        }
                    }
                });

            } else {
                // A response that reports failure shows the server's message, or a default text
                // when that message is empty.
                String errorMsg = mJpspVideoBean.getErrorMsg();
                setNetErrorView(TextUtil.isEmpty(errorMsg) ? "视频信息为空" : errorMsg);
            }
        } else {
            setNetErrorView("视频信息解析失败");
        }
    }

    /**
     * 通知列表完成视频播放
     *
     * @param videoEvent 事件
     */
    @Override
    public void finishVideo(VideoEvent videoEvent) {
        // A finish event that arrives before any detail load is dropped.
        if (mJpspVideoAdapter != null) {
            mJpspVideoAdapter.finishVideo(videoEvent);
        }
    }

    @Override
    public boolean isCanBack() {
        //目录显示不可返回
        if (mCatalogListLayout != null && mCatalogListLayout.getVisibility() == View.VISIBLE) {
            // Returning true tells the host that back() has something to do; an open catalog is
            // closed before anything else.
            return true;
        }
        // For the three titles with a book grid, back from the video grid returns to that grid;
        // other titles have no grid, so the host handles back.
        if ("新概念英语".equalsIgnoreCase(mTitle) || "动漫单词".equalsIgnoreCase(mTitle) || "自然拼读".equalsIgnoreCase(mTitle)) {
            if (mVideosLayout != null && mVideosLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void back() {
        // Checks run in the same order as in isCanBack, so back() acts exactly when isCanBack
        // returned true.
        if (mCatalogListLayout != null && mCatalogListLayout.getVisibility() == View.VISIBLE) {
            hideCatalog();
            return;
        }
        if ("新概念英语".equalsIgnoreCase(mTitle) || "动漫单词".equalsIgnoreCase(mTitle) || "自然拼读".equalsIgnoreCase(mTitle)) {
            showVideoList(false);
            mCatalogLayout.setVisibility(View.GONE);
            // Restores the series title, replacing the book name that was set when a book was
            // tapped.
            mTopBack.setText(mTitle);
        }
    }

    public void showVideoList(boolean isShow) {
        if (isShow) {
            // The background depends on the catalog bar's visibility, so callers set that bar
            // first, as analyseJpspCourseDetail does.
            if (mCatalogLayout.getVisibility() == View.VISIBLE) {
                mContentLayout.setBackgroundResource(R.drawable.bg_activity_content1);
            } else {
                mContentLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            mBookList.setVisibility(View.GONE);
            mVideosLayout.setVisibility(View.VISIBLE);

        } else {
            mContentLayout.setBackgroundColor(Color.TRANSPARENT);
            mBookList.setVisibility(View.VISIBLE);
            mVideosLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleVipUpdate(VipUpdateEvent event) {
        // Rebinds every video item after a VIP change; mFreeVideos itself is not rebuilt here.
        super.handleVipUpdate(event);
        if (mJpspVideoAdapter != null) {
            mJpspVideoAdapter.notifyDataSetChanged();
        }
    }
}
