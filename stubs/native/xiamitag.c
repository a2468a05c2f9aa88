/*
 * Stand-in for the device/engine library "xiamitag" (the tag writer). A plain C replacement:
 * writeTagImpl adds the tag's title, singers, album and track to a WAV file as a LIST/INFO chunk
 * (0, or -1 when the file is not a WAV file or cannot be written).
 */
#include "common.h"

#include <stdlib.h>
#include <string.h>

#define TAG(m) Java_com_selvanix_core_audio_Tagger_##m

static int logable;

JNIEXPORT void JNICALL TAG(setLogable)(JNIEnv *env, jclass c, jboolean on) {
    logable = on;
}

static char *tag_string(JNIEnv *env, jobject tag, const char *getter) {
    jclass c = (*env)->GetObjectClass(env, tag);
    jmethodID m = (*env)->GetMethodID(env, c, getter, "()Ljava/lang/String;");
    jstring s = m ? (jstring) (*env)->CallObjectMethod(env, tag, m) : NULL;
    (*env)->ExceptionClear(env);
    return jstr_dup(env, s);
}

static void put32(unsigned char *p, unsigned long v) {
    p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

/* appends one INFO sub-chunk; returns its size */
static long info_item(unsigned char *out, const char *id, const char *text) {
    long n;
    if (text == NULL) return 0;
    n = (long) strlen(text) + 1;
    memcpy(out, id, 4);
    put32(out + 4, n);
    memcpy(out + 8, text, n);
    if (n & 1) out[8 + n++] = 0;
    return 8 + n;
}

JNIEXPORT jint JNICALL TAG(writeTagImpl)(JNIEnv *env, jclass c, jstring path, jobject tag) {
    char *p = jstr_dup(env, path), *items[4] = { NULL, NULL, NULL, NULL }, track[16];
    const char *ids[4] = { "INAM", "IART", "IPRD", "ITRK" };
    unsigned char h[12], *chunk;
    long size = 12, len = 4;
    int i, r = -1;
    FILE *f;
    if (p == NULL || tag == NULL || (f = fopen(p, "r+b")) == NULL) {
        free(p);
        return -1;
    }
    items[0] = tag_string(env, tag, "getTitle");
    items[1] = tag_string(env, tag, "getSingers");
    items[2] = tag_string(env, tag, "getAlbum");
    {
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, tag), "getTrack", "()I");
        (*env)->ExceptionClear(env);
        snprintf(track, sizeof(track), "%d", m ? (*env)->CallIntMethod(env, tag, m) : 0);
        items[3] = strdup(track);
    }
    for (i = 0; i < 4; i++) size += items[i] ? (long) strlen(items[i]) + 10 : 0;
    chunk = calloc(1, size + 8);
    if (fread(h, 1, 12, f) == 12 && memcmp(h, "RIFF", 4) == 0 && memcmp(h + 8, "WAVE", 4) == 0) {
        memcpy(chunk, "LIST", 4);
        memcpy(chunk + 8, "INFO", 4);
        for (i = 0; i < 4; i++) len += info_item(chunk + 8 + len, ids[i], items[i]);
        put32(chunk + 4, len);
        fseek(f, 0, SEEK_END);
        if (ftell(f) & 1) fputc(0, f);
        if (fwrite(chunk, 1, 8 + len, f) == (size_t) (8 + len)) {
            put32(h + 4, ftell(f) - 8);
            fseek(f, 0, SEEK_SET);
            fwrite(h, 1, 8, f);
            r = 0;
        }
    }
    fclose(f);
    if (logable) fprintf(stderr, "xiamitag: write %s: %d\n", p, r);
    for (i = 0; i < 4; i++) free(items[i]);
    free(chunk);
    free(p);
    return r;
}
