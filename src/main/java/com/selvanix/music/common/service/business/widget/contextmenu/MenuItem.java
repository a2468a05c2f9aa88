/*
 * Models one entry of the context menu: an action, a title, an icon, and flags for enabled state,
 * a new badge and a tip badge. Built from an action alone, it looks up its title and icon text
 * from resources for that action; built with an explicit title and icon resource id, it uses those
 * instead. It implements IAdapterData so the menu adapter can hold it, and ContextMenu casts
 * clicked adapter items back to MenuItem. MenuItem does not override equals or hashCode, so map
 * lookups in CommonListMenuHandler match only the same instance.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.component.ComponentResources.drawable;
import com.selvanix.music.component.ComponentResources.string;
import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.util.ContextHolder;

public class MenuItem implements IAdapterData{

    /**
     * Action the item stands for; handlers branch on it, and ContextMenu checks it for
     * ADD_TO_OMNIBUS. It may be null, in which case the action constructor leaves the title null
     * and the icon text 0.
     */
    private MenuItemAction mMenuItemAction ;
    private String mItemTitle ;
    /**
     * Explicit icon resource id; any value above 0 takes precedence over mIconText in
     * getItemIconTextRes.
     */
    private int mItemIconResId;
    /**
     * String resource id for the icon text, filled only by the action-based constructor's switch;
     * it stays 0 for items built with an explicit title.
     */
    private int mIconText;
    /**
     * Defaults to true; ContextMenu shows a toast instead of dispatching when an ADD_TO_OMNIBUS
     * item is disabled.
     */
    private boolean mItemEnable = true;
    /**
     * Colour selector for the icon; only the UNFAV case replaces it, with a drawable selector.
     */
    private int mIconTextColor = com.selvanix.music.component.ComponentResources.color.skin_item_logo_color_selector;

    /**
     * Badge flags are off by default; CommonListMenuHandler sets mShowNewIcon from its isNew
     * argument.
     */
    private boolean mShowNewIcon = false;
    private boolean mShowTipIcon = false;

    /**
     * Builds an item with a caller-given title and icon resource id; mIconText stays 0 and the
     * item starts enabled.
     */
    public MenuItem(MenuItemAction menuItemAction,String itemTitle, int itemIconResId){
        this.mMenuItemAction = menuItemAction;
        this.mItemTitle = itemTitle;
        this.mItemIconResId = itemIconResId;
    }

    /**
     * Same as the three-argument constructor, but with the enabled state given.
     */
    public MenuItem(MenuItemAction menuItemAction,String itemTitle, int itemIconResId, boolean enable){
        this.mMenuItemAction = menuItemAction;
        this.mItemTitle = itemTitle;
        this.mItemIconResId = itemIconResId;
        this.mItemEnable = enable;
    }

    public MenuItem(MenuItemAction menuItemAction){
        // Delegates with enabled set to true, so the title and icon come from the action switch.
        this(menuItemAction,true);
    }

    public MenuItem(MenuItemAction menuItemAction,boolean isEnable){
        // Resolves title and icon text from the action. Titles are read from the application
        // context's resources once, here, so the stored string is fixed at construction and does
        // not follow later resource or locale changes.
        this.mItemEnable = isEnable;
        mMenuItemAction = menuItemAction;
        // A null action skips the switch, leaving mItemTitle null and mIconText 0.
        if(menuItemAction != null){
            // Every MenuItemAction constant has a case; an action without one would keep a null
            // title and icon text 0.
            switch (menuItemAction) {
                case PAYMENT:
                    // Each case follows the same pattern: a title string read from resources, and
                    // the resource id of an icon text string rather than its content.
                    mItemTitle = ContextHolder.getAppContext().getResources()
                            .getString(string.context_menu_buy);
                    mIconText = string.icon_fufei32;
                    break;
                // A disabled item of this action is handled by ContextMenu: a click shows a toast
                // instead of reaching the handler, so the enabled flag here matters beyond
                // appearance.
                case ADD_TO_OMNIBUS:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_add_to_omnibus);
                    mIconText = string.icon_jiarugedan321;
                    break;
                case ADD_NEXT_TO_PLAYLIST:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_add_next_to_playlist);
                    mIconText = string.icon_xiayishoubofang;
                    break;
                case ADD_TO_PLAYLIST:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_add_to_playlist);
                    mIconText = string.icon_jiarubofangliebiao32;
                    break;
                case ARTIST_DETAIL:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_artist_detail);
                    mIconText = string.icon_yirenxiangqing32;
                    break;
                case ALBUM_DETAIL:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_album_detail);
                    mIconText = string.icon_zhuanjixiangqing321;
                    break;
                case SET_TO_BELL:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_set_to_bell);
                    mIconText = string.icon_shezhiweilingsheng32;
                    break;
                case SET_TO_ALARM:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_set_to_alarm);
                    mIconText = string.icon_naozhong32;
                    break;
                case PLAY_MV:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_play_mv);
                    mIconText = string.icon_bofangMV32;
                    break;
                case SHARE:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_share);
                    mIconText = string.icon_fenxiang;
                    break;
                // FAV keeps the default icon colour selector set at the field.
                case FAV:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_collect);
                    mIconText = string.icon_shoucang32;
                    break;
                // UNFAV is the only case that changes mIconTextColor, pointing it at a drawable
                // selector rather than the default colour selector, so getItemIconClorRes returns
                // a drawable id for this action.
                case UNFAV:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_cancel_collect);
                    mIconText = string.icon_yishoucang32;
                    mIconTextColor = drawable.context_menu_icon_unfav_color_selector;
                    break;
                // DELETE uses the same icon text as DELETE_LOCAL and MINIMAL_DELETE, but its own
                // title.
                case DELETE:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_delete);
                    mIconText = string.icon_shanchu32;
                    break;
                case REMOVE:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_remove);
                    mIconText = string.icon_yichu32;
                    break;
                case DOWNLOAD:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_download);
                    mIconText = string.icon_xiazai32;
                    break;
                case DOWNLOADED:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_downloaded);
                    mIconText = string.icon_yixiazai32;
                    break;
                // DELETE_LOCAL and MINIMAL_DELETE resolve to the same title and icon, so they look
                // identical in the menu and differ only in the action a handler sees.
                case DELETE_LOCAL:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(string.context_menu_delete_local);
                    mIconText = string.icon_shanchu32;
                    break;
                // From here most cases name resources by their fully qualified class, the same
                // resource classes the imports refer to as string and drawable.
                case COMMENT:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.comment);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_pinglunathaoyou321;
                    break;
                case EQUALIZER:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.equalizer);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_junhengqi32;
                    break;
                case RESTORE: //恢复
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_restore);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_huanyuan32;
                    break;
                case UPGRADE_SONG:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.btn_upgrade_song);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_gequpinzhishengji32;
                    break;
                case EDIT_RECOMMEND_INFO:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_recommend);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_bianji32;
                    break;
                case LYRIC_POSTER:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.lyric_poster);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_gecihaibaofenxiang32;
                    break;
                case SOURCE:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.player_menu_source);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_laiyuan32;
                    break;
                case TIMINGCLOSE:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.player_menu_timing_close);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_dingshiguanbi32;
                    break;
                case DOWNLOAD_COVER:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.player_menu_download_cover);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_xiazaifengmian32;
                    break;
                case QUALITY_CHOICE:
					mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.player_menu_quality_choice);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_yinzhi32;
                    break;
                case NOT_INTERESTED:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_not_interested);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_buganxingqu32;
                    break;
                case REQUEST_SONG:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_request_song);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_diange32;
                    break;
                case CAR_MODE:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_car_mode);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_zhanghaodakaijiashimoshi;
                    break;
                case CREATE_COLLECT:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_create_collect);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_chuangjiangedan32;
                    break;
                case IMPORT_COLLECT:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_import_collect);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_daoru32;
                    break;
                case MANAGE:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_manage);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_duoxuan32;
                    break;
                case REWARD:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_reward);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_zanshang32;
                    break;
                // Mirrors DELETE_LOCAL; see that case.
                case MINIMAL_DELETE:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_delete_local);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_shanchu32;
                    break;
                case SONG_EXT_INFO:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_song_ext_info);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_gequxinxi32;
                    break;
                case LYRIC:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_lyric);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_geci32;
                    break;
                case PLAY_LIST:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.context_menu_play_list);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_bofangliebiao32;
                    break;
                case REPORT:
                    mItemTitle = ContextHolder.getAppContext().getResources().getString(com.selvanix.music.component.ComponentResources.string.popup_menu_report);
                    mIconText = com.selvanix.music.component.ComponentResources.string.icon_jubao32;
                    break;
            }
        }
    }

    public MenuItemAction getMenuItemAction() {
        return mMenuItemAction;
    }

    /**
     * Changes only the action; the title and icon text resolved by the constructor stay as they
     * were, so set those too when switching actions.
     */
    public void setMenuItemAction(MenuItemAction menuItemAction) {
        this.mMenuItemAction = menuItemAction;
    }

    public String getItemTitle() {
        return mItemTitle;
    }

    // 优先使用自定义图标资源，否则使用动作对应的图标字符
    public int getItemIconTextRes(){
    	// Example: new MenuItem(SHARE) has mItemIconResId 0, so the SHARE icon text id is
    	// returned; after setItemIconResId(5) it returns 5. An item from the three-argument
    	// constructor with icon id 0 returns 0.
    	return mItemIconResId > 0 ? mItemIconResId : mIconText;
    }
    
    /**
     * Overrides the resolved title; the icon is unaffected.
     */
    public void setItemTitle(String itemTitle) {
        this.mItemTitle = itemTitle;
    }

    public int getItemIconResId() {
        return mItemIconResId;
    }

    /**
     * Returns a colour selector id for most items but a drawable selector id for UNFAV.
     */
    public int getItemIconClorRes() {
        return mIconTextColor;
    }

    /**
     * A value above 0 makes getItemIconTextRes return this instead of the action's icon text; 0 or
     * less brings back the icon text.
     */
    public void setItemIconResId(int itemIconResId) {
        this.mItemIconResId = itemIconResId;
    }

    public boolean isItemEnable() {
        return mItemEnable;
    }

    public void setItemEnable(boolean itemEnable) {
        // ContextMenu reads this flag when a click happens, so a change affects the ADD_TO_OMNIBUS
        // check from the next click on.
        this.mItemEnable = itemEnable;
    }

    //显示新图标
    public boolean isShowNewIcon(){return this.mShowNewIcon;}

    /**
     * Set from CommonListMenuHandler's isNew argument.
     */
    public void setShowNewIcon(boolean newIcon){this.mShowNewIcon = newIcon;}

    public boolean isShowTipIcon() {
        // Off by default; only setShowTipIcon changes it.
        return mShowTipIcon;
    }

    public void setShowTipIcon(boolean showTipIcon) {
        mShowTipIcon = showTipIcon;
    }
}
