package com.selvanix.music.common.service.business.kernalview.itemcell;

import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewConfig;

/**
 * <p>精选集</p>
 */
public class CollectItemCellViewConfig extends BaseItemCellViewConfig {
}
