/*
 * Shows a two-column grid of micro-course videos, either for one textbook picked by grade,
 * semester and catalog section (BOOK mode) or for a fixed comma-separated id list from the
 * arguments (IDS mode). In BOOK mode the requests form a chain: getAllBooksInfo, then
 * analyseAllBookInfo builds the grade and semester pickers and calls getBookCatalog, then
 * analyseCatalog builds the catalog list and picks a section, then getBookVideo, then
 * analyseBookVideo fills the grid. IDS mode skips straight to getBookVideo(mIds). Every response
 * comes back through onSuccess, which dispatches on the api type. mApiType records the last
 * request so reload() can repeat it, and mFreeVideoIds, capped by the free policy count, is passed
 * to the video adapter. The chosen grade, semester and book id are kept in SaveConfig so the next
 * onCreate can restore them.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.room.microcoursevideo.MicroCourseBookProgressData;
import com.dralatro.general.room.microcoursevideo.MicroCourseBookProgressHelper;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterData;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterHelper;
import com.dralatro.general.util.ToastUtil;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.adapter.GradeAdapter;
import com.dralatro.microcoursevideo.adapter.MicroVideoAdapter;
import com.dralatro.microcoursevideo.adapter.SemesterAdapter;
import com.dralatro.microcoursevideo.adapter.WktCatalogAdapter;
import com.dralatro.microcoursevideo.bean.AllBookInfoBean;
import com.dralatro.microcoursevideo.bean.AllVideoBean;
import com.dralatro.microcoursevideo.bean.BookCatalogBean;
import com.dralatro.microcoursevideo.bean.GradeBean;
import com.dralatro.microcoursevideo.data.GradeData;
import com.dralatro.microcoursevideo.data.WktCatalogData;
import com.dralatro.microcoursevideo.event.ExerciseEnvent;
import com.dralatro.microcoursevideo.event.VideoEvent;
import com.dralatro.microcoursevideo.util.LeftInOutAnimationController;
import com.dralatro.microcoursevideo.util.MicroCourseNetUtils;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.FreePolicy;
import com.dralatro.user.vip.FreePolicyDetail;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.view.ScaleOnTouchListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is its own network listener, click listener and listener for the catalog, grade and
 * semester adapters, so every callback lands in one of the handlers below and works on the shared
 * selection fields.
 */
public class MicroVideoListFragment extends BaseFragment  implements MicroCourseNetUtils.NetListener
        ,View.OnClickListener, WktCatalogAdapter.OnCatalogClickListener, GradeAdapter.OnGradeClickLisenter
        ,SemesterAdapter.OnSemesterClickListener{

    /**
     * Argument keys written by newInstance and read back in onCreate; the type is stored as the
     * enum's int value, not the enum itself.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_IDS = "ids";
    View mRootView;
    TextView mBtnGrade;
    TextView mBtnSemester;
    RecyclerView mVideoList;
    /**
     * A flat list in which each shown level-1 header is followed by its level-2 sections.
     * analyseCatalog only appends to it; onGradeClick and onSemesterClick clear it before they
     * request a new catalog.
     */
    ArrayList<WktCatalogData> mWktCatalogDatas = new ArrayList<>();
    RecyclerView mCatalogList;
    /**
     * The books from the all-books response, sorted in analyseAllBookInfo before any default is
     * picked.
     */
    ArrayList<AllBookInfoBean.BookInfo> mBookInfos;
    LinearLayoutManager mCatalogLlm;
    GridLayoutManager mVideoListGlm;
    WktCatalogAdapter mWktCatalogAdapter;
    RelativeLayout mCatalogListLayout;
    /**
     * Stays BOOK when the arguments are missing or hold an int that matches neither enum value.
     */
    Type mType = Type.BOOK;
    String mIds = "";
    /**
     * Current book and section. A null mCurCatalogLevel2 tells analyseCatalog to choose a section
     * itself, either from the saved progress record or the first one shown.
     */
    AllBookInfoBean.BookInfo mCurBookInfo;
    BookCatalogBean.CatalogLevel2 mCurCatalogLevel2;
    BookCatalogBean mBookCatalogBean;
    RelativeLayout mLoadingLayout;
    RelativeLayout mLayoutNetError;
    /**
     * Type of the most recent request, set just before each network call, so reload() knows which
     * step of the chain failed.
     */
    MicroCourseNetUtils.ApiType mApiType;
    AllVideoBean mAllVideoBean;
    RecyclerView mGradeList;
    RecyclerView mSemesterList;
    RelativeLayout mCatalogListRl;
    RelativeLayout mGradeLayout;
    RelativeLayout mSemesterLayout;
    ImageView mBtnCatalog;
    TextView mCatalogTv;
    LinearLayout mContentLayout;
    RelativeLayout mCatalogLayout;

    /**
     * Grade bounds used both to clamp the user's profile grade in onCreate and to drop
     * out-of-range books when building mAllGradeDatas.
     */
    final int MIN_GRADE = 1;
    final int MAX_GRADE = 12;
    /**
     * Defaults of grade 9 and semester 1 stay in effect only when nothing valid is saved and no
     * user info is available.
     */
    int mCurGrade = 9;
    int mCurSemester = 1;
    /**
     * -1 means no book chosen yet; the first sorted book of the current grade is then used, else
     * the first sorted book.
     */
    int mCurBookId = -1;

    LeftInOutAnimationController mLeftInOutAnimationController = new LeftInOutAnimationController(); //目录框动画

    /**
     * Ids of the videos treated as free. It holds at most freeSections entries, taken in list or
     * catalog order, and is handed to MicroVideoAdapter together with the video list.
     */
    ArrayList<Integer> mFreeVideoIds = new ArrayList<>();

    /**
     * One GradeData per distinct in-range grade, in the order the sorted books first show that
     * grade. Each one holds a Semester entry per book of that grade.
     */
    public ArrayList<GradeData> mAllGradeDatas = new ArrayList<>();
    ArrayList<AllVideoBean.VideoBean> mVideos = new ArrayList<>();
    MicroVideoAdapter mMicroVideoAdapter;
    SemesterAdapter mSemesterAdapter;

    /**
     * The int value, not the ordinal, is what newInstance stores and onCreate compares, so the
     * values 1 and 2 must stay distinct.
     */
    public enum Type {
        BOOK(1),//微课通
        IDS(2);//id列表

        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Packs title, type and ids into the argument bundle. Callers in IDS mode should pass a
     * comma-separated id string, because onCreateView splits and parses it.
     */
    public static MicroVideoListFragment newInstance(String title, Type type, String ids) {
        MicroVideoListFragment fragment = new MicroVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putInt(PARAM_TYPE, type.getValue());
        bundle.putString(PARAM_IDS, ids);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments, then restores the last grade, semester and book. It falls back to the
     * user's profile grade and a semester taken from the current month. No network work happens
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        Log.v("hqb","hqb__BaseFragment__MicroVideoListFragment__onCreate");
        Bundle bundle = getArguments();
        if(bundle != null) {
            mTitle = bundle.getString(PARAM_TITLE,"");
            int type = bundle.getInt(PARAM_TYPE,Type.BOOK.getValue());
            if(type == Type.BOOK.getValue()) {
                mType = Type.BOOK;
            }
            else if(type == Type.IDS.getValue()) {
                mType = Type.IDS;
            }
            mIds = bundle.getString(PARAM_IDS,"");
        }

        // These three keys are written only by setGradeAndSemester, so a restored triple always
        // comes from a selection that matched a loaded book.
        int savedGrade = SaveConfig.getInstance(mActivity).getConfigInt("micro_course_video_grade",-1);
        int savedSemester = SaveConfig.getInstance(mActivity).getConfigInt("micro_course_video_semester",-1);
        int savedBookId = SaveConfig.getInstance(mActivity).getConfigInt("micro_course_video_bookid",-1);
        // The saved selection is restored only when the grade is within 1..12 and a semester was
        // saved. The book id may still be -1, in which case the book list picks the first book of
        // that grade, or else its first book.
        if(savedGrade >= MIN_GRADE && savedGrade <= MAX_GRADE && savedSemester != -1) {
            mCurGrade = savedGrade;
            mCurSemester = savedSemester;
            mCurBookId = savedBookId;
        }
        else {
            // With no user info the defaults of grade 9 and semester 1 remain, and mCurBookId
            // stays -1.
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            if(userInfo != null) {
                int grade = userInfo.getUserGradeId();
                Log.v("hqb","hqb__MicroVideoListFragment__onCreate__grade = " + grade);
                // Example: a profile grade of 0 becomes 1 and a grade of 15 becomes 12, so the
                // value always lies in 1..12.
                if(grade < MIN_GRADE) {
                    grade = MIN_GRADE;
                }
                else if(grade > MAX_GRADE) {
                    grade = MAX_GRADE;
                }
                mCurGrade = grade;

                try {
                    Calendar cal = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, so adding 1 gives 1..12. February through
                    // August picks semester 1 and every other month picks 2. For example,
                    // September gives 9, which maps to 2, and January gives 1, which also maps to
                    // 2.
                    int thisMonth = cal.get(Calendar.MONTH) + 1;
                    if(thisMonth >= 2 && thisMonth <= 8) {
                        mCurSemester = 1; //上学期
                    }
                    else {
                        mCurSemester = 2;//下学期
                    }

                    Log.v("hqb","hqb__MicroVideoListFragment__onCreate__thisMonth = " + thisMonth
                            + "__mCurSemester = " + mCurSemester);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds every view and click listener, then starts loading. BOOK mode begins with the
     * all-books request. IDS mode works out the free ids from mIds and requests those videos
     * directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("hqb","hqb__BaseFragment__MicroVideoListFragment__onCreateView__mTitle = " + mTitle);
        mRootView = inflater.inflate(R.layout.fragment_micro_video_list,container,false);

        TextView title = (TextView)mRootView.findViewById(R.id.top_back);
        title.setText(mTitle);
        title.setOnClickListener(this);

        mContentLayout = (LinearLayout) mRootView.findViewById(R.id.content_layout);
        // The background stays transparent until analyseCatalog, in BOOK mode only, swaps in the
        // content drawable.
        mContentLayout.setBackgroundColor(Color.TRANSPARENT);

        mCatalogLayout = (RelativeLayout) mRootView.findViewById(R.id.catalog_layout);

        mBtnCatalog = mRootView.findViewById(R.id.btn_catalog);
        mBtnCatalog.setOnClickListener(this);
        mBtnCatalog.setOnTouchListener(new ScaleOnTouchListener());

        mCatalogTv = mRootView.findViewById(R.id.catalog_tv);

        mBtnGrade = mRootView.findViewById(R.id.btn_grade);
        mBtnGrade.setOnClickListener(this);
        mBtnGrade.setOnTouchListener(new ScaleOnTouchListener());

        mBtnSemester = mRootView.findViewById(R.id.btn_semester);
        mBtnSemester.setOnClickListener(this);
        mBtnSemester.setOnTouchListener(new ScaleOnTouchListener());

        mVideoList = mRootView.findViewById(R.id.video_list);
        // Two columns, vertical. analyseBookVideo scrolls this manager back to the top after each
        // new list.
        mVideoListGlm = new GridLayoutManager(mActivity,2,RecyclerView.VERTICAL,false);
        mVideoList.setLayoutManager(mVideoListGlm);

        mCatalogListLayout = mRootView.findViewById(R.id.catalog_list_layout);
        // The full-screen layer behind the sliding catalog panel. Tapping it hides the panel
        // through hideCatalog.
        mCatalogListLayout.setOnClickListener(this);

        mCatalogListRl = mRootView.findViewById(R.id.catalog_list_rl);
        // The animation controller must receive its parent and panel before showCatalog or
        // hideCatalog is called.
        mLeftInOutAnimationController.setParent(mCatalogListLayout);
        mLeftInOutAnimationController.setView(mCatalogListRl);

        mCatalogList = mRootView.findViewById(R.id.catalog_list);
        mCatalogLlm = new LinearLayoutManager(mActivity);
        mCatalogLlm.setOrientation(LinearLayoutManager.VERTICAL);
        mCatalogList.setLayoutManager(mCatalogLlm);

        mGradeLayout = mRootView.findViewById(R.id.grade_layout);
        mGradeLayout.setOnClickListener(this);
        mGradeList = mRootView.findViewById(R.id.grade_list);
        LinearLayoutManager gradeLlm = new LinearLayoutManager(mActivity);
        gradeLlm.setOrientation(LinearLayoutManager.VERTICAL);
        mGradeList.setLayoutManager(gradeLlm);

        mSemesterLayout = mRootView.findViewById(R.id.semester_layout);
        mSemesterLayout.setOnClickListener(this);
        mSemesterList = mRootView.findViewById(R.id.semester_list);
        LinearLayoutManager semesterLlm = new LinearLayoutManager(mActivity);
        semesterLlm.setOrientation(LinearLayoutManager.VERTICAL);
        mSemesterList.setLayoutManager(semesterLlm);

        mLoadingLayout = mRootView.findViewById(R.id.loading_layout);
        mLayoutNetError = mRootView.findViewById(R.id.net_error_layout);
        TextView btnRetry = mRootView.findViewById(R.id.reload);
        btnRetry.setClickable(true);
        btnRetry.setOnClickListener(this);
        btnRetry.setOnTouchListener(new ScaleOnTouchListener());

        // Cleared before either mode fills it, so a re-created view does not keep ids from
        // earlier.
        mFreeVideoIds.clear();
        if(mType == Type.BOOK) {
            getAllBooksInfo();
        }
        else {
            try {
                // An empty mIds splits into one empty string, parseInt then throws, and the catch
                // leaves mFreeVideoIds empty. The video request below still goes out.
                String [] ids = mIds.split(",");
                // One free video unless the free policy has extra data with a free_count, which
                // then replaces it; a count of 0 leaves no free ids.
                int freeSections = 1;
                FreePolicy freePolicy = VipInfoHelper.getInstance().getVipFreePolicy(4);
                Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__onCreateView__freePolicy = "
                        + freePolicy);
                if(freePolicy != null) {
                    Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__onCreateView__freePolicy.permit_Diy = "
                            + freePolicy.permit_Diy + "__freePolicy.usability = " + freePolicy.usability);
                    FreePolicyDetail freePolicyDetail = freePolicy.extra_data;
                    Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__onCreateView__freePolicyDetail = "
                            + freePolicyDetail);
                    if(freePolicyDetail != null) {
                        freeSections = freePolicyDetail.free_count;
                        Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__onCreateView__freeCount = "
                                + freeSections);
                    }
                }

                if(ids != null && ids.length > 0) {
                    for(String id : ids) {
                        // Takes the first freeSections ids in list order. For example, "5,8,13"
                        // with a count of 2 gives [5, 8]. The loop still walks the remaining ids
                        // but adds nothing more.
                        if(mFreeVideoIds.size() < freeSections) {
                            mFreeVideoIds.add(Integer.parseInt(id));
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            // In IDS mode the id string is sent as given, without catalog or grade data, so the
            // catalog button and pickers are never filled.
            getBookVideo(mIds);
        }
        return mRootView;
    }

    /***
     * 设置加载视图为可见
     */
    public void showLoadingView() {
        // Does nothing when mActivity is null; otherwise the visibility change is posted to the UI
        // thread, so it is safe to call from a network callback.
        if(mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    mLayoutNetError.setVisibility(View.GONE);
                }
            });
        }
    }

    /***
     * 设置网络错误视图为显示
     * @param errorMsg
     */
    public void setNetErrorView(final String errorMsg) {
        // Hides the loading layer and shows the retry layer. A toast appears only for a non-empty
        // message, so onFailure, which passes "", shows none.
        if(mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.v("hqb","hqb__MicroVideoListFragment__setNetErrorView");
                    mLoadingLayout.setVisibility(View.GONE);
                    mLayoutNetError.setVisibility(View.VISIBLE);
                    if(!TextUtil.isEmpty(errorMsg)) {
                        ToastUtil.showToast(mActivity,errorMsg);
                    }
                }
            });
        }
    }

    /***
     * 网络请求失败回调
     * @param apiType
     */
    @Override
    public void onFailure(MicroCourseNetUtils.ApiType apiType) {
        // Every failed request ends here, whatever its type. The retry button then calls reload(),
        // which repeats the step recorded in mApiType.
        Log.v("hqb","hqb__MicroVideoListFragment__onFailure__apiType = " + apiType
            + "__mActivity = " + mActivity);
        setNetErrorView("");
    }

    /***
     * 网络请求成功回调
     * @param apiType
     * @param result
     */
    @Override
    public void onSuccess(MicroCourseNetUtils.ApiType apiType, final String result) {
        // Routes each response to its parser by api type. An exception thrown while parsing is
        // only printed: no error view is shown for it, and the loading layer stays as it was.
        if(apiType == MicroCourseNetUtils.ApiType.API_ALL_BOOK_INFO) {//获取所有书本信息
            try {
                analyseAllBookInfo(result);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(apiType == MicroCourseNetUtils.ApiType.API_BOOK_CATALOG) {//获取单本书
            try {
                analyseCatalog(result);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(apiType == MicroCourseNetUtils.ApiType.API_BOOK_VIDEO) {//获取某书某章节的微课列表
            try {
                analyseBookVideo(result);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 获取所有书本信息
     */
    public void getAllBooksInfo() {
        // mApiType is set before the call so that a failure followed by reload() starts the chain
        // again from this step.
        showLoadingView();
        mApiType = MicroCourseNetUtils.ApiType.API_ALL_BOOK_INFO;
        MicroCourseNetUtils.getAllBooksInfo(this);
    }

    //从getAllBooksInfo接口返回的数据中解析返回的有效json数据
    AllBookInfoBean mAllBookInfoBean;
    /**
     * A response counts as successful when ok is 1, or when msg is empty or equals "success"
     * ignoring case. For example, ok=0 with msg "success" is still accepted, while ok=0 with any
     * other non-empty msg shows that response's error message.
     */
    public void analyseAllBookInfo(String result) {
        mAllBookInfoBean = new Gson().fromJson(result,AllBookInfoBean.class);
        if(mAllBookInfoBean != null) {
            if(mAllBookInfoBean.ok == 1 || (TextUtil.isEmpty(mAllBookInfoBean.msg)
                    || mAllBookInfoBean.msg.equalsIgnoreCase("success"))) {
                mBookInfos = mAllBookInfoBean.getBookInfo(3);
                if(mBookInfos != null && mBookInfos.size() > 0) {
                    //排序
                    Collections.sort(mBookInfos,new AllBookInfoBean.BookInfoComparator());

                    // The first book after sorting is the default. The loop below replaces it only
                    // with a book matching the current grade and the saved book id, or, when no
                    // book id is saved, the first book of the current grade.
                    mCurBookInfo = mBookInfos.get(0);
                    for(AllBookInfoBean.BookInfo bookInfo : mBookInfos) {
                        if(bookInfo.grade == mCurGrade && (bookInfo.id == mCurBookId || mCurBookId == -1)) {
                            mCurBookInfo = bookInfo;
                            break;
                        }
                    }
                    // The grade, semester and id are copied back from the chosen book. A saved
                    // book id that no longer exists therefore collapses to the fallback book
                    // instead of keeping a stale id.
                    mCurGrade = mCurBookInfo.grade;
                    mCurSemester = mCurBookInfo.semester;
                    mCurBookId = mCurBookInfo.id;

                    // Each in-range book becomes a Semester under its grade. A new GradeData is
                    // kept only for the first book of a grade. For example, books (grade 7, sem
                    // 1), (7, 2), (8, 1) give two entries: grade 7 with two semesters and grade 8
                    // with one.
                    for(AllBookInfoBean.BookInfo bookInfo : mBookInfos) {
                        if(bookInfo.grade < MIN_GRADE || bookInfo.grade > MAX_GRADE) {
                            continue;
                        }

                        GradeData gradeData = new GradeData();
                        gradeData.grade = bookInfo.grade;
                        gradeData.gradeStr = GradeBean.getGradeName(bookInfo.grade);

                        GradeData.Semester semester = gradeData.createSemester();
                        semester.semester = bookInfo.semester;
                        String semesterStr = bookInfo.getNewSemesterName();

                        semester.semesterStr = semesterStr;
                        semester.bookInfo = bookInfo;

                        boolean isContain = false;
                        if(mAllGradeDatas != null && mAllGradeDatas.size() > 0) {
                            for(GradeData gradeDataTmp : mAllGradeDatas) {
                                if(gradeDataTmp.grade == gradeData.grade) {
                                    gradeDataTmp.semesters.add(semester);
                                    isContain = true;
                                    break;
                                }
                            }
                        }

                        if(!isContain) {
                            mAllGradeDatas.add(gradeData);
                            gradeData.semesters.add(semester);
                        }
                    }

                    // The semester picker starts with the semesters of the current grade, or of
                    // the first grade if the current grade has no entry.
                    if(mAllGradeDatas != null && mAllGradeDatas.size() > 0) {
                        mCurGradeData = mAllGradeDatas.get(0);
                        for(GradeData gradeData : mAllGradeDatas) {
                            if(gradeData.grade == mCurGrade) {
                                mCurGradeData = gradeData;
                                break;
                            }
                        }

                        // The adapters are built on the UI thread, and setGradeAndSemester then
                        // writes the button labels and saves the selection that matches
                        // mCurBookId.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GradeAdapter gradeAdapter = new GradeAdapter(mActivity,mAllGradeDatas);
                                mGradeList.setAdapter(gradeAdapter);
                                gradeAdapter.setOnGradeClickLisenter(MicroVideoListFragment.this);

                                mSemesterAdapter = new SemesterAdapter(mActivity,mCurGradeData.semesters);
                                mSemesterList.setAdapter(mSemesterAdapter);
                                mSemesterAdapter.setOnSemesterClickListener(MicroVideoListFragment.this);

                                setGradeAndSemester();
                            }
                        });

                        // The catalog request runs outside the posted Runnable, so it can start
                        // before the pickers are filled; the two do not depend on each other.
                        getBookCatalog(mCurBookInfo);
                    }
                    else {
                        // Reached when every book's grade falls outside 1..12, leaving no grade
                        // data.
                        setNetErrorView("\u4e66\u672c\u4fe1\u606f\u4e3a\u7a7a");
                    }
                }
                else {
                    setNetErrorView("\u4e66\u672c\u4fe1\u606f\u4e3a\u7a7a");
                }
            }
            else {
                setNetErrorView(mAllBookInfoBean.getErrorMsg());
            }
        }
        else {
            setNetErrorView("\u4e66\u672c\u6570\u636e\u89e3\u6790\u5931\u8d25");
        }
    }

    /**
     * Starts loading a book's catalog. The free ids are reset here and rebuilt by analyseCatalog.
     * The catalog button and section label stay hidden until analyseBookVideo shows them again.
     */
    public void getBookCatalog(AllBookInfoBean.BookInfo bookInfo) {
        mFreeVideoIds.clear();

        if(mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBtnCatalog.setVisibility(View.INVISIBLE);
                    mCatalogTv.setVisibility(View.INVISIBLE);
                }
            });
        }

        showLoadingView();
        mApiType = MicroCourseNetUtils.ApiType.API_BOOK_CATALOG;
        // Records the catalog step for reload() before sending the book id.
        MicroCourseNetUtils.getBookCatalog(bookInfo.id,0,this);
    }

    //从getBookCatalog接口返回的数据中解析返回的有效json数据
    public void analyseCatalog(String result) {
        // Uses the same success rule as analyseAllBookInfo. It makes two passes over the level-1
        // entries: the first fills mFreeVideoIds and may restore the saved section, and the second
        // builds the shown catalog list and picks a section if none was chosen.
        mBookCatalogBean = new Gson().fromJson(result,BookCatalogBean.class);
        if(mBookCatalogBean != null) {
            // Cleared again here, because the first pass below appends free ids across all level-1
            // entries.
            mFreeVideoIds.clear();
            if(mBookCatalogBean.ok == 1 || (TextUtil.isEmpty(mBookCatalogBean.msg)
                    || mBookCatalogBean.msg.equalsIgnoreCase("success"))) {
                if(mBookCatalogBean.data != null) {
                    ArrayList<BookCatalogBean.CatalogLevel1> catalogLevel1s = mBookCatalogBean.data.children;
                    // The first pass needs mCurBookInfo for the progress lookup, so without a
                    // current book the free ids stay empty and no saved section is restored.
                    if(mCurBookInfo != null && catalogLevel1s != null && catalogLevel1s.size() > 0) {
                        for(BookCatalogBean.CatalogLevel1 catalogLevel1 : catalogLevel1s) {
                            ArrayList<BookCatalogBean.CatalogLevel2> catalogLevel2s = catalogLevel1.children;
                            if(catalogLevel2s != null && catalogLevel2s.size() > 0) {
                                // The progress record is written by onCatalogClick for book type
                                // "wkt". Its section id is used below to reopen the section last
                                // chosen for this book.
                                MicroCourseBookProgressData bookProgressData = MicroCourseBookProgressHelper.getInstance().getMicroCourseBookProgressData("wkt",mCurBookInfo.id);
                                int freeSections = 1;
                                FreePolicy freePolicy = VipInfoHelper.getInstance().getVipFreePolicy(4);
                                Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__analyseCatalog__freePolicy = "
                                        + freePolicy);
                                if(freePolicy != null) {
                                    Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__analyseCatalog__freePolicy.permit_Diy = "
                                            + freePolicy.permit_Diy + "__freePolicy.usability = " + freePolicy.usability);
                                    FreePolicyDetail freePolicyDetail = freePolicy.extra_data;
                                    Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__analyseCatalog__freePolicyDetail = "
                                            + freePolicyDetail);
                                    if(freePolicyDetail != null) {
                                        freeSections = freePolicyDetail.free_count;
                                        Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__analyseCatalog__freeCount = "
                                                + freeSections);
                                    }
                                }

                                // When a progress record exists, level-3 ids are added in catalog
                                // order. Because the list is shared across level-1 entries, the
                                // cap holds for the whole book. For example, with a count of 2, a
                                // first level-2 section with children 11, 12, 13 gives [11, 12],
                                // and later entries add nothing.
                                if(bookProgressData != null) {//数据库中有记录
                                    for(BookCatalogBean.CatalogLevel2 catalogLevel2 : catalogLevel2s) {
                                        if(catalogLevel2.children != null && catalogLevel2.children.size() > 0) {
                                            for(BookCatalogBean.CatalogLevel3 catalogLevel3 : catalogLevel2.children) {
                                                if(mFreeVideoIds.size() < freeSections) {
                                                    // Level-3 ids are narrowed to int to match the
                                                    // Integer list the adapter receives.
                                                    mFreeVideoIds.add((int)catalogLevel3.id);
                                                }
                                            }
                                        }
                                    }

                                    // When the saved section is found in this level-1 entry, it
                                    // becomes current and its videos are requested right away. If
                                    // it is found in none of them, mCurCatalogLevel2 stays as it
                                    // was and the second pass may pick the first shown section.
                                    for(BookCatalogBean.CatalogLevel2 catalogLevel2 : catalogLevel2s) {
                                        if(catalogLevel2.id == bookProgressData.getSection_id()) {
                                            mCurCatalogLevel2 = catalogLevel2;
                                            getBookVideo();
                                            break;
                                        }
                                    }
                                }
                                else {//数据库中没有记录
                                    // With no progress record, the free ids are filled the same
                                    // way with a freshly read count, but no section is chosen
                                    // here.
                                    FreePolicy freePolicy2 = VipInfoHelper.getInstance().getVipFreePolicy(4);
                                    Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__analyseCatalog-2__freePolicy = "
                                            + freePolicy2);
                                    int freeSections2 = 1;
                                    if(freePolicy2 != null) {
                                        Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__analyseCatalog-2__freePolicy.permit_Diy = "
                                                + freePolicy2.permit_Diy + "__freePolicy.usability = " + freePolicy2.usability);
                                        FreePolicyDetail freePolicyDetail2 = freePolicy2.extra_data;
                                        Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__analyseCatalog-2__freePolicyDetail = "
                                                + freePolicyDetail2);
                                        if(freePolicyDetail2 != null) {
                                            freeSections2 = freePolicyDetail2.free_count;
                                            Log.v("hqb","hqb__FreePolicy__MicroVideoListFragment__analyseCatalog-2__freeCount = "
                                                    + freeSections2);
                                        }
                                    }

                                    for(BookCatalogBean.CatalogLevel2 catalogLevel2 : catalogLevel2s) {
                                        if(catalogLevel2.children != null && catalogLevel2.children.size() > 0) {
                                            for(BookCatalogBean.CatalogLevel3 catalogLevel3 : catalogLevel2.children) {
                                                if(mFreeVideoIds.size() < freeSections2) {
                                                    mFreeVideoIds.add((int)catalogLevel3.id);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The second pass builds the list shown in the catalog panel: a header entry
                    // for each level-1 entry, then one entry per level-2 section.
                    if(catalogLevel1s != null && catalogLevel1s.size() > 0) {
                        for(BookCatalogBean.CatalogLevel1 catalogLevel1 : catalogLevel1s) {
                            //这些一级目录不显示
                            if(catalogLevel1.id == 145828121L
                                    || catalogLevel1.id == 145408121L
                                    || catalogLevel1.id == 145168121L
                            ) {
                                continue;
                            }

                            WktCatalogData catalogData1 = new WktCatalogData();
                            catalogData1.mCatalogType = WktCatalogData.CatalogType.CATALOG_LEVEL1;
                            catalogData1.id = catalogLevel1.id;
                            catalogData1.name = catalogLevel1.name;
                            mWktCatalogDatas.add(catalogData1);

                            Log.v("hqb","hqb__MicroVideoListFragment__analyseCatalog__level1-------------------------name = "
                                    + catalogLevel1.name);

                            ArrayList<BookCatalogBean.CatalogLevel2> catalogLevel2s = catalogLevel1.children;
                            Log.v("hqb","hqb__MicroVideoListFragment__analyseCatalog__mCurBookInfo = "
                                    + mCurBookInfo);
                            if(catalogLevel2s != null && catalogLevel2s.size() > 0) {
                                for(BookCatalogBean.CatalogLevel2 catalogLevel2 : catalogLevel2s) {
                                    // If no section is current yet, the first shown level-2
                                    // section becomes current and its videos are requested, so a
                                    // header is never chosen.
                                    if(mCurCatalogLevel2 == null) {
                                        mCurCatalogLevel2 = catalogLevel2;
                                        getBookVideo();
                                    }
                                    WktCatalogData catalogData2 = new WktCatalogData();
                                    catalogData2.mCatalogType = WktCatalogData.CatalogType.CATALOG_LEVEL2;
                                    catalogData2.id = catalogLevel2.id;
                                    catalogData2.name = catalogLevel2.name;
                                    catalogData2.catalogLevel2 = catalogLevel2;

                                    // Marks the current section in the list by id; the adapter
                                    // reads isSelect when it draws the row.
                                    if(catalogData2.id == mCurCatalogLevel2.id) {
                                        catalogData2.isSelect = true;
                                    }

                                    mWktCatalogDatas.add(catalogData2);
                                }
                            }
                        }

                        // The catalog panel, its button and the content background appear only in
                        // BOOK mode. The adapter is created once and later receives each new list
                        // through notifyAdapter.
                        if(mType == Type.BOOK && mCatalogLayout != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mContentLayout.setBackgroundResource(R.drawable.bg_activity_content1);
                                    mCatalogLayout.setVisibility(View.VISIBLE);
                                    mBtnCatalog.setVisibility(View.VISIBLE);
                                    mCatalogTv.setVisibility(View.VISIBLE);

                                    if(mWktCatalogAdapter == null) {
                                        mWktCatalogAdapter = new WktCatalogAdapter(mActivity,mWktCatalogDatas);
                                        mCatalogList.setAdapter(mWktCatalogAdapter);
                                        mWktCatalogAdapter.setOnCatalogClickListener(MicroVideoListFragment.this);
                                    }
                                    else {
                                        mWktCatalogAdapter.notifyAdapter(mWktCatalogDatas);
                                    }

                                    mWktCatalogAdapter.setOnCatalogClickListener(MicroVideoListFragment.this);
                                }
                            });
                        }
                    }
                    else {
                        // Reached when the response's data has no level-1 children.
                        setNetErrorView("\u76ee\u5f55\u4fe1\u606f\u4e3a\u7a7a");
                    }
                }
                else {
                    setNetErrorView("\u76ee\u5f55\u4fe1\u606f\u4e3a\u7a7a");
                }
            }
            else {
                setNetErrorView(mBookCatalogBean.getErrorMsg());
            }
        }
        else {
            setNetErrorView("\u76ee\u5f55\u6570\u636e\u89e3\u6790\u5931\u8d25");
        }
    }

    /***
     * 构造id字符串获取某书某章节的微课列表
     */
    public void getBookVideo() {
        // Does nothing when no section is current. Otherwise it joins the section's level-3 ids
        // with commas, for example 101, 102, 103 becomes "101,102,103". A section with no children
        // sends its own id instead.
        if(mCurCatalogLevel2 != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The label text is set on the UI thread and then hidden along with the
                    // button; analyseBookVideo makes both visible again once videos arrive.
                    mCatalogTv.setText(mCurCatalogLevel2.name);

                    showLoadingView();
                    mBtnCatalog.setVisibility(View.INVISIBLE);
                    mCatalogTv.setVisibility(View.INVISIBLE);
                }
            });

            ArrayList<BookCatalogBean.CatalogLevel3> catalogLevel3s = mCurCatalogLevel2.children;
            String ids = "";
            if(catalogLevel3s != null && catalogLevel3s.size() > 0) {
                for(int i=0;i<catalogLevel3s.size();i++) {
                    if(i == catalogLevel3s.size() - 1) {
                        ids += catalogLevel3s.get(i).id;
                    }
                    else {
                        ids += catalogLevel3s.get(i).id + ",";
                    }
                }
            }

            if(TextUtil.isEmpty(ids)) {
                ids = String.valueOf(mCurCatalogLevel2.id);
            }

            // Both modes end up in getBookVideo(String), so the response is always parsed by
            // analyseBookVideo.
            getBookVideo(ids);
        }
    }

    /***
     * 根据id列表获取微课
     * @param ids
     */
    public void getBookVideo(String ids) {
        // Shared by BOOK mode (the ids of a section) and IDS mode (mIds), and by reload() for
        // both.
        showLoadingView();
        mApiType = MicroCourseNetUtils.ApiType.API_BOOK_VIDEO;
        MicroCourseNetUtils.getBookVideo(ids,this);
    }

    //从getBookVideo接口返回的数据中解析返回的有效json数据
    public void analyseBookVideo(String result) {
        // Unlike the other parsers, there is no ok or msg check. Any response with a non-empty
        // data list is shown, and an empty or missing list shows the no-video message.
        mAllVideoBean = new Gson().fromJson(result,AllVideoBean.class);
        if(mAllVideoBean != null) {
            if (mAllVideoBean.data != null && mAllVideoBean.data.size() > 0) {
                // mVideos now refers to the response's list. onGradeClick and onSemesterClick
                // later clear this same list before loading another book.
                mVideos = mAllVideoBean.data;

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnCatalog.setVisibility(View.VISIBLE);
                        mCatalogTv.setVisibility(View.VISIBLE);
                        
                        mLoadingLayout.setVisibility(View.GONE);
                        mLayoutNetError.setVisibility(View.GONE);

                        if(mVideos != null && mVideos.size() > 0) {
                            if (mMicroVideoAdapter == null) {
                                // The adapter is created once with the list and the free ids.
                                // Later loads pass both in again, and the grid is scrolled to the
                                // top so a new section does not open mid-list.
                                mMicroVideoAdapter = new MicroVideoAdapter(mActivity, mVideos, mFreeVideoIds);
                                mVideoList.setAdapter(mMicroVideoAdapter);
                            } else {
                                mMicroVideoAdapter.notifyAdapter(mVideos, mFreeVideoIds);
                            }
                            mVideoListGlm.scrollToPositionWithOffset(0, 0);

                            // The background thread works on a copy of the list, but the copy
                            // holds the same VideoBean objects. Setting correctPercent there
                            // therefore changes the rows the adapter already shows, and the posted
                            // notifyDataSetChanged redraws them.
                            final ArrayList<AllVideoBean.VideoBean> videos = new ArrayList<>(mVideos);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (videos.size() > 0) {
                                        // The sids are collected into an array for one database
                                        // lookup. Each stored record's correct percent is then
                                        // copied onto every video with the same sid, before the
                                        // adapter is told to redraw on the UI thread.
                                        int[] sids = new int[videos.size()];
                                        for (int i = 0; i < videos.size(); i++) {
                                            sids[i] = videos.get(i).sid;
                                        }

                                        List<MicroCourseVideoMasterData> microCourseVideoMasterDatas = MicroCourseVideoMasterHelper.getInstance().getMicroCourseVideoMasterDatasBySids(sids);
                                        if (microCourseVideoMasterDatas != null && microCourseVideoMasterDatas.size() > 0) {
                                            for (MicroCourseVideoMasterData microCourseVideoMasterData : microCourseVideoMasterDatas) {
                                                for (AllVideoBean.VideoBean videoBean : videos) {
                                                    if (videoBean.sid == microCourseVideoMasterData.getSid()) {
                                                        videoBean.correctPercent = microCourseVideoMasterData.getCorrectPercent();
                                                    }
                                                }
                                            }
                                        }

                                        if (mMicroVideoAdapter != null) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mMicroVideoAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }
            else {
                setNetErrorView("\u5f53\u524d\u7ae0\u8282\u6ca1\u6709\u89c6\u9891");
            }
        }
        else {
            setNetErrorView("\u89c6\u9891\u4fe1\u606f\u89e3\u6790\u5931\u8d25");
        }
    }

    /***
     * 单个视频考试完成后回调该方法
     * @param exerciseEnvent
     */
    public void finishExercise(ExerciseEnvent exerciseEnvent) {
        // Copies the reported correct percent onto the first loaded video with the same sid and
        // redraws the grid. It does nothing when no videos or no adapter exist yet.
        Log.v("hqb","hqb__exerciseEnvent__finishExercise");
        if(mVideos != null && mVideos.size() > 0 && mMicroVideoAdapter != null) {
            for(AllVideoBean.VideoBean videoBean : mVideos) {
                if(videoBean.sid == exerciseEnvent.sid) {
                    videoBean.correctPercent = exerciseEnvent.correctPercent;
                    break;
                }
            }

            mMicroVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishVideo(VideoEvent videoEvent) {
        // Passes the event to the video adapter. Before the first video list is shown there is no
        // adapter, and the event is dropped.
        if(mMicroVideoAdapter != null) {
            mMicroVideoAdapter.finishVideo(videoEvent);
        }
    }

    /***
     * 重新加载
     */
    public void reload() {
        // Repeats the step recorded in mApiType. A catalog step with no current book, and the
        // video step itself, both go to the video request: the current section in BOOK mode, or
        // mIds in IDS mode.
        if(mApiType == MicroCourseNetUtils.ApiType.API_ALL_BOOK_INFO) {
            getAllBooksInfo();
        }
        else if(mApiType == MicroCourseNetUtils.ApiType.API_BOOK_CATALOG && mCurBookInfo != null) {
            getBookCatalog(mCurBookInfo);
        }
        else {
            if(mType == Type.BOOK) {
                getBookVideo();
            }
            else {
                getBookVideo(mIds);
            }
        }
    }

    /***
     * 显示目录
     */
    public void showCatalog() {
        // Both methods only change visibility through the animation controller; isCanBack and
        // back() check the panel layer's visibility to decide whether Back closes it.
        mLeftInOutAnimationController.setVisible(true);
    }

    /***
     * 隐藏目录
     */
    public void hideCatalog() {
        mLeftInOutAnimationController.setVisible(false);
    }

    /**
     * True until the catalog panel has been opened once for the loaded book, so the auto-scroll
     * runs once per book. onGradeClick and onSemesterClick set it back to true when they switch
     * books.
     */
    boolean mIsFirstCilickCatalog = true;
    /**
     * Dispatches by view id: back navigation, the catalog panel, the grade and semester overlays,
     * and retry. The overlays are opened and closed only by visibility changes here and in back().
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.top_back) {
            if(mActivity != null) {
                mActivity.onBackPressed();
            }
        }
        else if(id == R.id.catalog_list_layout) {
            hideCatalog();
        }
        else if(id == R.id.btn_catalog) {
            showCatalog();

            // The visible positions are read 50 ms after showCatalog, once the panel has had time
            // to lay out. Read too early, the first and last visible positions could be -1.
            BaseApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mIsFirstCilickCatalog) {
                        int minIndex = mCatalogLlm.findFirstVisibleItemPosition();
                        int maxIndex = mCatalogLlm.findLastVisibleItemPosition();
                        // Scrolls so the current section sits near the middle. For example, with
                        // positions 0..9 visible, halfIndex is 4, and a section at index 12
                        // scrolls to 8, putting 12 about halfway down. A section at or above index
                        // 4 scrolls to the top. If the section is not found, selectId stays 0.
                        int halfIndex = (maxIndex - minIndex) / 2 + minIndex;
                        // Skips the scroll unless at least two rows are visible, but the flag is
                        // still cleared, so it is not tried again for this book.
                        if(minIndex >= 0 && maxIndex > 0 && maxIndex > minIndex) {
                            int selectId = 0;
                            if(mWktCatalogDatas != null && mWktCatalogDatas.size() > 0) {
                                for(int i=0;i<mWktCatalogDatas.size();i++) {
                                    if(mCurCatalogLevel2.id == mWktCatalogDatas.get(i).id) {
                                        selectId = i;
                                        break;
                                    }
                                }
                            }
                            if(selectId > halfIndex) {
                                mCatalogLlm.scrollToPositionWithOffset(selectId - halfIndex,0);
                            }
                            else {
                                mCatalogLlm.scrollToPositionWithOffset(0,0);
                            }
                        }

                        mIsFirstCilickCatalog = false;
                    }
                }
            },50);
        }
        else if(id == R.id.btn_grade) {
            mGradeLayout.setVisibility(View.VISIBLE);
        }
        else if(id == R.id.grade_layout) {
            mGradeLayout.setVisibility(View.GONE);
        }
        else if(id == R.id.btn_semester) {
            mSemesterLayout.setVisibility(View.VISIBLE);
        }
        else if(id == R.id.semester_layout) {
            mSemesterLayout.setVisibility(View.GONE);
        }
        else if(id == R.id.reload) {
            reload();
        }
    }

    GradeData mCurGradeData;
    /**
     * Finds the grade entry for mCurGrade and, within it, the semester whose book id equals
     * mCurBookId. It then sets both button labels and saves the selection. With no match, neither
     * the labels nor the saved values change. It touches views, so callers run it on the UI
     * thread.
     */
    public void setGradeAndSemester() {
        if(mAllGradeDatas != null && mAllGradeDatas.size() > 0) {
            for(GradeData gradeData : mAllGradeDatas) {
                if(gradeData.grade == mCurGrade) {
                    mBtnGrade.setText(gradeData.gradeStr);

                    if(gradeData.semesters != null && gradeData.semesters.size() > 0) {
                        for(GradeData.Semester semester : gradeData.semesters) {
                            if(semester.bookInfo.id == mCurBookId) {
                                String semesterStr = semester.semesterStr;
                                // Only the last three characters of a longer semester label are
                                // shown. For example, a five-character label keeps characters 3 to
                                // 5.
                                if(semesterStr.length() > 3) {
                                    semesterStr = semesterStr.substring(semesterStr.length() - 3);
                                }
                                mBtnSemester.setText(semesterStr);

                                SaveConfig.getInstance(mActivity).commitConfig("micro_course_video_grade",mCurGrade);
                                SaveConfig.getInstance(mActivity).commitConfig("micro_course_video_semester",mCurSemester);
                                SaveConfig.getInstance(mActivity).commitConfig("micro_course_video_bookid",mCurBookId);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCatalogClick(WktCatalogData wktCatalogData) {
        // Loads the clicked section's videos and saves it as this book's progress, which
        // analyseCatalog reads to reopen the section next time. It then closes the panel and moves
        // the selection mark.
        mCurCatalogLevel2 = wktCatalogData.catalogLevel2;
        getBookVideo();

        if(mCurBookInfo != null && mCurCatalogLevel2 != null) {
            MicroCourseBookProgressData bookProgressData = new MicroCourseBookProgressData();
            bookProgressData.setBook_type("wkt");
            bookProgressData.setBook_id(mCurBookInfo.id);
            bookProgressData.setSection_id(mCurCatalogLevel2.id);
            MicroCourseBookProgressHelper.getInstance().insertMicroCourseBookProgressData(bookProgressData);
        }

        hideCatalog();
        mWktCatalogAdapter.notifyAdapter(wktCatalogData);
        setGradeAndSemester();
    }

    @Override
    public void onGradeClick(GradeData gradeData) {
        // Defaults to the clicked grade's first semester and book, but keeps the current book if
        // it belongs to that grade. Example: current grade 7, semester 2, book 42; clicking grade
        // 8 with books 50 and 51 picks semester 1 and book 50 and reloads, while clicking grade 7
        // again finds book 42 and changes nothing.
        int grade = gradeData.grade;
        int semester = mCurSemester;
        int bookId = mCurBookId;
        AllBookInfoBean.BookInfo bookInfo = null;

        if(gradeData.semesters != null && gradeData.semesters.size() > 0) {
            semester = gradeData.semesters.get(0).semester;
            bookInfo = gradeData.semesters.get(0).bookInfo;
            bookId = gradeData.semesters.get(0).bookInfo.id;
            // The semester picker switches to the clicked grade's list even when nothing reloads
            // below.
            mSemesterAdapter.notifyAdapter(gradeData.semesters);

            for(GradeData.Semester semesterTmp : gradeData.semesters) {
                if(semesterTmp.bookInfo.id == mCurBookId) {
                    semester = mCurSemester;
                    bookInfo = semesterTmp.bookInfo;
                    bookId = semesterTmp.bookInfo.id;
                    break;
                }
            }
        }

        // Only a change of grade or semester reloads. The section is reset so analyseCatalog picks
        // one, and both lists are emptied at once so the old book's catalog and videos disappear
        // before the new catalog arrives.
        if(grade != mCurGrade || semester != mCurSemester) {
            mCurCatalogLevel2 = null;
            mCurBookInfo = bookInfo;
            mWktCatalogDatas.clear();
            if(mWktCatalogAdapter != null) {
                mWktCatalogAdapter.notifyDataSetChanged();
            }
            mVideos.clear();
            if(mMicroVideoAdapter != null) {
                mMicroVideoAdapter.notifyDataSetChanged();
            }
            mCurGrade = grade;
            mCurSemester = semester;
            mCurBookId = bookId;

            getBookCatalog(mCurBookInfo);
            mIsFirstCilickCatalog = true;
        }

        if(mGradeLayout != null) {
            mGradeLayout.setVisibility(View.GONE);
        }

        // Called whether or not a reload happened, so the labels and saved values follow mCurGrade
        // and mCurBookId.
        setGradeAndSemester();
    }

    @Override
    public void onSemesterClick(GradeData.Semester semester) {
        // Reloads only when a different book is picked. This mirrors onGradeClick: the section is
        // reset, both lists are cleared, the catalog is requested and the auto-scroll flag is
        // re-armed.
        if(semester.bookInfo.id != mCurBookId) {
            mCurBookId = semester.bookInfo.id;
            mCurBookInfo = semester.bookInfo;
            mCurCatalogLevel2 = null;
            mWktCatalogDatas.clear();
            if (mWktCatalogAdapter != null) {
                mWktCatalogAdapter.notifyDataSetChanged();
            }
            mVideos.clear();
            if (mMicroVideoAdapter != null) {
                mMicroVideoAdapter.notifyDataSetChanged();
            }
            mCurSemester = semester.semester;

            getBookCatalog(mCurBookInfo);
            mIsFirstCilickCatalog = true;
        }

        if(mSemesterLayout != null) {
            mSemesterLayout.setVisibility(View.GONE);
        }

        setGradeAndSemester();
    }

    @Override
    public boolean isCanBack() {
        // Returns true while any overlay is open, so the back() method below closes it instead of
        // leaving the fragment. Otherwise the base class decides.
        if(mCatalogListLayout != null && mCatalogListLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        if(mGradeLayout != null && mGradeLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        if(mSemesterLayout != null && mSemesterLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.isCanBack();
    }

    @Override
    public void back() {
        // Closes one overlay per Back press, in order: the catalog panel first, then the grade
        // picker, then the semester picker.
        if(mCatalogListLayout != null && mCatalogListLayout.getVisibility() == View.VISIBLE) {
            hideCatalog();
        }
        else if(mGradeLayout != null && mGradeLayout.getVisibility() == View.VISIBLE) {
            mGradeLayout.setVisibility(View.GONE);
        }
        else if(mSemesterLayout != null && mSemesterLayout.getVisibility() == View.VISIBLE) {
            mSemesterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleVipUpdate(VipUpdateEvent event) {
        super.handleVipUpdate(event);
        if(mMicroVideoAdapter != null) {
            mMicroVideoAdapter.notifyDataSetChanged();
        }
    }
}
