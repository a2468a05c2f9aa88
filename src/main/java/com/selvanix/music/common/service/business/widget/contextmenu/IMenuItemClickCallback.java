package com.selvanix.music.common.service.business.widget.contextmenu;

/**
 * Menu Item 点击前后回调接口
 */

public interface IMenuItemClickCallback {

    /**
     * 点击之前的回调，可以在这里实现自定义处理,返回true,需要拦截之前的默认逻辑
     * @param menuItem 每个菜单项
     * @return
     */
    Boolean onMenuItemClickedBefore(MenuItem menuItem);

    /**
     * 点击之后的逻辑回调，如果点击没有被拦截的回调
     * 可以再这里实现自定义处理，返回true,为拦截,会影响默认逻辑（关闭窗口）
     * @param menuItem 每个菜单项
     * @return
     */
    Boolean onMenuItemClickedAfter(MenuItem menuItem);

}
