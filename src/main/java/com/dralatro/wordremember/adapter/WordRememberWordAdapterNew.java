/*
 * Shows a RecyclerView list of words in which at most one row is expanded to show UK and US
 * phonetics, their sound buttons and an explanation found in a WordInfo list, and plays word audio
 * through the MediaPlayUtils singleton. Every click on a row, read button or phonetic layout goes
 * to the single onClick. That method either toggles the expanded row or calls playOnlineSound,
 * which records the button, word and SoundType in shared fields before starting the player. The
 * player's listener callbacks then start the button's frame animation in onPlayStart, and on
 * finish or any error they reset the icon and clear that shared state. Because rows are recycled,
 * onBindViewHolder re-applies the animation by comparing each button's word tag with the current
 * word.
 */
package com.dralatro.wordremember.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.room.wordremember.WordRememberProgressData;
import com.dralatro.general.room.wordremember.WordRememberProgressHelper;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.miediaplayer.FileUtils;
import com.dralatro.miediaplayer.MediaPlayUtils;
import com.dralatro.utils.ToastUtil;
import com.dralatro.view.ScaleOnTouchListener;
import com.dralatro.wordremember.data.WordInfo;

import java.io.File;
import java.util.ArrayList;

public class WordRememberWordAdapterNew extends RecyclerView.Adapter<WordRememberWordAdapterNew.ViewHolder>
        implements View.OnClickListener, MediaPlayUtils.OnMediaPlayListener {
    public Context mContext;
    public ArrayList<String> mWords = new ArrayList<>();
    ArrayList<WordInfo> mWordInfos = new ArrayList<>();
    /**
     * Index of the single expanded row, or -1 when none is expanded; onBindViewHolder compares
     * each bound position with it.
     */
    public int mCurExpandPoisition = -1;

    /**
     * Button whose icon animates for the current or pending playback; null once cleanPlayInfo has
     * run.
     */
    ImageView mCurBtnSound;
    /**
     * Which of the three buttons in a row is playing; SOUND_TYPE_NULL means a rebind has no
     * animation to restore.
     */
    SoundType mSoundType = SoundType.SOUND_TYPE_NULL;
    /**
     * Word of the current sound, set in playOnlineSound and overwritten from the player's play tag
     * in onPlayStart.
     */
    String mCurWord = "";
    /**
     * Filled lazily on the first playback and reused afterwards.
     */
    String localBasePath;
    /**
     * Stays false while audio loads, so the button keeps its static icon until onPlayStart sets
     * it.
     */
    boolean mIsPlaying = false;
    /**
     * Time of the last accepted row click, used for the 500 ms debounce in onClick.
     */
    public long mLastClickTime = 0;

    /**
     * Keeps the caller's lists by reference, so the caller's later changes to them show up after a
     * notify.
     */
    public WordRememberWordAdapterNew(Context context, ArrayList<String> words, ArrayList<WordInfo> wordInfos) {
        mContext = context;
        mWords = words;
        mWordInfos = wordInfos;
    }

    public enum SoundType {
        SOUND_TYPE_NULL,
        SOUND_TYPE_WORD,
        SOUND_TYPE_EN,
        SOUND_TYPE_US
    }

    @NonNull
    @Override
    public WordRememberWordAdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        // attachToRoot is false because the RecyclerView attaches the row itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_word_remember_word_new, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WordRememberWordAdapterNew.ViewHolder viewHolder, int i) {
        // The trimmed word is both displayed and used as the tag, so it matches the trimmed keys
        // used when searching mWordInfos.
        String word = mWords.get(i).trim();
        viewHolder.mRoot.setOnClickListener(this);
        // Tags are reset on every bind because holders are recycled across positions; onClick
        // reads this position back to toggle expansion.
        viewHolder.mRoot.setTag(i);
        viewHolder.mWord.setText(word);
        viewHolder.mBtnWordRead.setOnTouchListener(new ScaleOnTouchListener());
        viewHolder.mBtnWordRead.setOnClickListener(this);
        // The read button carries two keyed tags: the word, for lookup and animation matching, and
        // the position, for collapsing other rows.
        viewHolder.mBtnWordRead.setTag(R.id.tag_word, word);
        viewHolder.mBtnWordRead.setTag(R.id.tag_position, i);

        if (i == mCurExpandPoisition) {
            viewHolder.mWordDetailLayout.setVisibility(View.VISIBLE);
            boolean hasData = false;
            if (mWordInfos != null && mWordInfos.size() > 0) {
                // Linear search where the key is word, falling back to word_key when word is
                // empty, then trimmed; the first match wins. For example, an entry with empty word
                // and word_key " apple " matches the row "apple".
                for (WordInfo wordInfo : mWordInfos) {
                    String key = wordInfo.word;
                    if (TextUtil.isEmpty(key)) {
                        key = wordInfo.word_key;
                    }
                    if (!TextUtil.isEmpty(key)) {
                        key = key.trim();
                    }
                    if (word.equals(key)){
                        // 英音
                        if (!TextUtil.isEmpty(wordInfo.uk_bs)) {
                            viewHolder.mEnPhoneticLayout.setVisibility(View.VISIBLE);
                            viewHolder.mEnPhonetic.setText(wordInfo.uk_bs);
                            // The sound button is shown and the layout given a click target only
                            // when a UK sound URL exists.
                            if (!TextUtil.isEmpty(wordInfo.uk_word_sound)) {
                                viewHolder.mBtnEnPhonetic.setVisibility(View.VISIBLE);
                                viewHolder.mBtnEnPhonetic.setTag(R.id.tag_word, word);
                                viewHolder.mEnPhoneticLayout.setOnClickListener(this);
                                viewHolder.mEnPhoneticLayout.setTag(word);
                            } else {
                                viewHolder.mBtnEnPhonetic.setVisibility(View.GONE);
                                // An empty tag makes starPlayAnimation's word check fail, so this
                                // recycled button is never animated.
                                viewHolder.mBtnEnPhonetic.setTag(R.id.tag_word, "");
                            }
                        } else {
                            viewHolder.mEnPhoneticLayout.setVisibility(View.GONE);
                        }
                        // 美音
                        if (!TextUtil.isEmpty(wordInfo.us_bs)) {
                            viewHolder.mUsPhoneticLayout.setVisibility(View.VISIBLE);
                            viewHolder.mUsPhonetic.setText(wordInfo.us_bs);
                            if (!TextUtil.isEmpty(wordInfo.us_word_sound)) {
                                viewHolder.mBtnUsPhonetic.setVisibility(View.VISIBLE);
                                viewHolder.mBtnUsPhonetic.setTag(R.id.tag_word, word);
                                viewHolder.mUsPhoneticLayout.setOnClickListener(this);
                                viewHolder.mUsPhoneticLayout.setTag(word);
                            } else {
                                viewHolder.mBtnUsPhonetic.setVisibility(View.GONE);
                                // Same empty-tag rule as the UK button.
                                viewHolder.mBtnUsPhonetic.setTag(R.id.tag_word, "");
                            }
                        } else {
                            viewHolder.mUsPhoneticLayout.setVisibility(View.GONE);
                        }
                        String wordExplain = wordInfo.getWordExplain();
                        viewHolder.mWordExplain.setText(wordExplain);

                        // Marks the match so the fallback below does not overwrite what was just
                        // shown.
                        hasData = true;
                        break;
                    }
                }
            }

            //如果没有数据, 隐藏音标和释义
            if (!hasData) {
                viewHolder.mEnPhoneticLayout.setVisibility(View.GONE);
                viewHolder.mUsPhoneticLayout.setVisibility(View.GONE);
                // Shows a fixed placeholder in place of the explanation.
                viewHolder.mWordExplain.setText("暂无释义");
            }

        } else {
            viewHolder.mWordDetailLayout.setVisibility(View.GONE);
        }

        //重新绑定的时候，恢复之前的动画状态
        if (mSoundType == SoundType.SOUND_TYPE_WORD) {
            // Only the button type recorded in mSoundType is tried, and starPlayAnimation animates
            // it only when its word tag equals mCurWord, so other rows keep the static icon.
            starPlayAnimation(viewHolder.mBtnWordRead, mCurWord);
        } else if (mSoundType == SoundType.SOUND_TYPE_EN) {
            starPlayAnimation(viewHolder.mBtnEnPhonetic, mCurWord);
        } else if (mSoundType == SoundType.SOUND_TYPE_US) {
            starPlayAnimation(viewHolder.mBtnUsPhonetic, mCurWord);
        }
    }

    @Override
    public int getItemCount() {
        return mWords == null ? 0 : mWords.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root) {
            long nowTime = System.currentTimeMillis();
            // Row clicks within 500 ms of the last accepted one are ignored, and abs also covers a
            // clock moving backwards. Example: accepted at 1000, a click at 1300 is dropped, and a
            // click at 1600 passes because mLastClickTime is still 1000.
            if (Math.abs(nowTime-mLastClickTime) < 500) return;
            mLastClickTime = nowTime;
            int position = (int)v.getTag();
            // Tapping the expanded row collapses it, while tapping another row expands that one
            // and clears the animation and play state; the player itself is not stopped here.
            if (mCurExpandPoisition == position) {
                mCurExpandPoisition = -1;
            } else {
                mCurExpandPoisition = position;
                //如果正在播放声音，关闭动画
                stopPlayAnimation(mCurBtnSound, true);
            }
            // A full refresh is used because both the previously expanded row and the new one
            // change.
            notifyDataSetChanged();
        } else if (id == R.id.btn_word_read) {
            // Ends any running animation first, so at most one button animates at a time.
            stopPlayAnimation(mCurBtnSound, true);
            String word = (String)v.getTag(R.id.tag_word);
            WordInfo wordInfo = getWordInfo(word);
            if (wordInfo == null) {
                ToastUtil.showToast(mContext, "抱歉，该单词暂无音频资源");
            } else {
                // The preferred accent comes from SaveConfig: UK first when isAccentEn, otherwise
                // US first, each falling back to the other. Example: UK preferred with an empty
                // uk_word_sound and a set us_word_sound plays the US URL.
                String url = wordInfo.us_word_sound;
                if (!SaveConfig.getInstance(mContext).isAccentEn()) {
                    url = wordInfo.us_word_sound;
                    if (TextUtil.isEmpty(url)) {
                        url = wordInfo.uk_word_sound;
                    }
                } else {
                    url = wordInfo.uk_word_sound;
                    if (TextUtil.isEmpty(url)) {
                        url = wordInfo.us_word_sound;
                    }
                }
                if (TextUtil.isEmpty(url)) {
                    ToastUtil.showToast(mContext, "抱歉，该单词暂无音频资源");
                } else {
                    playOnlineSound(url, (ImageView)v, word, SoundType.SOUND_TYPE_WORD);
                }
            }

            // Tapping the read button on a row that is not the expanded one collapses every row.
            int position2 = (int)v.getTag(R.id.tag_position);
            if (mCurExpandPoisition != position2) {
                mCurExpandPoisition = -1;
                notifyDataSetChanged();
            }
        } else if (id == R.id.en_phonetic_layout) {
            stopPlayAnimation(mCurBtnSound, true);
            String word = (String)v.getTag();
            WordInfo wordInfo = getWordInfo(word);
            String url = wordInfo.uk_word_sound;
            // The layout is the click target, so the sound button to animate is looked up inside
            // it.
            ImageView btnEnPhonetic = (ImageView)v.findViewById(R.id.btn_en_phonetic);
            playOnlineSound(url, btnEnPhonetic, word, SoundType.SOUND_TYPE_EN);
        } else if (id == R.id.us_phonetic_layout) {
            stopPlayAnimation(mCurBtnSound, true);
            String word = (String)v.getTag();
            WordInfo wordInfo = getWordInfo(word);
            String url = wordInfo.us_word_sound;
            ImageView btnUsPhonetic = (ImageView)v.findViewById(R.id.btn_us_phonetic);
            playOnlineSound(url, btnUsPhonetic, word, SoundType.SOUND_TYPE_US);
        }
    }

    public void starPlayAnimation(ImageView btnFayin, String word) {
        // An empty word never matches, so no animation starts.
        if (TextUtil.isEmpty(word)) return;
        String btnWord = "";
        // getTag can fail here when btnFayin is null or the tag is not a String; btnWord then
        // stays empty and nothing animates.
        try {
            btnWord = (String)btnFayin.getTag(R.id.tag_word);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtil.isEmpty(btnWord) && btnWord.equals(word)) {
            if (btnFayin != null) {
                mCurBtnSound = btnFayin;
                // While loading, only the button is recorded; onPlayStart sets mIsPlaying and
                // calls this again to actually start the frames.
                if (mIsPlaying) {
                    btnFayin.setImageResource(R.drawable.animation_btn_read);
                    // The animation resource just set is read back as an AnimationDrawable so it
                    // can be started.
                    AnimationDrawable animationDrawable = (AnimationDrawable) btnFayin.getDrawable();
                    animationDrawable.start();
                }
            }
        }
    }

    public void stopPlayAnimation(ImageView btnFayin, boolean cleanPlayInfo) {
        if (btnFayin != null) {
            Drawable drawable = btnFayin.getDrawable();
            // The instanceof check is needed because the button may already show the static icon.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable)btnFayin.getDrawable();
                animationDrawable.stop();
            }
            btnFayin.setImageResource(R.drawable.btn_read2);
        }

        // Every call in this class passes true, so the play state is cleared whenever an animation
        // stops.
        if (cleanPlayInfo) cleanPlayInfo();
    }

    /**
     * Returns to the idle state so later binds restore no animation and callbacks act on no
     * button.
     */
    public void cleanPlayInfo() {
        mCurBtnSound = null;
        mSoundType = SoundType.SOUND_TYPE_NULL;
        mCurWord = "";
        mIsPlaying = false;
    }

    public void playOnlineSound(String url, ImageView btnFayin, String word, SoundType soundType) {
        // mCurWord is set even when the URL is empty, and in that case nothing else happens.
        mCurWord = word;
        if(!TextUtils.isEmpty(url) ) {
            mIsPlaying = false;
            mCurBtnSound = btnFayin;

            try {
                mSoundType = soundType;

                // The shared player is stopped before it is reconfigured for the new sound.
                MediaPlayUtils.getInstance().stop();
                // Built once per adapter from the cache directory, with a separator ensured, plus
                // "word_remember".
                if (TextUtils.isEmpty(localBasePath)) {
                    File file = null;
                    if (mContext != null) {
                        file = mContext.getCacheDir();
                    }
                    if (file != null) {
                        localBasePath = file.getAbsolutePath();
                    }

                    localBasePath = FileUtils.endWithFileSeparator(localBasePath);
                    localBasePath += "word_remember";
                }

                // Default base kept for a relative URL; an absolute URL is split below into
                // scheme-plus-host and path.
                String baseURL = "https://audio.example";
                if (url.startsWith("http") || url.startsWith("https")) {
                    String remLabel = "";
                    // "https" is tested first because an https URL also starts with "http".
                    // Example: remUrl "h/a.mp3" gives firstSepInd 1, baseURL scheme plus "h", and
                    // url "/a.mp3"; with no slash, baseURL is just the scheme and url is the whole
                    // remainder.
                    if (url.startsWith("https")) {
                        remLabel = "https://";
                    } else if (url.startsWith("http")) {
                        remLabel = "http://";
                    }
                    //匹配发音域名
                    String remUrl = url.substring(remLabel.length());
                    baseURL = remLabel;
                    url = remUrl;
                    int firstSepInd = remUrl.indexOf("/");
                    if (firstSepInd >= 0) {
                        baseURL = remLabel + remUrl.substring(0, firstSepInd);
                        url = remUrl.substring(firstSepInd);
                    }
                }

                //每次播放重新设置 baseURI
                MediaPlayUtils.getInstance()
                        .setOnMediaPlayListener(this)
                        .setBasePath(localBasePath)
                        .setBaseUrl(baseURL)
                        .setIsDownLoad(true)
                        .setPlayTag(word);
                // The word set as play tag is what onPlayStart reads back to choose the animation.
                MediaPlayUtils.getInstance().play(url);
            } catch (Exception e) {
                // Exceptions are only printed; the fields set above keep their values.
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same key rule as onBindViewHolder and returns null for an empty word or when
     * nothing matches.
     */
    public WordInfo getWordInfo(String word) {
        if (TextUtil.isEmpty(word)) {
            return null;
        }
        word = word.trim();
        for (WordInfo wordInfo : mWordInfos) {
            String key = wordInfo.word;
            if (TextUtil.isEmpty(key)) {
                key = wordInfo.word_key;
            }
            if (!TextUtil.isEmpty(key)) {
                key = key.trim();
            }
            if (word.equals(key)) {
                return wordInfo;
            }
        }
        return null;
    }

    @Override
    public void onPlayStart() {
        // The play tag is read back so the animation follows the word the player actually started.
        mIsPlaying = true;
        mCurWord = MediaPlayUtils.getInstance().getPlayTag();
        starPlayAnimation(mCurBtnSound, mCurWord);
    }

    @Override
    public void onPlayError() {
        // Errors, finish, load errors and security exceptions all reset the icon and clear the
        // play state the same way.
        stopPlayAnimation(mCurBtnSound, true);
    }

    @Override
    public void onPlayFinish() {
        stopPlayAnimation(mCurBtnSound, true);
    }

    @Override
    public void onLoadError(String url) {
        stopPlayAnimation(mCurBtnSound, true);
    }

    @Override
    public void onSecurityException() {
        stopPlayAnimation(mCurBtnSound, true);
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRoot;
        TextView mWord;
        ImageView mBtnWordRead;
        LinearLayout mWordDetailLayout;
        LinearLayout mEnPhoneticLayout;
        TextView mEnPhonetic;
        ImageView mBtnEnPhonetic;
        LinearLayout mUsPhoneticLayout;
        TextView mUsPhonetic;
        ImageView mBtnUsPhonetic;
        TextView mWordExplain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mRoot = (RelativeLayout)itemView.findViewById(R.id.root);
            mWord = (TextView)itemView.findViewById(R.id.word);
            mBtnWordRead = (ImageView)itemView.findViewById(R.id.btn_word_read);
            mWordDetailLayout = (LinearLayout)itemView.findViewById(R.id.word_detail_layout);
            mEnPhoneticLayout = (LinearLayout)itemView.findViewById(R.id.en_phonetic_layout);
            mEnPhonetic = (TextView)itemView.findViewById(R.id.en_phonetic);
            mBtnEnPhonetic = (ImageView)itemView.findViewById(R.id.btn_en_phonetic);
            mUsPhoneticLayout = (LinearLayout)itemView.findViewById(R.id.us_phonetic_layout);
            mUsPhonetic = (TextView)itemView.findViewById(R.id.us_phonetic);
            mBtnUsPhonetic = (ImageView)itemView.findViewById(R.id.btn_us_phonetic);
            mWordExplain = (TextView)itemView.findViewById(R.id.word_explain);
        }
    }

    /**
     * Returns the expanded row if there is one; otherwise it reads stored progress for moduleId
     * and, for wordType "not_master" or "master", finds the last read word in mWords. It returns 0
     * when there is no moduleId, no data, no word or no match.
     */
    public int getCurShowPosition(String moduleId, String wordType) {
        if (mCurExpandPoisition >= 0) {
            return mCurExpandPoisition;
        }
        String lastShowWord = null;
        if (!TextUtils.isEmpty(moduleId)) {
            WordRememberProgressData data = WordRememberProgressHelper.getInstance().queryWordRememberProgress(moduleId);
            if (data != null) {
                if (wordType.equals("not_master")) {
                    lastShowWord = data.last_notmaster_read_word;
                } else if (wordType.equals("master")) {
                    lastShowWord = data.last_master_read_word;
                }
            }
            if (!TextUtils.isEmpty(lastShowWord) && mWords != null) {
                for (int i = 0; i < mWords.size(); ++i) {
                    // Compares against the untrimmed list entry, unlike the trimmed matching used
                    // for WordInfo.
                    if (lastShowWord.equals(mWords.get(i))) {
                        return i;
                    }
                }

                //如果没有找到，默认为0
                return 0;
            }
        }
        return 0;
    }

    /**
     * Unlike stopPlayAnimation, this also stops the player before clearing the animation and play
     * state.
     */
    public void stopSound() {
        MediaPlayUtils.getInstance().stop();
        stopPlayAnimation(mCurBtnSound, true);
    }
}
