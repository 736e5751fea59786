/*
 * Plays audio through one MediaPlayer created in the constructor, tracking its condition with
 * three flags instead of a state value. Every source ends up as a file descriptor handed to the
 * player, either directly or after its bytes are written to a fresh temp file; streams and
 * resources are read into a byte array first. Sources are not prepared when set: start calls
 * prepareAsync and begins playback in the prepared callback unless stop or pause ran in between,
 * while completed or paused tracks restart directly. reset, called before each new source, clears
 * all three flags.
 */
package com.dralatro.sound;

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
import java.util.Arrays;

public class OldSound {

    public interface OnCompletionListener {
        void onComplete(OldSound snd);
    }

    public interface OnErrorListener {
        boolean onError(OldSound snd, int what, int extra);
    }

    /**
     * The player's callbacks, installed in the constructor, read this field when they fire, so a
     * listener set later still applies.
     */
    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnCompletionListener(final OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setSpeed(int speed) {

    }

    final String TAG = "---Sound---";
    private static final int BUFF_LIMIT = 32 * 1024 * 1024;
    private Object tag;
    private MediaPlayer player = null;
    private OnErrorListener mOnErrorListener = null;
    private OnCompletionListener mOnCompletionListener = null;

    public OldSound() {
        player = new MediaPlayer();

        // Completion sets mpIsCompleted so the next start replays with player.start instead of
        // preparing again.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mpIsCompleted = true;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onComplete(OldSound.this);
                }
            }
        });
        // The listener's return value is ignored and false is returned, so MediaPlayer goes on to
        // call the completion callback above after an error.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(OldSound.this, what, extra);
                }
                return false;
            }
        });
    }

    /**
     * reset clears the flags before the player is freed; afterwards player is null and the other
     * methods no longer touch it.
     */
    public void release() {
        if (player != null) {
            reset();
            player.release();
            player = null;
        }

    }

    public void setDataSource(FileDescriptor file) throws IOException {
        if (player != null) {
            reset();
            player.setDataSource(file);
        }
    }

    public void setDataSource(String path) throws FileNotFoundException,
            IOException {
        // The stream is closed once its descriptor has been passed to the player.
        FileInputStream mp3tempFile = new FileInputStream(path);
        setDataSource(mp3tempFile.getFD());
        mp3tempFile.close();
    }

    public void setDataSource(byte[] array) {
        if (player != null) {
            try {
                // Each call creates a new temp file, which is removed once the player holds its
                // descriptor.
                File tempMp3 = File.createTempFile("tempMp3", "mp3");
                // If an IOException skips the delete below, deleteOnExit still removes the file
                // when the virtual machine exits.
                tempMp3.deleteOnExit();
                FileOutputStream tempmusic = new FileOutputStream(tempMp3);
                tempmusic.write(array);
                tempmusic.close();
                FileInputStream tempMusic = new FileInputStream(tempMp3);
                // reset comes after the file is written, so a write failure leaves the current
                // source in place.
                reset();
                player.setDataSource(tempMusic.getFD());
                tempMusic.close();
                tempMp3.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    public void setDataSource(InputStream stream) throws IOException {
        // The size comes from available(), the count the stream reports as readable without
        // blocking, so a stream reporting 0 yields an empty array. A size above BUFF_LIMIT throws
        // before allocation.
        int length = stream.available();
        if (length > BUFF_LIMIT)
            throw new IllegalArgumentException("data too long" + length);
        byte[] data = new byte[length];
        // read may return fewer bytes than asked, so it is repeated until the buffer is full or
        // the stream ends; only the bytes read are played.
        int count = 0, read;
        while (count < length && (read = stream.read(data, count, length - count)) != -1)
            count += read;
        setDataSource(count < length ? Arrays.copyOf(data, count) : data);
    }
    public interface BufferDecoder {
        byte[] decode();
    }
    public void setDataSource(BufferDecoder decoder) {
        setDataSource(decoder.decode());
    }
    public void setDataSource(Context context, int resid)
            throws Resources.NotFoundException, IOException {
        // The raw resource goes through the InputStream overload and is then copied into a temp
        // file.
        setDataSource(context.getResources().openRawResource(resid));

    }

    public void start() {
        if (player == null)
            return;
        try {
            // When not completed or paused, the source has not been prepared yet, so playback
            // waits for prepareAsync.
            if (mpIsCompleted) {
                // A completed track replays without a new preparation.
                mpIsCompleted = false;
                player.start();
            } else if (!mpIsPaused) {
                // isStop is cleared before preparing; stop, pause or reset set it again, so the
                // prepared callback does nothing if one of them runs first.
                isStop = false;
                player.prepareAsync();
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
                // Resuming from pause keeps the prepared source, so no preparation is needed.
                player.start();
                mpIsPaused = false;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * isStop cancels a pending prepared callback, mpIsPaused marks a pause made by pause(), and
     * mpIsCompleted marks playback that reached its end.
     */
    private boolean isStop;
    private boolean mpIsPaused = false;
    private boolean mpIsCompleted = false;

    /**
     * The player is stopped only when paused or playing; clearing mpIsPaused leaves both flags
     * false, so the next start prepares the source again, as MediaPlayer needs after stop.
     */
    public void stop() {
        isStop = true;
        if (player != null && (mpIsPaused || player.isPlaying())) {
            player.stop();
            mpIsPaused = false;
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Only a playing player is paused, but isStop is set either way, so pause during preparation
     * keeps the prepared callback from starting playback.
     */
    public void pause() {
        isStop = true;
        if (player != null && player.isPlaying()) {
            player.pause();
            mpIsPaused = true;
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Called before each new source and on release; the flags return to their initial values, with
     * isStop true so any pending prepared callback is ignored.
     */
    private void reset() {
        if (player != null) {
            player.reset();
            isStop = true;
            mpIsPaused = false;
            mpIsCompleted = false;
        }
    }

    /**
     * True only between pause and the next start, stop or reset.
     */
    public boolean isPasused() {
        return mpIsPaused;
    }

    /**
     * Same as the one-argument byte-array overload, writing only len bytes from offset, both cast
     * to int.
     */
    public void setDataSource(byte[] array, long offset, long len) {
        if (player != null) {
            try {
                File tempMp3 = File.createTempFile("tempMp3", "mp3");
                tempMp3.deleteOnExit();
                FileOutputStream tempmusic = new FileOutputStream(tempMp3);
                tempmusic.write(array, (int) offset, (int) len);
                tempmusic.close();
                FileInputStream tempMusic = new FileInputStream(tempMp3);
                reset();
                player.setDataSource(tempMusic.getFD());
                tempMusic.close();
                tempMp3.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The descriptor is wrapped in a stream and copied through the stream overload, so the bytes
     * from o onward land in a temp file instead of being read by the player directly.
     */
    public void setDataSource(FileDescriptor fd, int o, int l)
            throws IOException {
        FileInputStream stream = new FileInputStream(fd);
        setDataSource(stream, o, l);
        stream.close();
    }

    /**
     * One skip and one read are made; the read's return value is only logged, and the whole
     * len-byte array goes to the byte-array overload.
     */
    public void setDataSource(InputStream stream, int offset, int len)
            throws IOException {
        if (len > BUFF_LIMIT)
            throw new IllegalArgumentException("data too long:" + len);
        byte[] data = new byte[len];
        stream.skip(offset);
        Log.e(TAG, "bytes read: " + stream.read(data, 0, len));
        setDataSource(data);
    }

}
