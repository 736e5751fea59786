// Stand-in for ZlwAudioRecorder (not the vendor's code), written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

/** The loudness of each buffer, in dB over the 16-bit sample unit (0 silence, about 90 at full scale). */
public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
