/*
 * Builds the collection version of the bottom list menu. getInstance attaches a
 * CollectListMenuHandler and the header made from its collection. showMe does the same, then lets
 * the base class build the items and show the dialog.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

/**
 * 列表上下文菜单
 * 
 */
public class CollectListContextMenu extends BaseListContextMenu {
	/**
	 * 创建
	 */
	public static CollectListContextMenu getInstance(CollectListMenuHandler handler) {
		CollectListContextMenu contextMenu = new CollectListContextMenu();
		contextMenu.setContextMenuHandler(handler);
		// The header is read once at creation, so later changes to the handler's collection do not
		// update it.
		contextMenu.setHeaderConfig(handler.getHeaderConfig());
		return contextMenu;
	}

	/**
	 * 创建并弹出
	 */
	public static CollectListContextMenu showMe(CollectListMenuHandler handler) {
		CollectListContextMenu contextMenu = getInstance(handler);
		contextMenu.showMe();
		return contextMenu;
	}
}
