/*
 * Artist item cell data; showUserRole defaults to false, and ArtistItemCellViewHolder reads
 * userRole only while showUserRole is true.
 */
package com.selvanix.music.common.service.business.kernalview.itemcell;

import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewConfig;
import com.selvanix.music.common.service.business.kernalview.model.UserRole;

/**
 * <p>艺人</p>
 */
public class ArtistItemCellViewConfig extends BaseItemCellViewConfig {

    public boolean showUserRole = false;

    @UserRole
    public int userRole;
}
