/*
 * Binds a song row with three optional blocks: rank, label and layer. compatInitView finds the
 * containers and gives each its own converter. compatBindData feeds every converter the matching
 * config from the item, or null. It then sets the template container's visibility from label and
 * layer only. Finally it sets left margins: the song content is indented when the inherited check
 * or logo is present, and the template container moves right by a fixed amount when a rank is
 * shown. The converters are created in compatInitView, which must run first.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.common.service.business.songitem.config.LayerViewConfig;
import com.selvanix.music.common.service.business.songitem.config.RankViewConfig;
import com.selvanix.music.common.service.business.songitem.config.convert.LabelViewConfigConverter;
import com.selvanix.music.common.service.business.songitem.config.convert.LayerViewConfigConverter;
import com.selvanix.music.common.service.business.songitem.config.convert.RankViewConfigConverter;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.util.ContextHolder;

@LegoViewHolder(id = "RankSongHolderView")
public class RankSongHolderView extends BaseSongHolderView {
    protected ViewGroup mLayoutLabel;
    protected ViewGroup mLayoutRank;
    protected ViewGroup mLayoutTemplateContainer;
    /**
     * Container for the layer block, handed to the layer converter.
     */
    private ViewGroup mLayerLabel;

    private RankViewConfigConverter mRankConfigConverter;
    private LabelViewConfigConverter mLabelConfigConverter;
    private LayerViewConfigConverter mLayerConfigConverter;

    private RankViewConfig mRankConfig;
    private LabelViewConfig mLabelConfig;
    private LayerViewConfig mLayerConfig;

    private final int LAYOUT_CONTENT_LEFT_MARGIN_WHEN_EXIST = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.item_song_cell_base_content_left_margin);
    /**
     * Computed once per instance as rank width minus list margin, for example 60px − 16px = 44px.
     * Both sizes come from the application context, which must be available at construction.
     */
    private final int LAYOUT_TEMPLATE_LEFT_MARGIN_WHEN_EXIST = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.cell_template_rank_width) - ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);

    public RankSongHolderView(Context context) {
        super(context, R.layout.item_song_cell_rank);
    }

    @Override
    public void compatInitView(View view) {
        super.compatInitView(view);
        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        // The rank, label and layer containers are looked up in the passed view, while the
        // template container goes through findViewById.
        mLayoutRank = (ViewGroup) view.findViewById(R.id.layout_rank);
        mLayoutLabel = (ViewGroup) view.findViewById(R.id.layout_label);
        mLayerLabel = (ViewGroup) view.findViewById(R.id.layout_layer);

        mLayoutSongBaseCell.setBackgroundResource(R.drawable.transparent);
        mRankConfigConverter = new RankViewConfigConverter(mLayoutRank);
        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel);
        mLayerConfigConverter = new LayerViewConfigConverter(mLayerLabel);
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);
        // Each block is converted on every bind, with null when the item lacks that config
        // interface, so no converter is skipped.
        if (data instanceof ConfigManager.IRankConfig) {
            mRankConfig = ((ConfigManager.IRankConfig) data).getRankConfig();
            mRankConfigConverter.convert(mRankConfig);
        } else {
            mRankConfigConverter.convert(null);
        }

        if (data instanceof ConfigManager.ILabelConfig) {
            mLabelConfig = ((ConfigManager.ILabelConfig) data).getLabelConfig();
            mLabelConfigConverter.convert(mLabelConfig);
        } else {
            mLabelConfigConverter.convert(null);
        }

        if (data instanceof ConfigManager.ILayerConfig) {
            mLayerConfig = ((ConfigManager.ILayerConfig) data).getLayerConfig();
            mLayerConfigConverter.convert(mLayerConfig);
        } else {
            mLayerConfigConverter.convert(null);
        }

        // Both adjustments read converter state, so they run after all three convert calls.
        adjustLayoutTemplateContainer();
        adjustLayoutMargin();
    }

    /**
     * Rank is left out here, so an item with only a rank config still hides the template
     * container.
     */
    private void adjustLayoutTemplateContainer() {
        boolean labelExist = mLabelConfigConverter.isTemplateExist();
        boolean layerExist = mLayerConfigConverter.isTemplateExist();
        boolean templateExist = labelExist || layerExist;
        mLayoutTemplateContainer.setVisibility(templateExist ? View.VISIBLE : View.GONE);
    }

    /**
     * Content and template margins are set independently. With a logo and no rank, content gets
     * LAYOUT_CONTENT_LEFT_MARGIN_WHEN_EXIST and the template gets 0. With neither check nor logo
     * but with a rank, content gets 0 and the template gets
     * LAYOUT_TEMPLATE_LEFT_MARGIN_WHEN_EXIST.
     */
    private void adjustLayoutMargin() {
        boolean rankExist = mRankConfigConverter.isTemplateExist();
        boolean hasCheck = isExistCheck();
        boolean hasLogo = isExistLogo();
        if (hasCheck || hasLogo) {
            updateLayoutContentMargin(LAYOUT_CONTENT_LEFT_MARGIN_WHEN_EXIST);
        } else {
            updateLayoutContentMargin(0);
        }
        if (rankExist) {
            updateLayoutTemplateMargin(LAYOUT_TEMPLATE_LEFT_MARGIN_WHEN_EXIST);
        } else {
            updateLayoutTemplateMargin(0);
        }
    }

    /**
     * Skipped when the container is null or its params have no margins. Otherwise the params are
     * written back so the new margin takes effect.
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

    /**
     * Same rule, applied to the song content view inherited from the base class.
     */
    private void updateLayoutContentMargin(int marginLeft) {
        if (mLayoutSongContent != null) {
            if (mLayoutSongContent.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLayoutSongContent.getLayoutParams();
                lp.leftMargin = marginLeft;
                mLayoutSongContent.setLayoutParams(lp);
            }
        }
    }
}
