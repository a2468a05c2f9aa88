/*
 * Groups one interface per config type. A bound data item implements the ones it supports, and
 * holder views test for them with instanceof and call the getter to fetch that config.
 */
package com.selvanix.music.common.service.business.songitem.config;

public class ConfigManager {

    public interface ICommonConfig {
        CommonViewConfig getCommonConfig();
    }

    public interface IVoiceWaveConfig {
        VoiceWaveViewConfig getVoiceWaveConfig();
    }

    public interface ILabelConfig {
        LabelViewConfig getLabelConfig();
    }

    public interface IRankConfig {
        RankViewConfig getRankConfig();
    }

    public interface ILayerConfig {
        LayerViewConfig getLayerConfig();
    }

    public interface IScoreConfig {
        ScoreViewConfig getScoreConfig();
    }

    public interface IAIRecommendConfig {
        AIRecommendViewConfig getAIRecommendConfig();
    }
}
