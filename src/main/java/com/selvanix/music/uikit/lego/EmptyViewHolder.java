package com.selvanix.music.uikit.lego;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Empty ViewHolder, used as a fallback when no ViewHolder matches an item.
 */
public class EmptyViewHolder implements ILegoViewHolder {

    /**
     * Returns a bare, empty View so an unmatched item still takes up a row instead of failing the
     * bind.
     */
    @Override
    public View initView(ViewGroup parent) {
        return new View(parent.getContext());
    }

    /**
     * Does nothing on purpose: the fallback row shows no data.
     */
    @Override
    public void bindData(Object data, int pos, @Nullable Bundle payloads) {

    }

}
