/*
 * Stand-in for the device/engine library "audioengine" (the low-latency recorder/player engine).
 * A plain C replacement that exports the JNI functions the Java side declares and does their
 * plain work on files:
 *  - the microphone is a PCM or WAV file named by the Java system property "audioengine.mic"
 *    (read through JNI when a recording is prepared; raw PCM there is mono 16-bit at the engine
 *    rate); without it, or once that file ends, the microphone gives silence;
 *  - the speaker consumes buffers at the real rate (the thread sleeps by sample count);
 *  - decoding reads WAV or raw PCM files (raw accompaniment: 16-bit stereo at the given rate);
 *  - raw PCM written here is 16-bit in host order (little-endian on the hosts this runs on);
 *  - mixing adds the streams with the volumes and offset given; effects pass the samples through
 *    at their gain (1.0: no effect is modelled); the encoder writes a WAV container.
 * Classes: OboeRecorder, RecordingConsumer, NativeRecordProcessor, MusicDecoder, OboeAudioPlayer,
 * SoundTrackController, LiveEffectEngine, NativeRealTimeEchoMerger, AudioEncoder.
 */
#include "common.h"

#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#define PKG(c, m) Java_com_sl_whale_audioengine_##c##_##m
#define MAX_BLOCK 4096
#define PEND 96000

static int eng_pushing;  /* set while the recorder engine runs */

static void set_str(char **dst, char *v) {
    free(*dst);
    *dst = v;
}

/* ---------------- recording consumer: writes what is recorded and played ---------------- */

static struct {
    pthread_mutex_t lock;
    int active, rate;
    FILE *acc, *vocal;
    wav_out vocal_wav;
    long long vocal_samples;
    float db;
    float *wave;
    int wave_n, wave_cap;
    int pend_vn, pend_an;
} cons = { .lock = PTHREAD_MUTEX_INITIALIZER, .db = -100.f };

/* what the engine made since it started, kept until the consumer starts (up to PEND samples) */
static short pend_v[PEND], pend_a[2 * PEND];

static void pend(short *dst, int *len, int cap, const short *s, int n) {
    if (n > cap - *len) n = cap - *len;
    memcpy(dst + *len, s, n * sizeof(short));
    *len += n;
}

static void cons_write_vocal(const short *s, int n) {
    int i, peak = 0;
    if (cons.vocal) fwrite(s, 2, n, cons.vocal);
    wav_write(&cons.vocal_wav, s, n);
    cons.vocal_samples += n;
    cons.db = (float) level_db(s, n);
    for (i = 0; i < n; i++) if (abs(s[i]) > peak) peak = abs(s[i]);
    if (cons.wave_n == cons.wave_cap) {
        cons.wave_cap = cons.wave_cap ? cons.wave_cap * 2 : 256;
        cons.wave = realloc(cons.wave, cons.wave_cap * sizeof(float));
    }
    cons.wave[cons.wave_n++] = peak / 32768.f;
}

static void consumer_vocal(const short *s, int n) {
    pthread_mutex_lock(&cons.lock);
    if (n > 0 && cons.active) cons_write_vocal(s, n);
    else if (n > 0 && eng_pushing) pend(pend_v, &cons.pend_vn, PEND, s, n);
    pthread_mutex_unlock(&cons.lock);
}

static void consumer_acc(const short *s, int n) {
    pthread_mutex_lock(&cons.lock);
    if (n > 0 && cons.active && cons.acc) fwrite(s, 2, n, cons.acc);
    else if (n > 0 && !cons.active && eng_pushing) pend(pend_a, &cons.pend_an, 2 * PEND, s, n);
    pthread_mutex_unlock(&cons.lock);
}

static void consumer_close(void) {
    if (cons.acc) fclose(cons.acc);
    if (cons.vocal) fclose(cons.vocal);
    cons.acc = cons.vocal = NULL;
    wav_finish(&cons.vocal_wav);
    cons.active = 0;
}

static FILE *open_out(const char *path, int *failed) {
    FILE *f = path ? fopen(path, "wb") : NULL;
    if (path && !f) *failed = 1;
    return f;
}

/* inMusicPath: accompaniment as played (raw PCM); playerPath: vocal (raw PCM, mono);
 * outMergePath: vocal in a WAV container. 0, or -1 when a file could not be created. */
JNIEXPORT jint JNICALL PKG(recording_RecordingConsumer, startRecord)(JNIEnv *env, jobject obj,
        jstring inMusicPath, jstring playerPath, jstring outMergePath, jint recRate, jint playRate) {
    char *acc = jstr_dup(env, inMusicPath), *voc = jstr_dup(env, playerPath), *out = jstr_dup(env, outMergePath);
    int failed = 0;
    pthread_mutex_lock(&cons.lock);
    if (cons.active) consumer_close();
    cons.rate = recRate > 0 ? recRate : 48000;
    cons.acc = open_out(acc, &failed);
    cons.vocal = open_out(voc, &failed);
    if (out && wav_create(&cons.vocal_wav, out, cons.rate, 1) != 0) failed = 1;
    cons.vocal_samples = 0;
    cons.wave_n = 0;
    cons.db = -100.f;
    cons.active = 1;
    if (cons.pend_vn) cons_write_vocal(pend_v, cons.pend_vn);
    if (cons.acc) fwrite(pend_a, 2, cons.pend_an, cons.acc);
    cons.pend_vn = cons.pend_an = 0;
    pthread_mutex_unlock(&cons.lock);
    free(acc); free(voc); free(out);
    return failed ? -1 : 0;
}

/* Returns the length of the recorded vocal in milliseconds. */
JNIEXPORT jint JNICALL PKG(recording_RecordingConsumer, stopRecord)(JNIEnv *env, jobject obj) {
    jint ms = 0;
    pthread_mutex_lock(&cons.lock);
    if (cons.active) {
        ms = (jint) (cons.vocal_samples * 1000 / cons.rate);
        consumer_close();
    }
    pthread_mutex_unlock(&cons.lock);
    return ms;
}

JNIEXPORT jfloat JNICALL PKG(recording_RecordingConsumer, getCurrentVocalDb)(JNIEnv *env, jobject obj) {
    return cons.db;
}

/* Peak level (0..1) of each recorded vocal buffer. */
JNIEXPORT jobject JNICALL PKG(recording_RecordingConsumer, getVocalWave)(JNIEnv *env, jobject obj) {
    jclass lc = (*env)->FindClass(env, "java/util/ArrayList"), fc = (*env)->FindClass(env, "java/lang/Float");
    jmethodID init = (*env)->GetMethodID(env, lc, "<init>", "(I)V");
    jmethodID add = (*env)->GetMethodID(env, lc, "add", "(Ljava/lang/Object;)Z");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, fc, "valueOf", "(F)Ljava/lang/Float;");
    jobject list;
    int i;
    pthread_mutex_lock(&cons.lock);
    list = (*env)->NewObject(env, lc, init, cons.wave_n);
    for (i = 0; i < cons.wave_n; i++) {
        jobject f = (*env)->CallStaticObjectMethod(env, fc, valueOf, cons.wave[i]);
        (*env)->CallBooleanMethod(env, list, add, f);
        (*env)->DeleteLocalRef(env, f);
    }
    pthread_mutex_unlock(&cons.lock);
    return list;
}

/* ---------------- NativeRecordProcessor: recorded buffers pushed from Java ---------------- */

static int proc_ch[16];

JNIEXPORT jint JNICALL PKG(recording_service_impl_recorder_common_NativeRecordProcessor, init)(JNIEnv *env, jobject obj, jint channel) {
    int i;
    for (i = 1; i < 16; i++) {
        if (proc_ch[i] == 0) {
            proc_ch[i] = channel == 2 ? 2 : 1;
            return i;
        }
    }
    return 0;
}

JNIEXPORT jint JNICALL PKG(recording_service_impl_recorder_common_NativeRecordProcessor, pushAudioBufferToQueue)(
        JNIEnv *env, jobject obj, jint handle, jshortArray buffer, jint length) {
    short *s;
    int i, n;
    if (handle <= 0 || handle >= 16 || proc_ch[handle] == 0 || buffer == NULL || length <= 0) return -1;
    if (length > (*env)->GetArrayLength(env, buffer)) length = (*env)->GetArrayLength(env, buffer);
    s = malloc(length * sizeof(short));
    (*env)->GetShortArrayRegion(env, buffer, 0, length, s);
    n = length;
    if (proc_ch[handle] == 2) {  /* the vocal is kept mono */
        for (i = 0, n = length / 2; i < n; i++) s[i] = (short) ((s[2 * i] + s[2 * i + 1]) / 2);
    }
    consumer_vocal(s, n);
    free(s);
    return length;
}

JNIEXPORT void JNICALL PKG(recording_service_impl_recorder_common_NativeRecordProcessor, destroy)(JNIEnv *env, jobject obj, jint handle) {
    if (handle > 0 && handle < 16) proc_ch[handle] = 0;
}

JNIEXPORT void JNICALL PKG(recording_service_impl_recorder_common_NativeRecordProcessor, flushAudioBufferToQueue)(JNIEnv *env, jobject obj, jint handle) {
    pthread_mutex_lock(&cons.lock);
    if (cons.acc) fflush(cons.acc);
    if (cons.vocal) fflush(cons.vocal);
    if (cons.vocal_wav.f) fflush(cons.vocal_wav.f);
    pthread_mutex_unlock(&cons.lock);
}

/* ---------------- OboeRecorder: microphone + accompaniment engine ---------------- */

static struct {
    pthread_mutex_t lock;
    int default_rate, default_burst, api, low_latency, preview, effect, mode, prepared;
    char *acc_path, *orig_path, *rec_path;
    long long offset_ms;
    pcm_in acc, orig, mic;
    wav_out rec;
    pthread_t th;
    volatile int running;
    volatile long long frames;
    volatile double db;
} eng = { .lock = PTHREAD_MUTEX_INITIALIZER, .low_latency = 1, .db = -100.0 };

static int eng_rate(void) {
    return eng.default_rate > 0 ? eng.default_rate : 48000;
}

static void read_or_silence(pcm_in *in, short *buf, int frames, int ch) {
    int n = in->f ? pcm_read(in, buf, frames) : 0;
    memset(buf + n * ch, 0, (frames - n) * ch * sizeof(short));
}

static void *eng_run(void *arg) {
    static short mic[MAX_BLOCK], acc[2 * MAX_BLOCK], orig[2 * MAX_BLOCK];
    int rate = eng_rate(), block = rate / 100;
    long long done = 0;
    struct timespec t0;
    if (block > MAX_BLOCK) block = MAX_BLOCK;
    pace_start(&t0);
    while (eng.running) {
        short *played = acc;
        double db;
        read_or_silence(&eng.mic, mic, block, 1);
        /* effect on or off: the samples pass through at the effect's gain of 1.0 */
        read_or_silence(&eng.acc, acc, block, 2);
        read_or_silence(&eng.orig, orig, block, 2);
        db = level_db(mic, block);
        /* 0 accompaniment, 1 original song, 2 smart guide: the original while the singer is quiet */
        if (eng.orig.f && (eng.mode == 1 || (eng.mode == 2 && db < -40.0))) played = orig;
        wav_write(&eng.rec, mic, block);
        consumer_vocal(mic, block);
        consumer_acc(played, 2 * block);
        eng.db = db;
        done += block;
        eng.frames = done;
        pace_wait(&t0, done, rate);
    }
    return NULL;
}

static void eng_stop(void) {
    if (eng.running) {
        eng.running = eng_pushing = 0;
        pthread_join(eng.th, NULL);
    }
    wav_finish(&eng.rec);
    pcm_close(&eng.acc);
    pcm_close(&eng.orig);
    pcm_close(&eng.mic);
    eng.prepared = 0;
}

#define REC(m) PKG(audiorecorder_OboeRecorder, m)

JNIEXPORT void JNICALL REC(native_1create)(JNIEnv *env, jobject obj) {
    pthread_mutex_lock(&eng.lock);
    eng_stop();
    eng.frames = 0;
    pthread_mutex_unlock(&eng.lock);
}

JNIEXPORT void JNICALL REC(native_1destroy)(JNIEnv *env, jobject obj) {
    pthread_mutex_lock(&eng.lock);
    eng_stop();
    set_str(&eng.acc_path, NULL);
    set_str(&eng.orig_path, NULL);
    set_str(&eng.rec_path, NULL);
    pthread_mutex_unlock(&eng.lock);
}

JNIEXPORT void JNICALL REC(native_1setAccompanyFilePath)(JNIEnv *env, jobject obj, jstring acc, jstring orig) {
    pthread_mutex_lock(&eng.lock);
    set_str(&eng.acc_path, jstr_dup(env, acc));
    set_str(&eng.orig_path, jstr_dup(env, orig));
    pthread_mutex_unlock(&eng.lock);
}

JNIEXPORT void JNICALL REC(native_1configRecordingFile)(JNIEnv *env, jobject obj, jint rate, jint ch, jint bitRate, jstring path) {
    /* rate, ch, bitRate: written mono at the engine rate */
    pthread_mutex_lock(&eng.lock);
    set_str(&eng.rec_path, jstr_dup(env, path));
    pthread_mutex_unlock(&eng.lock);
}

static char *mic_setting(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "audioengine.mic");
    jstring v = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    char *r = jstr_dup(env, v);
    (*env)->DeleteLocalRef(env, key);
    if (v) (*env)->DeleteLocalRef(env, v);
    return r;
}

/* 0 when the accompaniment opened or none is set (the voice is recorded alone), -1 otherwise. */
JNIEXPORT jint JNICALL REC(native_1prepare)(JNIEnv *env, jobject obj, jlong startOffsetTimeMills) {
    int rate = eng_rate(), r = 0;
    char *mic = mic_setting(env);
    pthread_mutex_lock(&eng.lock);
    eng_stop();
    if (pcm_open(&eng.acc, eng.acc_path, rate, 2, rate, 2) != 0 && eng.acc_path) {
        r = -1;
    } else {
        if (eng.acc.f) pcm_seek_ms(&eng.acc, startOffsetTimeMills);
        if (pcm_open(&eng.orig, eng.orig_path, rate, 2, rate, 2) == 0) pcm_seek_ms(&eng.orig, startOffsetTimeMills);
        if (mic && pcm_open(&eng.mic, mic, rate, 1, rate, 1) != 0) fprintf(stderr, "audioengine: cannot read mic %s\n", mic);
        eng.offset_ms = startOffsetTimeMills;
        eng.frames = 0;
        eng.prepared = 1;
    }
    pthread_mutex_unlock(&eng.lock);
    free(mic);
    return r;
}

JNIEXPORT jint JNICALL REC(native_1start)(JNIEnv *env, jobject obj) {
    int r = 0;
    pthread_mutex_lock(&eng.lock);
    if (!eng.prepared) {
        r = -1;
    } else if (!eng.running) {
        if (eng.rec_path) wav_create(&eng.rec, eng.rec_path, eng_rate(), 1);
        pthread_mutex_lock(&cons.lock);
        cons.pend_vn = cons.pend_an = 0;
        pthread_mutex_unlock(&cons.lock);
        eng.running = eng_pushing = 1;
        if (pthread_create(&eng.th, NULL, eng_run, NULL) != 0) {
            eng.running = 0;
            r = -1;
        }
    }
    pthread_mutex_unlock(&eng.lock);
    return r;
}

JNIEXPORT void JNICALL REC(native_1stop)(JNIEnv *env, jobject obj) {
    pthread_mutex_lock(&eng.lock);
    eng_stop();
    pthread_mutex_unlock(&eng.lock);
}

/* Position in the song: the start offset plus what has been recorded; 0 before any audio. */
JNIEXPORT jint JNICALL REC(native_1getDuration)(JNIEnv *env, jobject obj) {
    long long f = eng.frames;
    return f == 0 ? 0 : (jint) (eng.offset_ms + f * 1000 / eng_rate());
}

JNIEXPORT jdouble JNICALL REC(native_1getCurrentDb)(JNIEnv *env, jobject obj) {
    return eng.db;
}

JNIEXPORT jint JNICALL REC(native_1getSampleRate)(JNIEnv *env, jobject obj) {
    return eng_rate();
}

JNIEXPORT void JNICALL REC(native_1setDefaultSampleRate)(JNIEnv *env, jclass c, jint rate) {
    if (rate > 0 && rate <= 192000) eng.default_rate = rate;
}

JNIEXPORT void JNICALL REC(native_1setDefaultFramesPerBurst)(JNIEnv *env, jclass c, jint frames) {
    eng.default_burst = frames;
}

/* No in-ear speaker path exists here: the settings are only kept. */
JNIEXPORT void JNICALL REC(native_1enableAudioPreview)(JNIEnv *env, jobject obj, jboolean on) {
    eng.preview = on;
}

JNIEXPORT void JNICALL REC(native_1enableLowLatencyMode)(JNIEnv *env, jobject obj, jboolean on) {
    eng.low_latency = on;
}

JNIEXPORT void JNICALL REC(native_1setAudioApi)(JNIEnv *env, jobject obj, jint api) {
    eng.api = api;
}

JNIEXPORT void JNICALL REC(enableEffect)(JNIEnv *env, jobject obj) {
    eng.effect = 1;
}

JNIEXPORT void JNICALL REC(disableEffect)(JNIEnv *env, jobject obj) {
    eng.effect = 0;
}

JNIEXPORT void JNICALL REC(native_1setAccompanyMode)(JNIEnv *env, jobject obj, jint flag) {
    eng.mode = flag;
}

/* ---------------- MusicDecoder: accompaniment (and original) decoding ---------------- */

typedef struct {
    pcm_in acc, orig;
    float music_vol, orig_vol, gain;
    int flag;
} mdec;

static obj_slot *mdec_slots;

static void fill_meta(JNIEnv *env, jintArray meta, pcm_in *in) {
    jint v[5];
    int n;
    if (meta == NULL) return;
    v[0] = in->rate;                                  /* sample rate */
    v[1] = in->rate * in->channels * 16;              /* bit rate of the decoded PCM */
    v[2] = in->channels;
    v[3] = (jint) pcm_duration_ms(in);
    v[4] = (jint) pcm_pos_ms(in);
    n = (*env)->GetArrayLength(env, meta);
    (*env)->SetIntArrayRegion(env, meta, 0, n < 5 ? n : 5, v);
}

static jint mdec_open(JNIEnv *env, jobject obj, jstring song, jstring orig, float music_vol, float orig_vol,
        int acc_offset, int orig_offset, jfloatArray gainFactor) {
    mdec *d = obj_state(env, &mdec_slots, obj, sizeof(mdec));
    char *sp = jstr_dup(env, song), *op = jstr_dup(env, orig);
    jint r = -1;
    pcm_close(&d->acc);
    pcm_close(&d->orig);
    d->music_vol = music_vol;
    d->orig_vol = orig_vol;
    d->gain = 1.f;
    if (gainFactor && (*env)->GetArrayLength(env, gainFactor) > 0) (*env)->GetFloatArrayRegion(env, gainFactor, 0, 1, &d->gain);
    if (pcm_open(&d->acc, sp, 44100, 2, 0, 0) == 0) {
        pcm_seek_ms(&d->acc, acc_offset);
        if (op && pcm_open(&d->orig, op, d->acc.rate, d->acc.channels, d->acc.rate, d->acc.channels) == 0) {
            pcm_seek_ms(&d->orig, orig_offset);
        }
        r = 0;
    }
    free(sp);
    free(op);
    return r;
}

#define DEC(m) PKG(recording_service_impl_player_common_MusicDecoder, m)

JNIEXPORT jint JNICALL DEC(openFile__Ljava_lang_String_2FIII_3F)(JNIEnv *env, jobject obj, jstring song,
        jfloat musicVolume, jint originalStartOffset, jint accompanyStartOffset, jint backStartOffset, jfloatArray gainFactor) {
    /* one file only: originalStartOffset and backStartOffset have nothing to move */
    return mdec_open(env, obj, song, NULL, musicVolume, 1.f, accompanyStartOffset, 0, gainFactor);
}

/* musicVolume is a percentage here (100: unchanged). */
JNIEXPORT jint JNICALL DEC(openFile__Ljava_lang_String_2Ljava_lang_String_2FIII_3F)(JNIEnv *env, jobject obj,
        jstring song, jstring orig, jfloat originalVolume, jint accompanyStartOffset, jint originalStartOffset,
        jint musicVolume, jfloatArray gainFactor) {
    return mdec_open(env, obj, song, orig, musicVolume / 100.f, originalVolume, accompanyStartOffset, originalStartOffset, gainFactor);
}

/* Fills samples (the file's own format) and musicMeta ({rate, bitRate, channels, durationMs,
 * positionMs}, as far as it reaches); returns the number of samples, -1 at the end. */
JNIEXPORT jint JNICALL DEC(readSamples)(JNIEnv *env, jobject obj, jshortArray samples, jint size, jintArray musicMeta) {
    mdec *d = obj_state(env, &mdec_slots, obj, sizeof(mdec));
    int ch, frames, n, m = 0, i;
    short *a, *o;
    if (d->acc.f == NULL || samples == NULL) return -1;
    if (size > (*env)->GetArrayLength(env, samples)) size = (*env)->GetArrayLength(env, samples);
    ch = d->acc.channels;
    frames = size / ch;
    a = calloc(frames * ch + 1, sizeof(short));
    o = calloc(frames * ch + 1, sizeof(short));
    n = pcm_read(&d->acc, a, frames);
    if (d->orig.f) m = pcm_read(&d->orig, o, frames);
    if (n < m) n = m;
    for (i = 0; i < n * ch; i++) {
        float acc = a[i] * d->music_vol, org = o[i] * d->orig_vol;
        float v = d->flag == 1 && d->orig.f ? org : d->flag == 2 ? acc + org : acc;
        a[i] = clip16(v * d->gain);
    }
    if (n > 0) {
        (*env)->SetShortArrayRegion(env, samples, 0, n * ch, a);
        consumer_acc(a, n * ch);
    }
    fill_meta(env, musicMeta, &d->acc);
    free(a);
    free(o);
    return n > 0 ? n * ch : -1;
}

JNIEXPORT void JNICALL DEC(closeFile)(JNIEnv *env, jobject obj) {
    mdec *d = obj_state(env, &mdec_slots, obj, sizeof(mdec));
    pcm_close(&d->acc);
    pcm_close(&d->orig);
    obj_forget(env, &mdec_slots, obj);
}

JNIEXPORT void JNICALL DEC(setVolume)(JNIEnv *env, jobject obj, jfloat musicVolume, jfloat vocalVolume) {
    mdec *d = obj_state(env, &mdec_slots, obj, sizeof(mdec));
    d->music_vol = musicVolume;
    d->orig_vol = vocalVolume;
}

JNIEXPORT void JNICALL DEC(setMusicSourceFlag)(JNIEnv *env, jobject obj, jint flag) {
    mdec *d = obj_state(env, &mdec_slots, obj, sizeof(mdec));
    d->flag = flag;
}

static jint meta_of(JNIEnv *env, jstring path, jintArray meta) {
    char *p = jstr_dup(env, path);
    pcm_in in;
    jint r = -1;
    if (pcm_open(&in, p, 44100, 2, 0, 0) == 0) {
        fill_meta(env, meta, &in);
        pcm_close(&in);
        r = 0;
    }
    free(p);
    return r;
}

JNIEXPORT jint JNICALL DEC(getMusicMeta__Ljava_lang_String_2Ljava_lang_String_2_3I)(JNIEnv *env, jobject obj,
        jstring song, jstring orig, jintArray meta) {
    /* the accompaniment sets the format */
    return meta_of(env, song, meta);
}

JNIEXPORT jint JNICALL DEC(getMusicMeta__Ljava_lang_String_2_3I)(JNIEnv *env, jobject obj, jstring song, jintArray meta) {
    return meta_of(env, song, meta);
}

/* ---------------- players: OboeAudioPlayer, SoundTrackController ---------------- */

typedef struct {
    pcm_in in;
    char *path;
    jweak obj;
    int kind;  /* 0 OboeAudioPlayer, 1 SoundTrackController */
    pthread_t th;
    int started;
    volatile int running;
    volatile long pos_ms;
} player;

static obj_slot *oboe_slots, *track_slots;

static void set_field(JNIEnv *env, jobject o, const char *name, const char *sig, jint v) {
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    if (f == NULL) {
        (*env)->ExceptionClear(env);
    } else if (sig[0] == 'Z') {
        (*env)->SetBooleanField(env, o, f, (jboolean) v);
    } else {
        (*env)->SetIntField(env, o, f, v);
    }
    (*env)->DeleteLocalRef(env, c);
}

/* Calls completionListener.onCompletion on the Java object, as the Java side expects of the engine. */
static void notify_completion(JNIEnv *env, jobject o, int kind) {
    jclass c = (*env)->GetObjectClass(env, o);
    const char *lsig = kind == 0 ? "Lcom/sl/whale/audioengine/audioplayer/IAudioPlayer$OnCompletionListener;"
                                 : "Lcom/sl/whale/audioengine/audioplayer/SoundTrackController$OnCompletionListener;";
    jfieldID f = (*env)->GetFieldID(env, c, "completionListener", lsig);
    jobject l = f ? (*env)->GetObjectField(env, o, f) : NULL;
    (*env)->ExceptionClear(env);
    if (l != NULL) {
        jclass lc = (*env)->GetObjectClass(env, l);
        jmethodID m = (*env)->GetMethodID(env, lc, "onCompletion",
                kind == 0 ? "(Lcom/sl/whale/audioengine/audioplayer/IAudioPlayer;)V" : "()V");
        if (m != NULL) {
            if (kind == 0) (*env)->CallVoidMethod(env, l, m, o); else (*env)->CallVoidMethod(env, l, m);
        }
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
    }
}

static void *player_run(void *arg) {
    player *p = arg;
    int att, rate = p->in.out_rate, ch = p->in.out_ch, block = rate / 50, n, ended = 0;
    JNIEnv *env = thread_env(&att);
    jobject o = (*env)->NewLocalRef(env, p->obj);
    short *buf = malloc(block * ch * sizeof(short));
    long long frames = 0;
    struct timespec t0;
    if (o && p->kind == 0) {
        set_field(env, o, "sampleRate", "I", rate);
        set_field(env, o, "prepared", "Z", 1);
        set_field(env, o, "playing", "Z", 1);
    }
    pace_start(&t0);
    while (p->running) {
        n = pcm_read(&p->in, buf, block);
        if (n <= 0) {
            ended = 1;
            break;
        }
        frames += n;
        pace_wait(&t0, frames, rate);  /* the speaker takes the buffer at the real rate */
        p->pos_ms = pcm_pos_ms(&p->in);
        if (o && p->kind == 0) set_field(env, o, "position", "I", (jint) p->pos_ms);
    }
    free(buf);
    if (o && p->kind == 0) set_field(env, o, "playing", "Z", 0);
    if (ended) {
        p->running = 0;
        if (o) notify_completion(env, o, p->kind);
    }
    if (o) (*env)->DeleteLocalRef(env, o);
    thread_env_done(att);
    return NULL;
}

static void player_stop(player *p) {
    p->running = 0;
    if (p->started) {
        if (pthread_equal(p->th, pthread_self())) pthread_detach(p->th);  /* stop from a completion callback */
        else pthread_join(p->th, NULL);
        p->started = 0;
    }
}

static void player_play(JNIEnv *env, jobject obj, player *p, int kind) {
    if (p->in.f == NULL || p->running) return;
    player_stop(p);
    if (p->obj == NULL) p->obj = (*env)->NewWeakGlobalRef(env, obj);
    p->kind = kind;
    p->running = 1;
    p->started = pthread_create(&p->th, NULL, player_run, p) == 0;
    if (!p->started) p->running = 0;
}

static void player_free(JNIEnv *env, obj_slot **slots, jobject obj, player *p) {
    player_stop(p);
    pcm_close(&p->in);
    free(p->path);
    if (p->obj) (*env)->DeleteWeakGlobalRef(env, p->obj);
    obj_forget(env, slots, obj);
}

#define OBOE(m) PKG(audioplayer_OboeAudioPlayer, m)

JNIEXPORT jint JNICALL OBOE(native_1create)(JNIEnv *env, jobject obj) {
    player *p = obj_state(env, &oboe_slots, obj, sizeof(player));
    player_stop(p);
    return 0;
}

JNIEXPORT jint JNICALL OBOE(native_1destroy)(JNIEnv *env, jobject obj) {
    player_free(env, &oboe_slots, obj, obj_state(env, &oboe_slots, obj, sizeof(player)));
    return 0;
}

JNIEXPORT void JNICALL OBOE(native_1setDataSource)(JNIEnv *env, jobject obj, jstring path) {
    player *p = obj_state(env, &oboe_slots, obj, sizeof(player));
    set_str(&p->path, jstr_dup(env, path));
}

/* Plays the data source from its start on a thread; position and playing are reported in the
 * Java fields "position" (ms) and "playing", completion through completionListener. */
JNIEXPORT void JNICALL OBOE(native_1start)(JNIEnv *env, jobject obj) {
    player *p = obj_state(env, &oboe_slots, obj, sizeof(player));
    player_stop(p);
    pcm_close(&p->in);
    if (pcm_open(&p->in, p->path, 44100, 2, 0, 0) == 0) {
        p->pos_ms = 0;
        player_play(env, obj, p, 0);
    }
}

JNIEXPORT void JNICALL OBOE(native_1stop)(JNIEnv *env, jobject obj) {
    player_stop(obj_state(env, &oboe_slots, obj, sizeof(player)));
}

#define TRACK(m) PKG(audioplayer_SoundTrackController, m)

/* startTime: seconds into the file where playback starts. */
JNIEXPORT jboolean JNICALL TRACK(setAudioDataSource)(JNIEnv *env, jobject obj, jstring file, jfloat startTime) {
    player *p = obj_state(env, &track_slots, obj, sizeof(player));
    player_stop(p);
    pcm_close(&p->in);
    set_str(&p->path, jstr_dup(env, file));
    if (pcm_open(&p->in, p->path, 44100, 2, 0, 0) != 0) return JNI_FALSE;
    pcm_seek_ms(&p->in, (long long) (startTime * 1000));
    p->pos_ms = pcm_pos_ms(&p->in);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL TRACK(getAccompanySampleRate)(JNIEnv *env, jobject obj) {
    player *p = obj_state(env, &track_slots, obj, sizeof(player));
    return p->in.f ? p->in.rate : 0;
}

JNIEXPORT jint JNICALL TRACK(getCurrentTimeMills)(JNIEnv *env, jobject obj) {
    return (jint) ((player *) obj_state(env, &track_slots, obj, sizeof(player)))->pos_ms;
}

JNIEXPORT jint JNICALL TRACK(getDuration)(JNIEnv *env, jobject obj) {
    return (jint) pcm_duration_ms(&((player *) obj_state(env, &track_slots, obj, sizeof(player)))->in);
}

JNIEXPORT void JNICALL TRACK(play)(JNIEnv *env, jobject obj) {
    player_play(env, obj, obj_state(env, &track_slots, obj, sizeof(player)), 1);
}

/* Stops where it is; play goes on from there. */
JNIEXPORT void JNICALL TRACK(stop)(JNIEnv *env, jobject obj) {
    player_stop(obj_state(env, &track_slots, obj, sizeof(player)));
}

/* ---------------- LiveEffectEngine: settings of the live effect path ---------------- */

static struct { int api, created, effect_on, rec_dev, play_dev; } live;

#define LIVE(m) PKG(LiveEffectEngine, m)

JNIEXPORT jboolean JNICALL LIVE(setAPI)(JNIEnv *env, jclass c, jint api) {
    live.api = api;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL LIVE(create)(JNIEnv *env, jclass c) {
    live.created = 1;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL LIVE(delete)(JNIEnv *env, jclass c) {
    live.created = live.effect_on = 0;
}

JNIEXPORT void JNICALL LIVE(setEffectOn)(JNIEnv *env, jclass c, jboolean on) {
    live.effect_on = live.created && on;
}

JNIEXPORT void JNICALL LIVE(setRecordingDeviceId)(JNIEnv *env, jclass c, jint id) {
    live.rec_dev = id;
}

JNIEXPORT void JNICALL LIVE(setPlaybackDeviceId)(JNIEnv *env, jclass c, jint id) {
    live.play_dev = id;
}

/* The AAudio device API is not there. */
JNIEXPORT jboolean JNICALL LIVE(isAAudioSupported)(JNIEnv *env, jclass c) {
    return JNI_FALSE;
}

/* ---------------- NativeRealTimeEchoMerger: vocal + accompaniment ---------------- */

/* Output is stereo at the given rate: accompaniment * accVolume + vocal * vocalVolume, the vocal
 * moved by the offset (positive: later). Raw inputs: accompaniment stereo, vocal mono. */
typedef struct {
    pcm_in bgm, vocal;
    long long pos, lead, offset;
    float acc_vol, voc_vol;
} mixer;

static int mixer_open(mixer *m, const char *bgm, const char *vocal, int rate) {
    if (pcm_open(&m->bgm, bgm, rate, 2, rate, 2) != 0) return -1;
    if (pcm_open(&m->vocal, vocal, rate, 1, rate, 1) != 0) {
        pcm_close(&m->bgm);
        return -1;
    }
    return 0;
}

static void mixer_seek(mixer *m, long long pos) {
    long long q = pos - m->offset;
    m->pos = pos;
    pcm_seek_frames(&m->bgm, pos);
    m->lead = q < 0 ? -q : 0;
    pcm_seek_frames(&m->vocal, q < 0 ? 0 : q);
}

/* frames <= MAX_BLOCK; returns the frames made, 0 when both inputs are over */
static int mixer_read(mixer *m, short *out, int frames) {
    short b[2 * MAX_BLOCK], v[MAX_BLOCK];
    int nb = pcm_read(&m->bgm, b, frames), nv = 0, l = 0, n, i;
    if (m->lead > 0) {
        l = m->lead < frames ? (int) m->lead : frames;
        m->lead -= l;
        memset(v, 0, l * sizeof(short));
    }
    nv = pcm_read(&m->vocal, v + l, frames - l);
    nv = nv > 0 ? nv + l : (m->lead > 0 ? l : 0);
    memset(b + 2 * nb, 0, (frames - nb) * 2 * sizeof(short));
    memset(v + nv, 0, (frames - nv) * sizeof(short));
    n = nb > nv ? nb : nv;
    for (i = 0; i < n; i++) {
        float vv = v[i] * m->voc_vol;  /* the effect passes the vocal at its gain of 1.0 */
        out[2 * i] = clip16(b[2 * i] * m->acc_vol + vv);
        out[2 * i + 1] = clip16(b[2 * i + 1] * m->acc_vol + vv);
    }
    m->pos += n;
    return n;
}

static long long mixer_total(mixer *m) {
    long long a = pcm_total_frames(&m->bgm) * m->bgm.out_rate / m->bgm.rate;
    long long v = pcm_total_frames(&m->vocal) * m->vocal.out_rate / m->vocal.rate + m->offset;
    return a > v ? a : v;
}

typedef struct {
    int used, rate, effect;
    char *bgm, *vocal, *out;
    mixer play;
    pthread_t th;
    int merging;
    volatile int progress, cancel;
} merger;

static merger mg[8];

static merger *mg_get(jint h) {
    return h >= 0 && h < 8 && mg[h].used ? &mg[h] : NULL;
}

static void *merge_run(void *arg) {
    merger *g = arg;
    mixer m = g->play;  /* same settings, own files */
    short out[2 * MAX_BLOCK];
    wav_out w;
    long long total, done = 0;
    int n;
    if (mixer_open(&m, g->bgm, g->vocal, g->rate) == 0) {
        if (wav_create(&w, g->out, g->rate, 2) == 0) {
            mixer_seek(&m, 0);
            total = mixer_total(&m);
            while (!g->cancel && (n = mixer_read(&m, out, MAX_BLOCK)) > 0) {
                wav_write(&w, out, 2 * n);
                done += n;
                g->progress = total > 0 && done < total ? (int) (done * 100 / total) : 99;
                if (g->progress > 99) g->progress = 99;
            }
            wav_finish(&w);
        }
        pcm_close(&m.bgm);
        pcm_close(&m.vocal);
    }
    g->progress = 100;
    return NULL;
}

static void mg_close(merger *g) {
    if (g->merging) {
        g->cancel = 1;
        pthread_join(g->th, NULL);
    }
    pcm_close(&g->play.bgm);
    pcm_close(&g->play.vocal);
    free(g->bgm); free(g->vocal); free(g->out);
    memset(g, 0, sizeof(*g));
}

#define MRG(m) PKG(preview_merger_NativeRealTimeEchoMerger, m)

/* Returns the handle (reusing the one given when it is open), -1 when an input does not open. */
JNIEXPORT jint JNICALL MRG(openFile)(JNIEnv *env, jobject obj, jint handle, jint startMills, jstring bgmPath,
        jstring vocalPath, jstring outputPath, jint sampleRate, jint bufferMills) {
    int h = -1, i;
    merger *g;
    if (mg_get(handle)) {
        mg_close(&mg[handle]);
        h = handle;
    }
    for (i = 0; h < 0 && i < 8; i++) if (!mg[i].used) h = i;
    if (h < 0) return -1;
    g = &mg[h];
    g->rate = sampleRate > 0 ? sampleRate : 44100;
    g->bgm = jstr_dup(env, bgmPath);
    g->vocal = jstr_dup(env, vocalPath);
    g->out = jstr_dup(env, outputPath);
    g->play.acc_vol = g->play.voc_vol = 1.f;
    if (mixer_open(&g->play, g->bgm, g->vocal, g->rate) != 0) {
        free(g->bgm); free(g->vocal); free(g->out);
        memset(g, 0, sizeof(*g));
        return -1;
    }
    g->used = 1;
    mixer_seek(&g->play, (long long) startMills * g->rate / 1000);
    return h;
}

JNIEXPORT void JNICALL MRG(closeFile)(JNIEnv *env, jobject obj, jint handle) {
    merger *g = mg_get(handle);
    if (g) mg_close(g);
}

/* Returns the position reached in ms. */
JNIEXPORT jint JNICALL MRG(seekTo)(JNIEnv *env, jobject obj, jint handle, jint mills) {
    merger *g = mg_get(handle);
    long long f, total;
    if (!g) return 0;
    total = mixer_total(&g->play);
    f = (long long) (mills < 0 ? 0 : mills) * g->rate / 1000;
    if (f > total) f = total;
    mixer_seek(&g->play, f);
    return (jint) (f * 1000 / g->rate);
}

/* Stereo samples of the mix at the playback position; -1 at the end. */
JNIEXPORT jint JNICALL MRG(readSamples)(JNIEnv *env, jobject obj, jint handle, jshortArray arr, jint size) {
    merger *g = mg_get(handle);
    short out[2 * MAX_BLOCK];
    int frames, n;
    if (!g || arr == NULL) return -1;
    if (size > (*env)->GetArrayLength(env, arr)) size = (*env)->GetArrayLength(env, arr);
    frames = size / 2 < MAX_BLOCK ? size / 2 : MAX_BLOCK;
    n = mixer_read(&g->play, out, frames);
    if (n <= 0) return -1;
    (*env)->SetShortArrayRegion(env, arr, 0, 2 * n, out);
    return 2 * n;
}

JNIEXPORT jint JNICALL MRG(getTotalTimeMills)(JNIEnv *env, jobject obj, jint handle) {
    merger *g = mg_get(handle);
    return g ? (jint) (mixer_total(&g->play) * 1000 / g->rate) : 0;
}

JNIEXPORT jint JNICALL MRG(getByteCountPerSecond)(JNIEnv *env, jobject obj, jint handle) {
    merger *g = mg_get(handle);
    return g ? g->rate * 2 * 2 : 0;
}

/* Writes the whole mix, from the start, to the output path (WAV) on a thread; see getMergeProgress. */
JNIEXPORT void JNICALL MRG(mergeMusic)(JNIEnv *env, jobject obj, jint handle) {
    merger *g = mg_get(handle);
    if (!g || (g->merging && g->progress < 100)) return;
    if (g->merging) pthread_join(g->th, NULL);  /* a finished merge: merge again */
    g->progress = 0;
    g->cancel = 0;
    g->merging = pthread_create(&g->th, NULL, merge_run, g) == 0;
    if (!g->merging) g->progress = 100;
}

/* Reads never block here, so there is nothing to wake. */
JNIEXPORT void JNICALL MRG(stopReadSamples)(JNIEnv *env, jobject obj, jint handle) {
}

JNIEXPORT jint JNICALL MRG(getMergeProgress)(JNIEnv *env, jobject obj, jint handle) {
    merger *g = mg_get(handle);
    return g ? g->progress : 100;
}

/* moveTime in ms: the vocal is moved later (negative: earlier) against the accompaniment. */
JNIEXPORT void JNICALL MRG(moveAudioTrack)(JNIEnv *env, jobject obj, jint handle, jfloat moveTime) {
    merger *g = mg_get(handle);
    if (!g) return;
    g->play.offset = (long long) llroundf(moveTime * g->rate / 1000.f);
    mixer_seek(&g->play, g->play.pos);
}

JNIEXPORT void JNICALL MRG(setAudioEffect)(JNIEnv *env, jobject obj, jint handle, jint sourceType) {
    merger *g = mg_get(handle);
    if (g) g->effect = sourceType;
}

JNIEXPORT void JNICALL MRG(setAudioVolume)(JNIEnv *env, jobject obj, jint handle, jfloat v) {
    merger *g = mg_get(handle);
    if (g) g->play.voc_vol = v;
}

JNIEXPORT void JNICALL MRG(setAccompanyVolume)(JNIEnv *env, jobject obj, jint handle, jfloat v) {
    merger *g = mg_get(handle);
    if (g) g->play.acc_vol = v;
}

/* ---------------- AudioEncoder: 16-bit PCM into a WAV container ---------------- */

typedef struct {
    wav_out w;
    double db;
} encoder;

static obj_slot *enc_slots;

#define ENC(m) PKG(audioencoder_AudioEncoder, m)

/* 0, or -1 when the file cannot be created. */
JNIEXPORT jint JNICALL ENC(init)(JNIEnv *env, jobject obj, jint bitRate, jint channels, jint rate, jstring path) {
    encoder *e = obj_state(env, &enc_slots, obj, sizeof(encoder));
    char *p = jstr_dup(env, path);
    int r;
    /* bitRate: PCM: the bit rate follows from rate and channels */
    wav_finish(&e->w);
    r = wav_create(&e->w, p, rate > 0 ? rate : 44100, channels > 0 ? channels : 1);
    e->db = -100.0;
    free(p);
    return r;
}

JNIEXPORT void JNICALL ENC(encode)(JNIEnv *env, jobject obj, jbyteArray buffer, jint size) {
    encoder *e = obj_state(env, &enc_slots, obj, sizeof(encoder));
    short *s;
    int i, n;
    if (e->w.f == NULL || buffer == NULL || size <= 0) return;
    if (size > (*env)->GetArrayLength(env, buffer)) size = (*env)->GetArrayLength(env, buffer);
    n = size / 2;
    s = malloc(size + 1);
    (*env)->GetByteArrayRegion(env, buffer, 0, size, (jbyte *) s);
    for (i = 0; i < n; i++) {  /* little-endian bytes to samples */
        unsigned char *b = (unsigned char *) &s[i];
        s[i] = (short) (b[0] | (b[1] << 8));
    }
    wav_write(&e->w, s, n);
    e->db = level_db(s, n);
    free(s);
}

JNIEXPORT void JNICALL ENC(destroy)(JNIEnv *env, jobject obj) {
    encoder *e = obj_state(env, &enc_slots, obj, sizeof(encoder));
    wav_finish(&e->w);
    obj_forget(env, &enc_slots, obj);
}

JNIEXPORT jdouble JNICALL ENC(getCurrentDb)(JNIEnv *env, jobject obj) {
    return ((encoder *) obj_state(env, &enc_slots, obj, sizeof(encoder)))->db;
}
