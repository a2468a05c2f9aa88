/*
 * AudioInfo is a serializable value holder for the vocal track's channels, sample rate, offset,
 * effect, volumes, pitch and start time. Its fields are set once in the constructor and none of
 * the shown code changes them afterwards.
 */
package com.sl.whale.audioengine.preview.merger;

import java.io.Serializable;

/**
 * @hide
 * Format and mix settings of the vocal track that a MergeMusicInfo carries to the merger.
 */
public class AudioInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * the same.
     */
    private static final long serialVersionUID = 1L;
    private int channels;
    private int sampleRate;
    private int vocalOffsetMills;
    private int audioEffect;
    private float vocalVolume;
    private float accompanyVolume;
    private float pitch;
    private String effectName;
    private int startTimeMills;

    public AudioInfo(int channels, int sampleRate, int vocalOffsetMills, int audioEffect, float vocalVolume,
                     float accompanyVolume, float pitch, String effectName, int startTimeMills) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.vocalOffsetMills = vocalOffsetMills;
        this.audioEffect = audioEffect;
        this.vocalVolume = vocalVolume;
        this.accompanyVolume = accompanyVolume;
        this.pitch = pitch;
        this.effectName = effectName;
        this.startTimeMills = startTimeMills;
    }
}
