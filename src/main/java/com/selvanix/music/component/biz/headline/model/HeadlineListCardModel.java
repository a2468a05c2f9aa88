/*
 * Data for one headline list card. Both list holders read these fields, and they pass visit to
 * UserRoleUtil together with the avatar URL. The class also implements IAdapterData, so it can
 * feed the adapter-based holder.
 */
package com.selvanix.music.component.biz.headline.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.headline.viewholder.HeadlineListCardViewHolder;
import com.selvanix.music.uikit.LegoBean;
import com.selvanix.music.uikit.base.adapter.IAdapterData;

@LegoBean(vhClass = HeadlineListCardViewHolder.class)
public class HeadlineListCardModel extends BaseModel implements IAdapterData {
    public String cover;
    public String title;
    public String avatar;
    public String nickName;
    public String hot;
    public int visit;
}
