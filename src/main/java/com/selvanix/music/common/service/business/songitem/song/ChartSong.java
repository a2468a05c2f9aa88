/*
 * Chart song model drawn by the rank holder. Its index becomes the rank id, and getChange() picks
 * the rank change icon and text. The logo is turned off only when the parent config is not null.
 */
package com.selvanix.music.common.service.business.songitem.song;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.RankSongHolderView;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.RankViewConfig;
import com.selvanix.music.common.service.business.songitem.constant.SongItemConstants;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;

/**
 * 榜单歌曲
 */
public class ChartSong extends Song implements ConfigManager.IRankConfig, IAdapterDataViewModel {
    public boolean showRankChange = true;
    /**
     * Starts at 1, so a chart song whose index is never set shows rank "1".
     */
    public int index = 1;

    @Override
    public Class getViewModelType() {
        return RankSongHolderView.class;
    }

    @Override
    public CommonViewConfig getCommonConfig() {
        CommonViewConfig config = super.getCommonConfig();
        if (config != null) {
            config.showSongLogo = false;
        }
        return config;
    }

    @Override
    public RankViewConfig getRankConfig() {
        RankViewConfig config = new RankViewConfig();
        config.rankId = String.valueOf(index);
        int change = getChange();
        if (showRankChange) {
            config.showRankChangeIcon = true;
            config.showRankChangeText = true;
            // The text is the magnitude without a sign, and the direction comes from the icon,
            // e.g. change -3 gives text "3" with the down icon.
            config.rankChangeText = String.valueOf(Math.abs(change));
            if (change > 0) {
                // Changes above 1000 are shown as new entries: a change of 1500 sets the new icon
                // and hides the text, though rankChangeText still holds "1500".
                if (change > 1000) {
                    config.rankChangeIcon = SongItemConstants.Rank.NEW;
                    config.showRankChangeText = false;
                } else {
                    config.rankChangeIcon = SongItemConstants.Rank.UP;
                    config.showRankChangeText = true;
                }
            } else if (change < 0) {
                config.rankChangeIcon = SongItemConstants.Rank.DOWN;
                config.showRankChangeText = true;
            }  else {
                // Zero change shows the preserve icon without text.
                config.rankChangeIcon = SongItemConstants.Rank.PRESERVE;
                config.showRankChangeText = false;
            }
        } else {
            config.showRankChangeIcon = false;
            config.showRankChangeText = false;
        }
        return config;
    }
}
