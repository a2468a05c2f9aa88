/*
 * Builds the album version of the bottom list menu. getInstance attaches an AlbumListMenuHandler
 * and the header made from its album. showMe does the same, then lets the base class build the
 * items and show the dialog.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

/**
 * 列表上下文菜单
 * 
 */
public class AlbumListContextMenu extends BaseListContextMenu {
	/**
	 * 创建
	 */
	public static AlbumListContextMenu getInstance(AlbumListMenuHandler handler) {
		// The header is read once at creation, so later changes to the handler's album do not
		// update it.
		AlbumListContextMenu contextMenu = new AlbumListContextMenu();
		contextMenu.setContextMenuHandler(handler);
		contextMenu.setHeaderConfig(handler.getHeaderConfig());
		return contextMenu;
	}

	/**
	 * 创建并弹出
	 */
	public static AlbumListContextMenu showMe(AlbumListMenuHandler handler) {
		AlbumListContextMenu contextMenu = getInstance(handler);
		contextMenu.showMe();
		return contextMenu;
	}
}
