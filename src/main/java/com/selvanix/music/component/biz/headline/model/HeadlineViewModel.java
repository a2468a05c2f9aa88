/*
 * Model for a single headline card, paired through its annotation with SingleHeadlineViewHolder.
 */
package com.selvanix.music.component.biz.headline.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.headline.viewholder.SingleHeadlineViewHolder;
import com.selvanix.music.component.biz.model.AuthorPO;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = SingleHeadlineViewHolder.class)
public class HeadlineViewModel extends BaseModel {

    /**
     * These strings and the author start non-null, as empty strings and an empty AuthorPO. The
     * tags array, playCountStr and componentLayoutParams start as null.
     */
    public String logo = "";
    public String title = "";
    public String subTitle = "";
    public AuthorPO author = new AuthorPO();
    public String coverUrl = "";
    public String[] tags;
    public int viewedCount;
    public int playCount;
    public String playCountStr;
    public CollectCoverParams componentLayoutParams;

}
