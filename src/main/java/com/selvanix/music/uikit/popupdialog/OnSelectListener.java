/*
 * Receives the clicked row view, its item and its list position.
 */
package com.selvanix.music.uikit.popupdialog;

import android.view.View;

public interface OnSelectListener {

    void onSelect(View holder, IPopupAdapterData data, int position);
}
