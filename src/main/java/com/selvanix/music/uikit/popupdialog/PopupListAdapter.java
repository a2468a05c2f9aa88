/*
 * List adapter for popup dialogs that hands the item list and holder view classes to
 * BaseHolderViewAdapter; getView adds nothing to the inherited row building.
 */
package com.selvanix.music.uikit.popupdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;

import java.util.List;

public class PopupListAdapter extends BaseHolderViewAdapter {

    public PopupListAdapter(Context context) {
        super(context);
    }

    /**
     * The holder classes are varargs; PopupDialogFragment passes a single class.
     */
    public PopupListAdapter(Context context, List<? extends IPopupAdapterData> data, Class<? extends BaseHolderView>... holderViewClass) {
        super(context, data, holderViewClass);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

}
