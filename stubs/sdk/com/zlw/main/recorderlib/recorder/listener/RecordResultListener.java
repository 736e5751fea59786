// Stand-in for ZlwAudioRecorder (not the vendor's code), written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/** The finished recording file. */
public interface RecordResultListener {
    void onResult(File result);
}
