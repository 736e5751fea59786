/*
 * Binds a list of spoken-practice sentences to list rows, showing each sentence's English text and
 * score, and lets the one focused row expand to play the reference audio or the user's own
 * recording. Focus is held in mFocusPosition. Tapping a row toggles it and rebinds every row, and
 * only the focused row wires its play buttons. Reference audio can be several clips, one per role:
 * playRawVoice plays one clip and its completion listener moves on to the next until the list
 * ends. Missing local files are fetched on an IO scheduler, saved to disk, recorded on the
 * SentenceCompat and then played if the row is still focused, while mStatus and mAnimationBinding
 * let any playback be cancelled and its button icons reset.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.englishwidget.data.net.retrofit.MyRetrofit;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.englishwidget.util.SoundManager;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemMySpeakSentenceBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.ItemStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MySpeakSentenceAdapter extends BaseBindingAdapter{
    private final String ROLE_SEPARATOR=":";
    public static final String TAG= MySpeakSentenceAdapter.class.getName();
    /**
     * Index of the expanded row, or -1 when no row is expanded; starting at 0 means the first row
     * is expanded when the list first shows.
     */
    private int mFocusPosition=0;
    private final Context mContext;
    private List<SentenceCompat> mData;
    /**
     * Binding whose play buttons cancelAnimation resets; it is set when the focused row binds and
     * again when raw playback actually starts.
     */
    private ItemMySpeakSentenceBinding mAnimationBinding;
    /**
     * Which audio is playing now; click handlers read it to toggle between start and stop, and
     * player callbacks read it to ignore clips that were cancelled in the meantime.
     */
    private ItemStatus mStatus=ItemStatus.NONE;
    /**
     * Keeps the given list as is, so later changes to it appear after a notify.
     */
    public MySpeakSentenceAdapter(Context context, List<SentenceCompat> data){
        mContext=context;
        mData=data;
    }
    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since the list attaches
        // the row itself.
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_my_speak_sentence,parent,false);
        ItemMySpeakSentenceBinding binding=ItemMySpeakSentenceBinding.bind(view);
        return new BindingViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        final ItemMySpeakSentenceBinding binding= (ItemMySpeakSentenceBinding) holder.binding;
        // The position is stored on the recycled root view so the click handler reads the position
        // of the latest bind rather than a stale captured one.
        binding.getRoot().setTag(position);
        final SentenceCompat sentenceCompat=mData.get(position);
        binding.tvSentenceTextEng.setText(sentenceCompat.createEnglishShowSpan());
        appraiseScore(binding,sentenceCompat);
        // The separator line is hidden only under the last row.
        if(position==mData.size()-1){
            binding.vSentenceEndline.setVisibility(View.GONE);
        }else{
            binding.vSentenceEndline.setVisibility(View.VISIBLE);
        }
        // The spacer gets its own empty click handler so taps on it are consumed there and do not
        // reach the root's focus toggle.
        binding.vBottomSpace.setOnClickListener(view -> {});
        // Extra bottom space appears only on the last row, and only when
        // FlavorParams.isSmallSize() is true.
        if(position==(mData.size()-1)&& FlavorParams.isSmallSize()){
            binding.vBottomSpace.setVisibility(View.VISIBLE);
        }else{
            binding.vBottomSpace.setVisibility(View.GONE);
        }
        // Only the focused row gets button listeners and a visible expand area; every other row is
        // collapsed.
        if(mFocusPosition==position){
            mAnimationBinding=binding;
            binding.ibPlayRowVoice.setOnClickListener(view ->{
                //播放原音
                if(mStatus!= ItemStatus.PLAYING_RAW_VOICE){
                    cancelAllPlay();
                    cancelAnimation();
                    // The path list is rebuilt when it is missing or its size no longer matches
                    // the URL list. For example, three URLs and a null path list give ["", "",
                    // ""], and clip 0 is downloaded first.
                    if(sentenceCompat.eng_sound_path==null||sentenceCompat.eng_sound_path.size()!=sentenceCompat.eng_sound_url.size()){
                        SettingsApp.THREAD_POOL.execute(()->{
                            sentenceCompat.eng_sound_path=new ArrayList<>();
                            for(int i=0;i<sentenceCompat.eng_sound_url.size();i++){
                                sentenceCompat.eng_sound_path.add("");
                            }
                            downloadRowVoice(binding,position,0);
                        });
                    }else{
                        // Paths already line up with URLs; playRawVoice still falls back to
                        // downloading if clip 0's file has gone.
                        playRawVoice(binding,position,0);
                    }
                }else{
                    // A second tap while the original sound plays stops it and restores the idle
                    // icon.
                    cancelAllPlay();
                    cancelAnimation();
                    binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.row_voice);
                    binding.tcpPlayRowTime.setVisibility(View.GONE);
                }
            });
            // The own-voice button appears only when a recording URL exists for this sentence.
            if(TextUtil.isNotEmpty(sentenceCompat.getMy_sound_url())){
                binding.ibPlayMyVoice.setVisibility(View.VISIBLE);
                binding.ibPlayMyVoice.setOnClickListener(view->{
                    if(mStatus!= ItemStatus.PLAYING_MY_VOICE){
                        cancelAllPlay();
                        cancelAnimation();
                        // The file is downloaded again when no local path is known, or when the
                        // file at that path is missing or empty.
                        if(!TextUtil.isNotEmpty(sentenceCompat.getMy_sound_path())||!BaseApplication.getInstance().isFileExistsNotEmpty(sentenceCompat.getMy_sound_path())){
                            //本地文件没有就重新下载文件
                            downloadMyVoice(binding,position);
                        }else{
                            playMyVoice(binding,sentenceCompat.getMy_sound_path());
                        }
                    }else{
                        cancelAllPlay();
                        cancelAnimation();
                        binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.my_voice);
                        binding.tcpPlayMyTime.setVisibility(View.GONE);
                    }
                });
            }else{
                binding.ibPlayMyVoice.setVisibility(View.GONE);
            }
            binding.clExpandArea.setVisibility(View.VISIBLE);
        }else{
            binding.clExpandArea.setVisibility(View.GONE);
        }
        binding.getRoot().setOnClickListener(view1->{
            //点击每一句精听句点击至选中状态
            cancelAllPlay();
            cancelAnimation();
            int position1=(int)binding.getRoot().getTag();
            // Tapping the focused row again collapses it; tapping another row moves the focus
            // there. notifyDataSetChanged rebinds every row so only the new focus is expanded.
            if(mFocusPosition==position1){
                mFocusPosition=-1;
            }else{
                mFocusPosition=position1;
            }
            notifyDataSetChanged();
        });
    }
    /**
     * Plays clip number role of the sentence. It returns silently until the path list is at least
     * as long as the URL list, which keeps role inside both lists. The listeners are set on the
     * shared RBPlayerUtil instance, so each call replaces the previous ones.
     */
    private void playRawVoice(final ItemMySpeakSentenceBinding binding, final int position, final int role) {
        SentenceCompat compat=mData.get(position);
        if(compat.eng_sound_url==null
                ||compat.eng_sound_url.size()<1
                ||compat.eng_sound_path==null
                ||compat.eng_sound_path.size()<compat.eng_sound_url.size()){
            return;
        }
        mStatus=ItemStatus.PLAYING_RAW_VOICE;
        // If the path is empty or the file is missing, the else branch downloads this clip, and
        // the download then calls back here.
        String path=compat.eng_sound_path.get(role);
        //播放原音
        if(TextUtil.isNotEmpty(path)&&SoundManager.isFileExistsNotEmpty(path)) {
            // The clip starts only if its row is still focused and status is still raw playback,
            // so a clip prepared after the user moved on or cancelled stays silent.
            RBPlayerUtil.getInstance().setOnPreparedListener(mediaPlayer -> {
                if (mFocusPosition != position || mStatus != ItemStatus.PLAYING_RAW_VOICE) {
                    return;
                }
                binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.playing_small);
                mAnimationBinding = binding;
                mediaPlayer.start();
            });
            // Completion moves on to the next role. With two URLs, role 0 finishing plays role 1;
            // role 1 finishing fails 1 < 1, so the icons reset and status returns to NONE.
            RBPlayerUtil.getInstance().setOnCompletionListener(mediaPlayer -> SettingsApp.THREAD_POOL.execute(() -> {
                if (mFocusPosition != position) {
                    return;
                }
                if (mStatus == ItemStatus.PLAYING_RAW_VOICE && role < compat.eng_sound_url.size() - 1) {
                    playRawVoice(binding, position, role + 1);
                } else {
                    cancelAnimation();
                    mStatus = ItemStatus.NONE;
                }
            }));
            // An error stops both players and resets the icons.
            RBPlayerUtil.getInstance().setOnErrorListener((mediaPlayer, i, i1) -> {
                cancelAllPlay();
                cancelAnimation();
                return false;
            });
            RBPlayerUtil.getInstance().startPlay(path);
        }else{
            //肯定是本地没有文件了，否则是开发的时候暴露问题了
            SettingsApp.THREAD_POOL.execute(()->{
                downloadRowVoice(binding,position,role);
            });
        }
    }

    /**
     * Status is reset before stopping, so pending player callbacks see NONE and do not chain
     * further clips. Exceptions from either stop are caught and printed, so callers never see
     * them.
     */
    public void cancelAllPlay(){
        try {
            mStatus=ItemStatus.NONE;
            SingEngineUtils.getInstance().stopPlayRecord();
            RBPlayerUtil.getInstance().stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the main handler, so it may be called from pool threads. It resets only the row
     * held in mAnimationBinding.
     */
    public void cancelAnimation(){
        SettingsApp.getInstance().getMainHandler().post(()->{
            if(mAnimationBinding!=null){
                if(mAnimationBinding.ibPlayMyVoice!=null)mAnimationBinding.ibPlayMyVoice.setBackgroundResource(R.mipmap.my_voice);
                if(mAnimationBinding.ibPlayRowVoice!=null)mAnimationBinding.ibPlayRowVoice.setBackgroundResource(R.mipmap.row_voice);
                if(mAnimationBinding.tcpPlayMyTime!=null)mAnimationBinding.tcpPlayMyTime.setVisibility(View.GONE);
                if(mAnimationBinding.tcpPlayRowTime!=null)mAnimationBinding.tcpPlayRowTime.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Plays a local recording through SingEngineUtils and returns without changes if the file is
     * missing or empty. Of the listener callbacks, only onPlayCompeleted acts: it resets status
     * and the own-voice icon on the main thread.
     */
    private void playMyVoice(ItemMySpeakSentenceBinding binding, String path) {
        if(!BaseApplication.getInstance().isFileExistsNotEmpty(path)){
            return;
        }
        mStatus=ItemStatus.PLAYING_MY_VOICE;
        SingEngineUtils.getInstance().setOnResultListener(new SingEngineUtils.MyResultListener() {
            @Override
            public void onRecoedBegin() {
                //nothing
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                //nothing
            }

            @Override
            public void onRecordStop(boolean isStopSuccessful) {
                //nothing
            }

            @Override
            public void onPlayCompeleted() {
                SettingsApp.getInstance().getMainHandler().post(()->{
                    mStatus=ItemStatus.NONE;
                    SettingsApp.getInstance().getMainHandler().post(()->{
                        binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.my_voice);
                        binding.tcpPlayMyTime.setVisibility(View.GONE);
                    });
                });
            }

            @Override
            public void onEnd(ResultBody resultBody) {
                //nothing
            }
        });
        // The icon change is posted because this method can run on a download thread.
        SettingsApp.getInstance().getMainHandler().post(()->binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.playing_small));
        SingEngineUtils.getInstance().playRecord(path);
    }

    /**
     * Makes sure clip number role is on disk and then plays it. The file name is the MD5 of the
     * URL plus ".mp3", so the same URL used by several sentences maps to one cached file. The same
     * guard as playRawVoice protects the role index.
     */
    private void downloadRowVoice(final ItemMySpeakSentenceBinding binding, final int position, final int role) {
        final SentenceCompat compat=mData.get(position);
        if(compat.eng_sound_url==null
                ||compat.eng_sound_url.size()<1
                ||compat.eng_sound_path==null
                ||compat.eng_sound_path.size()<compat.eng_sound_url.size()){
            return;
        }
        String url=compat.eng_sound_url.get(role);
        String savePath= SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH+ File.separator+ MD5Utils.getMD5(url)+".mp3";
        File file=new File(savePath);
        // A zero-length file counts as missing, so an empty leftover from a failed write is
        // fetched again.
        if(file.exists()&&file.length()>0){
            //存在文件就不需要再去下载文件，但是要修改compat中对应的数据
            compat.eng_sound_path.set(role,savePath);
            playRawVoice(binding,position,role);
        }else{
            // Both subscription and observation use the IO scheduler, so onNext writes the file
            // off the main thread.
            MyRetrofit.getInstance(mContext)
                    .createRequest(Request_ResourceByPath.class)
                    .getNetResource(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new rx.Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e,"requestResourceByPth: onError: ");
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            FileOutputStream fos=null;
                            try{
                                File file=new File(savePath);
                                if(!file.getParentFile().exists()){
                                    file.getParentFile().mkdirs();
                                }
                                if(!file.exists()){
                                    file.createNewFile();
                                }
                                fos=new FileOutputStream(file);
                                // bytes() reads the whole response into memory before writing.
                                fos.write(responseBody.bytes());
                                fos.flush();
                                // The path is recorded only after the write succeeds; if the write
                                // throws, the entry keeps its empty value and a later play
                                // downloads it again.
                                compat.eng_sound_path.set(role,savePath);
                                // Playback is handed to the pool and skipped if the user has moved
                                // focus to another row during the download.
                                SettingsApp.THREAD_POOL.execute(()->{
                                    if(mFocusPosition==position){
                                        playRawVoice(binding,position,role);
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                if(fos!=null){
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Gets the user's recording onto disk and plays it. The file name is compat.id, or the MD5 of
     * the English text when TextUtil.replaceIfNull substitutes it, followed by the audio type
     * extension from RBSingEngine.
     */
    private void downloadMyVoice(final ItemMySpeakSentenceBinding binding, final int position) {
        final SentenceCompat compat=mData.get(position);
        if(TextUtil.isEmpty(compat.my_sound_url)){
            return;
        }
        String url=compat.my_sound_url;
        final String savePath= SettingsApp.UNIT_MY_SOUND_SAVE_PATH+ TextUtil.replaceIfNull(compat.id, MD5Utils.getMD5(compat.eng_text))+"."+ RBSingEngine.getAudioType().getValue();
        File file=new File(savePath);
        // A cached non-empty file is played directly; this branch does not write my_sound_path.
        if(file.exists()&&file.length()>0){
            playMyVoice(binding,savePath);
        }else{
            MyRetrofit.getInstance(mContext)
                    .createRequest(Request_ResourceByPath.class)
                    .getNetResource(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new rx.Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e,"requestResourceByPth: onError: ");
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            FileOutputStream fos=null;
                            try{
                                File file=new File(savePath);
                                if(!file.getParentFile().exists()){
                                    file.getParentFile().mkdirs();
                                }
                                if(!file.exists()){
                                    file.createNewFile();
                                }
                                fos=new FileOutputStream(file);
                                fos.write(responseBody.bytes());
                                fos.flush();
                                // Storing the path lets the next tap take the local branch in the
                                // click handler instead of downloading again.
                                compat.my_sound_path=savePath;
                                SettingsApp.THREAD_POOL.execute(()->{
                                    if(mFocusPosition==position){
                                        playMyVoice(binding,savePath);
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                if(fos!=null){
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }


    /**
     * A negative score means the sentence has no score, so the score badge and detail area are
     * hidden. Otherwise 60 is the cut-off: a score of 60 gets the good background and green text,
     * while 59 gets the bad background and red text.
     */
    private void appraiseScore( ItemMySpeakSentenceBinding binding,SentenceCompat sentenceCompat) {
        if(sentenceCompat.score<0){
            binding.clScoreDetailArea.setVisibility(View.GONE);
            binding.tvSentenceScore.setVisibility(View.GONE);
        }else{
            if(sentenceCompat.score>=60){
                binding.tvSentenceScore.setBackgroundResource(R.mipmap.speak_good);
                binding.tvSentenceScore.setTextColor(Color.parseColor("#00DF72"));
            }else{
                binding.tvSentenceScore.setBackgroundResource(R.mipmap.speak_bad);
                binding.tvSentenceScore.setTextColor(Color.parseColor("#FF4A3F"));
            }
            // Each sub-score is shown as a Chinese label followed by its integer value.
            binding.tvCompleteScore.setText(String.format("完整度：%d",sentenceCompat.complete_score));
            binding.tvAccuracyScore.setText(String.format("准确度：%d",sentenceCompat.accuracy_score));
            binding.tvFluencyScore.setText(String.format("流利度：%d",sentenceCompat.fluency_score));
            binding.tvSentenceScore.setText(String.valueOf(sentenceCompat.score));
            binding.clScoreDetailArea.setVisibility(View.VISIBLE);
            binding.tvSentenceScore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mData==null?0:mData.size();
    }


    /**
     * mFocusPosition is not reset, so the same index stays expanded in the new list.
     */
    public void setData(List<SentenceCompat> data) {
        mData=data;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes made by the caller affect what the adapter shows.
     */
    public List<SentenceCompat> getData() {
        return mData;
    }
}
