/*
 * Native wrapper: init an encoder with bit rate, channel count, sample rate and path, feed it byte
 * buffers, read the current recording level in dB, then destroy it.
 */
package com.sl.whale.audioengine.audioencoder;

import com.sl.whale.audioengine.NativeLibraryLoader;

public class AudioEncoder {
    static {
        NativeLibraryLoader.loadNativeLibraries();
    }

    public native int init(int bit_rate, int num_channels, int samplerate, String musicPath);

    public native void encode(byte[] buffer, int bufferSize);
    // After encoding, release all resources..
    public native void destroy();

    /**
     * 获取当前录制音量大小
     */
    public native double getCurrentDb();
}
