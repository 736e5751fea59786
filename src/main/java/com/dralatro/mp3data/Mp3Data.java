package com.dralatro.mp3data;

/**
 * JNI binding of the native codec that decrypts the word audio kept in the word-spelling
 * database (libmp3data.so).
 */
public class Mp3Data {

    static {
        System.loadLibrary("mp3data");
    }

    /**
     * Decrypts length bytes of data from offset and returns them.
     */
    public static native byte[] crypt(byte[] data, int offset, int length);
}
