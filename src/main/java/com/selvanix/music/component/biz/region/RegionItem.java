/*
 * Draws one region tile from several layers: a rounded square filled with the model's color, a
 * rounded square with a gradient, a round cover image, and title and subtitle text. The
 * constructor inflates the layout into the view and calls initView. initView sizes the tile to a
 * three-column grid square, offsets the cover and sets its circular rounding. bindItem then
 * rebuilds both background layers and fills the texts and image from a RegionViewModel.
 */
package com.selvanix.music.component.biz.region;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.util.ScreenUtil;

public class RegionItem extends BaseViewItem{

    private RemoteImageView coverImageView;

    private TextView mTitle;

    private TextView mSubTitle;

    private View mFirstLayer;

    private View mSecondLayer;

    /**
     * Grid square size from ComponentSizes; the tile and both layers use its size as both width
     * and height.
     */
    private CollectCoverParams threeGridLayoutParams;

    /**
     * Load options for the cover, sized to an 80 dp square; they are built once in setThirdLayer
     * and reused on each bind.
     */
    private ImageOptions imageLoadConfig;

    public RegionItem(@NonNull Context context) {
        this(context,null);
    }

    public RegionItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RegionItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ComponentResources.ComponentLayouts.component_item_region, this);
        initView(this);
    }

    @Override
    public void initView(View view) {
        threeGridLayoutParams = ComponentSizes.createThreeColumnSizeParam();
        FrameLayout.LayoutParams imageViewLayoutParam = new FrameLayout.LayoutParams(threeGridLayoutParams.size, threeGridLayoutParams.size);
        setLayoutParams(imageViewLayoutParam);
        coverImageView = ((RemoteImageView) view.findViewById(ComponentResources.ComponentIds.music_label_cover));
        // The cover is moved by a share of the tile size, so its place scales with the grid: a 300
        // px tile shifts it 114 px right and 147 px down.
        coverImageView.setTranslationX(threeGridLayoutParams.size * 0.38f);
        coverImageView.setTranslationY(threeGridLayoutParams.size * 0.49f);
        mTitle = (TextView) view.findViewById(ComponentResources.ComponentIds.music_label_title);
        mSubTitle = (TextView) view.findViewById(ComponentResources.ComponentIds.music_label_sub_title);
        mFirstLayer = view.findViewById(ComponentResources.ComponentIds.first_layer);
        mSecondLayer = view.findViewById(ComponentResources.ComponentIds.second_layer);
        // Needs coverImageView to be found first, since this sets rounding on its hierarchy.
        setThirdLayer();


    }

    private void setFirstLayer(String rgb) {
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setCornerRadius(ScreenUtil.dp2px(2.0f));
        // Color.parseColor throws IllegalArgumentException if rgb is not a color string it can
        // read.
        gradientDrawable1.setColor(Color.parseColor(rgb));
        ConstraintLayout.LayoutParams layer1LayoutParam = new ConstraintLayout.LayoutParams(threeGridLayoutParams.size, threeGridLayoutParams.size);
        mFirstLayer.setLayoutParams(layer1LayoutParam);
        mFirstLayer.setBackground(gradientDrawable1);
    }

    private void setSecondLayer() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Two ARGB colors; with a linear gradient the drawable runs from the first to the second,
        // top to bottom by default.
        int color1 = Color.parseColor("#A6000000");
        int color2 = Color.parseColor("#40000000");
        int[] colors = new int[]{color1, color2};
        gradientDrawable.setColors(colors);
        gradientDrawable.setCornerRadius(ScreenUtil.dp2px(2.0f));
        ConstraintLayout.LayoutParams layer2LayoutParam = new ConstraintLayout.LayoutParams(threeGridLayoutParams.size, threeGridLayoutParams.size);
        mSecondLayer.setLayoutParams(layer2LayoutParam);
        mSecondLayer.setBackground(gradientDrawable);

    }

    private void setThirdLayer() {
        // The hierarchy may hold no rounding params yet, so a new set is made before circle
        // rounding is turned on.
        RoundingParams roundingParams = coverImageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(true);
        coverImageView.getHierarchy().setRoundingParams(roundingParams);
        imageLoadConfig = ImageOptions.ImageOptionsBuilder
                .of(ScreenUtil.dp2px(80.0f),ScreenUtil.dp2px(80.0f))
                .build();
    }

    @Override
    public void bindItem(Object model, int position, int left, int right) {
        // Any other model type leaves the views as they were last bound.
        if (!(model instanceof RegionViewModel)) {

            return;
        }
        RegionViewModel regionViewModel = (RegionViewModel) model;
        // Both layers get new drawables and layout params on every bind, so the color follows the
        // current model.
        setFirstLayer(regionViewModel.rgb);
        setSecondLayer();
        if (!TextUtils.isEmpty(regionViewModel.title)) {
            mTitle.setText(regionViewModel.title);
            mTitle.setVisibility(VISIBLE);
        }else {
            // INVISIBLE keeps the title's space in the layout, while an empty subtitle is taken
            // out with GONE.
            mTitle.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(regionViewModel.subTitle)) {
            mSubTitle.setText(regionViewModel.subTitle);
            mSubTitle.setVisibility(VISIBLE);
        } else {
            // An empty subtitle is hidden, so no earlier text is shown.
            mSubTitle.setVisibility(GONE);
        }
        ImageLoader.display(coverImageView, regionViewModel.cover, imageLoadConfig);
    }
}
