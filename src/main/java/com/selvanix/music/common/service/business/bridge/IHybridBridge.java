/*
 * Declares the hooks reached through BusinessBridge.getHybridBridge. NotNullHybridBridgeImpl
 * answers each with null, false or nothing until a real implementation is set.
 */
package com.selvanix.music.common.service.business.bridge;

import android.net.Uri;

import com.selvanix.music.common.service.business.hybrid.CommonWebView;
import com.selvanix.music.web.core.WebInitConfig;

public interface IHybridBridge {
    WebInitConfig.EnvironmentMode getEnvirMode();

    void trackPrint(String pageName, String eventName, String paramPairString);

    String setAuthorization(String str);

    void setCookies();

    String filterUrl(String pageUrl);

    boolean handleXiamiExtraUrl(CommonWebView cwv, Uri uri);

    void handleXiamiApiJs(CommonWebView cwv, Uri uri);
}
