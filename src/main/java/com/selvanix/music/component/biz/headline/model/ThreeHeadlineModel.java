/*
 * Model for a headline with three cover images, paired with ThreeHeadlineViewHolder.
 */
package com.selvanix.music.component.biz.headline.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.headline.viewholder.ThreeHeadlineViewHolder;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = ThreeHeadlineViewHolder.class)
public class ThreeHeadlineModel extends BaseModel {
    public String cover1;
    public String cover2;
    public String cover3;
    public String title;
    public String avatar;
    public String nickName;
    public String hot;
    public int visit;
    private String subTitle;

    /**
     * Joins nickName and hot with ", " and ignores the private subTitle field: "dj" and "12k" give
     * "dj, 12k", and null prints as "null".
     */
    public String getSubTitle() {
        return nickName + ", " + hot;
    }
}
