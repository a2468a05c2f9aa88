/*
 * Defines the fixed popup menu entries. Each entry pairs a string resource, resolved to display
 * text when the enum is initialized, with an icon string resource id and an optional Navigator.
 * PopupMenuItemHolderView shows the icon only when its id is above zero.
 * PopupMenuItemClickListener calls navigate on the Navigator before notifying the menu callback.
 */
package com.selvanix.music.uikit.popupmenu;

import com.selvanix.music.component.ComponentResources.ComponentStrings;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.util.ContextHolder;

public enum PopupMenuItemConstant {

    // 音乐管理——管理页面
    MY_MUSIC_MODE_SWITCH(ComponentStrings.popup_menu_my_music_switch_mode, ComponentStrings.icon_jiyinmoshi32),
    // 音乐管理——本地音乐
    SCAN_LOCAL_MUSIC(ComponentStrings.popup_menu_scan_local_music, ComponentStrings.icon_saomiaobendigequ32),
    /**
     * Some entries share one icon resource, such as RENAME and EDIT or ADD_SONG and CONTRIBUTE, so
     * an icon does not identify an entry.
     */
    MATCH_LOCAL_MUSIC(ComponentStrings.popup_menu_match_local_music, ComponentStrings.icon_pipeifengmiangeci32),
    // 收藏夹排序
    SORT_BY_LETTER(ComponentStrings.popup_menu_sort_by_letter),
    /**
     * Entries built from a name alone get icon id 0, so their rows show no icon.
     */
    SORT_BY_DOWNLOAD_TIME(ComponentStrings.popup_menu_sort_by_download_time),
    SORT_BY_FAVORITE_TIME(ComponentStrings.popup_menu_sort_by_favorite_time),

    // 下载管理
    DOWNLOAD_HISTORY_RECORD(ComponentStrings.popup_menu_download_history_record, ComponentStrings.icon_xiazailishijilu32),

    // 合辑收藏
    OMNIBUS_DETAIL(ComponentStrings.popup_menu_omnibus_detail, ComponentStrings.icon_gedanxiangqing32),

    //下载
    WIFI_AUTO_DOWNLOAD(ComponentStrings.popup_menu_wifi_auto_download, ComponentStrings.icon_wifizidongxiazai32),

    // 分享给好友
    SHARE(ComponentStrings.popup_menu_share, ComponentStrings.icon_fenxiang),

    // 重命名
    RENAME(ComponentStrings.popup_menu_rename, ComponentStrings.icon_bianji321),

    //添加歌曲
    ADD_SONG(ComponentStrings.popup_menu_add_song, ComponentStrings.icon_tougao32),

    //编辑
    EDIT(ComponentStrings.popup_menu_edit, ComponentStrings.icon_bianji321),

    //投稿
    CONTRIBUTE(ComponentStrings.popup_menu_contribute, ComponentStrings.icon_tougao32),

    //删除
    DELETE(ComponentStrings.popup_menu_delete, ComponentStrings.icon_shanchu32),

    //仅本地
    ONLY_LOCAL(ComponentStrings.popup_menu_only_local, ComponentStrings.icon_zhikanbendi32),

    //举报
    REPORT(ComponentStrings.popup_menu_report, ComponentStrings.icon_jubao32),

    //已删除歌曲
    DELETED_SONGS(ComponentStrings.popup_menu_trash_song_entry, ComponentStrings.icon_shanchudegequ32),

    //歌曲品质升级
    UPGRADE_SONGS(ComponentStrings.popup_menu_batch_upgrade_song_title, ComponentStrings.icon_gequpinzhishengji32),

    //离线歌曲云端同步
    CLOUD_DOWNLOAD(ComponentStrings.popup_menu_cloud_download, ComponentStrings.icon_yunduanliebiao32),

    //刷新
    REFRESH(ComponentStrings.popup_menu_refresh, ComponentStrings.icon_shuaxin32),

    // 基因模式
    GENES(ComponentStrings.popup_menu_gene_mode, ComponentStrings.icon_jiyinmoshi32),

    //下载列表排序 父
    SORT_TYPE(ComponentStrings.popup_menu_sort_type, ComponentStrings.icon_paixu321),
    //按时间排序(最新优先)
    SORT_BY_SONG_DOWNLOAD_TIME(ComponentStrings.popup_menu_sort_by_song_download_time),
    //按字母排序(A-Z)
    SORT_BY_SONG_NAME_LETTER(ComponentStrings.popup_menu_sort_by_song_name_letter),

    //按歌手排序
    SORT_BY_SINGER_NAME_LETTER(ComponentStrings.popup_menu_sort_by_singer_name_letter),

    //按艺人排序
    SORT_BY_ARTIST_NAME_LETTER(ComponentStrings.popup_menu_sort_by_artist_name_letter),

    //按专辑排序
    SORT_BY_ALBUM_NAME_LETTER(ComponentStrings.popup_menu_sort_by_album_name_letter),

    //按精选集排序
    SORT_BY_OMNIBUS_NAME_LETTER(ComponentStrings.popup_menu_sort_by_omnibus_name_letter),

    //按文件夹排序
    SORT_BY_FOLDER_NAME_LETTER(ComponentStrings.popup_menu_sort_by_folder_name_letter),

    //按歌曲数量
    SORT_BY_SONG_ASSORT_COUNT(ComponentStrings.popup_menu_sort_by_song_assort_count),

    //设置最大缓存空间
    SET_MAX_SIZE(ComponentStrings.popup_menu_set_max_size, ComponentStrings.icon_shezhihuancunkongjian32),

    //播放记录
    GO_PLAY_HISTORY(ComponentStrings.popup_menu_play_history, ComponentStrings.icon_leijibofangjilu32),

    //赞赏
    REWARD(ComponentStrings.popup_menu_play_reward, ComponentStrings.icon_zanshang32),

    //扫一扫
    SCAN(ComponentStrings.popup_menu_scan, ComponentStrings.icon_saoyisao32, Navigator.of("scanner")),

    //听歌识曲
    SOUND_HOUND(ComponentStrings.popup_menu_sound_hound, ComponentStrings.icon_tinggeshiqu32, Navigator.of("soundhound"));



    /**
     * Holds the resolved text, not the resource id, so the text stays fixed after initialization
     * even if the configuration changes later.
     */
    private final String mName;
    /**
     * Zero means no icon; the holder only shows ids above zero.
     */
    private int mIconId;
    /**
     * Null for every entry except SCAN and SOUND_HOUND.
     */
    private final Navigator mNav;

    /**
     * Chains to the two-argument constructor with icon id 0, which in turn passes a null
     * Navigator.
     */
    PopupMenuItemConstant(int nameResId) {
        this(nameResId,0);
    }

    PopupMenuItemConstant(int nameResId, int iconResId) {
        this(nameResId,iconResId,null);
    }

    PopupMenuItemConstant(int nameResId, int iconResId, Navigator nav) {
        // Runs during enum class initialization, so ContextHolder must already hold the
        // application context when any constant is first used. A missing string resource here
        // would make the whole enum fail to initialize.
        this.mName = ContextHolder.getAppContext().getResources().getString(nameResId);
        this.mIconId = iconResId;
        this.mNav = nav;
    }

    /**
     * Returns the text resolved at initialization.
     */
    public String getName() {
        return mName;
    }

    public int getIconId() {
        return mIconId;
    }

    /**
     * PopupMenuItemClickListener checks this for null before calling navigate.
     */
    public Navigator getNav() {
        return mNav;
    }

}
