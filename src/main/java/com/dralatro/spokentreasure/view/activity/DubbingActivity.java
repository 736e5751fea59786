/*
 * Shows a two-page video list screen, a pager with an all-videos fragment and a novice fragment,
 * with a horizontal strip of filter categories above it. Label categories for each page are
 * fetched from the server, get a leading "全部" entry with type id 0, and have earlier choices
 * reapplied from the position maps that onResume reloads from shared preferences. Tapping a filter
 * records the chosen index, marks it selected and hands the resulting ids to the visible page's
 * fragment. Which page is current is read back from the visibility of the two underline views,
 * which showCurBtn keeps in step with the pager. A separate request fills a videoId-to-dubbingId
 * map that both fragments receive at construction.
 */
package com.dralatro.spokentreasure.view.activity;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.spokentreasure.OnFragmentResult;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseActivity;
import com.dralatro.spokentreasure.base.BaseFragment;
import com.dralatro.spokentreasure.bean.DubbingVideoBean;
import com.dralatro.spokentreasure.bean.VideoLabelBean;
import com.dralatro.spokentreasure.bean.VideoLabelNoviceBean;
import com.dralatro.spokentreasure.retrofit.ResponseObserver;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.response.TotalResponse;
import com.dralatro.spokentreasure.retrofit.service.FraVideoListService;
import com.dralatro.spokentreasure.retrofit.service.FrmPersonalCenterVideoService;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.spokentreasure.view.adapter.BaseFragmentPageAdapter;
import com.dralatro.spokentreasure.view.adapter.VideoScreenListAdapt;
import com.dralatro.spokentreasure.view.fragment.MainVideoAllPageFragment;
import com.dralatro.spokentreasure.view.fragment.MainVideoNovicePageFragment;
import com.dralatro.user.UserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DubbingActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    public static String TAG = "com.dralatro.spokentreasure.view.activity.DubbingActivity";

    @BindView(R.id.video_list_page)
    ViewPager videoListPage;
    @BindView(R.id.video_list_radio_pass)
    TextView videoListRadioPass;
    @BindView(R.id.video_list_radio_dub)
    TextView videoListRadioDub;
    @BindView(R.id.video_list_radio_pass_sub)
    View videoListRadioPassSub;
    @BindView(R.id.video_list_radio_dub_sub)
    View videoListRadioDubSub;
    @BindView(R.id.tab_list)
    RecyclerView tabListView;
    @BindView(R.id.ly_shaixuan)
    LinearLayout ly_shaixuan;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * Holds the activity only weakly and does one job: pushing the current page's labels into the
     * filter adapter.
     */
    private MainHandler mainHandler;
    private MainVideoAllPageFragment allVideoFrm;
    private MainVideoNovicePageFragment noviceFra;
    private FraVideoListService service;
    private FrmPersonalCenterVideoService personalService;
    private Disposable disposable;
    private List<VideoLabelBean> allVideoLabelList;
    private List<VideoLabelBean> noviceVideoLabelList;
    private VideoScreenListAdapt videoScreenListAdapt;
    private static final int MSG_SET_DATA = 0x1000;
    /**
     * The one message the handler acts on; which page's labels it shows is decided when it is
     * handled, not when it is sent.
     */
    private static final int MSG_SET_LABEL_DATA = 0x1001;
    private int userId;
    /**
     * Page size passed to every dubbing-list request.
     */
    private int count = 20;
    /**
     * Filter choices for the all-videos page: category index in allVideoLabelList to the index of
     * the selected type in that category, where 0 is the prepended "全部" entry. Reloaded in
     * onResume and saved after each tap.
     */
    private HashMap<Integer, Integer> posMap;
    /**
     * Same shape as posMap, for the novice page's label list.
     */
    private HashMap<Integer, Integer> posNoviceMap;
    /**
     * Video id to dubbing id. The same instance goes to both fragments, and getVideoList only adds
     * or overwrites entries, never clears them.
     */
    private final HashMap<Long,Long> dubbingList = new HashMap<>();

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_spoken;
    }

    @Override
    public void initView() {
        AppSharedPreferencesHelper.deletePos();
        this.service = getService(FraVideoListService.class);
        this.personalService = getService(FrmPersonalCenterVideoService.class);
        String uid = AppSharedPreferencesHelper.getUid();
        // Integer.parseInt throws NumberFormatException if the stored uid is null or not a decimal
        // int, so a numeric uid must be saved before this screen opens.
        userId = Integer.parseInt(uid);
        LogUtil.i("cyc","dubbing:"+AppSharedPreferencesHelper.getUid());
        mainHandler = new MainHandler(this);

        // Order matters: index 0 is the all-videos page and index 1 the novice page, matching the
        // tab listeners, showCurBtn and updatePageInfo.
        List<BaseFragment> fragments = new ArrayList<>();
        allVideoFrm = new MainVideoAllPageFragment(dubbingList);
        fragments.add(allVideoFrm);
        noviceFra = new MainVideoNovicePageFragment(dubbingList);
        fragments.add(noviceFra);
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragments);
        videoListPage.setAdapter(adapter);
        videoListPage.setOnPageChangeListener(this);
        videoListPage.setCurrentItem(0);

        // Either fragment reporting a result reloads the dubbing map with vId and time both 0, the
        // same call initView and refreshScreen make.
        allVideoFrm.setOnFragmentResult(new OnFragmentResult() {
            @Override
            public void onResult() {
                getVideoList(0,0);
                LogUtil.d("cyc", "allVideoFrag onResult");
            }
        });

        noviceFra.setOnFragmentResult(new OnFragmentResult() {
            @Override
            public void onResult() {
                getVideoList(0,0);
                LogUtil.d("cyc", "noviceFra onResult");
            }
        });

        videoListRadioPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoListPage.setCurrentItem(0);
            }
        });
        videoListRadioDub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoListPage.setCurrentItem(1);
            }
        });

        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tabListView.setLayoutManager(layoutManager);
        videoScreenListAdapt = new VideoScreenListAdapt(getContext());
        tabListView.setAdapter(videoScreenListAdapt);

        // tagPos is the category's index in the current label list and point the index of the
        // tapped type in it. Example: tapping the third entry of category 1 stores 1 -> 2, leaves
        // only types[2] selected there and resubmits every category's selection. Relies on posMap
        // and the label list already being set by onResume and the label response.
        videoScreenListAdapt.setItemClickListener((tagPos, point) -> {
            if(videoListRadioPassSub.getVisibility() == View.VISIBLE) {
                posMap.put(tagPos, point);
                AppSharedPreferencesHelper.savePos(posMap);
                int j = posMap.get(tagPos);
                for (int i = 0;i<allVideoLabelList.get(tagPos).getTypes().size();i++){
                    allVideoLabelList.get(tagPos).getTypes().get(i).setSelected(i == j);
                }
                screenAllSubmit();
            }else {
                posNoviceMap.put(tagPos, point);
                AppSharedPreferencesHelper.saveNovicePos(posNoviceMap);
                int j = posNoviceMap.get(tagPos);
                for (int i = 0;i<noviceVideoLabelList.get(tagPos).getTypes().size();i++){
                    noviceVideoLabelList.get(tagPos).getTypes().get(i).setSelected(i == j);
                }
                screenNoviceSubmit();
            }
        });
        // Both requests run again from onResume through refreshScreen.
        getVideoLabel();
        getVideoList(0,0);
    }

    /**
     * Rebuilds the all-videos filters from the selected flags: category 6 sets roleType, category
     * 5 sets timeType, and every other category adds its selected non-zero id to the comma list
     * typeIds. Example: id 3 selected in one category and id 7 in another give "3,7"; choosing
     * "全部" adds nothing. roleType and timeType take the id even when it is 0.
     */
    public void screenAllSubmit() {
        // Reset first, because the loop appends to typeIds instead of replacing it.
        allVideoFrm.typeIds = "";
        for (VideoLabelBean data : allVideoLabelList) {
            if (data.getCategoryId() == 6) {
                for (VideoLabelBean.TypesBean d : data.getTypes()) {
                    if (d.isSelected())
                        allVideoFrm.roleType = d.getTypeId();
                }
            } else if (data.getCategoryId() == 5) {
                for (VideoLabelBean.TypesBean d : data.getTypes()) {
                    if (d.isSelected())
                        allVideoFrm.timeType = d.getTypeId();
                }
            }
            else {
                for (VideoLabelBean.TypesBean d : data.getTypes()) {
                    if (d.isSelected()) {
                        // The first id goes in bare; each later one gets a leading comma.
                        if ("".equals(allVideoFrm.typeIds)) {
                            if (d.getTypeId() != 0)
                                allVideoFrm.typeIds = "" + d.getTypeId() ;
                        } else {
                            if (d.getTypeId() != 0)
                                allVideoFrm.typeIds = allVideoFrm.typeIds + "," + d.getTypeId();
                        }
                    }
                }
            }
        }
        allVideoFrm.screenSubmit();
    }

    /**
     * Category 1 feeds type and category 2 feeds difficulty; other categories are ignored. Does
     * nothing until the novice labels have arrived.
     */
    public void screenNoviceSubmit() {
        if(noviceVideoLabelList!=null){
            for (VideoLabelBean data : noviceVideoLabelList) {
                if (data.getCategoryId() == 1) {
                    for(VideoLabelBean.TypesBean d:data.getTypes()){
                        if(d.isSelected())
                            noviceFra.type=d.getTypeId();
                    }
                } else if (data.getCategoryId() == 2) {
                    for(VideoLabelBean.TypesBean d:data.getTypes()){
                        if(d.isSelected())
                            noviceFra.difficulty=d.getTypeId();
                    }
                }
            }
            noviceFra.screenSubmit();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("cyc", "MainVideoFragment OnResume");
        // The maps must be loaded before the labels are refetched, because the label responses
        // reapply them to the fresh lists.
        posMap = AppSharedPreferencesHelper.getPos();
        posNoviceMap = AppSharedPreferencesHelper.getNovicePos();
        refreshScreen();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showCurBtn(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Restyles the two tabs and sets the underline visibility that the tap listener and
     * MainHandler read to tell the pages apart. The visibility changes before the label message is
     * sent, so the handler shows the new page's labels. If that page's labels are missing or empty
     * they are fetched instead, and the response sends the message.
     */
    private void showCurBtn(int idx) {
        if (idx == 0) {
            videoListRadioDub.setTextColor(getResources().getColor(R.color.radio_bg));
            videoListRadioPass.setTextColor(getResources().getColor(R.color.radio_selected));
            videoListRadioPassSub.setVisibility(View.VISIBLE);
            videoListRadioDubSub.setVisibility(View.GONE);
            videoListRadioPass.setTextSize(20);
            videoListRadioPass.setTypeface(null, Typeface.BOLD);
            videoListRadioDub.setTextSize(18);
            videoListRadioDub.setTypeface(null, Typeface.NORMAL);
            if(allVideoLabelList==null||allVideoLabelList.size()==0){
                getVideoLabel();
            }else{
                mainHandler.sendEmptyMessage(MSG_SET_LABEL_DATA);
            }
        } else if (idx == 1) {
            videoListRadioDub.setTextColor(getResources().getColor(R.color.radio_selected));
            videoListRadioPass.setTextColor(getResources().getColor(R.color.radio_bg));
            videoListRadioPassSub.setVisibility(View.GONE);
            videoListRadioDubSub.setVisibility(View.VISIBLE);
            videoListRadioPass.setTextSize(18);
            videoListRadioPass.setTypeface(null,Typeface.NORMAL);
            videoListRadioDub.setTextSize(20);
            videoListRadioDub.setTypeface(null,Typeface.BOLD);
            if(noviceVideoLabelList ==null|| noviceVideoLabelList.size()==0){
                getNoviceVideoLabel();
            }else{
                mainHandler.sendEmptyMessage(MSG_SET_LABEL_DATA);
            }
        }
    }

    public void showNewVideo() {
        if (videoListPage != null) {
            videoListPage.setCurrentItem(0);
        }
    }

    /**
     * Forwards progress counts to whichever fragment is on screen; the novice page takes only the
     * completes count.
     */
    public void updatePageInfo(int all, int completes) {
        if (videoListPage != null) {
            int curPagePosition = videoListPage.getCurrentItem();
            if (curPagePosition == 0) {
                if (allVideoFrm != null){
                    allVideoFrm.addCompletes(all, completes);
                }
            } else if (curPagePosition == 1) {
                if (noviceFra != null)
                    noviceFra.addCompletes(completes);
            }
        }
    }
    /**
     * Refetches both label sets and the dubbing map; both pages' labels load whichever page is
     * showing.
     */
    private void refreshScreen() {
        getVideoLabel();
        getNoviceVideoLabel();
        getVideoList(0,0);
    }

    /**
     * Each response replaces allVideoLabelList, so earlier selected flags survive only through
     * posMap.
     */
    private void getVideoLabel() {
        startAsync(service.getVideoLabel(), new ResponseObserver<BaseResponse<List<VideoLabelBean>>>(this) {
            @Override
            public void onNext(BaseResponse<List<VideoLabelBean>> responseBean) {
                // Every category gets a selected typeId-0 entry prepended. The submit methods
                // treat id 0 as no filter, and selections start out on it unless a choice is saved.
                ly_shaixuan.setVisibility(View.VISIBLE);
                allVideoLabelList = responseBean.getData();
                for(VideoLabelBean data:allVideoLabelList){
                    VideoLabelBean.TypesBean bean=new VideoLabelBean.TypesBean();
                    bean.setTypeId(0);
                    bean.setTypeName("全部");
                    bean.setSelected(true);
                    data.getTypes().add(0,bean);
                }
                // Runs after the 0 entries are added, so a saved index counts "全部" as position 0.
                selectSavedTypes(allVideoLabelList, posMap);
                videoListPage.setVisibility(View.VISIBLE);
                // The handler picks the list by the visible page, so this may redisplay the novice
                // labels if the novice page is current.
                mainHandler.sendEmptyMessage(MSG_SET_LABEL_DATA);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Builds the novice categories from a different response shape: each item's type becomes the
     * categoryId and its entries become types, using their categoryId as typeId. Type 1 is named
     * "类型" and any other type "难度", while screenNoviceSubmit reads only categories 1 and 2.
     */
    private void getNoviceVideoLabel() {
        startAsync(service.getNoviceVideoLabel(), new ResponseObserver<BaseResponse<List<VideoLabelNoviceBean>>>(this) {
            @Override
            public void onNext(BaseResponse<List<VideoLabelNoviceBean>> responseBean) {
                ly_shaixuan.setVisibility(View.VISIBLE);
                List<VideoLabelNoviceBean> data=responseBean.getData();
                noviceVideoLabelList =new ArrayList<>();
                for(int i=0;i<data.size();i++){
                    VideoLabelBean bean=new VideoLabelBean();
                    bean.setCategoryId(data.get(i).getType());
                    if(bean.getCategoryId()==1){
                        bean.setCategoryName("类型");
                    }else{
                        bean.setCategoryName("难度");
                    }
                    List<VideoLabelBean.TypesBean> types=new ArrayList<>();
                    VideoLabelBean.TypesBean typeBean=new VideoLabelBean.TypesBean();
                    typeBean.setTypeId(0);
                    typeBean.setTypeName("全部");
                    // Starts selected, so a category with no saved choice submits 0.
                    typeBean.setSelected(true);
                    types.add(typeBean);
                    for(int j=0;j<data.get(i).getCategory().size();j++){
                        typeBean=new VideoLabelBean.TypesBean();
                        typeBean.setTypeId(data.get(i).getCategory().get(j).getCategoryId());
                        typeBean.setTypeName(data.get(i).getCategory().get(j).getCategoryName());
                        types.add(typeBean);
                    }
                    bean.setTypes(types);
                    noviceVideoLabelList.add(bean);
                }
                selectSavedTypes(noviceVideoLabelList, posNoviceMap);
                videoListPage.setVisibility(View.VISIBLE);
                mainHandler.sendEmptyMessage(MSG_SET_LABEL_DATA);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
    /**
     * Marks each category's saved choice in refetched labels, so a later submit keeps earlier
     * filters.
     */
    private static void selectSavedTypes(List<VideoLabelBean> labels, HashMap<Integer, Integer> saved) {
        if (saved == null) {
            return;
        }
        // Keys past the end of the list are skipped. Within a category only the saved index ends
        // up selected; an index at or past types.size() leaves none selected, "全部" included.
        for (Integer tagPos : saved.keySet()) {
            if (tagPos < labels.size()) {
                int p = saved.get(tagPos);
                List<VideoLabelBean.TypesBean> types = labels.get(tagPos).getTypes();
                for (int i = 0; i < types.size(); i++) {
                    types.get(i).setSelected(i == p);
                }
            }
        }
    }

    /**
     * Fetches the user's dubbing records and stores which dubbing each video has. A request still
     * in flight is disposed first so only the latest response fills the map; onSubscribe keeps the
     * new Disposable for the next call.
     */
    private void getVideoList(long vId,long time) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The uid is re-read only when user info is present; otherwise the value parsed in
        // initView is used.
        if (UserInfoHelper.getInstance().getUserInfo() != null) {
            userId = Integer.parseInt(AppSharedPreferencesHelper.getUid());
        }
        Log.d(TAG, "getVideoList: userId//////" + userId);
        startAsync(personalService.getDubbingVideoList(userId, 0, 0, vId, time, count), new ResponseObserver<TotalResponse<List<DubbingVideoBean>>>(this) {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(TotalResponse<List<DubbingVideoBean>> responseBean) {
                List<DubbingVideoBean> list = responseBean.getData();
                int total = responseBean.getTotal();
                Log.d(TAG, "getVideoList: total//////" + total);
                // Reversing before insertion makes the earliest entry for a repeated video id be
                // written last, so it wins. Example: [(v1,d9),(v1,d4)] reversed puts d4 then d9,
                // leaving v1 -> d9.
                Collections.reverse(list);
                for (DubbingVideoBean bean : list) {
                    dubbingList.put(bean.getVideoId(), bean.getDubbingId());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }
        );
    }
    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class MainHandler extends Handler {

        private WeakReference<DubbingActivity> mWeakRef;

        MainHandler(DubbingActivity context) {
            mWeakRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakRef == null || mWeakRef.get() == null || msg == null) {
                return;
            }

            DubbingActivity context = mWeakRef.get();
            if (msg.what == MSG_SET_LABEL_DATA) {
                // Uses the underline visibility at handling time to choose the page's labels and
                // its choice map.
                if(context.videoListRadioPassSub.getVisibility()==View.VISIBLE){
                    context.videoScreenListAdapt.setData(context.allVideoLabelList, context.posMap);
                }else {
                    context.videoScreenListAdapt.setData(context.noviceVideoLabelList,context.posNoviceMap);
                }
            }
        }
    }
}
