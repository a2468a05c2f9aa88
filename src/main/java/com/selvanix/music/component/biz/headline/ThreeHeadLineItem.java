/*
 * Shows a headline cell with a title, three cover images and the shared avatar-and-subtitle row.
 * initView, called from the base constructor, attaches a HeadLineSubBinder to the inflated view,
 * finds the title and the three covers, and builds one 100x60 image option. bindItem fills them
 * from a ThreeHeadlineModel and leaves the views as they were for any other data.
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
import com.selvanix.music.component.biz.headline.model.ThreeHeadlineModel;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;

/**
 * 标题 + 三张封面
 */

public class ThreeHeadLineItem extends HeadLineBaseItem {

    private RemoteImageView mCover1;
    private RemoteImageView mCover2;
    private RemoteImageView mCover3;
    private TextView mTitle;
    private HeadLineSubBinder mHeadLineSubItem;
    /**
     * One option set shared by all three covers, so each cover is displayed with the same options.
     */
    private ImageOptions mHeadLiveCoverConfig; // 头条封面配置

    public ThreeHeadLineItem(@NonNull Context context) {
        this(context, null);
    }

    public ThreeHeadLineItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ThreeHeadLineItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return ComponentLayouts.component_three_headline;
    }

    @Override
    public void initView(View view) {
        mHeadLineSubItem = new HeadLineSubBinder();
        mHeadLineSubItem.bindView(view);
        mTitle = (TextView) view.findViewById(ComponentIds.title);
        mCover1 = (RemoteImageView) view.findViewById(ComponentIds.headline_cover1);
        mCover2 = (RemoteImageView) view.findViewById(ComponentIds.headline_cover2);
        mCover3 = (RemoteImageView) view.findViewById(ComponentIds.headline_cover3);
        mHeadLiveCoverConfig = ComponentSizes.createSmallImage100x60();
    }

    @Override
    public void bindItem(Object data, int pageId, int order, int docId) {
        if (data instanceof ThreeHeadlineModel) {
            ThreeHeadlineModel model = (ThreeHeadlineModel)data;
            mTitle.setText(model.title);
            // Covers are matched by position: the model's cover1, cover2 and cover3 go to the
            // first, second and third image views.
            ImageLoader.display(mCover1, model.cover1, mHeadLiveCoverConfig);
            ImageLoader.display(mCover2, model.cover2, mHeadLiveCoverConfig);
            ImageLoader.display(mCover3, model.cover3, mHeadLiveCoverConfig);
            // The subtitle comes from getSubTitle. The avatar and visit count fill the avatar
            // layout through the binder, which initView has already bound to this view.
            mHeadLineSubItem.bindData(model.getSubTitle(), model.avatar, model.visit, pageId, order, docId);
        }
    }
}
