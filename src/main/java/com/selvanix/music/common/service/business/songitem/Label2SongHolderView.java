/*
 * Binds a song row with a label block that holds two tip/content text pairs. compatInitView finds
 * the template container, the label container and the four text views, and hands them all to one
 * label converter. compatBindData gives that converter the item's label config, or null when the
 * item has none. It then shows the template container only if the converter reports a template.
 * compatInitView has to run first, since binding uses the converter without a null check.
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

@LegoViewHolder(id = "Label2SongHolderView")
public class Label2SongHolderView extends BaseSongHolderView{
    protected ViewGroup mLayoutLabel;
    protected ViewGroup mLayoutTemplateContainer;
    protected TextView mLabelTip0;
    protected TextView mLabelContent0;
    protected TextView mLabelTip1;
    protected TextView mLabelContent1;

    private LabelViewConfigConverter mLabelConfigConverter;

    private LabelViewConfig mLabelConfig;

    public Label2SongHolderView(Context context) {
        super(context, R.layout.item_song_cell_label2);
    }

    @Override
    public void compatInitView(View view) {
        super.compatInitView(view);
        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        mLayoutLabel = (ViewGroup) findViewById(R.id.layout_label);
        mLabelContent0 = (TextView) findViewById(R.id.label_content_0);
        mLabelTip0 = (TextView) findViewById(R.id.label_tip_0);
        mLabelContent1 = (TextView) findViewById(R.id.label_content_1);
        mLabelTip1 = (TextView) findViewById(R.id.label_tip_1);

        mLayoutSongBaseCell.setBackgroundResource(R.drawable.transparent);
        // Passed as container, content 0, tip 0, content 1, tip 1, so in each pair the content
        // view comes before its tip.
        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel,mLabelContent0,mLabelTip0,mLabelContent1,mLabelTip1);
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
        // Runs after convert so it reads this bind's result.
        adjustLayoutTemplateContainer();
    }

    /**
     * With only one block, visibility follows the label converter alone: no label template means
     * the container is GONE.
     */
    private void adjustLayoutTemplateContainer(){
        boolean labelExist = mLabelConfigConverter.isTemplateExist();
        boolean templateExist = labelExist;
        mLayoutTemplateContainer.setVisibility(templateExist? View.VISIBLE:View.GONE);
    }
}
