/*
 * Fills a popup list row from an IPopupAdapterData. The row text is always set. The inherited
 * mIsSelected flag decides whether the icon shows and which color the text and icon use. The flag
 * must be set through setIsSelected before bindData runs, because bindData only reads it.
 */
package com.selvanix.music.uikit.popupdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ViewFinder;

/**
 * @Description 默认列表holderview
 */
public class DefaultListHolderView extends PopupListHolderView {

    private TextView mTextView;
    private IconTextView mIconTextView;

    public DefaultListHolderView(Context context) {
        super(context, ComponentResources.ComponentLayouts.popup_dialog_default_list_item);
    }

    @Override
    public void initView(View view) {
        mTextView = ViewFinder.findTextView(view, ComponentResources.ComponentIds.popup_list_item_text);
        mIconTextView = (IconTextView) ViewFinder.findView(view,ComponentResources.ComponentIds.popup_list_item_icon);
    }

    @Override
    public void bindData(IAdapterData data, int position) {
        // Null data, or data of any other type, leaves the row exactly as it was last bound.
        if (data != null && data instanceof IPopupAdapterData) {
            mTextView.setText(((IPopupAdapterData) data).getItemText());
            if (mIsSelected) {
                mIconTextView.setVisibility(View.VISIBLE);
                mIconTextView.setTextColor(getResources().getColor(ComponentResources.ComponentColors.tt_c0_a80));
                mTextView.setTextColor(getResources().getColor(ComponentResources.ComponentColors.tt_c0_a80));
            } else {
                // The icon color is not reset here because the icon is gone and none of it shows.
                mIconTextView.setVisibility(View.GONE);
                mTextView.setTextColor(getResources().getColor(ComponentResources.ComponentColors.tt_c2_a80));
            }
        }
    }
}
