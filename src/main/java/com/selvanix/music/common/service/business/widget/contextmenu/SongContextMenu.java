/*
 * Row context menu for one song; setSong stores it and builds the header data from it through
 * MenuHeadDataFactory.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.model.Song;

public class SongContextMenu extends RowContextMenu {

    private Song mSong;

    public void setSong(Song song) {
        mSong = song;
        setContextRowHead(MenuHeadDataFactory.getHeadData(song));
    }

}
