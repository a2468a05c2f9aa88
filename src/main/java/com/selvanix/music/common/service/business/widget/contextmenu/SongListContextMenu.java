/*
 * Factory methods build a song-list menu bound to a SongListMenuHandler, taking its header config
 * from that same handler. showMe also displays the menu.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

public class SongListContextMenu extends BaseListContextMenu {

    public static SongListContextMenu getInstance(SongListMenuHandler handler) {
        SongListContextMenu menu = new SongListContextMenu();
        menu.setContextMenuHandler(handler);
        // The handler must be non-null, since it is dereferenced here.
        menu.setHeaderConfig(handler.getHeaderConfig());
        return menu;
    }

    public static SongListContextMenu showMe(SongListMenuHandler handler) {
        SongListContextMenu menu = getInstance(handler);
        menu.showMe();
        return menu;
    }
}
