/*
 * Carries the cover, label, play URL and texts a GenreItem shows; aspectRadio defaults to zero.
 */
package com.selvanix.music.component.biz.genre;

import com.selvanix.music.component.biz.BaseModel;

public class GenreViewModel extends BaseModel {
    public String cover;
    public String tag;
    public String playUrl;
    public String title;
    public String subTitle;

    public float aspectRadio;
}
