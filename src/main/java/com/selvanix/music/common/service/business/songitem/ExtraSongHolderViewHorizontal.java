/*
 * Extends the extra song row with a rank block and shifts two inner layouts sideways. After the
 * parent binds its four blocks, compatBindData feeds the rank converter and then calls
 * adjustLayoutMargin. That method sets the left margin of the song content when a check or logo is
 * present, and of the template container when a rank is shown. The template container is the one
 * the parent found, and the parent still sets its visibility without looking at rank.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.RankViewConfig;
import com.selvanix.music.common.service.business.songitem.config.convert.RankViewConfigConverter;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.util.ContextHolder;

@LegoViewHolder(id = "ExtraSongHolderViewHorizontal")
public class ExtraSongHolderViewHorizontal extends ExtraSongHolderView {
    protected ViewGroup mLayoutRank;

    private RankViewConfigConverter mRankConfigConverter;
    private RankViewConfig mRankConfig;

    /**
     * These pixel sizes are read from the application context once per instance during
     * construction, so that context must be available by then.
     */
    private final int LAYOUT_CONTENT_LEFT_MARGIN_WHEN_EXIST = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.item_song_cell_base_content_left_margin);
    private final int LAYOUT_HORIZONTAL_RANK_WIDTH = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.cell_template_rank_width);
    private final int LAYOUT_TEMPLATE_LEFT_MARGIN_OFFSET = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);

    public ExtraSongHolderViewHorizontal(Context context) {
        super(context, R.layout.item_song_cell_extra_horizontal);
    }

    @Override
    public void compatInitView(View view) {
        super.compatInitView(view);
        // Looked up in the passed view rather than through findViewById, after the parent has set
        // up its own fields.
        mLayoutRank = (ViewGroup) view.findViewById(R.id.layout_rank);

        mRankConfigConverter = new RankViewConfigConverter(mLayoutRank);
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);
        if(data instanceof ConfigManager.IRankConfig){
            mRankConfig =((ConfigManager.IRankConfig)data).getRankConfig();
            mRankConfigConverter.convert(mRankConfig);
        } else {
            mRankConfigConverter.convert(null);
        }
        // Runs after rank conversion because it reads the rank converter's state.
        adjustLayoutMargin();
    }

    private void adjustLayoutMargin(){
        int templateMargin = 0;
        boolean rankExist = mRankConfigConverter.isTemplateExist();
        boolean hasCheck = isExistCheck();
        boolean hasLogo = isExistLogo();
        if(hasCheck || hasLogo){
            updateLayoutContentMargin(LAYOUT_CONTENT_LEFT_MARGIN_WHEN_EXIST);
        } else {
            updateLayoutContentMargin(0);
        }
        if (rankExist) {
            templateMargin += LAYOUT_HORIZONTAL_RANK_WIDTH;
        }
        // Only a positive sum is reduced by the offset. With a rank width of 60px and an offset of
        // 16px, the template gets a 44px left margin; no rank leaves it at 0.
        templateMargin = templateMargin > 0 ? (templateMargin-LAYOUT_TEMPLATE_LEFT_MARGIN_OFFSET) : templateMargin;
        updateLayoutTemplateMargin(templateMargin);
    }

    /**
     * Does nothing if the container is missing or its layout params carry no margins. Otherwise
     * the params are set again so the new margin is applied.
     */
    private void updateLayoutTemplateMargin(int marginLeft) {
        if (mLayoutTemplateContainer != null) {
            if (mLayoutTemplateContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLayoutTemplateContainer.getLayoutParams();
                lp.leftMargin = marginLeft;
                mLayoutTemplateContainer.setLayoutParams(lp);
            }
        }
    }

    private void updateLayoutContentMargin(int marginLeft) {
        if (mLayoutSongContent != null) {
            if (mLayoutSongContent.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)mLayoutSongContent.getLayoutParams();
                lp.leftMargin = marginLeft;
                mLayoutSongContent.setLayoutParams(lp);
            }
        }
    }
}
