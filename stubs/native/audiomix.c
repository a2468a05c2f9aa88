/*
 * Stand-in for the device/engine library "audiomix". A plain C replacement: mixAudio mixes the
 * channels of a WAV/PCM file (raw: 16-bit stereo 44.1 kHz) down into one channel and writes it to
 * the destination as a WAV file (0, or -1 when a file cannot be read or written); isMix tells
 * whether a file is such a one-channel mix.
 */
#include "common.h"

#include <stdlib.h>

#define MIX(m) Java_com_selvanix_core_audio_AudioMix_##m

static int logable;

JNIEXPORT void JNICALL MIX(setLogable)(JNIEnv *env, jclass c, jboolean on) {
    logable = on;
}

JNIEXPORT jboolean JNICALL MIX(isMix)(JNIEnv *env, jclass c, jstring file) {
    char *p = jstr_dup(env, file);
    pcm_in in;
    jboolean r = JNI_FALSE;
    if (pcm_open(&in, p, 44100, 2, 0, 0) == 0) {
        r = in.channels == 1;
        pcm_close(&in);
    }
    free(p);
    return r;
}

JNIEXPORT jint JNICALL MIX(mixAudio)(JNIEnv *env, jclass c, jstring srcFile, jstring desFile) {
    char *src = jstr_dup(env, srcFile), *des = jstr_dup(env, desFile);
    short buf[4096];
    pcm_in in;
    wav_out w;
    int n, r = -1;
    if (pcm_open(&in, src, 44100, 2, 0, 1) == 0) {
        if (wav_create(&w, des, in.rate, 1) == 0) {
            while ((n = pcm_read(&in, buf, 4096)) > 0) wav_write(&w, buf, n);
            wav_finish(&w);
            r = 0;
        }
        pcm_close(&in);
    }
    if (logable) fprintf(stderr, "audiomix: %s -> %s: %d\n", src ? src : "", des ? des : "", r);
    free(src);
    free(des);
    return r;
}
