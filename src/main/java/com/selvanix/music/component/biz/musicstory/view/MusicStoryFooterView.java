/*
 * Renders the footer of a music story card: an optional "more" title with its icon and divider
 * line, and up to three tag views that must fit the remaining width. bindData lays out the
 * more-title section first and derives tagLeftStartX from the measured title text. It then stores
 * the tag width budget in validWidth, which bindTags reads while filling the tag views in order.
 * Every tag view is hidden before each binding, so only tags bound in the current pass are shown.
 * initView runs from the constructor and must finish before bindData.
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
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.musicstory.model.MusicStoryCardVM;
import com.selvanix.music.component.biz.musicstory.viewholder.MusicStoryCardViewHolder;
import com.selvanix.music.component.tag.TagView;
import com.selvanix.music.component.view.tag.TagModel;
import com.selvanix.music.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 视频卡片Footer，用于展示，视频Title, tag项。
 */
public class MusicStoryFooterView extends FrameLayout {

    private View mMoreIconView;
    private TextView mMoreTitleView;
    private List<TagView> mTagViews;
    private View mMusicStoryLine;
    private View mMusicStoryPlaceMargin;

    /**
     * Pixel budget left for tag text, recomputed on every bindData and read by bindTags, so
     * bindTags depends on bindData having set it first.
     */
    private float validWidth;  // 标签可展示范围

    /**
     * 创建视频卡片视图根节点
     *
     * @param context
     */
    public MusicStoryFooterView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 创建视频卡片视图根节点
     *
     * @param context
     */
    public MusicStoryFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建视频卡片视图根节点
     *
     * @param context
     */
    public MusicStoryFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout has to be inflated into this view before initView, because initView looks up
        // its children by id.
        inflate(getContext(), ComponentLayouts.component_music_story_footer, this);
        initView(this);
    }

    /**
     * The tag views go into the list in a fixed order, tag1 to tag3, so the tag at index i of the
     * model is always shown by mTagViews.get(i).
     */
    public View initView(ViewGroup root) {
        mMoreTitleView = (TextView) root.findViewById(ComponentIds.more_title);
        mMoreIconView = root.findViewById(ComponentIds.more_icon);

        //标签
        mTagViews = new ArrayList<TagView>();
        mTagViews.add((TagView) root.findViewById(ComponentIds.tag1));
        mTagViews.add((TagView) root.findViewById(ComponentIds.tag2));
        mTagViews.add((TagView) root.findViewById(ComponentIds.tag3));

        mMusicStoryLine = root.findViewById(ComponentIds.music_story_line);

        mMusicStoryPlaceMargin = root.findViewById(ComponentIds.music_story_place_margin);

        return root;
    }

    /**
     * Data that is not a MusicStoryCardVM is ignored, and views keep whatever the previous binding
     * set.
     */
    public void bindData(final Object data, final int position, final MusicStoryCardViewHolder.OnMusicStoryCardListener listener) {
        if (data instanceof MusicStoryCardVM) {
            final MusicStoryCardVM cardVM = (MusicStoryCardVM) data;

            int tagLeftStartX = 0;//标签起始可用坐标
            if(!TextUtils.isEmpty(cardVM.moreTitle)){//更多标题
                // The start offset is the title text width plus 16dp and 10dp. For example, at 3
                // px per dp a 120px title gives 120 + 48 + 30 = 198px.
                tagLeftStartX = (int)(mMoreTitleView.getPaint().measureText(cardVM.moreTitle) + ScreenUtil.dp2px(16) + ScreenUtil.dp2px(10));
                mMoreTitleView.setText(cardVM.moreTitle);
                mMoreTitleView.setVisibility(View.VISIBLE);
                mMoreIconView.setVisibility(VISIBLE);
                mMusicStoryPlaceMargin.setVisibility(View.VISIBLE);

                // With a more-title, top padding is 30dp; without one, it is 15dp.
                setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(30), ScreenUtil.dp2px(20), 0);//MusicStory Card
                // The icon and the title both report the same onMoreClick with the cardVM and
                // position captured here. A null listener makes the click do nothing.
                mMoreIconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onMoreClick(cardVM, position);
                        }
                    }
                });
                mMoreTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onMoreClick(cardVM, position);
                        }
                    }
                });
                mMusicStoryLine.setVisibility(View.VISIBLE);
            } else {
                setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(15), ScreenUtil.dp2px(20), 0);//MusicStory Card
                mMoreTitleView.setVisibility(View.GONE);
                mMoreIconView.setVisibility(GONE);
                mMusicStoryLine.setVisibility(View.GONE);
                mMusicStoryPlaceMargin.setVisibility(View.GONE);
            }
            // Screen width minus 50dp, the more-title offset and 27dp. For example, a 1080px
            // screen at 3 px per dp with tagLeftStartX 198 gives 1080 - 150 - 198 - 81 = 651px.
            validWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(50) - tagLeftStartX
                    - ScreenUtil.dp2px(27);
            //加标签
            if (mTagViews != null) {
                // Hiding every tag first stops views from a previous binding that had more tags
                // from staying visible.
                resetTagViews(mTagViews);
                bindTags(position, mTagViews, cardVM.tags, listener);
            }
        }
    }

    //加标签
    private void bindTags(final int position, @NonNull List<TagView> tagViews, List<TagModel> tags, final MusicStoryCardViewHolder.OnMusicStoryCardListener listener) {
        // A null tag list leaves all tags hidden, because resetTagViews already ran.
        if (tags != null) {
            int tagCount = tags.size();
            int totalTagWidth = 0;
            for (int i = 0; i < tagCount; i++) {
                try {
                    final TagModel tagModel = tags.get(i);
                    final int tagIndex = i;
                    TagView tagView = tagViews.get(i);
                    if (tagView != null) {
                        if (tagModel != null && !TextUtils.isEmpty(tagModel.title)) {
                            tagView.setTagTitle(tagModel.title);
                            // Only the measured title text is summed, so padding around each tag
                            // does not count toward the budget.
                            totalTagWidth += tagView.measureTextWidth(tagModel.title);
                            // With validWidth 651 and tag widths 300, 250 and 200, the running
                            // totals are 300, 550 and 750, so the third tag is hidden here. The
                            // return also leaves any later tags hidden.
                            if (validWidth < totalTagWidth) {//标签已经超出可展示区间，停止后续标签绘制
                                tagView.setVisibility(View.GONE);
                                return;
                            }
                            tagView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(listener != null)
                                        listener.onTagViewClick(tagModel, position, tagIndex);
                                }
                            });
                            tagView.setVisibility(View.VISIBLE);
                        } else {
                            // A null or untitled tag is hidden and adds no width, and the loop
                            // moves on to the next index.
                            tagView.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // A failure on one tag, such as get past the three tag views when the model
                    // has more tags, is printed and the loop carries on with the next index.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides every non-null tag view so that bindTags starts from an all-hidden state.
     */
    private void resetTagViews(@NonNull List<TagView> tagViews) {
        for (TagView tagView : tagViews) {
            if (tagView != null) {
                tagView.setVisibility(View.GONE);
            }
        }
    }

}
