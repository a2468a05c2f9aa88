/*
 * Base for handlers of a ContextMenu. It supplies defaults for the display hooks: a cancel title,
 * an empty third-party URL, no custom view, no title, and both the title and network status
 * hidden. It also keeps a reference to the menu it serves so that refresh can reach it.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import android.view.LayoutInflater;
import android.view.View;

import com.selvanix.music.component.ComponentResources.string;
import com.selvanix.music.uikit.contextmenu.BaseContextMenuHandler;
import com.selvanix.music.util.ContextHolder;

public abstract class ContextMenuHandler implements BaseContextMenuHandler<MenuItem> {

    /**
     * Set by ContextMenu.setContextMenuHandler; null until the handler is attached.
     */
    private ContextMenu mContextMenu ;

    //----[start]----需要外层去实现的逻辑
    /**
     * 关闭标签
     *
     * @return
     */
    @Override
    public String getMenuCloseTitle() {
        return ContextHolder.getAppContext().getString(string.cancel);
    }

    /**
     * 第三方分享等的页面内容
     *
     * @return
     */
    @Override
    public String getThirdUrl(){
        return "";
    }

    /**
     * 获取自定义的摘要信息
     *
     * @return
     */
    @Override
    public View getCustomView(LayoutInflater inflater) {
        return null;
    }

    /**
     * 菜单标题
     *
     * @return
     */
    @Override
    public String getMenuTitle(){
        // Null by default, and isShowTitle is false by default; override both to show a title.
        return null;
    }


    /**
     * 是否显示title
     *
     * @return
     */
    @Override
    public boolean isShowTitle(){
        return false;
    }


    /**
     * 是否显示网络状态
     *
     * @return true 显示，false则否
     */
    @Override
    public boolean isShowInternet() {
        return false;
    }

    //---[end]----需要外层去实现的逻辑

    public ContextMenu getContextMenu() {
        return this.mContextMenu;
    }

    public void setContextMenu(ContextMenu contextMenu) {
        this.mContextMenu = contextMenu;
    }

    /**
     * 刷新操作
     */
    public void refresh() {
        // Before attachment, refresh does nothing.
        if (this.mContextMenu != null) {
            this.mContextMenu.refresh();
        }
    }
}
