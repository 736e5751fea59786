/*
 * Shows a vertical list of micro-course categories and stacks fragments over it in one container
 * as categories are opened, hiding the list while any fragment is stacked. mFragments mirrors that
 * stack: addFragment pushes, onBackPressed pops unless the top BaseFragment handles back itself,
 * and onCreate rebuilds the list from the fragment manager after recreation. EventBus events for
 * exercises, finished videos and VIP changes are passed on to the stacked fragments. Exercise
 * results are first saved through MicroCourseVideoMasterHelper. The subscription lasts from
 * onCreate until finish or onDestroy.
 */
package com.dralatro.microcoursevideo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterData;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterHelper;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.adapter.MicroCourseVideoItemAdapter;
import com.dralatro.microcoursevideo.data.MicroCourseVideoItemData;
import com.dralatro.microcoursevideo.event.ExerciseEnvent;
import com.dralatro.microcoursevideo.event.VideoEvent;
import com.dralatro.microcoursevideo.fragment.BaseFragment;
import com.dralatro.microcoursevideo.fragment.MicroVideoListFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroCourseVideoActivity extends TrueBaseActivity implements View.OnClickListener {

    /**
     * Starts at 1 and is incremented by addFragment and once for each fragment restored in
     * onCreate; onBackPressed leaves it unchanged.
     */
    int mIndex = 1;
    RecyclerView mVideoItemList;
    /**
     * Fragments added to fragment_container, in push order; the last element is the top one that
     * back acts on.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    MicroCourseVideoItemAdapter mMicroCourseVideoItemAdapter;

    //书面写作表达
    public String mWrittenExpressionIds = "145188121,145208121,145228121,145248121,145268121,145278121,145288121,145298121,145308121,145318121," +
            "145328121,145338121,145348121,145358121,145368121,145378121,145388121,145398121";
    //日常交际用语
    public String mDailyCommunicationIds = "145428121,145438121,145448121,145458121,145468121,145478121,145488121,145498121,145508121,145518121," +
            "145528121,145538121,145548121,145558121,145568121,145578121,145588121,145598121,145608121,145618121," +
            "145628121,145638121,145648121,145658121,145668121,145678121,145688121,145698121,145708121,145718121," +
            "145728121,145738121,145748121,145758121,145768121,145778121,145788121,145798121,145808121,145818121";
    //听力练习
    public String mListeningPracticeIds = "145848121,145858121,145868121,145878121,145888121,145898121,145908121,145918121";
    //动漫单词
    public String DMDCID = "103";
    //新概念英语
    public String XGNYYID = "381";
    //国际音标
    public String GJYBID = "392";
    //自然拼读
    public String ZRPDID = "107";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds the fullscreen flag only for the small-size flavor, and before super.onCreate and
        // setContentView.
        if(FlavorParams.isSmallSize()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_video);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.top_back).setOnClickListener(this);
        // Eight entries, shown in this order: one TYPE_WKT_BOOK with an empty id string, three
        // TYPE_WKT_ID carrying comma-separated id lists, and four TYPE_JPSP_ID carrying single
        // ids.
        ArrayList<MicroCourseVideoItemData> datas = new ArrayList<>();
        //在此初始化数据，传入adapter中
        datas.add(new MicroCourseVideoItemData(MicroCourseVideoItemData.Type.TYPE_WKT_BOOK, "", "语法微课", R.drawable.bg_micro_course_video_item, R.drawable.icon_micro_course_video_item_yfwk));
        datas.add(new MicroCourseVideoItemData(MicroCourseVideoItemData.Type.TYPE_WKT_ID, mWrittenExpressionIds, "书面写作表达", R.drawable.bg_micro_course_video_item, R.drawable.icon_micro_course_video_item_smxzbd));
        datas.add(new MicroCourseVideoItemData(MicroCourseVideoItemData.Type.TYPE_WKT_ID, mDailyCommunicationIds, "日常交际用语", R.drawable.bg_micro_course_video_item, R.drawable.icon_micro_course_video_item_rcjjyy));
        datas.add(new MicroCourseVideoItemData(MicroCourseVideoItemData.Type.TYPE_WKT_ID, mListeningPracticeIds, "听力练习", R.drawable.bg_micro_course_video_item, R.drawable.icon_micro_course_video_item_tllx));
        datas.add(new MicroCourseVideoItemData(MicroCourseVideoItemData.Type.TYPE_JPSP_ID, GJYBID, "国际音标", R.drawable.bg_micro_course_video_item, R.drawable.icon_micro_course_video_item_gjyb));
        datas.add(new MicroCourseVideoItemData(MicroCourseVideoItemData.Type.TYPE_JPSP_ID, XGNYYID, "新概念英语", R.drawable.bg_micro_course_video_item, R.drawable.icon_micro_course_video_item_xgnyy));
        datas.add(new MicroCourseVideoItemData(MicroCourseVideoItemData.Type.TYPE_JPSP_ID, DMDCID, "动漫单词", R.drawable.bg_micro_course_video_item, R.drawable.icon_micro_course_video_item_dmdc));
        datas.add(new MicroCourseVideoItemData(MicroCourseVideoItemData.Type.TYPE_JPSP_ID, ZRPDID, "自然拼读", R.drawable.bg_micro_course_video_item, R.drawable.icon_micro_course_video_item_zrpd));

        mVideoItemList = findViewById(R.id.video_item_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //设置RecyclerView 的布局方式
        mVideoItemList.setLayoutManager(layoutManager);
        mMicroCourseVideoItemAdapter = new MicroCourseVideoItemAdapter(this, datas);
        mVideoItemList.setAdapter(mMicroCourseVideoItemAdapter);
        // On recreation the fragment manager re-attaches the fragments itself, so only the
        // tracking list is rebuilt, keeping those in fragment_container. For example, two restored
        // fragments give mFragments size 2, mIndex 3 and a hidden list.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container) {
                    mFragments.add(f);
                    mIndex++;
                }
            }
            if (!mFragments.isEmpty()) {
                mVideoItemList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ASYNC delivery runs this on a background thread, so the database insert stays off the main
     * thread. Fragment calls are then posted back with runOnUiThread.
     */
    @Subscribe (threadMode = ThreadMode.ASYNC)
    public void onExercise(final ExerciseEnvent exerciseEnvent) {
        Log.v("hqb", "hqb__exerciseEnvent__recieve");
        MicroCourseVideoMasterData data = new MicroCourseVideoMasterData();
        data.setSid(exerciseEnvent.sid);
        data.setCorrectPercent(exerciseEnvent.correctPercent);
        data.setName(exerciseEnvent.name);
        data.setGrade(exerciseEnvent.grade);
        data.setSemester(exerciseEnvent.semester);
        data.setSubject(exerciseEnvent.subject);
        // The record is saved whether or not any fragment is stacked to receive the result.
        MicroCourseVideoMasterHelper.getInstance().insertMicroCourseVideoMasterData(data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("hqb", "hqb__exerciseEnvent__recieve__mFragments = " + mFragments);
                if (mFragments != null && mFragments.size() > 0) {
                    for (Fragment fragment : mFragments) {
                        // Only MicroVideoListFragment instances receive finishExercise, and
                        // fragments already being removed are skipped.
                        if (fragment instanceof MicroVideoListFragment && !fragment.isRemoving()) {
                            ((MicroVideoListFragment) fragment).finishExercise(exerciseEnvent);
                            Log.v("hqb", "hqb__exerciseEnvent__recieve__finishExercise");
                        }
                    }
                }
            }
        });
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onVideoFinish(VideoEvent videoEvent) {
        // Every stacked BaseFragment is told, not only the top one; an empty stack does nothing.
        if (mFragments != null && mFragments.size() > 0) {
            for (Fragment fragment : mFragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).finishVideo(videoEvent);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(final VipUpdateEvent vipUpdateEvent) {
        if (mFragments != null && mFragments.size() > 0) {
            // As with video events, each BaseFragment in the stack gets the VIP update, including
            // those hidden under the top one.
            for (Fragment fragment : mFragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).handleVipUpdate(vipUpdateEvent);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume rather than once, so the stable fullscreen layout, immersive
        // mode and light status bar are set again each time the activity comes back to the
        // foreground.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back) {
            onBackPressed();
        }
    }

    public void addFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the push happen even after state has been saved. mFragments
        // is updated at once, although the transaction itself runs later.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        mFragments.add(fragment);
        mIndex++;
        if (mVideoItemList != null) {
            // The category list is hidden whenever at least one fragment is stacked.
            mVideoItemList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: the top fragment's own back() if isCanBack is true, otherwise
        // popping the top fragment, and with an empty stack the default activity behaviour.
        if (mFragments.size() > 0) {
            Fragment nowFragment = mFragments.get(mFragments.size() - 1);
            if (nowFragment instanceof BaseFragment && ((BaseFragment) nowFragment).isCanBack()) {
                ((BaseFragment) nowFragment).back();
            } else {
                getSupportFragmentManager().beginTransaction().remove(nowFragment).commitAllowingStateLoss();
                // The fragment is removed by object, so it must be the same instance that
                // addFragment or the restore loop stored.
                mFragments.remove(nowFragment);
                // The category list comes back only when the last stacked fragment is popped.
                if (mFragments.isEmpty() && mVideoItemList != null) {
                    mVideoItemList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The subscriber is removed when the activity finishes or is destroyed, so events still
        // arrive while it sits in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // finish and onDestroy both unregister behind an isRegistered check, so whichever runs
        // second does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
