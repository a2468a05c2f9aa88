/*
 * Binds a PopupMenuItem into a menu row: the title text and alignment, an icon, a check image
 * shown only for checkable items, and the enabled state. The icon comes from the item's custom
 * icon or, failing that, from its constant. The bottom line is always hidden. The check image does
 * not toggle itself. A click on it is forwarded, with the bound data and position, to the Callback
 * set through setCallback, and the base class's onCheckState hook then updates the image's
 * selected state.
 */
package com.selvanix.music.uikit.popupmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.uikit.base.adapter.checkable.BaseMultiCheckHolderView;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ViewFinder;

/**
 * 弹出菜单listview项目holder
 */
public class PopupMenuItemHolderView extends BaseMultiCheckHolderView {
    // 标题控件
    private TextView mTvPopupMenuTitle;
    // item图标控件
    private IconTextView mImgPopupMenuIcon;
    // item勾选图标
    private ImageView mImgPopupMenuCheck;
    // listview每个item底部的线
    private View mPopupMenuBottomLine;

    /**
     * The item last bound, replaced on every bindData call with non-null data.
     */
    private PopupMenuItem mPopupMenuItem;

    private Callback mCallback;

    public PopupMenuItemHolderView(Context context) {
        super(context, ComponentResources.ComponentLayouts.popup_menu_list_item);
    }

    @Override
    protected void onCheckState(boolean isChecked) {
        // The check image's selected state is what shows the row as checked or unchecked.
        mImgPopupMenuCheck.setSelected(isChecked);
    }

    @Override
    protected void onCheckMode(boolean isCheckMode) {

    }

    @Override
    public void initView(View rootView) {

        mTvPopupMenuTitle = ViewFinder.findView(rootView, ComponentResources.ComponentIds.popup_menu_title, TextView.class);
        mImgPopupMenuIcon = ViewFinder.findView(rootView, ComponentResources.ComponentIds.popup_menu_icon, IconTextView.class);
        mImgPopupMenuCheck = ViewFinder.findView(rootView, ComponentResources.ComponentIds.popup_menu_check, ImageView.class);
        mPopupMenuBottomLine = ViewFinder.findView(rootView, ComponentResources.ComponentIds.popup_menu_bottom_line, View.class);

    }

    @Override
    public void bindData(final IAdapterData data, final int position) {
        if (data != null) {
            // Data must be a PopupMenuItem; any other type throws ClassCastException here.
            mPopupMenuItem = (PopupMenuItem) data;

            if (!TextUtils.isEmpty(mPopupMenuItem.getTitle())) {
                mTvPopupMenuTitle.setText(mPopupMenuItem.getTitle());
            } else {
                mTvPopupMenuTitle.setText("");
            }

            if (mPopupMenuItem.isCentered()) {
                mTvPopupMenuTitle.setGravity(Gravity.CENTER);
            } else {
                mTvPopupMenuTitle.setGravity(Gravity.LEFT);
            }


            // 设置图标
            if (mPopupMenuItem.hasCustomIcon() && mPopupMenuItem.getCustomIconId() != null) {
                mImgPopupMenuIcon.setVisibility(View.VISIBLE);
                // Icon ids are string resources, so setText(int) loads the icon text from
                // resources.
                mImgPopupMenuIcon.setText(mPopupMenuItem.getCustomIconId().intValue());
            } else {
                // Hidden first so that a reused row with no usable icon does not keep the previous
                // item's icon.
                mImgPopupMenuIcon.setVisibility(View.GONE);
                if (mPopupMenuItem.getItemConstant() != null && mPopupMenuItem.getItemConstant().getIconId() > 0) {
                    mImgPopupMenuIcon.setVisibility(View.VISIBLE);
                    mImgPopupMenuIcon.setText(mPopupMenuItem.getItemConstant().getIconId());
                }
            }

            if (mPopupMenuItem.isCheckable()) {
                mImgPopupMenuCheck.setVisibility(View.VISIBLE);

                mImgPopupMenuCheck.setSelected(mPopupMenuItem.isChecked());
                // A null description leaves whatever description the check image already had from
                // an earlier bind.
                if(mPopupMenuItem.isChecked()) {
                    if(mPopupMenuItem.getCheckedDescription() != null) {
                        mImgPopupMenuCheck.setContentDescription(mPopupMenuItem.getCheckedDescription());
                    }
                } else {
                    if(mPopupMenuItem.getUncheckedDescription() != null) {
                        mImgPopupMenuCheck.setContentDescription(mPopupMenuItem.getUncheckedDescription());
                    }
                }

            } else {
                mImgPopupMenuCheck.setVisibility(View.GONE);
            }

            mPopupMenuBottomLine.setVisibility(View.GONE);

            //是否支持失效

            mTvPopupMenuTitle.setEnabled(mPopupMenuItem.isEnabled());
            mImgPopupMenuIcon.setEnabled(mPopupMenuItem.isEnabled());


            // A new listener on each bind captures this bind's data and position, so the callback
            // gets the item the row currently shows. Without a callback, the click does nothing.
            mImgPopupMenuCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onCheckStateClick(data, position, mImgPopupMenuCheck);
                    }
                }
            });
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onCheckStateClick(IAdapterData data, int position, View checkButton);
    }
}
