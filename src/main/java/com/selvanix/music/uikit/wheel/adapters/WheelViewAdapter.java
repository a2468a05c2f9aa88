/*
 * Contract WheelView draws its rows from: a count, a view for each index in 0..count-1, and a view
 * for padding rows beyond either end.
 */
package com.selvanix.music.uikit.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a wheel.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * The view of a row above the first or below the last item, or null for an empty row.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
