/*
 * Wraps one MediaPlayer in a small state machine kept in mState, so each public call checks the
 * state before touching the player. Every setDataSource variant stops playback, resets the player,
 * hands it a source and prepares it synchronously, leaving the state SET. Byte arrays, streams and
 * decoders are first turned into one byte array and written to a reused temp file. Errors raised
 * here go through triggerError, which reports to the error listener and falls back to the
 * completion listener. release frees the player and deletes the temp file, after which data-source
 * calls report ERROR_BAD_STATE.
 */
package com.dralatro.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NewSound {

    private static final int ERROR_NONE = 0;
    private static final int ERROR_INTERNAL = 1;
    private static final int ERROR_BAD_STATE = 2;
    private static final int ERROR_INTERNAL_SETDATA = 11;
    private static final int ERROR_INTERNAL_START = 12;

    private static final int EVENT_FINISH = 200;

    /**
     * Largest stream, in bytes, accepted by the InputStream overloads: 32 * 1024 * 1024 =
     * 33,554,432.
     */
    private static final int BUFF_LIMIT = 32 * 1024 * 1024;

    public interface OnCompletionListener {
        void onComplete(NewSound snd);
    }

    private OnErrorListener mOnErrorListener = null;
    public interface OnErrorListener {
        boolean onError(NewSound snd, int what, int extra);
    }

    private OnCompletionListener mOnCompletionListener = null;

    /**
     * The wrapper installed on the player reads mOnErrorListener when an error fires, so the field
     * assigned below is the one used. It marks the state ERROR and returns true whenever a
     * listener is set, whatever that listener returns, which stops MediaPlayer from going on to
     * its completion callback. Once release has run the player is null and no wrapper is
     * installed.
     */
    public void setOnErrorListener(OnErrorListener l) {
        if ( mMediaPlayer != null ) {
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mState = STATE_ERROR;

                    if ( mOnErrorListener != null ) {
                        mOnErrorListener.onError(NewSound.this, what, extra);
                        return true;
                    }

                    return false;
                }
            });
        }

        mOnErrorListener = l;
    }

    /**
     * Completion moves the state to STOPPED before the listener runs, so a start called from the
     * listener is not skipped as already started. As with errors, nothing is installed on the
     * player once it is released.
     */
    public void setOnCompletionListener(OnCompletionListener l) {
        if ( mMediaPlayer != null ) {
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mState = STATE_STOPPED;
                    if ( mOnCompletionListener != null ) {
                        mOnCompletionListener.onComplete(NewSound.this);
                    }
                }
            });
        }

        mOnCompletionListener = l;
    }

    public void setSpeed(int speed) {

    }

    public int getSpeed() {
        return 0;
    }

    /**
     * offset and length are cast to int before writing, and the slice from offset to offset+length
     * must lie within the array. A null array is ignored without any report. A released instance
     * reports ERROR_BAD_STATE, and any failure while writing, opening or preparing reports
     * ERROR_INTERNAL_SETDATA.
     */
    public void setDataSource(byte[] data, long offset, long length) {
        if ( data == null ) {
            return;
        }

        // stop runs first so a playing or paused source is halted before reset; in other states it
        // only logs.
        stop();

        if ( mState != STATE_RELEASED ) {

            try {
                // The temp file is created once and reused for later buffers
                File tempFile;
                if (TextUtils.isEmpty(tempFilePath)) {
                    tempFile = File.createTempFile("music", ".mp3");
                    tempFilePath = tempFile.getAbsolutePath();
                } else {
                    tempFile = new File(tempFilePath);
                }
                // FileOutputStream truncates the reused file, so bytes from a longer earlier
                // buffer do not remain after the new data.
                FileOutputStream outputStream = new FileOutputStream(tempFile);
                outputStream.write(data, (int)offset, (int)length);
                outputStream.close();
                FileInputStream inputStream = new FileInputStream(tempFile);

                // reset returns the player to its idle state, which MediaPlayer requires before a
                // new setDataSource.
                mMediaPlayer.reset();

                mMediaPlayer.setDataSource(inputStream.getFD());

                // prepare blocks until the source is ready, so the state can be set to SET right
                // after it returns.
                mMediaPlayer.prepare();
                inputStream.close();

                mState = STATE_SET;
            } catch (Exception e) {
                triggerError(ERROR_INTERNAL_SETDATA, 0);
                e.printStackTrace();
            }
        } else {
            triggerError(ERROR_BAD_STATE, 0);
        }
    }

    public void setDataSource(byte[] data) {
        setDataSource(data, 0, data.length);
    }

    public interface BufferDecoder {
        byte[] decode();
    }

    public void setDataSource(BufferDecoder decoder) {
        // The decoder is called once, synchronously, and its array takes the byte-array path, temp
        // file included.
        setDataSource(decoder.decode());
    }

    public void setDataSource(InputStream stream) throws IOException {
        // The stream is buffered up to its end. A stream longer than BUFF_LIMIT is rejected while
        // it is read.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ( (n = stream.read(chunk)) != -1 ) {
            // The check uses the total after this chunk: with 33,554,400 bytes buffered and a read
            // of 8,192, length is 33,562,592 and the method throws before writing, so nothing
            // reaches the player.
            int length = buffer.size() + n;
            if ( length > BUFF_LIMIT ) {
                throw new IllegalArgumentException("data too long " + length);
            }
            buffer.write(chunk, 0, n);
        }
        setDataSource(buffer.toByteArray());
    }

    /**
     * Skips offset bytes, then reads up to length bytes into a zero-filled array of that size; the
     * whole array is passed on even when the stream ends early, so unread positions stay zero. A
     * length above BUFF_LIMIT is rejected before any allocation.
     */
    public void setDataSource(InputStream stream, int offset, int length) throws IOException {
        if ( length > BUFF_LIMIT ) {
            throw new IllegalArgumentException("data too long:" + length);
        }
        byte[] data = new byte[length];
        long skipped = 0;
        while ( skipped < offset ) {
            // skip may return 0 without being at the end; a single read then tells the two apart,
            // and a successful read counts as one skipped byte. For offset 10 with skip returning
            // 0 each time, ten single-byte reads advance the stream.
            long n = stream.skip(offset - skipped);
            if ( n <= 0 ) {
                if ( stream.read() == -1 ) {
                    break;
                }
                n = 1;
            }
            skipped += n;
        }
        int read = 0;
        while ( read < length ) {
            // read may return fewer bytes than asked, so the loop continues at the next free index
            // until length bytes are in or the stream ends.
            int n = stream.read(data, read, length - read);
            if ( n == -1 ) {
                break;
            }
            read += n;
        }
        setDataSource(data);
    }

    /**
     * A raw resource is opened as a descriptor with the start offset and length of that resource
     * within its containing file, so the player reads just that span. The descriptor is closed in
     * finally, after prepare or after an exception from the player. Such an exception propagates
     * instead of going to triggerError, and the state stays as stop left it.
     */
    public void setDataSource(Context context, int resid)
            throws Resources.NotFoundException, IOException {

        stop();

        if ( mState != STATE_RELEASED ) {
            AssetFileDescriptor file = context.getResources()
                                             .openRawResourceFd(resid);

            try {
                mMediaPlayer.reset();

                mMediaPlayer.setDataSource(file.getFileDescriptor(),
                                           file.getStartOffset(),
                                           file.getLength());

                mMediaPlayer.prepare();
            } finally {
                file.close();
            }

            mState = STATE_SET;
        } else {
            triggerError(ERROR_BAD_STATE, 0);
        }
    }

    /**
     * Same flow as the resource overload, with the descriptor and span taken from the asset at
     * that path.
     */
    public void setDataSource(Context context, String assets) throws IOException {

        stop();

        if ( mState != STATE_RELEASED ) {
            AssetFileDescriptor file = context.getAssets().openFd(assets);

            try {
                mMediaPlayer.reset();

                mMediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(),
                        file.getLength());

                mMediaPlayer.prepare();
            } finally {
                file.close();
            }

            mState = STATE_SET;
        } else {
            triggerError(ERROR_BAD_STATE, 0);
        }
    }

    /**
     * o and l are the byte offset and length within the file that the player reads. Player
     * exceptions propagate to the caller and leave mState unchanged.
     */
    public void setDataSource(FileDescriptor file, int o, int l)
            throws IOException {

        stop();

        if ( mState != STATE_RELEASED ) {
            mMediaPlayer.reset();

            mMediaPlayer.setDataSource(file, o, l);

            mMediaPlayer.prepare();

            mState = STATE_SET;
        } else {
            triggerError(ERROR_BAD_STATE, 0);
        }
    }

    public void setDataSource(FileDescriptor file)
            throws IOException {

        stop();

        if ( mState != STATE_RELEASED ) {
            mMediaPlayer.reset();

            mMediaPlayer.setDataSource(file);

            mMediaPlayer.prepare();

            mState = STATE_SET;
        } else {
            triggerError(ERROR_BAD_STATE, 0);
        }
    }

    public void setDataSource(String path)
            throws FileNotFoundException, IOException {

        stop();

        if ( mState != STATE_RELEASED ) {
            mMediaPlayer.reset();

            mMediaPlayer.setDataSource(path);

            mMediaPlayer.prepare();

            mState = STATE_SET;
        } else {
            triggerError(ERROR_BAD_STATE, 0);
        }

    }

    /**
     * A repeated start while STARTED does nothing. If MediaPlayer throws IllegalStateException,
     * the state before the call is passed as extra, for example 0 from INIT, and triggerError then
     * overwrites it with ERROR.
     */
    public void start() {
        if ( mState == STATE_STARTED ) {
            return;
        }

        if ( mMediaPlayer != null ) {
            try {
                mMediaPlayer.start();
                mState = STATE_STARTED;
            } catch (IllegalStateException e) {

                triggerError(ERROR_INTERNAL_START, mState);

                e.printStackTrace();
            }
        } else {
            Log.w(tag.toString(), "ignoring start on state: "+mState);
        }
    }

    /**
     * Only PAUSED and STARTED reach MediaPlayer.stop; from INIT, SET, ERROR or RELEASED the call
     * logs and leaves the state as it is.
     */
    public void stop() {
        if ( mState == STATE_STOPPED ) {
            return;
        }

        if ( mMediaPlayer != null &&
                ( mState == STATE_PAUSED ||
                  mState == STATE_STARTED)) {
            mMediaPlayer.stop();
            mState = STATE_STOPPED;
        } else {
            Log.w(tag.toString(), "ignoring stop on state: "+mState);
        }
    }

    /**
     * Can be called more than once: the player is released only while non-null, and the temp file
     * is deleted only if it exists. The state becomes RELEASED, which the data-source methods
     * reject with ERROR_BAD_STATE.
     */
    public void release() {
        if ( mMediaPlayer != null ) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if ( !TextUtils.isEmpty(tempFilePath) ) {
            File temp = new File(tempFilePath);
            if ( temp.exists() ) {
                temp.delete();
            }
        }

        mState = STATE_RELEASED;
    }

    /**
     * Only STARTED can pause; any other state logs and changes nothing.
     */
    public void pause() {
        if ( mState == STATE_PAUSED ) {
            return;
        }

        if ( mMediaPlayer != null && mState == STATE_STARTED) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
        } else {
            Log.w(tag.toString(), "ignoring pause on state: "+mState);
        }
    }

    public void setLoop(boolean c) {
        if ( mMediaPlayer != null ) {
            mMediaPlayer.setLooping(c);
        }
    }

    public boolean isLoop() {
        if ( mMediaPlayer != null ) {
            return mMediaPlayer.isLooping();
        }

        return false;
    }

    /**
     * PAUSED counts as playing even though the player is halted; otherwise the player's own
     * isPlaying is returned, or false once released.
     */
    public boolean isPlaying() {
        if ( mState == STATE_PAUSED ) {
            return true;
        }
        if ( mMediaPlayer != null ) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * setDataSource moves any state but RELEASED to SET, a successful start moves to STARTED,
     * pause goes from STARTED to PAUSED, stop from STARTED or PAUSED to STOPPED, completion to
     * STOPPED and release to RELEASED; ERROR comes from triggerError or the player's error
     * callback.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_SET = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_STOPPED = 4;
    private static final int STATE_RELEASED = 5;

    private static final int STATE_ERROR = 255;

    /**
     * Created with the instance, so listeners can be installed right after construction; set to
     * null by release.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private int mState = STATE_INIT;
    /**
     * Path of the temp file shared by every byte-array source; empty until the first one is
     * written, then reused and deleted on release.
     */
    private String tempFilePath;

    /**
     * Defaults to the instance itself; its toString supplies the log tag for the warnings.
     */
    private Object tag = this;

    /**
     * Releases the player and temp file if the object is collected without release having been
     * called.
     */
    @Override
    protected void finalize() {
        release();
    }

    // Falls back to the completion listener when no error listener handles the error
    private void triggerError(int what, int extra) {
        mState = STATE_ERROR;
        // If the error listener returns true, the completion listener is skipped; with no error
        // listener or a false return, completion runs, and mState stays ERROR either way.
        if ( mOnErrorListener == null || !mOnErrorListener.onError(this, what, extra) ) {
            if ( mOnCompletionListener != null ) {
                mOnCompletionListener.onComplete(this);
            }
        }
    }
}
