/*
 * Shows one song row with a 40dp cover image, a title and a subtitle, and reports clicks and
 * impressions to a card listener. The card view holder binds it directly through bindData, passing
 * the card position and the listener. Standalone cells use bindItem instead, which passes no
 * listener, so no callbacks fire.
 */
package com.selvanix.music.component.biz.musicstory.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.musicstory.model.SimpleSongModel;
import com.selvanix.music.component.biz.musicstory.viewholder.MusicStoryCardViewHolder;
import com.selvanix.music.component.helper.TextViewUtils;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;

/**
 * @description: 用于展示简单的歌曲的视图
 */
public class SimpleSongItem extends FrameLayout{

    private RemoteImageView mVideoCover;
    private TextView mTitle;
    private TextView mSubTitle;
    private ImageOptions config;

    /**
     * 创建简单歌曲条目视图根节点
     * @param context
     */
    public SimpleSongItem(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 创建简单歌曲条目视图根节点
     * @param context
     */
    public SimpleSongItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建简单歌曲条目视图根节点
     * @param context
     */
    public SimpleSongItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, and initView then finds the cover, title and
        // subtitle by id.
        final View rootView = inflate(getContext(), ComponentLayouts.component_item_simple_song, this);
        config = ((ImageOptions.ImageOptionsBuilder) null).ofDp(40, 40).build();
        initView(rootView);
    }


    /**
     * The rootView argument is not used; the lookups search this view, where the layout was
     * inflated.
     */
    public void initView(View rootView) {
        mVideoCover = (RemoteImageView) findViewById(ComponentIds.song_cover);
        mTitle = (TextView) findViewById(ComponentIds.title);
        mSubTitle = (TextView) findViewById(ComponentIds.sub_title);
    }

    //使用Lego绑定数据
    public void bindItem(Object dataO, int position) {
        // Data that is not a SimpleSongModel is ignored, and the row keeps its earlier content.
        if (dataO instanceof SimpleSongModel) {
            SimpleSongModel vm = (SimpleSongModel) dataO;
            // The card position is fixed at 0 and the listener is null, so this path sets no click
            // listener and fires no impression.
            bindData(0, vm, position, null);
        }
    }

    public void bindData(final int cardPosition, final SimpleSongModel cardVM, final int position, final MusicStoryCardViewHolder.OnMusicStoryCardListener listener) {
        // A null model hides the row and skips all binding, and whatever was bound earlier stays
        // in the hidden views.
        if (cardVM == null) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }
        TextViewUtils.bindText(mTitle, cardVM.title);
        TextViewUtils.bindText(mSubTitle, cardVM.subTitle);

        ImageLoader.display(mVideoCover, cardVM.logo, config);
        // With a null listener, any click listener set by an earlier binding stays in place.
        if (listener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row reports itself along with the model, the card's position and its own
                    // index within the card.
                    listener.onSongCellClick(SimpleSongItem.this, cardVM, cardPosition, position);
                }
            });
        }

        //触发曝光事件
        if (listener != null) {
            // An impression fires on every bindData call that has a listener, so rebinding the
            // same row reports it again.
            listener.onSongCellImpress(this, cardVM, cardPosition, position);
        }
    }

}
