/*
 * Plays one audio clip at a time through a single shared MediaPlayer held by a lazily created
 * singleton. play() releases any earlier player, records the caller's tag and path, then plays a
 * non-empty local file, a cached copy of a URL under the app's files directory, or downloads the
 * clip through Retrofit and RxJava, writes it to disk and plays the saved copy. Prepared,
 * completion and error events go with the current tag to one primary listener and then to a
 * copy-on-write list of extra listeners. The static STATE field keeps the last playback
 * transition, and isDownLoading makes play() refuse new requests while a download runs. Helper
 * methods measure a clip's duration with a throwaway MediaMetadataRetriever or MediaPlayer.
 */
package com.dralatro.general.manger;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.retrofit.EngTest.FileRetrofit;
import com.dralatro.general.retrofit.EngTest.Request_ResourceByPath;
import com.dralatro.general.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Description: MediaPlayer 管理者
 */
public class MediaPlayerManger implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * State codes written to the static STATE field by onPrepared, pause, resume, stop, release
     * and the download error path.
     */
    public static int PLAYING = 1;
    public static int PAUSE = 2;
    public static int STOP = 3;
    public static int RELEASE = 4;
    /**
     * Set by downloadAndPlay and cleared by the subscriber's onNext, onError or onCompleted; while
     * true, play() only shows a toast and returns.
     */
    private boolean isDownLoading = false;
    /**
     * Path given to the last accepted play(); lets a repeated request for the clip being
     * downloaded update the tag.
     */
    private String currentPath = "";

    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static MediaPlayerManger mediaPlayerManger;
    /**
     * Built once so every focus request reuses the same change listener.
     */
    private AudioFocusRequest mAudioRequest;

    public static MediaPlayerManger getInstance() {
        if (mediaPlayerManger == null) {
            mediaPlayerManger = new MediaPlayerManger();
        }
        return mediaPlayerManger;
    }

    /**
     * Requests focus with gain type 1 (AUDIOFOCUS_GAIN) and returns true only when the result is 1
     * (AUDIOFOCUS_REQUEST_GRANTED); a later focus change of -1 (AUDIOFOCUS_LOSS) calls stop().
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if(mAudioRequest == null){
            mAudioRequest = new AudioFocusRequest.Builder(1).setOnAudioFocusChangeListener(focusChange -> {
                if(focusChange == -1){
                    stop();
                }
            }).build();
        }
        if(audioManager.requestAudioFocus(mAudioRequest) != 1){
            return false;
        }
        return true;
    }

    /**
     * The single active player; each playLocalFile call creates a new one and release() sets it to
     * null.
     */
    private MediaPlayer mp;

    /**
     * tag is a caller id echoed back in prepared and completion callbacks; isAsync picks
     * prepareAsync() over prepare() for file sources.
     */
    public void play(String filePath, boolean isAsync, int tag) {
        Logger.i("MediaPlayerManger   play: " + filePath);
        // During a download the request is dropped with a toast; if it names the clip being
        // fetched, only the tag changes, so that download's callbacks report the new tag.
        if (isDownLoading) {
            Logger.i("MediaPlayerManger isDownLoading: " + filePath);
            if (TextUtil.isNotEmpty(currentPath) && currentPath.equals(filePath)) {
                this.tag = tag;
            }
            ToastUtil.showShortTip("加载中，请稍后");
            return;
        }
        if (mp != null) {
            release();
        }
        this.tag = tag;
        currentPath = filePath;
        File file = new File(filePath);
        // Only a non-empty existing file plays directly; a missing or zero-length file falls
        // through to the cache or a download.
        if (file.exists() && file.length() > 0) {
            playLocalFile(file, isAsync, tag);
        } else {
            if (filePath.startsWith("http")) {
                String realPth = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/cache" + filePath.replace("https:", "").replace("http:", "");
                File file1 = new File(realPth);
                if (file1.exists() && file1.length() > 0) {
                    playLocalFile(file1, isAsync, tag);
                } else {
                    downloadAndPlay(filePath, realPth, isAsync, tag);
                }
            } else {
                // Everything from the last "/resources" onward is moved onto the CDN prefix, e.g.
                // /sdcard/x/resources/a.mp3 becomes the CDN URL ending /resources/a.mp3, and the
                // download is saved back to the original local path; a path without "/resources"
                // is requested unchanged.
                StringBuilder resPath = new StringBuilder(filePath);
                if (resPath.toString().contains("/resources")) {
                    resPath.delete(0, resPath.lastIndexOf("/resources"));
                    resPath.insert(0, "https://cdn.example");
                }
                downloadAndPlay(resPath.toString(), filePath, isAsync, tag);
            }

        }
    }

    /**
     * Static last playback state; isPlaying() treats RELEASE as not playing.
     */
    public static int STATE;

    public void playLocalFile(File file, boolean isAsync, int tag) {
        try {
            Logger.i("playLocalFile  " + file.getAbsolutePath());
            // Focus is requested only above API 26; when it is denied nothing plays and no
            // listener is told.
            if(Build.VERSION.SDK_INT > 26){
                if(!requestAudioFocus()){
                    return;
                }
            }
            // This overload does not release an earlier player itself; play() does that before
            // calling it.
            mp = new MediaPlayer();
            mp.reset();
            mp.setDataSource(file.getAbsolutePath());
            //设置音量
            mp.setVolume(100, 100);
            this.tag = tag;
            if (isAsync) {
                mp.prepareAsync();
            } else {
                mp.prepare();
            }
            mp.setOnPreparedListener(this);
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
        } catch (IOException e) {
            Logger.e(e, "playLocalFile fail");
            if (file != null && file.exists()) {
                file.delete();
            }
            if (listener != null) {
                listener.onMediaPlayError(e.getMessage());
            }
            for (OnMediaPlayerListener hear : listeners) {
                hear.onMediaPlayError(e.getMessage());
            }
        }
    }

    /**
     * MediaPlayer.create() returns an already prepared player, so onPrepared is called directly to
     * start it and notify listeners; no error listener is registered on this path.
     */
    public void playLocalFile(Context context, int res, boolean isAsync, int tag) {
        if(Build.VERSION.SDK_INT > 26){
            if(!requestAudioFocus()){
                return;
            }
        }
        if (mp != null) {
            release();
        }
        mp = MediaPlayer.create(context, res);
        //设置音量
        mp.setVolume(100, 100);
        this.tag = tag;
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        onPrepared(mp);
    }

    /**
     * Does nothing for a missing or empty file; downloadAndPlay uses it to play the saved copy.
     */
    public void playLocalFile(String filePath, boolean isAsync, int tag) {
        File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            playLocalFile(file, isAsync, tag);
        }
    }

    public int getTag() {
        return tag;
    }

    /**
     * Acts only while playing, so STATE stays unchanged otherwise.
     */
    public void pause() {
        if (mp != null && mp.isPlaying()) {
            mp.pause();
            STATE = PAUSE;
        }
    }

    /**
     * Calls start() on whatever player exists and marks PLAYING without checking its current
     * state.
     */
    public void resume() {
        if (mp == null) {
            return;
        }
        mp.start();
        STATE = PLAYING;
    }

    public void stop() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            STATE = STOP;
        }
    }

    /**
     * Duration in milliseconds of the current player, or 0 when there is none.
     */
    public int getDuration() {
        if(mp == null){
            return 0;
        }
        return mp.getDuration();
    }

    /**
     * Tries the metadata retriever first and only on 0 prepares a temporary player synchronously,
     * which blocks the caller, even for network sources; a missing file whose path contains
     * "listening_exam" gets no data source, so prepare() throws and 0 is returned.
     */
    public long getDuration(String audio) {
        long duration = getAudioDuration(audio);
        if (duration > 0){
            return duration;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            if(TextUtil.isValidUrl(audio)){
                mediaPlayer.setDataSource(audio);
            }else{
                File file = new File(audio);
                if(file.exists() && file.length() > 0){
                    mediaPlayer.setDataSource(audio);
                }else{
                    if (!audio.contains("listening_exam")) {
                        StringBuilder resPath = new StringBuilder(audio);
                        if (audio.contains("/resources")) {
                            resPath.delete(0, resPath.lastIndexOf("/resources"));
                            resPath.insert(0, "https://cdn.example");
                        }
                        Logger.i("load——fail——getDuration: " + resPath.toString());
                        mediaPlayer.setDataSource(resPath.toString());
                    }
                }
            }
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            Logger.e(e,"getDuration  " + audio );
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }

    /**
     * Reads METADATA_KEY_DURATION in milliseconds; URLs use the overload with an empty header map,
     * and 0 is returned when the key is absent or any step throws.
     */
    public static long getAudioDuration(String path){
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            if(TextUtil.isValidUrl(path)){
                mediaMetadataRetriever.setDataSource(path, new HashMap<>());
            }else{
                mediaMetadataRetriever.setDataSource(path);
            }
            // 获取音频时长
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if(durationStr != null){
                duration = Long.parseLong(durationStr);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try { mediaMetadataRetriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return duration;
    }

    /**
     * Runs on BaseApplication.THREAD_POOL and reports either the metadata value or, when that is
     * 0, the duration from a temporary player's prepared callback.
     */
    public void getDurationAsync(String audio, Consumer<Integer> preparedListener){
        BaseApplication.THREAD_POOL.execute(() -> {
            int duration = (int)getAudioDuration(audio);
            if(duration > 0){
                if(preparedListener != null){
                    preparedListener.accept(duration);
                }
                return;
            }

            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            // The temporary player is released inside the callback, after its duration is read.
            mediaPlayer.setOnPreparedListener(mediaPlayer1 ->{
                if(preparedListener != null){
                    preparedListener.accept(mediaPlayer1.getDuration());
                }
                mediaPlayer1.release();
            });
            try {
                if(audio.startsWith("http")){
                    mediaPlayer.setDataSource(audio);
                }else {
                    File file = new File(audio);
                    if(file.exists() && file.length() > 0){
                        mediaPlayer.setDataSource(audio);
                    }else{
                        StringBuilder resPath = new StringBuilder(audio);
                        if (audio.contains("/resources")) {
                            resPath.delete(0, resPath.lastIndexOf("/resources"));
                            resPath.insert(0, "https://cdn.example");
                        }
                        Log.d("TAG", "load——fail——getDuration: " + resPath.toString());
                        mediaPlayer.setDataSource(resPath.toString());
                    }
                }
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                try {
                    StringBuilder resPath = new StringBuilder(audio);
                    if (audio.contains("/resources")) {
                        resPath.delete(0, resPath.lastIndexOf("/resources"));
                        resPath.insert(0, "https://cdn.example");
                    }
                    Log.d("TAG", "load——fail——getDuration: " + resPath.toString());
                    mediaPlayer.setDataSource(resPath.toString());
                    mediaPlayer.prepareAsync();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.showTip("获取音频失败",Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * 不能正确的获取文件信息
     */
    @Deprecated
    public long getWavLength(String filepath) {
        long durationInMilliseconds = 0;
        try {
            FileInputStream fis = new FileInputStream(filepath);
            byte[] header = new byte[44];
            fis.read(header, 0, 44);

            int sampleRate = ByteBuffer.wrap(Arrays.copyOfRange(header, 24, 28))
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .getInt();

            int byteRate = ByteBuffer.wrap(Arrays.copyOfRange(header, 28, 32))
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .getInt();

            int dataChunkSize = ByteBuffer.wrap(Arrays.copyOfRange(header, 40, 44))
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .getInt();

            // Milliseconds are data size times 1000 over byte rate, e.g. 441000 bytes at 88200
            // bytes per second gives 5000; casting to long before multiplying keeps the product
            // from overflowing int.
            durationInMilliseconds = (long)dataChunkSize * 1000 / byteRate;
            System.out.println("Duration in seconds: " + durationInMilliseconds);

            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return durationInMilliseconds;
    }

    public void seekTo(int milleSecond) {
        if (mp != null) {
            mp.seekTo(milleSecond);
        }
    }

    /**
     * The return value is taken before the finally block releases the temporary player.
     */
    public int getDuration(AssetFileDescriptor afd) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(afd);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return mediaPlayer.getDuration();
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * Stops if playing, frees the player and marks RELEASE; if stop or release throws, the catch
     * tries release once more so mp is still cleared.
     */
    public void release() {
        if (mp == null) {
            return;
        }
        try {
            Log.d(TAG, "release: ");
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
            STATE = RELEASE;
        }catch (Exception e){
            e.printStackTrace();
            mp.release();
            mp = null;
            STATE = RELEASE;
        }
    }

    /**
     * Caller id from the latest play or playLocalFile call, passed to prepared and completion
     * callbacks.
     */
    private int tag;

    /**
     * Needs a current player, so call it only after playback has been set up.
     */
    public void setVolume(float left, float right) {
        mp.setVolume(left, right);
    }

    public void setVolume(float volume) {
        mp.setVolume(volume, volume);
    }

    /**
     * Returns false when there is no player, STATE is RELEASE, or the player's isPlaying() throws.
     */
    public Boolean isPlaying(){
        if(mp != null && STATE != RELEASE){
            try {
                return mp.isPlaying();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Single primary listener, replaced by setOnMediaPlayerListener and always notified before the
     * list.
     */
    private OnMediaPlayerListener listener;

    /**
     * Starts playback and notifies listeners with the current tag; if start or a listener throws,
     * the failure goes through onError with codes 0 and 0.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
            STATE = PLAYING;
            Logger.i("MediaPlayerManger onPrepared: " + System.currentTimeMillis());
            if (listener != null) {
                listener.onMediaPlayPrepared(tag, mediaPlayer);
            }
            if (listeners.size() > 0) {
                for (OnMediaPlayerListener hear : listeners) {
                    hear.onMediaPlayPrepared(tag, mediaPlayer);
                }
            }
        }catch (Exception e){
            Logger.e("MediaPlayerManger onPrepared: " + e.getMessage());
            onError(mediaPlayer,0,0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.i("MediaPlayerManger onCompletion: " + System.currentTimeMillis());
        if (listener != null) {
            listener.onMediaPlayCompletion(tag, mediaPlayer);
        }
        if (listeners.size() > 0) {
            for (OnMediaPlayerListener hear : listeners) {
                hear.onMediaPlayCompletion(tag, mediaPlayer);
            }
        }
    }

    /**
     * Returning false leaves the error unhandled, so MediaPlayer then also calls onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.e("MediaPlayerManger onError  what: %d  extra: %d", what, extra);
        if (listener != null) {
            listener.onMediaPlayError("音频播放错误");
        }
        if (listeners.size() > 0) {
            for (OnMediaPlayerListener hear : listeners) {
                hear.onMediaPlayError("音频播放错误");
            }
        }
        return false;
    }

    public void setOnMediaPlayerListener(OnMediaPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Iteration uses a snapshot, so listeners may add or remove themselves during a callback.
     */
    private final CopyOnWriteArrayList<OnMediaPlayerListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A listener already in the list is not added a second time.
     */
    public void addOnMediaPlayerListener(OnMediaPlayerListener hear) {
        if (listeners.contains(hear)) {
            return;
        }
        listeners.add(hear);
    }

    public void removeOnMediaPlayerListener(OnMediaPlayerListener hear) {
        listeners.remove(hear);
    }

    /**
     * Clears only the primary listener; the list is left as it is.
     */
    public void removeOnMediaPlayerListener() {
        listener = null;
    }

    public void removeAllListener() {
        listener = null;
        listeners.clear();
    }

    public interface OnMediaPlayerListener {
        void onMediaPlayPrepared(int tag, MediaPlayer mediaPlayer);

        void onMediaPlayCompletion(int tag, MediaPlayer mediaPlayer);

        void onMediaPlayError(String msg);
    }

    /**
     * filePath is the request path and realPth the file the body is saved to; the request, the
     * write and the playback start all run on the RxJava IO scheduler.
     */
    private void downloadAndPlay(String filePath, String realPth, boolean isAsync, int tag) {
        Logger.i("downloadAndPlay  resPath: " + filePath + "    fullPath: " + realPth);
        isDownLoading = true;
        FileRetrofit.getInstance().createRequest(Request_ResourceByPath.class).getNetResource(filePath).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                isDownLoading = false;
            }

            // HTTP status errors clear the flag and set STATE to RELEASE but reach no listener;
            // other errors are reported to every listener.
            @Override
            public void onError(Throwable e) {
                isDownLoading = false;
                e.printStackTrace();
                e.getMessage();
                Logger.e(e,"onError: " + e.getMessage());
                // HTTP错误不回调监听
                if (!(e instanceof HttpException)) {
                    if (listener != null) {
                        listener.onMediaPlayError(e.getMessage());
                    }
                    for (OnMediaPlayerListener hear : listeners) {
                        hear.onMediaPlayError(e.getMessage());
                    }
                }
                STATE = RELEASE;
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                isDownLoading = false;
                OutputStream os = null;
                try {
                    File saveFile = new File(realPth);
                    if (!saveFile.getParentFile().exists()) {
                        saveFile.getParentFile().mkdirs();
                    }
                    if (!saveFile.exists()) {
                        saveFile.createNewFile();
                    }
                    os = new FileOutputStream(saveFile);
                    byte[] data = responseBody.bytes();
                    os.write(data);
                    os.flush();
                    Logger.i("reDownload success: ");
                    playLocalFile(realPth, isAsync, tag);
                } catch (Exception e) {
                    Logger.e(e,"downloadAndPlay " + e.getMessage());
                    if (listener != null) {
                        listener.onMediaPlayError(e.getMessage());
                    }
                    for (OnMediaPlayerListener hear : listeners) {
                        hear.onMediaPlayError(e.getMessage());
                    }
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
}
