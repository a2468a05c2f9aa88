/*
 * Reads a user's int flag word as a set of bits, one per role or membership, and binds the
 * matching badge onto views. Membership checks combine bits: free download needs SVIP, normal VIP
 * or 88VIP, and free play also accepts FREE_VIP. Every badge method picks a single role in the
 * same order (musician, official, star, talent), so a flag with several role bits shows only the
 * first. getIconByVisit, getIconColor and isNormalUser follow the same four roles.
 */
package com.selvanix.music.common.service.business.user;

import android.view.View;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.label.IdentificationLabel;
import com.selvanix.music.component.label.UserAvatarLayout;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.resource.ResourceIds;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ScreenUtil;

public class UserRoleUtil {

    /**
     * These are single-bit masks: SVIP is 1, musician 2, then 4, 32, 64, 128, 256, 512 and 1024. A
     * flag of 257 means SVIP plus normal VIP.
     */
    public static final int USER_FLAG_SVIP = 1;
    public static final int USER_FLAG_MUSICIAN = 2;
    public static final int USER_FLAG_TAOBAO = 1 << 2;
    public static final int USER_FLAG_OFFICIAL = 1 << 5;
    public static final int USER_FLAG_TALENT = 1 << 6;
    public static final int USER_FLAG_STAR = 1 << 7;
    public static final int USER_FLAG_NORMAL_VIP = 1 << 8;
    public static final int USER_FLAG_88VIP = 1 << 9;
    public static final int USER_FLAG_FREE_VIP = 1 << 10;

    /**
     * Gives the same answer as isFreeDownloadVip, so a flag with only the FREE_VIP bit is not a
     * VIP here.
     */
    public static boolean isVip(int flag) {
        return isFreeDownloadVip(flag);
    }

    public static boolean isFreeDownloadVip(int flag) {
        return isSVip(flag) || isNormalVip(flag) || is88Vip(flag);
    }

    /**
     * For example, 1024 alone is a free-play VIP but not a free-download one.
     */
    public static boolean isFreePlayVip(int flag) {
        return isSVip(flag) || isNormalVip(flag) || is88Vip(flag) || isFreeVip(flag);
    }

    public static boolean is88Vip(int flag) {
        return (flag & USER_FLAG_88VIP) == USER_FLAG_88VIP;
    }

    public static boolean isSVip(int flag) {
        return (flag & USER_FLAG_SVIP) == USER_FLAG_SVIP;
    }

    public static boolean isFreeVip(int flag) {
        return (flag & USER_FLAG_FREE_VIP) == USER_FLAG_FREE_VIP;
    }

    public static boolean isNormalVip(int flag) {
        return (flag & USER_FLAG_NORMAL_VIP) == USER_FLAG_NORMAL_VIP;
    }

    /**
     * These role checks test for a set bit with > 0. For these positive single-bit masks, that
     * gives the same result as the equality checks above.
     */
    public static boolean isMusician(int flag) {
        return (flag & USER_FLAG_MUSICIAN) > 0;
    }

    public static boolean isTaobao(int flag) {
        return (flag & USER_FLAG_TAOBAO) > 0;
    }

    public static boolean isOfficial(int flag) {
        return (flag & USER_FLAG_OFFICIAL) > 0;
    }

    public static boolean isTalent(int flag) {
        return (flag & USER_FLAG_TALENT) > 0;
    }

    public static boolean isStar(int flag) {
        return (flag & USER_FLAG_STAR) > 0;
    }


    /**
     * Uses INVISIBLE when no role matches, so the view keeps its space in the layout.
     */
    public static void bindIcon(View view, int flag) {
        bindIcon(view, flag, View.INVISIBLE);
    }

    /**
     * The view must be an IconTextView; otherwise, including when it is null,
     * IllegalArgumentException is thrown. For flag 66 (musician plus talent), only the musician
     * icon is set.
     */
    public static void bindIcon(View view, int flag, int noFlagVisibility) {
        if (view instanceof IconTextView) {
            if (isMusician(flag)) {
                ((IconTextView) view).setText(ComponentResources.Strings.icon_wodeyinyuetouxiangyinyueren);
                view.setVisibility(View.VISIBLE);
            } else if (isOfficial(flag)) {
                ((IconTextView) view).setText(ComponentResources.Strings.icon_guanfangzhanghao16);
                view.setVisibility(View.VISIBLE);
            } else if (isStar(flag)) {
                ((IconTextView) view).setText(ComponentResources.Strings.icon_renzheng16);
                view.setVisibility(View.VISIBLE);
            } else if (isTalent(flag)) {
                ((IconTextView) view).setText(ComponentResources.Strings.icon_daren16);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(noFlagVisibility);
            }
        } else {
            throw new IllegalArgumentException("view 需要是IconTextView");
        }
    }

    /**
     * Uses GONE when no role matches, unlike bindIcon's INVISIBLE.
     */
    public static void bindIdentificationIcon(IdentificationLabel label, int flag) {
        bindIdentificationIcon(label, flag, View.GONE);
    }

    /**
     * A null label is ignored. Each role sets a drawable and a color on the label and shows it;
     * otherwise the label gets noFlagVisibility.
     */
    public static void bindIdentificationIcon(IdentificationLabel label, int flag, int noFlagVisibility) {
        if (label != null) {
            if (isMusician(flag)) {
                label.bindIcon(ResourceIds.DrawableIds.icon_yinleren16, ResourceIds.ColorIds.userrole_musician_color);
                label.setVisibility(View.VISIBLE);
            } else if (isOfficial(flag)) {
                label.bindIcon(ResourceIds.DrawableIds.icon_qiyezhanghao, ResourceIds.ColorIds.userrole_official_color);
                label.setVisibility(View.VISIBLE);
            } else if (isStar(flag)) {
                label.bindIcon(ResourceIds.DrawableIds.icon_gerenrenzheng, ResourceIds.ColorIds.userrole_star_color);
                label.setVisibility(View.VISIBLE);
            } else if (isTalent(flag)) {
                label.bindIcon(ResourceIds.DrawableIds.icon_daren16, ResourceIds.ColorIds.userrole_talent_color);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(noFlagVisibility);
            }
        }
    }

    /**
     * This and the next three single-role binders show the label only for their own bit and set
     * GONE otherwise, whatever the other role bits are.
     */
    public static void bindMusician(IdentificationLabel label, int flag) {
        if (label != null) {
            if (isMusician(flag)) {
                label.bindIcon(ResourceIds.DrawableIds.icon_yinleren16, ResourceIds.ColorIds.userrole_musician_color);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }
    }

    public static void bindOfficial(IdentificationLabel label, int flag) {
        if (label != null) {
            if (isOfficial(flag)) {
                label.bindIcon(ResourceIds.DrawableIds.icon_qiyezhanghao, ResourceIds.ColorIds.userrole_official_color);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }
    }

    public static void bindTalent(IdentificationLabel label, int flag) {
        if (label != null) {
            if (isTalent(flag)) {
                label.bindIcon(ResourceIds.DrawableIds.icon_daren16, ResourceIds.ColorIds.userrole_talent_color);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }
    }

    public static void bindStar(IdentificationLabel label, int flag) {
        if (label != null) {
            if (isStar(flag)) {
                label.bindIcon(ResourceIds.DrawableIds.icon_gerenrenzheng, ResourceIds.ColorIds.userrole_star_color);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null imageOptions is replaced by a 40 by 40 dp resize. With no role bit, the avatar is
     * bound without a badge and its visibility is left as it was.
     */
    public static void bindUserAvatarLayout(UserAvatarLayout avatarLayout, String url, int flag, ImageOptions imageOptions) {
        if (avatarLayout != null) {
            if (imageOptions == null) {
                imageOptions = getImageLoadConfig(ScreenUtil.dp2px(40.0F), ScreenUtil.dp2px(40.0F));
            }
            if (isMusician(flag)) {
                avatarLayout.bindData(url, ResourceIds.DrawableIds.icon_yinleren16, ResourceIds.ColorIds.userrole_musician_color, imageOptions);
                avatarLayout.setVisibility(View.VISIBLE);
            } else if (isOfficial(flag)) {
                avatarLayout.bindData(url, ResourceIds.DrawableIds.icon_qiyezhanghao, ResourceIds.ColorIds.userrole_official_color, imageOptions);
                avatarLayout.setVisibility(View.VISIBLE);
            } else if (isStar(flag)) {
                avatarLayout.bindData(url, ResourceIds.DrawableIds.icon_gerenrenzheng, ResourceIds.ColorIds.userrole_star_color, imageOptions);
                avatarLayout.setVisibility(View.VISIBLE);
            } else if (isTalent(flag)) {
                avatarLayout.bindData(url, ResourceIds.DrawableIds.icon_daren16, ResourceIds.ColorIds.userrole_talent_color, imageOptions);
                avatarLayout.setVisibility(View.VISIBLE);
            } else {
                avatarLayout.bindImageOnly(url, imageOptions);
            }
        }
    }

    /**
     * Height comes first in the arguments and width second.
     */
    public static ImageOptions getImageLoadConfig(int resizeHeight, int resizeWidth) {
        ImageOptions options = new ImageOptions();
        options.setResizeHeight(resizeHeight);
        options.setResizeWidth(resizeWidth);
        return options;
    }

    /**
     * Returns -1 when none of the four roles is set, so callers must check the value before using
     * it as a resource.
     */
    public static int getIconByVisit(int flag) {
        if (isMusician(flag)) {
            return ComponentResources.Drawable2.icon_yinleren16;
        } else if (isOfficial(flag)) {
            return ComponentResources.Drawable2.icon_qiyezhanghao;
        } else if (isStar(flag)) {
            return ComponentResources.Drawable2.icon_gerenrenzheng;
        } else if (isTalent(flag)) {
            return ComponentResources.Drawable2.icon_daren16;
        }
        return -1;
    }

    /**
     * Also returns -1 when no role is set; the color ids follow the same role order as the icons.
     */
    public static int getIconColor(int flag) {
        if (isMusician(flag)) {
            return ComponentResources.Colors.userrole_musician_color;
        } else if (isOfficial(flag)) {
            return ComponentResources.Colors.userrole_official_color;
        } else if (isStar(flag)) {
            return ComponentResources.Colors.userrole_star_color;
        } else if (isTalent(flag)) {
            return ComponentResources.Colors.userrole_talent_color;
        }
        return -1;
    }

    /**
     * True when none of the four role bits is set. VIP and other bits are ignored, so 257 counts
     * as a normal user.
     */
    public static boolean isNormalUser(int flag) {
        return !isMusician(flag) && !isOfficial(flag) && !isStar(flag) && !isTalent(flag);
    }
}
