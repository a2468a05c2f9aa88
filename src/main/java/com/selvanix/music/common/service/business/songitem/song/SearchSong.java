/*
 * Search result song model for SearchSongHolderView. It highlights the matched keys in the title,
 * the subtitle and up to three label lines, and marks new and exclusive songs. Each label line
 * shows only when its source text is non-empty.
 */
package com.selvanix.music.common.service.business.songitem.song;

import android.text.TextUtils;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.SearchSongHolderView;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.common.service.business.songitem.util.StringUtil;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;
import com.selvanix.music.util.ContextHolder;

import java.util.List;

public class SearchSong extends Song implements ConfigManager.ILabelConfig, IAdapterDataViewModel {

    public String mHighLightColor;
    /**
     * Keys passed to StringUtil.getHighLightCharSequence for every highlighted text this class
     * builds.
     */
    public List<String> mHighLightKeys;

    public String translation;
    public String relatedLyric;

    /**
     * 是否显示更多按钮
     */
    public boolean isShowMoreButton = true;


    public List<BaseSong> recommendSongs;

    @Override
    public Class getViewModelType() {
        return SearchSongHolderView.class;
    }

    @Override
    public CommonViewConfig getCommonConfig() {
        CommonViewConfig config = super.getCommonConfig();
        config.songTitle = StringUtil.getHighLightCharSequence(config.songTitle, mHighLightKeys);

        // When an album name exists it is joined after a dash before highlighting, e.g. subtitle
        // "A" and album "B" become "A-B", so the keys can match the album too.
        String albumName = getAlbumName();
        if (TextUtils.isEmpty(albumName)) {
            config.songSubTitle = StringUtil.getHighLightCharSequence(config.songSubTitle, mHighLightKeys);
        } else {
            config.songSubTitle = StringUtil.getHighLightCharSequence(config.songSubTitle + "-" + albumName, mHighLightKeys);
        }

        config.showSongNew = isNewSong();
        config.showSongSole = isExclusive();
        config.showBottomLine = false;
        // The more button follows isShowMoreButton, which is true by default.
        config.showSongMore = isShowMoreButton;
        return config;
    }

    @Override
    public LabelViewConfig getLabelConfig() {
        LabelViewConfig config = new LabelViewConfig();
        config.showContent0 = !TextUtils.isEmpty(translation);
        // Each line has its own check, on the translation, the new sub name and the related lyric.
        config.showContent1 = !TextUtils.isEmpty(getNewSubName());
        config.showContent2 = !TextUtils.isEmpty(relatedLyric);

        // Each text is a formatted string resource wrapping its source value, then highlighted;
        // the contents are built even for lines that stay hidden.
        config.content0 = StringUtil.getHighLightCharSequence(ContextHolder.getAppContext().getResources().getString(R.string.song_result_translation_name,translation), mHighLightKeys);
        config.content1 = StringUtil.getHighLightCharSequence(ContextHolder.getAppContext().getResources().getString(R.string.song_result_sub_title,getNewSubName()), mHighLightKeys);
        config.content2 = StringUtil.getHighLightCharSequence(ContextHolder.getAppContext().getResources().getString(R.string.song_result_related_lyric,relatedLyric), mHighLightKeys);
        return config;
    }
}
