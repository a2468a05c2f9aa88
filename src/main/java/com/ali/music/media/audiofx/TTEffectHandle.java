/*
 * Stores every effect value and switch in plain fields without validation, unlike
 * SystemEffectHandle, which clamps strengths. Treble boost and the boost limit are kept here even
 * though the system handle ignores them.
 */
package com.ali.music.media.audiofx;

/**
 * Effect settings of the engine player (TTMediaPlayer). The engine has no effect chain of its
 * own, so the handle keeps the settings for the player to read.
 */
public class TTEffectHandle implements IEffectHandle {
    /**
     * Kept by reference; Settings copies its array when built and has no mutators, so the levels
     * cannot change behind it.
     */
    private TTEqualizer.Settings equalizer;
    private boolean equalizerEnabled;
    private int reverb;
    private boolean reverbEnabled;
    private int bassBoost;
    private boolean bassBoostEnabled;
    private int trebleBoost;
    private boolean trebleBoostEnabled;
    private int virtualizer;
    private boolean virtualizerEnabled;
    private boolean boostLimitEnabled;

    @Override
    public void setEqualizer(TTEqualizer.Settings settings) {
        equalizer = settings;
    }

    @Override
    public void setEqualizerEnabled(boolean enabled) {
        equalizerEnabled = enabled;
    }

    @Override
    public void setReverb(int reverb) {
        this.reverb = reverb;
    }

    @Override
    public void setReverbEnabled(boolean enabled) {
        reverbEnabled = enabled;
    }

    @Override
    public void setBassBoost(int strength) {
        bassBoost = strength;
    }

    @Override
    public void setBassBoostEnabled(boolean enabled) {
        bassBoostEnabled = enabled;
    }

    @Override
    public void setTrebleBoost(int strength) {
        trebleBoost = strength;
    }

    @Override
    public void setTrebleBoostEnabled(boolean enabled) {
        trebleBoostEnabled = enabled;
    }

    @Override
    public void setVirtualizer(int strength) {
        virtualizer = strength;
    }

    @Override
    public void setVirtualizerEnabled(boolean enabled) {
        virtualizerEnabled = enabled;
    }

    @Override
    public void setBoostLimitEnabled(boolean enabled) {
        boostLimitEnabled = enabled;
    }

    @Override
    public void reset() {
        // Clears only the switches: the values stay, and boostLimitEnabled is left as it was, so
        // re-enabling an effect brings back its last value.
        equalizerEnabled = false;
        reverbEnabled = false;
        bassBoostEnabled = false;
        trebleBoostEnabled = false;
        virtualizerEnabled = false;
    }
}
