/*
 * Album track model shown with the rank holder: its position number becomes the rank id, the song
 * logo is hidden, and a layer shows the new sub name when that has text.
 */
package com.selvanix.music.common.service.business.songitem.song;

import android.text.TextUtils;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.RankSongHolderView;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LayerViewConfig;
import com.selvanix.music.common.service.business.songitem.config.RankViewConfig;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;

/**
 * 专辑单曲
 */
public class AlbumSong extends Song implements ConfigManager.ILayerConfig, ConfigManager.IRankConfig, IAdapterDataViewModel {
    // 序号
    public int index;

    @Override
    public Class getViewModelType() {
        return RankSongHolderView.class;
    }

    @Override
    public RankViewConfig getRankConfig() {
        RankViewConfig config = new RankViewConfig();
        // The index is shown as it is, e.g. index 3 gives rank id "3"; the default 0 gives "0".
        config.rankId = String.valueOf(index);
        return config;
    }

    @Override
    public LayerViewConfig getLayerConfig() {
        LayerViewConfig config = new LayerViewConfig();
        String content = getNewSubName();
        // A null or empty sub name leaves the layer hidden, while content still holds that value.
        config.showLayer = !TextUtils.isEmpty(content);
        config.content = content;
        return config;
    }

    @Override
    public CommonViewConfig getCommonConfig() {
        CommonViewConfig config = super.getCommonConfig();
        config.showSongLogo = false;
        return config;
    }


}
