/*
 * Single-method callback handing over the Song whose recommendation is edited.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.model.Song;

public interface IRecommendInfoCallBack {
	/**
	 * 推荐语
	 */
	public void editRecommendInfo(Song song);
}
