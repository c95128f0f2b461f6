/* Stand-in for the game's native library (the C++ game and its engine, not in these sources):
   each of DxJniHelper's native methods logs through android.util.Log, tag "game", its name and values. */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *name, jint value, jstring text) {
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : "null";
    char msg[512];
    snprintf(msg, sizeof msg, "%s(%d, %s)", name, value, chars);
    if (text) (*env)->ReleaseStringUTFChars(env, text, chars);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_lanvira_util_DxJniHelper_rechargeSuccess(JNIEnv *env, jclass cls, jint code, jstring msg) {
    logCall(env, "rechargeSuccess", code, msg);
}

JNIEXPORT void JNICALL Java_com_lanvira_util_DxJniHelper_weiXinShareSuccess(JNIEnv *env, jclass cls, jint type, jstring imsi) {
    logCall(env, "weiXinShareSuccess", type, imsi);
}
