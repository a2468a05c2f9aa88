/*
 * Supplies logo URL, title and subtitle for a menu header.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

public interface IMenuHeadData {
	public String initLogoUrl();
	public String initTitle();
	public String initSubTitle();
}
