/*
 * Renders one official-playlist tile that draws the same cover URL twice: full size in mCover, and
 * smaller in mImage. A translucent square, tinted from the model's rgb string, is set on mLayer.
 * bindItem casts the data to OfficialMusicCollect and calls bindData. bindData sizes both image
 * views, builds two option sets on first use, tints the layer, loads both images, and fills the
 * title, subtitle, play count and mEndFix background.
 */
package com.selvanix.music.component.biz.collect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.collect.model.MusicCollect;
import com.selvanix.music.component.biz.collect.model.OfficialMusicCollect;
import com.selvanix.music.component.label.PlayCountLabel;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.util.ScreenUtil;

public class OfficialCollectItem extends BaseViewItem {

    private RemoteImageView mCover;

    private TextView mTitle;

    private TextView mSubtitle;

    private PlayCountLabel mPlayCount;

    private View mEndFix;

    private RemoteImageView mImage;

    private ImageOptions mCoverImageLoadConfig;
    private ImageOptions mImageLoadConfig;

    private OnCellItemTrackListener onItemClickListener;

    public void setOnItemClickListener(OnCellItemTrackListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OfficialCollectItem(@NonNull Context context) {
        this(context, null);
    }

    public OfficialCollectItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Cover size for the current bind; setLayer reads it, so it must be assigned before setLayer
     * runs.
     */
    private CollectCoverParams mCoverParam;
    /**
     * Inner image size, derived again from mCoverParam on every bind.
     */
    private CollectCoverParams mImageParam;
    private View mLayer;

    public OfficialCollectItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ComponentResources.ComponentLayouts.component_item_official_collect, this);
        initView(this);
    }

    @Override
    public void initView(View parent) {
        mCover = parent.findViewById(ComponentResources.ComponentIds.image_cover2);
        mTitle = parent.findViewById(ComponentResources.ComponentIds.title);
        mSubtitle = parent.findViewById(ComponentResources.ComponentIds.sub_title);
        mPlayCount = parent.findViewById(ComponentResources.ComponentIds.play_count);
        mEndFix = parent.findViewById(ComponentResources.ComponentIds.collect_end_fix);
        mImage = parent.findViewById(ComponentResources.ComponentIds.image);
        mLayer = parent.findViewById(ComponentResources.ComponentIds.layer);
    }

    @Override
    public void bindItem(Object itemData, int tag, int position, int wrapContentType) {
        OfficialMusicCollect collect = (OfficialMusicCollect) itemData;
        bindData(collect);
    }

    public void bindData(OfficialMusicCollect musicCollect) {
        // Unlike CollectItem, the cover view is resized on every bind: to the model's size when
        // present, otherwise to the default three-column size.
        ViewGroup.LayoutParams layoutParams = mCover.getLayoutParams();
        if (musicCollect.collectCoverParam == null) {
            mCoverParam = ComponentSizes.createThreeColumnSizeParamWithGap();
        } else {
            mCoverParam = musicCollect.collectCoverParam;
        }

        layoutParams.width = mCoverParam.width;
        layoutParams.height = mCoverParam.height;
        mCover.setLayoutParams(layoutParams);

        // The inner image is the cover minus 14dp on each side in width, and minus 18dp plus 15dp
        // in height. For example, if dp2px gives 28, 36 and 30, a 300 by 300 px cover yields a 244
        // by 234 px image. A cover narrower than 28dp or shorter than 33dp gives negative values.
        mImageParam = new CollectCoverParams(mCoverParam.width - ScreenUtil.dp2px(14.0F) * 2,
                mCoverParam.height - ScreenUtil.dp2px(18.0F) - ScreenUtil.dp2px(15.0F));

        ViewGroup.LayoutParams imageLayoutParams = mImage.getLayoutParams();
        imageLayoutParams.width = mImageParam.width;
        imageLayoutParams.height = mImageParam.height;
        mImage.setLayoutParams(imageLayoutParams);

        // Each option set is built only on the first bind, so both keep that bind's sizes. The
        // cover options add fade-in, setMaxSize and setBrightness; the inner image options set
        // only the inner size.
        if (mCoverImageLoadConfig == null) {
            mCoverImageLoadConfig = ((ImageOptions.ImageOptionsBuilder) null)
                    .of(mCoverParam.width, mCoverParam.height)
                    .enableFadeIn()
                    .setMaxSize(22, 50)
                    .setBrightness(22)
                    .build();
        }
        if (mImageLoadConfig == null) {
            mImageLoadConfig = ((ImageOptions.ImageOptionsBuilder) null)
                    .of(mImageParam.width, mImageParam.height).build();
            mImageLoadConfig.isFadeIn();
        }
        // Must follow the mCoverParam assignment because setLayer sizes the layer from it. A
        // string that Color.parseColor cannot read throws IllegalArgumentException here, before
        // either image loads.
        setLayer(musicCollect.getRgb());
        ImageLoader.display(mCover, musicCollect.cover, mCoverImageLoadConfig);
        ImageLoader.display(mImage, musicCollect.cover, mImageLoadConfig);
        // Any coverType other than MUSIC_ENDFIX_TYPE_LIGHT gets the dark drawable.
        if (musicCollect.coverType == MusicCollect.MUSIC_ENDFIX_TYPE_LIGHT) {
            mEndFix.setBackground(SkinManager.getInstance().getSkinResources().getDrawable(ComponentResources.Drawable2.skin_component_collect_endfix));
        } else {
            mEndFix.setBackground(getResources().getDrawable(ComponentResources.Drawable2.component_collect_endfix_dark));
        }
        mTitle.setMaxLines(musicCollect.titleMaxLines);
        mTitle.setText(musicCollect.title);
        if (!TextUtils.isEmpty(musicCollect.subTitle)) {
            mSubtitle.setVisibility(VISIBLE);
            mSubtitle.setMaxLines(musicCollect.subTitleMaxLines);
            mSubtitle.setText(musicCollect.subTitle);
        } else {
            mSubtitle.setVisibility(GONE);
        }
        // A non-empty playCountStr takes precedence over the numeric playCount.
        if (!TextUtils.isEmpty(musicCollect.playCountStr)) {
            mPlayCount.setCount(musicCollect.playCountStr);
        } else {
            mPlayCount.setCount(musicCollect.playCount);
        }
    }

    /**
     * Builds a new rounded rectangle on each bind and fills it with the parsed color at alpha
     * 0x7f, which is 127 of 255, just under half opaque. The layer gets new ConstraintLayout
     * params that are square with the cover width as the side, so a 300 by 400 cover gets a 300 by
     * 300 layer.
     */
    private void setLayer(String rgbStr) {
        GradientDrawable back = new GradientDrawable();
        back.setShape(GradientDrawable.RECTANGLE);
        back.setCornerRadius(ScreenUtil.dp2px(2.0F));
        back.setColor(Color.parseColor(rgbStr));
        back.setAlpha(0x7f);
        mLayer.setLayoutParams(new ConstraintLayout.LayoutParams(mCoverParam.width, mCoverParam.width));
        mLayer.setBackground(back);
    }
}
