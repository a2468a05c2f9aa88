/*
 * Builds two lookup tables that map string keys to view-holder classes. One table is keyed by a
 * short id string and the other by a package-qualified class name. Both methods create a new
 * HashMap and fill it with fixed entries on every call, so calls share no state and a caller can
 * change its copy without affecting the next call. The values are raw Class objects, so the
 * compiler checks only that each listed class exists, not what type it is.
 */
package com.selvanix.music.lego.mappers;

import com.selvanix.music.common.service.business.kernalview.detailcell.AlbumDetailCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.detailcell.ArtistDetailCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.detailcell.CollectDetailCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.detailcell.base.BaseDetailCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.itemcell.AlbumItemCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.itemcell.ArtistItemCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.itemcell.CollectItemCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.itemcell.ExtraAlbumItemCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.itemcell.ExtraArtistItemCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.itemcell.ExtraCollectItemCellViewHolder;
import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewHolder;
import com.selvanix.music.common.service.business.songitem.AIRecommendSongHolderView;
import com.selvanix.music.common.service.business.songitem.BaseSongHolderView;
import com.selvanix.music.common.service.business.songitem.ExtraSongHolderView;
import com.selvanix.music.common.service.business.songitem.ExtraSongHolderViewHorizontal;
import com.selvanix.music.common.service.business.songitem.Label2SongHolderView;
import com.selvanix.music.common.service.business.songitem.LabelSongHolderView;
import com.selvanix.music.common.service.business.songitem.LogoSongHolderView;
import com.selvanix.music.common.service.business.songitem.RankSongHolderView;
import com.selvanix.music.common.service.business.songitem.SearchSongHolderView;
import com.selvanix.music.common.service.business.songitem.WaveLabel2SongHolderView;
import com.selvanix.music.common.service.business.songitem.WaveLabelSongHolderView;
import com.selvanix.music.common.service.paging.loadmore.LoadMoreFooterHolderView;
import com.selvanix.music.uikit.lego.IViewHolderMapper;

import java.util.HashMap;
import java.util.Map;

public class CommonViewHolderMapper implements IViewHolderMapper {
    /**
     * Returns 22 id-to-class entries. Every id is a distinct string, so no put overwrites another.
     * HashMap keeps no order, so the order of the puts would matter only if a duplicate id were
     * added, in which case the later put would win.
     */
    @Override
    public Map<String, Class> idToVHMap() {
        Map<String, Class> map = new HashMap<>();
        map.put("AIRecommendSongHolderView", AIRecommendSongHolderView.class);
        map.put("LabelSongHolderView", LabelSongHolderView.class);
        // Base classes are registered under their own ids next to their subclasses. So the id
        // "BaseItemCellViewHolder" yields the base class itself, not a subclass such as
        // AlbumItemCellViewHolder.
        map.put("BaseItemCellViewHolder", BaseItemCellViewHolder.class);
        map.put("RankSongHolderView", RankSongHolderView.class);
        map.put("ArtistDetailCellViewHolder", ArtistDetailCellViewHolder.class);
        map.put("BaseDetailCellViewHolder", BaseDetailCellViewHolder.class);
        map.put("ExtraSongHolderViewHorizontal", ExtraSongHolderViewHorizontal.class);
        map.put("ExtraSongHolderView", ExtraSongHolderView.class);
        map.put("ExtraCollectItemCellViewHolder", ExtraCollectItemCellViewHolder.class);
        map.put("Label2SongHolderView", Label2SongHolderView.class);
        // This is the only id here that differs from its class's simple name. A lookup for
        // "SearchSongHolderView" finds nothing, while "SearchResultSongHolderView" yields
        // SearchSongHolderView.
        map.put("SearchResultSongHolderView", SearchSongHolderView.class);
        map.put("LogoSongHolderView", LogoSongHolderView.class);
        map.put("CollectItemCellViewHolder", CollectItemCellViewHolder.class);
        map.put("AlbumDetailCellViewHolder", AlbumDetailCellViewHolder.class);
        map.put("CollectDetailCellViewHolder", CollectDetailCellViewHolder.class);
        map.put("ExtraArtistItemCellViewHolder", ExtraArtistItemCellViewHolder.class);
        map.put("WaveLabel2SongHolderView", WaveLabel2SongHolderView.class);
        map.put("AlbumItemCellViewHolder", AlbumItemCellViewHolder.class);
        map.put("BaseSongHolderView", BaseSongHolderView.class);
        map.put("WaveLabelSongHolderView", WaveLabelSongHolderView.class);
        map.put("ExtraAlbumItemCellViewHolder", ExtraAlbumItemCellViewHolder.class);
        map.put("ArtistItemCellViewHolder", ArtistItemCellViewHolder.class);
        return map;
    }

    /**
     * Holds a single entry. Its key is a package-qualified class name written as a literal, so
     * moving or renaming LoadMoreFooter leaves this string out of date with no compile error. The
     * holder value is an imported class reference, which the compiler does check.
     */
    @Override
    public Map<String, Class> classToVHMap() {
        Map<String, Class> map = new HashMap<>();
        map.put("com.selvanix.music.common.service.paging.loadmore.LoadMoreFooter", LoadMoreFooterHolderView.class);
        return map;
    }
}
