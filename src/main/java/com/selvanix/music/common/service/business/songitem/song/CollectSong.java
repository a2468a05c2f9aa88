/*
 * Collected song row for ExtraSongHolderView, with the bottom line hidden and an extra layer whose
 * text depends on isPedia.
 */
package com.selvanix.music.common.service.business.songitem.song;

import android.text.TextUtils;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.ExtraSongHolderView;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LayerViewConfig;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;
import com.selvanix.music.util.BriefUtil;

public class CollectSong extends Song implements ConfigManager.ILayerConfig, IAdapterDataViewModel {

    /**
     * When true, the layer text comes from the briefs through BriefUtil; when false, it comes from
     * getDescription().
     */
    public boolean isPedia;

    @Override
    public Class getViewModelType() {
        return ExtraSongHolderView.class;
    }

    @Override
    public CommonViewConfig getCommonConfig() {
        CommonViewConfig config = super.getCommonConfig();
        config.showBottomLine = false;
        return config;
    }

    @Override
    public LayerViewConfig getLayerConfig() {
        LayerViewConfig config = new LayerViewConfig();

        // In either branch the layer is shown only when the chosen text is non-empty, and content
        // is set even when the layer stays hidden.
        if (isPedia) {
            String content = BriefUtil.getBriefText(getBriefs());
            config.showLayer = !TextUtils.isEmpty(content);
            config.content = content;
        } else {
            String content = getDescription();
            config.showLayer = !TextUtils.isEmpty(content);
            config.content = content;
        }
        return config;
    }

}
