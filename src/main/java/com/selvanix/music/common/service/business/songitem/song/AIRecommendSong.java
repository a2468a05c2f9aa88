/*
 * Song model for AI recommendation rows, drawn by AIRecommendSongHolderView. It hides the shared
 * bottom line and builds a fresh AI recommendation config on each call, carrying only the frame
 * flag.
 */
package com.selvanix.music.common.service.business.songitem.song;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.AIRecommendSongHolderView;
import com.selvanix.music.common.service.business.songitem.config.AIRecommendViewConfig;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;

public class AIRecommendSong extends Song implements ConfigManager.IAIRecommendConfig,
        IAdapterDataViewModel {
    /**
     * Defaults to true and is read each time getAIRecommendConfig runs, so a change shows up in
     * the next config built.
     */
    public boolean showFrame = true;

    @Override
    public CommonViewConfig getCommonConfig() {
        CommonViewConfig config = super.getCommonConfig();
        config.showBottomLine = false;
        return config;
    }

    @Override
    public AIRecommendViewConfig getAIRecommendConfig() {
        AIRecommendViewConfig config = new AIRecommendViewConfig();
        config.showFrame = showFrame;
        return config;
    }

    @Override
    public Class getViewModelType() {
        return AIRecommendSongHolderView.class;
    }
}
