/*
 * Stand-in for the outside JNI library (libartcm_jni) behind com.qx.wz.dj.rtcm.Ndk: keeps the
 * account settings the app passes (no correction server stands behind it, the keys are not used),
 * starts and stops, answers each GGA with the RTCM message librtcm builds from it and a status, and
 * calls back the listeners Ndk holds, on the calling thread.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <time.h>

int rtcm_from_gga(const char *gga, unsigned char *out, int *quality, int *satellites);

/* codes for RtcmListener.onStatusChanged; -1 (library not loaded) is the Java side's */
enum { ACCOUNT_SET = 1, INITIALISED, STARTED, STOPPED, RESUMED, RTCM_SENT, GGA_REJECTED };

static char device[64], product[64];
static int running, coordinate, answered;

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_qx_wz_dj_rtcm_Ndk_##name

static jobject field(JNIEnv *env, jobject ndk, const char *name, const char *type) {
    return (*env)->GetObjectField(env, ndk, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ndk), name, type));
}

static void call(JNIEnv *env, jobject o, const char *name, const char *sig, ...) {
    va_list args;
    if (!o) return;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, o, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, sig), args);
    va_end(args);
}

static jobject create(JNIEnv *env, const char *class) {
    jclass c = (*env)->FindClass(env, class);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

static void copy(JNIEnv *env, jstring from, char *to, int size) {
    const char *s = (*env)->GetStringUTFChars(env, from, NULL);
    snprintf(to, size, "%s", s);
    (*env)->ReleaseStringUTFChars(env, from, s);
}

static void status(JNIEnv *env, jobject self, int code, const char *message) {
    call(env, field(env, self, "rtcmListener", "Lcom/qx/wz/dj/rtcm/RtcmListener;"), "onStatusChanged",
         "(ILjava/lang/String;)V", code, (*env)->NewStringUTF(env, message));
}

JNI(void, objInit)(JNIEnv *env, jobject self) {
    running = answered = coordinate = 0;
}

JNI(void, settingConifg)(JNIEnv *env, jobject self, jstring dsk, jstring dss, jstring sensorId, jstring productId) {
    char text[160];
    copy(env, sensorId, device, sizeof device);
    copy(env, productId, product, sizeof product);
    snprintf(text, sizeof text, "account set for %s %s", product, device);
    status(env, self, ACCOUNT_SET, text);
}

JNI(void, init)(JNIEnv *env, jobject self, jboolean test) {
    status(env, self, INITIALISED, "initialised");
}

JNI(void, start)(JNIEnv *env, jobject self) {
    running = 1;
    status(env, self, STARTED, "started");
}

JNI(void, stop)(JNIEnv *env, jobject self) {
    running = 0;
    status(env, self, STOPPED, "stopped");
}

JNI(void, resume)(JNIEnv *env, jobject self) {
    running = 1;
    status(env, self, RESUMED, "resumed");
}

JNI(void, setCoordinateSystem)(JNIEnv *env, jobject self, jint type) {
    coordinate = type;
}

JNI(jobject, getCoordinateSystem)(JNIEnv *env, jobject self) {
    jobject system = create(env, "com/qx/wz/dj/rtcm/CoordinateSystem");
    jclass c = (*env)->GetObjectClass(env, system);
    (*env)->SetIntField(env, system, (*env)->GetFieldID(env, c, "type", "I"), coordinate);
    (*env)->SetObjectField(env, system, (*env)->GetFieldID(env, c, "ports", "Ljava/util/List;"),
                           create(env, "java/util/ArrayList"));
    return system;
}

JNI(void, sendGga)(JNIEnv *env, jobject self, jstring gga) {
    unsigned char frame[25];
    char text[64];
    int quality, satellites;
    const char *s = (*env)->GetStringUTFChars(env, gga, NULL);
    int n = running ? rtcm_from_gga(s, frame, &quality, &satellites) : 0;
    (*env)->ReleaseStringUTFChars(env, gga, s);
    if (!n) {
        status(env, self, GGA_REJECTED, running ? "no position in GGA" : "not started");
        return;
    }
    jobject snippet = create(env, "com/qx/wz/dj/rtcm/RtcmSnippet");
    jclass c = (*env)->GetObjectClass(env, snippet);
    jbyteArray buffer = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, buffer, 0, n, (const jbyte *) frame);
    (*env)->SetObjectField(env, snippet, (*env)->GetFieldID(env, c, "buffer", "[B"), buffer);
    (*env)->SetIntField(env, snippet, (*env)->GetFieldID(env, c, "count", "I"), n);
    (*env)->SetLongField(env, snippet, (*env)->GetFieldID(env, c, "createTime", "J"), time(NULL) * 1000LL);
    call(env, field(env, self, "rtcmListener", "Lcom/qx/wz/dj/rtcm/RtcmListener;"), "onRtcmChanged",
         "(Lcom/qx/wz/dj/rtcm/RtcmSnippet;)V", snippet);
    snprintf(text, sizeof text, "RTCM 1005 sent for GGA %d", ++answered);
    status(env, self, RTCM_SENT, text);
    snprintf(text, sizeof text, "fix quality %d, %d satellites", quality, satellites);
    call(env, field(env, self, "statusListener", "Lcom/qx/wz/dj/rtcm/DjiSensorMonitor;"), "onStatusChanged2",
         "(ILjava/lang/String;)V", quality, (*env)->NewStringUTF(env, text));
}

/* no server to authenticate with, so no retry to set */
JNI(jint, authRetrySet)(JNIEnv *env, jobject self, jint count, jint interval) {
    return 0;
}

JNI(jint, authRetryClear)(JNIEnv *env, jobject self) {
    return 0;
}

JNI(void, cleanup)(JNIEnv *env, jobject self) {
    running = answered = coordinate = 0;
    device[0] = product[0] = 0;
}

/* the query list: device, product, state and how many GGAs were answered */
JNI(void, planQuery)(JNIEnv *env, jobject self) {
    char count[16];
    const char *items[] = {device, product, running ? "started" : "stopped", count};
    jobject list = create(env, "java/util/ArrayList");
    jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list), "add", "(Ljava/lang/Object;)Z");
    snprintf(count, sizeof count, "%d", answered);
    for (int i = 0; i < 4; i++)
        (*env)->CallBooleanMethod(env, list, add, (*env)->NewStringUTF(env, items[i]));
    call(env, field(env, self, "snapshotListener", "Lcom/qx/wz/dj/rtcm/SnapshotListener;"), "onSnapshot",
         "(Ljava/util/List;)V", list);
}
