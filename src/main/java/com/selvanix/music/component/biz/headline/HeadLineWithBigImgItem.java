/*
 * Shows a headline cell with a cover image, a title, optional content text and a hot line with an
 * optional author avatar. initView runs from the base constructor: it creates a HeadLineHotBinder
 * over the same inflated view and looks up the remaining views. bindItem then fills them from a
 * HeadLineWithBigImgModel, where isBigImg decides the image options, the cover aspect ratio and
 * whether the top and bottom spacer views show. Data of any other type is ignored.
 */
package com.selvanix.music.component.biz.headline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.headline.model.HeadLineWithBigImgModel;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.view.RemoteImageView;

/**
 * 头条大图
 */
public class HeadLineWithBigImgItem extends HeadLineBaseItem {

    private RemoteImageView mCover;
    private TextView mTitle;
    private TextView mContent;
    /**
     * Handles the subtitle, avatar and hot text, and works on the same inflated view as this item.
     */
    private HeadLineHotBinder mHeadLineSubTopItem;
    private View mTopMargin;
    private View mBottomMargin;

    public HeadLineWithBigImgItem(@NonNull Context context) {
        this(context, null);
    }

    public HeadLineWithBigImgItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeadLineWithBigImgItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return ComponentLayouts.component_headline_big_img;
    }

    @Override
    public void initView(View view) {
        // The binder must be bound to the view before bindItem calls bindHotData on it.
        mHeadLineSubTopItem = new HeadLineHotBinder();
        mHeadLineSubTopItem.bindView(view);
        mTitle = (TextView) view.findViewById(ComponentIds.title);
        mCover = (RemoteImageView) view.findViewById(ComponentIds.headline_cover);
        mContent = (TextView) view.findViewById(ComponentIds.content);
        mTopMargin = view.findViewById(ComponentIds.top_margin);
        mBottomMargin = view.findViewById(ComponentIds.bottom_margin);
    }

    @Override
    public void bindItem(final Object data, int pageId, int order, int docId) {
        if (data instanceof HeadLineWithBigImgModel) {
            HeadLineWithBigImgModel headLineWithTabModel = (HeadLineWithBigImgModel)data;
            // isBigImg picks the 335 banner options and otherwise the short banner options; the
            // same flag sets the aspect ratio further down.
            ImageLoader.display(mCover, headLineWithTabModel.cover, headLineWithTabModel.isBigImg() ?
                    ComponentSizes.createBannerImage335() : ComponentSizes.createBannerImageShort());
            mTitle.setText(headLineWithTabModel.title);
            // Visibility follows isShowContent, but the text is set either way, so it is already
            // in place if a later bind shows it.
            mContent.setVisibility(headLineWithTabModel.isShowContent() ? View.VISIBLE : View.GONE);
            mContent.setText(headLineWithTabModel.content);

            mHeadLineSubTopItem.bindHotData(headLineWithTabModel.nickName, headLineWithTabModel.avatar,
                    headLineWithTabModel.visit, headLineWithTabModel.hot, headLineWithTabModel.showAvatar,
                    pageId, order, docId);

            // Each branch sets both spacers and the ratio, so a later bind with the other kind of
            // model fully replaces the earlier layout: big gives visible spacers and 1.79,
            // otherwise gone and 3.13.
            if(headLineWithTabModel.isBigImg()) {
                mBottomMargin.setVisibility(VISIBLE);
                mTopMargin.setVisibility(VISIBLE);
                mCover.setAspectRatio(1.79F);
            } else {
                mBottomMargin.setVisibility(GONE);
                mTopMargin.setVisibility(GONE);
                mCover.setAspectRatio(3.13F);
            }
        }
    }
}
