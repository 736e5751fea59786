// Stand-in for ZlwAudioRecorder (not the vendor's code), written from the app's calls.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/** How and where recordings are made: mono 16-bit PCM at 16 kHz. */
public class RecordConfig {

    public enum RecordFormat {
        /** MP3 is asked for, but no encoder is available: the file holds WAV data. */
        MP3(".mp3"),
        WAV(".wav"),
        PCM(".pcm");

        private final String mExtension;

        RecordFormat(String extension) {
            mExtension = extension;
        }

        public String getExtension() {
            return mExtension;
        }
    }

    private RecordFormat mFormat = RecordFormat.WAV;
    private final int mSampleRate = 16000;
    private final int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final int mEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /** Bytes per read and per data callback; 0 means the platform's minimum buffer. */
    private int mBuffSize;
    /**
     * Where the next recording goes: a file path when it ends in .mp3, .wav or .pcm, else a
     * directory that gets a time-stamped file.
     */
    private String mRecordDir;

    public RecordFormat getFormat() {
        return mFormat;
    }

    public void setFormat(RecordFormat format) {
        mFormat = format;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannelConfig() {
        return mChannelConfig;
    }

    public int getEncoding() {
        return mEncoding;
    }

    public int getBuffSize() {
        return mBuffSize;
    }

    public void setBuffSize(int buffSize) {
        mBuffSize = buffSize;
    }

    public String getRecordDir() {
        return mRecordDir;
    }

    public void setRecordDir(String recordDir) {
        mRecordDir = recordDir;
    }
}
