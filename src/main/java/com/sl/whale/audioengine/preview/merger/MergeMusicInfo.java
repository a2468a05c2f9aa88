/*
 * Serializable holder for one merge job: the accompaniment path, the vocal path, the output path,
 * a sample rate, an AudioInfo and a flag for removing the accompaniment.
 * NativeRealTimeEchoMerger.init reads the paths and the rate from it. CommonRecordingStudio builds
 * one with a null output path and hands it to AudioEngineManager.
 */
package com.sl.whale.audioengine.preview.merger;

import java.io.Serializable;

/**
 * @hide
 */
public class MergeMusicInfo implements Serializable {

    /**
     * Fixed value, so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = -3892027430036497728L;
    private int sampleRate;
    private String accompayPath; //伴奏文件地址
    private String audioPath; //人声文件地址
    private String outputPath; //输出文件地址
    /**
     * The constructor never sets this, so it starts false and changes only through setUnAccom.
     */
    private boolean isUnAccom = false; //是否去伴奏

    /**
     * Set only by the constructor; there is a getter but no setter, so it cannot be replaced after
     * construction.
     */
    private AudioInfo audioInfo;

    public MergeMusicInfo(String accompayPath, String audioPath, String outputPath, int sampleRate, AudioInfo audioInfo) {
        this.accompayPath = accompayPath;
        this.audioPath = audioPath;
        this.outputPath = outputPath;
        this.sampleRate = sampleRate;
        this.audioInfo = audioInfo;
    }

    public String getAccompayPath() {
        return accompayPath;
    }

    public void setAccompayPath(String accompayPath) {
        this.accompayPath = accompayPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public boolean isUnAccom() {
        return isUnAccom;
    }

    public void setUnAccom(boolean unAccom) {
        isUnAccom = unAccom;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }
}
