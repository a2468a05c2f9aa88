/*
 * Shows a headline cell with a video cover, a title, an optional play time and the shared
 * avatar-and-subtitle row. The base constructor inflates the middle-headline layout and calls
 * initView, which builds a 100x60 image option, finds the cover, title and play-time label, and
 * attaches a HeadLineSubBinder to the same view. bindItem fills them from a
 * HeadlineMiddleViewModel and ignores other data.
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
import com.selvanix.music.component.biz.headline.model.HeadlineMiddleViewModel;
import com.selvanix.music.component.label.PlayTimeLabel;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;

/**
 * 封面 + 标题 + 播放时长
 */

public class MiddleHeadLineItem extends HeadLineBaseItem {

    private PlayTimeLabel mPlayTimeLabel;
    private TextView mTitle;
    private RemoteImageView mVideoCover;
    private ImageOptions mHeadLiveCoverConfig;  // 头条封面配置
    private HeadLineSubBinder mHeadLineSubItem;

    public MiddleHeadLineItem(@NonNull Context context) {
        this(context, null);
    }

    public MiddleHeadLineItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MiddleHeadLineItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getLayoutId() {
        return ComponentLayouts.component_item_single_middle_headline;
    }

    @Override
    public void initView(View view) {
        // Built before the views are looked up, and reused for every cover this item shows.
        mHeadLiveCoverConfig = ComponentSizes.createSmallImage100x60();
        mVideoCover = (RemoteImageView) view.findViewById(ComponentIds.video_cover);
        mTitle = (TextView) view.findViewById(ComponentIds.headline_title);
        mPlayTimeLabel = (PlayTimeLabel) view.findViewById(ComponentIds.video_time);
        // Bound to the same inflated view, so the binder finds the avatar and subtitle views
        // inside this cell.
        mHeadLineSubItem = new HeadLineSubBinder();
        mHeadLineSubItem.bindView(view);
    }

    @Override
    public void bindItem(final Object data, int pageId, int order, int docId) {
        if(data instanceof HeadlineMiddleViewModel) {
            HeadlineMiddleViewModel headlineMiddleViewModel = (HeadlineMiddleViewModel)data;

            ImageLoader.display(mVideoCover, headlineMiddleViewModel.cover, mHeadLiveCoverConfig);

            mTitle.setText(headlineMiddleViewModel.title);

            // showPlayTime controls the label. When it is off the time is not written, so an
            // earlier value stays in the hidden label.
            if(headlineMiddleViewModel.showPlayTime) {
                mPlayTimeLabel.setVisibility(VISIBLE);
                mPlayTimeLabel.setTime(headlineMiddleViewModel.playTime);
            } else {
                mPlayTimeLabel.setVisibility(GONE);
            }

            // getSubTitle supplies the subtitle text, and the page, order and doc ids are passed
            // on to the binder's bindData.
            mHeadLineSubItem.bindData(headlineMiddleViewModel.getSubTitle(), headlineMiddleViewModel.avatar,
                    headlineMiddleViewModel.visit, pageId, order, docId);
        }
    }
}
