/*
 * Stand-in for the device/engine audio libraries: shared helpers (see common.h).
 */
#include "common.h"

#include <errno.h>
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

JavaVM *g_vm;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    g_vm = vm;
    return JNI_VERSION_1_6;
}

static unsigned rd16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static unsigned long rd32(const unsigned char *p) {
    return p[0] | (p[1] << 8) | ((unsigned long) p[2] << 16) | ((unsigned long) p[3] << 24);
}

static long file_size(FILE *f) {
    struct stat st;
    return fstat(fileno(f), &st) == 0 ? (long) st.st_size : 0;
}

int pcm_open(pcm_in *in, const char *path, int def_rate, int def_ch, int out_rate, int out_ch) {
    unsigned char h[12], ch[8], fmt[16];
    memset(in, 0, sizeof(*in));
    if (path == NULL || (in->f = fopen(path, "rb")) == NULL) {
        return -1;
    }
    in->rate = def_rate;
    in->channels = def_ch;
    in->bits = 16;
    in->data_len = -1;
    if (fread(h, 1, 12, in->f) == 12 && memcmp(h, "RIFF", 4) == 0 && memcmp(h + 8, "WAVE", 4) == 0) {
        int have_fmt = 0;
        while (fread(ch, 1, 8, in->f) == 8) {
            unsigned long size = rd32(ch + 4);
            if (memcmp(ch, "fmt ", 4) == 0 && size >= 16 && fread(fmt, 1, 16, in->f) == 16) {
                unsigned tag = rd16(fmt);
                in->channels = rd16(fmt + 2);
                in->rate = (int) rd32(fmt + 4);
                in->bits = rd16(fmt + 14);
                have_fmt = (tag == 1 || tag == 0xFFFE) && (in->bits == 16 || in->bits == 8)
                        && in->channels >= 1 && in->channels <= MAX_CH && in->rate > 0;
                fseek(in->f, (long) (size - 16 + (size & 1)), SEEK_CUR);
            } else if (memcmp(ch, "data", 4) == 0) {
                in->data_start = ftell(in->f);
                /* a header still being written says 0 or ~0: read to the end of the file */
                in->data_len = (size == 0 || size >= 0x7FFFFFFFUL) ? -1 : (long) size;
                break;
            } else {
                fseek(in->f, (long) (size + (size & 1)), SEEK_CUR);
            }
        }
        if (!have_fmt || in->data_start == 0) {
            fclose(in->f);
            in->f = NULL;
            return -1;
        }
    }
    if (in->rate <= 0 || in->channels <= 0 || in->channels > MAX_CH) {
        fclose(in->f);
        in->f = NULL;
        return -1;
    }
    in->out_rate = out_rate > 0 ? out_rate : in->rate;
    in->out_ch = out_ch > 0 ? out_ch : in->channels;
    pcm_seek_frames(in, 0);
    return 0;
}

long long pcm_total_frames(pcm_in *in) {
    long avail = file_size(in->f) - in->data_start;
    if (in->data_len >= 0 && in->data_len < avail) {
        avail = in->data_len;
    }
    return avail < 0 ? 0 : avail / (in->channels * in->bits / 8);
}

/* reads the next source frame into in->last; 0 at the end of the data */
static int read_src_frame(pcm_in *in) {
    unsigned char b[MAX_CH * 2];
    int bps = in->bits / 8, n = in->channels * bps, i;
    if (in->data_len >= 0 && (in->cur_src + 1) * n > in->data_len) {
        return 0;
    }
    clearerr(in->f);  /* a file still growing may have more data now */
    if (fread(b, 1, n, in->f) != (size_t) n) {
        return 0;
    }
    for (i = 0; i < in->channels; i++) {
        in->last[i] = bps == 2 ? (short) rd16(b + 2 * i) : (short) ((b[i] - 128) << 8);
    }
    in->cur_src++;
    in->have_last = 1;
    return 1;
}

int pcm_read(pcm_in *in, short *out, int frames) {
    int k, c;
    if (in->f == NULL) {
        return 0;
    }
    for (k = 0; k < frames; k++) {
        /* nearest source frame for this output frame */
        long long want = in->base_src + (in->out_count * in->rate) / in->out_rate;
        while (in->cur_src <= want) {
            if (!read_src_frame(in)) {
                return k;
            }
        }
        for (c = 0; c < in->out_ch; c++) {
            if (in->channels == in->out_ch) {
                out[c] = in->last[c];
            } else if (in->out_ch == 1) {
                int sum = 0, j;
                for (j = 0; j < in->channels; j++) sum += in->last[j];
                out[c] = (short) (sum / in->channels);
            } else {
                out[c] = in->last[c < in->channels ? c : in->channels - 1];
            }
        }
        out += in->out_ch;
        in->out_count++;
    }
    return frames;
}

void pcm_seek_frames(pcm_in *in, long long out_frames) {
    long long src = out_frames > 0 ? out_frames * in->rate / in->out_rate : 0;
    in->base_src = src;
    in->cur_src = src;
    in->out_count = 0;
    in->have_last = 0;
    fseek(in->f, in->data_start + (long) (src * in->channels * (in->bits / 8)), SEEK_SET);
}

void pcm_seek_ms(pcm_in *in, long long ms) {
    pcm_seek_frames(in, ms * in->out_rate / 1000);
}

long pcm_duration_ms(pcm_in *in) {
    return in->f ? (long) (pcm_total_frames(in) * 1000 / in->rate) : 0;
}

long pcm_pos_ms(pcm_in *in) {
    return in->f ? (long) (in->base_src * 1000 / in->rate + in->out_count * 1000 / in->out_rate) : 0;
}

void pcm_close(pcm_in *in) {
    if (in->f) {
        fclose(in->f);
    }
    in->f = NULL;
}

static void put32(unsigned char *p, unsigned long v) {
    p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

static void wav_header(wav_out *w) {
    unsigned char h[44];
    memcpy(h, "RIFF", 4); put32(h + 4, 36 + w->bytes); memcpy(h + 8, "WAVEfmt ", 8);
    put32(h + 16, 16); h[20] = 1; h[21] = 0; h[22] = w->channels; h[23] = 0;
    put32(h + 24, w->rate); put32(h + 28, (unsigned long) w->rate * w->channels * 2);
    h[32] = w->channels * 2; h[33] = 0; h[34] = 16; h[35] = 0;
    memcpy(h + 36, "data", 4); put32(h + 40, w->bytes);
    fseek(w->f, 0, SEEK_SET);
    fwrite(h, 1, 44, w->f);
    fseek(w->f, 0, SEEK_END);
}

int wav_create(wav_out *w, const char *path, int rate, int channels) {
    memset(w, 0, sizeof(*w));
    if (path == NULL || (w->f = fopen(path, "w+b")) == NULL) {
        return -1;
    }
    w->rate = rate;
    w->channels = channels;
    wav_header(w);
    return 0;
}

void wav_write(wav_out *w, const short *s, int samples) {
    unsigned char b[512];
    int i, n = 0;
    if (w->f == NULL) {
        return;
    }
    for (i = 0; i < samples; i++) {
        b[n++] = s[i] & 0xFF;
        b[n++] = (s[i] >> 8) & 0xFF;
        if (n == sizeof(b) || i == samples - 1) {
            fwrite(b, 1, n, w->f);
            n = 0;
        }
    }
    w->bytes += samples * 2L;
}

void wav_finish(wav_out *w) {
    if (w->f) {
        wav_header(w);
        fclose(w->f);
    }
    w->f = NULL;
}

short clip16(float v) {
    return v > 32767.f ? 32767 : v < -32768.f ? -32768 : (short) lrintf(v);
}

double level_db(const short *s, int n) {
    double sum = 0;
    int i;
    for (i = 0; i < n; i++) sum += (double) s[i] * s[i];
    if (n == 0 || sum == 0) {
        return -100.0;
    }
    return 20.0 * log10(sqrt(sum / n) / 32768.0);
}

void pace_start(struct timespec *t0) {
    clock_gettime(CLOCK_MONOTONIC, t0);
}

void pace_wait(const struct timespec *t0, long long frames, int rate) {
    struct timespec t = *t0;
    long long ns = frames * 1000000000LL / rate;
    t.tv_sec += ns / 1000000000LL;
    t.tv_nsec += ns % 1000000000LL;
    if (t.tv_nsec >= 1000000000L) {
        t.tv_sec++;
        t.tv_nsec -= 1000000000L;
    }
    while (clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &t, NULL) == EINTR) {
    }
}

char *jstr_dup(JNIEnv *env, jstring s) {
    const char *c;
    char *r = NULL;
    if (s == NULL || (c = (*env)->GetStringUTFChars(env, s, NULL)) == NULL) {
        return NULL;
    }
    if (c[0] != '\0') {
        r = strdup(c);
    }
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

JNIEnv *thread_env(int *attached) {
    JNIEnv *env = NULL;
    *attached = 0;
    if ((*g_vm)->GetEnv(g_vm, (void **) &env, JNI_VERSION_1_6) == JNI_EDETACHED) {
        (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, NULL);
        *attached = 1;
    }
    return env;
}

void thread_env_done(int attached) {
    if (attached) {
        (*g_vm)->DetachCurrentThread(g_vm);
    }
}

static pthread_mutex_t slots_lock = PTHREAD_MUTEX_INITIALIZER;

void *obj_state(JNIEnv *env, obj_slot **head, jobject obj, size_t size) {
    obj_slot *s;
    void *st;
    pthread_mutex_lock(&slots_lock);
    for (s = *head; s != NULL; s = s->next) {
        if ((*env)->IsSameObject(env, s->ref, obj)) {
            st = s->state;
            pthread_mutex_unlock(&slots_lock);
            return st;
        }
    }
    s = calloc(1, sizeof(*s));
    s->ref = (*env)->NewWeakGlobalRef(env, obj);
    s->state = calloc(1, size);
    s->next = *head;
    *head = s;
    st = s->state;
    pthread_mutex_unlock(&slots_lock);
    return st;
}

void obj_forget(JNIEnv *env, obj_slot **head, jobject obj) {
    obj_slot **p, *s;
    pthread_mutex_lock(&slots_lock);
    for (p = head; (s = *p) != NULL; p = &s->next) {
        if ((*env)->IsSameObject(env, s->ref, obj)) {
            *p = s->next;
            (*env)->DeleteWeakGlobalRef(env, s->ref);
            free(s->state);
            free(s);
            break;
        }
    }
    pthread_mutex_unlock(&slots_lock);
}
