/*
 * Shows a list of English words with their pronunciation scores, and plays either a reference
 * sound or the learner's own recording for the one expanded row. Binding parses each word's
 * evaluation JSON twice over: into an overall score, which picks the badge colour, and into
 * per-word phonetic lists, which getPhoneticScoreColorSpannable turns into coloured phonetic text.
 * A click on a row changes the expanded position and rebinds the list. A click on a sound button
 * stops any current playback, remembers the button and a sound type, and starts playback through
 * the shared MediaPlayUtils singleton with the row's tag. When playback starts, onPlayStart uses
 * the remembered button, a tag match and the duration of the last downloaded file to run that
 * button's progress timer.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.room.bookspeak.ScorePhonetic;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.miediaplayer.FileUtils;
import com.dralatro.miediaplayer.MediaPlayUtils;
import com.dralatro.rbvoicereview.util.PhConverter;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.utils.Utils;
import com.dralatro.view.ScaleOnTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter sets itself as the player and download listener on every playback request, and as
 * the click listener for the clickable views of each row, so all playback state lives in the
 * fields below.
 */
public class WordReadingResultAdapter extends RecyclerView.Adapter<WordReadingResultAdapter.ViewHolder>
        implements MediaPlayUtils.OnMediaPlayListener, MediaPlayUtils.AudioDownloadListener, View.OnClickListener {
    /**
     * The constructor replaces this initial empty list with the caller's list, which is then read
     * on every bind; getItemCount treats a null list as empty.
     */
    ArrayList<EnglishWordInfo> mEnglishWordInfos = new ArrayList<>();
    Context mContext;
    /**
     * Index of the single expanded row whose voice buttons are shown; starting at 0 means the
     * first row is expanded when the list first appears.
     */
    int mCurPosition = 0;
    /**
     * The most recently clicked reference-sound and own-voice buttons, kept so a later click,
     * stopSound or onPlayStart can reach their progress timers; both stay null until first
     * clicked.
     */
    RelativeLayout mWordSoundLayout, mMyvoiceLayot;

    public enum PlaySoundType {
        NULL,
        WORD_SOUND,
        MY_VOICE,
    }

    /**
     * Records which of the two buttons started the current playback; it stays NULL until a sound
     * button is first clicked.
     */
    PlaySoundType mPlaySoundType = PlaySoundType.NULL;
    /**
     * Path reported by the last finished download; onPlayStart measures its duration for the
     * progress timer.
     */
    String mCurAudioPath;
    /**
     * Duration from Utils.getDuration for the current audio; the timer is started only when it is
     * above zero.
     */
    long mCurrentAudiotDuration = 0;
    long mCurrentAudioPlayTime;
    /**
     * Local folder for downloaded audio, resolved on the first playback request and reused
     * afterwards.
     */
    String localBasePath;

    public WordReadingResultAdapter(Context context, ArrayList<EnglishWordInfo> englishWordInfos) {
        mContext = context;
        mEnglishWordInfos = englishWordInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_word_reading_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EnglishWordInfo wordInfo = mEnglishWordInfos.get(position);
        // The position string becomes the tag handed to the player; onPlayStart and onClick
        // compare it with the player's tag to tell which row a playback belongs to.
        wordInfo.setWordTag(String.valueOf(position));
        holder.mRoot.setTag(position);
        holder.mRoot.setOnClickListener(this);

        String evaluateResult = wordInfo.getEvaluateResult();
        // The badge is reset to "0" and the lowest-score background first, because recycled
        // holders still carry the previous row's values and rows without a result must not show
        // them.
        holder.mScore.setText("0");
        Log.v("hqb", "hqb__WordReadingResultAdapter__onBindViewHolder__position = " + position + "__word = " + wordInfo.getWord());
        holder.mScore.setBackgroundResource(R.drawable.bg1_word_reading_result_score);
        holder.mWord.setText(wordInfo.getWord());
        holder.mWord.setOnClickListener(this);
        holder.mWord.setTag(position);

        // Without an evaluation result, the row keeps the "0" badge and the plain word.
        if (!TextUtils.isEmpty(evaluateResult)) {
            try {
                JSONObject result = new JSONObject(evaluateResult);
                int score = RecordResultUtil.getOverAll(result);
                holder.mScore.setText(String.valueOf(score));
                // The badge bands are below 60 bad, 60 to 79 normal, and 80 and up great; for
                // example, 75 fails the first test and passes score < 80, so it gets the second
                // background. A negative score is shown as text but skips colouring and phonetic
                // parsing.
                if(score >= 0){
                    if(score < 60){
                        holder.mScore.setBackgroundResource(R.drawable.bg1_word_reading_result_score);
                        holder.mScore.setTextColor(Constant.COLOR_BAD);
                    }else if(score < 80){
                        holder.mScore.setBackgroundResource(R.drawable.bg2_word_reading_result_score);
                        holder.mScore.setTextColor(Constant.COLOR_NORMAL);
                    }else{
                        holder.mScore.setBackgroundResource(R.drawable.bg3_word_reading_result_score);
                        holder.mScore.setTextColor(Constant.COLOR_GREAT);
                    }

                    // Builds one phonetic list per evaluated word. Any JSON error aborts the rest
                    // of the parse through the catch below, leaving the badge already set and the
                    // plain word text.
                    JSONArray detail = RecordResultUtil.getWordsDetail(result);
                    List<List<ScorePhonetic>> scoreList = new ArrayList<>();
                    if(detail != null && detail.length() > 0){
                        for(int i =0; i< detail.length(); i++){
                            JSONObject word = detail.getJSONObject(i);
                            if(word == null || word.getJSONArray("phone") == null){
                                continue;
                            }
                            List<ScorePhonetic> wordPhonetics = new ArrayList<>();
                            for(int j = 0; j < word.getJSONArray("phone").length(); j++) {
                                JSONObject jSONObject = word.getJSONArray("phone").getJSONObject(j);
                                // Phones without a "char" key are skipped. An empty list is still
                                // added for a word whose phones all lack it, and
                                // getPhoneticScoreColorSpannable ignores such lists.
                                if(!jSONObject.has("char")){
                                    continue;
                                }
                                ScorePhonetic sp = new ScorePhonetic();
                                // The converted symbol is what gets displayed and searched for
                                // when colouring, and the phone's score picks its colour.
                                sp.phchar = PhConverter.phTransform(jSONObject.getString("char"));
                                sp.score = jSONObject.getInt("score");
                                wordPhonetics.add(sp);
                            }
                            scoreList.add(wordPhonetics);
                        }

                        // The word text is replaced only when the result has word details;
                        // otherwise the plain word set above stays.
                        holder.mWord.setText(getPhoneticScoreColorSpannable(wordInfo.getWord(),scoreList));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The divider is hidden on the last row only, that is, at a position at or beyond size -
        // 1.
        if (position >= (mEnglishWordInfos.size() - 1)) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }

        // Only the expanded row shows its voice area. The button tags are set to the word info so
        // that onClick and onPlayStart can read its sound paths and word tag.
        if(position == mCurPosition){
            holder.mVoiceLayout.setVisibility(View.VISIBLE);

            // The reference-sound button appears only when the word has a sound URL.
            if (!TextUtils.isEmpty(wordInfo.getWordSound())) {
                holder.mWordSoundRoot.setVisibility(View.VISIBLE);
                holder.mWordSoundLayout.setOnClickListener(this);
                holder.mWordSoundLayout.setOnTouchListener(new ScaleOnTouchListener());
                holder.mWordSoundLayout.setTag(wordInfo);
            }else {
                holder.mWordSoundRoot.setVisibility(View.GONE);
            }

            // The own-voice button appears when either a local recording path or an uploaded
            // recording path exists; onClick prefers the local one.
            if (!TextUtil.isEmpty(wordInfo.getRecordPath()) || !TextUtil.isEmpty(wordInfo.getUploadRecordPath())) {
                holder.mMyvoiceLayot.setVisibility(View.VISIBLE);
                holder.mMyvoiceLayot.setOnClickListener(this);
                holder.mMyvoiceLayot.setOnTouchListener(new ScaleOnTouchListener());
                holder.mMyvoiceLayot.setTag(wordInfo);
            }else{
                holder.mMyvoiceLayot.setVisibility(View.GONE);
            }

        }else{
            holder.mVoiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mEnglishWordInfos == null ? 0 : mEnglishWordInfos.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRoot;
        TextView mWord;
        TextView mScore;
        ImageView mDivider;
        LinearLayout mVoiceLayout;

        RelativeLayout mWordSoundRoot,mWordSoundLayout;
        TimingCircleProgressBar mWordSoundTime;
        ImageView mWordSoundImg;

        RelativeLayout mMyvoiceLayot;
        TimingCircleProgressBar mMyvoiceTime;
        ImageView mMyvoiceImg;

        public ViewHolder(View view) {
            super(view);
            mRoot = view.findViewById(R.id.root);
            mWord = view.findViewById(R.id.word);
            mScore = view.findViewById(R.id.score);
            mDivider = view.findViewById(R.id.divider);
            mVoiceLayout = view.findViewById(R.id.voice_layout);
            mWordSoundRoot = view.findViewById(R.id.word_sound_root);
            mWordSoundLayout = view.findViewById(R.id.word_sound_layout);
            mWordSoundTime = view.findViewById(R.id.word_sound_time);
            mWordSoundImg = view.findViewById(R.id.word_sound_img);
            mMyvoiceLayot = view.findViewById(R.id.myvoice_layot);
            mMyvoiceTime = view.findViewById(R.id.myvoice_time);
            mMyvoiceImg = view.findViewById(R.id.myvoice_img);
        }
    }

    /**
     * Builds the word followed by three spaces, then one bracketed group of phonetic symbols per
     * non-empty list. Each symbol is coloured by its score: 80 and up great, 60 to 79 normal,
     * below 60 bad. When the list is null or empty, the uncoloured text "[]" is returned.
     */
    public static Spannable getPhoneticScoreColorSpannable(String word,List<List<ScorePhonetic>> phonetic_score) {
        SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder("[]");
        if (phonetic_score != null && phonetic_score.size() > 0) {
            StringBuilder phchars = new StringBuilder();
            for(List<ScorePhonetic> list : phonetic_score){
                if(list == null || list.size() < 1){
                    continue;
                }
                // The word prefix is added once, before the first non-empty list, and only when
                // the word is non-empty.
                if(!TextUtils.isEmpty(word) && TextUtil.isEmpty(phchars.toString())){
                    phchars.append(word + "   ");
                }
                phchars.append("[");
                for (ScorePhonetic sp : list) {
                    if (sp != null && (TextUtil.isNotEmpty(sp.phchar))) {
                        phchars.append(sp.phchar);
                    }
                }
                phchars.append("]");
            }

            String str_phchars = phchars.toString();
            SpannableStringBuilder = new SpannableStringBuilder(str_phchars);
            int start = 0;
            // Searching starts after the word so that a symbol which also appears as a letter of
            // the word is not coloured inside it. For word "cat" with symbols k, æ, t, the text is
            // "cat   [kæt]": start is 3, "k" is found at 7, the search moves to 8 and finds "æ"
            // there, then "t" at 9 rather than at 2.
            if(!TextUtils.isEmpty(word)){
                start = word.length();
            }
            for (List<ScorePhonetic> list : phonetic_score) {
                if(list == null || list.size() < 1){
                    continue;
                }
                for (ScorePhonetic sp : list) {
                    if (sp != null && (TextUtil.isNotEmpty(sp.phchar))) {
                        // Each symbol is located from the running start, so the spans follow the
                        // order in which the symbols were appended.
                        start = str_phchars.indexOf(sp.phchar, start);
                        if(sp.score >= 80){
                            SpannableStringBuilder.setSpan(new ForegroundColorSpan(Constant.COLOR_GREAT), start, start + sp.phchar.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }else if(sp.score >= 60){
                            SpannableStringBuilder.setSpan(new ForegroundColorSpan(Constant.COLOR_NORMAL), start, start + sp.phchar.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }else {
                            SpannableStringBuilder.setSpan(new ForegroundColorSpan(Constant.COLOR_BAD), start, start + sp.phchar.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        // continue searching after this phonetic so repeated phonetics get their own span
                        start += sp.phchar.length();
                    }
                }
            }
        }
        return SpannableStringBuilder;
    }

    /**
     * Stops any playback, then plays a remote file with the player set to download it under the
     * local cache folder. The download listener receives the saved path, which onPlayStart uses
     * for the duration. An empty URL does nothing, and any exception is printed and dropped.
     */
    public void playOnlineSound(String httpUrl, String tag) {
        String protocol = "https://";
        if (!TextUtils.isEmpty(httpUrl)) {
            try {
                MediaPlayUtils.getInstance().stop();
                // The cache folder is resolved once: the external cache if available, else the
                // internal cache, with an "EnglishWordView" subfolder appended.
                if(TextUtils.isEmpty(localBasePath)){
                    File cacheDir = null;
                    if (mContext != null) {
                        cacheDir = mContext.getExternalCacheDir();
                        if(cacheDir == null){
                            cacheDir = mContext.getCacheDir();
                        }
                    }
                    if(cacheDir != null) {
                        localBasePath = cacheDir.getAbsolutePath();
                    }
                    localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "EnglishWordView";
                }

                String baseUrl = "https://contres.example";
                if(!httpUrl.startsWith("https://")){
                    if(httpUrl.startsWith("http://")){
                        protocol = "http://";
                    }else{
                        protocol = "";
                    }
                }
                // split an absolute url into base url (scheme + host) and path
                if(!TextUtils.isEmpty(protocol)){
                    httpUrl = httpUrl.substring(protocol.length());
                    int index =httpUrl.indexOf("/");
                    // The base URL is the scheme plus the host. For a remainder "h/x.mp3", index
                    // is 1, so the base becomes the scheme plus "h" and the path becomes "/x.mp3".
                    // With no slash after the host, the preset base URL and the whole remainder
                    // are kept.
                    if(index > 0){
                        baseUrl = protocol + httpUrl.substring(0,index);
                        httpUrl = httpUrl.substring(index);
                    }
                }

                // The player is a shared singleton, so the listener, base path, base URL, download
                // flag and tag are set again before every play.
                MediaPlayUtils.getInstance()
                        .setOnMediaPlayListener(this)
                        .setBasePath(localBasePath)
                        .setBaseUrl(baseUrl)
                        .setIsDownLoad(true)
                        .setPlayTag(tag);
                MediaPlayUtils.getInstance().setAudioDownloadListener(this).play(httpUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops any playback and plays a recorded file from a local path under the row's tag. An empty
     * path is ignored, and exceptions are printed and dropped.
     */
    public void playLocalSound(String path, String tag) {
        if (!TextUtils.isEmpty(path)) {
            try {
                MediaPlayUtils.getInstance().stop();
                if(TextUtils.isEmpty(localBasePath)){
                    File cacheDir = null;
                    if (mContext != null) {
                        cacheDir = mContext.getExternalCacheDir();
                        if(cacheDir == null){
                            cacheDir = mContext.getCacheDir();
                        }
                    }
                    if(cacheDir != null) {
                        localBasePath = cacheDir.getAbsolutePath();
                    }
                    localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "EnglishWordView";
                }
                MediaPlayUtils.getInstance()
                        .setOnMediaPlayListener(this)
                        .setPlayTag(tag);
                MediaPlayUtils.getInstance().setAudioDownloadListener(this).playLocalAudio(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPlayStart() {
        // The duration comes from the last path passed to onAudioDownloadFinish.
        mCurrentAudiotDuration = Utils.getDuration(mCurAudioPath);
        mCurrentAudioPlayTime = System.currentTimeMillis();
        Log.v("hqb", "hqb__WordReadingResultAdapter__onPlayStart__duration = " + mCurrentAudiotDuration + "__mPlaySoundType = " + mPlaySoundType
                + "__mWordSoundLayout = " + mWordSoundLayout + "__mMyvoiceLayot = " + mMyvoiceLayot);
        if (mPlaySoundType == PlaySoundType.WORD_SOUND) {
            if (mWordSoundLayout != null) {
                EnglishWordInfo wordInfo = (EnglishWordInfo) mWordSoundLayout.getTag();
                Log.v("hqb", "hqb__WordReadingResultAdapter__onPlayStart__tag = " + wordInfo.getWordTag() + "__play tag = " + MediaPlayUtils.getInstance().getPlayTag());
                // The tag check lets the timer run only on the button whose row started this
                // playback. A remembered button that has since been rebound to another word gets
                // no timer.
                if (wordInfo.getWordTag().equals(MediaPlayUtils.getInstance().getPlayTag())) {
                    TimingCircleProgressBar mWordSoundTime = mWordSoundLayout.findViewById(R.id.word_sound_time);
                    if (mCurrentAudiotDuration > 0) {
                        // The timer is started only for a positive duration.
                        mWordSoundTime.startProgress(mCurrentAudiotDuration, 360, 0);
                    }
                }
            }
        } else if (mPlaySoundType == PlaySoundType.MY_VOICE) {
            if (mMyvoiceLayot != null) {
                EnglishWordInfo wordInfo = (EnglishWordInfo) mMyvoiceLayot.getTag();
                Log.v("hqb", "hqb__WordReadingResultAdapter__onPlayStart__tag = " + wordInfo.getWordTag() + "__play tag = " + MediaPlayUtils.getInstance().getPlayTag());
                if (wordInfo.getWordTag().equals(MediaPlayUtils.getInstance().getPlayTag())) {
                    TimingCircleProgressBar mMyvoiceTime = mMyvoiceLayot.findViewById(R.id.myvoice_time);
                    if (mCurrentAudiotDuration > 0) {
                        mMyvoiceTime.startProgress(mCurrentAudiotDuration, 360, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onPlayFinish() {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onSecurityException() {

    }

    /**
     * Called by the player with the saved file path once an online file has been downloaded.
     */
    @Override
    public void onAudioDownloadFinish(String path) {
        Log.v("hqb", "hqb__WordReadingResultAdapter__onAudioDownloadFinish__audioPath = " + path);
        mCurAudioPath = path;
    }

    @Override
    public void onLoadError(String url) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__viewId = " + id);

        // A tap on the row or the word stops any playback, clears the progress timer of the button
        // that started it, and makes this row the expanded one. The whole list is rebound so that
        // the previously expanded row collapses.
        if(id == R.id.root || id == R.id.word){
            if(MediaPlayUtils.isPlaying()){
                if (mPlaySoundType == PlaySoundType.WORD_SOUND) {
                    if(mWordSoundLayout != null){
                        TimingCircleProgressBar mWordSoundTime = mWordSoundLayout.findViewById(R.id.word_sound_time);
                        mWordSoundTime.clear();
                    }
                }
                if (mPlaySoundType == PlaySoundType.MY_VOICE) {
                    if(mMyvoiceLayot != null) {
                        TimingCircleProgressBar mMyvoiceTime = mMyvoiceLayot.findViewById(R.id.myvoice_time);
                        mMyvoiceTime.clear();
                    }
                }
                MediaPlayUtils.getInstance().stop();
            }

            mCurPosition = (int) v.getTag();
            Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.root__mCurPosition = " + mCurPosition);
            notifyDataSetChanged();
        }
        // A tap on the reference-sound button stops anything playing first. Tapping the same
        // word's sound again only stops it, acting as a toggle, while a different word's sound or
        // an own-voice sound is replaced by the new one.
        if (id == R.id.word_sound_layout) {
            EnglishWordInfo wordInfo = (EnglishWordInfo) v.getTag();
            if (MediaPlayUtils.isPlaying()) {
                Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.word_sound_layout__is playing__mPlaySoundType = " + mPlaySoundType);
                // The tag is read before stop() so that the comparison uses the tag of the sound
                // that was playing.
                String playTag = MediaPlayUtils.getInstance().getPlayTag();
                MediaPlayUtils.getInstance().stop();
                if (mPlaySoundType == PlaySoundType.WORD_SOUND) {
                    Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.word_sound_layout__PlaySoundType.WORD_SOUND__mWordSoundLayout = " + mWordSoundLayout);
                    if(mWordSoundLayout != null){
                        TimingCircleProgressBar mWordSoundTime = mWordSoundLayout.findViewById(R.id.word_sound_time);
                        mWordSoundTime.clear();
                    }
                    Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.word_sound_layout__word tag = " + wordInfo.getWordTag() + "__play tag = " + playTag);
                    if (wordInfo.getWordTag().equals(playTag)) {
                        return;
                    }
                } else if (mPlaySoundType == PlaySoundType.MY_VOICE) {
                    Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.word_sound_layout__PlaySoundType.MY_VOICE__mMyvoiceLayot = " + mMyvoiceLayot);
                    if(mMyvoiceLayot != null) {
                        TimingCircleProgressBar mMyvoiceTime = mMyvoiceLayot.findViewById(R.id.myvoice_time);
                        mMyvoiceTime.clear();
                    }
                }
            }
            // Remembered so that onPlayStart and later clicks can reach this button's progress
            // timer.
            mWordSoundLayout = (RelativeLayout) v;
            mPlaySoundType = PlaySoundType.WORD_SOUND;
            playOnlineSound(wordInfo.getWordSound(), wordInfo.getWordTag());
        } else if (id == R.id.myvoice_layot) {
            EnglishWordInfo wordInfo = (EnglishWordInfo) v.getTag();
            if (MediaPlayUtils.isPlaying()) {
                Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.myvoice_layot__is playing__mPlaySoundType = " + mPlaySoundType);
                String playTag = MediaPlayUtils.getInstance().getPlayTag();
                MediaPlayUtils.getInstance().stop();

                if (mPlaySoundType == PlaySoundType.WORD_SOUND) {
                    Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.myvoice_layot__PlaySoundType.WORD_SOUND__mWordSoundLayout = " + mWordSoundLayout);
                    if(mWordSoundLayout != null){
                        TimingCircleProgressBar mWordSoundTime = mWordSoundLayout.findViewById(R.id.word_sound_time);
                        mWordSoundTime.clear();
                    }
                } else if (mPlaySoundType == PlaySoundType.MY_VOICE) {
                    Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.myvoice_layot__PlaySoundType.MY_VOICE__mMyvoiceLayot = " + mMyvoiceLayot);
                    if(mMyvoiceLayot != null) {
                        TimingCircleProgressBar mMyvoiceTime = mMyvoiceLayot.findViewById(R.id.myvoice_time);
                        mMyvoiceTime.clear();
                    }

                    Log.v("hqb", "hqb__WordReadingResultAdapter__onClick__R.id.myvoice_layot__word tag = " + wordInfo.getWordTag() + "__play tag = " + playTag);
                    // The toggle applies only when own-voice playback of the same word was
                    // running; a playing reference sound is stopped and replaced.
                    if (wordInfo.getWordTag().equals(playTag)) {
                        return;
                    }
                }
            }
            mMyvoiceLayot = (RelativeLayout) v;
            mPlaySoundType = PlaySoundType.MY_VOICE;
            // A local recording is preferred; otherwise the uploaded recording is played through
            // the same online path as a reference sound.
            if (!TextUtil.isEmpty(wordInfo.getRecordPath())) {
                playLocalSound(wordInfo.getRecordPath(), wordInfo.getWordTag());
            } else {
                playOnlineSound(wordInfo.getUploadRecordPath(), wordInfo.getWordTag());
            }
        }
    }

    /**
     * Stops any playback and clears the progress timer of the button that started it; does nothing
     * when nothing is playing.
     */
    public void stopSound(){
        if(MediaPlayUtils.isPlaying()){
            if (mPlaySoundType == PlaySoundType.WORD_SOUND) {
                if(mWordSoundLayout != null){
                    TimingCircleProgressBar mWordSoundTime = mWordSoundLayout.findViewById(R.id.word_sound_time);
                    mWordSoundTime.clear();
                }
            }
            if (mPlaySoundType == PlaySoundType.MY_VOICE) {
                if(mMyvoiceLayot != null) {
                    TimingCircleProgressBar mMyvoiceTime = mMyvoiceLayot.findViewById(R.id.myvoice_time);
                    mMyvoiceTime.clear();
                }
            }
            MediaPlayUtils.getInstance().stop();
        }
    }

    /**
     * Parses an evaluation result into one phonetic list per word, as onBindViewHolder does, but
     * only when RecordResultUtil.isSuccess accepts it and without skipping phones that lack
     * "char". Any parse error is printed and the lists built so far are returned, so the result
     * may be partial or empty.
     */
    public List<List<ScorePhonetic>> getScorePhonetics(String evaluateResult){
        List<List<ScorePhonetic>> scoreList = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(evaluateResult);
            if(RecordResultUtil.isSuccess(root)){
                JSONArray detail = RecordResultUtil.getWordsDetail(root);
                if(detail == null || detail.length() <= 0){
                    return scoreList;
                }

                for(int i =0; i< detail.length(); i++){
                    JSONObject word = detail.getJSONObject(i);
                    if(word == null || word.getJSONArray("phone") == null){
                        continue;
                    }
                    List<ScorePhonetic> scoreList2 = new ArrayList<>();
                    for(int j = 0; j < word.getJSONArray("phone").length(); j++) {
                        // A phone without "char" throws here and ends parsing; only the words
                        // finished before it are kept.
                        JSONObject jSONObject = word.getJSONArray("phone").getJSONObject(j);
                        ScorePhonetic sp = new ScorePhonetic();
                        sp.phchar = PhConverter.phTransform(jSONObject.getString("char"));
                        sp.score = jSONObject.getInt("score");
                        scoreList2.add(sp);
                    }
                    scoreList.add(scoreList2);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreList;
    }
}
