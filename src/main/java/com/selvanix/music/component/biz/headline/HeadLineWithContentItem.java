/*
 * Shows a headline cell with a small cover, a title, content text and the shared
 * avatar-and-subtitle row. initView, called from the base constructor, creates a HeadLineSubBinder
 * over the inflated view, finds the other views and builds one 100x60 image option that is reused
 * for every cover. bindItem fills everything from a HeadLineWithContentModel and does nothing for
 * other data.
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
import com.selvanix.music.component.biz.headline.model.HeadLineWithContentModel;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;

/**
 * 标题 + 封面 + 内容
 */

public class HeadLineWithContentItem extends HeadLineBaseItem {

    private RemoteImageView mCover;
    private TextView mTitle;
    private TextView mContent;
    private HeadLineSubBinder mHeadLineSubItem;
    private ImageOptions mHeadLiveCoverConfig;

    public HeadLineWithContentItem(@NonNull Context context) {
        this(context, null);
    }

    public HeadLineWithContentItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeadLineWithContentItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return ComponentLayouts.component_headline_with_content;
    }

    @Override
    public void initView(View view) {
        mHeadLineSubItem = new HeadLineSubBinder();
        mHeadLineSubItem.bindView(view);
        mTitle = (TextView) view.findViewById(ComponentIds.title);
        mCover = (RemoteImageView) view.findViewById(ComponentIds.headline_cover);
        mHeadLiveCoverConfig = ComponentSizes.createSmallImage100x60();
        mContent = (TextView) view.findViewById(ComponentIds.headline_content);
    }

    @Override
    public void bindItem(Object data, int pageId, int order, int docId) {
        // Data of another type leaves the views showing whatever the previous bind put there.
        if (data instanceof HeadLineWithContentModel) {
            HeadLineWithContentModel headlineWithTitleModel = (HeadLineWithContentModel) data;
            ImageLoader.display(mCover, headlineWithTitleModel.cover, mHeadLiveCoverConfig);
            mTitle.setText(headlineWithTitleModel.title);

            // Content is always visible here; unlike the big-image cell, no flag hides it.
            mContent.setText(headlineWithTitleModel.content);

            // The subtitle comes from the model's getSubTitle rather than a raw field. The avatar
            // and visit count fill the avatar layout through the shared binder.
            mHeadLineSubItem.bindData(headlineWithTitleModel.getSubTitle(), headlineWithTitleModel.avatar,
                    headlineWithTitleModel.visit, pageId, order, docId);

        }
    }
}
