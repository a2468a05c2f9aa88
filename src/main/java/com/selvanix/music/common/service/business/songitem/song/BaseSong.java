/*
 * Plain song row model for BaseSongHolderView; its public flags are copied into the common config
 * each time it is built.
 */
package com.selvanix.music.common.service.business.songitem.song;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.BaseSongHolderView;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;

public class BaseSong extends Song implements IAdapterDataViewModel {
    /**
     * By default a new instance shows the bottom line and the more button, with check and new
     * marks off.
     */
    public boolean isShowBottomLine = true;
    public boolean isSongCheck = false;
    public boolean isShowMore = true;
    public boolean isShowNew = false;

    @Override
    public Class getViewModelType() {
        return BaseSongHolderView.class;
    }

    @Override
    public CommonViewConfig getCommonConfig() {
        CommonViewConfig config = super.getCommonConfig();
        config.showBottomLine = isShowBottomLine;
        config.showSongCheck = isSongCheck;
        config.showSongMore = isShowMore;
        // Both must hold: the flag alone does not mark a song new unless isNewSong() also returns
        // true.
        config.showSongNew = isShowNew && isNewSong();
        return config;
    }
}
