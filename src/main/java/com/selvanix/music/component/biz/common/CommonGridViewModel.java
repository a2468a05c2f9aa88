/*
 * Holds the strings and layout settings one CommonGridItem shows; titleMaxLines defaults to one
 * line and aspectRadio to a square cover.
 */
package com.selvanix.music.component.biz.common;

import com.selvanix.music.component.biz.BaseModel;

public class CommonGridViewModel extends BaseModel {
    public String playUrl;
    public String cover;
    public String tag;
    public String title;
    public String subTitle;
    public int titleMaxLines = 1;
    public float aspectRadio = 1;
}
