/*
 * Extends the collect item cell with a label area and a template container. After the parent binds
 * the row, the item's label config, if the data supplies one, goes to a converter built around the
 * label layout. The template container is shown only when that converter reports a template. The
 * converter is created in compatInitView, so views must be initialized before any data is bound.
 */
package com.selvanix.music.common.service.business.kernalview.itemcell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.common.service.business.songitem.config.convert.LabelViewConfigConverter;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "ExtraCollectItemCellViewHolder")
public class ExtraCollectItemCellViewHolder extends CollectItemCellViewHolder {

    protected ViewGroup mLayoutTemplateContainer;

    protected ViewGroup mLayoutLabel;

    protected View mItemBottomLine;

    private LabelViewConfig mLabelConfig;

    private LabelViewConfigConverter mLabelConfigConverter;

    public ExtraCollectItemCellViewHolder(Context context) {
        super(context, R.layout.kernal_view_collect_cell_extra_layout);
    }

    @Override
    public void compatInitView(View contentView) {
        // Runs first so inherited views such as mLayoutBaseCell are already looked up before the
        // background is changed below.
        super.compatInitView(contentView);
        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        mLayoutLabel = (ViewGroup) findViewById(R.id.layout_label);
        mItemBottomLine = findViewById(R.id.item_kernal_view_bottom_line);
        mLayoutBaseCell.setBackgroundResource(R.drawable.transparent);
        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel);
    }

    @Override
    public void compatBindData(Object itemData, int itemPosition) {
        super.compatBindData(itemData, itemPosition);
        if (itemData instanceof ConfigManager.ILabelConfig) {
            mLabelConfig = ((ConfigManager.ILabelConfig) itemData).getLabelConfig();
            mLabelConfigConverter.convert(mLabelConfig);
        } else {
            // Data without a label config still goes through the converter, with null, so the
            // converter is called on every bind.
            mLabelConfigConverter.convert(null);
        }
        // Must follow convert, because isTemplateExist is read from the converter after the
        // current item's config has been applied.
        adjustLayoutTemplateContainer();

    }

    private void adjustLayoutTemplateContainer() {
        boolean isTemplateExist = mLabelConfigConverter.isTemplateExist();
        mLayoutTemplateContainer.setVisibility(isTemplateExist ? View.VISIBLE : View.GONE);
    }
}
