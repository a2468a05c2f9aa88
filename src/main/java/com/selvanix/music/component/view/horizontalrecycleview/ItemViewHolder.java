/*
 * Plain holder for the view returned by the binder's initView; it adds no fields.
 */
package com.selvanix.music.component.view.horizontalrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
