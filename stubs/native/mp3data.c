/*
 * Stand-in for libmp3data, the native codec behind com.dralatro.mp3data.Mp3Data
 * (System.loadLibrary("mp3data")), which turns the sound kept in the word-spelling database
 * (.dralatro/单词拼读/word.db, wordspell/mp3db/WordSpellMp3Data) back into MP3 data. The product's
 * codec is not available; this one is the stand-in device files' own (stubs/device, written by
 * stubs/device/make-device-files.py): byte i of a span is XORed with (0x5A + i) & 0xFF, so the same
 * call both writes and reads it.
 *
 * Built by: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *           -o target/native/libmp3data.so stubs/native/mp3data.c
 */
#include <jni.h>
#include <stdlib.h>

/* public static native byte[] crypt(byte[] data, int offset, int length);
 * The length bytes of data from offset, decoded; NULL when the span is not inside data. */
JNIEXPORT jbyteArray JNICALL
Java_com_dralatro_mp3data_Mp3Data_crypt(JNIEnv *env, jclass clazz, jbyteArray data, jint offset, jint length)
{
    (void) clazz;
    if (data == NULL || offset < 0 || length < 0 || offset > (*env)->GetArrayLength(env, data) - length) {
        return NULL;
    }
    jbyte *buf = malloc(length > 0 ? (size_t) length : 1);
    if (buf == NULL) {
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, data, offset, length, buf);
    for (jint i = 0; i < length; i++) {
        buf[i] = (jbyte) (buf[i] ^ ((0x5A + i) & 0xFF));
    }
    jbyteArray out = (*env)->NewByteArray(env, length);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, length, buf);
    }
    free(buf);
    return out;
}
