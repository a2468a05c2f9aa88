/*
 * Single-method callback that hands a Song to onUpdate.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.model.Song;

public interface ISongUpdateCallback {
	public void onUpdate(Song song);
}
