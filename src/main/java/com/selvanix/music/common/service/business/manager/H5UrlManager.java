/*
 * Builds and rewrites links to web pages for the environment mode reported by EnvManager.
 * filterUrl swaps one of the three known hosts for the daily or pre host. getPageBought picks its
 * URL by mode. The about page and card page are fixed online addresses.
 */
package com.selvanix.music.common.service.business.manager;

import android.net.Uri;

import com.selvanix.music.util.logtrack.LogTrack;

/**
 * H5页面URL管理类
 */
public class H5UrlManager {
    private static final String TAG = H5UrlManager.class.getSimpleName();

    public static final String HOST_DAILY = "h.waptest.music.example";
    public static final String HOST_PRE = "h.wapa.music.example";
    public static final String HOST_ONLINE = "h.music.example";

    /**
     * 预处理URL
     */
    public static String filterUrl(String originUrl) {
        LogTrack.infoWithTag(TAG,"filterUrl 原始url = " + originUrl);

        // A null input skips all rewriting and is returned as null. A URL with no host, such as a
        // relative path, also passes through unchanged.
        if (originUrl != null) {
            String urlHost = Uri.parse(originUrl).getHost();
            if (urlHost != null && (urlHost.equals(HOST_DAILY) || urlHost.equals(HOST_PRE) || urlHost.equals(HOST_ONLINE))) {

                int mode = EnvManager.getInstance().getMode();
                         boolean debug = false;
                LogTrack.infoWithTag(TAG,"filterUrl 尝试进行替换... (mode,debug) = " + mode + "," + debug);

                if (mode == EnvManager.MODE_DAILY) {
                    originUrl = originUrl.replace(urlHost, HOST_DAILY);
                } else if (mode == EnvManager.MODE_PRE) {
                    originUrl = originUrl.replace(urlHost, HOST_PRE);
                }
            }
        }

        LogTrack.infoWithTag(TAG,"filterUrl 结果url = " + originUrl);

        return originUrl;
    }

    /**
     * 已买页面的url
     */
    public static String getPageBought() {
        // Stays null if the mode matches none of the three constants.
        String url = null;
        int mode = EnvManager.getInstance().getMode();
        if (mode == EnvManager.MODE_DAILY) {
            url = "http://im.local.music.example/throne/bought";
        } else if (mode == EnvManager.MODE_PRE) {
            url = "http://m.music.example/throne/bought";
        } else if (mode == EnvManager.MODE_ONLINE) {
            url = "http://m.music.example/throne/bought";
        }
        return url;
    }

    /**
     * 关于页面
     */
    public static String getPageAbout() {
        return "http://h.music.example/home/app-about.html";
    }

    /**
     * 二维码名片
     */
    public static String getPageBD() {
        return "http://h.music.example/home/app-bd.html";
    }

}
