/*
 * Artist item cell with an extra template area that holds only a label block. It uses its own
 * layout and, after the artist init, looks up the template container and label views. On each bind
 * it feeds the data's label config, or null, to one reused converter. The container is shown only
 * when that converter reports an existing template.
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

/**
 * <p>艺人</p>
 */
@LegoViewHolder(id = "ExtraArtistItemCellViewHolder")
public class ExtraArtistItemCellViewHolder extends ArtistItemCellViewHolder {

    protected ViewGroup mLayoutTemplateContainer;

    protected ViewGroup mLayoutLabel;

    private LabelViewConfig mLabelConfig;

    private LabelViewConfigConverter mLabelConfigConverter;

    protected View mItemBottomLine;

    public ExtraArtistItemCellViewHolder(Context context) {
        super(context, R.layout.kernal_view_artist_cell_extra_layout);
    }

    @Override
    public void compatInitView(View convertView) {
        super.compatInitView(convertView);

        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        mLayoutLabel = (ViewGroup) findViewById(R.id.layout_label);
        mItemBottomLine = findViewById(R.id.item_kernal_view_bottom_line);

        // Placed after the super call, which assigns mLayoutBaseCell.
        mLayoutBaseCell.setBackgroundResource(R.drawable.transparent);

        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel);
    }

    @Override
    public void compatBindData(Object data, int position) {
        // The artist bind, including the user role icon, runs before the label is converted.
        super.compatBindData(data, position);

        if (data instanceof ConfigManager.ILabelConfig) {
            mLabelConfig = ((ConfigManager.ILabelConfig) data).getLabelConfig();
            mLabelConfigConverter.convert(mLabelConfig);
        } else {
            mLabelConfigConverter.convert(null);
        }

        // Must follow convert, since the container's visibility depends on the converter's
        // isTemplateExist result.
        adjustLayoutTemplateContainer();
    }

    private void adjustLayoutTemplateContainer() {
        boolean templateExist = mLabelConfigConverter.isTemplateExist();

        mLayoutTemplateContainer.setVisibility(templateExist ? View.VISIBLE : View.GONE);
    }

}
