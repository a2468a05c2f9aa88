/*
 * Lets ContextMenu attach its click callback to each holder view.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

public interface IHolderHelper {
	public void setCallback(IMenuCallBack callback);
}
