/*
 * Click callback whose before and after hooks both return null. BaseListMenuHandler reads null as
 * no override, so the default action and its result stand. Subclass it to override one hook.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

/**
 * MenuItemClickCallback
 */
public class BaseMenuItemClickCallback implements IMenuItemClickCallback {
	@Override
	public Boolean onMenuItemClickedBefore(MenuItem menuItem) {
		return null;
	}

	@Override
	public Boolean onMenuItemClickedAfter(MenuItem menuItem) {
		return null;
	}
}
