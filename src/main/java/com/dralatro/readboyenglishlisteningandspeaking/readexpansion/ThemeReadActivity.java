/*
 * Runs the themed reading flow in one fragment container: the topic from start opens an article
 * list, and main-thread EventMessages tagged with this class's TAG open either a text view or a
 * timed reading page. Each forward switch adds one to mIndex and onBackPressed finishes the screen
 * once it drops below 1, so back events from fragments and the system back key unwind the same
 * count.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityThemeReadBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticleDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.PerusalArticleFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadArticleListFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.TimingReadFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专题朗读
 */
public class ThemeReadActivity extends BaseActivity<ActivityThemeReadBinding> {

    public static final String TAG = ThemeReadActivity.class.getCanonicalName();

    /**
     * 开始朗读
     */
    public static final int START_READ = 1;
    /**
     * 浏览课文
     */
    public static final int PERUSAL_ARTICLE = 2;
    /**
     * 返回上一页面
     */
    public static final int BACK_VIEW = -1;


    public static void start(Context context, ReadTopic topic) {
        Intent intent = new Intent(context, ThemeReadActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    private ReadTopic mTopic;
    private int mIndex = 1;

    @Override
    protected void initView() {
        // Reads the topic stored by start under "topic"; the list fragment here gets true as its
        // third argument, where the timing and classic screens pass false.
        mTopic = getIntent().getParcelableExtra("topic");

        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(binding.fcvContainer.getId(), new ReadArticleListFragment(TAG, mTopic, true))
                .commit();
    }

    @Override
    public void onBackPressed() {
        mIndex--;
        // With only the list shown mIndex is 1, so one back press gives 0 and finishes rather than
        // popping the list from the back stack, which would empty the container.
        if (mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected ActivityThemeReadBinding bindingInflater(LayoutInflater inflater) {
        return ActivityThemeReadBinding.inflate(inflater);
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
            case ThemeReadActivity.BACK_VIEW:
                onBackPressed();
                break;
            case ThemeReadActivity.PERUSAL_ARTICLE:
                // em.data must be a ReadArticleDetail for this case.
                replaceFragment(binding.fcvContainer.getId(),
                        new PerusalArticleFragment((ReadArticleDetail) em.data), true);
                mIndex++;
                break;
            case ThemeReadActivity.START_READ:
                try {
                    // START_READ carries the ReadArticle itself, and its topic field supplies the
                    // id for the reading page; a wrong type or null data is caught below, the
                    // count stays unchanged and a toast is shown.
                    ReadArticle data = (ReadArticle) em.data;
                    replaceFragment(binding.fcvContainer.getId(), new TimingReadFragment(TAG, data.topic, data), true);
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
