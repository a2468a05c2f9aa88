/*
 * Keeps each effect value and its on/off flag in fields and passes most of them on to a
 * SystemEffectHandle bound to audio session 0, so the effects act on the output mix and not on one
 * player's session. Each forwarding setter updates its field first and then makes the matching
 * call on outputMix. The treble boost and boost limit setters only update their fields. reset()
 * clears the enabled flags and resets the system effects as well.
 */
package com.ali.music.media.audiofx;

/**
 * Effect settings of the engine player (TTMediaPlayer). The engine has no effect chain of its
 * own and plays through the platform decoder, so the handle keeps the settings and applies them
 * as system effects on the output mix (session 0, as the player's fallback for a system player).
 */
public class TTEffectHandle implements IEffectHandle {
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
    /**
     * Built once with the handle and never replaced, so every setter and reset() work on the same
     * system effect object for session 0.
     */
    private final SystemEffectHandle outputMix = new SystemEffectHandle(0);

    @Override
    public void setEqualizer(TTEqualizer.Settings settings) {
        // The settings are kept and forwarded exactly as given; nothing here checks them for null.
        equalizer = settings;
        outputMix.setEqualizer(settings);
    }

    @Override
    public void setEqualizerEnabled(boolean enabled) {
        equalizerEnabled = enabled;
        outputMix.setEqualizerEnabled(enabled);
    }

    @Override
    public void setReverb(int reverb) {
        this.reverb = reverb;
        outputMix.setReverb(reverb);
    }

    @Override
    public void setReverbEnabled(boolean enabled) {
        reverbEnabled = enabled;
        outputMix.setReverbEnabled(enabled);
    }

    @Override
    public void setBassBoost(int strength) {
        bassBoost = strength;
        outputMix.setBassBoost(strength);
    }

    @Override
    public void setBassBoostEnabled(boolean enabled) {
        bassBoostEnabled = enabled;
        outputMix.setBassBoostEnabled(enabled);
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
        outputMix.setVirtualizer(strength);
    }

    @Override
    public void setVirtualizerEnabled(boolean enabled) {
        virtualizerEnabled = enabled;
        outputMix.setVirtualizerEnabled(enabled);
    }

    @Override
    public void setBoostLimitEnabled(boolean enabled) {
        boostLimitEnabled = enabled;
    }

    @Override
    public void reset() {
        // Only the five enabled flags are cleared: the stored equalizer settings, strengths,
        // reverb and boost-limit flag stay as they were, and outputMix.reset() then resets the
        // system effects.
        equalizerEnabled = false;
        reverbEnabled = false;
        bassBoostEnabled = false;
        trebleBoostEnabled = false;
        virtualizerEnabled = false;
        outputMix.reset();
    }
}
