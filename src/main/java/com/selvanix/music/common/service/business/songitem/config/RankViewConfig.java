/*
 * Holds rank display settings: a rank id with an id style, plus an optional change icon and change
 * text, each gated by its own flag.
 */
package com.selvanix.music.common.service.business.songitem.config;

import com.selvanix.music.common.service.business.songitem.constant.SongItemConstants;

public class RankViewConfig {

    public boolean showRank = true;
    @SongItemConstants.RankIdStyle
    public int rankIdStyle = 0;
    public String rankId;
    public boolean showRankChangeIcon = false;
    @SongItemConstants.Rank
    public int rankChangeIcon;
    public boolean showRankChangeText = false;
    public String rankChangeText;

}
