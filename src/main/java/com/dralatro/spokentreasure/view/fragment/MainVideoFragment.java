/*
 * Shows a two-column grid of hot dubbing videos and a set of tabs that open other learning
 * modules. init wires the tabs and the refresh button to onClick, builds the grid adapter and
 * starts the first getVideoList request. The refresh button and a result with request code 10 also
 * lead to getVideoList, whose main-thread callback switches the loading and error views and fills
 * the adapter. Before data reaches the adapter, initDubbingVipInfo marks a policy-defined number
 * of leading videos as free. EventBus handlers redo that marking when VIP status changes, and they
 * patch one video's score when a message tagged with TAG arrives.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.aiconversation.ui.activity.ConversationThemeActivity;
import com.dralatro.dubbing.FunDubbingActivity;
import com.dralatro.dubbing.adapter.HotVideoListAdapter;
import com.dralatro.dubbing.bean.DubbingRecordCompat;
import com.dralatro.dubbing.bean.HotVideoInfo;
import com.dralatro.dubbing.retrofit.DubbingApi;
import com.dralatro.dubbing.retrofit.result.HotVideoListResult;
import com.dralatro.dubbing.utils.DubbingVipUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.JumpHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.AnimaUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.phoneticlearning.PhoneticActivity;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.FragVideoMainBinding;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 热门推荐页-  Fragment
 */
public class MainVideoFragment extends BaseFragment<FragVideoMainBinding> implements View.OnClickListener {
    /**
     * TAG serves as the log tag, as the key for the refresh fast-click check and as the tag that
     * EventMessage senders must match in handleOnMain, so changing its value changes all three.
     */
    public static String TAG = "com.dralatro.spokentreasure.view.fragment.MainVideoFragment";
    // 更新视频评分数据
    public static final int ACTION_UPDATE_VIDEO_SCORE = 1;

    /**
     * Stays null until init runs, which is why both EventBus handlers check it before use.
     */
    private HotVideoListAdapter mAdapter;

    /**
     * One timestamp is shared by the micro_tab and word_remember_tab debounce, so a tap on either
     * within 500 ms of an accepted tap on the other is also dropped.
     */
    public long mLastClickTime=0;

    /**
     * 创建一个实例
     *
     * @return MainVideoFragment
     */
    public static MainVideoFragment newInstance() {
        return new MainVideoFragment();
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        //酷玩配音更多视频
        binding.viewMore.setOnClickListener(this);
        //微课课堂
        binding.microTab.setOnClickListener(this);

        //英语自然拼读
        binding.readTab.setOnClickListener(this);
        //英语音标对口型学习
        binding.learnTab.setOnClickListener(this);
        //单词记忆
        binding.wordRememberTab.setClickable(true);
        binding.wordRememberTab.setOnClickListener(this);
        //情境英语
        binding.spokenPracticeTab.setOnClickListener(this);
        //点击了刷新重新获取视频列表数据
        binding.refreshBtn.setOnClickListener(this);
        //分级：我来读啊读
        binding.levelReadTab.setOnClickListener(this);
        //中文分级+整本书
        binding.cnStoryTab.setOnClickListener(this);

        // The adapter starts with an empty list, so the grid stays blank until the first request
        // succeeds.
        mAdapter = new HotVideoListAdapter(requireActivity(), new ArrayList<>());
        binding.showMainVideo.setAdapter(mAdapter);
        binding.showMainVideo.setLayoutManager(new GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false));
        // With 7.5 dp on each side, two neighbouring cells sit 15 dp apart (7.5 + 7.5), the outer
        // edges get 7.5 dp, and every cell gets 15 dp below it.
        binding.showMainVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(15f);
                outRect.left = DensityUtil.dpToPx(7.5f);
                outRect.right = DensityUtil.dpToPx(7.5f);
            }
        });
        // The first load does not call showLoadingProgress, so loadingRoot and messageErrorRoot
        // keep the visibility the layout gives them until the callback changes them.
        getVideoList();
    }

    @Override
    public void onClick(View v) {
        // The press animation plays even when the click is then rejected for lack of network or a
        // banned module.
        AnimaUtil.doPressAnimation(v);
        // This network check covers every tab, including those that only open local screens.
        if(!NetWorkUtil.isNetworkAvailable()){
            ToastUtil.showShortTip("未连接网络，请连接网络后再试");
            return;
        }
        if (v.getId() == R.id.view_more) {
            //观察九宫格内，酷玩配音模块状态
            if (ModuleStatusHelper.getInstance().isBan(1)) {
                // In this method a banned module's click ends here with no feedback.
                return;
            }
            //进入配音列表
            startActivity(new Intent(getContext(), FunDubbingActivity.class));
        } else if (v.getId() == R.id.micro_tab) {
            if (ModuleStatusHelper.getInstance().isBan(4)) {
                return;
            }
            //微课课堂
            if (Math.abs(System.currentTimeMillis() - mLastClickTime) >= 500) {

                // The time is stored before launching, so taps at 1000 ms and 1300 ms give |1300 -
                // 1000| = 300 < 500 and the second one opens nothing; Math.abs also accepts a
                // clock that moved backwards.
                mLastClickTime = System.currentTimeMillis();

                Intent intent = new Intent();
                // The target is named by a class-name string in this app's package, so the
                // compiler cannot check it, and startActivity throws ActivityNotFoundException if
                // no such activity is declared.
                intent.setComponent(new ComponentName(requireContext().getPackageName(),
                         "com.dralatro.microcoursevideo.activity.MicroCourseVideoActivity"));
                startActivity(intent);
            }
        } else if (v.getId() == R.id.read_tab) {
            //观察九宫格内，自然拼读模块状态
            if (ModuleStatusHelper.getInstance().isBan(9)) {
                return;
            }

            //展示英语自然拼读界面
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(requireContext().getPackageName(),
                    "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity"));
            intent.putExtra("mode", 4);
            startActivity(intent);
        } else if (v.getId() == R.id.learn_tab) {
            //观察九宫格内，对口型模块状态
            if (ModuleStatusHelper.getInstance().isBan(5)) {
                return;
            }

            startActivity(new Intent(getContext(), PhoneticActivity.class));
        } else if (v.getId() == R.id.word_remember_tab) {
            //排除智力词汇接口
            if (ModuleStatusHelper.getInstance().isBan(14)) {
                return;
            }
            if (Math.abs(System.currentTimeMillis() - mLastClickTime) >= 500) {
                mLastClickTime = System.currentTimeMillis();

                //进入单词记忆界面
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(requireContext().getPackageName(),
                        "com.dralatro.readboyenglishlisteningandspeaking.wordremember.activity.WordRememberActivity"));
                startActivity(intent);
            }
        } else if (v.getId() == R.id.spoken_practice_tab) {
            //排除情景英语
            if (ModuleStatusHelper.getInstance().isBan(15)) {
                return;
            }
            Intent intent = new Intent(requireActivity(), ConversationThemeActivity.class);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.refresh_btn) {
            //防快速点击
            if(BaseApplication.getInstance().isFastClick(TAG)){
                // Refresh uses the application-wide helper keyed by TAG rather than
                // mLastClickTime, so refresh taps and tab taps do not block each other.
                return;
            }
            if(!NetWorkUtil.isNetworkAvailable()){
                ToastUtil.showShortTip("未连接网络，请连接网络后再试");
                return;
            }
            //重新加载数据
            refresh();
        } else if (v.getId() == R.id.cn_story_tab) {
            //中文分级+整本书
            if (ModuleStatusHelper.getInstance().isBan(22)) {
                return;
            }
            // JumpHelper is called statically and receives no context from this fragment.
            JumpHelper.toChinaStory();
        }else if (v.getId() == R.id.level_read_tab) {
            //分级：我来读啊读
            if (ModuleStatusHelper.getInstance().isBan(21)) {
                return;
            }
            JumpHelper.toLevelRead();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 reloads, and resultCode is not checked, so a cancelled result also
        // refreshes the grid.
        if (requestCode == 10) {
            refresh();
        }
    }

    private void refresh() {
        // Showing the loading view also hides any earlier error message before the new request
        // starts.
        showLoadingProgress();

        getVideoList();
    }

    private void showLoadingProgress() {
        binding.loadingRoot.setVisibility(View.VISIBLE);
        binding.messageErrorRoot.setVisibility(View.GONE);
    }

    /**
     * One view serves network failures, empty lists and server errors alike; it hides the loading
     * view but leaves the adapter's previous data in place.
     */
    private void showErrorMessageRoot(String message) {
        binding.messageErrorContent.setText(message);
        binding.loadingRoot.setVisibility(View.GONE);
        binding.messageErrorRoot.setVisibility(View.VISIBLE);
    }

    private void getVideoList() {
        Map<String, Object> map = new HashMap<>();
        // Only the first page of six videos is requested and there is no paging, so the grid shows
        // at most what that one page returns.
        map.put("page", 1);
        map.put("page_size", 6);
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // which is what lets them change views and the adapter directly.
        MyRetrofit.getInstance()
                .createRequest(DubbingApi.class)
                .getHotVideo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<HotVideoListResult>>() {
                    // Nothing is done on completion; the loading view is hidden in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows both a toast and the inline error view with the
                        // same text.
                        Log.d(TAG, "getVideoList onError: ", e);
                        e.printStackTrace();

                        ToastUtil.showShortTip("加载视频列表异常");

                        showErrorMessageRoot("加载视频列表异常");
                    }

                    @Override
                    public void onNext(BackData<HotVideoListResult> hotVideoList) {
                        Log.d(TAG, "getVideoList onNext: " + hotVideoList.getErrmsg());
                        // An errno of 0 is treated as success; any other value shows the server's
                        // errmsg after a fixed prefix.
                        if (hotVideoList.getErrno() == 0) {
                            HotVideoListResult result = hotVideoList.getData();
                            // A null or empty list counts as an error and returns before setData,
                            // so the grid keeps whatever it showed before.
                            if (result.list == null || result.list.isEmpty()) {
                                ToastUtil.showShortTip("视频列表为空");

                                showErrorMessageRoot("视频列表为空");
                                return;
                            }

                            // Free videos are registered before setData, so items are bound with
                            // their free status already set.
                            initDubbingVipInfo(result.list);

                            binding.loadingRoot.setVisibility(View.GONE);
                            binding.messageErrorRoot.setVisibility(View.GONE);

                            mAdapter.setData(result.list);
                        } else {
                            ToastUtil.showShortTip("请求数据失败，" + hotVideoList.getErrmsg());

                            showErrorMessageRoot("请求数据失败，" + hotVideoList.getErrmsg());
                        }
                    }
                });
    }

    /**
     * 初始化配音VIP相关数据
     */
    private void initDubbingVipInfo(List<HotVideoInfo> videoList) {
        // DubbingVipUtil.init runs on every call, even when the list is empty and the loop below
        // is skipped.
        DubbingVipUtil.init();
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        //前几个视频按策略设为免费
        if (DubbingVipUtil.getPolicyFreeCount() > 0) {
            // The loop is bounded by both the policy count and the list size: a count of 3 with
            // six videos marks indices 0 to 2, and a count of 10 with six videos marks all six by
            // their vid.
            for (int index = 0; index < DubbingVipUtil.getPolicyFreeCount() && index < videoList.size(); index++) {
                DubbingVipUtil.addFreeVid(videoList.get(index).vid);
            }
        }
    }

    /**
     * vip变化更新数据
     * eventbus 消息处理
     *
     * @param event vip更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent event) {
        // An empty adapter is skipped; otherwise free videos are marked again against the current
        // list and the whole grid is redrawn.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            initDubbingVipInfo(mAdapter.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        //不是这个TAG下的，不处理
        if (!TAG.equals(em.tag)) {
            // Messages with any other tag are ignored; calling TAG.equals also copes with a null
            // em.tag.
            return;
        }
        // For this code em.data is cast to DubbingRecordCompat, so any other payload type throws
        // ClassCastException.
        if (em.code == ACTION_UPDATE_VIDEO_SCORE) {
            //视频评分数据更新
            DubbingRecordCompat item = (DubbingRecordCompat) em.data;
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                for (HotVideoInfo video : mAdapter.getData()) {
                    // IDs are compared as strings, with the numeric video_id converted by
                    // String.valueOf (1024 becomes "1024"); only the first match is updated before
                    // the loop breaks, and the whole grid is redrawn.
                    if (item.video_id.equals(String.valueOf(video.video_id))) {
                        video.score = item.score;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
