// Stand-in for ZlwAudioRecorder (not the vendor's code), written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(int code, String error);
}
