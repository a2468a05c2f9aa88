/*
 * Shows one music label as a square cover image with a title and subtitle on a skinned card. All
 * three constructors lead to the last one, which inflates the item layout into this view, takes
 * the card root and runs initView to find children and size the cover. bindItem fills text and
 * image from a MusicLabelViewModel and reapplies the background. applySkin reapplies the
 * background on skin changes, so both paths share updateBg.
 */
package com.selvanix.music.component.biz.musiclabel;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinColorUtils;

public class MusicLabelItem extends BaseViewItem implements ISkinConsumer {

    private RemoteImageView coverImageView;

    private TextView mTitle;
    private TextView mSubTitle;
    private ImageOptions mImageLoadConfig;
    private View mMusicLabelCoverLine;
    private View mRootView;

    public MusicLabelItem(@NonNull Context context) {
        this(context, null);
    }

    public MusicLabelItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicLabelItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ComponentResources.ComponentLayouts.component_item_music_label, this);
        mRootView = findViewById(ComponentResources.ComponentIds.label_root_view);
        initView(this);
    }

    @Override
    public void initView(View parent) {
        coverImageView = (RemoteImageView) parent.findViewById(ComponentResources.ComponentIds.music_label_cover);
        mTitle = (TextView) parent.findViewById(ComponentResources.ComponentIds.music_label_title);
        mSubTitle = (TextView) parent.findViewById(ComponentResources.ComponentIds.music_label_sub_title);
        mMusicLabelCoverLine = parent.findViewById(ComponentResources.ComponentIds.music_label_cover_line);
        CollectCoverParams params = ComponentSizes.createThreeColumnSizeParam();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverImageView.getLayoutParams();
        // The cover side is 60/105 of a three-column cell width and is made square: a width of 210
        // px gives 210 / 105 * 60 = 120 px on each side, cast to int.
        layoutParams.width = (int)(params.width / 105f * 60);
        layoutParams.height = layoutParams.width;
        coverImageView.setLayoutParams(layoutParams);
        // Image options use the cover's final pixel size, so loaded images match the view.
        mImageLoadConfig = ((ImageOptions.ImageOptionsBuilder) null).of(layoutParams.width, layoutParams.height).build();
    }

    @Override
    public void bindItem(Object object, int cellPosition, int innerPosition, int bitSet) {
        // Objects of other types are ignored, leaving earlier content in place.
        if (object instanceof MusicLabelViewModel) {
            MusicLabelViewModel model = (MusicLabelViewModel) object;
            if (!TextUtils.isEmpty(model.title)) {
                mTitle.setText(model.title);
                mTitle.setVisibility(VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so an empty title frees its space.
                mTitle.setVisibility(GONE);
            }
            // An empty subtitle keeps whatever text the view already shows.
            if (!TextUtils.isEmpty(model.subTitle)) {
                mSubTitle.setText(model.subTitle);
            }
            ImageLoader.display(coverImageView, model.cover, mImageLoadConfig);
            // Reapplied on each bind, so a recycled item reflects the current skin.
            updateBg();
        }
    }

    @Override
    public void applySkin() {
        updateBg();
    }

    private void updateBg() {
        // The cover line is hidden only under a night-mode skin and is shown otherwise.
        if (SkinManager.getInstance().isNightModeSkin()) {
            mMusicLabelCoverLine.setVisibility(GONE);
        } else {
            mMusicLabelCoverLine.setVisibility(VISIBLE);
        }
        SkinColorUtils.applySkinBackground(mRootView, ComponentResources.Drawable2.shadow_card, ComponentResources.ComponentColors.CC2);
        // Setting the view's own layout params again makes it request a new layout after the
        // background changes.
        mRootView.setLayoutParams(mRootView.getLayoutParams());
    }
}
