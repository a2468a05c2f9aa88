/*
 * Builds and binds one album mix card made of a background image, a bottom info layout and three
 * overlapping shadow cards. initView inflates the layout and fills the view fields and itemList,
 * so it must run before bindData or setOnItemPlayListener. bindData sets the root padding, loads
 * the first card's logo as the background once the image view has a size, hands the card models to
 * CellBinder, and reports clicks and impressions to onItemTrackListener.
 */
package com.selvanix.music.component.biz.musiclibrary.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.musiclibrary.model.AlbumCardOverLayoutVM;
import com.selvanix.music.component.biz.musiclibrary.model.CardDimens;
import com.selvanix.music.component.biz.musiclibrary.view.AlbumShadowCardLayout;
import com.selvanix.music.component.biz.musiclibrary.view.MixCardTopInfoLayout;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.CellBinder;
import com.selvanix.music.component.viewbinder.OnItemPlayIconClickListener;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@LegoViewHolder(bean = AlbumCardOverLayoutVM.class)
public class AlbumCardOverlayViewHolder extends BaseLegoViewHolder {
    private RemoteImageView mBgArtistMix;
    private ImageOptions mBgImageLoadConfig;
    /**
     * Holds the three shadow cards in shadow_item_1, 2, 3 order, which is the order CellBinder
     * receives them next to shadowCardViewModelList.
     */
    private List<BaseViewItem> itemList = new ArrayList<>();
    private ConstraintLayout rootView;
    /**
     * Fallback padding for models without a collectCoverParam: three 20dp values and one 15dp
     * value, converted to pixels when the holder is created.
     */
    private CollectCoverParams componentLayoutParams = new CollectCoverParams(ScreenUtil.dp2px(20.0F), ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(20.0F), ScreenUtil.dp2px(20.0F));
    private MixCardTopInfoLayout artistMixBottomLayout;
    @Override
    public View initView(ViewGroup parent) {
        rootView = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(ComponentResources.ComponentLayouts.component_music_library_album_mix_card, parent, false);
        AlbumShadowCardLayout item1 = (AlbumShadowCardLayout) rootView.findViewById(ComponentResources.ComponentIds.shadow_item_1);
        AlbumShadowCardLayout item2 = (AlbumShadowCardLayout) rootView.findViewById(ComponentResources.ComponentIds.shadow_item_2);
        AlbumShadowCardLayout item3 = (AlbumShadowCardLayout) rootView.findViewById(ComponentResources.ComponentIds.shadow_item_3);
        mBgArtistMix = (RemoteImageView) rootView.findViewById(ComponentResources.ComponentIds.bg_artist_mix);
        artistMixBottomLayout = (MixCardTopInfoLayout) rootView.findViewById(ComponentResources.ComponentIds.bottom_layout);
        // Only the middle card gets a horizontal offset; the first and third keep their positions
        // from the layout.
        item2.setTranslationX(CardDimens.scaleFactor * 95);
        item1.translateTitle(0);
        item2.translateTitle(1);
        item3.translateTitle(2);
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        return rootView;
    }

    @Override
    public void bindData(final Object item, final int position, @Nullable Bundle payload) {
        final AlbumCardOverLayoutVM viewModel = (AlbumCardOverLayoutVM) item;
        artistMixBottomLayout.bindData(viewModel);
        // Padding is applied on every bind in both branches, so a recycled row never keeps the
        // previous item's padding.
        if (viewModel.collectCoverParam != null) {
            ComponentSizes.applyPadding(viewModel.collectCoverParam,rootView);
        } else {
            ComponentSizes.applyPadding(componentLayoutParams,rootView);
        }
        if (viewModel.shadowCardViewModelList != null) {
            if (viewModel.shadowCardViewModelList.get(0) != null) {
                // Deferred with post so that getWidth and getHeight are read on a later pass of
                // the UI thread, after layout, instead of the zero size of a view not yet
                // measured; the image request is then sized to the view.
                mBgArtistMix.post(new Runnable() {
                    @Override
                    public void run() {
                        AlbumCardOverlayViewHolder.this.mBgImageLoadConfig = ImageOptions.ImageOptionsBuilder
                                .of(AlbumCardOverlayViewHolder.this.mBgArtistMix.getWidth(),
                                        AlbumCardOverlayViewHolder.this.mBgArtistMix.getHeight())
                                .build();
                        String backLogo = viewModel.shadowCardViewModelList.get(0).logo;
                        ImageLoader.display(mBgArtistMix, backLogo, mBgImageLoadConfig);

                    }
                });
            }
            // Skipped when the list is null, so the cards keep whatever the previously bound item
            // put in them.
            CellBinder.bindItemList(itemList, viewModel.shadowCardViewModelList, onItemTrackListener);
        }
        // Each bind replaces the listener, capturing this item's viewModel and position;
        // onItemTrackListener is checked at click time, so a listener set after binding still gets
        // the click.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemTrackListener) {
                    onItemTrackListener.onItemClick(viewModel, position, 0, viewModel.trackPos);
                }
            }
        });
        // Reported on every bind, including rebinds that carry a payload, which this method
        // ignores.
        if (onItemTrackListener != null) {
            onItemTrackListener.onItemImpress(rootView, viewModel, position, 0, viewModel.trackPos);
        }
    }

    /**
     * Works only after initView has run, because artistMixBottomLayout is null until then.
     */
    public void setOnItemPlayListener(OnItemPlayIconClickListener listener) {
        artistMixBottomLayout.setOnItemPlayListener(listener);
    }
}
