/*
 * Carries the same fields as AlbumCardOverLayoutVM; LegoBean names CollectCardOverlayViewHolder as
 * its vhClass instead.
 */
package com.selvanix.music.component.biz.musiclibrary.model;

import com.selvanix.music.component.biz.musiclibrary.viewholder.CollectCardOverlayViewHolder;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = CollectCardOverlayViewHolder.class)
public class CollectCardOverLayoutVM extends AlbumCardOverLayoutVM {

}
