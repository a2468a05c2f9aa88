/*
 * Maps integer codes to role constants; the codes are not contiguous (0 to 4, then 11 to 15).
 */
package com.selvanix.music.common.service.business.model;

public enum UpgradeRole {

	normal(0), reject(1), // 不提升规则
	login(2), // 登录
	vip(3), // VIP
	buy(4), // 购买
	onlyPlay(11), onlyDownload(12), // 反向低等级规则
	onlyPayToPlay(13), onlyPayToDownload(14), // 反向付费规则
	preSale(15), //预售
	;

	private UpgradeRole(int code) {
		this.code = code;
	}

	final int code;

	public int code() {
		return code;
	}

	public static UpgradeRole getEnum(int code) {
		// Scans all constants in turn; a code with no match, such as 5, yields normal rather than
		// null.
		for (UpgradeRole role : values()) {
			if (role.code() == code) {
				return role;
			}
		}

		return normal;
	}
}
