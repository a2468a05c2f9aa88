/*
 * Holds the page-tracking constants as immutable pairs, one per screen. The first element is the
 * Chinese page name and the second is the numeric page id, stored as a string.
 * SpmTag.SpmTagBuilder reads the second element as the SPM node (the second dotted segment) and
 * the first as the page name. ActivityPageMap reuses several of these same instances as its
 * values. The ids are fixed literals that nothing computes or checks, so editing one changes every
 * SPM string built from that constant.
 */
package com.sl.whale.usertrack.pages;

import android.util.Pair;

/**
 * Has static constants only, with no methods or state. A name joined with an underscore, such as a
 * settings subpage, shows nesting only in its text. The ids carry no hierarchy, and a child's id
 * is not built from its parent's id. Any new constant must have a non-empty second element,
 * because SpmTag's constructor throws IllegalArgumentException when the node is empty.
 */
public class PageTrackInfo {

    /**
     * SpmTag's Javadoc builds from this constant. With no page or position set, new
     * SpmTag.SpmTagBuilder(homePage).build().getSpm() returns a2s59.12630414.0.0, and toString()
     * returns spm-url=a2s59.12630414.0.0, because join turns the null page and the empty position
     * into "0".
     */
    public static final Pair<String,String> homePage = new Pair<>("首页","12630414");

    /**
     * 【页面】 录制页
     */
    public static final Pair<String,String> recordPage = new Pair<>("录制页", "12630430");

    /**
     * 【页面】 新手分享页
     */
    public static final Pair<String,String> newbieSharePage = new Pair<>("新手分享页", "12630432");

    /**
     * 【页面】 小鲸鱼页
     */
    public static final Pair<String,String> littleWhalePage = new Pair<>("小鲸鱼页", "12630438");

    /**
     * 【页面】 个人中心页
     */
    public static final Pair<String,String> personalCenterPage = new Pair<>("个人中心页", "12521893");

    /**
     * 【页面】 登录注册页
     */
    public static final Pair<String,String> loginRegisterPage = new Pair<>("登录注册页", "12521896");

    /**
     * 【页面】 设置页
     */
    public static final Pair<String,String> settingsPage = new Pair<>("设置页", "12521901");

    /**
     * 【页面】 设置页_问题反馈页
     */
    public static final Pair<String,String> settingsFeedbackPage = new Pair<>("设置页_问题反馈页", "12521934");

    /**
     * 【页面】 设置页_修改资料页
     */
    public static final Pair<String,String> settingsEditProfilePage = new Pair<>("设置页_修改资料页", "12521931");

    /**
     * 【页面】 设置页_关于页
     */
    public static final Pair<String,String> settingsAboutPage = new Pair<>("设置页_关于页", "12521936");

    /**
     * 【页面】 用户协议页
     */
    public static final Pair<String,String> userAgreementPage = new Pair<>("用户协议页", "12521898");

    /**
     * 【页面】 隐私协议页
     */
    public static final Pair<String,String> privacyAgreementPage = new Pair<>("隐私协议页", "12521899");

    /**
     * 【页面】 设置页_社区条约
     */
    public static final Pair<String,String> settingsCommunityRulesPage = new Pair<>("设置页_社区条约", "12639780");

    /**
     * 【页面】 设置页_版权保护投诉指引
     */
    public static final Pair<String,String> settingsCopyrightGuidePage = new Pair<>("设置页_版权保护投诉指引", "12639783");

    /**
     * 【页面】 我的红包页
     */
    public static final Pair<String,String> myRedPacketPage = new Pair<>("我的红包页", "12639786");

    /**
     * 【页面】 提现详情页
     */
    public static final Pair<String,String> withdrawDetailPage = new Pair<>("提现详情页", "12639788");

    /**
     * 【页面】 作品播放页
     */
    public static final Pair<String,String> worksPlayPage = new Pair<>("作品播放页", "12630442");

    /**
     * 【页面】 消息页
     */
    public static final Pair<String,String> messagePage = new Pair<>("消息页", "12521982");

    /**
     * 【页面】 排行榜页
     */
    public static final Pair<String,String> rankPage = new Pair<>("排行榜页", "12643455");

    /**
     * 【页面】 视频播放页
     */
    public static final Pair<String,String> videoPlayPage = new Pair<>("视频播放页", "12521885");

    /**
     * 【页面】 视频播放页_评论页
     */
    public static final Pair<String,String> videoCommentPage = new Pair<>("视频播放页_评论页", "12521869");

    /**
     * 【页面】 视频播放页_评论页_@用户页
     */
    public static final Pair<String,String> videoCommentUserPage = new Pair<>("视频播放页_评论页_@用户页", "12770701");

    /**
     * 【页面】 视频播放页_分享页
     */
    public static final Pair<String,String> videoSharePage = new Pair<>("视频播放页_分享页", "12833128");

    /**
     * 【页面】 活动页
     */
    public static final Pair<String,String> activityPage = new Pair<>("活动页", "12832947");

    /**
     * 【页面】 话题详情页
     */
    public static final Pair<String,String> topicDetailPage = new Pair<>("话题详情页", "12521888");

    /**
     * 【页面】 关注列表页
     */
    public static final Pair<String,String> followListPage = new Pair<>("关注列表页", "12521937");

    /**
     * 【页面】 粉丝列表页
     */
    public static final Pair<String,String> fansListPage = new Pair<>("粉丝列表页", "12521940");

    /**
     * 【页面】 搜索页
     */
    public static final Pair<String,String> searchPage = new Pair<>("搜索页", "12521964");

    /**
     * 【页面】 搜索结果页
     */
    public static final Pair<String,String> searchResultPage = new Pair<>("搜索结果页", "12521968");

    /**
     * 【页面】 歌曲搜索结果页
     */
    public static final Pair<String,String> songSearchResultPage = new Pair<>("歌曲搜索结果页", "12521995");

    /**
     * 【页面】 用户结果页
     */
    public static final Pair<String,String> userResultPage = new Pair<>("用户结果页", "12521973");

    /**
     * 【页面】 话题结果页
     */
    public static final Pair<String,String> topicResultPage = new Pair<>("话题结果页", "12521978");

    /**
     * 【页面】 作品结果页
     */
    public static final Pair<String,String> worksResultPage = new Pair<>("作品结果页", "12521980");

    /**
     * 【页面】 消息评论页
     */
    public static final Pair<String,String> messageCommentPage = new Pair<>("消息评论页", "12521985");

    /**
     * 【页面】 消息通知页
     */
    public static final Pair<String,String> messageNoticePage = new Pair<>("消息通知页", "12521987");

    /**
     * 【页面】 选歌页_推荐页
     */
    public static final Pair<String,String> songPickRecommendPage = new Pair<>("选歌页_推荐页", "12832950");

    /**
     * 【页面】 选歌页_热门页
     */
    public static final Pair<String,String> songPickHotPage = new Pair<>("选歌页_热门页", "12542656");

    /**
     * 【页面】 选歌页_已点页
     */
    public static final Pair<String,String> songPickOrderedPage = new Pair<>("选歌页_已点页", "12542651");

    /**
     * 【页面】 唱歌准备页
     */
    public static final Pair<String,String> singPreparePage = new Pair<>("唱歌准备页", "12832952");

    /**
     * 【页面】 唱歌页
     */
    public static final Pair<String,String> singPage = new Pair<>("唱歌页", "12521999");

    /**
     * 【页面】 唱歌完成页
     */
    public static final Pair<String,String> singCompletePage = new Pair<>("唱歌完成页", "12522005");

    /**
     * 【页面】 唱歌完成页_调音面板页
     */
    public static final Pair<String,String> singCompleteTunePanelPage = new Pair<>("唱歌完成页_调音面板页", "12522018");

    /**
     * 【页面】 片段截取页
     */
    public static final Pair<String,String> clipCapturePage = new Pair<>("片段截取页", "12522000");

    /**
     * 【页面】 作品发布页
     */
    public static final Pair<String,String> worksPublishPage = new Pair<>("作品发布页", "12522032");

    /**
     * 【页面】 唱歌完成页_素材库选择页
     */
    public static final Pair<String,String> singCompleteMaterialPage = new Pair<>("唱歌完成页_素材库选择页", "12522013");

    /**
     * 【页面】 修音作品预览页
     */
    public static final Pair<String,String> tuneWorksPreviewPage = new Pair<>("修音作品预览页", "12830715");

    /**
     * 【页面】 作品发布页_话题选择页
     */
    public static final Pair<String,String> worksPublishTopicPage = new Pair<>("作品发布页_话题选择页", "12859232");
}
