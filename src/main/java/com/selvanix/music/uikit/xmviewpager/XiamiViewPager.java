/*
 * ViewPager subclass with the two standard constructors and no added behaviour, so it can be built
 * in code or from XML layouts.
 */
package com.selvanix.music.uikit.xmviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager.
 */
public class XiamiViewPager extends ViewPager {

    public XiamiViewPager(Context context) {
        super(context);
    }

    public XiamiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
