/*
 * Data for one popup menu row: title, optional constant, icon, check state with its content
 * descriptions, centering and enabled flag. PopupMenuItemHolderView reads all of these when
 * binding.
 */
package com.selvanix.music.uikit.popupmenu;

import com.selvanix.music.uikit.base.adapter.checkable.IAdapterDataCheckable;

public class PopupMenuItem implements IAdapterDataCheckable {

    private String title;
    private PopupMenuItemConstant itemConstant;
    private String checkedDescription;
    private String uncheckedDescription;
    private boolean checkable;
    private boolean checked;
    private boolean centered;

    private boolean hasCustomIcon;
    /**
     * Defaults to false, which makes the holder draw the title and icon disabled.
     */
    private boolean enabled;
    /**
     * May be null; the holder then falls back to the constant's icon even when hasCustomIcon is
     * true.
     */
    private Integer customIconId;

    public String getTitle() {
        return title;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isCentered() {
        return centered;
    }

    public String getCheckedDescription() {
        return checkedDescription;
    }

    public String getUncheckedDescription() {
        return uncheckedDescription;
    }

    public PopupMenuItemConstant getItemConstant() {
        return itemConstant;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    /**
     * Does nothing, so within this class checked only changes through setChecked.
     */
    @Override
    public void toggle() {
    }

    public boolean hasCustomIcon() {
        return hasCustomIcon;
    }

    public Integer getCustomIconId() {
        return customIconId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
