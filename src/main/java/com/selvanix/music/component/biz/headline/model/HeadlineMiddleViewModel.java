/*
 * Field-only model for the middle headline layout, paired with MiddleHeadLineViewHolder and
 * extended by the content and big-image models.
 */
package com.selvanix.music.component.biz.headline.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.headline.viewholder.MiddleHeadLineViewHolder;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = MiddleHeadLineViewHolder.class)
public class HeadlineMiddleViewModel extends BaseModel {
    public String cover;
    public String title;
    public String avatar;
    public String nickName;
    public String hot;

    public int playTime;
    public boolean showPlayTime;
    public String subTitle;
    public int visit;

    /**
     * Built from nickName and hot, not from the subTitle field: nickName "dj" and hot "12k" give
     * "dj, 12k", and a null part prints as "null".
     */
    public String getSubTitle() {
        return nickName + ", " + hot;
    }
}
