/*
 * Serves an array to the wheel. The count is the array length, or 0 for a null array, and each
 * item view shows the element's toString in the first TextView found. Item views are inflated from
 * the item layout when one is set; otherwise a centred TextView is built. Rows past either end get
 * a null empty view, and data set observers are not kept.
 */
package com.selvanix.music.uikit.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items from an array, each shown as its text in a TextView (the item layout's TextView when
 * one is set).
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context mContext;
    private final T[] mItems;
    /**
     * Layout id for item views; 0 means a plain TextView is built instead.
     */
    private int mItemResource;

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    public void setItemResource(int itemResource) {
        mItemResource = itemResource;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null; WheelView then puts an empty FrameLayout in that row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            if (mItemResource != 0) {
                // attachToRoot is false, so the parent only supplies layout params and WheelView
                // adds the view itself.
                convertView = LayoutInflater.from(mContext).inflate(mItemResource, parent, false);
            } else {
                TextView text = new TextView(mContext);
                text.setGravity(Gravity.CENTER);
                convertView = text;
            }
        }
        // A layout with no TextView shows no text; with several, only the first found is set.
        TextView text = findText(convertView);
        if (text != null) {
            T item = mItems[index];
            // Null elements show as empty text.
            text.setText(item == null ? "" : item.toString());
        }
        return convertView;
    }

    /**
     * Depth-first search: the view itself if it is a TextView, else the first TextView among its
     * descendants in child order.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
