/*
 * A popup at the bottom of the screen explains one phonetic symbol: it shows text about the
 * symbol, a button that opens a video and a button that starts a practice screen. The constructor
 * normalizes the symbol, inflates and wires the view, then requests the video details in the
 * background. Until that request succeeds, the video button only shows a loading toast.
 * show(Activity, View) dims the host activity's window to half opacity, and dismiss() sets it back
 * to full opacity.
 */
package com.dralatro.general.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.R;
import com.dralatro.general.bean.other.VideoDetailInfo;
import com.dralatro.general.retrofit.DataStatisticsApi;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackListData;
import com.dralatro.general.utils.Config;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.PhConstant;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.rbvoicereview.util.PhConverter;

import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 音标跟读详细说明
 */

public class PhonemeTipsWindow extends PopupWindow {
    /**
     * Passed as the key to the fast-click check by all four buttons, so they share one debounce
     * key.
     */
    public final String TAG = getClass().getName();
    private Activity context;
    private View btnClose;
    private FrameLayout btnVideo;
    private TextView videoTitle,btnCancel,btnPractice;
    private TextView phContent;
    private String ph;
    /**
     * Written by getPhVideo's response; it stays null if the request fails or returns no data.
     */
    private VideoDetailInfo mVideoInfo;

    private OnPracticeClickListener onPracticeClickListener;

    public PhonemeTipsWindow(Activity context, String ph) {
        super(context);
        this.context = context;
        // The stored value is the reuniformPh form, and uniformPh of it is used for the content
        // lookup and for the practice extra.
        this.ph = PhConverter.reuniformPh(ph);
        initView();
        initEvent();
        getPhVideo();
    }

    private void initView() {
        setBackgroundDrawable(null);

        View view = LayoutInflater.from(context).inflate(R.layout.window_phoneme_tips, null);
        videoTitle = view.findViewById(R.id.tv_video_title);
        btnClose = view.findViewById(R.id.btn_close);
        btnVideo = view.findViewById(R.id.btn_video);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnPractice = view.findViewById(R.id.btn_practice);
        phContent = view.findViewById(R.id.tv_content);

        videoTitle.setText(String.format("英语国际音标教程\n[%s]的发音",ph));
        try {
            // If the map has no entry for the symbol, the loop throws on null. The catch then logs
            // it, calls dismiss and shows an error toast instead of failing the constructor.
            String[] content = Config.voice_content_map.get(PhConverter.uniformPh(ph));
            StringBuilder phConTemp = new StringBuilder();
            // Entries are joined with no separator.
            for (String p : content) {
                phConTemp.append(p);
            }
            phContent.setText(phConTemp);
        } catch (Exception e) {
            Logger.e(e, "PhonemeTipsWindow");
            dismiss();
            ToastUtil.showShortTip("获取音标资源错误");
        }

        btnCancel.setBackground(createCancelBtnBackground());

        // A height of 410.5dp (432 - 21.5), converted to pixels.
        setHeight(DensityUtil.dpToPx(432 - 21.5f));
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.WindowPopupAnim);
    }

    private void initEvent() {
        btnClose.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) return;
            dismiss();
        });

        btnVideo.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) return;
            // Video details arrive asynchronously, so until onNext has stored them a tap only
            // shows a toast.
            if(mVideoInfo==null){
                ToastUtil.showShortTip("视频正在加载中");
                return;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), "com.dralatro.spokentreasure.view.widget.AliVideoPlayer"));
            // Both extras are strings made by Arrays.toString on a one-element array, so a vid of
            // abc is sent as [abc].
            intent.putExtra("vids", Arrays.toString(new String[]{mVideoInfo.getVid()}));
            intent.putExtra("titles", Arrays.toString(new String[]{mVideoInfo.getName()}));
            context.startActivity(intent);
        });

        btnCancel.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) return;
            dismiss();
        });

        btnPractice.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) return;
            Intent intent = new Intent();
            intent.putExtra("word", PhConverter.uniformPh(ph));
            // Starts an activity in another application package with the uniform symbol as the
            // word extra, then notifies the optional listener.
            intent.setComponent(new ComponentName("com.dralatro.readboyenglishlisteningandspeaking","com.dralatro.phoneticlearning.activity.PractiseActivity"));
            context.startActivity(intent);

            if (onPracticeClickListener != null) {
                onPracticeClickListener.onPracticeClick();
            }
        });
    }

    private Drawable createCancelBtnBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dpToPx(25));
        background.setColor(Color.parseColor("#E3EFFC"));
        return background;
    }

    private void getPhVideo() {
        // The video id comes from a table keyed by the normalized symbol. The request runs on the
        // IO scheduler and results are delivered on the main thread, where mVideoInfo is written.
        String vid = PhConstant.phData.get(ph).vid;
        SpeakRetrofit.getInstance().createRequest(Constant.VIDEO_HOST, DataStatisticsApi.class)
                .getVideoInfo(vid, SpeakRetrofit.getAuthSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackListData<VideoDetailInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, leaving mVideoInfo null.
                        Log.e(TAG, "getWordVideo: ${it.message}", e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BackListData<VideoDetailInfo> videoInfoBackListData) {
                        Log.i(TAG, "getWordVideo: " + videoInfoBackListData.getMsg());
                        // Only a response with ok equal to 1 and a non-empty list is used, and
                        // only its first item is kept.
                        if (videoInfoBackListData.getOk() == 1 && videoInfoBackListData.getData() != null && !videoInfoBackListData.getData().isEmpty()) {
                            mVideoInfo = videoInfoBackListData.getData().get(0);
                        }
                    }
                });
    }

    public void setOnPracticeClickListener(OnPracticeClickListener onPracticeClickListener) {
        this.onPracticeClickListener = onPracticeClickListener;
    }

    public void show(Activity context, View parent) {
        // Dims the whole activity window rather than a separate backdrop, then anchors the popup
        // to the bottom of the parent's window.
        setBackgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity after the popup closes.
        setBackgroundAlpha(context, 1f);
    }

    /**
     * 设置窗口背景及透明度
     *
     * @param context  当前上下文对象
     * @param bgAlpha  背景透明度（0.0f完全透明，1.0f不透明）
     */
    public void setBackgroundAlpha(Activity context, float bgAlpha) {
        // 当前窗口属性
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // 设置透明度值，0.0f完全透明，1.0f完全不透明
        lp.alpha = bgAlpha;
        // 应用到当前窗口
        context.getWindow().setAttributes(lp);
    }

    public interface OnPracticeClickListener {
        void onPracticeClick();
    }
}
