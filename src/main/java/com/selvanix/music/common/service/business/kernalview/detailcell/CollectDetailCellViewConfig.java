package com.selvanix.music.common.service.business.kernalview.detailcell;

import com.selvanix.music.common.service.business.kernalview.detailcell.base.BaseDetailCellViewConfig;

/**
 * <p>精选集</p>
 */
public class CollectDetailCellViewConfig extends BaseDetailCellViewConfig {
}
