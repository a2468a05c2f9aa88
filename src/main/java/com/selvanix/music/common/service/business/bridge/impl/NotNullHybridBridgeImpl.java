/*
 * Gives BusinessBridge a default hybrid bridge whose methods do nothing and return null or false.
 * Callers then get an object instead of null before a real bridge is installed, but must still
 * handle these empty answers.
 */
package com.selvanix.music.common.service.business.bridge.impl;

import android.net.Uri;

import com.selvanix.music.common.service.business.bridge.IHybridBridge;
import com.selvanix.music.common.service.business.hybrid.CommonWebView;
import com.selvanix.music.web.core.WebInitConfig;

public class NotNullHybridBridgeImpl implements IHybridBridge {
    @Override
    public WebInitConfig.EnvironmentMode getEnvirMode() {
        // Returns no mode, so callers receive null here.
        return null;
    }

    @Override
    public void trackPrint(String pageName, String eventName, String paramPairString) {

    }

    @Override
    public String setAuthorization(String url) {
        return null;
    }

    @Override
    public void setCookies() {

    }

    @Override
    public String filterUrl(String pageUrl) {
        return null;
    }

    @Override
    public boolean handleXiamiExtraUrl(CommonWebView cwv, Uri uri) {
        // False reports the URI as not handled.
        return false;
    }

    @Override
    public void handleXiamiApiJs(CommonWebView cwv, Uri uri) {

    }
}
