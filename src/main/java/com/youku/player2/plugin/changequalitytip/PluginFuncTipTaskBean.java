/*
 * Plain data holder for a tip task: its type, text, close-button flag and an optional click
 * callback.
 */
package com.youku.player2.plugin.changequalitytip;

public class PluginFuncTipTaskBean {

	public int type;
	public boolean showBtnClose = false;
	public CharSequence tipText;
	public IClickCallback cb = null;

	public interface IClickCallback {
		void doClickTextAndArrow();
		void doClickCloseBtn();
	}
}
