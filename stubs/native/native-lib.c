/*
 * Stand-in for the app's native library "native-lib" (not in the first commit; its strings stay
 * hidden). DataParser's getBaseUrl, getAppKey and getFile answer from a setting instead: the Java
 * system property of the same name wins over the environment variable.
 *   SCHOOL_BASE_URL  base address of the backend, with a trailing slash (ApiService.baseUrl)
 *   SCHOOL_APP_KEY   AES key of the app (16, 24 or 32 characters), shared with the server stand-in
 *   SCHOOL_FILE      address of the file host, without a trailing slash (ApiService.file)
 * No value is built in: an unset setting throws IllegalStateException.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name));
    if (value != NULL) return value;
    const char *env_value = getenv(name);
    if (env_value != NULL) return (*env)->NewStringUTF(env, env_value);
    char message[128];
    snprintf(message, sizeof message, "%s is not set (system property or environment variable)", name);
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), message);
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_org_welvoria_school_controller_core_DataParser_getBaseUrl(JNIEnv *env, jobject self) {
    return setting(env, "SCHOOL_BASE_URL");
}

JNIEXPORT jstring JNICALL
Java_org_welvoria_school_controller_core_DataParser_getAppKey(JNIEnv *env, jobject self) {
    return setting(env, "SCHOOL_APP_KEY");
}

JNIEXPORT jstring JNICALL
Java_org_welvoria_school_controller_core_DataParser_getFile(JNIEnv *env, jobject self) {
    return setting(env, "SCHOOL_FILE");
}
