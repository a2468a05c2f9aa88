/*
 * Groups the subtitle presenter contract; SubtitlePresenter is its implementation.
 */
package com.youku.player2.plugin.baseplayer.subtitle;

import android.view.ViewGroup;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.uplayer.AssSubtitle;

/**
 * Subtitles over the video.
 */
public interface SubtitleContract {
    /**
     * addSubtitleViewToParent must come before text can show. reset detaches the view, so it has
     * to be added again afterwards.
     */
    interface Presenter extends BasePresenter {
        void addSubtitleViewToParent(ViewGroup parent);

        void enableSubtitle(boolean enable);

        void constructSubtitle(AssSubtitle subtitle);

        void onScreenModeChange(boolean fullScreen);

        void reset();
    }
}
