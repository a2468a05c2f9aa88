// Stand-in for the video SDK's configuration: the application context it runs with.
package com.youku.httpcommunication;

import android.content.Context;

public class YoukuConfig {
    public static Context context;
}
