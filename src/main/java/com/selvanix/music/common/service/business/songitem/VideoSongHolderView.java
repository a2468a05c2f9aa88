/*
 * Plain base song row on the item_black_song_cell_base layout, with no added views, binding or
 * LegoViewHolder annotation.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;

import com.selvanix.music.common.service.R;

public class VideoSongHolderView extends BaseSongHolderView{

    public  VideoSongHolderView(Context context){
        super(context,R.layout.item_black_song_cell_base);
    }
}
