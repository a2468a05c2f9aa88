/*
 * Holds what a mix-card overlay shows: a title with suffix and ellipsize mode, a subtitle with its
 * type, an icon choice and a play URL, plus a list of shadow-card models. LegoBean names
 * AlbumCardOverlayViewHolder as its vhClass.
 */
package com.selvanix.music.component.biz.musiclibrary.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.musiclibrary.viewholder.AlbumCardOverlayViewHolder;
import com.selvanix.music.uikit.LegoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@LegoBean(vhClass = AlbumCardOverlayViewHolder.class)
public class AlbumCardOverLayoutVM extends BaseModel {
    public String playUrl = "";
    public String subTitle = "";
    public String title = "";
    /**
     * Only TitleEllipsizeType.ELLIPSIZE_MID (1) gives middle ellipsizing; any other value
     * ellipsizes at the end.
     */
    public int titleEllipsizeType = 0;
    public String titleSuffix = "";
    public int subTitleType = 0;
    /**
     * Either ICON_TYPE_PLAY or ICON_TYPE_ARROW; the default 0 is ICON_TYPE_PLAY.
     */
    public int iconType = 0;

    public List<ShadowCardViewModel> shadowCardViewModelList;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleEllipsizeType {
        int ELLIPSIZE_END = 0; // default
        int ELLIPSIZE_MID = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType {}

    public static final int ICON_TYPE_PLAY = 0;
    public static final int ICON_TYPE_ARROW = 1;
}
