/*
 * IAudioPlayer backed by native code: setDataSource only stores the path, and start creates the
 * native player, passes it that path and starts it. stop and release call the native stop and
 * destroy without calling the base class, and start does not call it either, so no audio focus is
 * requested or abandoned. Duration, sample rate, position and isPlaying return fixed values, so
 * AudioFocusHelper always sees it as not playing.
 */
package com.sl.whale.audioengine.audioplayer;

import android.content.Context;

import com.sl.whale.audioengine.NativeLibraryLoader;

public class OboeAudioPlayer extends BaseAudioPlayer {

    static {
        NativeLibraryLoader.loadNativeLibraries();
    }

    /**
     * current state
     */
    private int currentState = -1;
    private int previousState = -1;
    /**
     * current position
     */
    private int position = 0;
    private OnCompletionListener completionListener;
    private int bitRate = 64 * 1000;
    private int sampleRate = 8000;

    private long startTime = -1;

    private volatile boolean playing = false;
    private volatile boolean prepared = false;
    private String dataSource;

    public native int native_create();
    public native int native_destroy();
    public native void native_setDataSource(String path);
    public native void native_start();
    public native void native_stop();

    public OboeAudioPlayer(Context context) {
        super(context);
    }

    @Override
    public boolean setDataSource(String path) {
        // Reports success without checking the path; it only reaches native code at start.
        this.dataSource = path;
        return true;
    }

    private void resetState() {
        prepared = false;
        playing = false;
    }

    @Override
    public void prepare() {
        // Only clears the prepared and playing flags; no native call happens here.
        resetState();
    }

    @Override
    public void start() {
        // Each start creates a native instance first; dataSource is whatever setDataSource last
        // stored, or null if it was never called.
        native_create();
        native_setDataSource(dataSource);
        native_start();
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {
        native_stop();
    }

    @Override
    public void release() {
        native_destroy();

    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getSampleRate() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }
}
