// Stand-in for ZlwAudioRecorder (not the vendor's code), written from the app's calls.
package com.zlw.main.recorderlib;

import android.content.Context;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app-wide recorder: settings plus start/stop/cancel, recording through RecordHelper. */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final RecordConfig mConfig = new RecordConfig();
    private final RecordHelper mHelper = new RecordHelper();
    private Context mContext;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** showLog: log state changes. Recordings go to files/Record until changeRecordDir is called. */
    public void init(Context context, boolean showLog) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHelper.setLog(showLog);
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        mConfig.setFormat(format);
    }

    /** Bytes per read and per data callback. */
    public void changeBuffSize(int buffSize) {
        mConfig.setBuffSize(buffSize);
    }

    /** A file path (ending .mp3/.wav/.pcm) for the next recordings, or a directory for them. */
    public void changeRecordDir(String recordDir) {
        mConfig.setRecordDir(recordDir);
    }

    public RecordConfig getRecordConfig() {
        return mConfig;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        mHelper.setRecordStateListener(listener);
    }

    public void setRecordDataListener(RecordDataListener listener) {
        mHelper.setRecordDataListener(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mHelper.setRecordResultListener(listener);
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        mHelper.setRecordSoundSizeListener(listener);
    }

    /** Removes every listener. */
    public void cleanListener() {
        mHelper.setRecordStateListener(null);
        mHelper.setRecordDataListener(null);
        mHelper.setRecordResultListener(null);
        mHelper.setRecordSoundSizeListener(null);
    }

    public void start() {
        mHelper.start(mConfig, resultFile());
    }

    public void stop() {
        mHelper.stop();
    }

    public void cancel() {
        mHelper.cancel();
    }

    public RecordHelper.RecordState getState() {
        return mHelper.getState();
    }

    public boolean isRecording() {
        return mHelper.getState() == RecordHelper.RecordState.RECORDING;
    }

    private File resultFile() {
        String dir = mConfig.getRecordDir();
        if (dir == null) {
            dir = mContext != null ? new File(mContext.getFilesDir(), "Record").getPath() : "Record";
        }
        // A path ending in a format's extension is used as the recording file itself, which the
        // library does not do: there the record dir is always a folder, and each recording gets a
        // new time-stamped record_ name inside it.
        String lower = dir.toLowerCase(Locale.ROOT);
        for (RecordConfig.RecordFormat format : RecordConfig.RecordFormat.values()) {
            if (lower.endsWith(format.getExtension())) {
                return new File(dir);
            }
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date())
                + mConfig.getFormat().getExtension();
        return new File(dir, name);
    }
}
