package com.selvanix.music.common.service.business.kernalview.detailcell;

import com.selvanix.music.common.service.business.kernalview.detailcell.base.BaseDetailCellViewConfig;

/**
 * <p>艺人</p>
 */
public class ArtistDetailCellViewConfig extends BaseDetailCellViewConfig {
}
