// Stand-in for the video SDK's configuration: the application context it runs with.
package com.youku.httpcommunication;

import android.content.Context;

public class YoukuConfig {
    public static Context context;
    public static String appKey;
    public static String appSecret;
    public static String userAgent;

    /** Sets the context the network layer runs with, the app's key/secret and its user agent. */
    public static void init(Context context, String appKey, String appSecret, String userAgent) {
        YoukuConfig.context = context;
        YoukuConfig.appKey = appKey;
        YoukuConfig.appSecret = appSecret;
        YoukuConfig.userAgent = userAgent;
    }
}
