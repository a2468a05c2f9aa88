/*
 * Data for one music label: cover image, tag, title, subtitle, play link and aspectRadio, which
 * defaults to 1.0.
 */
package com.selvanix.music.component.biz.musiclabel;

import com.selvanix.music.component.biz.BaseModel;

public class MusicLabelViewModel extends BaseModel {
    public String cover;
    public String tag;
    public String title;
    public String subTitle;
    public String playUrl;
    public float aspectRadio = 1.0f;
}
