/*
 * Shows an article's intro page before reading and hands its sentence details to the hosting
 * reading screen. The constructor starts a background request for the article detail as soon as
 * the fragment is built and keeps a successful result in articleDetail. init fills the titles and
 * shows or hides each intro section based on the activity tag it was given. Pressing start reuses
 * the kept detail or requests it again, then posts an EventMessage addressed to that tag with the
 * topic and the detail.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentReadPreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ClassicReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.TimingReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticleDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ReadPreFragment extends BaseFragment<FragmentReadPreBinding> {

    /**
     * Set once in the constructor and null after the no-arg constructor, in which case no request
     * starts and init only shows a tip.
     */
    final ReadArticle mArticle;
    /**
     * Stays null until a detail request succeeds; it is written inside the subscriber callbacks,
     * by the constructor's request or by the start button's.
     */
    ReadArticleDetail articleDetail;

    /**
     * Tag of the hosting activity: it picks which intro sections appear and is the address of the
     * start message.
     */
    private final String activityTag;

    /**
     * Used by the system when it rebuilds the fragment; no article is restored.
     */
    public ReadPreFragment() {
        this(null, null);
    }

    public ReadPreFragment(String tag, ReadArticle article){
        mArticle = article;
        activityTag = tag;
        // Starts the request right away so the detail is usually ready before start is pressed; it
        // returns at once when the article is null.
        getSentencesDetail();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {

        if (mArticle == null) {
            ToastUtil.showShortTip("文章数据为空");
            return;
        }

        binding.tvBack.setText(mArticle.title);
        binding.enTitle.setText(mArticle.title);
        binding.cnTitle.setText(mArticle.titleTranslation);
        // Background is hidden for the classic-read host, while author and summary are hidden for
        // the timing-read host; thinking depends only on its own text. For example, with
        // TimingReadActivity.TAG and a non-empty author intro, the author title and content are
        // still GONE.
        if (TextUtil.isNotEmpty(mArticle.backgroundIntroduction) && !activityTag.equals(ClassicReadActivity.TAG)) {
            binding.guideContent.setText("\t\t\t" + mArticle.backgroundIntroduction);
            binding.guideTitle.setVisibility(View.VISIBLE);
            binding.guideContent.setVisibility(View.VISIBLE);
        } else {
            binding.guideTitle.setVisibility(View.GONE);
            binding.guideContent.setVisibility(View.GONE);
        }
        if (TextUtil.isNotEmpty(mArticle.authorIntroduction) && !activityTag.equals(TimingReadActivity.TAG)) {
            binding.authorContent.setText("\t\t\t" + mArticle.authorIntroduction);
            binding.authorTitle.setVisibility(View.VISIBLE);
            binding.authorContent.setVisibility(View.VISIBLE);
        } else {
            binding.authorTitle.setVisibility(View.GONE);
            binding.authorContent.setVisibility(View.GONE);
        }
        if (TextUtil.isNotEmpty(mArticle.summary) && !activityTag.equals(TimingReadActivity.TAG)) {
            binding.summaryContent.setText("\t\t\t" + mArticle.summary);
            binding.summaryTitle.setVisibility(View.VISIBLE);
            binding.summaryContent.setVisibility(View.VISIBLE);
        } else {
            binding.summaryTitle.setVisibility(View.GONE);
            binding.summaryContent.setVisibility(View.GONE);
        }
        if (TextUtil.isNotEmpty(mArticle.thinking)) {
            binding.thinkContent.setText("\t\t\t" + mArticle.thinking);
            binding.thinkTitle.setVisibility(View.VISIBLE);
            binding.thinkContent.setVisibility(View.VISIBLE);
        } else {
            binding.thinkTitle.setVisibility(View.GONE);
            binding.thinkContent.setVisibility(View.GONE);
        }

        binding.btnStartRead.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            // The constructor's request may still be running or may have failed, so a second
            // request is made, and start goes on only if it succeeds.
            if (articleDetail == null) {
                getSentencesDetail(new Subscriber<BackData<ReadArticleDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getSentences onError: ", e);
                        ToastUtil.showShortTip("请求句子数据异常");
                    }

                    @Override
                    public void onNext(BackData<ReadArticleDetail> result) {
                        Logger.d(TAG + "getSentences onNext: " + result.getErrmsg());
                        if (result.getErrno() == 0 && result.getData() != null) {
                            // Copies the article's record onto the detail so the reading screen
                            // gets it together with the sentences.
                            result.getData().articleRecord = mArticle.articleRecord;
                            articleDetail = result.getData();

                            sendStartReadMessage();
                        } else {
                            ToastUtil.showShortTip("请求数据失败，" + result.getErrmsg());
                        }
                    }
                });
                return;
            }

            sendStartReadMessage();

        });

        binding.tvBack.setOnClickListener(v -> requireActivity().onBackPressed());
    }

    /**
     * Both known tags get code 2, and any other tag keeps EventMessage's default code. The map
     * carries the topic under "topic" and the detail under "data". On both paths that call this,
     * the detail has already been set.
     */
    final void sendStartReadMessage() {
        EventMessage message = new EventMessage(activityTag);
        if (activityTag.equals(TimingReadActivity.TAG)) {
            message.code = 2;
        } else if (activityTag.equals(ClassicReadActivity.TAG)) {
            message.code = 2;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("topic", mArticle.topic);
        data.put("data", articleDetail);
        message.data = data;
        EventBus.getDefault().post(message);
    }

    /**
     * Prefetch used by the constructor; on success it only stores the detail and posts nothing.
     */
    private void getSentencesDetail() {
        if (mArticle == null) {
            return;
        }

        getSentencesDetail(new Subscriber<BackData<ReadArticleDetail>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "getSentences onError: ", e);
                ToastUtil.showShortTip("请求句子数据异常");
            }

            @Override
            public void onNext(BackData<ReadArticleDetail> result) {
                Logger.d(TAG + "getSentences onNext: " + result.getErrmsg());
                if (result.getErrno() == 0 && result.getData() != null) {
                    result.getData().articleRecord = mArticle.articleRecord;
                    articleDetail = result.getData();
                } else {
                    ToastUtil.showShortTip("请求数据失败，" + result.getErrmsg());
                }
            }
        });
    }

    /**
     * Signs the request and sends the article id as the subject id. Because of
     * observeOn(Schedulers.io()), the subscriber's callbacks also run on an io thread, not the
     * main thread.
     */
    private void getSentencesDetail(Subscriber subscriber) {
        if (mArticle == null){
            return;
        }

        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        String subjectId = String.valueOf(mArticle.id);

        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class).getArticleDetail(
                        subjectId, params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(subscriber);
    }

    @Override
    public FragmentReadPreBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentReadPreBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        // This fragment only posts events and has no handlers of its own, so it reports that it
        // needs no bus registration.
        return false;
    }

}
