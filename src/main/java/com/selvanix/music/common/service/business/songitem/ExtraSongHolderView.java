/*
 * Binds a song row that can show up to four optional template blocks besides the base cell: label,
 * voice wave, layer and score. compatInitView finds each block's container and wraps it in its own
 * converter. compatBindData then checks which config interfaces the bound item implements and
 * gives each converter either that config or null. Last, it shows the shared template container
 * only if at least one converter reports a template. compatInitView must run before
 * compatBindData, because the converters it creates are used there without a null check.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.common.service.business.songitem.config.LayerViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ScoreViewConfig;
import com.selvanix.music.common.service.business.songitem.config.VoiceWaveViewConfig;
import com.selvanix.music.common.service.business.songitem.config.convert.LabelViewConfigConverter;
import com.selvanix.music.common.service.business.songitem.config.convert.LayerViewConfigConverter;
import com.selvanix.music.common.service.business.songitem.config.convert.ScoreViewConfigConverter;
import com.selvanix.music.common.service.business.songitem.config.convert.VoiceWaveViewConfigConverter;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "ExtraSongHolderView")
public class ExtraSongHolderView extends BaseSongHolderView{
    protected ViewGroup mLayoutLabel;
    protected ViewGroup mLayoutScore;
    protected ViewGroup mLayoutLayer;
    protected ViewGroup mLayoutVoiceWave;
    protected ViewGroup mLayoutTemplateContainer;
    protected View mItemBottomLine;

    private LabelViewConfigConverter mLabelConfigConverter;
    private VoiceWaveViewConfigConverter mVoiceWaveConfigConverter;
    private LayerViewConfigConverter mLayerConfigConverter;
    private ScoreViewConfigConverter mScoreConfigConverter;

    private LabelViewConfig mLabelConfig;
    private VoiceWaveViewConfig mVoiceWaveConfig;
    private LayerViewConfig mLayerConfig;
    private ScoreViewConfig mScoreConfig;

    /**
     * Default layout. Subclasses pass their own layout through the two-argument constructor, and
     * that layout must still contain every id looked up in compatInitView.
     */
    public ExtraSongHolderView(Context context) {
        super(context, R.layout.item_song_cell_extra);
    }
    public ExtraSongHolderView(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void compatInitView(View view) {
        // Called first, so anything the base class sets up is in place before inherited fields
        // such as mLayoutSongBaseCell are used below.
        super.compatInitView(view);
        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        mLayoutVoiceWave = (ViewGroup) findViewById(R.id.layout_voice_wave);
        mLayoutLabel = (ViewGroup) findViewById(R.id.layout_label);
        mLayoutLayer = (ViewGroup) findViewById(R.id.layout_layer);
        mLayoutScore = (ViewGroup) findViewById(R.id.layout_score);

        mItemBottomLine = (View) findViewById(R.id.item_song_bottom_divider);

        mLayoutSongBaseCell.setBackgroundResource(R.drawable.transparent);
        // Each converter is tied to one container; it is created once here and reused on every
        // later bind.
        mVoiceWaveConfigConverter = new VoiceWaveViewConfigConverter(mLayoutVoiceWave);
        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel);
        mLayerConfigConverter = new LayerViewConfigConverter(mLayoutLayer);
        mScoreConfigConverter = new ScoreViewConfigConverter(mLayoutScore);
    }

    @Override
    public void compatBindData(Object data, int position) {
        // Base binding runs first. The four blocks below are independent, and each converter is
        // called on every bind, with null when the item does not implement that config interface.
        super.compatBindData(data, position);
        if(data instanceof ConfigManager.ILabelConfig){
            mLabelConfig =((ConfigManager.ILabelConfig)data).getLabelConfig();
            mLabelConfigConverter.convert(mLabelConfig);
        } else {
            mLabelConfigConverter.convert(null);
        }
        if(data instanceof ConfigManager.IVoiceWaveConfig){
            mVoiceWaveConfig = ((ConfigManager.IVoiceWaveConfig)data).getVoiceWaveConfig();
            mVoiceWaveConfigConverter.convert(mVoiceWaveConfig);
        } else {
            mVoiceWaveConfigConverter.convert(null);
        }
        if(data instanceof ConfigManager.ILayerConfig){
            mLayerConfig = ((ConfigManager.ILayerConfig)data).getLayerConfig();
            mLayerConfigConverter.convert(mLayerConfig);
        } else {
            mLayerConfigConverter.convert(null);
        }
        if(data instanceof ConfigManager.IScoreConfig){
            mScoreConfig = ((ConfigManager.IScoreConfig)data).getScoreConfig();
            mScoreConfigConverter.convert(mScoreConfig);
        } else {
            mScoreConfigConverter.convert(null);
        }
        // Must come after all four convert calls, since it reads the state each converter holds
        // from this bind.
        adjustLayoutTemplateContainer();
    }

    /**
     * Visibility is an OR over the four converters. For example, an item with only a score config
     * has scoreExist true and the other three false, so the container stays VISIBLE. With no
     * template at all it becomes GONE and takes no space.
     */
    private void adjustLayoutTemplateContainer(){
        boolean labelExist = mLabelConfigConverter.isTemplateExist();
        boolean voiceWaveExist = mVoiceWaveConfigConverter.isTemplateExist();
        boolean layerExist = mLayerConfigConverter.isTemplateExist();
        boolean scoreExist = mScoreConfigConverter.isTemplateExist();
        boolean templateExist = labelExist || voiceWaveExist || layerExist || scoreExist;
        mLayoutTemplateContainer.setVisibility(templateExist? View.VISIBLE:View.GONE);
    }
}
