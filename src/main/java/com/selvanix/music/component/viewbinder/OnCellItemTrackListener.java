/*
 * Impression and click callbacks for items inside cells; BaseViewItem passes its groupIndex as
 * rowIndex and its rowIndex as colIndex.
 */
package com.selvanix.music.component.viewbinder;

import android.view.View;

public interface OnCellItemTrackListener {

    void onItemImpress(View view,Object data,int cellIndex,int rowIndex,int colIndex);

    void onItemClick(Object data,int cellIndex,int rowIndex,int colIndex);

}
