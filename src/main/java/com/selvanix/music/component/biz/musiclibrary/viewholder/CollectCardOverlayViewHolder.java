/*
 * Builds and binds one collect mix card: a background image, a bottom info layout and three
 * overlapping shadow cards. initView has to come first, because it fills the view fields and
 * itemList that bindData and setOnItemPlayListener use. bindData pads the root from the model or a
 * default, loads the first card's logo as a size-matched background, binds the card models with
 * their adapter position, and reports clicks and impressions to onItemTrackListener.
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
import com.selvanix.music.component.biz.musiclibrary.model.CardDimens;
import com.selvanix.music.component.biz.musiclibrary.model.CollectCardOverLayoutVM;
import com.selvanix.music.component.biz.musiclibrary.view.CollectShadowCardLayout;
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

@LegoViewHolder(bean = CollectCardOverLayoutVM.class)
public class CollectCardOverlayViewHolder extends BaseLegoViewHolder {
    private RemoteImageView mBgArtistMix;
    /**
     * Rewritten by each posted background load from the image view's size at that moment, and read
     * straight after being set.
     */
    private ImageOptions mBgImageLoadConfig;
    /**
     * The three shadow cards in shadow_item_1, 2, 3 order; CellBinder pairs them with
     * shadowCardViewModelList in this order.
     */
    private List<BaseViewItem> itemList = new ArrayList<>();
    private ConstraintLayout rootView;
    /**
     * Default padding for models with no collectCoverParam: three 20dp values and one 15dp value,
     * converted to pixels once per holder.
     */
    private CollectCoverParams componentLayoutParams = new CollectCoverParams(ScreenUtil.dp2px(20.0F), ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(20.0F), ScreenUtil.dp2px(20.0F));
    private MixCardTopInfoLayout artistMixBottomLayout;
    @Override
    public View initView(ViewGroup parent) {
        rootView = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(ComponentResources.ComponentLayouts.component_music_library_collect_mix_card, parent, false);
        CollectShadowCardLayout item1 = (CollectShadowCardLayout) rootView.findViewById(ComponentResources.ComponentIds.shadow_item_1);
        CollectShadowCardLayout item2 = (CollectShadowCardLayout) rootView.findViewById(ComponentResources.ComponentIds.shadow_item_2);
        CollectShadowCardLayout item3 = (CollectShadowCardLayout) rootView.findViewById(ComponentResources.ComponentIds.shadow_item_3);
        mBgArtistMix = (RemoteImageView) rootView.findViewById(ComponentResources.ComponentIds.bg_artist_mix);
        artistMixBottomLayout = (MixCardTopInfoLayout) rootView.findViewById(ComponentResources.ComponentIds.bottom_layout);
        // Only the middle card is shifted sideways; here the factor is 97 rather than the 95 used
        // by the album card.
        item2.setTranslationX(CardDimens.scaleFactor * 97);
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
        final CollectCardOverLayoutVM viewModel = (CollectCardOverLayoutVM) item;
        artistMixBottomLayout.bindData(viewModel);
        // Padding from the model wins, and one of the two branches always runs, so padding is
        // reset on every bind.
        if (viewModel.collectCoverParam != null) {
            ComponentSizes.applyPadding(viewModel.collectCoverParam,rootView);
        } else {
            ComponentSizes.applyPadding(componentLayoutParams,rootView);
        }
        if (viewModel.shadowCardViewModelList != null) {
            if (viewModel.shadowCardViewModelList.get(0) != null) {
                // Posted so the image view's width and height are read after layout; read straight
                // away they could still be zero, and the request is built from them.
                mBgArtistMix.post(new Runnable() {
                    @Override
                    public void run() {
                        CollectCardOverlayViewHolder.this.mBgImageLoadConfig = ImageOptions.ImageOptionsBuilder
                                .of(CollectCardOverlayViewHolder.this.mBgArtistMix.getWidth(),
                                        CollectCardOverlayViewHolder.this.mBgArtistMix.getHeight())
                                .build();
                        String backLogo = viewModel.shadowCardViewModelList.get(0).logo;
                        ImageLoader.display(mBgArtistMix, backLogo, mBgImageLoadConfig);

                    }
                });
            }
            // Passes the adapter position along with the cards and the listener; nothing is bound
            // when the list is null.
            CellBinder.bindItemListAtIndex(itemList, viewModel.shadowCardViewModelList, onItemTrackListener,position);
        }
        // Replaced on each bind and tied to this item's viewModel and position; the listener field
        // is read when the click happens.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemTrackListener) {
                    // Both trailing arguments are fixed at 0 here, for clicks and impressions
                    // alike.
                    onItemTrackListener.onItemClick(viewModel, position, 0, 0);
                }
            }
        });
        if (onItemTrackListener != null) {
            onItemTrackListener.onItemImpress(rootView, viewModel, position, 0, 0);
        }
    }

    /**
     * Must be called after initView, since artistMixBottomLayout is assigned there.
     */
    public void setOnItemPlayListener(OnItemPlayIconClickListener listener) {
        artistMixBottomLayout.setOnItemPlayListener(listener);
    }
}
