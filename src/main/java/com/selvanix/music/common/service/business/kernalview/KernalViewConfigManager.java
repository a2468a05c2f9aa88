/*
 * Holds string identifiers for item and detail cell view holders of base, album, collect and
 * artist kinds. It also declares two provider interfaces that hand out a base detail or base item
 * cell configuration.
 */
package com.selvanix.music.common.service.business.kernalview;

import com.selvanix.music.common.service.business.kernalview.detailcell.base.BaseDetailCellViewConfig;
import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewConfig;

public class KernalViewConfigManager {

    /**
     * Each value is the holder's simple name as text, so an ID and the holder it labels read the
     * same.
     */
    public static final String ID_BASE_ITEM_CELL_VIEW_HOLDER = "BaseItemCellViewHolder";
    public static final String ID_BASE_DETAIL_CELL_VIEW_HOLDER = "BaseDetailCellViewHolder";

    public static final String ID_ALBUM_DETAIL_CELL_VIEW_HOLDER = "AlbumDetailCellViewHolder";
    public static final String ID_ALBUM_ITEM_CELL_VIEW_HOLDER = "AlbumItemCellViewHolder";
    public static final String ID_COLLECT_DETAIL_CELL_VIEW_HOLDER = "CollectDetailCellViewHolder";
    public static final String ID_COLLECT_ITEM_CELL_VIEW_HOLDER = "CollectItemCellViewHolder";
    public static final String ID_ARTIST_DETAIL_CELL_VIEW_HOLDER = "ArtistDetailCellViewHolder";
    public static final String ID_ARTIST_ITEM_CELL_VIEW_HOLDER = "ArtistItemCellViewHolder";

    /**
     * Extra variants exist only for item cells; there are no Extra detail-cell IDs.
     */
    public static final String ID_EXTRA_ALBUM_ITEM_CELL_VIEW_HOLDER = "ExtraAlbumItemCellViewHolder";
    public static final String ID_EXTRA_ARTIST_ITEM_CELL_VIEW_HOLDER = "ExtraArtistItemCellViewHolder";
    public static final String ID_EXTRA_COLLECT_ITEM_CELL_VIEW_HOLDER = "ExtraCollectItemCellViewHolder";

    public interface IBaseDetailCellConfig {
        BaseDetailCellViewConfig getBaseDetailCellConfig();
    }

    public interface IBaseItemCellConfig {
        BaseItemCellViewConfig getBaseItemCellConfig();
    }

}
