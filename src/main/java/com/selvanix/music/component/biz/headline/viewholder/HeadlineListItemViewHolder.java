/*
 * Lego holder that renders a HeadlineListCardModel as a list card; its annotation pairs it with
 * that model. initView inflates the list layout and caches the views and image options. bindData
 * pads the root, fills texts and images, sets a click handler and reports an impression through
 * the inherited onItemTrackListener. Its binding matches HeadlineListCardViewHolder's, except that
 * it pads the root view instead of the holder.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.business.user.UserRoleUtil;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.headline.model.HeadlineListCardModel;
import com.selvanix.music.component.label.UserAvatarLayout;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.util.ScreenUtil;

@LegoViewHolder(bean = HeadlineListCardModel.class)
public class HeadlineListItemViewHolder extends BaseLegoViewHolder {
    private TextView mTitle;
    private TextView mNickName;
    private TextView mHot;
    private RemoteImageView mCover;
    private UserAvatarLayout mAvatar;
    /**
     * Typed as ViewGroup for padding; the layout root must be a ViewGroup, or the cast in
     * innerInitView throws.
     */
    private ViewGroup mRootView;

    private ImageOptions mCoverImageLoadConfig;
    private ImageOptions mAvatarImageLoadConfig;

    /**
     * Fallback padding for models without collectCoverParam: 20, 17.5, 20 and 17.5 dp, each
     * converted to pixels once per holder.
     */
    private CollectCoverParams componentLayoutParams = new CollectCoverParams(
            ScreenUtil.dp2px(20.0f),
            ScreenUtil.dp2px(17.5f),
            ScreenUtil.dp2px(20.0f), ScreenUtil.dp2px(17.5f));

    @Override
    public View initView(ViewGroup viewGroup) {
        // Inflated against the parent without attaching, so the parent supplies layout params
        // while the adapter adds the view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ComponentResources.ComponentLayouts.component_item_headline_list, viewGroup, false);
        innerInitView(view);
        return view;
    }

    private void innerInitView(View view) {
        mRootView = (ViewGroup) view;
        mTitle = (TextView) view.findViewById(ComponentResources.ComponentIds.title);
        mNickName = (TextView) view.findViewById(ComponentResources.ComponentIds.nickname);
        mHot = (TextView) view.findViewById(ComponentResources.ComponentIds.hot);

        mCover = (RemoteImageView) view.findViewById(ComponentResources.ComponentIds.cover);

        mAvatar = (UserAvatarLayout) view.findViewById(ComponentResources.ComponentIds.avatar);

        // Cover at 143 by 112 dp, avatar at a 30 dp square.
        mCoverImageLoadConfig = ((ImageOptions.ImageOptionsBuilder) null).ofDp(143, 112).build();
        mAvatarImageLoadConfig = ((ImageOptions.ImageOptionsBuilder) null).ofDpSquare(30).build();
    }


    @Override
    public void bindData(Object data, int pos, @Nullable Bundle payload) {
        // The payload is ignored, so any update rebinds the whole card.
        innerBindData(data, pos);
    }

    private void innerBindData(Object data, final int position) {
        // Other data types leave the views as they were.
        if (data instanceof HeadlineListCardModel) {

            final HeadlineListCardModel model = (HeadlineListCardModel) data;

            if (model.collectCoverParam != null) {
                ComponentSizes.applyPadding(model.collectCoverParam, mRootView);
            } else {
                ComponentSizes.applyPadding(componentLayoutParams, mRootView);
            }

            mTitle.setText(model.title);
            mNickName.setText(model.nickName);
            mHot.setText(model.hot);

            ImageLoader.display(mCover, model.cover, mCoverImageLoadConfig);

            UserRoleUtil.bindUserAvatarLayout(mAvatar, model.avatar, model.visit, mAvatarImageLoadConfig);

            // Reinstalled on each bind so that a click reports the model and position currently
            // shown; the listener is checked when the click happens.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemTrackListener) {
                        onItemTrackListener.onItemClick(model, position, 0, 0);
                    }
                }
            });

            // Sent on every bind while a listener is present.
            if (onItemTrackListener != null) {
                onItemTrackListener.onItemImpress(mRootView, model, position, 0, 0);
            }

        }
    }
}
