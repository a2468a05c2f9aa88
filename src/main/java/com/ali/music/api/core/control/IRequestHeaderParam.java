/*
 * Supplies the values that MtopApiClient's header getters return; the client calls the registered
 * implementation on every getter call, so the values may change between requests.
 */
package com.ali.music.api.core.control;

/**
 * Supplies the client values put in the header of every gateway request.
 */
public interface IRequestHeaderParam {
    int getAppId();

    String getPlatformId();

    int getAppVersion();

    String getOsVersion();

    String getChannel();

    String getUtdid();

    String getDeviceId();

    String getLanguage();

    String getResolution();

    int getNetwork();

    String getProxy();

    String getRemoteIp();

    long getOpenId();

    String getAccessToken();

    String getUxid();
}
