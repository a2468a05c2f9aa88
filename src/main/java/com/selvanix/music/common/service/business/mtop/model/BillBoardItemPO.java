/*
 * Describes one billboard chart: its identity, cycle information, display texts and the ranked
 * entries. Entries arrive in separate typed lists, one each for songs, MVs, albums and categories,
 * so which list is filled depends on the chart's content. No field is annotated; each binds by its
 * own name.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;
import java.util.List;

public class BillBoardItemPO implements Serializable {
    public int billboardId;
    public int type;
    public String name;
    public String description;
    public String updateDate;
    public List<String> cycles;
    public String cycleType;
    public int showType;
    public String currentCycle;
    public String showText;
    public String guideText;
    /**
     * Two song lists coexist here: items holds plain SongPO entries, while songs holds the ranked
     * subclass that adds isNew, change and a comment.
     */
    public List<SongPO> items;
    public List<BillboardItemSongVO> songs;
    public List<BillboardItemMvPO> mvs;
    public List<BillboardItemAlbumPO> albums;
    public List<BillboardCategoryPO> cats;
    public String logoMiddle;
    public String logo;
    public boolean canshare;
    public String songChanged;
    public String code;
    public String url;
    public String time;
}
