/*
 * WeChat Moments share plugin whose only override, a(), returns a fixed string.
 */
package com.sl.whale.share.platform;

public class WeChatMomentsSharePlugin extends com.alibaba.android.shareframework.plugin.wechat.c {

    @Override
    public String a() {
      return "YOUR_WECHAT_APP_ID";
    }

}
