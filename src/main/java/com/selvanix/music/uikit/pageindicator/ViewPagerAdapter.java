/*
 * Base pager adapter whose pages are plain Views. Subclasses build each page in createView, and
 * instantiateItem adds it to the pager and returns the View itself as the page key. That makes
 * isViewFromObject an identity check and lets destroyItem simply remove the View.
 */
package com.selvanix.music.uikit.pageindicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 使用此adapter需要告之viewpager
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Assumes the container is a ViewPager; any other ViewGroup throws ClassCastException
        // here.
        ViewPager pager = (ViewPager) container;
        View view = createView(position, pager);
        pager.addView(view);
        return view;
    }

    public abstract View createView(int position, ViewPager parent);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
