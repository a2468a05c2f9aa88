/*
 * Finds the avatar layout and subtitle text inside a given headline view and fills them from plain
 * values, so several headline cells can share this row. bindView has to be called first, because
 * bindData writes to the views it stored.
 */
package com.selvanix.music.component.biz.headline;

import android.view.View;
import android.widget.TextView;

import com.selvanix.music.common.service.business.user.UserRoleUtil;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.label.UserAvatarLayout;
import com.selvanix.music.image.ImageOptions;

public class HeadLineSubBinder {

    protected UserAvatarLayout avatarLayout;
    protected TextView subTitle;
    private ImageOptions avatarConfig;

    public void bindView(View headLineSubView) {
        this.avatarConfig = ComponentSizes.createIcon20();
        this.avatarLayout = (UserAvatarLayout) headLineSubView.findViewById(ComponentIds.headline_avatar);
        this.subTitle = (TextView) headLineSubView.findViewById(ComponentIds.headline_sub_title);
    }

    /**
     * The text goes straight to the subtitle view. The avatar and visit count go, with the icon
     * options built in bindView, to UserRoleUtil, which fills the avatar layout.
     */
    public void bindData(String subTitlec, String avatar, int visits, int pageId, int order, int docId) {
        subTitle.setText(subTitlec);
        UserRoleUtil.bindUserAvatarLayout(avatarLayout, avatar, visits, avatarConfig);
    }
}
