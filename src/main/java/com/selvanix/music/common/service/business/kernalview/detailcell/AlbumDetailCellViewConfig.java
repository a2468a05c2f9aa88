package com.selvanix.music.common.service.business.kernalview.detailcell;

import com.selvanix.music.common.service.business.kernalview.detailcell.base.BaseDetailCellViewConfig;

/**
 * <p>专辑</p>
 */
public class AlbumDetailCellViewConfig extends BaseDetailCellViewConfig {
}
