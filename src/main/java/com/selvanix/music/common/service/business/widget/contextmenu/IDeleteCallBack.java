/*
 * Callback interface that receives the Song chosen for deletion.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.model.Song;

public interface IDeleteCallBack {
	public void onDelete(Song songToDelete);
}
