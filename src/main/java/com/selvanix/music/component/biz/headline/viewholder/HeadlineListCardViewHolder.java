/*
 * Adapter holder that fills one headline list card from a HeadlineListCardModel. initView caches
 * the text, cover and avatar views and builds image options. bindData sets padding, texts and
 * images, installs a click handler and reports an impression. Tracking goes to a listener supplied
 * through setCellItemClickListener rather than one inherited from the base. Data of any other type
 * is ignored, so the views keep their last bound contents.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.common.service.business.user.UserRoleUtil;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.headline.model.HeadlineListCardModel;
import com.selvanix.music.component.label.UserAvatarLayout;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.util.ScreenUtil;

public class HeadlineListCardViewHolder extends BaseHolderView {
    private TextView mTitle;
    private TextView mNickName;
    private TextView mHot;
    private RemoteImageView mCover;
    private UserAvatarLayout mAvatar;
    private View mRootView;

    private ImageOptions mCoverImageLoadConfig;
    private ImageOptions mAvatarImageLoadConfig;

    /**
     * This field is read when a click happens, so a listener set after binding still receives
     * clicks. Impressions go out only if it was set before bindData.
     */
    private OnCellItemTrackListener onItemClickListener;

    /**
     * Default padding for models without collectCoverParam: 20, 17.5, 20 and 17.5 dp, each
     * converted to pixels by ScreenUtil.dp2px once per holder.
     */
    private CollectCoverParams componentLayoutParams = new CollectCoverParams(
            ScreenUtil.dp2px(20.0f),
            ScreenUtil.dp2px(17.5f),
            ScreenUtil.dp2px(20.0f), ScreenUtil.dp2px(17.5f));

    public HeadlineListCardViewHolder(Context context) {
        // Uses the same layout resource that HeadlineListItemViewHolder inflates, so both holders
        // look up the same view ids.
        super(context, ComponentResources.ComponentLayouts.component_item_headline_list);
    }

    @Override
    public void initView(View view) {
        innerInitView(view);
    }

    private void innerInitView(View view) {
        mRootView = view;
        mTitle = (TextView) view.findViewById(ComponentResources.ComponentIds.title);
        mNickName = (TextView) view.findViewById(ComponentResources.ComponentIds.nickname);
        mHot = (TextView) view.findViewById(ComponentResources.ComponentIds.hot);

        mCover = (RemoteImageView) view.findViewById(ComponentResources.ComponentIds.cover);

        mAvatar = (UserAvatarLayout) view.findViewById(ComponentResources.ComponentIds.avatar);

        // Cover images are requested at 143 by 112 dp, and avatars at a 30 dp square.
        mCoverImageLoadConfig = ((ImageOptions.ImageOptionsBuilder) null).ofDp(143, 112).build();
        mAvatarImageLoadConfig = ((ImageOptions.ImageOptionsBuilder) null).ofDpSquare(30).build();
    }

    @Override
    public void bindData(IAdapterData data, int pos) {
        innerBindData(data, pos);
    }

    private void innerBindData(Object data, final int position) {
        if (data instanceof HeadlineListCardModel) {

            final HeadlineListCardModel model = (HeadlineListCardModel) data;

            // A per-model collectCoverParam overrides the default; the padding goes on this holder
            // itself rather than on mRootView.
            if (model.collectCoverParam != null) {
                ComponentSizes.applyPadding(model.collectCoverParam, this);
            } else {
                ComponentSizes.applyPadding(componentLayoutParams, this);
            }

            mTitle.setText(model.title);
            mNickName.setText(model.nickName);
            mHot.setText(model.hot);

            ImageLoader.display(mCover, model.cover, mCoverImageLoadConfig);

            // The avatar is bound through UserRoleUtil along with the model's visit value and the
            // 30 dp options.
            UserRoleUtil.bindUserAvatarLayout(mAvatar, model.avatar, model.visit, mAvatarImageLoadConfig);

            // A new handler is installed on each bind and captures this model and position, so a
            // reused view reports the data it currently shows.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(model, position, 0, 0);
                    }
                }
            });

            if (onItemClickListener != null) {
                // Sent on every bind, so binding again at the same position reports again.
                onItemClickListener.onItemImpress(mRootView, model, position, 0, 0);
            }

        }
    }

    public void setCellItemClickListener(OnCellItemTrackListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
