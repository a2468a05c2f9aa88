/*
 * Builds a music story card from a MusicStoryCardVM: a header view, up to three song rows and a
 * footer view, all inside one inflated root. initView must run before bindData, because it caches
 * the child views and fills the three-slot song list. bindData passes the model on to the children
 * with the shared cardListener, applies padding, then wires the card click and fires the card
 * impression. cardListener comes from setCardListener and should be set before binding, so that
 * the children get it.
 */
package com.selvanix.music.component.biz.musicstory.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.musicstory.model.MusicStoryCardVM;
import com.selvanix.music.component.biz.musicstory.model.SimpleSongModel;
import com.selvanix.music.component.biz.musicstory.view.MusicStoryFooterView;
import com.selvanix.music.component.biz.musicstory.view.MusicStoryHeaderView;
import com.selvanix.music.component.biz.musicstory.view.SimpleSongItem;
import com.selvanix.music.component.ugc.core.text.entity.TextEntity;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.view.tag.TagModel;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.uikit.lego.ILegoViewHolder;
import com.selvanix.music.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@LegoViewHolder(bean = MusicStoryCardVM.class)
public class MusicStoryCardViewHolder implements ILegoViewHolder {
    private OnMusicStoryCardListener cardListener;
    private List<SimpleSongItem> mSimpleSongItemList = new ArrayList<>();
    private MusicStoryFooterView footerView;
    private MusicStoryHeaderView headerView;
    private ViewGroup rootView;
    private View mMusicStoryCardCover;
    private TextView title;

    /**
     * Default padding used when the model has no collectCoverParam; only its fourth value is
     * non-zero, at 35dp.
     */
    private CollectCoverParams componentLayoutParams = new CollectCoverParams(
            ScreenUtil.dp2px(0), ScreenUtil.dp2px(0), ScreenUtil.dp2px(0), ScreenUtil.dp2px(35));
    @Override
    public View initView(ViewGroup container) {
        // The root is inflated without attaching it to the container, and it is returned for the
        // caller to add.
        rootView = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(ComponentLayouts.component_music_story_card, container, false);
        footerView = (MusicStoryFooterView) rootView.findViewById(ComponentIds.music_story_card_footer);
        headerView = (MusicStoryHeaderView) rootView.findViewById(ComponentIds.music_story_header);
        SimpleSongItem item1 = (SimpleSongItem) rootView.findViewById(ComponentIds.music_story_song_1);
        SimpleSongItem item2 = (SimpleSongItem) rootView.findViewById(ComponentIds.music_story_song_2);
        SimpleSongItem item3 = (SimpleSongItem) rootView.findViewById(ComponentIds.music_story_song_3);

        // The order of the list fixes the mapping: song model i is always shown by song slot i.
        mSimpleSongItemList.add(item1);
        mSimpleSongItemList.add(item2);
        mSimpleSongItemList.add(item3);
        return rootView;
    }

    @Override
    public void bindData(final Object dataObj, final int position, @Nullable Bundle extraData) {
        if (dataObj instanceof MusicStoryCardVM) {
            final MusicStoryCardVM cardVM = (MusicStoryCardVM) dataObj;
            populateSongItem(position, cardVM);
            headerView.bindData(cardVM, position, cardListener);
            footerView.bindData(cardVM, position, cardListener);


            if(cardVM.collectCoverParam != null){
                // A per-card collectCoverParam takes precedence over the default padding.
                ComponentSizes.applyPadding(cardVM.collectCoverParam, rootView);
            }else{
                ComponentSizes.applyPadding(componentLayoutParams, rootView);
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(cardListener != null){
                        cardListener.onCardClick(rootView, (MusicStoryCardVM)dataObj, position);
                    }
                }
            });


            //Card曝光事件
            if(cardListener != null){
                // The card impression fires once for each bindData call that has a listener, after
                // the children have fired their own song impressions.
                cardListener.onCardImpress(rootView, (MusicStoryCardVM)dataObj, position);
            }
        }
    }

    /**
     * Binds up to three song rows. Each row gets the card's position as cardPosition and its slot
     * index as position. For example, two models fill slots 0 and 1 and hide slot 2.
     */
    private void populateSongItem(int position, MusicStoryCardVM cardVM) {
        List<SimpleSongModel> simpleSongModelList = cardVM.simpleSongModelList;
        for (int i = 0; i < mSimpleSongItemList.size(); i++) {
            if (i < simpleSongModelList.size()) {
                SimpleSongItem songItem =  mSimpleSongItemList.get(i);
                songItem.bindData(position, simpleSongModelList.get(i), i, cardListener);
                songItem.setVisibility(View.VISIBLE);
            } else {
                mSimpleSongItemList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener takes effect on the next bindData, since that is when it is handed to the
     * children.
     */
    public void setCardListener(OnMusicStoryCardListener listener) {
        this.cardListener = listener;
    }


    /**
     * Callbacks for every clickable and impression point on the card. A single implementation
     * receives events from the header, the footer, the song rows and the card root.
     */
    public interface OnMusicStoryCardListener {
        void onMoreClick(MusicStoryCardVM musicStoryCardVM, int position);

        void onTagViewClick(TagModel tagModel, int position, int tagIndex);

        void onPlayIconClick(MusicStoryCardVM musicStoryCardVM, int position);

        void onCardImpress(View card, MusicStoryCardVM musicStoryCardVM, int position);

        void onCardClick(View card, MusicStoryCardVM musicStoryCardVM, int position);

        void onTitleClick(View titleView, MusicStoryCardVM musicStoryCardVM, int position);

        void onSongCellImpress(View card,  SimpleSongModel cardVM, int cardPos, int position);

        void onSongCellClick(View card, SimpleSongModel SimpleSongModel, int cardPos, int position);

        void onSpanClick(TextEntity spannableModel, int position, String songIds);
    }
}
