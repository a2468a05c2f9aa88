/*
 * Holds the binder, click listener and impression listener that HorizontalRecycleView.init reads
 * once to build its adapter and attach listener; all three start null. A change made after init
 * does not reach a view that is already initialized, because the getters are read only there.
 */
package com.selvanix.music.component.view.horizontalrecycleview;

import com.selvanix.music.component.viewbinder.OnItemClickListener;
import com.selvanix.music.component.viewbinder.OnItemImpressionListener;

public class HorizontalRecycleViewConfig {

    private OnItemImpressionListener impressionListener;
    private HorizontalRecycleViewBinder binder;
    private OnItemClickListener clickListener;

    public OnItemImpressionListener getImpressionListener() {
        return impressionListener;
    }

    public HorizontalRecycleViewBinder getBinder() {
        return binder;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setImpressionListener(OnItemImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    public void setBinder(HorizontalRecycleViewBinder binder) {
        this.binder = binder;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
