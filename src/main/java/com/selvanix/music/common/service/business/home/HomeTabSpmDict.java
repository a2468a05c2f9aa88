/*
 * Holds the click-tracking identifiers for the home tab bar, each a three-part array passed to
 * Track.commitClick.
 */
package com.selvanix.music.common.service.business.home;

public class HomeTabSpmDict {
	/**
	 * PLAYER is sent from the cover container, PLAYPLAYER from the empty play button.
	 */
	public static final Object[] HOMERECOMMEND_TABBAR_PLAYER = new Object[]{"homerecommend", "tabbar", "player"};
	public static final Object[] HOMERECOMMEND_TABBAR_PLAYPLAYER = new Object[]{"homerecommend", "tabbar", "playplayer"};
	public static final Object[] HOMERECOMMEND_TABBAR_TAB1 = new Object[]{"homerecommend", "tabbar", "tab1"};
	public static final Object[] HOMERECOMMEND_TABBAR_TAB2 = new Object[]{"homerecommend", "tabbar", "tab2"};
	public static final Object[] HOMERECOMMEND_TABBAR_TAB3 = new Object[]{"homerecommend", "tabbar", "tab3"};
	public static final Object[] HOMERECOMMEND_TABBAR_TAB4 = new Object[]{"homerecommend", "tabbar", "tab4"};
}
