// Stand-in for the share framework SDK: the WeChat chat channel ("wechat_plugin"); the subclass
// gives the app id (a). No WeChat client exists here: sharing sends the message to the WeChat
// client by an ACTION_SEND intent for its package when one is installed, else reports false.
package com.alibaba.android.shareframework.plugin.wechat;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;

public abstract class WeChatSharePlugin implements ISharePlugin {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public abstract String a();

    protected String key() {
        return "wechat_plugin";
    }

    @Override
    public SharePluginInfo getSharePluginInfo(IQueryShareEntryService environment) {
        SharePluginInfo info = new SharePluginInfo();
        info.key = key();
        info.name = "微信";
        return info;
    }

    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {
        return false;
    }

    @Override
    public int prepare(ShareInfo shareInfo, Context context) {
        return 1;
    }

    @Override
    public boolean share(ShareInfo shareInfo, Context context, IShareCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WECHAT_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra("appid", a());
        intent.putExtra("scene", key());
        intent.putExtra(Intent.EXTRA_TITLE, shareInfo.a);
        intent.putExtra(Intent.EXTRA_TEXT, shareInfo.content == null ? shareInfo.linkUrl : shareInfo.content + " " + shareInfo.linkUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
