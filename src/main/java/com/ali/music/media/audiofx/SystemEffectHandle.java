/*
 * Applies effect settings to one audio session through android.media.audiofx. Each effect is built
 * lazily by its accessor on first need and cached there. If construction throws, the failure is
 * logged, the field stays null, and construction is tried again at the next need. Owners must call
 * release, which is outside the interface, to free what was built.
 */
package com.ali.music.media.audiofx;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.util.Log;

/**
 * Effects of the system MediaPlayer, on its audio session through android.media.audiofx. Each
 * effect is created on first use; a device that lacks one leaves that effect off. Treble boost
 * and the boost limit have no system effect and are ignored.
 */
public class SystemEffectHandle implements IEffectHandle {
    private static final String TAG = "SystemEffectHandle";
    /**
     * The session the effects attach to; it is fixed for the handle's life.
     */
    private final int audioSessionId;
    private Equalizer equalizer;
    private PresetReverb reverb;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;

    public SystemEffectHandle(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    private Equalizer equalizer() {
        if (equalizer == null) {
            try {
                // Priority 0 is the normal priority; the constructor throws on a device or session
                // without this effect.
                equalizer = new Equalizer(0, audioSessionId);
            } catch (Throwable t) {
                Log.w(TAG, "no equalizer: " + t);
            }
        }
        return equalizer;
    }

    private PresetReverb reverb() {
        if (reverb == null) {
            try {
                reverb = new PresetReverb(0, audioSessionId);
            } catch (Throwable t) {
                Log.w(TAG, "no reverb: " + t);
            }
        }
        return reverb;
    }

    private BassBoost bassBoost() {
        if (bassBoost == null) {
            try {
                bassBoost = new BassBoost(0, audioSessionId);
            } catch (Throwable t) {
                Log.w(TAG, "no bass boost: " + t);
            }
        }
        return bassBoost;
    }

    private Virtualizer virtualizer() {
        if (virtualizer == null) {
            try {
                virtualizer = new Virtualizer(0, audioSessionId);
            } catch (Throwable t) {
                Log.w(TAG, "no virtualizer: " + t);
            }
        }
        return virtualizer;
    }

    private static void enable(AudioEffect effect, boolean enabled) {
        // Null effects are skipped, and a failing setEnabled is only logged, so callers never see
        // an error.
        if (effect != null) {
            try {
                effect.setEnabled(enabled);
            } catch (Throwable t) {
                Log.w(TAG, "setEnabled failed: " + t);
            }
        }
    }

    private static short clampStrength(int strength) {
        // Clamped to 0..1000 before the cast to short, so 1500 becomes 1000, -5 becomes 0, and no
        // value can wrap around.
        return (short) Math.max(0, Math.min(1000, strength));
    }

    @Override
    public void setEqualizer(TTEqualizer.Settings settings) {
        Equalizer eq = equalizer();
        if (eq == null || settings == null) {
            return;
        }
        try {
            // Only bands that both sides have are set, and each level is clamped to the device
            // range. For example, 10 settings against 5 device bands sets bands 0..4, and 2000
            // with range -1500..1500 becomes 1500.
            short bands = eq.getNumberOfBands();
            short[] range = eq.getBandLevelRange();
            for (short band = 0; band < bands && band < settings.getNumberOfBands(); band++) {
                short level = settings.getBandLevel(band);
                eq.setBandLevel(band, (short) Math.max(range[0], Math.min(range[1], level)));
            }
        } catch (Throwable t) {
            Log.w(TAG, "setEqualizer failed: " + t);
        }
    }

    @Override
    public void setEqualizerEnabled(boolean enabled) {
        // Enabling creates the equalizer if needed; disabling touches only an existing one, so
        // turning an effect off never builds it. The other switches follow the same pattern.
        enable(enabled ? equalizer() : equalizer, enabled);
    }

    @Override
    public void setReverb(int preset) {
        PresetReverb r = reverb();
        if (r != null) {
            try {
                // The int is cut to a short; a preset the effect rejects throws, and the error is
                // only logged.
                r.setPreset((short) preset);
            } catch (Throwable t) {
                Log.w(TAG, "setReverb failed: " + t);
            }
        }
    }

    @Override
    public void setReverbEnabled(boolean enabled) {
        enable(enabled ? reverb() : reverb, enabled);
    }

    @Override
    public void setBassBoost(int strength) {
        BassBoost b = bassBoost();
        if (b != null) {
            try {
                b.setStrength(clampStrength(strength));
            } catch (Throwable t) {
                Log.w(TAG, "setBassBoost failed: " + t);
            }
        }
    }

    @Override
    public void setBassBoostEnabled(boolean enabled) {
        enable(enabled ? bassBoost() : bassBoost, enabled);
    }

    @Override
    public void setTrebleBoost(int strength) {
    }

    @Override
    public void setTrebleBoostEnabled(boolean enabled) {
    }

    @Override
    public void setVirtualizer(int strength) {
        Virtualizer v = virtualizer();
        if (v != null) {
            try {
                v.setStrength(clampStrength(strength));
            } catch (Throwable t) {
                Log.w(TAG, "setVirtualizer failed: " + t);
            }
        }
    }

    @Override
    public void setVirtualizerEnabled(boolean enabled) {
        enable(enabled ? virtualizer() : virtualizer, enabled);
    }

    @Override
    public void setBoostLimitEnabled(boolean enabled) {
    }

    @Override
    public void reset() {
        // Turns off only effects already built and keeps them, so a later enable reuses the same
        // objects.
        enable(equalizer, false);
        enable(reverb, false);
        enable(bassBoost, false);
        enable(virtualizer, false);
    }

    public void release() {
        // After this the fields are null, so the next setter builds fresh effects on the same
        // session.
        AudioEffect[] effects = {equalizer, reverb, bassBoost, virtualizer};
        for (AudioEffect effect : effects) {
            if (effect != null) {
                effect.release();
            }
        }
        equalizer = null;
        reverb = null;
        bassBoost = null;
        virtualizer = null;
    }
}
