// Stand-in for the share framework SDK: a share channel.
package com.alibaba.android.shareframework.plugin;

import android.content.Context;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;

public interface ISharePlugin {
    SharePluginInfo getSharePluginInfo(IQueryShareEntryService environment);

    boolean needPrepare(ShareInfo shareInfo, Context context);

    /** 1 when ready to share, else an error code */
    int prepare(ShareInfo shareInfo, Context context);

    boolean share(ShareInfo shareInfo, Context context, IShareCallback callback);
}
