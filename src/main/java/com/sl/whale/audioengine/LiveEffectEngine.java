/*
 * Single-constant enum exposing static native calls to create and delete a live effect engine,
 * choose the audio API and devices, toggle the effect, and query AAudio support.
 */
package com.sl.whale.audioengine;

public enum LiveEffectEngine {
    INSTANCE;

    static {
        NativeLibraryLoader.loadNativeLibraries();
    }

    public static native boolean setAPI(int apiType);

    public static native boolean create();

    public static native void delete();

    public static native void setEffectOn(boolean isEffectOn);

    public static native void setRecordingDeviceId(int recordingDeviceId);
    public static native void setPlaybackDeviceId(int playbackDeviceId);

    public static native boolean isAAudioSupported();

}
