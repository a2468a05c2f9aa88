/*
 * Data model for one playlist tile, read field by field by CollectItem. Strings default to empty
 * and line limits default to 2, so a partly filled model still binds.
 */
package com.selvanix.music.component.biz.collect.model;

import com.selvanix.music.component.biz.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MusicCollect extends BaseModel {
    /**
     * The item views treat any coverType other than LIGHT as dark.
     */
    public static final int MUSIC_ENDFIX_TYPE_LIGHT = 0;
    public static final int MUSIC_ENDFIX_TYPE_DARK = 1;

    public long playCount;
    public String collectName = "";
    public String authorName = "";
    public List<String> tags = new ArrayList<>();
    public String title = "";
    public String subTitle = "";
    public String cover = "";
    public String tag = "";
    public int visit;
    public boolean isNeedShowTopTag = false;
    public int coverType = MUSIC_ENDFIX_TYPE_LIGHT;
    public int titleMaxLines = 2;
    public int subTitleMaxLines = 2;
    /**
     * Null by default, which makes the item views show the numeric playCount.
     */
    public String playCountStr;
}
