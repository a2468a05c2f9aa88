package com.selvanix.music.component.biz.musicstory.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.view.tag.TagModel;

import java.util.List;

/**
 * Data model holding a moreTitle, tags and a long id that stays 0 until set.
 */
public class MusicStoryFooterVM extends BaseModel {
    public String moreTitle;
    public List<TagModel> tags;
    public long id;
}
