/*
 * Holds one bottom-sheet row's title, drawable icon, and enabled and checked flags; the LegoBean
 * annotation binds it to BottomSheetItemViewHolder.
 */
package com.selvanix.music.component.dialog.bottomsheet;

import android.support.annotation.DrawableRes;

import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = BottomSheetItemViewHolder.class)
public class BottomSheetItemModel {

    public String title;

    @DrawableRes
    public int iconRes;

    public boolean enabled;

    public boolean checked;

}
