/*
 * Album item cell with an extra template area that holds a label block and a score block. It
 * inflates its own layout through the album cell's layout constructor, then after the album init
 * looks up the extra views and creates one converter per block. On each bind, the converters are
 * fed the label and score configs the data offers. The template container is shown only when at
 * least one converter reports an existing template.
 */
package com.selvanix.music.common.service.business.kernalview.itemcell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ScoreViewConfig;
import com.selvanix.music.common.service.business.songitem.config.convert.LabelViewConfigConverter;
import com.selvanix.music.common.service.business.songitem.config.convert.ScoreViewConfigConverter;
import com.selvanix.music.uikit.LegoViewHolder;

/**
 * <p>专辑</p>
 */
@LegoViewHolder(id = "ExtraAlbumItemCellViewHolder")
public class ExtraAlbumItemCellViewHolder extends AlbumItemCellViewHolder {

    protected ViewGroup mLayoutTemplateContainer;

    protected ViewGroup mLayoutLabel;

    protected ViewGroup mLayoutScore;

    private LabelViewConfig mLabelConfig;

    private LabelViewConfigConverter mLabelConfigConverter;

    private ScoreViewConfig mScoreConfig;

    private ScoreViewConfigConverter mScoreConfigConverter;

    protected View mItemBottomLine;

    public ExtraAlbumItemCellViewHolder(Context context) {
        super(context, R.layout.kernal_view_album_cell_extra_layout);
    }

    @Override
    public void compatInitView(View convertView) {
        super.compatInitView(convertView);

        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        mLayoutLabel = (ViewGroup) findViewById(R.id.layout_label);
        mLayoutScore = (ViewGroup) findViewById(R.id.layout_score);
        mItemBottomLine = findViewById(R.id.item_kernal_view_bottom_line);

        // Runs after the super call, which assigns mLayoutBaseCell, and replaces that container's
        // background with the transparent drawable.
        mLayoutBaseCell.setBackgroundResource(R.drawable.transparent);

        // The converters are created once per holder and reused for every bind.
        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel);
        mScoreConfigConverter = new ScoreViewConfigConverter(mLayoutScore);
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);

        if (data instanceof ConfigManager.ILabelConfig) {
            mLabelConfig = ((ConfigManager.ILabelConfig) data).getLabelConfig();
            mLabelConfigConverter.convert(mLabelConfig);
        } else {
            // Data without a label config still calls convert, passing null, so the converter is
            // called on every bind.
            mLabelConfigConverter.convert(null);
        }

        if (data instanceof ConfigManager.IScoreConfig) {
            mScoreConfig = ((ConfigManager.IScoreConfig) data).getScoreConfig();
            mScoreConfigConverter.convert(mScoreConfig);
        } else {
            mScoreConfigConverter.convert(null);
        }

        // Must come after both convert calls, because it reads their isTemplateExist results.
        adjustLayoutTemplateContainer();
    }

    private void adjustLayoutTemplateContainer() {
        boolean templateExist = mScoreConfigConverter.isTemplateExist() ||
                mLabelConfigConverter.isTemplateExist();

        mLayoutTemplateContainer.setVisibility(templateExist ? View.VISIBLE : View.GONE);
    }

}
