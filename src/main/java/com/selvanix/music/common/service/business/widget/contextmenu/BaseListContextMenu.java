/*
 * Bottom list menu driven by a BaseListMenuHandler. The static factories attach the handler and
 * its header, and every showMe overload ends in showMe(activity). That method asks the handler to
 * build its items and shows this menu as a dialog only from the build callback. The no-argument
 * showMe uses the handler's own host activity.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment;

/**
 * 列表上下文菜单
 * 
 */
public class BaseListContextMenu extends RowContextMenu {
	/**
	 * 创建
	 */
	public static BaseListContextMenu getInstance(BaseListMenuHandler handler) {
		BaseListContextMenu contextMenu = new BaseListContextMenu();
		contextMenu.setContextMenuHandler(handler);
		// The header is taken from the handler at creation and is not refreshed at show time.
		contextMenu.setHeaderConfig(handler.getHeaderConfig());
		return contextMenu;
	}

	/**
	 * 创建并弹出
	 */
	public static BaseListContextMenu showMe(BaseListMenuHandler handler) {
		BaseListContextMenu contextMenu = getInstance(handler);
		contextMenu.showMe();
		return contextMenu;
	}

	/**
	 * Does nothing when the handler is not a BaseListMenuHandler, which includes when no handler
	 * is set.
	 */
	public void showMe() {
		ContextMenuHandler contextMenuHandler = getContextMenuHandler();
		if (contextMenuHandler instanceof BaseListMenuHandler) {
			showMe(((BaseListMenuHandler) contextMenuHandler).getHostActivity());
		}
	}

	/**
	 * 弹出
	 */
	public void showMe(XiamiUiBaseFragment hostFragment) {
		// A null fragment shows nothing. Otherwise the fragment's activity is used, and a null
		// activity also shows nothing.
		if (hostFragment != null) {
			final XiamiUiBaseActivity activity = hostFragment
					.getXiamiActivityIfExist();
			showMe(activity);
		}
	}
	
	public void showMe(final XiamiUiBaseActivity activity) {
		// The item list is rebuilt on every show, so support changes made since the last show take
		// effect.
		if (getContextMenuHandler() instanceof BaseListMenuHandler) {
			((BaseListMenuHandler) getContextMenuHandler()).build(new Runnable() {
				@Override
				public void run() {
					// The dialog appears only if build runs this callback. The list handlers here
					// skip it when their data is null.
					if (activity != null){
						activity.showDialog(BaseListContextMenu.this);
					}
				}
			});
		}
	}
}
