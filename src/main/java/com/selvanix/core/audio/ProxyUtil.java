/*
 * Builds proxy settings for media playback from the local mobile proxy configuration and pushes
 * them into a media player. fetchProxySettings reports the current configuration to an analytics
 * call. It then fills a ProxySettings with digest credentials when a proxy is needed, or with an
 * empty, disabled entry otherwise, and applyProxySettings reads that object back.
 */
package com.selvanix.core.audio;

import com.ali.music.media.player.IMediaPlayer;
import com.selvanix.core.network.config.MobileProxyConfig;
import com.selvanix.core.network.config.ProxyConfig;
import com.selvanix.music.analytics.UnicomTrack;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.StringUtils;
import com.selvanix.music.util.logtrack.LogTrack;

import java.net.UnknownHostException;

public class ProxyUtil {
    /**
     * 读取服务端配置或者本地强制的代理配置，给出加密代理的配置
     * 1. 通过hostname地址查找对应IP地址，得到的IP地址可能不是加密代理连接点，使用给服务端配置的ip
     * @param remoteConfig remoteConfig 服务端配置，服务端配置是否为加密代理模式
     * @return 代理配置
     */
    public static ProxySettings fetchProxySettings(String remoteConfig) throws UnknownHostException {

        ProxyConfig proxyConfig = new MobileProxyConfig();

        // remoteConfig is used only in this event; it does not affect which branch is taken.
        UnicomTrack.trackNetCostEvent("audio", remoteConfig, proxyConfig.getHost() + ":" + proxyConfig.getIp(),
                proxyConfig.getPort(), proxyConfig.isProxyNeeded(), "");

        LogTrack.infoAlt("checkProxy,needProxy:" + proxyConfig.isProxyNeeded());
        ProxySettings proxySettings = new ProxySettings();

        if (proxyConfig.isProxyNeeded()) {
            // The host name is resolved here; when the result is not a literal IP, the configured
            // IP is used instead.
            String hostAddress = NetworkUtil.getInetAddress(proxyConfig.getHost()).getHostAddress();

            if(!StringUtils.isIpAddress(hostAddress)) {
                hostAddress = proxyConfig.getIp();
            }

            proxySettings.type = ProxyType.digest;
            proxySettings.host = hostAddress;
            // The secondary port is used; getPort goes only to the analytics event.
            proxySettings.port = proxyConfig.getSecondaryPort();
            proxySettings.username = proxyConfig.getUsername();
            proxySettings.password = proxyConfig.getPassword();
            proxySettings.enabled = true;
        } else {
            LogTrack.infoAlt("remove proxy setting");
            proxySettings.type = ProxyType.none;
            proxySettings.host = "";
            proxySettings.port = 0;
            proxySettings.username = "";
            proxySettings.enabled = false;
        }


        return proxySettings;
    }

    public static void applyProxySettings(IMediaPlayer mediaplayer, ProxySettings proxySettings) {
        // Any type other than digest, including null, clears the player's proxy with an empty
        // host, port 0 and the proxy disabled.
        if (ProxyType.digest.equals(proxySettings.type)) {
            mediaplayer.configProxyServerByDigest(proxySettings.host, proxySettings.port, proxySettings.username, proxySettings.password, proxySettings.enabled);
        } else {
            mediaplayer.setProxyServerConfig("", 0, "", false);
        }
    }

    public enum ProxyType {
        digest,
        none,
    }

    public static class ProxySettings {
        public ProxyType type;
        public String host;
        public int port;
        public String username;
        public String password;
        public boolean enabled;
    }
}
