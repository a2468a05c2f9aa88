// Stand-in for the share framework SDK: what is shared (text content and link).
package com.alibaba.android.shareframework.data;

public class ShareInfo {
    public String content;
    public String linkUrl;
}
