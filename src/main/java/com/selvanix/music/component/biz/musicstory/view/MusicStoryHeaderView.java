/*
 * Shows the card's header: a description with clickable spans, rendered from the card's text
 * block, and a play icon. bindData hides the whole header when the block is missing or its text is
 * empty; otherwise it renders the block through TextBlockRenderer with a span click handler.
 * Clicks on a span, on the description view and on the icon are each forwarded, with the position,
 * to the card listener if one was given.
 */
package com.selvanix.music.component.biz.musicstory.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.musicstory.model.MusicStoryCardVM;
import com.selvanix.music.component.biz.musicstory.viewholder.MusicStoryCardViewHolder;
import com.selvanix.music.component.ugc.SpanClickableTextView;
import com.selvanix.music.component.ugc.core.OnSpanClickListener;
import com.selvanix.music.component.ugc.core.text.entity.TextEntity;
import com.selvanix.music.component.ugc.core.text.render.TextBlockRenderer;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 视频卡片Header
 */
public class MusicStoryHeaderView extends FrameLayout {
    private View iconView;
    private SpanClickableTextView mClickableTextView;
    private View musicStoryHeaderRoot;

    /**
     * 创建视频卡片视图根节点
     *
     * @param context
     */
    public MusicStoryHeaderView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 创建视频卡片视图根节点
     *
     * @param context
     */
    public MusicStoryHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建视频卡片视图根节点
     *
     * @param context
     */
    public MusicStoryHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view attaches the layout, so initView can then find the description
        // and icon by id.
        inflate(context, ComponentLayouts.component_music_story_header, this);
        initView(this);
    }

    public View initView(ViewGroup root) {
        musicStoryHeaderRoot = root.findViewById(ComponentIds.music_story_header_root);
        mClickableTextView = (SpanClickableTextView) root.findViewById(ComponentIds.music_story_des);
        iconView = root.findViewById(ComponentIds.music_story_play_icon);
        return root;
    }

    public void bindData(final Object dataO, final int position, final MusicStoryCardViewHolder.OnMusicStoryCardListener listener) {
        if (dataO instanceof MusicStoryCardVM) {
            final MusicStoryCardVM cardVM = (MusicStoryCardVM) dataO;
            // Both a null block and empty text hide the header as a whole, not just the
            // description.
            if(cardVM.textBlock != null && !TextUtils.isEmpty(cardVM.textBlock.getText())){
                setVisibility(View.VISIBLE);
                new TextBlockRenderer.Builder().setTarget(mClickableTextView)
                        .setBlock(cardVM.textBlock).setClickListener(new OnSpanClickListener() {
                    @Override
                    public void onTextSpanClick(@NotNull TextEntity textEntity) {
                        if(mClickableTextView instanceof SpanClickableTextView)
                        {
                            // When the text view reports that span clicks should be ignored, this
                            // span click is dropped and the listener never sees it.
                            if(mClickableTextView.ignoreSpannableClick())
                            {
                                return;
                            }
                            // preventNextClick is called before the span click is forwarded, and
                            // it runs on every span click that is not ignored.
                            mClickableTextView.preventNextClick();
                        }
                        if(listener != null)
                            listener.onSpanClick(textEntity, position, String.valueOf(cardVM.subType));
                    }
                }).show();
            }else{
                setVisibility(View.GONE);
            }
            // The description and icon listeners are set even when the header is hidden, so they
            // are already in place when a later binding shows it.
            mClickableTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onTitleClick(mClickableTextView, cardVM, position);
                }
            });
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onPlayIconClick((MusicStoryCardVM) dataO, position);
                }
            });
        }
    }
}
