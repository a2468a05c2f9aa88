/*
 * Builds a VoiceWaveViewConfig from a Voice, working out whether the wave is shown, its fill
 * fraction and its duration text.
 */
package com.selvanix.music.common.service.business.songitem.config;

import android.support.annotation.NonNull;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.model.Voice;
import com.selvanix.music.util.ContextHolder;

public class ConfigGenerater {

    @NonNull
    public static VoiceWaveViewConfig generate(Voice mVoice) {
        VoiceWaveViewConfig voiceWaveViewConfig = new VoiceWaveViewConfig();
        // A null voice or a non-positive duration yields a hidden wave; the voice reference is
        // stored either way.
        if (mVoice != null && mVoice.getDuration() > 0) {
            voiceWaveViewConfig.showVoiceWave = true;

            // The integer division truncates, and the fraction is not clamped. For example, 45500
            // becomes 45, giving 1.5. A value of 500 becomes 0, giving 0, while the wave stays
            // shown.
            long duration = mVoice.getDuration() / 1000;
            float wavePercent = duration / 30.f;
            voiceWaveViewConfig.wavePercent = wavePercent;

            voiceWaveViewConfig.waveDuration = String.format(ContextHolder.getAppContext().getResources().getString(R.string.voice_include_tip),  duration) + "''";

        } else {
            voiceWaveViewConfig.showVoiceWave = false;
        }
        voiceWaveViewConfig.mVoice = mVoice;
        return voiceWaveViewConfig;
    }
}
