/*
 * Recommended song row for LabelSongHolderView. The recommend text replaces the description, so
 * the first label line shows that text, and the recommend time is turned into a tip by
 * SongCellUtil.beforeAnyTime.
 */
package com.selvanix.music.common.service.business.songitem.song;

import android.text.TextUtils;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.LabelSongHolderView;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.common.service.business.songitem.util.SongCellUtil;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;

/**
 * 推荐歌曲
 */
public class NewRecommendSong extends Song implements ConfigManager.ILabelConfig, IAdapterDataViewModel {

    private String recommend;
    /**
     * Recommend time, read only when the label config is built.
     */
    private long lastRecommend;

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public long getLastRecommend() {
        return lastRecommend;
    }

    public void setLastRecommend(long lastRecommend) {
        this.lastRecommend = lastRecommend;
    }

    @Override
    public Class getViewModelType() {
        return LabelSongHolderView.class;
    }

    @Override
    public CommonViewConfig getCommonConfig() {
        CommonViewConfig config = super.getCommonConfig();
        config.showBottomLine = false;
        return config;
    }

    @Override
    public String getDescription() {
        return recommend;
    }

    @Override
    public LabelViewConfig getLabelConfig() {
        LabelViewConfig config = new LabelViewConfig();
        config.showContent0 = !TextUtils.isEmpty(getDescription());
        // The tip is still filled below but stays hidden, so only the content line can appear.
        config.showTip0 = false;
        config.content0 = getDescription();
        config.tip0 = SongCellUtil.beforeAnyTime(lastRecommend);
        return config;
    }
}
