/*
 * Runs the poem reading flow in one fragment container: the topic from start opens an article
 * list, and main-thread EventMessages then open the poem content, sentence-by-sentence speaking,
 * or whole-text reading pages. Each forward page raises mIndex, and back requests from fragments
 * and the system back key both go through onBackPressed, which finishes the screen once the count
 * falls below 1.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResult;

import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityPoemReadBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.PoemContentFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadArticleListFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.EntiretyReadAloudFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceSpeakFragment;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 诗歌朗读
 */
public class PoemReadActivity extends BaseActivity<ActivityPoemReadBinding> {

    /**
     * Only events carrying this tag, or SentenceSpeakActivity's tag that the read-aloud pages
     * hosted here post to, are handled, and all others on the bus are ignored.
     */
    public static final String TAG = PoemReadActivity.class.getCanonicalName();

    /**
     * 进入诗歌内容页面
     */
    public static final int START_READ = 1;
    /**
     * 整体朗读
     */
    public static final int ENTIRETY_READ_ALOUD = 2;
    /**
     * 分句跟读
     */
    public static final int SENTENCE_SPEAK = 3;
    /**
     * 返回上一页面
     */
    public static final int BACK_VIEW = -1;

    public static void start(Context context, ReadTopic topic) {
        Intent intent = new Intent(context, PoemReadActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    private ReadTopic mTopic;
    /**
     * Starts at 1 for the list added in initView; each forward transaction adds one, and each
     * onBackPressed removes one.
     */
    private int mIndex = 1;

    @Override
    protected void initView() {
        mTopic = getIntent().getParcelableExtra("topic");

        // The first page is put on the back stack too, so popping it would leave the container
        // empty; onBackPressed finishes at that point instead of calling super.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(binding.fcvContainer.getId(), new ReadArticleListFragment(TAG, mTopic, false))
                .commit();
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

    @Override
    protected ActivityPoemReadBinding bindingInflater(LayoutInflater inflater) {
        return ActivityPoemReadBinding.inflate(inflater);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        // Codes are compared by value whichever of the two tags the event carries, so a code
        // number posted under SentenceSpeakActivity's tag reaches the same case as one posted
        // under this class's TAG.
        if (!TAG.equals(em.tag) && !SentenceSpeakActivity.TAG.equals(em.tag)) {
            return;
        }
        switch (em.code) {
            // Fragment back requests go through onBackPressed so the count stays in step with the
            // back stack. 提交 on the read-aloud page returns to the poem, which shows its score.
            case SentenceSpeakActivity.INTO_SENTENCE_APPRAISE_VIEW:
            case PoemReadActivity.BACK_VIEW:
                onBackPressed();
                break;
            case PoemReadActivity.SENTENCE_SPEAK:
                // em.data must be a List of SentenceCompat; the cast is unchecked, so a wrong
                // element type only fails later where the fragment reads the items.
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(),
                                UnitSentenceSpeakFragment.newInstance(
                                        (List<com.dralatro.general.bean.speakpractice.SentenceCompat>) em.data, 7))
                        .commit();
                mIndex++;
                break;
            case PoemReadActivity.START_READ:

                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(),
                                new PoemContentFragment((ReadArticle) em.data))
                        .commit();
                mIndex++;
                break;
            case PoemReadActivity.ENTIRETY_READ_ALOUD:

                // ENTIRETY_READ_ALOUD carries a map with a PhaseCompat under "phaseCompat" and a
                // Boolean under "showRecord"; a missing "showRecord" throws NullPointerException
                // while unboxing.
                Map<String, Object> data = (Map<String, Object>) em.data;
                PhaseCompat phaseCompat = (PhaseCompat) data.get("phaseCompat");
                boolean showRecord = (boolean) data.get("showRecord");

                // start reports whether it put a page in the container; the count grows by one
                // only when it did, and the result callback adds one more whenever a result
                // arrives with RESULT_OK.
                if (EntiretyReadAloudFragment.start(this, binding.fcvContainer.getId(),
                        true, true, 5, showRecord,
                        phaseCompat, (ActivityResult result) -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                mIndex++;
                            }
                        })) {
                    mIndex++;
                }
                break;
            default:
                break;
        }
    }
}
