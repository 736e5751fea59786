/*
 * Shows one article's English and Chinese text with its single-sentence and whole-article scores,
 * and reads the article aloud one sentence after another. init picks the article to show, builds
 * both texts as styled strings and wires the clicks. updateScoreView runs again in onResume so
 * that scores changed on other screens appear. Clicks and media-play key events either post
 * EventMessages to the hosting activity or drive the RBPlayerUtil singleton. Playback state lives
 * in count and havePlay, which the player's prepared and completion callbacks update. Sentence
 * audio is cached on disk under the MD5 of its URL and downloaded when the file is missing.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.englishwidget.data.net.retrofit.MyRetrofit;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.KeyDownEvent;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.ExtracurricularRead.Sentence;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentExtracurricularReadShowTextBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.dialog.PlaySpeedDialog;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ExtracurricularReadShowTextFragment extends BaseFragment<FragmentExtracurricularReadShowTextBinding>
        implements View.OnClickListener {

    /**
     * Article whose text and scores are shown; every later handler reads it.
     */
    private Article mArticle;
    /**
     * Built on the first speed-icon click and reused after that.
     */
    private PlaySpeedDialog playSpeedDialog;

    /**
     * The article is stored under its class's simple name, and init reads it back under the same
     * key.
     */
    public static ExtracurricularReadShowTextFragment newInstance(Article article) {
        Bundle args = new Bundle();
        args.putParcelable(Article.class.getSimpleName(), article);
        ExtracurricularReadShowTextFragment fragment = new ExtracurricularReadShowTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mArticle = getArguments().getParcelable(Article.class.getSimpleName());
            // If the shared view model already holds an article with the same id, that shared
            // instance is shown instead of the parcelled copy, so scores written to it elsewhere
            // appear. Otherwise the parcelled article becomes the shared selection.
            if (SettingsApp.getInstance().mSpeakPracticeVM.selectArticle.getValue() != null
                    && mArticle.getId() == SettingsApp.getInstance().mSpeakPracticeVM.selectArticle.getValue().getId()) {
                mArticle = SettingsApp.getInstance().mSpeakPracticeVM.selectArticle.getValue();
            } else {
                mArticle = getArguments().getParcelable(Article.class.getSimpleName());
                SettingsApp.getInstance().mSpeakPracticeVM.selectArticle.setValue(mArticle);
            }
            // Both texts start with two tabs as the first paragraph's indent, which is why the
            // paragraph counter starts at 1.
            SpannableStringBuilder enBuilder = new SpannableStringBuilder("\t\t");
            SpannableStringBuilder cnBuilder = new SpannableStringBuilder("\t\t");
            int paragraph = 1;
            for (Sentence sentence : mArticle.getSentences()) {
                // When a sentence's paragraph_index passes the counter, the counter rises by one
                // and a blank line plus a new two-tab indent precede that sentence's text.
                if (sentence.getParagraph_index() > paragraph) {
                    paragraph++;
                    enBuilder.append("\n\n");
                    cnBuilder.append("\n\n");

                    // The two break characters are set to half size, so the gap between paragraphs
                    // is smaller than a full blank line.
                    enBuilder.setSpan(new RelativeSizeSpan(0.5f), enBuilder.length() - 2, enBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cnBuilder.setSpan(new RelativeSizeSpan(0.5f), cnBuilder.length() - 2, cnBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    enBuilder.append("\t\t");
                    cnBuilder.append("\t\t");
                }
                // English sentences are separated by a space; Chinese sentences are appended with
                // no separator.
                enBuilder.append(sentence.getText_en()).append(" ");
                cnBuilder.append(sentence.getText_cn());
            }
            binding.enText.setText(enBuilder);
            binding.cnText.setText(cnBuilder);
        }
        binding.buttonBack.setText(mArticle.getTitle());
        updateScoreView();

        binding.buttonBack.setOnClickListener(this);
        binding.iconSpeed.setOnClickListener(this);
        binding.iconSpeed.setVisibility(View.GONE);
        binding.iconHorn.setOnClickListener(this);
    }

    /**
     * Each score label shows the score followed by "分", in red below 60 and green from 60 up (59
     * is red, 60 is green). Listeners are attached only when the matching enable flag equals 1,
     * and nothing here removes them. Both containers become clickable under their flag even when
     * no score record exists yet.
     */
    private void updateScoreView() {
        if (mArticle.getSingleSentence() != null) {
            int score = mArticle.getSingleSentence().getScore();

            if (score < 60) {
                binding.singleSentenceStudyState.setTextColor(Color.parseColor("#EA4338"));
            } else {
                binding.singleSentenceStudyState.setTextColor(Color.parseColor("#00B55C"));
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder(score + "分");
            // With dip set to true, the size is the label's text size in dp minus 7, so a 20dp
            // label gets a 13dp "分". The span covers only that last character.
            ssb.setSpan(new AbsoluteSizeSpan(DensityUtil.pxToDp(binding.singleSentenceStudyState.getTextSize()) - 7, true),
                    ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            binding.singleSentenceStudyState.setText(ssb);

            if (mArticle.getEnable_sentence() == 1) {
                binding.singleSentenceStudyState.setOnClickListener(this);
            }
        }

        if (mArticle.getWholeArticle() != null) {
            int score = mArticle.getWholeArticle().getScore();

            if (score < 60) {
                binding.wholeArticleStudyState.setTextColor(Color.parseColor("#EA4338"));
            } else {
                binding.wholeArticleStudyState.setTextColor(Color.parseColor("#00B55C"));
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder(score + "分");
            ssb.setSpan(new AbsoluteSizeSpan(DensityUtil.pxToDp(binding.wholeArticleStudyState.getTextSize()) - 7, true),
                    ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            binding.wholeArticleStudyState.setText(ssb);

            if (mArticle.getEnable_paragraph() == 1) {
                binding.wholeArticleStudyState.setOnClickListener(this);
            }
        }

        if (mArticle.getEnable_paragraph() == 1) {
            binding.wholeArticleView.setOnClickListener(this);
        }

        if (mArticle.getEnable_sentence() == 1) {
            binding.singleSentenceView.setOnClickListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses, leaving havePlay set, so the next horn press resumes rather than
        // restarting.
        if (RBPlayerUtil.getInstance().isPlaying()) {
            RBPlayerUtil.getInstance().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels after returning from a practice screen.
        updateScoreView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentExtracurricularReadShowTextBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentExtracurricularReadShowTextBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // Back asks the activity, through EventBus, to return to its previous view.
                EventMessage message = new EventMessage(SentenceSpeakActivity.TAG);
                message.code = SentenceSpeakActivity.BACK_VIEW;
                EventBus.getDefault().post(message);
                break;
            case R.id.single_sentence_view:
                message = new EventMessage(SentenceSpeakActivity.TAG);
                message.code = SentenceSpeakActivity.INTO_ENTIRETY_READ_SENTENCE_SPEAK;
                // Sentence practice receives the sentence list of a PhaseCompat built with false,
                // plus the article title.
                message.data = new PhaseCompat(mArticle,
                        UserInfoHelper.getInstance().getUserId(),
                        false).getSentences();
                message.text = mArticle.getTitle();
                EventBus.getDefault().post(message);
                // Clearing havePlay makes the next horn press prepare a clip instead of resuming.
                // count is kept, so that clip is the sentence where playback stopped.
                RBPlayerUtil.getInstance().stopPlay();
                havePlay = false;
                break;
            case R.id.whole_article_study_state:
            case R.id.whole_article_view:
                message = new EventMessage(SentenceSpeakActivity.TAG);
                message.code = SentenceSpeakActivity.INTO_ENTIRETY_READ_ALOUD;
                HashMap<String, Object> map = new HashMap<>();
                // The whole-article screen gets the PhaseCompat built with true, and showRecord is
                // true only when a whole-article score exists.
                map.put("PhaseCompat", new PhaseCompat(mArticle,
                        UserInfoHelper.getInstance().getUserId(),
                        true));
                map.put("showRecord", mArticle.getWholeArticle() != null);
                message.data = map;
                EventBus.getDefault().post(message);
                RBPlayerUtil.getInstance().stopPlay();
                havePlay = false;
                break;
            case R.id.icon_speed:
                if (playSpeedDialog == null) {
                    playSpeedDialog = new PlaySpeedDialog(requireContext());
                    // rate 0..1 maps to play speed 0.8..1.2
                    playSpeedDialog.setOnSpeedRateChangedListener(rate -> {
                        RBPlayerUtil.getInstance().setPlaySpeed(0.8f + rate * 0.4f);
                    });
                }
                // The current speed is clamped to 0.8–1.2 before it is turned into a rate. For
                // example, 1.0 gives 0.5, and 1.5 clamps to 1.2, which gives 1.0.
                float playSpeed = RBPlayerUtil.getInstance().getPlaySpeed();
                if (playSpeed < 0.8f) {
                    playSpeed = 0.8f;
                }
                if (playSpeed > 1.2f) {
                    playSpeed = 1.2f;
                }
                playSpeedDialog.setRate((playSpeed - 0.8f) / 0.4f);
                playSpeedDialog.show();
                break;
            case R.id.icon_horn:
                playArticleVoice();
                break;
        }
    }

    /**
     * Index of the sentence now being played or queued.
     */
    private int count = 0;
    /**
     * True once a clip has started in the current pass, so a paused pass can be resumed.
     */
    private boolean havePlay = false;

    /**
     * Toggles playback. If audio is playing it pauses; if a pass has started it resumes; otherwise
     * it plays sentence count and installs listeners on the shared player for this pass.
     */
    private void playArticleVoice() {
        if (RBPlayerUtil.getInstance().isPlaying()) {
            RBPlayerUtil.getInstance().pause();
        } else {
            if (havePlay) {
                RBPlayerUtil.getInstance().resume();
            } else {
                String url = mArticle.getSentences().get(count).getEn_audio_url();
                playSentenceVoice(url);
                RBPlayerUtil.getInstance().setOnPreparedListener(mediaPlayer -> {
                    // Callbacks can arrive after the fragment's view is gone, so they stop when
                    // there is no context or binding.
                    if (getContext() == null || binding == null) {
                        return;
                    }
                    mediaPlayer.start();
                    havePlay = true;
                    // Highlights the sentence whose clip just started.
                    binding.enText.textColorChange(Color.BLUE,
                            mArticle.getSentences().get(count).getText_en(),
                            false);
                });
                RBPlayerUtil.getInstance().setOnCompletionListener(mediaPlayer -> {
                    if (getContext() == null || binding == null) {
                        return;
                    }
                    // Moves to the next sentence; each next clip is highlighted by the prepared
                    // callback. With three sentences, finishing index 2 makes count 3, which
                    // resets count to 0, clears havePlay and removes the highlight.
                    count++;
                    if (count >= mArticle.getSentences().size()) {
                        count = 0;
                        havePlay = false;
                        binding.enText.cleanColor();
                    } else {
                        playSentenceVoice(mArticle.getSentences().get(count).getEn_audio_url());
                    }
                });
            }
        }
    }

    private void playSentenceVoice(String en_audio_url) {
        // The same URL always maps to the same cached file name.
        String sentencePath = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH +
                File.separator + MD5Utils.getMD5(en_audio_url) + ".mp3";
        File voiceFile = new File(sentencePath);
        // A zero-length file counts as missing and is downloaded again.
        if (voiceFile.exists() && voiceFile.length() > 0) {
            RBPlayerUtil.getInstance().startPlay(sentencePath);
        } else {
            downloadVoiceAndPlay(en_audio_url, sentencePath);
        }
    }

    /**
     * Both the request and its callbacks run on the io scheduler, so subscribers must post any UI
     * work to the main thread.
     */
    private void downloadFile(String url, Subscriber<ResponseBody> subscriber) {
        MyRetrofit
                .getInstance(requireContext())
                .createRequest(Request_ResourceByPath.class)
                .getNetResource(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * On success the body replaces the file's contents and playback starts. A failure is logged,
     * nothing plays, and reading is reset so the next press starts from the first sentence.
     */
    private void downloadVoiceAndPlay(String url, String filePath) {
        downloadFile(url, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "requestResourceByPth: onError: ");
                // onError runs on an io thread, so the reset and the view change are posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    count = 0;
                    havePlay = false;
                    if (binding != null) {
                        binding.enText.cleanColor();
                    }
                });
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                OutputStream os = null;
                try {
                    File file = new File(filePath);
                    // Creates the cache directory on the first download.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream replaces any existing contents. The whole body is read into
                    // memory by bytes() before it is written.
                    os = new FileOutputStream(file);
                    os.write(responseBody.bytes());
                    os.flush();
                    // Playback starts only after the bytes are flushed, so the player opens a
                    // complete file.
                    RBPlayerUtil.getInstance().startPlay(filePath);
                } catch (Exception e) {
                    // A failure to write or to start playback is only logged; unlike onError,
                    // count and havePlay are left as they are.
                    Logger.e(e, TAG);
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            Logger.e(e, TAG);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one SentenceCompat per sentence, each paired with the article's single-sentence
     * record, the current user id and the article id as a string.
     */
    private ArrayList<SentenceCompat> toSentenceCompat(Article article) {
        ArrayList<SentenceCompat> list = new ArrayList<>();
        String userId = UserInfoHelper.getInstance().getUserId();
        for (Sentence sentence : article.getSentences()) {
            SentenceCompat compat = new SentenceCompat(sentence,
                    article.getSingleSentence(), userId,
                    String.valueOf(article.getId())
            );
            list.add(compat);
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleKeyDownEvent(KeyDownEvent keyDownEvent) {
        // Ignores keys once state is saved or while the fragment is hidden, so only the fragment
        // on screen reacts.
        if (isStateSaved() || !isVisible()) {
            return;
        }
        switch (keyDownEvent.getCode()) {
            // The media play key toggles playback the same way as the horn icon.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                playArticleVoice();
                break;
        }
    }

}
