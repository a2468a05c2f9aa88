/*
 * Forwards 16-bit audio samples to a native queue through an int handle that open obtains;
 * pushAudio, flush and release all pass that handle, so open must run first.
 */
package com.sl.whale.audioengine.recording.service.impl.recorder.common;

public class NativeRecordProcessor {
    /**
     * Stays 0 until open runs; release does not reset it.
     */
    private int handle;

    public void open(int channel) {
        handle = init(channel);
    }

    public void pushAudio(short[] buffer, int length) {
        pushAudioBufferToQueue(handle, buffer, length);
    }

    public void release() {
        destroy(handle);
    }

    public void flush() {
        flushAudioBufferToQueue(handle);
    }

    private native int init(int channel);

    private native int pushAudioBufferToQueue(int handle, short[] buffer, int length);

    private native void destroy(int handle);

    private native void flushAudioBufferToQueue(int handle);
}
