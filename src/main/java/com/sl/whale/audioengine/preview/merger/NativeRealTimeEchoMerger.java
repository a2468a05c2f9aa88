/*
 * Drives a native merger that reads an accompaniment file and a vocal file and writes an output.
 * init opens a native session and stores its int handle. Each other method forwards to the
 * matching native call with that handle, but only while the handle is not -1. With no session,
 * most getters return 0, progress returns 100 and the void calls do nothing. destroy closes the
 * session and resets the handle, so later calls fall back the same way until init succeeds again.
 */
package com.sl.whale.audioengine.preview.merger;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.NativeLibraryLoader;

import java.io.File;

/**
 * @hide
 */
public class NativeRealTimeEchoMerger implements RealTimeEchoMerger {

    static {
        // Loads the native libraries when the class initialises, before any of the native methods
        // below can be bound and called.
        NativeLibraryLoader.loadNativeLibraries();
    }

    /**
     * -1 means there is no open native session, and every wrapper tests for exactly this value.
     * init replaces it with whatever openFile returns.
     */
    private int handle = -1;
    private AudioInfo audioInfo;

    public native int openFile(int handle, int startMills, String bgmPath, String vocalPath, String outputPath, int sampleRate,
                        int bufferMills);

    public native void closeFile(int handle);

    public native int seekTo(int handle, int mills);

    public native int readSamples(int handle, short[] samplesArray, int size);

    public native int getTotalTimeMills(int handle);

    public native int getByteCountPerSecond(int handle);

    public native void mergeMusic(int handle);

    public native void stopReadSamples(int handle);

    public native int getMergeProgress(int handle);

    public native void moveAudioTrack(int handle, float moveTime);

    public native void setAudioEffect(int handle, int sourceType);

    public native void setAudioVolume(int handle,float auVolume);

    public native void setAccompanyVolume(int handle ,float accVolume);




    @Override
    public int init(MergeMusicInfo mergeMusicInfo, int startTimeMills, int bufferTimeMills) {
        this.audioInfo = mergeMusicInfo.getAudioInfo();
        // The accompaniment and vocal files must both exist on disk. The output path only has to
        // be non-null, because it names the file the merge writes.
        if (fileExists(mergeMusicInfo.getAccompayPath()) && fileExists(mergeMusicInfo.getAudioPath()) && mergeMusicInfo.getOutputPath() != null) {
            // The current handle is passed in as the first argument, so a handle left by an
            // earlier init reaches the native openFile.
            handle = openFile(handle, startTimeMills, mergeMusicInfo.getAccompayPath(), mergeMusicInfo.getAudioPath(), mergeMusicInfo.getOutputPath(), mergeMusicInfo.getSampleRate(), bufferTimeMills);
            return handle;
        }
        AudioEngineInitializer.logError("NativeRealTimeEchoMerger", "NativeRealTimeEchoMerger init, file not exists");
        // The stored handle is not touched here, so a session opened by an earlier successful init
        // stays in use.
        return -1;
    }

    @Override
    public void destroy() {
        if(handle!=-1){
            closeFile(handle);
        }
        // The handle is reset even when it was already -1, so calling destroy twice closes the
        // native session only once.
        handle = -1;
    }

    @Override
    public int seekTo(int timeMills) {
        if (handle != -1) {
            return seekTo(handle, timeMills);
        }
        return 0;
    }

    @Override
    public int readSamples(short[] samplesArray) {
        if (handle != -1) {
            // The whole array length is passed as the size, so the native side may fill up to
            // samplesArray.length shorts.
            return readSamples(handle, samplesArray, samplesArray.length);
        }
        return 0;
    }

    @Override
    public int getTotalTimeMills() {
        if (handle != -1) {
            return getTotalTimeMills(handle);
        }
        return 0;
    }

    @Override
    public int getByteCountPerSecond() {
        if (handle != -1) {
            return getByteCountPerSecond(handle);
        }
        return 0;
    }

    @Override
    public void mergeMusic() {
        if (handle != -1) {
            mergeMusic(handle);
        }
    }

    @Override
    public void stopReadSamples() {
        if (handle != -1) {
            stopReadSamples(handle);
        }
    }


    @Override
    public int getMergeProgress() {
        if (handle != -1) {
            return getMergeProgress(handle);
        }
        // With no session this reports 100 rather than 0, so a closed or never-opened merger reads
        // as finished.
        return 100;
    }

    @Override
    public void moveAudioTrack(float moveTime) {
        if (handle != -1) {
            moveAudioTrack(handle, moveTime);
        }
    }

    @Override
    public void setAudioEffect(int sourceType){
        if(handle!= -1 ){
            setAudioEffect(handle,sourceType);
        }
    }

    @Override
    public void setAudioVolume(float auVolume) {
        if(handle!= -1 ){
            setAudioVolume(handle,auVolume);
        }
    }

    @Override
    public void setAccompanyVolume(float accVolume) {
        if(handle!= -1 ){
            setAccompanyVolume(handle,accVolume);
        }
    }


    /**
     * A null path makes the File constructor throw NullPointerException. The catch logs it and the
     * method returns false, so init rejects a null input path.
     */
    private static boolean fileExists(String path) {
        boolean isFileExists = false;
        try {
            File file = new File(path);
            isFileExists = file.exists();
        } catch (Exception e) {
            AudioEngineInitializer.logError("NativeRealTimeEchoMerger", "isFileExists e: " + e);
        }
        return isFileExists;
    }

}
