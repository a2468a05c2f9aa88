/*
 * Stand-in for the device/engine audio libraries: shared helpers of the plain C replacement
 * (WAV/PCM file reading with format conversion, WAV writing, levels, real-rate pacing, JNI
 * helpers). Compiled into each of libaudioengine, libffmpeg, libaudiomix and libxiamitag.
 *
 * Files: a file that starts with a RIFF/WAVE header is read by its header (16-bit or 8-bit PCM);
 * any other file is raw 16-bit little-endian PCM in the format the caller names as its default.
 */
#ifndef STANDIN_COMMON_H
#define STANDIN_COMMON_H

#include <jni.h>
#include <stdio.h>
#include <time.h>

#define MAX_CH 8

typedef struct {
    FILE *f;
    int rate, channels, bits;     /* format of the file */
    long data_start, data_len;    /* bytes; data_len < 0: up to the end of the file */
    int out_rate, out_ch;         /* format handed out by pcm_read */
    long long base_src;           /* source frame the last seek went to */
    long long out_count;          /* output frames handed out since then */
    long long cur_src;            /* next source frame in the file */
    short last[MAX_CH];           /* last source frame read */
    int have_last, eof;
} pcm_in;

/* Opens a WAV or raw PCM file (raw: def_rate/def_ch); out_rate/out_ch 0 keep the file's own. 0 or -1. */
int pcm_open(pcm_in *in, const char *path, int def_rate, int def_ch, int out_rate, int out_ch);
/* Reads up to frames output frames (interleaved out_ch shorts); returns frames read, 0 at end. */
int pcm_read(pcm_in *in, short *out, int frames);
void pcm_seek_frames(pcm_in *in, long long out_frames);
void pcm_seek_ms(pcm_in *in, long long ms);
long long pcm_total_frames(pcm_in *in);  /* in source frames */
long pcm_duration_ms(pcm_in *in);
long pcm_pos_ms(pcm_in *in);
void pcm_close(pcm_in *in);

typedef struct {
    FILE *f;
    int rate, channels;
    long bytes;
} wav_out;

int wav_create(wav_out *w, const char *path, int rate, int channels);
void wav_write(wav_out *w, const short *s, int samples);
void wav_finish(wav_out *w);

short clip16(float v);
double level_db(const short *s, int n);          /* RMS level in dBFS, -100 for silence */
void pace_start(struct timespec *t0);
void pace_wait(const struct timespec *t0, long long frames, int rate); /* sleep until t0 + frames/rate */

extern JavaVM *g_vm;
char *jstr_dup(JNIEnv *env, jstring s);          /* malloc'd UTF-8 copy, NULL for null or empty */
JNIEnv *thread_env(int *attached);
void thread_env_done(int attached);

/* State kept per Java object for classes that hold no handle field (keyed by a weak reference). */
typedef struct obj_slot { jweak ref; void *state; struct obj_slot *next; } obj_slot;
void *obj_state(JNIEnv *env, obj_slot **head, jobject obj, size_t size);
void obj_forget(JNIEnv *env, obj_slot **head, jobject obj);

#endif
