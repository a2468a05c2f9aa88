/*
 * Common effect controls for both players: each effect has a value setter and a separate on/off
 * switch, and each implementation either applies them to an audio session or just stores them.
 */
package com.ali.music.media.audiofx;

/**
 * Sound effects of one player; strengths are 0..1000 as in android.media.audiofx.
 */
public interface IEffectHandle {
    void setEqualizer(TTEqualizer.Settings settings);

    void setEqualizerEnabled(boolean enabled);

    /**
     * SystemEffectHandle passes this on as a PresetReverb preset number rather than a strength.
     */
    void setReverb(int reverb);

    void setReverbEnabled(boolean enabled);

    void setBassBoost(int strength);

    void setBassBoostEnabled(boolean enabled);

    void setTrebleBoost(int strength);

    void setTrebleBoostEnabled(boolean enabled);

    void setVirtualizer(int strength);

    void setVirtualizerEnabled(boolean enabled);

    void setBoostLimitEnabled(boolean enabled);

    /**
     * Switches every effect off, as after a new source is opened.
     */
    void reset();
}
