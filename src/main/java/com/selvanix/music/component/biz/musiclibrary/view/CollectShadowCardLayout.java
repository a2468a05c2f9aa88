/*
 * Renders one collect-style shadow card, built like the album card but with its own layout, a
 * cover collectCoverWidth wide and a title line cap taken from the model. translateTitle pads the
 * title and shifts the texts by titleOffsetX, while setTitleWidth caps the title width and shifts
 * by dp2px(10). Both set translationX, so whichever runs later decides the shift.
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

public class CollectShadowCardLayout extends BaseViewItem {

    private RemoteImageView mCover;
    private TextView mTitle;
    private TextView mSubTitle;
    private TagLabel mTagLabel;

    /**
     * Built once in initView and reused for every image load in bindData.
     */
    private ImageOptions mImageLoadConfig;

    public CollectShadowCardLayout(Context context) {
        this(context, null);
    }

    public CollectShadowCardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectShadowCardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), ComponentLayouts.component_music_library_collect_shadow_card, this);
        setLayoutParams(new FrameLayout.LayoutParams(CardDimens.layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(this);
    }

    /**
     * Position 0 only pads the title. Positions 1 and 2 also cap the subtitle at titleMaxWidth and
     * shift both texts by titleOffsetX. Other values change nothing.
     */
    public void translateTitle(@ShadowCardIndex.CardIndex int position) {
        if (position == 0) {
            mTitle.setPadding(0,0,ScreenUtil.dp2px(12),0);
        } else if (position == 1) {
            mSubTitle.setMaxWidth(CardDimens.titleMaxWidth);
            mTitle.setTranslationX(CardDimens.titleOffsetX);
            mSubTitle.setTranslationX(CardDimens.titleOffsetX);
            mTitle.setPadding(0,0,ScreenUtil.dp2px(25),0);
        } else if (position == 2) {
            mSubTitle.setMaxWidth(CardDimens.titleMaxWidth);
            mTitle.setTranslationX(CardDimens.titleOffsetX);
            mSubTitle.setTranslationX(CardDimens.titleOffsetX);
            mTitle.setPadding(0,0,ScreenUtil.dp2px(25),0);
        }
    }

    @Override
    public void bindItem(Object object, int parentPosition, int position, int type) {
        // Throws ClassCastException for other types; the position arguments are not used here.
        ShadowCardViewModel shadowCardViewModel = (ShadowCardViewModel)object;
        bindData(shadowCardViewModel);
    }

    public void bindData(ShadowCardViewModel model) {
        // Set on each bind, so a reused view takes the new model's line cap; the model default of
        // 1 gives a single line.
        mTitle.setMaxLines(model.titleMaxLine);
        TextViewUtils.bindText(mTitle, model.title);
        TextViewUtils.bindText(mSubTitle, model.subTitle);
        ImageLoader.display(mCover, model.logo, mImageLoadConfig);
        mTagLabel.setTag(model.tag);
    }

    /**
     * For positions 0 to 2, replaces the coverWidth cap set in initView with titleMaxWidth, which
     * is dp2px(50). Positions 1 and 2 also shift both texts by dp2px(10), replacing any
     * titleOffsetX shift from translateTitle.
     */
    public void setTitleWidth(@ShadowCardIndex.CardIndex int position) {
        if (position == 0) {
            mTitle.setMaxWidth(CardDimens.titleMaxWidth);
        } else if (position == 1) {
            mTitle.setMaxWidth(CardDimens.titleMaxWidth);
            mTitle.setTranslationX(ScreenUtil.dp2px(10));
            mSubTitle.setTranslationX(ScreenUtil.dp2px(10));

        } else if (position == 2) {
            mTitle.setMaxWidth(CardDimens.titleMaxWidth);
            mSubTitle.setTranslationX(ScreenUtil.dp2px(10));
            mTitle.setTranslationX(ScreenUtil.dp2px(10));
        }
    }

    @Override
    public void initView(View itemRootView) {
        mCover = (RemoteImageView)findViewById(ComponentIds.cover);
        mTitle = (TextView)findViewById(ComponentIds.title);
        mSubTitle = (TextView)findViewById(ComponentIds.sub_title);
        // Replaced by titleMaxWidth if setTitleWidth later runs with a position from 0 to 2.
        mTitle.setMaxWidth(CardDimens.coverWidth);
        mTagLabel = (TagLabel)findViewById(ComponentIds.item_tag);

        mImageLoadConfig = ImageOptions.ImageOptionsBuilder.of(CardDimens.coverWidth, CardDimens.coverHeight).build();

        // Moves the tag left by titleOffsetX plus dp2px(3), less than the album card's dp2px(8);
        // with titleOffsetX at 19 and dp2px(3) at 9, that is 28 px.
        mTagLabel.setTranslationX(- (CardDimens.titleOffsetX + ScreenUtil.dp2px(3)));

        // The cover uses collectCoverWidth, 290 in the CardDimens example, while the image options
        // keep coverWidth by coverHeight.
        final ConstraintLayout.LayoutParams coverLayoutParams = new ConstraintLayout.LayoutParams(CardDimens.collectCoverWidth, CardDimens.coverHeight);
        mCover.setLayoutParams(coverLayoutParams);
    }
}
