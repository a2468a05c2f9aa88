/*
 * Gives screen-facing names to the page pairs defined in PageTrackInfo, so screens can refer to
 * pages by their own labels. Each field is read once, when NodeB is first initialized, which
 * initializes PageTrackInfo first; the fields then point to the same Pair objects.
 */
package com.sl.whale.usertrack.pages;

import android.util.Pair;

/**
 * Page nodes under the names the screens give them; each is the PageTrackInfo pair of that page.
 */
public class NodeB {
    /**
     * Field names differ from the PageTrackInfo names they read, e.g. WHALE_FEED is videoPlayPage
     * and WHALE_SING_CUT is clipCapturePage, so check the right-hand side when adding or looking
     * up a page.
     */
    public static final Pair<String, String> WHALE_HOME = PageTrackInfo.homePage;
    public static final Pair<String, String> WHALE_TRANSCRIBE = PageTrackInfo.recordPage;
    public static final Pair<String, String> WHALE_USER_CENTER = PageTrackInfo.personalCenterPage;
    public static final Pair<String, String> WHALE_FANS_LIST = PageTrackInfo.fansListPage;
    public static final Pair<String, String> WHALE_FOLLOWED_LIST = PageTrackInfo.followListPage;
    public static final Pair<String, String> WHALE_FEED = PageTrackInfo.videoPlayPage;
    public static final Pair<String, String> WHALE_FEED_COMMENT_AT = PageTrackInfo.videoCommentUserPage;
    /**
     * Kept under PageTrackInfo's own name, unlike the others.
     */
    public static final Pair<String, String> videoCommentPage = PageTrackInfo.videoCommentPage;
    public static final Pair<String, String> WHALE_PUBLISH = PageTrackInfo.worksPublishPage;
    public static final Pair<String, String> WHALE_PUBLISH_TOPICSELECT = PageTrackInfo.worksPublishTopicPage;
    public static final Pair<String, String> WHALE_SEARCH_RESULT = PageTrackInfo.searchResultPage;
    public static final Pair<String, String> WHALE_SEARCH_PRODUCT_RESULT = PageTrackInfo.worksResultPage;
    public static final Pair<String, String> WHALE_SEARCH_SONG_RESULT = PageTrackInfo.songSearchResultPage;
    public static final Pair<String, String> WHALE_SEARCH_TOPIC_RESULT = PageTrackInfo.topicResultPage;
    public static final Pair<String, String> WHALE_SEARCH_USER_RESULT = PageTrackInfo.userResultPage;
    public static final Pair<String, String> WHALE_SING = PageTrackInfo.singPage;
    public static final Pair<String, String> WHALE_SING_CUT = PageTrackInfo.clipCapturePage;
    public static final Pair<String, String> WHALE_TOPIC_DETAIL = PageTrackInfo.topicDetailPage;
    public static final Pair<String, String> WHALE_CHOOSE_SONG_RECOMMEND = PageTrackInfo.songPickRecommendPage;
    public static final Pair<String, String> WHALE_CHOOSE_SONG_HOT = PageTrackInfo.songPickHotPage;
    /**
     * A new page needs its pair in PageTrackInfo first, because a field here can only point at an
     * existing one.
     */
    public static final Pair<String, String> WHALE_CHOOSE_SONG_CHOOSED = PageTrackInfo.songPickOrderedPage;
}
