/*
 * String keys that name the single-item and horizontal-scroll-grid item view holder types.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

public class ConfigItemIds {
    public final static String ID_ITEM_SINGLE_VIEW_HOLDER = "ItemSingleViewHolder";
    public final static String ID_ITEM_HORI_SCROLL_GRID_VIEW_HOLDER = "ItemHoriScrollGridViewHolder";
}
