/*
 * Builds a context menu from items added one at a time, each paired with its own click action.
 * addMenuItem creates or takes a MenuItem, records its MenuItemClickRunnable in an
 * insertion-ordered map and passes the item on to addItem. Later, defaultOnMenuItemClicked looks
 * the clicked item up in that map and runs its action. Setters return this so calls can be
 * chained.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.flow.async.ResultRunnable;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通用菜单构造器 , 业务逻辑需要自行处理
 * 非通用的一些逻辑(扩展）自己实现
 */

public class CommonListMenuHandler extends BaseListMenuHandler<Object, CommonListMenuHandler> {

    /**
     * Click action for one item; its Boolean result becomes the click result, and null counts as
     * false.
     */
    public interface MenuItemClickRunnable extends ResultRunnable<Boolean>{}

    //头部配置
    private HeaderLogoConfig mHeaderConfig;
    //菜单点击对应处理
    private Map<MenuItem, MenuItemClickRunnable> mMenuItemRunnableMapper = new LinkedHashMap<MenuItem, MenuItemClickRunnable>();

    public CommonListMenuHandler(XiamiUiBaseActivity activity){
        super(activity);
    }

    public CommonListMenuHandler(XiamiUiBaseActivity activity, Object data) {
        super(activity, data);
    }

    @Override
    public HeaderLogoConfig getHeaderConfig() {
        return this.mHeaderConfig;
    }

    @Override
    public void build(Runnable lastRunnable) {
        // Nothing is built here; the runnable, if given, runs at once on the calling thread.
        if (lastRunnable != null) {
            lastRunnable.run();
        }
    }

    @Override
    public boolean defaultOnMenuItemClicked(MenuItem menuItem) {
        // The result is false when the item has no mapped action, when the action is null, when it
        // returns null or false, or when it throws; an exception is only printed.
        boolean result = false;
        MenuItemClickRunnable menuItemClickRunnable = mMenuItemRunnableMapper.get(menuItem);
        if (menuItemClickRunnable != null){
            try{
                Boolean executeRst = menuItemClickRunnable.run();
                result = executeRst != null && executeRst;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean isSupport(MenuItemAction menuItemAction) {
        // Every action is accepted, so which items appear depends only on what was added.
        return true;
    }

    public CommonListMenuHandler setHeaderConfig(HeaderLogoConfig headerLogoConfig){
        this.mHeaderConfig = headerLogoConfig;
        return this;
    }

    public CommonListMenuHandler addMenuItem(MenuItemAction menuItemAction, MenuItemClickRunnable menuItemClickRunnable){
        // Defaults: enabled, no new badge.
        return addMenuItem(menuItemAction,true,false,menuItemClickRunnable);
    }

    public CommonListMenuHandler addMenuItem(MenuItemAction menuItemAction, boolean itemEnable, MenuItemClickRunnable menuItemClickRunnable){
        return addMenuItem(menuItemAction,itemEnable,false,menuItemClickRunnable);
    }

    public CommonListMenuHandler addMenuItem(MenuItemAction menuItemAction, boolean itemEnable, boolean isNew, MenuItemClickRunnable menuItemClickRunnable){
        MenuItem menuItem = new MenuItem(menuItemAction, itemEnable);
        menuItem.setShowNewIcon(isNew);
        return addMenuItem(menuItem,menuItemClickRunnable);
    }

    public CommonListMenuHandler addMenuItem(MenuItem menuItem, MenuItemClickRunnable menuItemClickRunnable){
        // A null item is not mapped but is still passed to addItem.
        if (menuItem != null){
            mMenuItemRunnableMapper.put(menuItem, menuItemClickRunnable);
        }
        return addItem(menuItem);
    }

}
