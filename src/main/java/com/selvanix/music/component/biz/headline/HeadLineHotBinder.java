/*
 * Adds a hot-text view to the shared avatar-and-subtitle binder. bindView must run before
 * bindHotData, which either fills the avatar row or hides it, and always sets the hot text.
 */
package com.selvanix.music.component.biz.headline;

import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;

public class HeadLineHotBinder extends HeadLineSubBinder {

    private TextView hotView;

    @Override
    public void bindView(View headLineSubTopView) {
        super.bindView(headLineSubTopView);
        this.hotView = (TextView) headLineSubTopView.findViewById(ComponentIds.headline_hot);
    }

    public void bindHotData(String subTitlec, String avatar, int visit, String hot, boolean showAvatar, int pageId, int order, int docId) {
        // When the row is hidden, bindData is skipped, so the avatar and subtitle keep what an
        // earlier call put there, only out of view.
        if (showAvatar) {
            avatarLayout.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.VISIBLE);
            bindData(subTitlec, avatar, visit, pageId, order, docId);
        } else {
            avatarLayout.setVisibility(View.GONE);
            subTitle.setVisibility(View.GONE);
        }

        hotView.setText(hot);
    }
}
