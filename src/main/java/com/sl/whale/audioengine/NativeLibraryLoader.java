/*
 * Loads ffmpeg then audioengine once under a class lock; if a load throws, the flag stays false
 * and the next call retries.
 */
package com.sl.whale.audioengine;

public class NativeLibraryLoader {
    private static volatile boolean loaded = false;

    public static void loadNativeLibraries() {
        synchronized (NativeLibraryLoader.class) {
            if (!loaded) {
                System.loadLibrary("ffmpeg");
                System.loadLibrary("audioengine");
                loaded = true;
            }
        }
    }
}
