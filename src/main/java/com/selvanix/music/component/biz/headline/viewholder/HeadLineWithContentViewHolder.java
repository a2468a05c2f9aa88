/*
 * Has no body of its own; its type arguments make the base holder build a HeadLineWithContentItem
 * and bind HeadLineWithContentModel data to it.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import com.selvanix.music.component.biz.headline.HeadLineWithContentItem;
import com.selvanix.music.component.biz.headline.model.HeadLineWithContentModel;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = HeadLineWithContentModel.class)
public class HeadLineWithContentViewHolder extends HeadLinewBaseViewHolder<HeadLineWithContentItem, HeadLineWithContentModel> {
}
