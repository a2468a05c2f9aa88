/*
 * Fills a PopDialog from a ContextMenuHandler just before the dialog's view is created.
 * onCreateView turns the handler's data into configs in a fixed order: an optional title header,
 * an optional custom header view, one single item per non-null menu item, and then a footer with
 * the handler's close text. Only after that does it call the PopDialog view creation. The handler
 * must be set through setHandler before the view is created; with no handler, this class adds no
 * configs.
 */
package com.selvanix.music.common.service.business.widget.popdialg.biz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.business.widget.contextmenu.ContextMenuHandler;
import com.selvanix.music.common.service.business.widget.contextmenu.MenuItem;
import com.selvanix.music.common.service.business.widget.popdialg.config.CustomConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.FooterButtonConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderTitleConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.ItemSingleConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.PopDialog;
import com.selvanix.music.skin.SkinManager;

import java.util.List;

public class PopDialogMenuItem extends PopDialog {

    /**
     * Supplies the title, custom view, menu items and close text, and receives the item clicks.
     */
    private ContextMenuHandler mHandler;

    public PopDialogMenuItem() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mHandler != null) {
            // When the handler hides the title, null is passed in place of a title header.
            addHeader(mHandler.isShowTitle()? new HeaderTitleConfig().builder()
                            .title(mHandler.getMenuTitle())
                            .build(): null
            );

            // The handler builds its custom view with this inflater, and the view is added as a
            // second header after the title.
            View customHeaderView = mHandler.getCustomView(inflater);
            if (customHeaderView != null) {
                addHeader(new CustomConfig(customHeaderView));
            }

            List<MenuItem> menuItemList = mHandler.getMenuItemList();
            if (menuItemList != null) {
                for (final MenuItem menuItem : menuItemList) {
                    // Null entries in the menu list are skipped, and a null list adds no items.
                    if (menuItem != null) {
                        addItem(new ItemSingleConfig(menuItem).builder()
                                .logo(menuItem.getItemIconTextRes())
                                .style(new ItemSingleConfig.Style().logoColorRes(SkinManager.getInstance().getSkinResources().getColorStateList(menuItem.getItemIconClorRes())))
                                .title(menuItem.getItemTitle())
                                .enable(menuItem.isItemEnable())
                                .needIconNew(menuItem.isShowNewIcon())
                                .needIconTip(menuItem.isShowTipIcon())
                                .callback(new ItemSingleConfig.Callback() {
                                    @Override
                                    public boolean onItemClick(PopDialog popDialog, ItemSingleConfig data) {
                                        // Each row's callback captures its own menu item, forwards
                                        // the click to the handler, and returns the handler's
                                        // result as the item callback's result.
                                        return mHandler.onMenuItemClicked(menuItem);
                                    }
                                })
                                .build());
                    }
                }
            }

            // The footer keeps the FooterButtonConfig defaults, so only the negative button shows.
            // It is labelled with the handler's close title, falling back to the default cancel
            // string when that is empty, and it uses the dialog's inherited default footer
            // callback.
            addFooter(new FooterButtonConfig().builder()
                    .negativeBtnText(mHandler.getMenuCloseTitle())
                    .callback(mDefaultFooterButtonCallback).build());
        }
        // All configs are registered before the super call, which builds the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setHandler(ContextMenuHandler mHandler) {
        this.mHandler = mHandler;
    }
}
