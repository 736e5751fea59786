/*
 * Displays one article for reading practice. It fetches the article detail from the server, lists
 * its paragraphs, and plays each paragraph's audio in turn, downloading the file to a cache first
 * if it is missing. A row click or the horn button sets mPlayIndex and goes to downloadRowVoice or
 * playVoice. The completion listener then moves to the next index until the last paragraph. The
 * two practice buttons build a PhaseCompat, save a local study record where one is missing, and
 * post an EventBus message to the hosting activity. updateRecord receives new records back and
 * redraws the score labels, and canClickable blocks the buttons until the detail has loaded.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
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
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentPoemContentBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.PoemReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.PoemDetailAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ParagraphsDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticleDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecordDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.eventbus.UpdateRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mArticle must be non-null before init runs, because getSentences and updateScoreView read it
 * without a null check.
 */
public class PoemContentFragment extends BaseFragment<FragmentPoemContentBinding> {

    /**
     * Set only by a successful getSentences response and null until then, so both practice buttons
     * show an error tip until the detail arrives.
     */
    private ReadArticleDetail mArticleDetail;
    private ReadArticle mArticle;
    /**
     * Becomes true only when the detail arrives with at least one paragraph; the horn and
     * translate buttons ignore taps while it is false.
     */
    private boolean canClickable = false;
    /**
     * Also read when the detail arrives, so the title translation's visibility follows the state
     * chosen before loading finished.
     */
    private boolean isTranslate = false;
    PoemDetailAdapter mAdapter;
    /**
     * The same list object as mArticleDetail.paragraphs_detail, and null until loaded.
     */
    private List<ParagraphsDetail> mParagraphs;
    /**
     * Set in init and subtracted from endTime to get the study duration in milliseconds.
     */
    private long startTime;
    private long endTime;
    /**
     * Index of the paragraph being played or downloaded, and -1 before any playback. Download
     * callbacks compare their index with it, so only the most recent request starts playing.
     */
    int mPlayIndex = -1;
    private final RBPlayerUtil mPlayer = RBPlayerUtil.getInstance();
    /**
     * Drives the progress highlight of the playing row from 0 to 100. The same instance is reused
     * for every paragraph, with its duration reset before each start.
     */
    final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 100f);
    LinearLayoutManager mLayoutManager;
    TopSpeedSmoothScroller mScroller;
    /**
     * True only between a pause from the horn button and the next resume or playVoice call. It
     * lets the horn button resume playback instead of restarting from the first paragraph.
     */
    boolean playerPause = false;

    public PoemContentFragment(ReadArticle data){
        mArticle = data;
        // Kept in the arguments too, so a fragment the system rebuilds gets the article back.
        Bundle args = new Bundle();
        args.putString("article", new Gson().toJson(data));
        setArguments(args);
    }
    /**
     * Used when the system recreates the fragment; onCreate then restores the article from the
     * arguments.
     */
    public PoemContentFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the article only when no constructor argument set it, so a directly passed
        // article is never replaced by its JSON copy.
        if (mArticle == null && getArguments() != null) {
            mArticle = new Gson().fromJson(getArguments().getString("article"), ReadArticle.class);
        }
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        // The study duration counts from here; saveArticleDataToLocalRecord and uploadRecord
        // subtract this value.
        startTime = System.currentTimeMillis();

        mScroller = new TopSpeedSmoothScroller(requireContext());
        // The adapter starts empty and is filled once getSentences receives the paragraphs.
        mAdapter = new PoemDetailAdapter(requireContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new PoemDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int p) {
                // Setting mPlayIndex first means a download still pending for another row will
                // find a different index when it finishes, and will skip playback.
                mPlayIndex = p;

                ParagraphsDetail detail = mParagraphs.get(mPlayIndex);
                // The cache file name is the index, an underscore, and the MD5 of the audio URL,
                // with .mp3, inside a poem folder. For example, paragraph 2 maps to 2_<md5>.mp3,
                // so the same audio at another index gets its own file.
                String filePath = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + "poem" + File.separator + String.format("%d_%s", mPlayIndex, MD5Util.getMd5(detail.audio)) + ".mp3";
                if (!BaseApplication.getInstance().isFileExistsNotEmpty(filePath)) {
                    downloadRowVoice(mPlayIndex, filePath);
                } else  {
                    playVoice(mPlayIndex, filePath);
                }
            }
        });
        mLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setAdapter(mAdapter);
        // With no item animator, the frequent progress updates redraw rows without change
        // animations.
        binding.rvList.setItemAnimator(null);
        binding.rvList.setLayoutManager(mLayoutManager);
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 7dp gap below every row, the last row included.
                outRect.bottom = DensityUtil.dpToPx(7);
            }
        });

        // getSentences returns at once and its result arrives later, so updateScoreView draws the
        // labels from the list's record before the detail loads.
        getSentences();
        updateScoreView();

        setOnClickListener();
    }

    /**
     * Parses mArticle.articleRecord's detail JSON as a SpeakRecord. The entirety score drives the
     * whole-article label and the sentence score drives the single-sentence label. A missing part
     * or a negative score shows the 14sp placeholder text. A score of 0 or more shows at 18sp, in
     * one color below 60 and another from 60 up, so 59 and 60 fall on different sides.
     */
    private void updateScoreView() {
        if (mArticle.articleRecord != null) {
            if (TextUtil.isNotEmpty(mArticle.articleRecord.getDetail_data())) {
                SpeakRecord record = new Gson().fromJson(mArticle.articleRecord.getDetail_data(), SpeakRecord.class);
                if (record.getEntirety() != null) {
                    int score = record.getEntirety().getPhaseCompat().getScore();
                    if (score >= 0) {
                        if (score < 60) {
                            binding.wholeArticleStudyState.setTextColor(Color.parseColor("#EA4338"));
                        } else {
                            binding.wholeArticleStudyState.setTextColor(Color.parseColor("#00B55C"));
                        }
                        binding.wholeArticleStudyState.setTextSize(18);
                        // The text is the score followed by a one-character suffix, and the span
                        // covers only that last character.
                        Spannable span = new SpannableStringBuilder(score + "分");
                        // This reads the single-sentence label's size, which still holds the size
                        // from that label's previous update. At the default font scale, 14 gives a
                        // 7dp suffix and 18 gives 11dp.
                        span.setSpan(new AbsoluteSizeSpan((int)DensityUtil.pxToDp(binding.singleSentenceStudyState.getTextSize()) - 7, true), span.length() - 1, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        binding.wholeArticleStudyState.setText(span);
                    } else {
                        binding.wholeArticleStudyState.setTextSize(14);
                        binding.wholeArticleStudyState.setText( "待练习" );
                    }
                } else {
                    binding.wholeArticleStudyState.setTextSize(14);
                    binding.wholeArticleStudyState.setText( "待练习" );
                }
                if (record.getSentence() != null) {

                    int score = record.getSentence().getPhaseCompat().getScore();
                    if (score >= 0) {
                        if (score < 60) {
                            binding.singleSentenceStudyState.setTextColor(Color.parseColor("#EA4338"));
                        } else {
                            binding.singleSentenceStudyState.setTextColor(Color.parseColor("#00B55C"));
                        }
                        binding.singleSentenceStudyState.setTextSize(18);
                        Spannable span = new SpannableStringBuilder(score + "分");
                        // This label was just set to 18, so at the default font scale the suffix
                        // here is 18 − 7 = 11dp.
                        span.setSpan(new AbsoluteSizeSpan((int)DensityUtil.pxToDp(binding.singleSentenceStudyState.getTextSize()) - 7, true), span.length() - 1, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        binding.singleSentenceStudyState.setText(span);
                    } else {
                        binding.singleSentenceStudyState.setTextSize(14);
                        binding.singleSentenceStudyState.setText( "待练习" );
                    }
                } else {
                    binding.singleSentenceStudyState.setTextSize(14);
                    binding.singleSentenceStudyState.setText( "待练习" );
                }
            } else {
                // A record with empty detail has no scores, so both labels fall back to the
                // placeholder.
                binding.singleSentenceStudyState.setTextSize(14);
                binding.wholeArticleStudyState.setTextSize(14);
                binding.singleSentenceStudyState.setText( "待练习" );
                binding.wholeArticleStudyState.setText( "待练习" );
            }
        } else {
            // No record at all is treated the same as an empty detail.
            binding.singleSentenceStudyState.setTextSize(14);
            binding.wholeArticleStudyState.setTextSize(14);
            binding.singleSentenceStudyState.setText( "待练习" );
            binding.wholeArticleStudyState.setText( "待练习" );
        }
    }

    private void setOnClickListener() {
        // The back, horn and translate buttons drop rapid repeat taps through isFastClick(TAG).
        binding.btnBack.setOnClickListener( (v)->{

            if (BaseApplication.getInstance().isFastClick(TAG))
                return;
            EventMessage message = new EventMessage(PoemReadActivity.TAG);
            // Code -1 sent to the activity's tag hands the back action to the activity.
            message.code = -1;
            EventBus.getDefault().post(message);
        });
        binding.btnHorn.setOnClickListener((v)->{
            if (BaseApplication.getInstance().isFastClick(TAG))
                return;
            // Nothing can play before the paragraphs have loaded.
            if (mParagraphs == null || mParagraphs.isEmpty())
                return;
            if (!canClickable)
                return;
            // While audio is playing, a tap pauses both the player and the animator. A tap after
            // such a pause resumes both; in any other state playback restarts from the first
            // paragraph.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                playerPause = true;
                valueAnimator.pause();
                return;
            } else if (playerPause) {
                mPlayer.resume();
                playerPause = false;
                valueAnimator.resume();
                return;
            }
            // Playback always starts at paragraph 0, and the completion listener chains through
            // the rest.
            mPlayIndex = 0;
            ParagraphsDetail detail = mParagraphs.get(mPlayIndex);
            String filePath = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + "poem" + File.separator + String.format("%d_%s", mPlayIndex, MD5Util.getMd5(detail.audio)) + ".mp3";
            if (!BaseApplication.getInstance().isFileExistsNotEmpty(filePath)) {
                downloadRowVoice(mPlayIndex, filePath);
            } else {
                playVoice(mPlayIndex, filePath);
            }
        });
        binding.btnTranslate.setOnClickListener((v)->{
            if (BaseApplication.getInstance().isFastClick(TAG))
                return;
            if (!canClickable)
                return;
            // Each tap flips the state and pushes it to both the title and the adapter rows.
            isTranslate = !isTranslate;
            binding.tvTitleTranslate.setVisibility(isTranslate ? View.VISIBLE : View.INVISIBLE);
            mAdapter.isShowTranslate(isTranslate);
            // The background switches between two icons along with the state.
            binding.btnTranslate.setBackgroundResource(isTranslate ? R.mipmap.icon_en : R.mipmap.icon_cn );
        });
        // For sentence practice, the stored sentence part is reused when the record's detail has
        // one; otherwise a PhaseCompat is built from the detail with toPhaseCompat(true). Only its
        // sentences are sent, with code 3.
        binding.test1.setOnClickListener((v)->{
            if (mArticleDetail == null) {
                ToastUtil.showShortTip("数据错误");
                return;
            }
            PhaseCompat phaseCompat = null;
            if (mArticleDetail.articleRecord == null || TextUtil.isEmpty(mArticleDetail.articleRecord.getDetail_data())) {
                phaseCompat = mArticleDetail.toPhaseCompat(true);
            } else {
                SpeakRecord record = new Gson().fromJson(mArticleDetail.articleRecord.getDetail_data(), SpeakRecord.class);
                if (record.getSentence() != null) {
                    phaseCompat = record.getSentence().getPhaseCompat();
                } else {
                    phaseCompat = mArticleDetail.toPhaseCompat(true);
                }
            }
            EventMessage message = new EventMessage();
            message.tag = PoemReadActivity.TAG;
            message.data = phaseCompat.sentences;
            message.code = 3;

            // The local record is written before posting, so it already exists when a subscriber
            // that is delivered synchronously handles the message.
            saveArticleDataToLocalRecord(true, phaseCompat);

            EventBus.getDefault().post(message);
        });
        // For whole-article practice, showRecord is true only when the PhaseCompat comes from the
        // stored entirety part. The map is sent with code 2.
        binding.test2.setOnClickListener((v)->{
            if (mArticleDetail == null) {
                ToastUtil.showShortTip("数据错误");
                return;
            }
            PhaseCompat phaseCompat = null;
            Map<String, Object> map = new HashMap<>();
            if (mArticleDetail.articleRecord == null || TextUtil.isEmpty(mArticleDetail.articleRecord.getDetail_data())) {
                phaseCompat = mArticleDetail.toPhaseCompat(false);
                map.put("showRecord", false);
            } else {
                SpeakRecord record = new Gson().fromJson(mArticleDetail.articleRecord.getDetail_data(), SpeakRecord.class);
                if (record.getEntirety() != null) {
                    phaseCompat = record.getEntirety().getPhaseCompat();
                    map.put("showRecord", true);
                } else {
                    phaseCompat = mArticleDetail.toPhaseCompat(false);
                    map.put("showRecord", false);
                }
            }

            map.put("phaseCompat", phaseCompat);
            EventMessage message = new EventMessage();
            message.tag = PoemReadActivity.TAG;
            message.data = map;
            message.code = 2;

            // With isSentence false, this only inserts a new record, without detail, when none
            // exists yet.
            saveArticleDataToLocalRecord(false, phaseCompat);

            EventBus.getDefault().post(message);
        });
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. Both mArticle and mArticleDetail get the same record, so later
     * practice taps read the new detail and the labels are redrawn from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  updateRecord(UpdateRecord updateRecord) {
        mArticle.articleRecord = updateRecord.getArticleRecord();
        mArticleDetail.articleRecord = updateRecord.getArticleRecord();
        updateScoreView();
        Logger.i(TAG+"updateRecord: ");
    }

    /**
     * This method only fills gaps and never replaces an existing sentence result. It writes when
     * there is no record, or, for sentence practice, when the record has an empty detail or the
     * detail has no sentence part. Any other record is left unchanged.
     */
    private void saveArticleDataToLocalRecord(boolean isSentence, PhaseCompat phaseCompat) {
        // The lookup is keyed by user id and article id.
        ArticleStudyRecord record = ArticleStudyRecordHelper.getInstance().get(UserInfoHelper.getInstance().getUserId(), mArticleDetail.id);
        if (record == null) {
            record = new ArticleStudyRecord();
            record.articleId = mArticleDetail.id;
            record.userId = UserInfoHelper.getInstance().getUserId();
            // The duration is set only when a record is created; existing records keep their
            // stored duration.
            endTime = System.currentTimeMillis();
            record.duration = endTime - startTime;
            record.type = mArticleDetail.type;
            record.topic = mArticle.topic;
            if (isSentence) {
                SpeakRecord speakRecord = new SpeakRecord();
                SpeakRecordDetail speakRecordDetail = new SpeakRecordDetail();
                speakRecordDetail.setDuration(0);
                speakRecordDetail.setPhaseCompat(phaseCompat);
                speakRecord.setSentence(speakRecordDetail);
                record.detail = new Gson().toJson(speakRecord);
            }
            ArticleStudyRecordHelper.getInstance().insert(record);
        } else if (isSentence) {
            if (TextUtil.isEmpty(record.detail)) {
                SpeakRecord speakRecord = new SpeakRecord();
                SpeakRecordDetail speakRecordDetail = new SpeakRecordDetail();
                speakRecordDetail.setDuration(0);
                speakRecordDetail.setPhaseCompat(phaseCompat);
                speakRecord.setSentence(speakRecordDetail);
                record.detail = new Gson().toJson(speakRecord);
                // The same record object, now holding a sentence part, is passed to insert again.
                ArticleStudyRecordHelper.getInstance().insert(record);
            } else {
                SpeakRecord localRecord = new Gson().fromJson(record.detail, SpeakRecord.class);
                // An existing sentence part is kept; only a detail without one gains a sentence
                // part here.
                if (localRecord.getSentence() == null) {
                    SpeakRecordDetail speakRecordDetail = new SpeakRecordDetail();
                    speakRecordDetail.setDuration(0);
                    speakRecordDetail.setPhaseCompat(phaseCompat);
                    localRecord.setSentence(speakRecordDetail);
                    record.detail = new Gson().toJson(localRecord);
                    ArticleStudyRecordHelper.getInstance().insert(record);
                }
            }
        }
    }

    private void getSentences() {

        // Turns the buttons off again while the request is in flight.
        canClickable = false;
        Map<String, Object> map = SpeakRetrofit.getSpeakRecordApiSignature();
        // The request is signed with the signature map, runs on the io scheduler, and is delivered
        // on the main thread.
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .getArticleDetail(String.valueOf(mArticle.id), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<ReadArticleDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getSentences onError: ", e);
                        // On failure only a tip is shown, and canClickable stays false, so the
                        // horn and translate buttons stay inactive.
                        ToastUtil.showShortTip("请求句子数据异常");
                    }

                    @Override
                    public void onNext(BackData<ReadArticleDetail> data) {
                        Logger.i(TAG + ("getSentences onNext: " + data.getErrmsg()));

                        // Skips the response when binding is null, so no view is touched after the
                        // view has gone.
                        if (binding == null) {
                            return;
                        }

                        if (data.getErrno() == 0 && data.getData() != null) {
                            mArticleDetail = data.getData();
                            // The server detail takes the list's record, so the practice buttons
                            // and updateRecord work on the same record.
                            mArticleDetail.articleRecord = mArticle.articleRecord;
                            // A non-zero errno or an empty paragraph list leaves the title unset
                            // and the buttons inactive.
                            if (mArticleDetail.paragraphs_detail != null && !mArticleDetail.paragraphs_detail.isEmpty()) {

                                binding.tvTitle.setText(mArticleDetail.title);
                                binding.tvTitleTranslate.setText(mArticleDetail.titleTranslation);
                                binding.tvTitleTranslate.setVisibility(!isTranslate ? View.INVISIBLE : View.VISIBLE);

                                mParagraphs = mArticleDetail.paragraphs_detail;
                                mAdapter.setData(mParagraphs);
                                canClickable = true;
                            }
                        }
                    }
                });
    }

    private void downloadRowVoice(int pos, final String filepath) {
        String audio = mParagraphs.get(pos).audio;
        // An audio value that starts with http is used as is; any other value is appended to a
        // fixed host prefix.
        String path = audio.startsWith("http") ? audio : "https://cdn.example" + audio;
        // Both subscribe and observe run on io, so the file write stays off the main thread.
        // playVoice can then be called from an io thread, which is why its UI work is posted to
        // the main handler.
        SpeakRetrofit.getInstance().createRequest(Constant.TIKU_HOST, Request_ResourceByPath.class).getNetResource(path)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "requestResourceByPth: onError: ", e);
                    }

                    @Override
                    public void onNext(ResponseBody response) {

                        OutputStream os = null;
                        try {
                            File file = new File(filepath);
                            // Creates the cache folders on the first download.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            os = new FileOutputStream(file);
                            // response.bytes() reads the whole body into memory before writing it.
                            os.write(response.bytes());
                            os.flush();

                            // Plays only if the user has not moved to another paragraph in the
                            // meantime; otherwise the file is just kept as cache.
                            if (pos == mPlayIndex) {
                                playVoice(pos, filepath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    private void playVoice(int pos, final String filepath) {
        // Each call sets the prepared, completion and error listeners on the shared player, then
        // starts the given file.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                BaseApplication.getInstance().getMainHandler().post(()->{
                    long duration = mp.getDuration();
                    // The animation is shortened so the bar reaches 100 before the audio ends. For
                    // durations over 3000ms it subtracts 1000ms (5000 gives 4000); otherwise it
                    // uses 80% (3000 gives 2400, and 2500 gives 2000).
                    if (duration > 3000) {
                        duration -= 1000;
                    } else {
                        duration = (long) (duration * 0.8);
                    }
                    valueAnimator.setDuration(duration);
                    // Every prepare adds another update listener. Each one reads mPlayIndex at
                    // update time, so all of them target the playing row, and onDestroy removes
                    // them.
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            mAdapter.updateProgress(mPlayIndex, value);
                        }
                    });
                    valueAnimator.start();

                    // Highlights the playing row and scrolls to it with the shared smooth
                    // scroller.
                    mAdapter.select(mPlayIndex);
                    mScroller.setTargetPosition(mPlayIndex);
                    mLayoutManager.startSmoothScroll(mScroller);
                });
                // Playback starts on the callback's thread right away, while the UI work above
                // waits in the main queue.
                mp.start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Moves to the next paragraph, which is fetched or played the same way as on a
                // click. After the last one, select(-1) clears the highlight.
                mPlayIndex++;

                if (mPlayIndex < mParagraphs.size()) {
                    ParagraphsDetail detail = mParagraphs.get(mPlayIndex);
                    String filePath = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + "poem" + File.separator + String.format("%d_%s", mPlayIndex, MD5Util.getMd5(detail.audio)) + ".mp3";
                    if (!BaseApplication.getInstance().isFileExistsNotEmpty(filePath)) {
                        downloadRowVoice(mPlayIndex, filePath);
                    } else {
                        playVoice(mPlayIndex, filePath);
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
                // Returning false lets MediaPlayer call the completion listener, so after an error
                // the chain moves on to the next paragraph.
                return false;
            }
        });
        // Cleared so that a horn tap after a new start pauses playback instead of resuming.
        playerPause = false;
        mPlayer.startPlay(filepath);

    }

    @Override
    public void onStop() {
        // Stops audio and the animation whenever the fragment is no longer visible.
        mPlayer.stopPlay();
        valueAnimator.cancel();
        super.onStop();
    }

    @Override
    public FragmentPoemContentBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflates without a parent container.
        return FragmentPoemContentBinding.inflate(inflater);
    }

    @Override
    public void onDestroy() {

        // Records the end of the study time for uploadRecord.
        endTime = System.currentTimeMillis();
        valueAnimator.cancel();
        // Drops the update listeners that playVoice added, one per prepared paragraph.
        valueAnimator.removeAllUpdateListeners();

        super.onDestroy();
    }

    private void uploadRecord() {

        // An endTime of 0 means it was never set, so the current time is used.
        if (endTime == 0)
            endTime = System.currentTimeMillis();

        // Sessions under 30 × 1000 ms are not sent; for example, 29,999 ms is skipped and 30,000
        // ms is uploaded. The duration goes up in milliseconds.
        if (endTime - startTime < 30 * 1000) {
            return;
        }

        Map<String, Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        params.put("type", mArticle.type);
        params.put("topic", mArticle.topic);
        params.put("article_id", mArticle.id);
        params.put("duration", (endTime - startTime));

        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class).uploadRecord(params)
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
                        // A non-zero errno is logged and shown as a tip with the server message.
                        if (backData.getErrno() != 0) {
                            Logger.i(TAG + "uploadRecord onNext: " + backData.getErrno() + "  " + backData.getErrmsg());
                            ToastUtil.showShortTip("上传记录失败," + backData.getErrmsg());
                        }
                    }
                });
    }
}
