// Stand-in for the floating window library the popup layer SDK's console is built on: window flags.
package com.alibaba.poplayer.utils.libs.constants;

public class WindowFlags {
    public static final int ONGOING_FLAG_WAKE_LOCK = 1;
    public static final int DROP_SHADOW_ENABLED = 1 << 1;
    public static final int DISPLAY_WHEN_HOME_ONLY = 1 << 2;
    public static final int ALWAYS_ON_TOP = 1 << 3;
    public static final int BLOCK_OUTSIDE_TOUCH = 1 << 4;
}
