/*
 * Filled by ConfigGenerater.generate with the source voice, a show flag, a fill fraction and
 * duration text.
 */
package com.selvanix.music.common.service.business.songitem.config;

import com.selvanix.music.common.service.business.model.Voice;

public class VoiceWaveViewConfig {

    public Voice mVoice;
    public boolean showVoiceWave;
    public float wavePercent;
    public String waveDuration;

}
