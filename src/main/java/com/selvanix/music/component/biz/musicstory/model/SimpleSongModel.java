/*
 * Data model for one song row, bound to SimpleSongCellViewHolder through its LegoBean annotation.
 */
package com.selvanix.music.component.biz.musicstory.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.musicstory.viewholder.SimpleSongCellViewHolder;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = SimpleSongCellViewHolder.class)
public class SimpleSongModel extends BaseModel {
    public String title;
    public String subTitle;
    public String logo;

    /**
     * Sets all three fields at once; the subtitle argument goes to subTitle, and values are stored
     * as given, null included.
     */
    public SimpleSongModel(String title, String subtitle, String logo) {
        this.title = title;
        this.subTitle = subtitle;
        this.logo = logo;
    }
}
