/*
 * Has no body of its own; its type arguments make the base holder build a HeadLineWithBigImgItem
 * and bind HeadLineWithBigImgModel data to it.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import com.selvanix.music.component.biz.headline.HeadLineWithBigImgItem;
import com.selvanix.music.component.biz.headline.model.HeadLineWithBigImgModel;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = HeadLineWithBigImgModel.class)
public class HeadLineWithBigImgViewHolder extends HeadLinewBaseViewHolder<HeadLineWithBigImgItem, HeadLineWithBigImgModel> {
}
