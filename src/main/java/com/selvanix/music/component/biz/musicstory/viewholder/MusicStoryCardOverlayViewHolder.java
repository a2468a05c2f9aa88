/*
 * Registers MusicStoryCardOverLayoutVM with the Lego annotation and reuses
 * CollectCardOverlayViewHolder unchanged to display it.
 */
package com.selvanix.music.component.biz.musicstory.viewholder;

import com.selvanix.music.component.biz.musiclibrary.viewholder.CollectCardOverlayViewHolder;
import com.selvanix.music.component.biz.musicstory.model.MusicStoryCardOverLayoutVM;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = MusicStoryCardOverLayoutVM.class)
public class MusicStoryCardOverlayViewHolder extends CollectCardOverlayViewHolder {


}
