/*
 * Has no body of its own; its type arguments make the base holder build a MiddleHeadLineItem and
 * bind HeadlineMiddleViewModel data to it.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import com.selvanix.music.component.biz.headline.MiddleHeadLineItem;
import com.selvanix.music.component.biz.headline.model.HeadlineMiddleViewModel;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = HeadlineMiddleViewModel.class)
public class MiddleHeadLineViewHolder extends HeadLinewBaseViewHolder<MiddleHeadLineItem, HeadlineMiddleViewModel> {
}
