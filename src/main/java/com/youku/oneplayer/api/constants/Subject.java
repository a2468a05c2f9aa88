package com.youku.oneplayer.api.constants;

public interface Subject {

    public static final String DETAIL = "detail";
    public static final String PAY = "pay";//付费
    public static final String PLAYER = "player";
    public static final String ACTIVITY = "activity";
    public static final String AD = "advertisement";//广告
    public static final String SCREEN = "screen";
    /**
     * Values may drop the underscore from the name: SYSTEM_UI is "systemui" and WATER_MARK is
     * "watermark".
     */
    public static final String SYSTEM_UI = "systemui";
    public static final String GESTURE = "gesture";
    public static final String DANMAKU = "danmaku";//弹幕
    public static final String FLOW = "flow";//流量
    public static final String QUALITY = "quality";//清晰度
    public static final String AUDIO = "audio";
    public static final String FUNCTION = "function";//功能
    public static final String DLNA = "dlna";//投屏
    public static final String STEREO = "stereo";
    public static final String WATER_MARK = "watermark";
    public static final String INTERESTS = "interests";//兴趣
    public static final String CACHE = "cache";//下载
    public static final String SERIES = "series";//选集
    public static final String VR = "vr";
}
