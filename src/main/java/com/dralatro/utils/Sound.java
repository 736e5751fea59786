/*
 * Wraps a single MediaPlayer and adds a pending seek, a paused flag and forwarding to its own
 * listener types. When a player exists, every setDataSource overload ends in reset() followed by
 * the player's setDataSource. Byte arrays, streams, raw resources and decoder output are first
 * written to one temp file in the app's files directory and played from that file. start()
 * prepares asynchronously unless the player is paused, and the prepared callback applies any
 * pending seek before playing. Callers set a source, call start, and call release when done; after
 * release, or when no Context was found, the player is null and the guarded methods do nothing.
 */
package com.dralatro.utils;

import android.annotation.SuppressLint;
import android.app.Application;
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
import java.lang.reflect.Method;

public class Sound {

    /**
     * Log tag, used only when reporting how many bytes a ranged stream read returned.
     */
    final String TAG = "---Sound---";
    /**
     * Set in init from the app files directory, so it stays null if no Context was found.
     */
    private String mTempFilePathName;
    private MediaPlayer player = null;

    private Object tag;
    private float mFloatSpeed = 1.0f;
    private int mIntSpeed = 0;
    /**
     * setSpeed maps its -100..100 range onto these spans around 1.0, giving a factor from 0.8 up
     * to 1.5.
     */
    private float speed_distance_min = .2f;
    private float speed_distance_max = .5f;
    /**
     * Pending seek position. onPrepared applies it once and then zeroes it; stop and reset also
     * zero it, so a later plain start begins from the top.
     */
    private long mSeekToTime = 0;//miliseconds
    /**
     * 32 × 1024 × 1024 = 33,554,432 bytes, the most the stream overloads will buffer in memory.
     */
    private final int BUFF_LIMIT = 1024 * 1024 * 32;

    private OnErrorListener mOnErrorListener = null;
    private OnCompletionListener mOnCompletionListener = null;
    /**
     * start() reads this flag to choose between resuming in place and preparing again from
     * scratch.
     */
    private boolean mpIsPaused = false;

    /**
     * A null context falls back to the Application found by reflection. If that also fails, init
     * is skipped and player stays null.
     */
    public Sound(Context context) {
        if(null == context){
            context = getApplicationByReflex();
        }
        if(null != context)
            init(context);
    }

    public Sound() {
        this(null);
    }

    @SuppressWarnings("deprecation")
    public void init(final Context context) {

        try {
            player = createPlayer(context);// 创建一个mediaplayer对象
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    try {
                        // The seek must come before start so that playback begins at the requested
                        // position rather than at zero.
                        if (mSeekToTime > 0) {
                            player.seekTo((int) mSeekToTime);

                            mSeekToTime = 0;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs even if the seek threw, so playback still starts, from the
                    // beginning.
                    player.start();

                }
            });
            // 设置监听，当多媒体播放完后触发这个方法
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        // Moving to the stopped state lets a later start() prepare again.
                        mp.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(null!=mOnCompletionListener){
                        mOnCompletionListener.onComplete(Sound.this);
                    }
                }
            });
            // Returning false lets MediaPlayer go on to call the completion callback as well, so
            // an error also stops the player and notifies mOnCompletionListener.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if(null!=mOnErrorListener)
                        mOnErrorListener.onError(Sound.this, what, extra);
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The file name is fixed, so each byte source overwrites the previous one, and any
            // Sound built with the same files directory writes to the same file.
            mTempFilePathName = String.format("%s/_temp_sound_.mp3", context.getFilesDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries ActivityThread.currentApplication first and AppGlobals.getInitialApplication second.
     * It returns null when both reflective calls throw.
     */
    public Application getApplicationByReflex() {
        try {
            @SuppressLint("PrivateApi") Class atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getMethod("currentApplication");
            return (Application) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                @SuppressLint("PrivateApi") Class atClass = Class.forName("android.app.AppGlobals");
                Method method = atClass.getMethod("getInitialApplication");
                return (Application) method.invoke(null, (Object[]) null);
            }catch (Exception e1){
                e1.printStackTrace();
                return null;
            }
        }
    }

    /**
     * init calls this factory, so a subclass can override it to supply its own player; this
     * version ignores the context.
     */
    public MediaPlayer createPlayer(Context context){
        return new MediaPlayer();
    }

    public void setOnErrorListener(OnErrorListener l){
        mOnErrorListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l){
        mOnCompletionListener = l;
    }

    public interface OnErrorListener {
        boolean onError(Sound mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onComplete(Sound mp);
    }

    /**
     * reset() runs before release, and player is then nulled so that later calls pass over it.
     */
    public void release() {
        if (player != null) {
            try {
                reset();
                player.release();// resources that were held are released and
                // made available to the system.
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置播放速度 -100~100
     */
    @Deprecated
    public void setSpeed(int speed) {
        // Only the speed fields are updated and the player itself is not touched. For example, 40
        // gives 0.5 × 40 / 100 + 1 = 1.2, and -50 gives 0.2 × -50 / 100 + 1 = 0.9.
        if (player != null) {
            if (speed > 100)
                speed = 100;
            if (speed < -100)
                speed = -100;
            if (speed >= 0) {
                mFloatSpeed = speed_distance_max * speed / 100.0f + 1.0f;
            } else {
                mFloatSpeed = speed_distance_min * speed / 100.0f + 1.0f;
            }
            mIntSpeed = speed;
        }
    }

    /**
     * Opening the file first means a missing path throws FileNotFoundException before the current
     * source is reset. The stream is only opened as a check, and the player reads the path itself.
     */
    public void setDataSource(String path) throws FileNotFoundException, IOException {

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);

            if (player != null) {
                reset();

                player.setDataSource(path);
            }

            try {
                fis.close();
                fis = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

            try {
                if (fis != null) {
                    fis.close();
                    fis = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes the whole buffer to the temp file, then resets and points the player at it. I/O
     * errors are printed and not thrown, so the caller cannot tell that it failed.
     */
    public void setDataSource(final byte[] buffer) {
        if (player != null) {
            FileOutputStream fos = null;
            try {
                File tmpFile = new File(mTempFilePathName);
                // Only marks the file for deletion when the VM exits, so the file remains on disk
                // while the app runs.
                tmpFile.deleteOnExit();

                fos = new FileOutputStream(tmpFile);

                fos.write(buffer);
                fos.close();
                fos = null;

                if (player != null) {

                    reset();


                    player.setDataSource(mTempFilePathName);

                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setDataSource(InputStream is) throws IOException {

        // The buffer is sized from available() and filled with a single read. A 40 MiB stream
        // (41,943,040 bytes) exceeds BUFF_LIMIT and throws IllegalArgumentException.
        int bytes_avaiable = is.available();
        if(bytes_avaiable > BUFF_LIMIT)
            throw new IllegalArgumentException("data too long"+bytes_avaiable);
        byte[] buffer = new byte[bytes_avaiable];
        is.read(buffer, 0, bytes_avaiable);
        setDataSource(buffer);
    }

    /**
     * Any exception raised while loading is printed here rather than propagated, including the
     * size-limit one from the stream overload.
     */
    public void setDataSource(Context context, int resid)
            throws Resources.NotFoundException, IOException {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resid);

            if (is != null)
                setDataSource(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        start(0l);
    }

    /**
     * When not paused, this calls prepareAsync, and onPrepared then seeks to mSeekToTime and
     * plays. When paused, it seeks immediately and resumes. Calling prepareAsync without a source
     * or in the wrong state throws IllegalStateException, which is only printed.
     */
    public void start(long seektotime) {
        if (player != null) {
            try {

                mSeekToTime = seektotime;
                if (mpIsPaused == false) {// restart will seek to begin
                    player.prepareAsync();
                } else {
                    if (seektotime > 0) {
                        player.seekTo((int) seektotime);
                        mSeekToTime = 0;
                    }
                    player.start();
                }
                // The flag is cleared in both branches, so the next start after this one prepares
                // again unless pause is called in between.
                mpIsPaused = false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the pending seek, so a later start re-prepares from the beginning.
     */
    public void stop() {
        if (player != null) {
            mSeekToTime = 0;
            try {
                player.stop();
                // The flag is cleared only if player.stop() did not throw.
                mpIsPaused = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlaying() {
        if (player != null && player.isPlaying() == true) {
            return true;
        }
        return false;
    }

    public void pause() {
        // Does nothing unless the player is actually playing, so calling it before prepare
        // completes leaves the flag false.
        if (player != null && player.isPlaying() == true) {
            player.pause();
            mpIsPaused = true;
        }
    }

    /**
     * Supplies raw audio bytes on demand; its result is handed to the byte[] overload.
     */
    public interface BufferDecoder{
        byte[] decode();
    }

    public void setDataSource(BufferDecoder bufferDecoder){
        setDataSource(bufferDecoder.decode());
    }

    /**
     * Writes only the slice of the buffer to the temp file, with both values cast to int. For
     * example, startByes 100 and bytesCount 50 write indices 100–149.
     */
    public void setDataSource(final byte[] buffer, long startByes,long bytesCount) {
        if (player != null) {
            FileOutputStream fos = null;
            try {
                File tmpFile = new File(mTempFilePathName);
                tmpFile.deleteOnExit();

                fos = new FileOutputStream(tmpFile);

                fos.write(buffer,(int)startByes,(int) bytesCount);
                fos.close();
                fos = null;

                if (player != null) {

                    reset();


                    player.setDataSource(mTempFilePathName);

                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps the descriptor in a stream and passes both ints on to the ranged stream overload
     * unchanged.
     */
    public void setDataSource(FileDescriptor fis, int startbytes,int erdpos) throws IOException {

        FileInputStream fis_ = null;
        try {
            fis_ = new FileInputStream(fis);

            setDataSource(fis_,startbytes,erdpos);
            try {
                fis_.close();
                fis_ = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

            try {
                if (fis_ != null) {
                    fis_.close();
                    fis_ = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * endPos is used as a length: the code skips startbytes and reads up to endPos bytes. With
     * startbytes 1000 and endPos 5000, it covers bytes 1000–5999, and the full endPos-sized buffer
     * is passed on whatever count read returned.
     */
    public void setDataSource(InputStream is, int startbytes,int endPos) throws IOException {
        if(endPos > BUFF_LIMIT)
            throw new IllegalArgumentException("data too long:"+endPos);
        byte[] buffer = new byte[endPos];
        is.skip(startbytes);
        int cnt = is.read(buffer, 0, endPos);
        Log.e(TAG, "bytes read: "+cnt );
        setDataSource(buffer);
    }

    /**
     * Opaque caller value that this class only stores and returns.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * stop and reset are in separate try blocks so that a stop rejected in the current state still
     * lets reset return the player to idle. After this call, a new setDataSource is needed before
     * start.
     */
    public void reset() {
        if (null != player) {
            mSeekToTime = 0;
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mpIsPaused = false;
        }
    }

    /**
     * Returns the flag that pause sets and that start, stop and reset clear.
     */
    public boolean isPasused() {
        return mpIsPaused;
    }

}
