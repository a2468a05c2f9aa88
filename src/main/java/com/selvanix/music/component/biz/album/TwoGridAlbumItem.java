/*
 * Renders one album tile for the two-column row, with cover, titles, tag, musician badge and a
 * price label that can be tapped to buy. The constructor inflates the layout into this view and
 * looks up the children. bindItem forwards TwoGridAlbumModel items and their position, listId and
 * index to bindData. The first bind sizes the tile and the cover for two columns, and every bind
 * caps the text widths by the cover width. A tap on the price label goes to onBuyViewClick, which
 * the row's view holder sets before binding.
 */
package com.selvanix.music.component.biz.album;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.helper.DrawableFactory;
import com.selvanix.music.component.label.IdentificationLabel;
import com.selvanix.music.component.label.PriceBuyLabel;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.IItemViewBinder;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions.ImageOptionsBuilder;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

public class TwoGridAlbumItem extends BaseViewItem implements IItemViewBinder {
    private RemoteImageView mCover;
    private TextView title;
    private TextView subTitle;
    private TagLabel tagLabel;
    private CollectCoverParams collectCoverParam;
    private final GradientDrawable gradientDrawable;
    private ImageButton imageButton;
    private PriceBuyLabel priceBuyLabel;
    private View albumBg;
    private TextView subTitle2;
    private IdentificationLabel musicianIconTextView;
    /**
     * Set by AlbumTwoGridCellViewHolder before each bind; while it is null, bindData attaches no
     * buy click.
     */
    public AlbumTwoGridCellViewHolder.OnBuyClickListener onBuyViewClick;

    public TwoGridAlbumItem(@NonNull Context context) {
        this(context, null);
    }

    public TwoGridAlbumItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoGridAlbumItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ComponentLayouts.component_item_album_two_grid, this);
        this.gradientDrawable = DrawableFactory.createDefaultBackground();

        initView(this);
    }

    /**
     * A null model makes the tile INVISIBLE, so it keeps its column. A tap on the price label
     * reports spmc and jump to the listener, and spmd is accepted but not used here.
     */
    public void bindData(final TwoGridAlbumModel model, final int spmc, int spmd, final int jump) {
        if(model == null) {
            setVisibility(INVISIBLE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        title.setText(model.title);
        LogTrack.info("------binditem name  " + model.title);
        subTitle.setText(model.subTitle);
        musicianIconTextView.setVisibility(model.showMusician ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(model.subTitle2)){
            subTitle2.setText(model.subTitle2);
            subTitle2.setVisibility(VISIBLE);
        }else{
            subTitle2.setVisibility(GONE);
        }
        // The tag and price are set on every bind, with no emptiness check of their own in this
        // method.
        tagLabel.setTag(model.label);
        priceBuyLabel.setPrice(model.price);
        if (onBuyViewClick != null){
            priceBuyLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyViewClick.onBuyClick(model, spmc, jump);
                }
            });
        }
        // Runs only on the first bind. The tile width uses the two-column size without the gap,
        // while the cover and the background behind it use the size with the gap. This requires
        // the tile to already have layout params from its parent layout.
        if (collectCoverParam == null) {
            CollectCoverParams twoColumnsCoverParam = ComponentSizes.createTwoColumnSizeParam();
            ViewGroup.LayoutParams layoutParam = getLayoutParams();
            layoutParam.width = twoColumnsCoverParam.width;
            setLayoutParams(layoutParam);

            ViewGroup.LayoutParams coverParam = mCover.getLayoutParams();
            collectCoverParam = ComponentSizes.createTwoColumnSizeParamWithGap();
            coverParam.width = collectCoverParam.width;
            coverParam.height = collectCoverParam.height;
            mCover.setLayoutParams(coverParam);

            ViewGroup.LayoutParams maskLayoutParams = albumBg.getLayoutParams();
            maskLayoutParams.width = collectCoverParam.width;
            maskLayoutParams.height = collectCoverParam.height;
            albumBg.setBackground(gradientDrawable);
            albumBg.setLayoutParams(maskLayoutParams);
        }
        title.setMaxWidth(collectCoverParam.width);
        // The subtitle is narrower than the cover by getArtistMargin; for example, if 17dp
        // converts to 34px, a 300px cover allows a 266px subtitle.
        subTitle.setMaxWidth(collectCoverParam.width - getArtistMargin());
        subTitle2.setMaxWidth(collectCoverParam.width);

        ImageLoader.display(mCover, model.logo, ((ImageOptionsBuilder) null).of(collectCoverParam.width,
                collectCoverParam.height).build());
    }

    /**
     * Converts 17dp to pixels, so the result depends on screen density.
     */
    private int getArtistMargin(){
        return ScreenUtil.dp2px(17.0F);
    }

    @Override
    public void initView(View view) {
        mCover = (RemoteImageView) findViewById(ComponentIds.item1_cover);
        title = (TextView) findViewById(ComponentIds.title);
        subTitle = (TextView) findViewById(ComponentIds.sub_title);
        subTitle2 = (TextView) findViewById(ComponentIds.sub_title_2);
        tagLabel = (TagLabel) findViewById(ComponentIds.item1_tag);
        albumBg = findViewById(ComponentIds.album_endfix);
        priceBuyLabel = (PriceBuyLabel)findViewById(ComponentIds.price_buy_label);
        musicianIconTextView = (IdentificationLabel) findViewById(ComponentIds.itv_yinyueren);
    }

    @Override
    public void bindItem(Object item, int position, int listId, int index) {
        if(item instanceof TwoGridAlbumModel) {
            TwoGridAlbumModel hotsongMedel = (TwoGridAlbumModel)item;
            bindData(hotsongMedel, position, listId, index);
        }
    }

}
