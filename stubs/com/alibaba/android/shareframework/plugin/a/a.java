// Stand-in for the share framework SDK: the copy-to-clipboard channel ("copy_plugin"); the app's
// subclass does the copying.
package com.alibaba.android.shareframework.plugin.a;

import android.content.Context;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;

/**
 * Gives the copy channel's key and shown name; it needs no preparation, and prepare returns 1.
 */
public abstract class a implements ISharePlugin {
    @Override
    public SharePluginInfo getSharePluginInfo(IQueryShareEntryService environment) {
        SharePluginInfo info = new SharePluginInfo();
        info.key = "copy_plugin";
        info.name = "复制链接";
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
}
