/*
 * Builds the seven pages of a phonetic practice pager for one symbol, held in word. Page 0 shows
 * the symbol with an AsmApp-driven animation view, sample content and an optional tutorial video;
 * pages 1 to 5 each show one entry of beans; page 6 shows a practice sentence. instantiateItem
 * inflates each page and stores its result views in per-position arrays, which the host later
 * fills through setWordScore or setSenScore. The AsmApp engine made on page 0 is shared by
 * stopSound, play_0_asm, play_word and onExit, while the Sound player serves both word and
 * sentence playback. Video details are fetched once and cached, so a rebuilt page 0 reuses them.
 */
package com.dralatro.phoneticlearning.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.bean.other.PhoneticExtra;
import com.dralatro.general.bean.other.VideoDetailInfo;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackListData;
import com.dralatro.general.room.phonetic.PhoneticWordBean;
import com.dralatro.general.utils.Config;
import com.dralatro.general.utils.PhConstant;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.phoneticlearning.R;
import com.dralatro.phoneticlearning.asm.AsmApp;
import com.dralatro.phoneticlearning.asm.asmview.AsmAnimView;
import com.dralatro.phoneticlearning.bean.OralResultBean;
import com.dralatro.phoneticlearning.bean.OralResultDetailBean;
import com.dralatro.phoneticlearning.bean.OralResultPhoneBean;
import com.dralatro.phoneticlearning.retrofit.MyDataApi;
import com.dralatro.phoneticlearning.utils.Sound;
import com.dralatro.phoneticlearning.utils.Utils;
import com.dralatro.rbvoicereview.util.PhConverter;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewPagerCardAdapter extends PagerAdapter {
    Context context;
    List<PhoneticWordBean> beans;
    String word;
    Sound sound;
    boolean isEn;
    String TAG = "jng_ViewPagerCardAdapter";
    /**
     * Each array has one slot per page position, 0 to 6, filled by instantiateItem. A slot stays
     * null until its page has been built, so the setters and isResultVisible need that page
     * created first.
     */
    RelativeLayout[] rl_results = new RelativeLayout[7];
    RelativeLayout[] rl_words = new RelativeLayout[7];
    RelativeLayout[] rl_sens = new RelativeLayout[7];
    TextView[] tv_overall_score = new TextView[7];
    TextView[] tv_phonetic = new TextView[7];

    TextView[] tv_porn_score = new TextView[7];
    /**
     * Replaced each time page 0 is built and cleared by onExit. Methods that use it check for null
     * first.
     */
    AsmApp mAsm;
    /**
     * Set only when page 0 is built. setWordScore hides it when scoring position 0.
     */
    ImageView no_use;
    /**
     * Makes the preload index and type apply only on the first build of page 0. Later rebuilds
     * skip them, and play_0_asm reapplies them on demand.
     */
    boolean isCreate;

    /**
     * These page 6 views are reassigned whenever that page is inflated. They are null before then,
     * which setSenScore checks through tv_sen.
     */
    TextView tv_integrity_score;
    TextView tv_accuracy_score;
    TextView tv_fluency_score;
    TextView tv_sen;

    /**
     * Holds the first video entry from the server. Once it is set, page 0 rebuilds skip the
     * network call.
     */
    private VideoDetailInfo mVideoInfo;

    public ViewPagerCardAdapter(Context context, String word, List<PhoneticWordBean> beans, Sound sound, boolean isEn) {
        Log.e("jng_ViewPagerCardAdapter", "ViewPagerCardAdapter: oncreate ");
        this.context = context;
        this.word = word;
        this.beans = beans;
        this.sound = sound;
        this.isEn = isEn;
        // Starting false lets the first build of page 0 apply the engine preload.
        isCreate = false;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.w(TAG, "instantiateItem: " + position);
        View view;
        // Position picks the layout: 0 and 6 have their own, and 1 to 5 share item_practise. Every
        // layout must contain rl_result, because it is dereferenced below for each page.
        if (position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_practise_0, null);
            initPractise_0(view);
        } else if (position == 6) {
            view = LayoutInflater.from(context).inflate(R.layout.item_practise_5, null);
            initPractise_6(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_practise, null);
            initPractise(view, position);
        }
        rl_results[position] = (RelativeLayout) view.findViewById(R.id.rl_result);
        // The result panel starts hidden, and isResultVisible reads this state.
        rl_results[position].setVisibility(View.GONE);
        rl_words[position] = (RelativeLayout) view.findViewById(R.id.rl_word);
        rl_sens[position] = (RelativeLayout) view.findViewById(R.id.rl_sen);

        tv_overall_score[position] = (TextView) view.findViewById(R.id.tv_word_score);
        tv_phonetic[position] = (TextView) view.findViewById(R.id.tv_phonetic);


        tv_porn_score[position] = (TextView) view.findViewById(R.id.tv_porn_score);
        // The view itself is returned as the page key, which matches the identity check in
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    /**
     * Shows the word result panel and colours the overall and pronunciation scores. It then builds
     * a bracketed HTML phonetic string. If the first detail has phone entries, each phone is
     * coloured by its own score; otherwise each detail's char is used. Position 0 ignores that
     * string and shows the whole word coloured by the overall score.
     */
    public void setWordScore(int position, OralResultBean result) {
        rl_results[position].setVisibility(View.VISIBLE);
        rl_words[position].setVisibility(View.VISIBLE);
        rl_sens[position].setVisibility(View.GONE);
        setOverAllTextColor(position, result.getOverall());
        Utils.setTextColor(result.getPron(), tv_porn_score[position]);
        StringBuilder resultTxt = new StringBuilder();
        resultTxt.append("[");

        // getDetails() must hold at least one entry, since get(0) on an empty list throws.
        if (result.getDetails().get(0) != null && result.getDetails().get(0).getPhone() != null) {
            for (OralResultPhoneBean bean : Objects.requireNonNull(result.getDetails().get(0).getPhone())) {
                resultTxt.append(Utils.setHtmlText(Config.phTransform(bean.getChar()), bean.getScore())).append("</font>");
            }
        } else if (result.getDetails().get(0) != null) {
            for (OralResultDetailBean i : Objects.requireNonNull(result.getDetails())) {
                resultTxt.append(Utils.setHtmlText(Config.phTransform(i.getChar()), i.getScore())).append("</font>");
            }
        }

        resultTxt.append("]");

        // For position 0 with an overall of 85.6, the text becomes "[" plus the word coloured for
        // a score of 85, plus "</font>]".
        if (position == 0) {
            no_use.setVisibility(View.GONE);
            String all_str = "[" + Utils.setHtmlText(word, (int) result.getOverall()) + "</font>]";
            tv_phonetic[position].setText(HtmlCompat.fromHtml(all_str, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else if (!TextUtils.isEmpty(resultTxt.toString())) {
            tv_phonetic[position].setText(HtmlCompat.fromHtml(resultTxt.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

    }

    /**
     * The panel toggles work for any built position. Integrity, accuracy, fluency and the sentence
     * colouring only update once page 6 has been inflated, since tv_sen is null before that.
     */
    public void setSenScore(int position, OralResultBean result) {
        rl_results[position].setVisibility(View.VISIBLE);
        rl_sens[position].setVisibility(View.VISIBLE);
        rl_words[position].setVisibility(View.GONE);
        setOverAllTextColor(position, result.getOverall());
        if (tv_sen != null) {
            Utils.setTextColor(result.getIntegrity(), tv_integrity_score);
            Utils.setTextColor(result.getPron(), tv_accuracy_score);
            // Fluency is optional in the result, and its view keeps its old text when it is
            // absent.
            if (result.getFluency() != null) {
                Utils.setTextColor(result.getFluency().getOverall(), tv_fluency_score);
            }

            // Recolours the sentence from Config.sen_map word by word, using the per-detail
            // scores.
            tv_sen.setText(Utils.getScoreColorSpannable(Config.sen_map.get(word), result.getDetails()));
        }
    }

    private void initPractise(View view, int position) {
        // Pages 1 to 5 map to beans index position - 1, so beans needs at least five entries.
        PhoneticWordBean bean = beans.get(position - 1);
        TextView tv_word = (TextView) view.findViewById(R.id.tv_word);
        TextView tv_word_explain = (TextView) view.findViewById(R.id.tv_word_explain);
        TextView tv_bs = (TextView) view.findViewById(R.id.tv_bs);
        ImageView iv_play = (ImageView) view.findViewById(R.id.iv_play);
        TextView tv_page = (TextView) view.findViewById(R.id.tv_page);
        tv_word.setText(bean.getWord());
        tv_bs.setText(bean.getUk_bs());
        tv_word_explain.setText(bean.getExplain());
        // For example, position 3 shows "4/7".
        tv_page.setText((position + 1) + "/7");
        // The click streams the bean's UK sound through play_word.
        iv_play.setOnClickListener(v -> play_word(bean.getUk_word_sound()));
    }

    private void initPractise_0(View view) {
        no_use = (ImageView) view.findViewById(R.id.no_use);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        AsmAnimView asmAnimView = (AsmAnimView) view.findViewById(R.id.asm_view);

        TextView tv_phonetic_0 = (TextView) view.findViewById(R.id.tv_phonetic_0);
        tv_phonetic_0.setText("/" + word + "/");
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // word_content_map must have an entry for word, because a null value would throw at
        // contains.
        String content = Config.word_content_map.get(word);
        if (content.contains(" ")) {
            // Splits at the first space. For "ab cd ef", "ab" is coloured and " cd ef" keeps every
            // space as &nbsp;, so HTML does not collapse them.
            String all = content.substring(content.indexOf(" ")).replaceAll(" ", "&nbsp;");
            String part1 = content.substring(0, content.indexOf(" "));
            content = "<font color=\'#329AFF\'>" + part1 + "</font>" + all;
        }
        tv_content.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));

        RecyclerView rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.setAdapter(new ContentAdapter(Config.voice_content_map.get(word)));

        Utils.getSize(context);
        // The old engine is paused, not exited, as exiting releases the Sound the pages share.
        if (mAsm != null) {
            mAsm.asmPauseApp();
        }
        // Each build creates a new engine bound to this page's AsmAnimView. The callback only
        // shows a toast.
        mAsm = new AsmApp(context, () -> ToastUtils.showShort("机器上的音标数据文件不存在或者过旧"), asmAnimView, word);
        String showHexString = mAsm.asmInitApp();
        // An empty result from asmInitApp ends the build early. The preload, scroll reset and
        // video area setup are all skipped.
        if (TextUtils.isEmpty(showHexString)) {
            ToastUtils.showShort("数据文件错误！！");
            return;
        }
        asmAnimView.setEnabled(false);
        // The index and type come from the Config maps keyed by word, and they are applied on the
        // first successful build only.
        if (!isCreate) {
            mAsm.setPreloadYinBiaoIndex(Config.index_map.get(word));
            mAsm.changeToYinBiaoType(Config.type_map.get(word));
            isCreate = true;
        }
        scrollView.smoothScrollTo(0, 0);
        // Fetches the video only when nothing is cached; otherwise the area is refreshed from the
        // cache.
        if (mVideoInfo == null) {
            String ph = PhConverter.reuniformPh(word);
            getWordVideo(ph, view);
        } else {
            updateVideoAreaView(view);
        }
    }

    private void initPractise_6(View view) {
        tv_integrity_score = (TextView) view.findViewById(R.id.tv_integrity_score);
        tv_accuracy_score = (TextView) view.findViewById(R.id.tv_accuracy_score);
        tv_fluency_score = (TextView) view.findViewById(R.id.tv_fluency_score);
        tv_sen = (TextView) view.findViewById(R.id.tv_sen);
        TextView tv_sen_explain = (TextView) view.findViewById(R.id.tv_sen_explain);
        // The sentence and its explanation are both looked up by word.
        tv_sen.setText(Config.sen_map.get(word));
        tv_sen_explain.setText(Config.sen_explain_map.get(word));
    }

    private void getWordVideo(String ph, View view) {
        // Without PhoneticExtra data for the converted symbol, no request is made. The video area
        // then keeps its layout's default visibility.
        PhoneticExtra phoneticExtra = PhConstant.phData.get(ph);
        if (phoneticExtra == null) {
            return;
        }
        String vid = phoneticExtra.vid;
        // The request runs on the IO scheduler, and its callbacks arrive on the main thread so
        // they can touch views.
        SpeakRetrofit.getInstance().createRequest(Constant.VIDEO_HOST, MyDataApi.class)
                .getVideoInfo(vid, SpeakRetrofit.getAuthSignature())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackListData<VideoDetailInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getWordVideo: ${it.message}", e);
                        e.printStackTrace();
                        // On a failed request the video area is hidden.
                        if (view != null) {
                            view.findViewById(R.id.phonetic_video_area).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(BackListData<VideoDetailInfo> t) {
                        Log.i(TAG, "getWordVideo: " + t.getMsg());
                        // Only a response with ok == 1 and non-empty data is cached.
                        // updateVideoAreaView runs either way and hides the area if nothing is
                        // cached.
                        if (t.getOk() == 1 && t.getData() != null && !t.getData().isEmpty()) {
                            mVideoInfo = t.getData().get(0);
                        }
                        updateVideoAreaView(view);
                    }
                });
    }

    private void updateVideoAreaView(View view) {
        if (view == null) {
            return;
        }
        if (mVideoInfo != null) {
            view.findViewById(R.id.phonetic_video_area).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_video_name)).setText(String.format("英语国际音标教程\n[%s]的发音", word));
            view.findViewById(R.id.btn_play_video).setOnClickListener(v -> {
                // Taps that isFastClick flags within its 3000 ms window for this tag are dropped.
                if (BaseApplication.getInstance().isFastClick(TAG, 3000L)) {
                    return;
                }
                if (mVideoInfo == null) {
                    ToastUtil.showShortTip("视频数据异常");
                    return;
                }
                // Starts the player activity by an explicit class name in this app's package. The
                // ids and titles are passed as Arrays.toString of one-element arrays, for example
                // "[abc]".
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context.getPackageName(), "com.dralatro.spokentreasure.view.widget.AliVideoPlayer"));
                intent.putExtra("vids", Arrays.toString(new String[]{mVideoInfo.getVid()}));
                intent.putExtra("titles", Arrays.toString(new String[]{mVideoInfo.getName()}));
                context.startActivity(intent);
            });
        } else {
            view.findViewById(R.id.phonetic_video_area).setVisibility(View.GONE);
        }
    }

    public void setOverAllTextColor(int position, float float_score) {
        // The bands are red below 60, orange from 60 up to 80, and green at 80 or more. The text
        // is truncated, so 79.9 shows "79" in orange and 59.5 shows "59" in red.
        if (float_score < 60) {
            tv_overall_score[position].setTextColor(ContextCompat.getColor(context, R.color.p_red_color));
            tv_overall_score[position].setBackgroundResource(R.drawable.ic_red_circle);
        } else if (float_score < 80) {
            tv_overall_score[position].setTextColor(ContextCompat.getColor(context, R.color.p_origin_color));
            tv_overall_score[position].setBackgroundResource(R.drawable.ic_origin_circle);
        } else {
            tv_overall_score[position].setTextColor(ContextCompat.getColor(context, R.color.p_green_color));
            tv_overall_score[position].setBackgroundResource(R.drawable.ic_green_circle);
        }
        tv_overall_score[position].setText("" + (int) float_score);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.w(TAG, "destroyItem: " + position);
        // Only the view is detached. The per-position arrays keep their references until the page
        // is built again.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at 7, matching the array sizes and the "/7" page label.
        return 7;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void stopSound() {
        if (mAsm != null) {
            mAsm.asmStopSound();
        }
    }

    public void play_0_asm() {
        Log.d(TAG, "play_0_asm: " + mAsm);
        if (mAsm != null) {
            // Reapplies the preload index and type on every call. It does nothing while mAsm is
            // null.
            mAsm.setPreloadYinBiaoIndex(Config.index_map.get(word));
            mAsm.changeToYinBiaoType(Config.type_map.get(word));
        }
    }

    public void play_6_sen() {
        // The asset name is built from the map value. A value of 3 gives "voice3.mp3", which is
        // copied to a file path and played through the shared Sound.
        sound.setDataSource22(Utils.copyAssetGetFilePath("voice" + Config.sen_sound_map.get(word) + ".mp3", context));
        sound.start();
    }

    public void play_word(String url) {
        try {
            // Cancels the engine's timer before streaming. Any exception from the cancel is
            // caught, so playback still starts.
            if (mAsm != null && mAsm.getmTimer() != null) {
                Timer timer = mAsm.getmTimer();
                if (timer != null) {
                    timer.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // url is appended to a fixed host prefix, so it must be a path.
        sound.setDataSource22("https://contres.media.example" + url);
        sound.start();
    }

    public boolean isResultVisible(int position) {
        // The position must already have been instantiated, or its slot is null.
        return rl_results[position].getVisibility() == View.VISIBLE;
    }

    public void onExit() {
        // Exits the engine and drops it, so stopSound and play_0_asm become no-ops until page 0 is
        // built again.
        if (mAsm != null) {
            mAsm.asmExitApp();
            mAsm = null;
        }
    }
}
