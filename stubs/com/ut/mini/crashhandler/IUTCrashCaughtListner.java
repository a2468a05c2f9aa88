// Stand-in for the UT analytics SDK's crash listener: extra fields to report with a crash.
package com.ut.mini.crashhandler;

import java.util.Map;

public interface IUTCrashCaughtListner {
    Map<String, String> onCrashCaught(Thread thread, Throwable error);
}
