// The app's own native code: its server addresses come from the Java system property radio.server.
#include <jni.h>
#include <stdio.h>
#include <string.h>

// Returns the property value with suffix appended, or NULL when radio.server is unset.
static jstring server(JNIEnv *env, const char *suffix) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (sys == NULL) return NULL;
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) return NULL;
    jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "radio.server"));
    if ((*env)->ExceptionCheck(env) || val == NULL) return NULL;
    const char *base = (*env)->GetStringUTFChars(env, val, NULL);
    char buf[1024];
    snprintf(buf, sizeof buf, "%s%s", base, suffix);
    (*env)->ReleaseStringUTFChars(env, val, base);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_in_solravel_allpunjabiradio_MainActivity_getDir(JNIEnv *env, jobject self, jint i) {
    return server(env, "");
}

JNIEXPORT jstring JNICALL Java_in_solravel_allpunjabiradio_MainActivity_getKnamaBaseUrl(JNIEnv *env, jobject self) {
    return server(env, "knama");
}

JNIEXPORT jstring JNICALL Java_in_solravel_allpunjabiradio_MainActivity_getKnamaFullUrl(JNIEnv *env, jobject self) {
    return server(env, "knama/list.txt");
}

JNIEXPORT jstring JNICALL Java_in_solravel_allpunjabiradio_MainActivity_getViaKahani(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "/kfiles/list.txt");
}

JNIEXPORT jstring JNICALL Java_in_solravel_allpunjabiradio_MainActivity_geturl(JNIEnv *env, jobject self, jstring s) {
    return s;
}
