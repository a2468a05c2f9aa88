// Stand-in for the crash reporting SDK's listener: asked for extra fields when a crash is caught.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
