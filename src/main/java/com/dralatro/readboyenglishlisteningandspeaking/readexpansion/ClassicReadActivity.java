/*
 * Hosts the classic-text reading flow in one fragment container: the topic passed to start opens
 * an article list, and later pages are swapped in when an EventMessage tagged with this class's
 * TAG arrives on the main thread. Forward events open a text view, a pre-read preview, or a
 * reading page chosen by whether the article has questions, and each adds one to mIndex. Back
 * events and the system back key share onBackPressed, which closes the screen once the count drops
 * below 1.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityClassicReadBinding;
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
 * 经典课文朗读
 */
public class ClassicReadActivity extends BaseActivity<ActivityClassicReadBinding> {

    public static final String TAG = ClassicReadActivity.class.getCanonicalName();

    /**
     * 进入朗读前预览
     */
    public static final int INTO_READ_PRE_VIEW = 1;
    /**
     * 开始朗读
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
        Intent intent = new Intent(context, ClassicReadActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    private ReadTopic mTopic;
    /**
     * Pages entered so far, with 1 for the article list; every forward switch adds one and
     * onBackPressed takes one away, so it must move in step with the fragment back stack.
     */
    private int mIndex = 1;

    @Override
    protected void initView() {
        mTopic = getIntent().getParcelableExtra("topic");

        replaceFragment(binding.fcvContainer.getId(), new ReadArticleListFragment(TAG, mTopic, false),
                true);
    }

    @Override
    public void onBackPressed() {
        // Trace: list, preview, then reading gives 3; the next two back presses give 2 and 1, each
        // handed to super to pop a page, and a third gives 0, which finishes instead.
        mIndex--;
        if (mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected ActivityClassicReadBinding bindingInflater(LayoutInflater inflater) {
        return ActivityClassicReadBinding.inflate(inflater);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        if (!TAG.equals(em.tag)) {
            return;
        }
        switch (em.code) {
            case ClassicReadActivity.BACK_VIEW:
                onBackPressed();
                break;
            case ClassicReadActivity.PERUSAL_ARTICLE:
                replaceFragment(binding.fcvContainer.getId(),
                        new PerusalArticleFragment((ReadArticleDetail) em.data), true);
                mIndex++;
                break;
            case ClassicReadActivity.INTO_READ_PRE_VIEW:
                replaceFragment(binding.fcvContainer.getId(),
                        new ReadPreFragment(TAG, (ReadArticle) em.data), true);
                mIndex++;
                break;
            case ClassicReadActivity.START_READ:
                try {
                    // START_READ carries a map with a boxed long under "topic" and the article
                    // detail under "data"; a wrong type or a missing "topic" throws while casting
                    // or unboxing and lands in the catch.
                    HashMap<String, Object> map = (HashMap<String, Object>) em.data;
                    long topicId = (long) map.get("topic");
                    ReadArticleDetail data = (ReadArticleDetail) map.get("data");
                    BaseFragment fragment;
                    // 没有题目时只浏览课文
                    if (data == null || data.qst_detail == null || data.qst_detail.isEmpty()) {
                        // Only this path gives the browse page the topic id and the flag; the
                        // PERUSAL_ARTICLE case builds it from the detail alone.
                        fragment = new PerusalArticleFragment(data, topicId, true);
                    } else {
                        fragment = new TimingReadFragment(TAG, topicId, data);
                    }
                    replaceFragment(binding.fcvContainer.getId(), fragment, true);
                    // Counted only after the page switch, so a caught exception leaves the count
                    // unchanged and the user stays on the current page with a toast.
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
