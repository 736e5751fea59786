/*
 * Stand-in for libauth, the native device licence behind com.dralatro.auth.Auth
 * (System.loadLibrary("auth")). This machine holds no device licence, so the library loads and
 * always refuses: it keeps no parameters, _init does nothing and reports failure, and
 * getParameters answers NULL for every key, so Auth.getSignature() is empty and the calls that
 * need the device signature ("sn") go out unsigned; the stand-in server refuses those.
 *
 * Built by: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *           -o target/native/libauth.so stubs/native/auth.c
 */
#include <jni.h>

/* public native static void setParameters(String key, String value); */
JNIEXPORT void JNICALL
Java_com_dralatro_auth_Auth_setParameters(JNIEnv *env, jclass clazz, jstring key, jstring value)
{
    (void) env;
    (void) clazz;
    (void) key;
    (void) value;
}

/* public native static String getParameters(String key); */
JNIEXPORT jstring JNICALL
Java_com_dralatro_auth_Auth_getParameters(JNIEnv *env, jclass clazz, jstring key)
{
    (void) env;
    (void) clazz;
    (void) key;
    return NULL;
}

/* private native static int _init(Object obj); */
JNIEXPORT jint JNICALL
Java_com_dralatro_auth_Auth__1init(JNIEnv *env, jclass clazz, jobject obj)
{
    (void) env;
    (void) clazz;
    (void) obj;
    return -1;
}
