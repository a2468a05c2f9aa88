/*
 * Carries plain public flags, the negative button text and the item list that
 * BottomSheet.updateViews applies when the view is created.
 */
package com.selvanix.music.component.dialog.bottomsheet;

import java.util.List;

public class BottomSheetConfig {

    public boolean headerVisible;

    public boolean dividerVisible;

    public boolean negativeVisible;

    public List itemList;

    public boolean positiveVisible;

    public boolean customLayoutVisible;

    public String negativeText;
}
