/*
 * Shows a waveform image and a duration text from a VoiceWaveViewConfig. The root is hidden when
 * the config is null or showVoiceWave is false. Otherwise the root is shown and each child that is
 * present gets its value. Either child may be null and is then skipped.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.VoiceWaveViewConfig;
import com.selvanix.music.uikit.WaveImageView;

public class VoiceWaveViewConfigConverter implements IViewConfigConverter<VoiceWaveViewConfig>, IViewConfigTemplate {
    private ViewGroup mLayoutRoot;
    private WaveImageView mWaveImage;
    private TextView mWaveDuration;

    /**
     * Resolves both children by id. A view of another type under one of these ids fails its cast.
     */
    public VoiceWaveViewConfigConverter(@NonNull ViewGroup root) {
        this(root,
                (WaveImageView) root.findViewById(R.id.wave_image),
                (TextView) root.findViewById(R.id.wave_duration));
    }

    /**
     * Takes the children directly. Any of the three may be null.
     */
    public VoiceWaveViewConfigConverter(ViewGroup root,
                                        WaveImageView waveImage,
                                        TextView waveDuration) {
        mLayoutRoot = root;
        mWaveImage = waveImage;
        mWaveDuration = waveDuration;

    }

    @Override
    public void convert(VoiceWaveViewConfig config) {
        if (config == null) {
            setTemplateVisibility(View.GONE);
        } else if (!config.showVoiceWave) {
            setTemplateVisibility(View.GONE);
        } else {
            setTemplateVisibility(View.VISIBLE);
            if (mWaveImage != null) {
                // wavePercent is passed through unchanged, and WaveImageView decides how it is
                // drawn.
                mWaveImage.setPercent(config.wavePercent);
            }

            if (mWaveDuration != null) {
                // The duration text is written as given, with no formatting here.
                mWaveDuration.setText(config.waveDuration);
            }
        }
    }

    @Override
    public boolean isTemplateExist() {
        // INVISIBLE still counts as present, and only GONE or a null root return false.
        return mLayoutRoot != null && mLayoutRoot.getVisibility() != View.GONE;
    }

    @Override
    public void setTemplateVisibility(int visibility) {
        if (mLayoutRoot != null) {
            mLayoutRoot.setVisibility(visibility);
        }
    }
}
