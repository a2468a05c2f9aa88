/*
 * Registers view holders for card, title, headline, album, collect, MV, live-room and similar
 * cells under string keys. The small id table covers three holders looked up by a name string. The
 * larger table keys 34 holders by a package-qualified class name. Each call returns a newly built
 * HashMap of constant entries, so callers share no state and may change what they receive. The
 * keys are literals and only the Class values are checked by the compiler.
 */
package com.selvanix.music.lego.mappers;

import com.selvanix.music.common.service.business.widget.popdialg.view.ItemHoriScrollGridViewHolder;
import com.selvanix.music.common.service.business.widget.popdialg.view.ItemSingleViewHolder;
import com.selvanix.music.component.biz.SpaceViewHolder;
import com.selvanix.music.component.biz.album.AlbumCellViewHolder;
import com.selvanix.music.component.biz.album.AlbumTwoGridCellViewHolder;
import com.selvanix.music.component.biz.artist.ArtistCellViewHolder;
import com.selvanix.music.component.biz.collect.viewholder.CollectCellViewHolder;
import com.selvanix.music.component.biz.collect.viewholder.OfficialCollectCellViewHolder;
import com.selvanix.music.component.biz.common.CommonGridCellViewHolder;
import com.selvanix.music.component.biz.genre.GenreCellViewHolder;
import com.selvanix.music.component.biz.headline.viewholder.HeadLineWithBigImgViewHolder;
import com.selvanix.music.component.biz.headline.viewholder.HeadLineWithContentViewHolder;
import com.selvanix.music.component.biz.headline.viewholder.HeadlineCellViewHolder;
import com.selvanix.music.component.biz.headline.viewholder.HeadlineListItemViewHolder;
import com.selvanix.music.component.biz.headline.viewholder.MiddleHeadLineViewHolder;
import com.selvanix.music.component.biz.headline.viewholder.SingleHeadlineViewHolder;
import com.selvanix.music.component.biz.headline.viewholder.ThreeHeadlineViewHolder;
import com.selvanix.music.component.biz.liveroom.viewholder.LiveRoomCardSingeRowHolderView;
import com.selvanix.music.component.biz.liveroom.viewholder.LiveRoomTwoGridCellHolderView;
import com.selvanix.music.component.biz.musiclabel.MusicLabelCellViewHolder;
import com.selvanix.music.component.biz.musiclibrary.viewholder.AlbumCardOverlayViewHolder;
import com.selvanix.music.component.biz.musiclibrary.viewholder.CollectCardOverlayViewHolder;
import com.selvanix.music.component.biz.musicstory.viewholder.MusicStoryCardOverlayViewHolder;
import com.selvanix.music.component.biz.musicstory.viewholder.MusicStoryCardViewHolder;
import com.selvanix.music.component.biz.musicstory.viewholder.SimpleSongCellViewHolder;
import com.selvanix.music.component.biz.mv.viewholder.MVCellViewHolder;
import com.selvanix.music.component.biz.mv.viewholder.MvMiddleCellHolder;
import com.selvanix.music.component.biz.mv.viewholder.SingleMVHolderView;
import com.selvanix.music.component.biz.region.RegionCellViewHolder;
import com.selvanix.music.component.biz.vlive.viewholder.VLiveListViewHolder;
import com.selvanix.music.component.cell.title.CardTitleHolderView;
import com.selvanix.music.component.cell.title.CardTitleModel;
import com.selvanix.music.component.cell.title.CardTitleWithEndHolderView;
import com.selvanix.music.component.cell.title.CardTitleWithEndModel;
import com.selvanix.music.component.cell.title.SecondCardTitleHolderView;
import com.selvanix.music.component.cell.title.SecondCardTitleModel;
import com.selvanix.music.component.dialog.bottomsheet.BottomSheetItemViewHolder;
import com.selvanix.music.uikit.lego.IViewHolderMapper;

import java.util.HashMap;
import java.util.Map;

public class ComponentViewHolderMapper implements IViewHolderMapper {
    /**
     * The three ids equal their holders' simple names. None of these holders appears as a value in
     * classToVHMap, so within this mapper they can be reached only by id.
     */
    @Override
    public Map<String, Class> idToVHMap() {
        Map<String, Class> map = new HashMap<>();
        map.put("MvMiddleCellHolder", MvMiddleCellHolder.class);
        map.put("ItemSingleViewHolder", ItemSingleViewHolder.class);
        map.put("ItemHoriScrollGridViewHolder", ItemHoriScrollGridViewHolder.class);
        return map;
    }

    /**
     * Each key is a full class name spelled as a literal, and HashMap matches String keys exactly
     * and case-sensitively. So a key must match character for character, and a string key cannot
     * follow inheritance, because a subclass has a different name. No key repeats, so no put
     * replaces another.
     */
    @Override
    public Map<String, Class> classToVHMap() {
        Map<String, Class> map = new HashMap<>();
        // The spelling differs between key and holder here. The key reads
        // "CollectCardOverLayoutVM" while the holder is CollectCardOverlayViewHolder, so a key
        // written as "...CollectCardOverlayVM" would miss this entry.
        map.put("com.selvanix.music.component.biz.musiclibrary.model.CollectCardOverLayoutVM", CollectCardOverlayViewHolder.class);
        map.put("com.selvanix.music.component.biz.headline.model.HeadlineCellModel", HeadlineCellViewHolder.class);
        map.put("com.selvanix.music.component.biz.headline.model.HeadLineWithBigImgModel", HeadLineWithBigImgViewHolder.class);
        map.put("com.selvanix.music.component.cell.title.SecondCardTitleModel", SecondCardTitleHolderView.class);
        map.put("com.selvanix.music.component.biz.common.CommonGridCellViewModel", CommonGridCellViewHolder.class);
        map.put("com.selvanix.music.component.biz.headline.model.ThreeHeadlineModel", ThreeHeadlineViewHolder.class);
        map.put("com.selvanix.music.component.biz.headline.model.HeadLineWithContentModel", HeadLineWithContentViewHolder.class);
        // Entries are not grouped by package, and HashMap ignores insertion order, so a new entry
        // can go anywhere in the list without changing any lookup.
        map.put("com.selvanix.music.component.biz.SpaceViewModel", SpaceViewHolder.class);
        // The key and value names do not line up here: HeadlineViewModel resolves to
        // SingleHeadlineViewHolder. The separate HeadlineCellModel, HeadlineMiddleViewModel and
        // HeadlineListCardModel keys each reach their own holder.
        map.put("com.selvanix.music.component.biz.headline.model.HeadlineViewModel", SingleHeadlineViewHolder.class);
        map.put("com.selvanix.music.component.cell.title.CardTitleHolderView", CardTitleModel.class);
        map.put("com.selvanix.music.component.cell.title.CardTitleWithEndModel", CardTitleWithEndHolderView.class);
        map.put("com.selvanix.music.component.biz.genre.GenreCellViewModel", GenreCellViewHolder.class);
        map.put("com.selvanix.music.component.cell.title.SecondCardTitleHolderView", SecondCardTitleModel.class);
        map.put("com.selvanix.music.component.biz.liveroom.model.LiveRoomSingleRowCardModel", LiveRoomCardSingeRowHolderView.class);
        map.put("com.selvanix.music.component.biz.vlive.model.VLiveListModel", VLiveListViewHolder.class);
        map.put("com.selvanix.music.component.biz.collect.model.OfficialCollectCellViewModel", OfficialCollectCellViewHolder.class);
        map.put("com.selvanix.music.component.biz.musicstory.model.SimpleSongModel", SimpleSongCellViewHolder.class);
        map.put("com.selvanix.music.component.biz.collect.model.CollectCellViewModel", CollectCellViewHolder.class);
        // AlbumCellViewModel and AlbumTwoGridCellViewModel (four lines down) are distinct keys
        // with distinct holders. An album item gets the one- or two-grid holder according to which
        // exact name its key carries.
        map.put("com.selvanix.music.component.biz.album.AlbumCellViewModel", AlbumCellViewHolder.class);
        map.put("com.selvanix.music.component.cell.title.CardTitleModel", CardTitleHolderView.class);
        map.put("com.selvanix.music.component.biz.musicstory.model.MusicStoryCardVM", MusicStoryCardViewHolder.class);
        map.put("com.selvanix.music.component.biz.musiclibrary.model.AlbumCardOverLayoutVM", AlbumCardOverlayViewHolder.class);
        map.put("com.selvanix.music.component.biz.album.AlbumTwoGridCellViewModel", AlbumTwoGridCellViewHolder.class);
        map.put("com.selvanix.music.component.biz.headline.model.HeadlineMiddleViewModel", MiddleHeadLineViewHolder.class);
        map.put("com.selvanix.music.component.biz.region.RegionCellViewModel", RegionCellViewHolder.class);
        map.put("com.selvanix.music.component.cell.title.CardTitleWithEndHolderView", CardTitleWithEndModel.class);
        map.put("com.selvanix.music.component.dialog.bottomsheet.BottomSheetItemModel", BottomSheetItemViewHolder.class);
        // Two MV names lead to different holders. MVModel resolves to SingleMVHolderView and
        // MVCellViewModel resolves to MVCellViewHolder, while MvMiddleCellHolder is reachable only
        // through the id table.
        map.put("com.selvanix.music.component.biz.mv.model.MVModel", SingleMVHolderView.class);
        map.put("com.selvanix.music.component.biz.musiclabel.MusicLabelCellViewModel", MusicLabelCellViewHolder.class);
        map.put("com.selvanix.music.component.biz.headline.model.HeadlineListCardModel", HeadlineListItemViewHolder.class);
        map.put("com.selvanix.music.component.biz.musicstory.model.MusicStoryCardOverLayoutVM", MusicStoryCardOverlayViewHolder.class);
        map.put("com.selvanix.music.component.biz.mv.model.MVCellViewModel", MVCellViewHolder.class);
        // The two live-room keys, LiveRoomSingleRowCardModel and LiveRoomGridTwoCellModel, each
        // resolve to their own holder, one per layout name.
        map.put("com.selvanix.music.component.biz.liveroom.model.LiveRoomGridTwoCellModel", LiveRoomTwoGridCellHolderView.class);
        map.put("com.selvanix.music.component.biz.artist.ArtistCellViewModel", ArtistCellViewHolder.class);
        return map;
    }
}
