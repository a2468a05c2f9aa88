/*
 * Java side of a native accompaniment track: set a file with a start time, play, stop, and query
 * sample rate, duration and current time. A completion listener can be registered and is held in a
 * field.
 */
package com.sl.whale.audioengine.audioplayer;

import com.sl.whale.audioengine.NativeLibraryLoader;

public class SoundTrackController {
    private OnCompletionListener completionListener;

    static {
        NativeLibraryLoader.loadNativeLibraries();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public void setCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public native boolean setAudioDataSource(String file, float startTime);

    public native int getAccompanySampleRate();

    public native int getCurrentTimeMills();

    public native int getDuration();

    public native void stop();

    public native void play();

}
