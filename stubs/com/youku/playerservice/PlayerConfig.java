// Stand-in for the video player SDK: the player's settings.
package com.youku.playerservice;

import com.youku.playerservice.util.concurrent.Callable;

public class PlayerConfig {
    private String appVersion;
    private String userAgent;
    private String macAddress;
    private String osVersion;
    private int playerViewType;
    private Callable dynamicProperties;

    public PlayerConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public PlayerConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public PlayerConfig setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public PlayerConfig setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public PlayerConfig setPlayerViewType(int playerViewType) {
        this.playerViewType = playerViewType;
        return this;
    }

    public PlayerConfig setDynamicProperties(Callable dynamicProperties) {
        this.dynamicProperties = dynamicProperties;
        return this;
    }
}
