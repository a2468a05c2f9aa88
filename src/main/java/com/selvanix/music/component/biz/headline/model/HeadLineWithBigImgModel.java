/*
 * Headline model with a content string. Both getters report true only when that content is
 * non-empty, so content alone decides both answers. Its annotation pairs it with
 * HeadLineWithBigImgViewHolder.
 */
package com.selvanix.music.component.biz.headline.model;

import android.text.TextUtils;

import com.selvanix.music.component.biz.headline.viewholder.HeadLineWithBigImgViewHolder;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = HeadLineWithBigImgViewHolder.class)
public class HeadLineWithBigImgModel extends HeadLineWithContentModel {

    private boolean isBigImg;
    private boolean isShowContent;
    public boolean showAvatar = true;

    /**
     * TextUtils.isEmpty treats null and "" alike, so either gives false; isBigImg applies the same
     * test to content.
     */
    public boolean isShowContent() {
        return !TextUtils.isEmpty(content);
    }

    public boolean isBigImg() {
        return !TextUtils.isEmpty(content);
    }

}
