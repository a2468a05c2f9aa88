/*
 * Pushes every stored audio effect setting onto an effect handle and, when a player is supplied,
 * the channel balance onto that player. load calls the helpers in a fixed order: equalizer,
 * reverb, bass boost, treble boost, virtualizer, boost limit, then channel balance. Each integer
 * effect follows the same pattern: the strength is written first, then the effect is switched on
 * only when the strength is nonzero, so a value of 0 leaves it written but disabled.
 */
package com.selvanix.core.audio;

import com.ali.music.media.audiofx.IEffectHandle;
import com.ali.music.media.audiofx.TTEqualizer;
import com.selvanix.music.util.logtrack.LogTrack;

/**
 * 音效加载
 */
public class EffectsLoader {

    private static final String TAG = EffectsLoader.class.getSimpleName();

    /**
     * iEffectHandle and effectData are dereferenced unconditionally and must be non-null; only
     * player may be null.
     */
    public static void load(IEffectHandle iEffectHandle, EffectData effectData, ReliableProxyMediaPlayer player) {
        LogTrack.infoWithTag(TAG, "load start");
        applyEqualizer(iEffectHandle, effectData.getEqualizerSettings());
        applyReverb(iEffectHandle, effectData.getReverb());
        applyBassBoost(iEffectHandle, effectData.getBassBoost());
        applyTrebleBoost(iEffectHandle, effectData.getTrebleBoost());
        applyVirtualizer(iEffectHandle, effectData.getVirtualizer());
        applyBoostLimit(iEffectHandle, effectData.isBoostLimitEnabled());
        // A null player skips only the balance step; every handle effect has already been applied
        // above.
        if (player != null) {
            applyChannelBalance(player, effectData.getChannelBalance());
        }
    }

    private static void applyChannelBalance(ReliableProxyMediaPlayer reliablePlayer, float channelBalance) {
        LogTrack.infoWithTag(TAG, "lookPlayer setChannelBalance balance=" + channelBalance);
        reliablePlayer.setChannelBalance(channelBalance);
    }

    private static void applyEqualizer(IEffectHandle iEffectHandle, TTEqualizer.Settings settings) {
        LogTrack.infoWithTag(TAG, "setEqualizer settings=" + settings);
        // A null or flat equalizer disables the effect without pushing any bands, so earlier
        // settings stay on the handle but inactive; otherwise the new settings are written before
        // the effect is enabled.
        if (settings == null || settings.isFlat()) {
            iEffectHandle.setEqualizerEnabled(false);
        } else {
            iEffectHandle.setEqualizer(settings);
            iEffectHandle.setEqualizerEnabled(true);
        }
    }

    private static void applyReverb(IEffectHandle iEffectHandle, int reverb) {
        LogTrack.infoWithTag(TAG, "setReverb reverb=" + reverb);
        iEffectHandle.setReverb(reverb);
        // Example: reverb 3 is written and enabled, while reverb 0 is written and the effect
        // disabled.
        if (reverb == 0) {
            iEffectHandle.setReverbEnabled(false);
        } else {
            iEffectHandle.setReverbEnabled(true);
        }
    }

    private static void applyBassBoost(IEffectHandle iEffectHandle, int bassBoost) {
        LogTrack.infoWithTag(TAG, "setBassBoost strength=" + bassBoost);
        iEffectHandle.setBassBoost(bassBoost);
        if (bassBoost == 0) {
            iEffectHandle.setBassBoostEnabled(false);
        } else {
            iEffectHandle.setBassBoostEnabled(true);
        }
    }

    private static void applyTrebleBoost(IEffectHandle iEffectHandle, int trebleBoost) {
        LogTrack.infoWithTag(TAG, "setTrebleBoost strength=" + trebleBoost);
        iEffectHandle.setTrebleBoost(trebleBoost);
        if (trebleBoost == 0) {
            iEffectHandle.setTrebleBoostEnabled(false);
        } else {
            iEffectHandle.setTrebleBoostEnabled(true);
        }
    }

    private static void applyVirtualizer(IEffectHandle iEffectHandle, int virtualizer) {
        LogTrack.infoWithTag(TAG, "setVirtualizer strength=" + virtualizer);
        iEffectHandle.setVirtualizer(virtualizer);
        if (virtualizer == 0) {
            iEffectHandle.setVirtualizerEnabled(false);
        } else {
            iEffectHandle.setVirtualizerEnabled(true);
        }
    }

    /**
     * Unlike the other effects this is a plain flag passed straight through, with no strength
     * value.
     */
    private static void applyBoostLimit(IEffectHandle iEffectHandle, boolean boostLimitEnabled) {
        LogTrack.infoWithTag(TAG, "setBoostLimitEnabled enable=" + boostLimitEnabled);
        iEffectHandle.setBoostLimitEnabled(boostLimitEnabled);
    }
}
