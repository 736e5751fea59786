/*
 * Plays one audio clip at a time through a single wrapped MediaPlayer, loading it from a path, a
 * descriptor, a byte array, a stream or a raw resource. Byte and stream input is written to a temp
 * file whose descriptor is passed to the player. Every setDataSource overload resets the player
 * first, so the order is: set a source, then start(). start() asks for audio focus on newer SDKs,
 * then either prepares asynchronously, with playback beginning in the prepared callback, or
 * resumes after pause(), as chosen by mpIsPaused. After release() the player is null and every
 * method does nothing.
 */
package com.dralatro.phoneticlearning.utils;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.helper.MachineHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 语音播放（播放前请求音频焦点，失去焦点时停止播放）
 */
public class Sound {
    static final String TAG = "---Sound---";
    /**
     * Upper bound of 32 MiB (33,554,432 bytes) on data read from a stream; larger requests throw
     * IllegalArgumentException before any buffer is allocated.
     */
    private static final int BUFF_LIMIT = 1024 * 1024 * 32;
    /**
     * Instance shared through getIntance; it is public, so callers can also replace or clear it.
     */
    public static Sound sound;
    /**
     * Set to null by release(); every method checks it before touching the player.
     */
    private MediaPlayer player = null;
    private OnErrorListener mOnErrorListener = null;
    private OnCompletionListener mOnCompletionListener = null;
    private OnPreparedListeners mOnPreparedListeners = null;

    /**
     * Built once and reused on every start(), so repeated focus requests share one change
     * listener.
     */
    private AudioFocusRequest mAudioRequest;
    /**
     * Opaque caller value; nothing in this class reads it.
     */
    private Object tag;

    /**
     * The three callbacks read the listener fields when each event fires, so listeners may be set
     * before or after construction.
     */
    public Sound() {
        Log.d(TAG, "Sound: ");
        if (this.player == null) {
            this.player = new MediaPlayer();
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (null != mOnCompletionListener) {
                    mOnCompletionListener.onComplete(Sound.this);
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer arg0) {
                Log.w(TAG, "onPrepared: ");
                // start() only calls prepareAsync for a fresh source, so playback actually begins
                // here, before the caller's onPrepare runs.
                player.start();
                if (mOnPreparedListeners != null) {
                    mOnPreparedListeners.onPrepare();
                }

            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                if (null != mOnErrorListener) {
                    mOnErrorListener.onError(Sound.this, arg1, arg2);
                }
                // Returning false means MediaPlayer goes on to call its completion callback as
                // well; the value returned by the caller's listener is not used.
                return false;
            }
        });
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls, even
     * after it has been released.
     */
    public static Sound getIntance() {
        Log.d(TAG, "getIntance: ");
        if (sound == null) {
            sound = new Sound();
        }
        return sound;
    }

    /**
     * Asks for AUDIOFOCUS_GAIN and returns true only when the request is granted. Only a permanent
     * AUDIOFOCUS_LOSS calls stop(); transient losses are ignored. AudioFocusRequest needs API 26,
     * and start() calls this only above O.
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioRequest == null) {
            mAudioRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(focusChange -> {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    stop();
                }
            }).build();
        }
        int requestState = audioManager.requestAudioFocus(mAudioRequest);
        if (requestState != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return false;
        }
        return true;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListeners listener) {
        mOnPreparedListeners = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * reset() runs before release(), so the paused flag is cleared too.
     */
    public void release() {
        Log.d(TAG, "release: ");
        if (this.player != null) {
            this.reset();
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Resetting first returns the player to the idle state, where MediaPlayer accepts a new
     * source, and clears the paused flag.
     */
    public void setDataSource(FileDescriptor fd) throws IOException {
        LogUtils.d(TAG, "setDataSource=");
        if (this.player != null) {
            this.reset();
            this.player.setDataSource(fd);
        }
    }

    /**
     * Stops any current playback, then resets and sets the path. Any exception from setDataSource
     * is discarded, and the player stays reset with no source.
     */
    public void setDataSource22(String filePath) {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        LogUtils.d(TAG, "setDataSource22=" + filePath + "   " + this.player);
        if (this.player != null) {
            this.reset();
            try {
                this.player.setDataSource(filePath);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns 0 once released; otherwise it returns the MediaPlayer duration in milliseconds,
     * which is meaningful only after the player has been prepared.
     */
    public int getDuration() {
        Log.d(TAG, "getDuration: ");
        if (this.player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Uses its own MediaMetadataRetriever and never touches the player. It returns the duration
     * metadata in milliseconds, or 0 if the file is absent or if reading or parsing fails,
     * including when the metadata is null.
     */
    public long getWavFileDuration(String mRecordPath) {
        File file = new File(mRecordPath);
        if (!file.exists()) {
            Log.d(TAG, "File not found");
            return 0L;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long duration ;
        try {
            mediaMetadataRetriever.setDataSource(new FileInputStream(file).getFD());
            String duration_wav = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            duration = Long.parseLong(duration_wav);
            Log.d(TAG, "getWavFileDuration: "+duration);
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getWavFileDuration: "+e.getMessage());
        }finally {

            // MediaMetadataRetriever.release() is declared to throw IOException, which is why it
            // has its own try.
            try { mediaMetadataRetriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return 0L;
    }

    /**
     * The stream is closed right after setDataSource returns; MediaPlayer documents that the
     * caller may close the descriptor once that call returns.
     */
    public void setDataSource(String filePath) throws FileNotFoundException, IOException {
        FileInputStream ins = new FileInputStream(filePath);
        this.setDataSource(ins.getFD());
        ins.close();
    }

    /**
     * On failure the IOException is printed and not rethrown, so the player may be left without a
     * source.
     */
    public void setDataSource(byte[] data) {
        LogUtils.d(TAG, "setDataSource=");

        if (this.player != null) {
            try {
                File tmpFile = File.createTempFile("tempMp3", ".mp3");
                // The temp file is deleted once the player holds its descriptor.
                tmpFile.deleteOnExit();

                // 确保音频数据满足最小长度要求
                data = ensureAudioLength(data, 2500);

                // The padded or prefixed data from ensureAudioLength, not the caller's array, is
                // what reaches the player.
                FileOutputStream fos = new FileOutputStream(tmpFile);
                fos.write(data);
                fos.close();

                FileInputStream fis = new FileInputStream(tmpFile);
                this.reset();
                this.player.setDataSource(fis.getFD());
                fis.close();
                tmpFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On devices where isK2 is false, the buffer is returned unchanged. Otherwise it adds the
     * five-byte prefix if missing, then left-pads with zeros up to minLength. Example: 1000 bytes
     * without the prefix become 1005, then a 2500-byte array with 1495 zeros followed by those
     * 1005 bytes. A prefixed 3000-byte buffer is returned as the same array.
     */
    private byte[] ensureAudioLength(byte[] buffer, int minLength) {
        if(!MachineHelper.getInstance().isK2()){
            return buffer;
        }

        // 检查音频数据是否为空
        if (buffer == null || buffer.length == 0) {
            Log.e(TAG, "Invalid buffer: null or empty");
            return buffer;
        }

        // 检查是否以 [-1, -13, 64, -60, 1] 开头
        byte[] startBytes = {-1, -13, 64, -60, 1};
        boolean startsWithPrefix = true;

        // 安全地检查字节序列
        for (int i = 0; i < startBytes.length; i++) {
            // A buffer shorter than the prefix counts as unprefixed, which keeps the loop inside
            // bounds; a 3-byte buffer therefore grows to 8 bytes.
            if (buffer.length < startBytes.length || buffer[i] != startBytes[i]) {
                startsWithPrefix = false;
                break;
            }
        }

        // 如果不以特定字节开头，则扩展音频数据（前端补齐）
        if (!startsWithPrefix) {
            byte[] extendedBuffer = new byte[buffer.length + startBytes.length];
            System.arraycopy(startBytes, 0, extendedBuffer, 0, startBytes.length);
            System.arraycopy(buffer, 0, extendedBuffer, startBytes.length, buffer.length);
            buffer = extendedBuffer;
        }

        if(buffer.length >= minLength){
            return buffer;
        }else{
            byte[] extendedBuffer = new byte[minLength];
            Arrays.fill(extendedBuffer, 0, minLength - buffer.length, (byte) 0);
            // The data goes at the end, at offset minLength minus its length, so the zeros come
            // before it.
            System.arraycopy(buffer, 0, extendedBuffer, minLength - buffer.length, buffer.length);
            return extendedBuffer;
        }
    }

    /**
     * Treats is.available() as the whole length and reads it with a single read call before
     * handing it to the byte[] overload. The stream is not closed here.
     */
    public void setDataSource(InputStream is) throws IOException {
        LogUtils.d(TAG, "setDataSource=" + "IOException ");
        int length = is.available();
        if (length > BUFF_LIMIT) {
            throw new IllegalArgumentException("data too long" + length);
        }
        byte[] data = new byte[length];
        is.read(data, 0, length);
        this.setDataSource(data);
    }

    /**
     * The raw resource goes through the stream path, so it is copied to a temp file and may be
     * padded.
     */
    public void setDataSource(final Context context, final int resid)
            throws Resources.NotFoundException, IOException {
        this.setDataSource(context.getResources().openRawResource(resid));

    }

    /**
     * Above O, playback is abandoned silently when focus is denied; older devices skip the
     * request. Exceptions such as IllegalStateException from prepareAsync in the wrong player
     * state are printed, and the paused flag is cleared either way.
     */
    public void start() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (!requestAudioFocus()) {//请求音频焦点
                return;
            }
        }
        Log.d(TAG, "start: ");
            if (player != null) {
                try {
                    Log.d(TAG, "start: " + mpIsPaused);
                    if (!mpIsPaused) player.prepareAsync();
                    else player.start();
                    mpIsPaused = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

    }

    boolean stop = false;
    /**
     * True only between a successful pause() and the next start(), stop() or reset(); it decides
     * between resuming and preparing again.
     */
    private boolean mpIsPaused = false;

    public void setSpeed(int speed){

    }

    /**
     * Acts only when the player is playing or paused. Clearing the flag makes the next start()
     * call prepareAsync, which MediaPlayer allows from the stopped state.
     */
    public void stop() {
        Log.d(TAG, "stop: ");
        if (this.player != null && (mpIsPaused || this.player.isPlaying())) {
            player.stop();
            mpIsPaused = false;
        }
    }

    public boolean isPlaying() {
        Log.d(TAG, "isPlaying: ");
        return this.player != null && this.player.isPlaying();
    }

    /**
     * Has no effect unless the player is playing, so the paused flag never turns on for an idle
     * player.
     */
    public void pause() {
        Log.d(TAG, "pause: ");
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
            mpIsPaused = true;
        }
    }

    /**
     * decode() runs synchronously on the caller's thread, and its bytes take the byte[] path,
     * including the padding.
     */
    public void setDataSource(BufferDecoder bufferDecoder) {
        setDataSource(bufferDecoder.decode());
    }

    public interface BufferDecoder {
        byte[] decode();
    }

    /**
     * Writes only the slice from offSet of the given length, with both cast to int. Unlike the
     * plain byte[] overload, it never calls ensureAudioLength.
     */
    public void setDataSource(byte[] buffer, long offSet, long length) {
        if (this.player != null) {
            try {
                File tmpFile = File.createTempFile("tempMp3", "mp3");
                tmpFile.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(tmpFile);
                fos.write(buffer, (int) offSet, (int) length);
                fos.close();

                FileInputStream fis = new FileInputStream(tmpFile);
                this.reset();
                this.player.setDataSource(fis.getFD());
                fis.close();
                tmpFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the descriptor in a stream, delegates to the stream overload, and closes the stream
     * when that returns.
     */
    public void setDataSource(FileDescriptor fd, int offSet, int length)
            throws IOException {
        Log.w(TAG, "offset = setDataSource: " + this.player);
        FileInputStream ins = new FileInputStream(fd);
        this.setDataSource(ins, offSet, length);
        ins.close();
    }

    /**
     * Skips offSet bytes, then reads up to length bytes into an array that is always length long,
     * so any bytes not read stay zero. The result goes through the byte[] path, padding included.
     */
    public void setDataSource(InputStream is, int offSet, int length)
            throws IOException {
        Log.d(TAG, "setDataSource IOException: ");

        if (length > BUFF_LIMIT) {
            throw new IllegalArgumentException("data too long:" + length);
        }
        byte[] data = new byte[length];
        is.skip(offSet);
        Log.e(TAG, "bytes read: " + is.read(data, 0, length));
        this.setDataSource(data);
    }

    public interface OnErrorListener {
        boolean onError(Sound mp, int what, int extra);
    }

    public interface OnCompletionListener {

        void onComplete(Sound sound);

    }

    public interface OnPreparedListeners {
        void onPrepare();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Every setDataSource overload calls this first; it returns MediaPlayer to idle and clears the
     * paused flag.
     */
    public void reset() {
        Log.d(TAG, "reset: ");
        if (this.player != null) {
            this.player.reset();
            mpIsPaused = false;
        }
    }

    public boolean isPasused() {
        return mpIsPaused;
    }


}
