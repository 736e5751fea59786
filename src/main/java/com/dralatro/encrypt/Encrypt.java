package com.dralatro.encrypt;

/**
 * JNI binding of the native codec for the app's encrypted text files (libencrypt.so). The same
 * call encrypts and decrypts.
 */
public class Encrypt {

    static {
        System.loadLibrary("encrypt");
    }

    /**
     * Encrypts or decrypts buff with the given key (-1 for the default key). Returns null on an
     * internal error.
     */
    public static native byte[] nativeEndec(byte[] buff, int key);
}
