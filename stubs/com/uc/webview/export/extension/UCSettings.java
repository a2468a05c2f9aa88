// Stand-in for the third-party browser engine's own settings: the system WebView has neither a
// page cache nor a fast scroller, so the values are only kept here.
package com.uc.webview.export.extension;

public class UCSettings {
    private static int sPageCacheCapacity;
    private boolean mEnableFastScroller = true;

    public static void setPageCacheCapacity(int capacity) {
        sPageCacheCapacity = capacity;
    }

    public static int getPageCacheCapacity() {
        return sPageCacheCapacity;
    }

    public void setEnableFastScroller(boolean enable) {
        mEnableFastScroller = enable;
    }

    public boolean isEnableFastScroller() {
        return mEnableFastScroller;
    }
}
