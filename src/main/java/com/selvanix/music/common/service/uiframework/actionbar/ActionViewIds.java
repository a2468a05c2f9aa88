package com.selvanix.music.common.service.uiframework.actionbar;

public class ActionViewIds {
    // 头部存放的动作，从10001开始
    public static final int TITLE = 10001;
    public static final int BACK = 10002;
    public static final int CLOUD = 10003;// 云盘
    public static final int EXIT = 10004;// 关闭
    public static final int REFRESH = 10005;
    public static final int SHARE = 10006;
    public static final int MORE = 10007;// 更多
    public static final int PICTURE = 10008;// 照片图库
    public static final int FLASHLIGHT = 10009; // 电筒
    public static final int SETTING = 10010;
    public static final int SCANNER = 10011;// 扫一扫
    public static final int MESSAGE = 10012;// 消息
    public static final int AVATAR = 10013;// 头像
    public static final int RADIO = 10014; // 电台
    public static final int SEARCH = 10015; // 搜索
    public static final int EDIT = 10016;   // 编辑
    public static final int FOLLOW = 10017;  // 关注
    public static final int ADD_ARTICLE = 10018; // 新增专栏文章
    public static final int XIAMI = 10019;
    public static final int PRIVATE_LETTER = 10020; // 私信
}
