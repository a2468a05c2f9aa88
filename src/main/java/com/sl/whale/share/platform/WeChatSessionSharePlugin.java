/*
 * WeChat session share plugin whose only override, a(), returns a fixed string.
 */
package com.sl.whale.share.platform;

import com.alibaba.android.shareframework.plugin.wechat.WeChatSharePlugin;

public class WeChatSessionSharePlugin extends WeChatSharePlugin {

    @Override
    public String a() {
        return "YOUR_WECHAT_APP_ID";
    }

}
