/*
 * Shares to QZone through the Tencent SDK. prepare reports 1 and needPrepare false, so share runs
 * without a preparation step. share fills a bundle with link, title, summary, app name and a
 * one-item image list, then hands it to shareToQzone. The outcome arrives later on the listener
 * field, which the QQ subclass also passes to its own SDK call.
 */
package com.sl.whale.share.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;
import com.solvara.share.ShareService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selvanix.music.util.ContextHolder;
import com.youku.kubus.R;

import java.util.ArrayList;

public class QZoneSharePlugin implements ISharePlugin {

    @Override
    public SharePluginInfo getSharePluginInfo(IQueryShareEntryService iQueryShareEntryService) {
        SharePluginInfo info = new SharePluginInfo();
        info.name = "QQ空间";
        info.key = "qq_zone_plugin";
        return info;
    }

    @Override
    public int prepare(ShareInfo shareInfo, Context context) {
        return 1;
    }

    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {
        return false;
    }

    @Override
    public boolean share(ShareInfo shareInfo, Context context, final IShareCallback iShareCallback) {
        Bundle params = new Bundle();
        // Unlike in the QQ subclass, these keys are put even when their values are empty or null.
        params.putString("targetUrl", shareInfo.linkUrl);
        params.putString("title", shareInfo.a);
        params.putString("summary", shareInfo.content);
        params.putString("appName", context.getString(R.string.app_name));
        ArrayList<String> imgs = new ArrayList<String>();
        // A non-empty d containing "http" goes under imageUrl; otherwise e, possibly null, goes
        // under imageLocalUrl, so the list holds exactly one entry.
        if (!TextUtils.isEmpty(shareInfo.d) && shareInfo.d.contains("http")) {
            imgs.add(shareInfo.d);
            params.putStringArrayList("imageUrl", imgs);
        } else {
            imgs.add(shareInfo.e);
            params.putStringArrayList("imageLocalUrl", imgs);
        }
        if (imgs.isEmpty())
            params.putStringArrayList("imageUrl", new ArrayList<String>());
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ContextHolder.getAppContext());
        // context must be an Activity for this cast; the false result leaves the outcome to the
        // listener below.
        tencent.shareToQzone((Activity) context, params, listener);
        return false;
    }

    /**
     * Maps SDK outcomes onto share framework lifecycle calls: completion to onResume, error to
     * onDestroy, cancel to onPause.
     */
    IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ShareService.getShareFramework().onResume();
        }

        @Override
        public void onError(UiError uiError) {
            ShareService.getShareFramework().onDestroy();
        }

        @Override
        public void onCancel() {
            ShareService.getShareFramework().onPause();
        }
    };

}
