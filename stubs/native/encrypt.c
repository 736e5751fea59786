/*
 * Stand-in for libencrypt, the native codec behind com.dralatro.encrypt.Encrypt
 * (System.loadLibrary("encrypt")). It is not the product's codec and reads no file the product
 * wrote: it is a plain keyed codec of its own, so that what EncryptWriter writes here,
 * EncryptReader and provider/UserDbSearch read back. Each byte is XORed with a keystream that a
 * xorshift generator makes from the key (-1: a default key), so the same call encrypts and
 * decrypts, as Encrypt's doc says.
 *
 * Built by: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *           -o target/native/libencrypt.so stubs/native/encrypt.c
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define DEFAULT_KEY 0x5EEDC0DEu

/* public static native byte[] nativeEndec(byte[] buff, int key); null on an internal error */
JNIEXPORT jbyteArray JNICALL
Java_com_dralatro_encrypt_Encrypt_nativeEndec(JNIEnv *env, jclass clazz, jbyteArray buff, jint key)
{
    (void) clazz;
    if (buff == NULL) {
        return NULL;
    }
    jsize length = (*env)->GetArrayLength(env, buff);
    jbyte *data = malloc(length > 0 ? (size_t) length : 1);
    jbyteArray out = (*env)->NewByteArray(env, length);
    if (data == NULL || out == NULL) {
        free(data);
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, buff, 0, length, data);

    uint32_t state = key == -1 ? DEFAULT_KEY : (uint32_t) key;
    if (state == 0) {
        state = DEFAULT_KEY;  /* xorshift stays at 0 from 0 */
    }
    for (jsize i = 0; i < length; i++) {
        state ^= state << 13;
        state ^= state >> 17;
        state ^= state << 5;
        data[i] = (jbyte) (data[i] ^ (jbyte) (state >> 24));
    }
    (*env)->SetByteArrayRegion(env, out, 0, length, data);
    free(data);
    return out;
}
