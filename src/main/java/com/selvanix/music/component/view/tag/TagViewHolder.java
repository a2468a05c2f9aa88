/*
 * Holds the row's TagView with its concrete type so TagAdapter can call tag methods without
 * casting.
 */
package com.selvanix.music.component.view.tag;

import android.support.v7.widget.RecyclerView;

import com.selvanix.music.component.tag.TagView;

public class TagViewHolder extends RecyclerView.ViewHolder {

    public final TagView tagView;

    public TagViewHolder(final TagView itemView) {
        super(itemView);
        this.tagView = itemView;
    }
}
