// Stand-in for the share framework SDK: what is shared (title, text content, link and image).
package com.alibaba.android.shareframework.data;

public class ShareInfo {
    /** title */
    public String a;
    public String content;
    public String linkUrl;
    /** image url */
    public String d;
    /** local image path */
    public String e;
    /** image loaded for the share */
    public android.graphics.Bitmap i;
}
