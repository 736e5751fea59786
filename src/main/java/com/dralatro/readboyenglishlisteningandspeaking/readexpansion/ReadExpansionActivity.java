/*
 * Loads the reading-expansion topic list from the server on start, gives each top-level topic and
 * its children an icon and a parent id, and then shows them in a list fragment added on the main
 * thread. Choosing a topic arrives as an EventMessage with this class's TAG and swaps in the
 * themes page for that topic. mIndex counts the pages entered and is shared between the event
 * handler and onBackPressed, which finishes the screen when it falls below 1. The list page only
 * appears once a reply with errno 0 and data arrives, so the container stays empty while loading
 * and after a failed reply.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion;

import android.view.LayoutInflater;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityReadExpansionBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadTypeListFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadTypeThemesFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.TopicListResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 朗读拓展
 */
public class ReadExpansionActivity extends BaseActivity<ActivityReadExpansionBinding> {

    public static final String TAG = ReadExpansionActivity.class.getCanonicalName();

    /**
     * 进入专题
     */
    public static final int INTO_TYPE_THEMES_VIEW = 1;
    /**
     * 返回上一页面
     */
    public static final int BACK_VIEW = -1;

    /**
     * Starts at 1 even before the list arrives, so a back press while loading takes it to 0 and
     * finishes at once; the themes page raises it to 2.
     */
    private int mIndex = 1;
    /**
     * Replaced by the server's list in onNext; if the reply holds no topics it stays the initial
     * empty list, which is still passed to the list fragment.
     */
    private List<ReadTopic> mTopics = new ArrayList<>();

    @Override
    protected void initView() {
        getTopicList();
    }

    private void getTopicList() {
        // Both subscribeOn and observeOn use the io scheduler, so onNext and onError run off the
        // main thread; this is why the fragment transaction is posted to the main handler below.
        SpeakRetrofit.getInstance()
                .createRequest(ReadExpansionApi.class)
                .getTopicList(SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<TopicListResult>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs and shows a toast; no fragment is added, so
                        // the screen stays on its empty container.
                        Logger.e(e, "onError: ", e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("请求数据异常");
                    }

                    @Override
                    public void onNext(BackData<TopicListResult> result) {
                        Logger.i(TAG + "onNext: " + result.getErrmsg());
                        // A non-zero errno or missing data also returns before the post, leaving
                        // the screen without a list and with no message beyond the log line.
                        if (result.getErrno() != 0 || result.getData() == null) {
                            return;
                        }
                        TopicListResult data = result.getData();

                        if (data.topics != null && data.topics.size() > 0) {
                            // The server list is used as is and its items are changed in place, so
                            // the fragment gets the same objects with icons filled in.
                            mTopics = data.topics;

                            for (ReadTopic topic : mTopics) {
                                // Top-level ids 1 to 5 each pick one icon and any other id falls
                                // back to the timing icon; children take the parent's icon and its
                                // id as parentId. Example: a topic with id 3 and two children gets
                                // icon_classic_read, and both children get parentId 3 and
                                // icon_classic_read.
                                switch (topic.id) {
                                    case 1:

                                        topic.iconResId = R.mipmap.icon_timing_read;
                                        if (topic.topic != null && topic.topic.size() > 0) {
                                            for (ReadTopic childTopic : topic.topic) {
                                                childTopic.parentId = topic.id;
                                                childTopic.iconResId = R.mipmap.icon_timing_read;
                                            }
                                        }
                                        break;
                                    case 2:

                                        topic.iconResId = R.mipmap.icon_theme_read;
                                        if (topic.topic != null && topic.topic.size() > 0) {
                                            for (ReadTopic childTopic : topic.topic) {
                                                childTopic.parentId = topic.id;
                                                childTopic.iconResId = R.mipmap.icon_theme_read;
                                            }
                                        }
                                        break;
                                    case 3:

                                        topic.iconResId = R.mipmap.icon_classic_read;
                                        if (topic.topic != null && topic.topic.size() > 0) {
                                            for (ReadTopic childTopic : topic.topic) {
                                                childTopic.parentId = topic.id;
                                                childTopic.iconResId = R.mipmap.icon_classic_read;
                                            }
                                        }
                                        break;
                                    case 4:

                                        topic.iconResId = R.mipmap.icon_poem_read;
                                        if (topic.topic != null && topic.topic.size() > 0) {
                                            for (ReadTopic childTopic : topic.topic) {
                                                childTopic.parentId = topic.id;
                                                childTopic.iconResId = R.mipmap.icon_poem_read;
                                            }
                                        }
                                        break;
                                    case 5:

                                        topic.iconResId = R.mipmap.icon_composition_good_sentence;
                                        if (topic.topic != null && topic.topic.size() > 0) {
                                            for (ReadTopic childTopic : topic.topic) {
                                                childTopic.parentId = topic.id;
                                                childTopic.iconResId = R.mipmap.icon_composition_good_sentence;
                                            }
                                        }
                                        break;
                                    default:

                                        topic.iconResId = R.mipmap.icon_timing_read;
                                        if (topic.topic != null && topic.topic.size() > 0) {
                                            for (ReadTopic childTopic : topic.topic) {
                                                childTopic.parentId = topic.id;
                                                childTopic.iconResId = R.mipmap.icon_timing_read;
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                        BaseApplication.getInstance().getMainHandler().post(() -> {
                            // If binding is null when the post runs, no fragment is added. The
                            // reply may come after the screen stopped or was destroyed, so the
                            // add may lose state (or is dropped) rather than throw.
                            if (binding != null) {
                                getSupportFragmentManager().beginTransaction()
                                        .addToBackStack(null)
                                        .add(binding.fcvContainer.getId(),
                                                ReadTypeListFragment.getInstance(mTopics))
                                        .commitAllowingStateLoss();
                            }
                        });
                    }
                });
    }

    @Override
    protected ActivityReadExpansionBinding bindingInflater(LayoutInflater inflater) {
        return ActivityReadExpansionBinding.inflate(inflater);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the event counter: after the list and themes pages (mIndex 2), one back pops to
        // the list via super and a second finishes, so the list entry on the back stack is never
        // popped to leave an empty container.
        mIndex--;
        if (mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so fragment transactions here need no
     * posting; events with any other tag are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        if (!TAG.equals(em.tag)) {
            return;
        }
        switch (em.code) {
            case ReadExpansionActivity.BACK_VIEW:
                onBackPressed();
                break;
            case ReadExpansionActivity.INTO_TYPE_THEMES_VIEW:

                // Replaced rather than added, with the transaction on the back stack, so
                // super.onBackPressed brings the list back; em.data must be the chosen ReadTopic.
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(),
                                ReadTypeThemesFragment.getInstance((ReadTopic) em.data))
                        .commit();
                mIndex++;
                break;
            default:
                break;
        }
    }
}
