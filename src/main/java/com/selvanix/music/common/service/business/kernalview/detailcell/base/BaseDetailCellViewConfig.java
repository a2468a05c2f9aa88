/*
 * Plain data for one detail cell, read by BaseDetailCellViewHolder on each bind: logo image
 * source, title, subtitle, an item click listener, and an icon listener that the holder may
 * overwrite.
 */
package com.selvanix.music.common.service.business.kernalview.detailcell.base;

import com.selvanix.music.component.viewbinder.OnItemClickListener;

/**
 * <p>列表层封面样式</p>
 */
public class BaseDetailCellViewConfig {

    public interface IconClickListener {
    }

    public static class BaseIconClickListener implements IconClickListener {

    }

    public String logo;


    public CharSequence title;


    public CharSequence subtitle;

    public IconClickListener mIconClickListener;

    public OnItemClickListener<Object> mItemClickListener;
}
