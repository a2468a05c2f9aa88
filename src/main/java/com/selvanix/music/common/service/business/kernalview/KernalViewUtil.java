/*
 * Shared formatting and layout helpers for list and detail cells: fixed logo sizes and border
 * styling, text builders that substitute the placeholder 未知 for missing values, right-padding
 * adjustment across a row of views, and binding of a user-role badge. All members are static.
 */
package com.selvanix.music.common.service.business.kernalview;

import android.support.annotation.NonNull;
import android.view.View;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.kernalview.model.UserRole;
import com.selvanix.music.component.label.IdentificationLabel;
import com.selvanix.music.resource.ResourceIds;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ScreenUtil;

public class KernalViewUtil {
    /**
     * These constants are read from resources when the class loads, so ContextHolder must already
     * hold the application context before any member here is first touched.
     */
    public static final int PADDING_EDGE = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
    /**
     * The three logo corners share the same 2dp radius, converted to pixels.
     */
    public static final int LOGO_SONG_CORNER = ScreenUtil.dp2px(2.0f);
    public static final int LOGO_ALBUM_CORNER = ScreenUtil.dp2px(2.0f);
    public static final int LOGO_COLLECT_CORNER = ScreenUtil.dp2px(2.0f);
    public static final int LOGO_BORDER_WIDTH = ContextHolder.getAppContext().getResources().getDimensionPixelSize(ResourceIds.DimenIds.default_image_border_dimen);
    public static final int LOGO_BORDER_COLOR = ContextHolder.getAppContext().getResources().getColor(ResourceIds.ColorIds.default_image_border_color);

	/**
	 * DetailCell title
	 */
	@NonNull
	public static CharSequence generateDetailCellTitle(CharSequence title) {
		// Null and zero length both fall back to the placeholder; a non-empty title is returned as
		// the same object.
		if (title == null || title.length() <= 0) {
			title = "未知";
		}

		return title;
	}

    /**
     * DetailCell SubTitle
     */
    @NonNull
    public static CharSequence generateDetailCellSubTitle(CharSequence subTitle) {
        if (subTitle == null || subTitle.length() <= 0) {
            subTitle = "未知";
        }

        return subTitle;
    }


    /**
	 * ItemCell title
	 */
	@NonNull
	public static CharSequence generateItemCellTitle(CharSequence title) {
		if (title == null || title.length() <= 0) {
			title = "未知";
		}

		return title;
	}

	/**
	 * ItemCell title, subTitle
	 */
	@NonNull
	public static CharSequence generateItemCellTitle(CharSequence title, CharSequence subTitle) {
		// Worked cases: title A with sub B gives "A (B)"; an empty title with B gives "(B)"; A
		// with no sub gives A itself; neither gives the placeholder. Concatenation turns the
		// result into a plain String, dropping any spans.
		CharSequence result = title;
		if (title == null || title.length() <= 0) {
			if (subTitle != null && subTitle.length() > 0) {
				result = "(" + subTitle + ")";
			} else {
				result = "未知";
			}
		} else {
			if (subTitle != null && subTitle.length() > 0) {
				result = title + " (" + subTitle + ")";
			}
		}

		return result;
	}

	/**
	 * ItemCell subtitle
	 */
	@NonNull
	public static CharSequence generateItemCellSubtitle(CharSequence subTitle) {
		if (subTitle == null || subTitle.length() <= 0) {
			subTitle = "未知";
		}

		return subTitle;
	}

	/**
	 * ItemCell subPlayCount, subArtist
	 */
	@NonNull
	public static CharSequence generateItemCellSubtitle(int subPlayCount, CharSequence subArtist, boolean isAlbum) {
		// For 12 songs, no artist gives "12首", an album with artist X gives "12首, by X", and any
		// other case gives "12首, X".
		CharSequence result;

		if (subArtist == null || subArtist.length() <= 0) {
			result = subPlayCount + "首";
		} else {
			if (isAlbum) {
				result = subPlayCount + "首, by " + subArtist;
			} else {
				result = subPlayCount + "首, " + subArtist;
			}
		}

		return result;
	}

	/**
	 * 注意：顺序按照由左到右
	 *
	 * @param paddingRight          其余显示View的右边距
	 * @param paddingRightInvisible 最后一个显示View的右边距
	 * @param views                 各个View
	 */
	public static void adjustViewRightPadding(int paddingRight, int paddingRightInvisible, View... views) {
		// Walks the views from right to left: the rightmost visible view gets
		// paddingRightInvisible, every other visible view gets paddingRight, and null or
		// non-visible views keep their padding. With a, b, c and c gone, b takes
		// paddingRightInvisible and a takes paddingRight.
		if (views != null) {
			boolean visible_counted = false;
			for (int i = views.length - 1; i >= 0; i--) {
				View view = views[i];
				if (view != null && view.getVisibility() == View.VISIBLE) {
					if (!visible_counted) {
						visible_counted = true;
						// Only the right padding changes; left, top and bottom are read back and
						// kept.
						view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
								paddingRightInvisible, view.getPaddingBottom());
					} else {
						view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
								paddingRight, view.getPaddingBottom());
					}
				}
			}
		}
	}

    public static void bindUserRole(IdentificationLabel roleIcon, @UserRole int role) {
        if (roleIcon != null) {
            // Roles 1 to 4 each map to an icon and a colour; any other value hides the label.
            switch (role) {
                case 1:
                    roleIcon.bindIcon(ResourceIds.DrawableIds.icon_qiyezhanghao, ResourceIds.ColorIds.userrole_official_color);
                    break;
                case 2:
                    roleIcon.bindIcon(ResourceIds.DrawableIds.icon_gerenrenzheng, ResourceIds.ColorIds.userrole_star_color);
                    break;
                case 3:
                    roleIcon.bindIcon(ResourceIds.DrawableIds.icon_yinleren16, ResourceIds.ColorIds.userrole_musician_color);
                    break;
                case 4:
                    roleIcon.bindIcon(ResourceIds.DrawableIds.icon_daren16, ResourceIds.ColorIds.userrole_talent_color);
                    break;
                default:
                    roleIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
