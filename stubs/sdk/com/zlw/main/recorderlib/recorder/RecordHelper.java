// Stand-in for ZlwAudioRecorder (not the vendor's code), written from the app's calls.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records with android.media.AudioRecord on a worker thread into a PCM file, then writes the
 * result as PCM or WAV. Listener calls arrive on the main thread, in this order: RECORDING, data
 * and sound sizes, then STOP, the result file and FINISH (or CANCEL, with the file deleted).
 */
public class RecordHelper {
    private static final String TAG = "RecordHelper";
    /** AudioRecord could not be created or started (no microphone, or no RECORD_AUDIO permission). */
    private static final int ERROR_RECORDER = 1;
    /** The recording could not be written. */
    private static final int ERROR_FILE = 2;

    public enum RecordState {
        IDLE, RECORDING, STOP, CANCEL, FINISH
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile RecordState mState = RecordState.IDLE;
    private RecordThread mThread;
    private boolean mLog;
    private boolean mMp3Warned;

    RecordStateListener mStateListener;
    RecordDataListener mDataListener;
    RecordResultListener mResultListener;
    RecordSoundSizeListener mSoundSizeListener;

    public RecordState getState() {
        return mState;
    }

    public void setLog(boolean log) {
        mLog = log;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        mStateListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        mDataListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mResultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        mSoundSizeListener = listener;
    }

    /** Starts recording into resultFile (written when stopped). */
    public synchronized void start(RecordConfig config, File resultFile) {
        if (mState == RecordState.RECORDING) {
            log("start ignored: already recording");
            return;
        }
        // ZlwAudioRecorder encodes MP3 with its LAME encoder. This stub has no encoder, so an MP3
        // recording still goes through writeResult as a WAV header followed by the raw PCM, under
        // the .mp3 name.
        if (config.getFormat() == RecordConfig.RecordFormat.MP3 && !mMp3Warned) {
            mMp3Warned = true;
            Log.w(TAG, "no MP3 encoder here: MP3 recordings hold WAV data");
        }
        int minBuffer = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), config.getEncoding());
        int readSize = config.getBuffSize() > 0 ? config.getBuffSize() : Math.max(minBuffer, 1024);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(), config.getChannelConfig(),
                    config.getEncoding(), Math.max(minBuffer, readSize) * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                mState = RecordState.IDLE;
                notifyError(ERROR_RECORDER, "AudioRecord could not be initialised");
                return;
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                record.release();
                mState = RecordState.IDLE;
                notifyError(ERROR_RECORDER, "AudioRecord did not start (microphone busy?)");
                return;
            }
        } catch (RuntimeException e) {
            mState = RecordState.IDLE;
            notifyError(ERROR_RECORDER, "AudioRecord failed: " + e);
            return;
        }
        File pcmFile = new File(resultFile.getPath() + ".pcm.tmp");
        mThread = new RecordThread(record, config, readSize, pcmFile, resultFile);
        setState(RecordState.RECORDING);
        mThread.start();
    }

    /** Ends the recording and writes the result file. */
    public synchronized void stop() {
        if (mState != RecordState.RECORDING || mThread == null) {
            return;
        }
        mThread.finish(false);
        mThread = null;
        setState(RecordState.STOP);
    }

    /** Ends the recording and discards it. */
    public synchronized void cancel() {
        if (mState != RecordState.RECORDING || mThread == null) {
            return;
        }
        mThread.finish(true);
        mThread = null;
        setState(RecordState.CANCEL);
        mState = RecordState.IDLE;
    }

    private void setState(RecordState state) {
        mState = state;
        log("state " + state);
        mMainHandler.post(() -> {
            if (mStateListener != null) {
                mStateListener.onStateChange(state);
            }
        });
    }

    private void notifyError(int code, String message) {
        Log.e(TAG, message);
        mMainHandler.post(() -> {
            if (mStateListener != null) {
                mStateListener.onError(code, message);
            }
        });
    }

    private void log(String message) {
        if (mLog) {
            Log.d(TAG, message);
        }
    }

    private class RecordThread extends Thread {
        private final AudioRecord mRecord;
        private final RecordConfig mConfig;
        private final int mReadSize;
        private final File mPcmFile;
        private final File mResultFile;
        private volatile boolean mRunning = true;
        private volatile boolean mCancelled;

        RecordThread(AudioRecord record, RecordConfig config, int readSize, File pcmFile, File resultFile) {
            super("RecordHelper");
            mRecord = record;
            mConfig = config;
            mReadSize = readSize;
            mPcmFile = pcmFile;
            mResultFile = resultFile;
        }

        void finish(boolean cancel) {
            mCancelled = cancel;
            mRunning = false;
        }

        @Override
        public void run() {
            long bytesWritten = 0;
            int bytesPerSecond = mConfig.getSampleRate() * 2;
            long startedAt = System.nanoTime();
            File dir = mResultFile.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                Log.w(TAG, "cannot create " + dir);
            }
            try (OutputStream pcm = new FileOutputStream(mPcmFile)) {
                byte[] buffer = new byte[mReadSize];
                while (mRunning) {
                    int read = mRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        throw new IOException("AudioRecord.read returned " + read);
                    }
                    if (read == 0) {
                        continue;
                    }
                    pcm.write(buffer, 0, read);
                    bytesWritten += read;
                    byte[] data = java.util.Arrays.copyOf(buffer, read);
                    int soundSize = soundSize(data);
                    mMainHandler.post(() -> {
                        if (mDataListener != null) {
                            mDataListener.onData(data);
                        }
                        if (mSoundSizeListener != null) {
                            mSoundSizeListener.onSoundSize(soundSize);
                        }
                    });
                    // On a device read() blocks for the audio's own duration; a source that returns
                    // at once is paced so the recording keeps to the clock.
                    long aheadMs = bytesWritten * 1000 / bytesPerSecond - (System.nanoTime() - startedAt) / 1_000_000;
                    if (aheadMs > 20) {
                        try {
                            Thread.sleep(aheadMs);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                stopRecord();
                mPcmFile.delete();
                synchronized (RecordHelper.this) {
                    if (mThread == this) {
                        mThread = null;
                        mState = RecordState.IDLE;
                    }
                }
                notifyError(ERROR_FILE, "recording failed: " + e.getMessage());
                return;
            }
            stopRecord();
            if (mCancelled) {
                mPcmFile.delete();
                mResultFile.delete();
                return;
            }
            try {
                writeResult(bytesWritten);
            } catch (IOException e) {
                mPcmFile.delete();
                finished();
                notifyError(ERROR_FILE, "recording not saved: " + e.getMessage());
                return;
            }
            mPcmFile.delete();
            finished();
            log("state " + RecordState.FINISH + ": " + mResultFile);
            mMainHandler.post(() -> {
                if (mResultListener != null) {
                    mResultListener.onResult(mResultFile);
                }
                if (mStateListener != null) {
                    mStateListener.onStateChange(RecordState.FINISH);
                }
            });
        }

        /** Back to IDLE, unless a new recording has started meanwhile. */
        private void finished() {
            synchronized (RecordHelper.this) {
                if (mThread == null && mState == RecordState.STOP) {
                    mState = RecordState.IDLE;
                }
            }
        }

        private void stopRecord() {
            try {
                mRecord.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            mRecord.release();
        }

        private void writeResult(long pcmLength) throws IOException {
            if (mResultFile.exists() && !mResultFile.delete()) {
                throw new IOException("cannot replace " + mResultFile);
            }
            try (OutputStream out = new FileOutputStream(mResultFile);
                 InputStream in = new FileInputStream(mPcmFile)) {
                if (mConfig.getFormat() != RecordConfig.RecordFormat.PCM) {
                    out.write(wavHeader(pcmLength, mConfig.getSampleRate()));
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    /** 44-byte RIFF/WAVE header for mono 16-bit PCM. */
    static byte[] wavHeader(long pcmLength, int sampleRate) {
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        byte[] h = new byte[44];
        writeAscii(h, 0, "RIFF");
        writeIntLE(h, 4, pcmLength + 36);
        writeAscii(h, 8, "WAVE");
        writeAscii(h, 12, "fmt ");
        writeIntLE(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = (byte) channels;
        writeIntLE(h, 24, sampleRate);
        writeIntLE(h, 28, byteRate);
        h[32] = (byte) (channels * bitsPerSample / 8);
        h[34] = (byte) bitsPerSample;
        writeAscii(h, 36, "data");
        writeIntLE(h, 40, pcmLength);
        return h;
    }

    private static void writeAscii(byte[] dst, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            dst[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeIntLE(byte[] dst, int offset, long value) {
        dst[offset] = (byte) value;
        dst[offset + 1] = (byte) (value >> 8);
        dst[offset + 2] = (byte) (value >> 16);
        dst[offset + 3] = (byte) (value >> 24);
    }

    /** Loudness in dB over one 16-bit unit: 20·log10(rms). */
    static int soundSize(byte[] pcm) {
        int samples = pcm.length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples);
        return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
    }
}
