/*
 * Base row view for popup lists that carries a selection flag for subclasses to read when binding,
 * as DefaultListHolderView does.
 */
package com.selvanix.music.uikit.popupdialog;

import android.content.Context;
import android.view.View;

import com.selvanix.music.uikit.base.adapter.BaseHolderView;

public abstract class PopupListHolderView extends BaseHolderView {

    /**
     * Starts as false and keeps its last value until setIsSelected changes it.
     */
    protected boolean mIsSelected = false;

    public PopupListHolderView(Context context) {
        super(context);
    }

    public PopupListHolderView(Context context, int layoutResID) {
        super(context, layoutResID);
    }

    public PopupListHolderView(Context context, View rootView) {
        super(context, rootView);
    }

    public void setIsSelected(boolean isSelected){
        this.mIsSelected = isSelected;
    }
}
