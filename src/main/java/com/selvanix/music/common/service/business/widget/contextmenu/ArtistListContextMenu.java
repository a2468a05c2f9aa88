/*
 * Builds the artist version of the bottom list menu. getInstance attaches an ArtistListMenuHandler
 * and the header made from its artist. showMe does the same, then lets the base class build the
 * items and show the dialog.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

/**
 * 列表上下文菜单
 * 
 */
public class ArtistListContextMenu extends BaseListContextMenu {
	/**
	 * 创建
	 */
	public static ArtistListContextMenu getInstance(ArtistListMenuHandler handler) {
		ArtistListContextMenu contextMenu = new ArtistListContextMenu();
		contextMenu.setContextMenuHandler(handler);
		// The header is read once at creation, so later changes to the handler's artist do not
		// update it.
		contextMenu.setHeaderConfig(handler.getHeaderConfig());
		return contextMenu;
	}

	/**
	 * 创建并弹出
	 */
	public static ArtistListContextMenu showMe(ArtistListMenuHandler handler) {
		ArtistListContextMenu contextMenu = getInstance(handler);
		contextMenu.showMe();
		return contextMenu;
	}
}
