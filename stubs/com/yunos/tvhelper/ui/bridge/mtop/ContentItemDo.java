// Stand-in for the screen-casting SDK: one content item of a scene answer.
package com.yunos.tvhelper.ui.bridge.mtop;

import java.util.Map;

public class ContentItemDo {
    public boolean show_content;
    public String content_type;
    public Map<String, Object> data_ext;
}
