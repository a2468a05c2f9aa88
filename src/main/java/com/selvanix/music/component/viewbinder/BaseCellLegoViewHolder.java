/*
 * Abstract lego view holder that only stores an item-tracking listener, which subclasses read
 * after setItemTrackListener has been called.
 */
package com.selvanix.music.component.viewbinder;

import com.selvanix.music.uikit.lego.ILegoViewHolder;

public abstract class BaseCellLegoViewHolder implements ILegoViewHolder{

    protected OnItemTrackListener onItemTrackListener;

    public void setItemTrackListener(OnItemTrackListener onItemTrackListener){
        this.onItemTrackListener = onItemTrackListener;
    }
}
