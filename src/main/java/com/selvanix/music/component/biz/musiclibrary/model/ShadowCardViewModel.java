/*
 * Data for one shadow card; titleMaxLine defaults to 1, and logo is what ImageLoader.display loads
 * into the cover.
 */
package com.selvanix.music.component.biz.musiclibrary.model;

import com.selvanix.music.component.biz.BaseModel;

public class ShadowCardViewModel extends BaseModel {

    public String logo;
    public String title;
    public int titleMaxLine = 1;
    public String subTitle;
    public String tag;
    public int cardType;

}
