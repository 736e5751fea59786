/*
 * Shows the sentences of one reading topic, plays their audio and launches practice. The sentences
 * come from the server, and their MP3s are saved in a local cache before they play. initView loads
 * the paragraph list and the latest study record. When the list arrives it fills mParagraphs and
 * sets canClickable, which the horn and translate buttons need first. Playback walks mPlayIndex
 * through mParagraphs: each completion downloads or plays the next file. The two practice buttons
 * write a local study record, then show a practice fragment. The score labels are drawn from
 * mArticleRecord, which comes from getRecord or from UpdateRecord events.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.readexpansion.ArticleStudyRecord;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.TopSpeedSmoothScroller;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityGoodSentenceBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.HtmlParser;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.GoodSentenceAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecords;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ParagraphsDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecordDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.eventbus.UpdateRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.GoodSentenceResult;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.EntiretyReadAloudFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceSpeakFragment;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodSentenceActivity extends BaseActivity<ActivityGoodSentenceBinding> {

    public static final String TAG = GoodSentenceActivity.class.getName();

    /**
     * The extra is stored under "topic", the same key initView reads with getParcelableExtra, so
     * both must change together.
     */
    public static void start(Context activity, ReadTopic topic) {
        Intent intent = new Intent(activity,GoodSentenceActivity.class);
        intent.putExtra("topic",topic);
        activity.startActivity(intent);
    }

    // 是否可以播放（加载完成的时候才可以）
    private boolean canClickable = false;

    @Override
    protected void initView() {
        // The session start; the duration of a newly created local record and the upload duration
        // are measured from here.
        startTime = System.currentTimeMillis();
        // mTopic is dereferenced below without a null check, so the activity has to be started
        // with a topic, as start does.
        mTopic = getIntent().getParcelableExtra("topic");
        // One scroller instance is retargeted and reused for every smooth scroll in playVoice.
        mScroller = new TopSpeedSmoothScroller(this);
        mLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mAdapter = new GoodSentenceAdapter(this,new ArrayList<>());
        binding.rvList.setAdapter(mAdapter);
        binding.rvList.setLayoutManager(mLayoutManager);
        // Adds 15.5dp, converted to pixels, of space below every list item.
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(15.5f);
            }
        });
        binding.btnBack.setText(mTopic.name);
        binding.btnBack.setOnClickListener(v -> {
            // Clicks are debounced through isFastClick keyed by this class's TAG, and the same key
            // is used by all three buttons here.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            finish();
        });
        // 播放声音
        binding.btnHorn.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (!canClickable) return;

            // Playback always restarts from the first paragraph; the completion listener set in
            // playVoice carries it through the rest.
            mPlayIndex = 0;
            ParagraphsDetail parent = mParagraphs.get(mPlayIndex);
            // The cache name is the paragraph index plus the MD5 of its audio path, e.g. paragraph
            // 0 maps to "0_<md5>.mp3" under the goodsentence folder; handleOnMain builds the same
            // name, so both reuse the same files.
            String audioName = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + "goodsentence"
                    + File.separator + String.format("%d_%s", mPlayIndex, MD5Util.getMd5(parent.audio)) + ".mp3";
            // A missing or empty file is downloaded first, and downloadRowVoice starts playback
            // itself once the file is written.
            if (!BaseApplication.getInstance().isFileExistsNotEmpty(audioName)) {
                downloadRowVoice(mPlayIndex, audioName);
            } else {
                playVoice(mPlayIndex, audioName);
            }
        });
        // 翻译
        binding.btnTranslate.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (!canClickable) return;

            // The flag and the button icon switch together, and the adapter is told the new state
            // so its rows can show or hide translations.
            isTranslate = !isTranslate;
            binding.btnTranslate.setBackgroundResource(isTranslate ? R.mipmap.icon_en : R.mipmap.icon_cn);
            mAdapter.showTranslate(isTranslate);
        });
        // Without network neither request is sent, so mParagraphs stays null and canClickable
        // stays false, leaving the horn and translate buttons inert.
        if (BaseApplication.getInstance().isNetworkAvailable()) {
            getGoodSentence();
            getRecord();
        } else {
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
        }

        // Sentence-by-sentence practice: playback stops, then a saved sentence part from the
        // server record is reused if present, otherwise a fresh PhaseCompat is built from the
        // paragraphs.
        binding.test1.setOnClickListener(v -> {
            if (null == mParagraphs) {
                ToastUtil.showShortTip("数据错误");
                return;
            }
            mPlayer.stopPlay();
            // 先转本地，然后取第一组句子跳转
            PhaseCompat phaseCompat = null;
            if (null == mArticleRecord || TextUtil.isEmpty(mArticleRecord.getDetail_data())) {
                phaseCompat = getPhaseCompat(mParagraphs,true);
            } else {
                // The detail data is a JSON SpeakRecord that may hold a sentence part, an entirety
                // part, both or neither.
                SpeakRecord speakRecord = new Gson().fromJson(mArticleRecord.getDetail_data(), SpeakRecord.class);
                if (null != speakRecord.getSentence()) {
                    PhaseCompat records = speakRecord.getSentence().getPhaseCompat();
                    phaseCompat = records;
                } else {
                    phaseCompat = getPhaseCompat(mParagraphs,true);
                }
            }
            // The local record is written before the fragment is shown.
            saveArticleDataToLocalRecord(true,phaseCompat);
            // The fragment replaces the container and is put on the back stack, so the
            // onBackPressed call in handleOnMain pops it and returns to the list.
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(binding.fcvContainer.getId(), UnitSentenceSpeakFragment.newInstance(phaseCompat.sentences,7))
                    .commit();
        });

        // Whole-article practice follows the same steps as the sentence button but reads and
        // builds the entirety part.
        binding.test2.setOnClickListener(v -> {
            if (null == mParagraphs) {
                ToastUtil.showShortTip("数据错误");
                return;
            }
            // isResume becomes true only when a saved entirety part is reused, and it is passed to
            // the fragment with that saved data.
            boolean isResume = false;
            mPlayer.stopPlay();
            // 先转本地，然后取整句数据跳转
            PhaseCompat phaseCompat = null;
            if (null == mArticleRecord || TextUtil.isEmpty(mArticleRecord.getDetail_data())) {
                phaseCompat = getPhaseCompat(mParagraphs,false);
            } else {
                SpeakRecord speakRecord = new Gson().fromJson(mArticleRecord.getDetail_data(), SpeakRecord.class);
                if (null != speakRecord.getEntirety()) {
                    isResume = true;
                    PhaseCompat records = speakRecord.getEntirety().getPhaseCompat();
                    phaseCompat = records;
                } else {
                    phaseCompat = getPhaseCompat(mParagraphs,false);
                }
            }
            // With isSentence false, saveArticleDataToLocalRecord only creates a record when none
            // exists; an existing record is left as it is.
            saveArticleDataToLocalRecord(false,phaseCompat);
            EntiretyReadAloudFragment.start(this,binding.fcvContainer.getId(),true,
                    true,5,isResume,phaseCompat);
        });
    }

    /**
     * Builds one SentenceCompat per paragraph, in list order, keyed by its index. For a topic with
     * id 12 and three paragraphs, the ids are "0", "1", "2"; phase_id is "12" for each in sentence
     * mode and "0", "1", "2" otherwise. A null list leaves sentences unset. The parameter shadows
     * the field of the same name.
     */
    private PhaseCompat getPhaseCompat(List<ParagraphsDetail> mParagraphs,boolean isSentence) {
        PhaseCompat phaseCompat = new PhaseCompat();
        phaseCompat.id = String.valueOf(mTopic.id);
        phaseCompat.user_id = UserInfoHelper.getInstance().getUserId();
        phaseCompat.type = mTopic.parentId;
        if (null != mParagraphs) {
            List<SentenceCompat> sentenceCompats = new ArrayList<>();
            for (int i = 0; i < mParagraphs.size(); i++) {
                ParagraphsDetail paragraphsDetail = mParagraphs.get(i);
                SentenceCompat sentenceCompat = new SentenceCompat();
                sentenceCompat.id =  String.valueOf(i);
                sentenceCompat.user_id = phaseCompat.user_id;
                // The paragraph content is parsed as HTML and only its text is kept.
                sentenceCompat.eng_text = HtmlParser.parse(paragraphsDetail.content).text();
                sentenceCompat.phase_id = isSentence ? phaseCompat.id : String.valueOf(i);
                sentenceCompat.index = i;
                sentenceCompat.chn_text = paragraphsDetail.translation;
                List<String> urls = new ArrayList<>();
                String detailUrl = paragraphsDetail.audio;
                // A relative audio path gets the fixed resource host prepended; downloadRowVoice
                // applies the same rule.
                if (!detailUrl.startsWith("http")) {
                    detailUrl = "https://res.publisher.example" + detailUrl;
                }
                urls.add(detailUrl);
                sentenceCompat.eng_sound_url = urls;
                sentenceCompats.add(sentenceCompat);
            }
            phaseCompat.sentences = sentenceCompats;
        }

        return phaseCompat;
    }

    /**
     * Writes the local study record without overwriting progress: it creates a record when none
     * exists, or, for sentence practice, fills in the sentence part only when the detail is empty
     * or has no sentence part. An existing sentence part is never replaced.
     */
    private void saveArticleDataToLocalRecord(boolean isSentence,PhaseCompat phaseCompat) {
        // The record is looked up by current user id and topic id.
        ArticleStudyRecord articleStudyRecord = ArticleStudyRecordHelper.getInstance().get(UserInfoHelper.getInstance().getUserId(), mTopic.id);
        if (null == articleStudyRecord) {
            articleStudyRecord = new ArticleStudyRecord();
            articleStudyRecord.articleId = mTopic.id;
            articleStudyRecord.userId = UserInfoHelper.getInstance().getUserId();
            endTime = System.currentTimeMillis();
            // The duration is taken once, when the record is first created; later calls do not
            // update it.
            articleStudyRecord.duration = (endTime - startTime);
            articleStudyRecord.type = mTopic.parentId;
            articleStudyRecord.topic = mTopic.id;
            // A new record gets a detail only for sentence practice; for whole-article practice
            // it is inserted with no detail.
            if (isSentence) {
                SpeakRecord speakRecord = new SpeakRecord();
                SpeakRecordDetail sentence = new SpeakRecordDetail();
                sentence.setDuration(0L);
                sentence.setPhaseCompat(phaseCompat);
                speakRecord.setSentence(sentence);
                articleStudyRecord.detail = new Gson().toJson(speakRecord);
            }
            ArticleStudyRecordHelper.getInstance().insert(articleStudyRecord);
        } else if (isSentence) {
            if (TextUtil.isEmpty(articleStudyRecord.detail)) {
                SpeakRecord speakRecord = new SpeakRecord();
                SpeakRecordDetail sentence = new SpeakRecordDetail();
                sentence.setDuration(0L);
                sentence.setPhaseCompat(phaseCompat);
                speakRecord.setSentence(sentence);
                articleStudyRecord.detail = new Gson().toJson(speakRecord);
                ArticleStudyRecordHelper.getInstance().insert(articleStudyRecord);
            } else {
                // An existing detail is parsed; when it already has a sentence part nothing is
                // written, so saved sentence progress survives.
                SpeakRecord speakRecord = new Gson().fromJson(articleStudyRecord.detail, SpeakRecord.class);
                if (null == speakRecord.getSentence()) {
                    SpeakRecordDetail sentence = new SpeakRecordDetail();
                    sentence.setDuration(0L);
                    sentence.setPhaseCompat(phaseCompat);
                    speakRecord.setSentence(sentence);
                    articleStudyRecord.detail = new Gson().toJson(speakRecord);
                    ArticleStudyRecordHelper.getInstance().insert(articleStudyRecord);
                }
            }
        }
    }

    /**
     * Replaces the cached record with the one carried by the event and redraws both labels; the
     * next practice launch then reads its detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecord(UpdateRecord updateRecord) {
        mArticleRecord = updateRecord.getArticleRecord();
        updateScoreView(mArticleRecord);
        Logger.i(TAG + "updateRecord: ");
    }

    private void getRecord() {
        if (null == mTopic) {
            return;
        }
        // The record query adds type and "topics" straight into the signature map, unlike
        // getGoodSentence, which sends a separate params map.
        Map<String, Object> signature = SpeakRetrofit.getSpeakRecordApiSignature();
        signature.put("type", mTopic.parentId);
        signature.put("topics", mTopic.id);
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .getRecord(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BackData<ArticleRecords>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ");
                        e.printStackTrace();
                        ToastUtil.showShortTip("获取做题记录错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<ArticleRecords> data) {
                        // A nonzero errno is a server-side failure: it is logged and toasted, and
                        // no state changes.
                        if (data.getErrno() != 0) {
                            Logger.i(TAG + "getRecord onNext: " + data.getErrno() + "  " + data.getErrmsg());
                            ToastUtil.showShortTip("获取做题记录失败," + data.getErrmsg());
                            return;
                        }
                        ArticleRecords articleRecordsBackData = data.getData();
                        if (null == articleRecordsBackData) {
                            return;
                        }
                        List<ArticleRecord> articleRecords = articleRecordsBackData.getRecords();
                        // Only the first returned record is used; it is saved locally, cached in
                        // mArticleRecord and drawn. An empty list leaves the labels as they were.
                        if(null != articleRecords && !articleRecords.isEmpty()) {
                            ArticleStudyRecordHelper.getInstance().insert(articleRecords.get(0).toArticleStudyRecord());
                            mArticleRecord = articleRecords.get(0);
                            updateScoreView(articleRecords.get(0));
                        }
                    }

                });
    }

    /**
     * A null record or empty detail puts both labels in the 14sp "待练习" state. Otherwise each label
     * is decided on its own: a present part with a score of 0 or more shows the score, and a
     * missing part or negative score shows "待练习".
     */
    private void updateScoreView(ArticleRecord articleRecord) {
        if (null != articleRecord) {
            if (TextUtil.isEmpty(articleRecord.getDetail_data())) {
                binding.singleSentenceStudyState.setTextSize(14);
                binding.wholeArticleStudyState.setTextSize(14);
                binding.singleSentenceStudyState.setText("待练习");
                binding.wholeArticleStudyState.setText("待练习");
            } else {
                SpeakRecord speakRecord = new Gson().fromJson(articleRecord.getDetail_data(), SpeakRecord.class);
                if (null != speakRecord.getEntirety()) {
                    int score = speakRecord.getEntirety().getPhaseCompat().getScore();
                    // Below 60 is red and 60 or more is green, e.g. 59 shows red "59分" and 75
                    // shows green "75分".
                    if (score >= 0) {
                        if (score < 60) {
                            binding.wholeArticleStudyState.setTextColor(Color.parseColor("#EA4338"));
                        } else {
                            binding.wholeArticleStudyState.setTextColor(Color.parseColor("#00B55C"));
                        }
                        binding.wholeArticleStudyState.setTextSize(18);
                        Spannable spannableString = new SpannableStringBuilder(score + "分");
                        // The span shrinks only the trailing "分". Its dp size is the
                        // single-sentence label's text size converted back to dp minus 7, e.g. 18
                        // gives 11.
                        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.pxToDp(binding.singleSentenceStudyState.getTextSize()) - 7,true),
                                spannableString.length() -1,spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE) ;
                        binding.wholeArticleStudyState.setText(spannableString);
                    } else {
                        binding.wholeArticleStudyState.setTextSize(14);
                        binding.wholeArticleStudyState.setText("待练习");
                    }
                } else {
                    binding.wholeArticleStudyState.setTextSize(14);
                    binding.wholeArticleStudyState.setText("待练习");
                }

                if (null != speakRecord.getSentence()) {
                    int score = speakRecord.getSentence().getPhaseCompat().getScore();
                    if (score >= 0) {
                        if (score < 60) {
                            binding.singleSentenceStudyState.setTextColor(Color.parseColor("#EA4338"));
                        } else {
                            binding.singleSentenceStudyState.setTextColor(Color.parseColor("#00B55C"));
                        }
                        // The size is set to 18 before the span below reads it, so the unit sign
                        // is sized from 18 minus 7.
                        binding.singleSentenceStudyState.setTextSize(18);
                        Spannable spannableString = new SpannableStringBuilder(score + "分");
                        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.pxToDp(binding.singleSentenceStudyState.getTextSize()) - 7,true),
                                spannableString.length() -1,spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        binding.singleSentenceStudyState.setText(spannableString);
                    } else {
                        binding.singleSentenceStudyState.setTextSize(14);
                        binding.singleSentenceStudyState.setText("待练习");
                    }
                } else {
                    binding.singleSentenceStudyState.setTextSize(14);
                    binding.singleSentenceStudyState.setText("待练习");
                }
            }
        } else {
            binding.singleSentenceStudyState.setTextSize(14);
            binding.wholeArticleStudyState.setTextSize(14);
            binding.singleSentenceStudyState.setText("待练习");
            binding.wholeArticleStudyState.setText("待练习");
        }
    }

    /**
     * canClickable is reset first and set again only when a non-empty paragraph list arrives.
     * Errors, a nonzero errno, null data and an empty list all leave it false.
     */
    private void getGoodSentence() {
        canClickable = false;
        Map<String, Object> signature = SpeakRetrofit.getSpeakRecordApiSignature();
        Map<String, Object> params = new HashMap<>();
        params.put("type", mTopic.parentId);
        params.put("topic", mTopic.id);
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .getTopicSentences(params, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<GoodSentenceResult>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e,"getGoodSentence onError: ",e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("请求句子数据异常");
                    }

                    @Override
                    public void onNext(BackData<GoodSentenceResult> listBackData) {
                        Logger.i(TAG + "getGoodSentence onNext: " + listBackData.getErrmsg());
                        if (listBackData.getErrno() != 0 || listBackData.getData() == null) return;
                        GoodSentenceResult result = listBackData.getData();
                        if (result.paragraphs == null || result.paragraphs.isEmpty()) return;
                        mParagraphs = result.paragraphs;
                        // The adapter gets the list before playback is enabled.
                        mAdapter.setData(mParagraphs);
                        canClickable = true;
                    }

                });
    }

    /**
     * Fetches one paragraph's audio, writes it to the cache path and plays it if that paragraph is
     * still the current one.
     */
    private void downloadRowVoice(int position, String audioName) {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
            return;
        }
        // position must be a valid index in mParagraphs; the host is prefixed only when the audio
        // path is not already a full URL.
        ParagraphsDetail detail = mParagraphs.get(position);
        String url = detail.audio.startsWith("http") ? detail.audio : "https://res.publisher.example" + detail.audio;

        SpeakRetrofit.getInstance().createRequest(Constant.TIKU_HOST, Request_ResourceByPath.class)
                .getNetResource(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e,"requestResourceByPth: onError: ",e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("加载音频文件异常");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        OutputStream outputStream = null;
                        try {
                            File file = new File(audioName);
                            // Missing parent folders are created before the file, so the first
                            // download into a new cache folder succeeds.
                            if(!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            if (!file.exists()){
                                file.createNewFile();
                            }
                            outputStream = new FileOutputStream(file);
                            // The whole response body is read into memory and written in one call.
                            outputStream.write(responseBody.bytes());
                            outputStream.flush();
                            // If mPlayIndex moved to another paragraph during the download, the
                            // file is kept in the cache but not played.
                            if (position == mPlayIndex) {
                                playVoice(position,audioName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortTip("加载音频文件异常");
                        } finally {
                            if (null != outputStream) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Listeners are set again on the shared player singleton on every call, replacing the previous
     * ones, before the file is started.
     */
    private void playVoice(int position, String filepath) {
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Highlighting and scrolling are posted to the main handler because this call
                // chain can start on the download's io thread.
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    mAdapter.select(mPlayIndex);
                    mScroller.setTargetPosition(mPlayIndex);
                    mLayoutManager.startSmoothScroll(mScroller);
                });
                mp.start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Advances to the next paragraph. With three paragraphs, finishing index 2 gives
                // 3, which is not below 3, so the highlight is cleared with select(-1).
                mPlayIndex++;
                if (mPlayIndex < mParagraphs.size()) {
                    ParagraphsDetail detail = mParagraphs.get(mPlayIndex);
                    String audioName = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + "poem"
                            + File.separator + String.format("%d_%s", mPlayIndex, MD5Util.getMd5(detail.audio)) + ".mp3";
                    if (!BaseApplication.getInstance().isFileExistsNotEmpty(audioName)) {
                        downloadRowVoice(mPlayIndex, audioName);
                    } else {
                        playVoice(mPlayIndex, audioName);
                    }
                } else {
                    mAdapter.select(-1);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShortTip("播放异常");
                // Returning false makes MediaPlayer call the completion listener, so a failed
                // paragraph is skipped and the next one is tried.
                return false;
            }
        });
        mPlayer.startPlay(filepath);
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the activity stops, because the player is a shared singleton
        // that would otherwise keep sounding.
        mPlayer.stopPlay();
        super.onStop();
    }
    private final RBPlayerUtil mPlayer = RBPlayerUtil.getInstance();

    private TopSpeedSmoothScroller mScroller;
    private LinearLayoutManager mLayoutManager;
    /**
     * The paragraph being played or downloaded, -1 before any playback; download callbacks compare
     * against it before playing.
     */
    private int mPlayIndex = -1;
    private GoodSentenceAdapter mAdapter;

    /**
     * Event codes matched in handleOnMain; a PLAY_VOICE event carries the paragraph index as its
     * data.
     */
    public static final int PLAY_VOICE = 1;
    public static final int BACK_VIEW = -1;

    private long startTime;
    private long endTime;
    private List<ParagraphsDetail> mParagraphs;
    private boolean isTranslate = false;

    private ReadTopic mTopic;
    /**
     * The latest server record, set by getRecord or updateRecord; while null, the practice buttons
     * build fresh PhaseCompat data.
     */
    private ArticleRecord mArticleRecord;

    @Override
    protected ActivityGoodSentenceBinding bindingInflater(LayoutInflater inflater) {
        return ActivityGoodSentenceBinding.inflate(inflater);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage event) {
        // Only events whose tag equals this class's TAG, or SentenceSpeakActivity's tag that the
        // read-aloud pages hosted here post to, are handled; all others are ignored.
        if (!TAG.equals(event.tag) && !SentenceSpeakActivity.TAG.equals(event.tag)) return;
        switch (event.code) {
            // 提交 on the read-aloud page returns to the sentences, which show its score.
            case SentenceSpeakActivity.INTO_SENTENCE_APPRAISE_VIEW:
            case BACK_VIEW:
                onBackPressed();
                break;

            case PLAY_VOICE:
                // The data must be an Integer index into a loaded mParagraphs, and the chosen
                // paragraph becomes the start of a new playback chain.
                mPlayIndex = (int) event.data;
                ParagraphsDetail detail = mParagraphs.get(mPlayIndex);
                String audioName = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + "goodsentence"
                        + File.separator + String.format("%d_%s", mPlayIndex, MD5Util.getMd5(detail.audio)) + ".mp3";
                if (!BaseApplication.getInstance().isFileExistsNotEmpty(audioName)) {
                    downloadRowVoice(mPlayIndex, audioName);
                } else {
                    playVoice(mPlayIndex, audioName);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // endTime is set here and when a new local record is written; uploadRecord treats 0 as
        // "not yet ended" and uses the current time.
        endTime = System.currentTimeMillis();
        super.onDestroy();
    }

    private void uploadRecord() {
        // Sessions shorter than 30 seconds are not uploaded, e.g. 25,000 ms is dropped while
        // 45,000 ms is sent as the duration.
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        if (endTime - startTime < 30 * 1000) {
            return;
        }
        Map<String, Object> signature = SpeakRetrofit.getSpeakRecordApiSignature();
        // This request sends mTopic.type, where the other requests send mTopic.parentId.
        signature.put("type", mTopic.type);
        signature.put("topic", mTopic.id);
        signature.put("duration", (endTime - startTime));
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .uploadRecord(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e,"onError: ",e);
                        e.printStackTrace();
                        ToastUtil.showShortTip("上传记录错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData stringBackData) {
                        // Only a nonzero errno is acted on, with a log line and a toast; success
                        // needs no further handling.
                        if (stringBackData.getErrno() != 0) {
                            Logger.i(TAG + "uploadRecord onNext: " + stringBackData.getErrno() + "  " + stringBackData.getErrmsg());
                            ToastUtil.showShortTip("上传记录失败," + stringBackData.getErrmsg());
                            return;
                        }

                    }

                });
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }
}
