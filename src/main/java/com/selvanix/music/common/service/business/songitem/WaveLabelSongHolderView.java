/*
 * Binds a song row with a single label content/tip pair under the base song cell. compatInitView
 * looks up the views and builds one label converter from them. compatBindData passes the item's
 * label config, or null when the item does not implement ILabelConfig, and then shows the template
 * container only if the converter reports a template. The converter is created in compatInitView,
 * so that call must come before any bind.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.common.service.business.songitem.config.convert.LabelViewConfigConverter;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "WaveLabelSongHolderView")
public class WaveLabelSongHolderView extends BaseSongHolderView {

    protected ViewGroup mLayoutTemplateContainer;
    protected ViewGroup mLayoutLabel;
    protected TextView mLabelContent0;
    protected TextView mLabelTip0;
    protected View mItemBottomLine;

    private LabelViewConfig mLabelConfig;
    private LabelViewConfigConverter mLabelConfigConverter;

    public WaveLabelSongHolderView(Context context) {
        super(context, R.layout.item_song_cell_wave_label);
    }

    @Override
    public void compatInitView(View itemView) {
        super.compatInitView(itemView);

        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        mLayoutLabel = (ViewGroup) findViewById(R.id.layout_label);
        mLabelContent0 = (TextView) findViewById(R.id.label_content_0);
        mLabelTip0 = (TextView) findViewById(R.id.label_tip_0);
        mItemBottomLine = findViewById(R.id.item_song_bottom_divider);

        mLayoutSongBaseCell.setBackgroundResource(R.drawable.transparent);

        // Only the pair 0 views are passed here, unlike the five-argument form used by
        // WaveLabel2SongHolderView for two pairs.
        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel, mLabelContent0, mLabelTip0);
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);

        if (data instanceof ConfigManager.ILabelConfig) {
            mLabelConfig = ((ConfigManager.ILabelConfig) data).getLabelConfig();
            mLabelConfigConverter.convert(mLabelConfig);
        } else {
            // Null is still passed, so the converter runs for items without label data too.
            mLabelConfigConverter.convert(null);
        }

        adjustLayoutTemplateContainer();
    }

    private void adjustLayoutTemplateContainer() {
        boolean show = false;
        if (mLabelConfigConverter.isTemplateExist()) {
            show = true;
        }
        // GONE removes the container from layout when no template exists.
        mLayoutTemplateContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
