/*
 * Runs the timed reading flow in one fragment container: the topic from start opens an article
 * list, and main-thread EventMessages tagged with this class's TAG move on to a text view, a
 * pre-read preview, or the timed reading page. Every forward switch raises mIndex by one and
 * onBackPressed lowers it, finishing the screen once it falls below 1. Unlike the classic screen,
 * START_READ here always opens the timed reading page, even when the article has no questions.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityTimingReadBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticleDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.PerusalArticleFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadArticleListFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadPreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.TimingReadFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计时朗读
 */
public class TimingReadActivity extends BaseActivity<ActivityTimingReadBinding> {

    public static final String TAG = TimingReadActivity.class.getCanonicalName();

    /**
     * 进入朗读前预览
     */
    public static final int INTO_READ_PRE_VIEW = 1;
    /**
     * 计时朗读
     */
    public static final int START_READ = 2;
    /**
     * 浏览课文
     */
    public static final int PERUSAL_ARTICLE = 3;
    /**
     * 返回上一页面
     */
    public static final int BACK_VIEW = -1;

    public static void start(Context context, ReadTopic topic) {
        Intent intent = new Intent(context, TimingReadActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    private ReadTopic mTopic;
    /**
     * 1 for the article list; after list, preview and reading it is 3, and the third back press
     * takes it to 0 and finishes.
     */
    private int mIndex = 1;

    @Override
    protected void initView() {
        mTopic = getIntent().getParcelableExtra("topic");

        replaceFragment(binding.fcvContainer.getId(), new ReadArticleListFragment(TAG, mTopic, false),
                true);
    }

    @Override
    protected ActivityTimingReadBinding bindingInflater(LayoutInflater inflater) {
        return ActivityTimingReadBinding.inflate(inflater);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        mIndex--;
        if (mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        if (!TAG.equals(em.tag)) {
            return;
        }
        switch (em.code) {
            case TimingReadActivity.BACK_VIEW:
                onBackPressed();
                break;
            case TimingReadActivity.PERUSAL_ARTICLE:
                replaceFragment(binding.fcvContainer.getId(),
                        new PerusalArticleFragment((ReadArticleDetail) em.data), true);
                mIndex++;
                break;
            case TimingReadActivity.INTO_READ_PRE_VIEW:
                // The preview is given this TAG, the only tag this handler accepts; em.data must
                // be the chosen ReadArticle.
                replaceFragment(binding.fcvContainer.getId(),
                        new ReadPreFragment(TAG, (ReadArticle) em.data), true);
                mIndex++;
                break;
            case TimingReadActivity.START_READ:
                try {
                    // START_READ carries a HashMap with a boxed long under "topic" and the
                    // ReadArticleDetail under "data"; a wrong type, or no "topic" entry, throws on
                    // cast or unboxing and is caught below.
                    HashMap<String, Object> map = (HashMap<String, Object>) em.data;
                    long topicId = (long) map.get("topic");
                    ReadArticleDetail data = (ReadArticleDetail) map.get("data");
                    replaceFragment(binding.fcvContainer.getId(), new TimingReadFragment(TAG, topicId, data),
                            true);
                    // Raised only after the switch, so a caught exception leaves the count and
                    // page as they were apart from the toast.
                    mIndex++;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortTip("数据错误");
                }
                break;
            default:
                break;
        }
    }
}
