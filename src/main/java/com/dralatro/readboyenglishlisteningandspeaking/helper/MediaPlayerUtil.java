/*
 * Keeps one app-wide MediaPlayer that plays a local file, a URL, a raw resource, or a URL first
 * downloaded into the app's media folder and then played from disk. Each play method asks for
 * audio focus on API levels above 26, sets callbacks that pass prepared, completion and error
 * events to every registered MPListener, and then prepares the player asynchronously. Nothing here
 * calls start, so sound begins only if a listener starts the player in onPrepareListener. stop
 * halts playback and keeps the player, while releasePlayer frees it, and the next play call then
 * builds a new one.
 */
package com.dralatro.readboyenglishlisteningandspeaking.helper;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.utils.FileDownloadUtil;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class MediaPlayerUtil {
    public static final String TAG = MediaPlayerUtil.class.getCanonicalName();

    private static MediaPlayerUtil INSTANCE;
    /**
     * Created eagerly. playFile reuses it after reset, playUrl and playRaw release it and build a
     * new one, and releasePlayer sets it to null.
     */
    private MediaPlayer mPlayer = new MediaPlayer();

    /**
     * Copy-on-write, so a listener added or removed during a callback does not disturb the loop
     * that is sending events.
     */
    private CopyOnWriteArrayList<MPListener> mListeners = new CopyOnWriteArrayList<>();
    public static MediaPlayerUtil getInstance(){
        if(INSTANCE == null)INSTANCE = new MediaPlayerUtil();
        return INSTANCE;
    }

    //hold the lock of playing audio until finish the play work and destroy it
    private AudioFocusRequest mAudioRequest;

    private MediaPlayerUtil(){}

    /**
     * Builds the focus request once and reuses it on later calls, and a permanent focus loss stops
     * playback. Returns true only when focus is granted at once, so a delayed or failed grant
     * makes the caller skip playing.
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (null == mAudioRequest){
            mAudioRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener((focusChange) -> {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    stop();
                }
            }).build();
        }
        int requestResult = audioManager.requestAudioFocus(mAudioRequest);
        return requestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? false : true;
    }

    /**method-to-play media audio
     * @param filepath the full path of the local audio file
     */
    public synchronized void playFile(final String filepath)
    {
        // The focus request is made only on API levels above 26. At 26 and below, playback goes
        // ahead without asking for focus.
        if(Build.VERSION.SDK_INT > 26 && !requestAudioFocus())return;

        if(mPlayer == null){
            mPlayer = new MediaPlayer();
        }

        // Callbacks are set again on each call. Each one passes the player to every registered
        // listener and skips null entries.
        mPlayer.setOnPreparedListener((mediaPlayer) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onPrepareListener(mediaPlayer);
                }
            }
        });

        mPlayer.setOnCompletionListener((mediaPlayer) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onCompleteListener(mediaPlayer);
                }
            }
        });

        mPlayer.setOnErrorListener((mediaPlayer,what,extra) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onErrorListener(mediaPlayer,what,extra);
                }
            }
            // Returning false marks the error as unhandled, so MediaPlayer then also calls the
            // completion listener.
            return false;
        });

        try
        {
            // reset puts the player back in the idle state, which setDataSource needs even if the
            // player was playing or prepared before.
            mPlayer.reset();
            mPlayer.setDataSource(filepath);
            // Returns at once. The result arrives later through the prepared or error callback.
            mPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A failure here is only logged, and the player is kept for the next call.
            Logger.i(TAG + "play: 播放异常：" ,e);
        }
    }

    public synchronized void playUrl(final String oAddress){
        if(Build.VERSION.SDK_INT > 26 && !requestAudioFocus())return;

        // Unlike playFile, this always releases the old player and plays each URL on a fresh one.
        if(mPlayer !=null){
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();

        mPlayer.setOnPreparedListener((mediaPlayer) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onPrepareListener(mediaPlayer);
                }
            }
        });

        mPlayer.setOnCompletionListener((mediaPlayer) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onCompleteListener(mediaPlayer);
                }
            }
        });

        mPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onErrorListener(mediaPlayer,what,extra);
                }
            }
            return false;
        });

        try{
            mPlayer.reset();
            mPlayer.setDataSource(oAddress);
            mPlayer.prepareAsync();
        }catch (Exception ex){
            ex.printStackTrace();
            Logger.i(TAG + "play: 播放异常：" ,ex);
        }
    }

    FileDownloadUtil fileDownloadUtil;
    /**
     * Folder in the app's internal files directory where downloads are saved. It is computed when
     * the class loads, so BaseApplication must exist by then.
     */
    public static final String ParentPath = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "media";
    /**
     * The file is saved in ParentPath under the name TextUtil.getFileName takes from the URL. When
     * the download completes, the listener set in initDownloadUtil plays it through playFile.
     */
    public synchronized void downloadAndPlayUrl(final String oAddress){
        initDownloadUtil();
        FileDownloadUtil.FileDownload task = new FileDownloadUtil.FileDownload(oAddress, TextUtil.getFileName(oAddress),ParentPath);
        fileDownloadUtil.startDownload(task);
    }

    private void initDownloadUtil(){
        // The download helper and its listener are built once and shared by all later downloads.
        if(fileDownloadUtil!=null)return;
        fileDownloadUtil = new FileDownloadUtil();
        fileDownloadUtil.setListener(new FileDownloadUtil.OnDownloadListener() {

            @Override
            public void progress(float progress) {
                // Sends download progress to the loading dialog over EventBus, cut to an int, so
                // 42.7 becomes 42.
                EventBus.getDefault().post(new LoadingDialog.UpdateProgress((int) progress));
            }

            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadComplete(List<DownloadTask> completeTask, List<DownloadTask> errorTask) {
                // Only the first completed task is played. Error tasks are ignored, so a failed
                // download plays nothing.
                if(completeTask!=null && completeTask.size()>0 && completeTask.get(0)!=null && completeTask.get(0).getFile() !=null){
                    playFile(completeTask.get(0).getFile().getAbsolutePath());
                }
            }

            @Override
            public void onTaskStart(DownloadTask task) {
            }

            @Override
            public void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause,Listener4Assist.Listener4Model model) {
            }
        });
        File f = new File(ParentPath);
        // Creates the target folder before startDownload writes into it.
        if(!f.exists()){
            f.mkdirs();
        }
    }

    /**to play a audio from the raw assets folder
     * @param sourceId the assets id
     */
    public synchronized void playRaw(int sourceId){
        if(Build.VERSION.SDK_INT > 26 && !requestAudioFocus())return;

        if(mPlayer !=null){
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        Uri from = Uri.parse("android.resource://"+ SettingsApp.getInstance().getApplicationContext().getPackageName() + "/"+ sourceId);

        mPlayer.setOnPreparedListener((mediaPlayer) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onPrepareListener(mediaPlayer);
                }
            }
        });

        mPlayer.setOnCompletionListener((mediaPlayer) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onCompleteListener(mediaPlayer);
                }
            }
        });

        mPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            if(mListeners!= null && mListeners.size() > 0){
                for(MPListener mpl: mListeners){
                    if(mpl!=null)mpl.onErrorListener(mediaPlayer,what,extra);
                }
            }
            return false;
        });

        try
        {
            mPlayer.reset();
            mPlayer.setDataSource(SettingsApp.getInstance().getApplicationContext(),from);
            mPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.i(TAG + "play: 播放异常：" ,e);
            // Unlike the other play methods, a failed setup here also releases the player, which
            // leaves mPlayer null until the next play call.
            releasePlayer();
        }

    }

    /**
     * Stops the player only if it is playing and keeps it, so playFile can reset and reuse it. The
     * focus-loss callback also calls this.
     */
    public void stop(){
        if(mPlayer == null)return;
        if(mPlayer.isPlaying()){
            try {
                mPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stop can throw when the player is not started or prepared, so it is caught, and release
     * still runs in finally. Nulling the field then makes stop and isPlaying treat the player as
     * gone.
     */
    public void releasePlayer(){
        if(mPlayer == null)return;
        try {
            mPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                mPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPlayer = null;
    }

    /**add the callback of the player
     * @param mpl callback of the player
     */
    public void addListener(MPListener mpl){
        // Skips a listener that is already in the list, so adding it twice still gives one
        // callback per event.
        if(mListeners!=null && !mListeners.contains(mpl))mListeners.add(mpl);
    }

    /**
     * Returns false when there is no player, as after releasePlayer, instead of failing on null.
     */
    public boolean isPlaying(){
        return mPlayer!=null && mPlayer.isPlaying();
    }

    /**callback of MediaPlayer
     */
    public static interface MPListener{
        void onCompleteListener(MediaPlayer mpl);
        void onErrorListener(MediaPlayer mpl,int what,int extra);
        void onPrepareListener(MediaPlayer mpl);
    }

    public void removeListener(MPListener mpl){
        mListeners.remove(mpl);
    }

    /**
     * After this, events from a playback in progress reach no listener.
     */
    public void clearListener(){
        mListeners.clear();
    }
}
