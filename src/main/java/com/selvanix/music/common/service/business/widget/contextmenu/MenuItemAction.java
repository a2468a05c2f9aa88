package com.selvanix.music.common.service.business.widget.contextmenu;

/**
 * 菜单项枚举类
 */
public enum MenuItemAction {

    /**
     * The constant names select the title and icon in the MenuItem(action, enable) constructor; a
     * new constant gets neither until a case is added there.
     */
    ADD_TO_OMNIBUS,            //加入歌单
    ADD_NEXT_TO_PLAYLIST,      //下一首播放
    ADD_TO_PLAYLIST,           //加入播放列表
    ARTIST_DETAIL,             //艺人详情
    ALBUM_DETAIL,              //专辑详情
    SET_TO_BELL,               //设为铃声
    SET_TO_ALARM,              //设为闹钟
    PLAY_MV,                    //播放MV
    SHARE,
    FAV,
    UNFAV,
    DELETE,
    REMOVE,                     //移除
    DOWNLOAD,
    DOWNLOADED,                 //已下载
    DELETE_LOCAL,               //从本地删除
    COMMENT,
    EQUALIZER,                  //均衡器设置
    /**
     * 购买
     */
    PAYMENT,
    /**
     * 查看歌词
     */
    LYRIC,
    /**
     * 查看播放列表
     */
    PLAY_LIST,
    /**
     * 恢复
     */
    RESTORE,
    /**
     * 升版
     */
    UPGRADE_SONG,
    /**
     * 编辑推荐语
     */
    EDIT_RECOMMEND_INFO,    //编辑推荐语
    /**
     * 歌词海报
     */
    LYRIC_POSTER,
    /**
     * 来源
     */
    SOURCE,
    /**
     * 定时关闭
     */
    TIMINGCLOSE,
    /**
     * 下载封面
     */
    DOWNLOAD_COVER,
    /**
     * 音质选择
     */
    QUALITY_CHOICE,
    /**
     * 不感兴趣
     */
    NOT_INTERESTED,
    /**
     * 点歌
     */
    REQUEST_SONG,
    /**
     * 车载模式
     */
    CAR_MODE,

    /**
     * 创建歌单
     */
    CREATE_COLLECT,

    /**
     * 管理
     */
    MANAGE,
    /**
     * 导入歌单
     */
    IMPORT_COLLECT,
    REWARD,  //赞赏
    /**
     * Shares the same title and icon as DELETE_LOCAL, but the two are still different actions for
     * handlers.
     */
    MINIMAL_DELETE, //从本地删除
    /**
     * Paired with IMenuItemBizCallback.onSongExtResult.
     */
    SONG_EXT_INFO,
    REPORT;//举报

}
