/*
 * Single-pair variant of the label row, with one tip and one content text view. compatInitView
 * wires the template container, the label container and both text views into a label converter.
 * compatBindData feeds it the item's label config or null, then sets the template container to
 * VISIBLE or GONE depending on whether the converter reports a template. The converter is created
 * in compatInitView, so binding before initialization would fail.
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

@LegoViewHolder(id = "LabelSongHolderView")
public class LabelSongHolderView extends BaseSongHolderView{
    protected ViewGroup mLayoutLabel;
    protected ViewGroup mLayoutTemplateContainer;
    protected TextView mLabelTip0;
    protected TextView mLabelContent0;

    private LabelViewConfigConverter mLabelConfigConverter;

    private LabelViewConfig mLabelConfig;

    public LabelSongHolderView(Context context) {
        super(context, R.layout.item_song_cell_label);
    }

    @Override
    public void compatInitView(View view) {
        super.compatInitView(view);
        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        mLayoutLabel = (ViewGroup) findViewById(R.id.layout_label);
        mLabelContent0 = (TextView) findViewById(R.id.label_content_0);
        mLabelTip0 = (TextView) findViewById(R.id.label_tip_0);

        mLayoutSongBaseCell.setBackgroundResource(R.drawable.transparent);
        // The content view is passed before its tip, the same order used for slot 0 in the
        // two-pair row.
        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel,mLabelContent0,mLabelTip0);
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);
        if(data instanceof ConfigManager.ILabelConfig){
            mLabelConfig =((ConfigManager.ILabelConfig)data).getLabelConfig();
            mLabelConfigConverter.convert(mLabelConfig);
        } else {
            mLabelConfigConverter.convert(null);
        }
        // Called after convert, since it reads the converter's state for this item.
        adjustLayoutTemplateContainer();
    }

    private void adjustLayoutTemplateContainer(){
        boolean labelExist = mLabelConfigConverter.isTemplateExist();
        boolean templateExist = labelExist;
        mLayoutTemplateContainer.setVisibility(templateExist? View.VISIBLE:View.GONE);
    }
}
