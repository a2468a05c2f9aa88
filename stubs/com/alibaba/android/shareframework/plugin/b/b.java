// Stand-in for the share framework SDK: the Weibo channel ("weibo_plugin"). The subclass gives the
// app key (a), redirect url (b), scope (c) and a flag (d) and loads the image in prepare. Sharing
// hands the title, text, link and image to the Weibo SDK stand-in's share handler; the result comes
// back through handleShareResponse.
package com.alibaba.android.shareframework.plugin.b;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public abstract class b implements ISharePlugin {
    private WbShareHandler handler;

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public boolean d() {
        return true;
    }

    @Override
    public SharePluginInfo getSharePluginInfo(IQueryShareEntryService environment) {
        SharePluginInfo info = new SharePluginInfo();
        info.key = "weibo_plugin";
        info.name = "微博";
        return info;
    }

    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {
        return true;
    }

    @Override
    public boolean share(ShareInfo shareInfo, Context context, IShareCallback callback) {
        if (!WbSdk.isWbInstall(context)) {
            return false;
        }
        WbSdk.install(context, a(), b(), c());
        handler = new WbShareHandler(context);
        return handler.shareMessage(shareInfo.a, shareInfo.content, shareInfo.linkUrl, shareInfo.i);
    }

    public void handleShareResponse(Intent intent, WbShareCallback callback) {
        if (handler != null) {
            handler.doResultIntent(intent, callback);
        }
    }
}
