// Stand-in for ZlwAudioRecorder (not the vendor's code), written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

/** Each buffer of 16-bit little-endian PCM as it is recorded. */
public interface RecordDataListener {
    void onData(byte[] data);
}
