/*
 * Builds one banner page's view from its data item; the holder's adapter caches each result.
 */
package com.selvanix.music.uikit.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public interface PagerViewProvider<T> {

    View createView(ViewPager pager, T data);
}
