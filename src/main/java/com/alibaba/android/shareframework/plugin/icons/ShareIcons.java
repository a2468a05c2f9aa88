/*
 * Integer ids of share icons, one constant per share target, kept under a nested class.
 */
package com.alibaba.android.shareframework.plugin.icons;

public final class ShareIcons {

	/**
	 * ID definition of Share icons.
	 */
	public static final class ShareIconIds {
		public static final int copy_share_icon = 2131165338;
		public static final int weibo_share_icon = 2131166436;
		public static final int sms_share_icon = 2131166416;
		public static final int tx_weibo_share_icon = 2131166422;
		public static final int qzone_share_icon = 2131166321;
	}
}
