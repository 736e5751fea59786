/*
 * Wraps one Android MediaPlayer so audio can be loaded from a file descriptor, path, byte array,
 * stream, raw resource or decoder, then started, paused, stopped and released. Byte arrays,
 * streams, raw resources and decoder output all end up written to a temporary file whose
 * descriptor is handed to the player. The flags isStop, mpIsPaused and mpIsPrepared track the
 * player's state so start() knows whether to prepare or only resume, and reset() clears them each
 * time a new source is loaded. Player completion and error events are forwarded to the optional
 * listeners with this Sound. Once release() has run, calls that reach the player do nothing.
 */
package com.dralatro.spokentreasure.util;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Sound {
    
    
    /**
     * Receives this wrapper rather than the raw MediaPlayer when playback reaches its end.
     */
    public interface OnCompletionListener {
        void onComplete(Sound sound);
    }
    
    /**
     * The listener's return value is ignored, because the wrapper always answers false to
     * MediaPlayer, so after an error the completion callback also runs.
     */
    public interface OnErrorListener {
        boolean onError(Sound sound, int what, int extra);
    }
    
    final String TAG = "---Sound---";
    private MediaPlayer player = null;
    
    private OnErrorListener mOnErrorListener = null;
    private OnCompletionListener mOnCompletionListener = null;
    
    /**
     * Set by stop(), pause() and reset(), and cleared only when start() prepares; the prepared
     * callback checks it before starting playback.
     */
    private boolean isStop;
    private boolean mpIsPaused = false; //当前播放器使否被用户暂停
    /**
     * True once start() has prepared the current source, so later start() calls only resume;
     * stop() and reset() clear it.
     */
    private boolean mpIsPrepared = false;
    private Object tag;
    
    public Sound() {
        this.player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onComplete(Sound.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(Sound.this, what, extra);
                }
                return false;
            }
        });
    }
    
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }
    
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
    }
    
    /**
     * Resets first so the state flags are cleared, then nulls the player so every later
     * player-backed call becomes a no-op.
     */
    public void release() {
        if (player != null) {
            reset();
            player.release();
            player = null;
        }
    }
    
    /**
     * The reset is needed because MediaPlayer accepts a data source only in its Idle state;
     * loading a second source without it would throw IllegalStateException.
     */
    public void setDataSource(FileDescriptor fd) throws IOException {
        if (player != null) {
            reset();
            player.setDataSource(fd);
        }
    }
    
    /**
     * Opens the file only to obtain its descriptor, and closes the stream once the player has
     * taken that descriptor.
     */
    public void setDataSource(String path) throws FileNotFoundException, IOException {
        FileInputStream fis = new FileInputStream(path);
        setDataSource(fis.getFD());
        fis.close();
    }
    
    /**
     * Copies the bytes to a temp file (prefix "tempMp3", suffix "mp3", removed at VM exit) and
     * loads its descriptor; an IOException is only printed, leaving the player unchanged if it
     * happens before reset() and reset with no source if it happens after.
     */
    public void setDataSource(byte[] data) {
        if (this.player != null) {
            try {
                File tempMp3 = File.createTempFile("tempMp3", "mp3");
                tempMp3.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(tempMp3);
                fos.write(data);
                fos.close();
                FileInputStream fis = new FileInputStream(tempMp3);
                reset();
                player.setDataSource(fis.getFD());
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The array size comes from available(), capped at BUFF_LIMIT; a larger value throws
     * IllegalArgumentException before anything is allocated.
     */
    public void setDataSource(InputStream is) throws IOException {
        int length = is.available();
        if (length > BUFF_LIMIT) {
            throw new IllegalArgumentException("data too long" + length);
        }
        byte[] buff = new byte[length];
        is.read(buff, 0, length);
        setDataSource(buff);
        
    }
    
    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes, the largest buffer the stream-based loaders will
     * allocate.
     */
    private static final int BUFF_LIMIT = 32 * 1024 * 1024; // 32M
    
    /**
     * The raw resource goes through the stream loader, so it is copied into a temp file and is
     * subject to the same size cap.
     */
    public void setDataSource(Context context, int resId) throws Resources.NotFoundException, IOException {
        setDataSource(context.getResources().openRawResource(resId));
    }

    public void setSpeed(int speed) {
    }
    
    public void start() {
        if (player != null) {
            try {
                // A paused or already prepared player only (re)starts. Calling prepare() again in
                // the Paused, Started or PlaybackCompleted state would throw IllegalStateException.
                if (!mpIsPaused && !mpIsPrepared) {
                    isStop = false;
                    player.prepare();
                    mpIsPrepared = true;
                    // Playback starts from this callback only if no stop(), pause() or reset() has
                    // set isStop since the prepare.
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (isStop) {
                                return;
                            }
                            player.start();
                        }
                    });
                } else {
                    // Resume path for a paused or already prepared player; clearing the pause flag
                    // lets isPasused() report false again.
                    player.start();
                    mpIsPaused = false;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Calls player.stop() only while playing or paused. Clearing mpIsPaused and mpIsPrepared makes
     * the next start() prepare again, which a stopped player needs.
     */
    public void stop() {
    
        isStop = true;
        
        if (player != null && (mpIsPaused || player.isPlaying())) {
            player.stop();
            mpIsPaused = false;
            mpIsPrepared = false;
        }
    }
    
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
    
    /**
     * Setting isStop here also keeps a pending prepared callback from starting playback; the
     * player is paused only when it is actually playing.
     */
    public void pause() {
        //有可能异步的prepare后，start()未被调用，没有对player启动，而随后就被pause了
        isStop = true;
        if (player != null && player.isPlaying()) {
            player.pause();
            mpIsPaused = true;
        }
    }
    
    /**
     * decode() is called once, and its bytes go through the temp-file byte array loader.
     */
    public void setDataSource(BufferDecoder decoder) {
        setDataSource(decoder.decode());
        
    }
    
    /**
     * Writes only len bytes starting at offset pos, both cast to int; for example pos 100 and len
     * 50 write buff[100] through buff[149] to the temp file.
     */
    public void setDataSource(byte[] buff, long pos, long len) {
        
        if (this.player != null) {
            try {
                File tempMp3 = File.createTempFile("tempMp3", "mp3");
                tempMp3.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(tempMp3);
                fos.write(buff, (int) pos, (int) len);
                fos.close();
                FileInputStream fis = new FileInputStream(tempMp3);
                reset();
                
                player.setDataSource(fis.getFD());
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Reads the slice through a stream built on the given descriptor and closes that stream after
     * the load.
     */
    public void setDataSource(FileDescriptor fd, int pos, int len) throws IOException {
        FileInputStream is = new FileInputStream(fd);
        setDataSource(is, pos, len);
        is.close();
    }
    
    /**
     * Skips pos bytes, then reads up to len bytes into a zero-filled buffer; for pos 1000 and len
     * 4096 the buffer holds the stream's bytes from offset 1000, and any bytes the read did not
     * fill stay zero.
     */
    public void setDataSource(InputStream is, int pos, int len) throws IOException {
        if (len > BUFF_LIMIT) {
            throw new IllegalArgumentException("data too long:" + len);
        }
        byte[] buff = new byte[len];
        int bytesToRead = len;
        is.skip(pos);
        int bytesRead = is.read(buff, 0, bytesToRead);
        // The count actually read is logged at error level so a short read shows up in the log.
        Log.e(TAG, "bytes read: " + bytesRead);
        setDataSource(buff);
    }
    
    public void setTag(Object tag) {
        this.tag = tag;
        
    }
    
    public Object getTag() {
        return tag;
    }
    
    /**
     * Back to Idle with the flags set so any pending prepared callback does nothing and the next
     * start() prepares.
     */
    private void reset() {
        if (player != null) {
            player.reset();
            isStop = true;
            mpIsPaused = false;
            mpIsPrepared = false;
        }
    }
    
    public boolean isPasused() {
        return mpIsPaused;
    }
    
    public interface BufferDecoder {
        public byte[] decode();
    }
}
