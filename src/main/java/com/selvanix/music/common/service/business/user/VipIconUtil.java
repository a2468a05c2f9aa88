/*
 * Sets a VipLabel's type from the user flag and skips a null label. It checks 88VIP first, then
 * SVIP, normal VIP and free VIP, and gives type 0 when no VIP bit is set. withAlpha only matters
 * for 88VIP, choosing 4 over 3; for example, flag 513 gives 3.
 */
package com.selvanix.music.common.service.business.user;

import com.selvanix.music.component.label.VipLabel;

public class VipIconUtil {

    public static void adjustVipIcon(VipLabel vipLabel, int userFlag) {
        adjustVipIcon(vipLabel, userFlag, false);
    }

    public static void adjustVipIcon(VipLabel vipLabel, int userFlag, boolean withAlpha) {
        if (vipLabel == null) {
            return;
        }

        int type = 0;

        if (UserRoleUtil.is88Vip(userFlag)) {
            if (withAlpha) {
                type = 4;
            } else {
                type = 3;
            }
        } else if (UserRoleUtil.isSVip(userFlag)) {
            type = 2;
        } else if (UserRoleUtil.isNormalVip(userFlag)) {
            type = 1;
        } else if (UserRoleUtil.isFreeVip(userFlag)) {
            type = 5;
        }

        vipLabel.setType(type);
    }
}
