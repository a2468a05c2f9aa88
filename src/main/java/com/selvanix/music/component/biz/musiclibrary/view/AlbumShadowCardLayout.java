/*
 * Renders one album shadow card from a ShadowCardViewModel. The constructor inflates the layout,
 * fixes the card width to CardDimens.layoutWidth and calls initView, which finds the child views,
 * sizes the cover and builds the image config. bindItem casts its object and passes it to
 * bindData, which fills the title, subtitle, cover and tag. translateTitle pads and shifts the
 * texts by card position.
 */
package com.selvanix.music.component.biz.musiclibrary.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.musiclibrary.model.CardDimens;
import com.selvanix.music.component.biz.musiclibrary.model.ShadowCardIndex;
import com.selvanix.music.component.biz.musiclibrary.model.ShadowCardViewModel;
import com.selvanix.music.component.helper.TextViewUtils;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.util.ScreenUtil;

public class AlbumShadowCardLayout extends BaseViewItem {
    private RemoteImageView mCover;
    private TextView mTitle;
    private TextView mSubTitle;
    private TagLabel mTagLabel;

    /**
     * Built once in initView and reused for every image load.
     */
    private ImageOptions mImageLoadConfig;

    public AlbumShadowCardLayout(Context context) {
        this(context, null);
    }

    public AlbumShadowCardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumShadowCardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), ComponentLayouts.component_music_library_album_shadow_card, this);
        setLayoutParams(new FrameLayout.LayoutParams(CardDimens.layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must follow inflate, because it looks up children by id in the inflated
        // content.
        initView(this);
    }

    @Override
    public void bindItem(Object object, int parentPosition, int position, int type) {
        // Throws ClassCastException for any other type; the position and type arguments are
        // ignored.
        ShadowCardViewModel shadowCardViewModel = (ShadowCardViewModel)object;
        bindData(shadowCardViewModel);
    }

    public void bindData(ShadowCardViewModel model) {

        TextViewUtils.bindText(mTitle, model.title);
        TextViewUtils.bindText(mSubTitle, model.subTitle);
        ImageLoader.display(mCover, model.logo, mImageLoadConfig);
        mTagLabel.setTag(model.tag);
    }

    /**
     * Positions 1 and 2 get the same treatment; any other value changes nothing. Position 0 sets
     * padding only, so a translation set on this view earlier stays.
     */
    public void translateTitle(@ShadowCardIndex.CardIndex int position) {
        if (position == 0) {
            mTitle.setPadding(0,0, ScreenUtil.dp2px(18),0);
            mSubTitle.setPadding(0,0,ScreenUtil.dp2px(23),0);
        } else if (position == 1) {
            // Right padding of dp2px(30), wider than at position 0, narrows the text area while
            // the texts are shifted right by titleOffsetX.
            mTitle.setPadding(0,0,ScreenUtil.dp2px(30),0);
            mSubTitle.setPadding(0,0,ScreenUtil.dp2px(30),0);

            mTitle.setTranslationX(CardDimens.titleOffsetX);
            mSubTitle.setTranslationX(CardDimens.titleOffsetX);
        } else if (position == 2) {
            mTitle.setPadding(0,0,ScreenUtil.dp2px(30),0);
            mSubTitle.setPadding(0,0,ScreenUtil.dp2px(30),0);
            mTitle.setTranslationX(CardDimens.titleOffsetX);
            mSubTitle.setTranslationX(CardDimens.titleOffsetX);
        }
    }

    @Override
    public void initView(View itemRootView) {
        mCover = (RemoteImageView)findViewById(ComponentIds.cover);
        mTitle = (TextView)findViewById(ComponentIds.title);
        // Caps the title at the cover width, 298 px in the CardDimens example.
        mTitle.setMaxWidth(CardDimens.coverWidth);
        mSubTitle = (TextView)findViewById(ComponentIds.sub_title);
        mTagLabel = (TagLabel)findViewById(ComponentIds.item_tag);

        mImageLoadConfig = ImageOptions.ImageOptionsBuilder.of(CardDimens.coverWidth, CardDimens.coverHeight).build();

        // Moves the tag left by titleOffsetX plus dp2px(8); with titleOffsetX at 19 and dp2px(8)
        // at 24, that is 43 px.
        mTagLabel.setTranslationX(- (CardDimens.titleOffsetX + ScreenUtil.dp2px(8)));

        // Sizes the cover to coverWidth by coverHeight, the same size the image options request.
        final ConstraintLayout.LayoutParams coverLayoutParams = new ConstraintLayout.LayoutParams(CardDimens.coverWidth, CardDimens.coverHeight);
        mCover.setLayoutParams(coverLayoutParams);
    }
}
