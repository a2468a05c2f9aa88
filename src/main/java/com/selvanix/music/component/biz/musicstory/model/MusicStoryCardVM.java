/*
 * Public data model for a music story card, tied to MusicStoryCardViewHolder by its LegoBean
 * annotation; no field has a default, so lists and text stay null until set.
 */
package com.selvanix.music.component.biz.musicstory.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.musicstory.viewholder.MusicStoryCardViewHolder;
import com.selvanix.music.component.ugc.core.text.entity.TextBlock;
import com.selvanix.music.component.view.tag.TagModel;
import com.selvanix.music.uikit.LegoBean;

import java.util.List;

@LegoBean(vhClass = MusicStoryCardViewHolder.class)
public class MusicStoryCardVM extends BaseModel {
    public String playUrl;
    public String moreTitle;
    public String moreUrl;
    public List<TagModel> tags;
    public TextBlock textBlock;
    public List<SimpleSongModel> simpleSongModelList;
    /**
     * Defaults to 0 when the data never sets it.
     */
    public int subType;
}
