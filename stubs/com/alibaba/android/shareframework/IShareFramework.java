// Stand-in for the share framework SDK: share plugins registered by key, and sharing through one.
package com.alibaba.android.shareframework;

import android.content.Context;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;

import java.util.List;

/**
 * Registers and removes share plugins by key, lists them, and shares through one.
 */
public interface IShareFramework {
    ISharePlugin registerSharePlugin(ISharePlugin sharePlugin);

    ISharePlugin unRegisterSharePlugin(String key);

    List<SharePluginInfo> getPluginInfos();

    void updatePluginInfos(Context context);

    void share(String key, ShareInfo shareInfo, Context context, IShareCallback callback);

    void setShouldShortenUrlPluginKeys(List<String> keys);
}
