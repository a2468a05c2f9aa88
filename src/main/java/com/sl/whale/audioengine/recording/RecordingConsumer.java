/*
 * Native binding that writes recorded audio to the given paths at the given sample rates between
 * startRecord and stopRecord. Both studio classes keep the int that stopRecord returns.
 */
package com.sl.whale.audioengine.recording;

import com.sl.whale.audioengine.NativeLibraryLoader;

import java.util.ArrayList;

/**
 * @hide
 */
public class RecordingConsumer {
    static {
        NativeLibraryLoader.loadNativeLibraries();
    }

    public native int startRecord(String inMusicPath, String playerPath, String outMergePath,int recorderSampleRate, int playSamplrate );

    public native int stopRecord();

    public native float getCurrentVocalDb();

    public native ArrayList<Float> getVocalWave();
}
