/*
 * Adds a free-text content field to the middle headline model, and its annotation pairs the model
 * with HeadLineWithContentViewHolder.
 */
package com.selvanix.music.component.biz.headline.model;

import com.selvanix.music.component.biz.headline.viewholder.HeadLineWithContentViewHolder;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = HeadLineWithContentViewHolder.class)
public class HeadLineWithContentModel extends HeadlineMiddleViewModel {
    public String content;
}
