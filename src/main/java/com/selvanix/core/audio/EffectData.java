/*
 * Mutable holder of sound effect settings with plain getters and setters. Fields start at zero,
 * false or null, so a new instance has every effect off, no equalizer settings and a centred
 * balance.
 */
package com.selvanix.core.audio;

import com.ali.music.media.audiofx.TTEqualizer;

/**
 * Sound effect settings applied by EffectsLoader; a strength of 0 switches that effect off. The
 * channel balance runs from -1 (left) to 1 (right).
 */
public class EffectData {
    /**
     * Null means no equalizer settings have been chosen.
     */
    private TTEqualizer.Settings equalizerSettings;
    private int reverb;
    private int bassBoost;
    private int trebleBoost;
    private int virtualizer;
    private boolean boostLimitEnabled;
    /**
     * 0 is the centre, and both getChannelBalance and getBalance return this one field.
     */
    private float channelBalance;

    public TTEqualizer.Settings getEqualizerSettings() {
        return equalizerSettings;
    }

    public void setEqualizerSettings(TTEqualizer.Settings equalizerSettings) {
        this.equalizerSettings = equalizerSettings;
    }

    public int getReverb() {
        return reverb;
    }

    public void setReverb(int reverb) {
        this.reverb = reverb;
    }

    public int getBassBoost() {
        return bassBoost;
    }

    public void setBassBoost(int bassBoost) {
        this.bassBoost = bassBoost;
    }

    public int getTrebleBoost() {
        return trebleBoost;
    }

    public void setTrebleBoost(int trebleBoost) {
        this.trebleBoost = trebleBoost;
    }

    public int getVirtualizer() {
        return virtualizer;
    }

    public void setVirtualizer(int virtualizer) {
        this.virtualizer = virtualizer;
    }

    public boolean isBoostLimitEnabled() {
        return boostLimitEnabled;
    }

    public void setBoostLimitEnabled(boolean boostLimitEnabled) {
        this.boostLimitEnabled = boostLimitEnabled;
    }

    public float getChannelBalance() {
        return channelBalance;
    }

    /**
     * Same value as getChannelBalance; TTAudioPlayer reads it under this name.
     */
    public float getBalance() {
        return channelBalance;
    }

    public void setChannelBalance(float channelBalance) {
        // Stored as given, with no range check in this class.
        this.channelBalance = channelBalance;
    }
}
