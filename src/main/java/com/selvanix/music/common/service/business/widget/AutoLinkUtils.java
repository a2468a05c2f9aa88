/*
 * Sends a tapped auto-link to Navigator according to its mode. URL and custom links open as URLs,
 * topic links open the topic_detail page with a numeric id, and friend and at links open the user
 * page. A null item or any other mode does nothing, and any exception raised while routing is
 * swallowed.
 */
package com.selvanix.music.common.service.business.widget;

import android.net.Uri;
import android.text.TextUtils;

import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uikit.autolink.AutoLinkItem;
import com.selvanix.music.uikit.autolink.AutoLinkMode;

public class AutoLinkUtils {
    public static void onLinkClick(AutoLinkItem autoLinkItem) {
        if (autoLinkItem != null) {
            try{
                if (AutoLinkMode.MODE_URL == autoLinkItem.getMode()|| AutoLinkMode.MODE_CUSTOM == autoLinkItem.getMode()) {
                    String scheme = Uri.parse(autoLinkItem.getText()).getScheme();
                    if (!TextUtils.isEmpty(scheme)) {
                        Navigator.url(autoLinkItem.getText()).go();
                    }else {
                        Navigator.url("http://" + autoLinkItem.getText()).go();
                    }
                } else if (AutoLinkMode.MODE_TOPIC == autoLinkItem.getMode()) {
                    // A null or non-numeric id makes Long.parseLong throw, and the catch below
                    // drops the click silently.
                    Navigator.page("topic_detail").param("id",Long.parseLong(autoLinkItem.getId())).go();
                } else if (AutoLinkMode.MODE_FRIEND == autoLinkItem.getMode()) {
                    // Friend and at links take the same route, passing the id without the "id" key
                    // that the topic route uses.
                    Navigator.page("user").param(Long.parseLong(autoLinkItem.getId())).go();
                } else if (AutoLinkMode.MODE_AT == autoLinkItem.getMode()) {
                    Navigator.page("user").param(Long.parseLong(autoLinkItem.getId())).go();
                }
            } catch (Exception e){
                //无效的scheme等
            }

        }
    }
}
