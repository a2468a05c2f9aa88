/*
 * Sends a share to QQ through the Tencent SDK and inherits the QZone plugin's prepare behaviour
 * and its IUiListener, whose callbacks drive the share framework. Link, title and summary are put
 * in the request bundle only when they are non-empty. A remote image is sent only when there is a
 * link and d contains "http"; otherwise the local path from e is used.
 */
package com.sl.whale.share.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;
import com.tencent.tauth.Tencent;
import com.selvanix.music.util.ContextHolder;
import com.youku.kubus.R;

public class QQSharePlugin extends QZoneSharePlugin {

    @Override
    public SharePluginInfo getSharePluginInfo(IQueryShareEntryService iQueryShareEntryService) {
        SharePluginInfo info = new SharePluginInfo();
        info.name = "QQ";
        info.key = "qq_share_plugin";
        return info;
    }

    @Override
    public boolean share(ShareInfo shareInfo, Context context, final IShareCallback iShareCallback) {
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(shareInfo.linkUrl))
            params.putString("targetUrl", shareInfo.linkUrl);

        if (!TextUtils.isEmpty(shareInfo.a))
            params.putString("title", shareInfo.a);

        if (!TextUtils.isEmpty(shareInfo.content))
            params.putString("summary", shareInfo.content);

        params.putString("appName", context.getString(R.string.app_name));
        if (!TextUtils.isEmpty(shareInfo.linkUrl) && !TextUtils.isEmpty(shareInfo.d) && shareInfo.d.contains("http")) {
            params.putString("imageUrl", shareInfo.d);
        } else {
            params.putString("imageLocalUrl", shareInfo.e);
            // Image-only share when there is no link, title or summary
            if (TextUtils.isEmpty(shareInfo.linkUrl) && TextUtils.isEmpty(shareInfo.a) && TextUtils.isEmpty(shareInfo.content)) {
                params.putInt("req_type", 5);
                params.putInt("cflag", 6);
            }
        }
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ContextHolder.getAppContext());
        // context must be an Activity or the cast throws; the outcome arrives through the
        // inherited listener, not through the false return value.
        tencent.shareToQQ((Activity) context, params, listener);
        return false;
    }

}
