/*
 * Adapts a Song to IMenuHeadData so a menu header shows its album logo, song name and singers.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.model.Song;

public class MenuHeadDataFactory {

    /**
     * 根据歌曲信息得到右键菜单个数据
     * @param song
     * @return
     */
    public static IMenuHeadData getHeadData(final Song song) {
        if (song == null) {
            // A null song yields null instead of a header.
            return null;
        }
        // The anonymous class reads the song on each call, so later changes to the Song show
        // through.
        return new IMenuHeadData() {
            @Override
            public String initLogoUrl() {
                return song.getAlbumLogo();
            }

            @Override
            public String initTitle() {
                return song.getSongName();
            }

            @Override
            public String initSubTitle() {
                return song.getSingers();
            }
        };
    }
}
