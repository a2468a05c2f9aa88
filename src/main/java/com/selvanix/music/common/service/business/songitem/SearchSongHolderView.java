/*
 * Reuses the extra song row unchanged with a search layout, which must provide every view id the
 * parent looks up.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;

import com.selvanix.music.common.service.R;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "SearchResultSongHolderView")
public class SearchSongHolderView  extends ExtraSongHolderView {

    public SearchSongHolderView(Context context) {
        super(context, R.layout.item_search_song_cell);
    }
}
