/*
 * Stand-in for the device/engine library "ffmpeg" (the decoder behind FFMPEGDecoder).
 * A plain C replacement: it decodes WAV files (16/8-bit PCM) and raw 16-bit stereo 44.1 kHz PCM
 * into 16-bit PCM in the file's own rate and channels, from a file that may still be growing.
 * Decoders are numbered from 1; 0 means no decoder could be had.
 */
#include "common.h"

#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define FF(m) Java_com_selvanix_core_audio_FFMPEGDecoder_##m
#define MAX_DEC 16

static struct { int used; pcm_in in; } dec[MAX_DEC];
static int logable;

static pcm_in *get(jint i) {
    return i > 0 && i < MAX_DEC && dec[i].used ? &dec[i].in : NULL;
}

JNIEXPORT void JNICALL FF(initNativeContext)(JNIEnv *env, jclass c) {
}

JNIEXPORT void JNICALL FF(setLogable)(JNIEnv *env, jclass c, jboolean open) {
    logable = open;
}

JNIEXPORT jint JNICALL FF(initDecoder)(JNIEnv *env, jobject obj) {
    int i;
    for (i = 1; i < MAX_DEC; i++) {
        if (!dec[i].used) {
            memset(&dec[i], 0, sizeof(dec[i]));
            dec[i].used = 1;
            return i;
        }
    }
    return 0;
}

JNIEXPORT void JNICALL FF(release)(JNIEnv *env, jobject obj, jint i) {
    if (get(i)) {
        pcm_close(&dec[i].in);
        dec[i].used = 0;
    }
}

/* startPos: ms into the audio where decoding starts. 1 opened; -1 not readable (yet: the caller
 * retries while the file arrives); -2 no such decoder. */
JNIEXPORT jint JNICALL FF(openInput)(JNIEnv *env, jobject obj, jint i, jstring url, jlong startPos) {
    pcm_in *in = get(i);
    char *p;
    int r;
    if (!in) return -2;
    pcm_close(in);
    p = jstr_dup(env, url);
    r = pcm_open(in, p, 44100, 2, 0, 0);
    if (logable) fprintf(stderr, "ffmpeg: open %s -> %d\n", p ? p : "(null)", r);
    free(p);
    if (r != 0) return -1;
    if (startPos > 0) pcm_seek_ms(in, startPos);
    return 1;
}

JNIEXPORT jint JNICALL FF(getDuration)(JNIEnv *env, jobject obj, jint i) {
    pcm_in *in = get(i);
    return in ? (jint) pcm_duration_ms(in) : 0;
}

JNIEXPORT jint JNICALL FF(getCurrentDecodePosition)(JNIEnv *env, jobject obj, jint i) {
    pcm_in *in = get(i);
    return in ? (jint) pcm_pos_ms(in) : 0;
}

/* Fills whole frames of 16-bit little-endian PCM; returns the bytes filled (0: nothing yet or end). */
JNIEXPORT jint JNICALL FF(getDecodedBuf)(JNIEnv *env, jobject obj, jint i, jbyteArray buffer, jint len) {
    pcm_in *in = get(i);
    int frame, n;
    short *s;
    if (!in || !in->f || buffer == NULL) return 0;
    if (len > (*env)->GetArrayLength(env, buffer)) len = (*env)->GetArrayLength(env, buffer);
    frame = in->out_ch * 2;
    s = malloc(len + 2);
    n = pcm_read(in, s, len / frame);
    for (int k = 0; k < n * in->out_ch; k++) {  /* samples to little-endian bytes */
        unsigned short v = (unsigned short) s[k];
        ((unsigned char *) s)[2 * k] = v & 0xFF;
        ((unsigned char *) s)[2 * k + 1] = v >> 8;
    }
    (*env)->SetByteArrayRegion(env, buffer, 0, n * frame, (jbyte *) s);
    free(s);
    return n * frame;
}

JNIEXPORT jint JNICALL FF(getSamplerate)(JNIEnv *env, jobject obj, jint i) {
    pcm_in *in = get(i);
    return in && in->f ? in->out_rate : 0;
}

JNIEXPORT jint JNICALL FF(getChannel)(JNIEnv *env, jobject obj, jint i) {
    pcm_in *in = get(i);
    return in && in->f ? in->out_ch : 0;
}

/* Bits per decoded sample: always 16. */
JNIEXPORT jint JNICALL FF(getAudioFormat)(JNIEnv *env, jobject obj, jint i) {
    return 16;
}

/* position: percent of the duration. false when that part of the file is not there yet. */
JNIEXPORT jboolean JNICALL FF(seek)(JNIEnv *env, jobject obj, jint i, jint position) {
    pcm_in *in = get(i);
    long long ms, frames;
    if (!in || !in->f || position < 0 || position > 100) return JNI_FALSE;
    ms = (long long) pcm_duration_ms(in) * position / 100;
    frames = ms * in->rate / 1000;
    if (in->data_len >= 0) {
        struct stat st;
        if (fstat(fileno(in->f), &st) != 0
                || in->data_start + frames * in->channels * (in->bits / 8) > (long long) st.st_size) {
            return JNI_FALSE;
        }
    }
    pcm_seek_ms(in, ms);
    return JNI_TRUE;
}

/* Decoding is synchronous: nothing runs to be stopped. */
JNIEXPORT void JNICALL FF(stop)(JNIEnv *env, jobject obj, jint i) {
}
