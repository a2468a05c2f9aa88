package com.selvanix.music.component.biz.musicstory.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.ugc.core.text.entity.TextBlock;

/**
 * Data model pairing a playUrl with a TextBlock; it has no LegoBean annotation.
 */
public class MusicStoryHeaderVM extends BaseModel {
    public String playUrl;
    public TextBlock textBlock;
}
