/*
 * Shows MenuItem entries through a holder-view adapter and routes their clicks to an attached
 * ContextMenuHandler, whose return value decides whether the menu stays open. The menu and the
 * handler refer to each other: setContextMenuHandler gives the handler a back-reference before
 * storing it in the base class.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.component.ComponentResources.string;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;
import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.uikit.contextmenu.BaseContextMenu;
import com.selvanix.music.uikit.contextmenu.BaseContextMenuHandler;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ToastUtil;

public class ContextMenu extends BaseContextMenu {

    /**
     * Each invalidated holder view must implement IHolderHelper and each adapter item must be a
     * MenuItem, because both are cast without checks.
     */
    private BaseHolderViewAdapter.HolderViewCallback mOnHoldViewCallback = new BaseHolderViewAdapter.HolderViewCallback() {
        @Override
        public void onHolderViewInvalidate(BaseHolderView view, int pos) {
            if (view != null) {
                ((IHolderHelper) view).setCallback(new IMenuCallBack() {
                    @Override
                    public void onMenuItemClick(IAdapterData itemModel, int pos) {
                        // A disabled ADD_TO_OMNIBUS item shows a toast and never reaches the
                        // handler.
                        if (((MenuItem) itemModel).getMenuItemAction() == MenuItemAction.ADD_TO_OMNIBUS
                                && !((MenuItem) itemModel).isItemEnable()) {
                            ToastUtil.showToast(EnvHolder.context, ContextHolder.getAppContext().getString(string.no_net_can_not_add_to_play), 3000);
                        } else if (getContextMenuHandler() != null
                                && !getContextMenuHandler().onMenuItemClicked((MenuItem) itemModel)) {
                            // The menu closes only when the handler returns false. Returning true
                            // keeps it open, and with no handler a click does nothing.
                            hideSelf();
                        }
                    }
                });
            }
        }
    };

    public ContextMenu() {
        super();
        // Registers the click wiring so every holder view gets its callback.
        setOnHoldViewCallback(mOnHoldViewCallback);
    }

    public static ContextMenu getInstance(ContextMenuHandler contextMenuHandler) {
        ContextMenu contextMenu = new ContextMenu();
        contextMenu.setContextMenuHandler(contextMenuHandler);
        return contextMenu;
    }

    public void setContextMenuHandler(ContextMenuHandler contextMenuHandler) {
        // Passing null clears the handler in the base class without touching any back-reference.
        if (contextMenuHandler != null) {
            contextMenuHandler.setContextMenu(this);
        }
        super.setBaseContextMenuHandler(contextMenuHandler);
    }

    public ContextMenuHandler getContextMenuHandler() {
        BaseContextMenuHandler originContextMenuHandler = super.getBaseContextMenuHandler();
        // A handler of another BaseContextMenuHandler type is reported as null, which disables
        // click dispatch in the callback.
        if (originContextMenuHandler != null && originContextMenuHandler instanceof ContextMenuHandler) {
            return (ContextMenuHandler) originContextMenuHandler;
        }
        return null;
    }

    @Override
    protected Class<? extends BaseHolderView> getHolderViewClass() {
        return null;
    }
}
