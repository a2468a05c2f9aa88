/*
 * Has no body of its own; its type arguments make the base holder build a ThreeHeadLineItem and
 * bind ThreeHeadlineModel data to it.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import com.selvanix.music.component.biz.headline.ThreeHeadLineItem;
import com.selvanix.music.component.biz.headline.model.ThreeHeadlineModel;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = ThreeHeadlineModel.class)
public class ThreeHeadlineViewHolder extends HeadLinewBaseViewHolder<ThreeHeadLineItem, ThreeHeadlineModel> {
}
