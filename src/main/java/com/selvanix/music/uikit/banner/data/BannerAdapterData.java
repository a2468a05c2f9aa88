/*
 * Carries a banner's item list and its loop and auto-scroll flags, both true by default.
 * AbstractPagerHolderView.bindData reads all three to configure its pager. No setters are declared
 * here, so the values come from subclasses or stay at their defaults.
 */
package com.selvanix.music.uikit.banner.data;

import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;

import java.util.List;

public abstract class BannerAdapterData<T,G extends BaseHolderView> implements IAdapterDataViewModel<G> {

    private List<? extends T> items;
    private boolean loopEnabled=true;
    private boolean autoScrollEnabled=true;


    public List<? extends T> getItems() {
        return items;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public boolean isAutoScrollEnabled() {
        return autoScrollEnabled;
    }
}
