/*
 * Turns an ItemHoriScrollGridConfig into views inside an already inflated row. The constructor
 * looks up the item layout, the scrolling container and a left placeholder once. convertConfig
 * then rebuilds the container's children from scratch on every call: the placeholder first, then
 * one inflated cell per supported child config. Each child receives the parent's dialog before its
 * view is built, so its click handler can hide that dialog.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanix.music.common.service.business.widget.popdialg.PopDialogUtil;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.util.ViewFinder;

import java.util.List;

public class ItemHoriScrollGridConfigConverter extends BaseConfigConverter<ItemHoriScrollGridConfig> {
    private ViewGroup mItemLayout;
    private LinearLayout mContainer;//水平滚动的线性布局
    private View mPlaceHolderLeft;

    public ItemHoriScrollGridConfigConverter(View contentView) {
        super(contentView);
        mItemLayout = ViewFinder.findView(contentView, ComponentIds.item_layout, ViewGroup.class);
        mContainer = ViewFinder.findView(contentView, ComponentIds.container, LinearLayout.class);
        mPlaceHolderLeft = ViewFinder.findView(contentView, ComponentIds.placeholder_left, View.class);
    }

    @Override
    public void convertConfig(@NonNull ItemHoriScrollGridConfig config) {
        List<BaseConfig> gridConfigs = config.mGridConfigs;

        //先移除子布局，然后根据gridConfigs生成子布局
        mContainer.removeAllViews();

        // Re-added first after removeAllViews so it is always the leftmost child, ahead of every
        // cell.
        addPlaceHolder();

        //根据 Config 并生成相应的 Item
        for (BaseConfig gridConfig : gridConfigs) {
            // Done before addGrid so that, when a cell is clicked, the child's getPopDialog
            // returns the same dialog as the parent's.
            gridConfig.setPopDialog(config.getPopDialog());
            addGrid(gridConfig);
        }
    }

    private void addPlaceHolder() {
        mContainer.addView(mPlaceHolderLeft);
    }

    private void addGrid(BaseConfig gridConfig) {
        // Only GridImageTextConfig children produce a view; any other BaseConfig subtype in the
        // list adds nothing.
        if (gridConfig instanceof ItemHoriScrollGridConfig.GridImageTextConfig) {

            final ItemHoriScrollGridConfig.GridImageTextConfig config = (ItemHoriScrollGridConfig.GridImageTextConfig) gridConfig;

            // Inflated with a null root, so the cell has no parent until addView below places it
            // in the container.
            View gridView = LayoutInflater.from(mLayoutRoot.getContext()).inflate(ComponentLayouts.component_popdialog_item_grid_img_text, null);
            ImageView logoView = ViewFinder.findView(gridView, ComponentIds.logo, ImageView.class);
            final TextView titleView = ViewFinder.findView(gridView, ComponentIds.title, TextView.class);

            logoView.setImageDrawable(config.mLogo);
            titleView.setText(config.mTitle);
            logoView.setEnabled(gridConfig.mEnable);
            titleView.setEnabled(gridConfig.mEnable);
            logoView.setSelected(gridConfig.mSelect);
            titleView.setSelected(gridConfig.mSelect);
            // A hidden cell is still added, but GONE makes it take no space in the strip.
            gridView.setVisibility(gridConfig.mVisible ? View.VISIBLE : View.GONE);

            mContainer.addView(gridView);

            ViewFinder.setOnClickListener(gridView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing callback, or onItemClick returning false, hides the dialog; only a
                    // true return keeps it open. For example, the default Callback returns false,
                    // so the dialog closes.
                    boolean dismiss = config.mCallback == null || !config.mCallback.onItemClick(config.getPopDialog(), config);
                    if (dismiss) {
                        config.hidePopDialog();
                    }
                }
            });
        }
    }

    @Override
    public void setTemplateVisibility(int visibility) {
        PopDialogUtil.setTemplateVisibility(mItemLayout, visibility);
    }

    @Override
    public boolean isTemplateExist() {
        return PopDialogUtil.isTemplateExist(mItemLayout);
    }
}
