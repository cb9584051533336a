/*
 * Stand-in for the native library music_player (libmusic_player.so): the four native methods of
 * LoopingMusicPlayer. nativePlay opens the track through the AssetManager it is given and answers
 * whether the asset exists; nothing is decoded or played, as there is no sound device here.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Frames per buffer handed to nativeInitialize, the track asked for, and whether it plays. */
static jint buffer_size;
static char *current_track;
static int playing;

static void clear_track(void) {
    free(current_track);
    current_track = NULL;
    playing = 0;
}

JNIEXPORT void JNICALL Java_com_cytemex_prizmscramble_model_sound_LoopingMusicPlayer_nativeInitialize(JNIEnv *env, jobject player, jint bufferSize) {
    buffer_size = bufferSize;
    clear_track();
}

/*
 * AssetManager.open(path) through JNI: an IOException (no such asset) answers false and leaves
 * nothing playing; any other exception stays pending for the caller. The stream is closed again.
 */
JNIEXPORT jboolean JNICALL Java_com_cytemex_prizmscramble_model_sound_LoopingMusicPlayer_nativePlay(JNIEnv *env, jobject player, jobject assetManager, jstring path) {
    jclass assetClass = (*env)->GetObjectClass(env, assetManager);
    jmethodID open = (*env)->GetMethodID(env, assetClass, "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    jobject stream;
    const char *chars;

    clear_track();
    if (open == NULL) {
        return JNI_FALSE;
    }
    stream = (*env)->CallObjectMethod(env, assetManager, open, path);
    if ((*env)->ExceptionCheck(env)) {
        jthrowable error = (*env)->ExceptionOccurred(env);
        jclass ioException = (*env)->FindClass(env, "java/io/IOException");
        (*env)->ExceptionClear(env);
        if (ioException == NULL || !(*env)->IsInstanceOf(env, error, ioException)) {
            (*env)->Throw(env, error);
        }
        return JNI_FALSE;
    }
    if (stream != NULL) {
        jmethodID close = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, stream), "close", "()V");
        (*env)->CallVoidMethod(env, stream, close);
        (*env)->ExceptionClear(env);
    }
    chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL) {
        return JNI_FALSE;
    }
    current_track = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    playing = current_track != NULL;
    return playing ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_cytemex_prizmscramble_model_sound_LoopingMusicPlayer_nativeStop(JNIEnv *env, jobject player) {
    playing = 0;
}

JNIEXPORT void JNICALL Java_com_cytemex_prizmscramble_model_sound_LoopingMusicPlayer_nativeRelease(JNIEnv *env, jobject player) {
    clear_track();
    buffer_size = 0;
}
