/*
 * Adds no fields to CollectCardOverLayoutVM; its LegoBean annotation names
 * MusicStoryCardOverlayViewHolder as the holder for this model.
 */
package com.selvanix.music.component.biz.musicstory.model;

import com.selvanix.music.component.biz.musiclibrary.model.CollectCardOverLayoutVM;
import com.selvanix.music.component.biz.musicstory.viewholder.MusicStoryCardOverlayViewHolder;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = MusicStoryCardOverlayViewHolder.class)
public class MusicStoryCardOverLayoutVM extends CollectCardOverLayoutVM {
}
