// Stand-in for the share framework SDK: how a share plugin describes itself (its channel key).
package com.alibaba.android.shareframework.plugin;

public class SharePluginInfo {
    public String key;
    /** the channel name shown to the user */
    public String name;
}
