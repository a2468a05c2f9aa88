/*
 * Holds the per-item display switches and content that the base item cell holder reads on each
 * bind, plus the icon click callbacks it consults. The ignore methods decide at bind time whether
 * an icon gets a click listener, and the on*Click methods are called from the holder's onClick.
 */
package com.selvanix.music.common.service.business.kernalview.itemcell.base;

import com.selvanix.music.component.viewbinder.OnItemClickListener;

/**
 * 基础配置类
 */
public class BaseItemCellViewConfig {

    public boolean showLogo = true;
    public boolean showIconCheck = false;
    public boolean showSubtitle = true;
    public boolean showIconMore = false;
    public boolean showIconDrag = false;
    public boolean showIconEnter = false;
    public boolean showIconPlay = false;
    public boolean showBottomLine = true;
    public boolean showCoverLabel = false;
    public boolean showLayoutContentBottom = true;
    public boolean showLayoutAction = true;
    public boolean check;//icon_check是否选中
    public String logo;//img_logo
    public CharSequence title;
    public CharSequence subtitle;
    public String coverLabel;
    /**
     * When non-null, the holder passes it to setItemClickListener during bind.
     */
    public OnItemClickListener<Object> mItemClickListener;


    /**
     * An ignore method returning true makes the holder clear that icon's listener and mark it not
     * clickable.
     */
    public interface IconClickListener {
        /**
         * 是否忽略check按钮的点击事件
         */
        boolean ignoreIconCheckClick();

        boolean ignoreIconMoreClick();

        boolean ignoreIconPlayClick();

        boolean onIconCheckClick(Object itemData, int itemPosition);

        boolean onIconMoreClick(Object itemData, int itemPosition);

        boolean onIconPlayClick(Object itemData, int itemPosition);
    }

    /**
     * Every method returns false, so no icon is ignored and subclasses override only the callbacks
     * they need.
     */
    public static class BaseIconClickListener implements IconClickListener {

        @Override
        public boolean ignoreIconCheckClick() {
            return false;
        }

        @Override
        public boolean ignoreIconMoreClick() {
            return false;
        }

        @Override
        public boolean ignoreIconPlayClick() {
            return false;
        }

        @Override
        public boolean onIconCheckClick(Object itemData, int itemPosition) {
            return false;
        }

        @Override
        public boolean onIconMoreClick(Object itemData, int itemPosition) {
            return false;
        }

        @Override
        public boolean onIconPlayClick(Object itemData, int itemPosition) {
            return false;
        }
    }

    /**
     * Overwritten during bind when the holder has its own listener set.
     */
    public IconClickListener mIconClickListener;
}
