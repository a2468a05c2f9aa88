package com.selvanix.music.uikit.contextmenu;

import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Supplies the content and item-click handling for a BaseContextMenu.
 */
public interface BaseContextMenuHandler<T> {
    /**
     * 显示第三方入口
     */
    public boolean isShowInternet();

    /**
     * 是否显示title
     */
    public boolean isShowTitle();

    /**
	 * 获得menu title
     * @viewId context_menu_title
	 * @return 未定义时返回null
	 */
    public String getMenuTitle();
    
    /**
	 * 获得最下方取消的title
     * @viewId context_menu_close
	 * @return 未定义时返回null
	 */
    public String getMenuCloseTitle();

    /**
     * 自定义中部view, 返回null时隐藏相关view
     * @viewId context_menu_custom
     */
    public View getCustomView(LayoutInflater inflater); 
    
    /**
     * 获取第三方入口的地址
     */
    public String getThirdUrl();
    
    /**
     * 获得menu list
     */
    public List<T> getMenuItemList();
    
    /**
     * 菜单项点击回调
     */
    public boolean onMenuItemClicked(T object);
}
