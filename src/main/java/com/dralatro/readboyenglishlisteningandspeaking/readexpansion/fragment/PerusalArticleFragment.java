/*
 * Shows an article's paragraphs in a vertical RecyclerView through PerusalArticleAdapter and can
 * report the time spent reading to the server. The timer starts in init and stops in onDestroy.
 * onDestroyView first releases the shared MediaPlayerManger and detaches the adapter's listeners.
 * onDestroy then uploads a record, but only when needUploadRecord is set and at least 30 seconds
 * have passed. The request and its callbacks run on the io scheduler, and failures are shown as
 * toasts.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentPerusalArticleBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.PerusalArticleAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticleDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;

import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PerusalArticleFragment extends BaseFragment<FragmentPerusalArticleBinding> {

    /**
     * The article comes in through the constructor rather than arguments. When it is null, init
     * closes the screen.
     */
    private final ReadArticleDetail articleDetail;
    private PerusalArticleAdapter adapter;
    /**
     * Sent as the "topic" upload parameter. The one-argument constructor leaves it at 0.
     */
    long topic;
    /**
     * Stays false with the one-argument constructor, so those screens never upload.
     */
    private boolean needUploadRecord = false;
    private long startTime;
    private long endTime;

    public PerusalArticleFragment(ReadArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }

    public PerusalArticleFragment(ReadArticleDetail articleDetail, long topic, boolean needUploadRecord) {
        this.topic = topic;
        this.needUploadRecord = needUploadRecord;
        this.articleDetail = articleDetail;
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        // The start time is taken before the null check, so it is set even when the screen closes
        // straight away.
        startTime = System.currentTimeMillis();
        // On a null article the method returns early and the adapter stays null, which is why
        // onDestroyView checks it before use.
        if (articleDetail == null) {
            requireActivity().onBackPressed();
            ToastUtil.showShortTip("无数据");
            return;
        }

        binding.tvBack.setText(articleDetail.getTitle());
        adapter = new PerusalArticleAdapter(requireContext(), articleDetail);
        binding.paragraphList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.paragraphList.setLayoutManager(layoutManager);

        binding.tvBack.setOnClickListener(v -> requireActivity().onBackPressed());

    }

    @Override
    public FragmentPerusalArticleBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentPerusalArticleBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The player is a singleton, so any audio the adapter started stops when this view goes
        // away.
        MediaPlayerManger.getInstance().release();
        if (adapter != null) {
            adapter.removeListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The end time must be set before uploadRecord reads it.
        endTime = System.currentTimeMillis();
        uploadRecord();
        super.onDestroy();
    }

    private void uploadRecord() {
        if (!needUploadRecord) {
            return;
        }
        // If uploadRecord runs before onDestroy has set the end time, the current time is used.
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        long duration = endTime - startTime;
        // Example: with a start of 1000 ms and an end of 25000 ms, the 24000 ms is under 30000 ms
        // and nothing is sent. An end of 40000 ms gives 39000 ms, which is sent.
        if (duration < 30 * 1000) {//时长太短，不上传记录
            return;
        }
        // The parameter map starts from the signature values that SpeakRetrofit supplies. The
        // article fields are added to it.
        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("type", articleDetail.getType());
        params.put("topic", topic);
        params.put("article_id", articleDetail.getId());
        // The duration is sent in milliseconds.
        params.put("duration", endTime - startTime);
        // This runs without waiting. The fragment is already being destroyed, so the result only
        // shows up in the log and toasts.
        SpeakRetrofit.getInstance()
                .createRequest(ReadExpansionApi.class)
                .uploadRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ", e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("上传记录错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData backData) {
                        // A non-zero errno means the server did not accept the record. Its errmsg
                        // is logged and shown to the user.
                        if (backData.getErrno() != 0) {
                            Logger.i(TAG + "uploadRecord onNext: " + backData.getErrno() + "  " + backData.getErrmsg());
                            ToastUtil.showShortTip("上传记录失败," + backData.getErrmsg());
                        }
                    }
                });
    }
}
