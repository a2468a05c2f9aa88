/*
 * Holds a comment count as a plain public long.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

public class SongExt {

    public long mCommentCount;
}
