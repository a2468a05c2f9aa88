/*
 * Hook that transforms decoded PCM. It is set up with the stream's sample rate and channel count,
 * called once per buffer, then released.
 */
package com.selvanix.core.audio;

/**
 * Filter over decoded PCM before it is written to the AudioTrack; the result must hold at least
 * the given size in bytes.
 */
interface PCMFliter {
    void setup(int sampleRate, int channels);

    byte[] fliter(byte[] buffer, int size);

    void release();
}
