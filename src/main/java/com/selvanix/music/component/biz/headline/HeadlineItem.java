/*
 * Shows a headline card with a video cover, author avatar and name, title, a subtitle line and the
 * first tag. The constructor inflates its own fixed layout and calls initView directly instead of
 * using a layout-id hook. bindItem forwards only HeadlineViewModel data to bindData; other
 * objects, and the page, order and doc ids, go no further. A null model hides the card but keeps
 * its space.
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

public class HeadlineItem extends BaseViewItem {
    private RemoteImageView     videoCover;
    private UserAvatarLayout    avatar;
    private TextView            userName;
    private TextView            des;
    private TextView            viewCount;
    private TagLabel            tagLabel;
    /**
     * Half-wide image options for the cover and 40-size icon options for the avatar, both built
     * once in initView.
     */
    private ImageOptions smallCover;
    private ImageOptions avatarConfig;

    public HeadlineItem(@NonNull Context context) {
        this(context, null);
    }

    public HeadlineItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadlineItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), ComponentLayouts.component_item_headline, this);
        initView(this);
    }

    @Override
    public void initView(View view) {
        // The lookup runs on this view; the view argument is the same object, because the
        // constructor passes this.
        videoCover = (RemoteImageView) findViewById(ComponentIds.video_cover);
        avatar = (UserAvatarLayout) findViewById(ComponentIds.user_avatar);
        userName = (TextView) findViewById(ComponentIds.user_name);
        des = (TextView) findViewById(ComponentIds.des);
        viewCount = (TextView) findViewById(ComponentIds.view_count);
        tagLabel = (TagLabel) findViewById(ComponentIds.tag_label);
        smallCover = ComponentSizes.createHalfWideImage();
        avatarConfig = ComponentSizes.createIcon40();
    }

    @Override
    public void bindItem(final Object data, int pageId, int order, int docId) {
        if(data instanceof HeadlineViewModel) {
            bindData((HeadlineViewModel)data);
        }
    }

    public void bindData(HeadlineViewModel headlineViewModel) {
        // INVISIBLE rather than GONE, so an empty slot still takes up its place in the layout.
        if(headlineViewModel == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            // Only the first tag is shown. The label hides when tags is null, has no entries or
            // starts with an empty string; for example, tags {"", "pop"} hides it.
            if (headlineViewModel.tags == null || headlineViewModel.tags.length <= 0 || TextUtils.isEmpty(headlineViewModel.tags[0])) {
                tagLabel.setVisibility(GONE);
            } else {
                tagLabel.setTag(headlineViewModel.tags[0]);
            }
            // Expects author to be non-null: its name here, and its avatar and visits below, are
            // read directly.
            userName.setText(headlineViewModel.author.name);
            des.setText(headlineViewModel.title);
            viewCount.setText(headlineViewModel.subTitle);
            ImageLoader.display(videoCover, headlineViewModel.logo, smallCover);
            UserRoleUtil.bindUserAvatarLayout(avatar, headlineViewModel.author.avatar, headlineViewModel.author.visits, avatarConfig);
        }
    }
}
