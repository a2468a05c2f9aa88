/*
 * Associates activity classes with the page name and id pairs defined in PageTrackInfo, so
 * tracking code can find the SPM page for a running activity. The table is filled once, in a
 * static initializer that runs when the class first loads, and later code only reads it.
 */
package com.sl.whale.usertrack.pagemap;

import android.util.Pair;

import com.sl.whale.ktv.edit.VocalEditActivity;
import com.sl.whale.ktv.publish.pickbg.PickBgActivity;
import com.sl.whale.littlewhaleinfo.LittleWhaleInfoActivity;
import com.sl.whale.login.view.RegisterOrLoginActivity;
import com.sl.whale.playpage.correction.VoiceCorrectionPreviewActivity;
import com.sl.whale.rank.SpecialFieldRankActivity;
import com.sl.whale.search.view.WhaleSearchEntranceActivity;
import com.sl.whale.user.view.WhaleAboutActivity;
import com.sl.whale.user.view.WhaleFeedbackActivity;
import com.sl.whale.user.view.WhaleSettingActivity;
import com.sl.whale.user.view.WhaleUserInfoEditActivity;
import com.sl.whale.user.view.WhaleWalletActivity;
import com.sl.whale.user.view.WhaleWithDrawActivity;
import com.sl.whale.usertrack.pages.PageTrackInfo;

import java.util.HashMap;

public class ActivityPageMap {
    /**
     * Keys are exact Class objects, so a lookup with activity.getClass() matches only a listed
     * class and never a subclass; an unlisted activity gets null. Each value is the shared
     * PageTrackInfo Pair instance itself, holding the page name first and the page id second.
     */
    public final static HashMap<Class, Pair<String, String>> activityPages = new HashMap<>();
    static {
        // A second put for the same class would replace the earlier pair without warning, so each
        // activity must appear only once in this block.
        activityPages.put(WhaleSettingActivity.class, PageTrackInfo.settingsPage);
        activityPages.put(RegisterOrLoginActivity.class, PageTrackInfo.loginRegisterPage);
        activityPages.put(WhaleFeedbackActivity.class, PageTrackInfo.settingsFeedbackPage);
        activityPages.put(WhaleUserInfoEditActivity.class, PageTrackInfo.settingsEditProfilePage);
        activityPages.put(LittleWhaleInfoActivity.class, PageTrackInfo.littleWhalePage);
        activityPages.put(VoiceCorrectionPreviewActivity.class, PageTrackInfo.worksPlayPage);
        activityPages.put(WhaleWalletActivity.class, PageTrackInfo.myRedPacketPage);
        activityPages.put(WhaleWithDrawActivity.class, PageTrackInfo.withdrawDetailPage);
        activityPages.put(WhaleAboutActivity.class, PageTrackInfo.settingsAboutPage);
        activityPages.put(SpecialFieldRankActivity.class, PageTrackInfo.rankPage);
        activityPages.put(WhaleSearchEntranceActivity.class, PageTrackInfo.searchPage);
        activityPages.put(PickBgActivity.class, PageTrackInfo.singCompleteMaterialPage);
        activityPages.put(VocalEditActivity.class, PageTrackInfo.singCompletePage);
    }
}
