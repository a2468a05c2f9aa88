/*
 * Shows one row of a choice dialog as a padded TextView. bindData stores the item and its
 * position, and the click listener set in initView later sends them to the Callback. Only
 * ChoiceItem data changes the text and the selected look.
 */
package com.selvanix.music.uikit.choicedialogxm;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.IAdapterData;

/**
 * One row of a choice dialog's list: the item's text, marked when selected; a tap goes to the
 * callback with the item and its position.
 */
public class MultiItemHolderView extends BaseHolderView {

    public interface Callback {
        void onMultiItemClick(IAdapterData item, int position);
    }

    private TextView mText;
    private Callback mCallback;
    private IAdapterData mItem;

    public MultiItemHolderView(Context context) {
        // The row's only content is a new TextView, which initView reads back as child 0.
        super(context, new TextView(context));
    }

    @Override
    public void initView(View view) {
        mText = (TextView) getChildAt(0);
        // 16dp at the display density. At density 2 that is 32px on the sides and 16px above and
        // below.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding / 2, padding, padding / 2);
        mText.setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any item is bound, or with no callback set, does nothing.
                if (mCallback != null && mItem != null) {
                    mCallback.onMultiItemClick(mItem, getPosition());
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void bindData(IAdapterData dataSource, int position) {
        mItem = dataSource;
        setPosition(position);
        // Data that is not a ChoiceItem keeps the row's previous text and selected state.
        if (dataSource instanceof ChoiceItem) {
            ChoiceItem item = (ChoiceItem) dataSource;
            // A non-null title is shown in preference to the item's own text.
            mText.setText(item.title != null ? item.title : item.getText());
            mText.setSelected(item.selected);
        }
    }
}
