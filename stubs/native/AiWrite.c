/*
 * Stand-in for libAiWrite, the native handwriting recognition engine behind com.dralatro.Aiwrite
 * (System.loadLibrary("AiWrite")), used by the dictation screen's HandWriteView. Recognising
 * handwriting is beyond a stand-in: the engine starts from its data file (assets dat/Aiwrite.dat,
 * copied to the app's files by HandWriteView), keeps its parameters, takes the strokes it is given
 * and answers no characters, so the screen says that nothing was recognised.
 *
 * Built by: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *           -o target/native/libAiWrite.so stubs/native/AiWrite.c
 */
#include <jni.h>
#include <stdio.h>

#define iHCR_OK 0
#define iHCR_FAILED (-1)
#define PARAM_COUNT 3 /* RECOGMANNER, LANGUAGE, MAXCANDNUM */

static int started = 0;
static jlong params[PARAM_COUNT];

/* public static native int Aiwrite_Init(String dataPath); fails when the data file can't be read */
JNIEXPORT jint JNICALL
Java_com_dralatro_Aiwrite_Aiwrite_1Init(JNIEnv *env, jclass clazz, jstring dataPath)
{
    (void) clazz;
    if (dataPath == NULL) {
        return iHCR_FAILED;
    }
    const char *path = (*env)->GetStringUTFChars(env, dataPath, NULL);
    if (path == NULL) {
        return iHCR_FAILED;
    }
    FILE *data = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, dataPath, path);
    if (data == NULL) {
        return iHCR_FAILED;
    }
    fclose(data);
    started = 1;
    return iHCR_OK;
}

/* public static native int Aiwrite_SetParam(int param, long value); */
JNIEXPORT jint JNICALL
Java_com_dralatro_Aiwrite_Aiwrite_1SetParam(JNIEnv *env, jclass clazz, jint param, jlong value)
{
    (void) env;
    (void) clazz;
    if (!started || param < 0 || param >= PARAM_COUNT) {
        return iHCR_FAILED;
    }
    params[param] = value;
    return iHCR_OK;
}

/*
 * public static native int Aiwrite_Recognize(short[] points, short[] result);
 * points: x,y pairs, each stroke ended by -1,-1. Returns how many characters were written into
 * result: none.
 */
JNIEXPORT jint JNICALL
Java_com_dralatro_Aiwrite_Aiwrite_1Recognize(JNIEnv *env, jclass clazz, jshortArray points, jshortArray result)
{
    (void) clazz;
    if (!started || points == NULL || result == NULL) {
        return iHCR_FAILED;
    }
    jshort *strokes = (*env)->GetShortArrayElements(env, points, NULL);
    if (strokes == NULL) {
        return iHCR_FAILED;
    }
    (*env)->ReleaseShortArrayElements(env, points, strokes, JNI_ABORT);
    return 0;
}

/* public static native int Aiwrite_Exit(); */
JNIEXPORT jint JNICALL
Java_com_dralatro_Aiwrite_Aiwrite_1Exit(JNIEnv *env, jclass clazz)
{
    (void) env;
    (void) clazz;
    if (!started) {
        return iHCR_FAILED;
    }
    started = 0;
    return iHCR_OK;
}
