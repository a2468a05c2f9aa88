// Stand-in for the share framework SDK: the WeChat moments channel ("wechat_timeline_plugin").
package com.alibaba.android.shareframework.plugin.wechat;

public abstract class c extends WeChatSharePlugin {
    @Override
    protected String key() {
        return "wechat_timeline_plugin";
    }
}
