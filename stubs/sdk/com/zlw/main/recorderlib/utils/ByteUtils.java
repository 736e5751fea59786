// Stand-in for ZlwAudioRecorder (not the vendor's code), written from the app's calls.
package com.zlw.main.recorderlib.utils;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** 16-bit little-endian PCM bytes to samples (a trailing odd byte is dropped). */
    public static short[] toShorts(byte[] src) {
        short[] out = new short[src.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) ((src[2 * i] & 0xFF) | (src[2 * i + 1] << 8));
        }
        return out;
    }
}
