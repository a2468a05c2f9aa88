/*
 * Shows a wide headline card with a video cover, author avatar and name, title, subtitle line and
 * first tag, with padding taken from the model. The constructor inflates a fixed layout and calls
 * initView. bindItem passes only HeadlineViewModel data on to bindData, where a null model
 * collapses the card and a missing author leaves the name and avatar untouched.
 */
package com.selvanix.music.component.biz.headline;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.common.service.business.user.UserRoleUtil;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.headline.model.HeadlineViewModel;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.component.label.UserAvatarLayout;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;

public class SingleHeadlineItem extends BaseViewItem {
    private RemoteImageView videoCover;
    private UserAvatarLayout userAvatar;
    private TextView userName;
    private TextView des;
    private TagLabel tagLabel;
    private TextView viewCount;
    /**
     * Wide image options for the cover and 40-size icon options for the avatar, both built once in
     * initView.
     */
    private ImageOptions largeCover;
    private ImageOptions imageConfig;

    public SingleHeadlineItem(@NonNull Context context) {
        this(context, null);
    }

    public SingleHeadlineItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleHeadlineItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), ComponentLayouts.component_item_single_headline, this);
        initView(this);
    }

    @Override
    public void bindItem(final Object data, int pageId, int order, int docId) {
        if(data instanceof HeadlineViewModel) {
            bindData((HeadlineViewModel)data);
        }
    }

    public void bindData(HeadlineViewModel headlineViewModel) {
        if(headlineViewModel != null) {
            setVisibility(VISIBLE);
            // Padding is reapplied on every bind from the model's layout params, so each model can
            // space the card differently.
            ComponentSizes.applyPadding(headlineViewModel.componentLayoutParams, this);
            des.setText(headlineViewModel.title);
            viewCount.setText(headlineViewModel.subTitle);
            // The name is written only when both author and its name are present; otherwise the
            // previous text stays.
            if (headlineViewModel.author != null && headlineViewModel.author.name != null) {
                userName.setText(headlineViewModel.author.name);
            }
            // Only the first tag counts: tags of null, {} or {""} hide the label, while {"live"}
            // hands "live" to the label.
            if (headlineViewModel.tags == null || headlineViewModel.tags.length <= 0 || TextUtils.isEmpty(headlineViewModel.tags[0])) {
                tagLabel.setVisibility(GONE);
            } else {
                tagLabel.setTag(headlineViewModel.tags[0]);
            }
            ImageLoader.display(videoCover, headlineViewModel.logo, largeCover);
            // Without an author the avatar binding is skipped, and the layout stays as it was.
            if (headlineViewModel.author != null) {
                UserRoleUtil.bindUserAvatarLayout(userAvatar, headlineViewModel.author.avatar, headlineViewModel.author.visits, imageConfig);
            }
        } else {
            // GONE, so a missing model takes up no room at all.
            setVisibility(GONE);
        }
    }

    @Override
    public void initView(View view) {
        // The lookup runs on this view itself, which is also the view argument the constructor
        // passes.
        videoCover = (RemoteImageView)findViewById(ComponentIds.video_cover);
        userAvatar = (UserAvatarLayout)findViewById(ComponentIds.user_avatar);
        userName = (TextView)findViewById(ComponentIds.user_name);
        des = (TextView)findViewById(ComponentIds.des);
        tagLabel = (TagLabel)findViewById(ComponentIds.tag_label);
        viewCount = (TextView)findViewById(ComponentIds.view_count);
        largeCover = ComponentSizes.createWideImage();
        imageConfig = ComponentSizes.createIcon40();
    }
}
