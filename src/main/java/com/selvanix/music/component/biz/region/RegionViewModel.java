/*
 * Region tile data; rgb starts with a default background color string.
 */
package com.selvanix.music.component.biz.region;

import com.selvanix.music.component.biz.BaseModel;

public class RegionViewModel extends BaseModel {
    public String title;
    public String subTitle;
    public String cover;
    public String rgb = "#CCCCCC";
}
