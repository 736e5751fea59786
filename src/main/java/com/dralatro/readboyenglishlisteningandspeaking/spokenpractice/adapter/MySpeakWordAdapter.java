/*
 * Adapter for a list of words the learner has spoken, showing each word's score badge and coloured
 * phonetics. At most one row at a time, tracked by mFocusPos, is expanded to show buttons for the
 * reference recording and the learner's own recording. Tapping a row moves or clears the focus,
 * stops both players, resets the button icons and rebinds every row. The learner's recording plays
 * from a local file, or is first downloaded from its URL on an IO thread, saved, and played on the
 * main thread if its row is still focused. Reference audio goes through MediaPlayerUtil and
 * learner audio through SingEngineUtils, both obtained with getInstance.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.englishwidget.data.net.retrofit.MyRetrofit;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemMySpeakWordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.MediaPlayerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MySpeakWordAdapter extends BaseBindingAdapter{
    /**
     * Used as the key for every isFastClick check in this adapter, so all taps on its buttons and
     * rows share one throttle.
     */
    public static final String TAG = MySpeakWordAdapter.class.getName();

    private Context mContext;
    private List<WordCompat> mData;
    /**
     * Read from preferences when the adapter is created; the three-argument constructor replaces
     * it, and its speak_type picks the preferred accent in playRawVoice.
     */
    private SynWordSettingParams mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();
    /**
     * Index of the expanded row; starting at 0 expands the first row, and -1 means no row is
     * expanded.
     */
    private int mFocusPos = 0;
    /**
     * Binding of the focused row, taken during bind and used by cancelAnimation to put both play
     * buttons back to their idle icons.
     */
    private ItemMySpeakWordBinding mFocusBinding;

    /**
     * Keeps the settings read from preferences in the field initializer.
     */
    public MySpeakWordAdapter(Context context, List<WordCompat> data) {
        mContext = context;
        mData = data;
    }

    public MySpeakWordAdapter(Context context, List<WordCompat> data, SynWordSettingParams settingParams) {
        mContext = context;
        mData = data;
        mSettings = settingParams;
    }
    /**
     * A null list gives zero rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_speak_word,parent,false);
        return new BindingViewHolder(ItemMySpeakWordBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemMySpeakWordBinding binding =(ItemMySpeakWordBinding)holder.binding;
        // The tag holds the position from the latest bind, so the row click handler reads the
        // current index rather than a stale captured value.
        binding.getRoot().setTag(position);
        WordCompat data = mData.get(position);
        binding.tvWord.setText(data.word);
        // The phonetic text is cleared when there are no scores because recycled views still hold
        // the previous row's text.
        if(data.phonetic_score!=null && data.phonetic_score.size()>0){
            binding.tvPhonetic.setText(data.getPhoneticScoreColorSpannable());
        }else {
            binding.tvPhonetic.setText("");
        }
        appraise(binding,data.score);
        // For the focused row the binding is remembered and the buttons are shown; the own-voice
        // button is hidden only when both the local path and the remote URL are empty.
        if(mFocusPos==position) {
            mFocusBinding = binding;
            binding.llBtnArea.setVisibility(View.VISIBLE);
            if (!TextUtil.isNotEmpty(data.my_voice_path) && !TextUtil.isNotEmpty(data.my_voice_url))
                binding.btnMyVoicePlay.setVisibility(View.GONE);
            else
                binding.btnMyVoicePlay.setVisibility(View.VISIBLE);
        }else {
            binding.llBtnArea.setVisibility(View.GONE);
        }
        // Tapping the focused row collapses it (focus -1); tapping another row moves focus to it,
        // e.g. focus 2 and a tap on row 5 gives focus 5.
        binding.getRoot().setOnClickListener((view) -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            int pos = (int)binding.getRoot().getTag();
            if(pos == mFocusPos){
                mFocusPos = -1;
            }else {
                mFocusPos = pos;
            }
            // Playback is stopped and icons reset before the full rebind, so no sound from the old
            // row keeps playing under the new layout.
            cancelPlay();
            cancelAnimation();
            notifyDataSetChanged();
        });

        binding.btnRawVoicePlay.setOnClickListener((view) -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            playRawVoice(binding, position);
        });

        binding.btnMyVoicePlay.setOnClickListener((view) -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // A local path is played at once; with only a URL the file is downloaded first.
            if(TextUtil.isNotEmpty(data.my_voice_path)){
                playMyVoice(binding, position);
            }else {
                downloadMyVoice(binding,position);
            }
        });
    }
    /**
     * Returns at once without a URL; the file is named after the word, e.g. "apple" saves to
     * UNIT_MY_SOUND_SAVE_PATH + "apple.mp3", so repeated downloads of one word reuse the same
     * file.
     */
    private void downloadMyVoice(ItemMySpeakWordBinding binding, int position){
        WordCompat data = mData.get(position);
        if(TextUtil.isEmpty(data.my_voice_url))
            return;
        String url = data.my_voice_url;
        String fileName = data.word+".mp3";
        String filePath = SettingsApp.UNIT_MY_SOUND_SAVE_PATH + fileName;

        // Both subscribe and observe run on the IO scheduler, so the file is written off the main
        // thread and playback is posted back to the main handler.
        MyRetrofit.getInstance(mContext)
                .createRequest(Request_ResourceByPath.class)
                .getNetResource(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the word keeps no local path, so the
                        // next tap tries the download again.
                        Logger.e(e,"requestResourceByPth: onError: ");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        FileOutputStream os=null;
                        try {
                            File saveFile = new File(filePath);
                            // Missing parent folders and the file are created first;
                            // FileOutputStream then overwrites any earlier content.
                            if(!saveFile.getParentFile().exists()){
                                saveFile.getParentFile().mkdirs();
                            }
                            if(!saveFile.exists()){
                                saveFile.createNewFile();
                            }
                            os = new FileOutputStream(saveFile);
                            // bytes() reads the whole response body into memory before writing it.
                            os.write(responseBody.bytes());
                            os.flush();

                            // The local path is stored only after the write succeeds, so later
                            // taps play the file without downloading it again.
                            data.my_voice_path = filePath;
                            // Plays only if the row is still focused; playMyVoice checks this
                            // again on the main thread.
                            if(mFocusPos == position){
                                BaseApplication.getInstance().getMainHandler().post(()->{
                                    playMyVoice(binding,position);
                                });
                            }

                        } catch (Exception e) {
                            Logger.e(e, TAG);
                        }finally {
                            if(os!=null){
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
     * Clearing listeners first means only this row's callbacks react; playback starts on prepare
     * only if the row is still focused, and completion or error resets the icons.
     */
    private void playRawVoice(ItemMySpeakWordBinding binding, int position){
        WordCompat data =  mData.get(position);
        MediaPlayerUtil.getInstance().clearListener();
        MediaPlayerUtil.getInstance().addListener(new MediaPlayerUtil.MPListener() {
            @Override
            public void onPrepareListener(MediaPlayer mp) {
                if(position == mFocusPos){
                    binding.btnRawVoicePlay.setBackgroundResource(R.mipmap.icon_pause);
                    mp.start();
                }
            }

            @Override
            public void onCompleteListener(MediaPlayer mp) {
                cancelAnimation();
            }

            @Override
            public void onErrorListener(MediaPlayer mp, int what, int extra) {
                cancelAnimation();
            }
        });

        // If the preferred accent's URL is empty the other one is used; if both are empty that
        // value still goes to playUrl.
        String url;

        // speak_type 1 prefers the US recording, otherwise the UK one
        if(mSettings.speak_type == 1){
            if(TextUtil.isNotEmpty(data.us_word_sound)){
                url = data.us_word_sound;
            }else {
                url = data.uk_word_sound;
            }
        }else {
            if(TextUtil.isNotEmpty(data.uk_word_sound)){
                url = data.uk_word_sound;
            }else {
                url = data.us_word_sound;
            }
        }
        MediaPlayerUtil.getInstance().playUrl(url);
    }
    /**
     * Only the focused row plays, and only when the path is set and the file exists and is not
     * empty; the icon changes before playRecord starts.
     */
    private void playMyVoice(ItemMySpeakWordBinding binding, int position){
        if(position != mFocusPos)
            return;
        WordCompat data =  mData.get(position);
        if(TextUtil.isEmpty(data.my_voice_path) || !SettingsApp.getInstance().isFileExistsNotEmpty(data.my_voice_path)){
            return;
        }
        SingEngineUtils.getInstance().setOnResultListener(new SingEngineUtils.MyResultListener() {
            @Override
            public void onPlayCompeleted() {
                cancelAnimation();
            }

            @Override
            public void onEnd(ResultBody result) {

            }

            @Override
            public void onRecoedBegin() {

            }

            @Override
            public void onRecordStop(boolean isRecordSucc) {

            }

            @Override
            public void onResult(JSONObject obj) {

            }
        });
        binding.btnMyVoicePlay.setBackgroundResource(R.mipmap.icon_my_pause);
        SingEngineUtils.getInstance().playRecord(data.my_voice_path);
    }

    /**
     * Stops both players, since either the reference audio or the learner's recording may be
     * playing.
     */
    private void cancelPlay(){
        SingEngineUtils.getInstance().stopPlayRecord();
        MediaPlayerUtil.getInstance().stop();
    }
    /**
     * Posted to the main handler so player callbacks can call it; the icons reset on the last
     * remembered focused binding.
     */
    private void cancelAnimation(){
        SettingsApp.getInstance().getMainHandler().post(()->{
            if(mFocusBinding!=null){
                mFocusBinding.btnMyVoicePlay.setBackgroundResource(R.mipmap.icon_my);
                mFocusBinding.btnRawVoicePlay.setBackgroundResource(R.mipmap.icon_voice);
            }
        });
    }

    /**
     * Scores of 60 and above use one style and 0 to 59 another, e.g. 75 shows "75" in the first
     * style; a negative score hides the badge.
     */
    private void appraise(ItemMySpeakWordBinding binding, int score){
        if(score >=60){
            // 60及以上
            binding.tvScore.setTextColor(Color.parseColor("#00C665"));
            binding.tvScore.setBackgroundResource(R.drawable.ring_green);
            binding.tvScore.setText(String.valueOf(score));
            binding.tvScore.setVisibility(View.VISIBLE);
        }else if(score>=0){
            // 0 - 59
            binding.tvScore.setTextColor(Color.parseColor("#EA4338"));
            binding.tvScore.setBackgroundResource(R.drawable.ring_red);
            binding.tvScore.setText(String.valueOf(score));
            binding.tvScore.setVisibility(View.VISIBLE);
        }else {
            binding.tvScore.setVisibility(View.GONE);
        }
    }
}
