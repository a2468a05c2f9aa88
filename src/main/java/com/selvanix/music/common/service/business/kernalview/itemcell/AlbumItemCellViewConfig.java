package com.selvanix.music.common.service.business.kernalview.itemcell;

import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewConfig;

/**
 * <p>专辑</p>
 */
public class AlbumItemCellViewConfig extends BaseItemCellViewConfig {
}
