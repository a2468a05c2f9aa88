/*
 * Binds a song row that can show a voice-wave strip and up to two label content/tip pairs beneath
 * the base song cell. compatInitView looks up the child views and hands them to two converters.
 * compatBindData then feeds each converter the matching config taken from the bound item, or null
 * when the item does not provide one. Afterwards the shared template container is shown only when
 * at least one converter reports a template. The converters exist only after compatInitView, so it
 * must run before any bind.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.common.service.business.songitem.config.VoiceWaveViewConfig;
import com.selvanix.music.common.service.business.songitem.config.convert.LabelViewConfigConverter;
import com.selvanix.music.common.service.business.songitem.config.convert.VoiceWaveViewConfigConverter;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.uikit.WaveImageView;

@LegoViewHolder(id = "WaveLabel2SongHolderView")
public class WaveLabel2SongHolderView extends BaseSongHolderView {

    protected ViewGroup mLayoutTemplateContainer;
    protected ViewGroup mLayoutVoiceWave;
    protected WaveImageView mWaveImage;
    protected TextView mWaveDuration;
    protected ViewGroup mLayoutLabel;
    protected TextView mLabelContent0;
    protected TextView mLabelTip0;
    protected TextView mLabelContent1;
    protected TextView mLabelTip1;
    protected View mItemBottomLine;

    /**
     * Last voice-wave config read from a bound item; it is assigned only when the bound data
     * supplies one.
     */
    private VoiceWaveViewConfig mVoiceWaveConfig;
    private VoiceWaveViewConfigConverter mVoiceWaveConfigConverter;
    private LabelViewConfig mLabelConfig;
    private LabelViewConfigConverter mLabelConfigConverter;

    /**
     * Inflation is delegated to the base class with this row's own layout resource.
     */
    public WaveLabel2SongHolderView(Context context) {
        super(context, R.layout.item_song_cell_wave_label2);
    }

    @Override
    public void compatInitView(View itemView) {
        super.compatInitView(itemView);

        mLayoutTemplateContainer = (ViewGroup) findViewById(R.id.layout_template_container);
        mLayoutVoiceWave = (ViewGroup) findViewById(R.id.layout_voice_wave);
        mWaveImage = (WaveImageView) findViewById(R.id.wave_image);
        mWaveDuration = (TextView) findViewById(R.id.wave_duration);
        mLayoutLabel = (ViewGroup) findViewById(R.id.layout_label);
        mLabelContent0 = (TextView) findViewById(R.id.label_content_0);
        mLabelTip0 = (TextView) findViewById(R.id.label_tip_0);
        mLabelContent1 = (TextView) findViewById(R.id.label_content_1);
        mLabelTip1 = (TextView) findViewById(R.id.label_tip_1);
        mItemBottomLine = findViewById(R.id.item_song_bottom_divider);

        // mLayoutSongBaseCell comes from the base class; its background is replaced with a
        // transparent drawable for this row type.
        mLayoutSongBaseCell.setBackgroundResource(R.drawable.transparent);

        // Converters keep the views looked up above, so they can only be built after those
        // lookups; binding before this point would dereference null converters.
        mVoiceWaveConfigConverter = new VoiceWaveViewConfigConverter(mLayoutVoiceWave, mWaveImage, mWaveDuration);
        mLabelConfigConverter = new LabelViewConfigConverter(mLayoutLabel, mLabelContent0, mLabelTip0, mLabelContent1, mLabelTip1);
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);

        if (data instanceof ConfigManager.IVoiceWaveConfig) {
            mVoiceWaveConfig = ((ConfigManager.IVoiceWaveConfig) data).getVoiceWaveConfig();
            mVoiceWaveConfigConverter.convert(mVoiceWaveConfig);
        } else {
            // Null is still passed, so the converter runs on every bind, including items without
            // voice data.
            mVoiceWaveConfigConverter.convert(null);
        }

        if (data instanceof ConfigManager.ILabelConfig) {
            mLabelConfig = ((ConfigManager.ILabelConfig) data).getLabelConfig();
            mLabelConfigConverter.convert(mLabelConfig);
        } else {
            mLabelConfigConverter.convert(null);
        }

        // Runs after both converters have handled this item, so their template checks are made
        // against the current item.
        adjustLayoutTemplateContainer();
    }

    private void adjustLayoutTemplateContainer() {
        boolean show = false;
        if (mLabelConfigConverter.isTemplateExist() || mVoiceWaveConfigConverter.isTemplateExist()) {
            show = true;
        }
        // GONE rather than INVISIBLE, so the empty container takes no space in the row.
        mLayoutTemplateContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
