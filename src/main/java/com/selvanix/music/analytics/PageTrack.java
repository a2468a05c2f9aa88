/*
 * Static forwarder for page appear, disappear and dialog-show notifications to the IPageTrack set
 * by init; until init receives a non-null implementation, every call is silently dropped.
 */
package com.selvanix.music.analytics;

/**
 * 页面埋点静态类
 *
 */
public class PageTrack {

    private static IPageTrack sPageTrack;

    public static void init(IPageTrack pageTrack){
        sPageTrack = pageTrack;
    }

    public static void pageAppear(Object pageInstance) {
        if (sPageTrack != null) {
            sPageTrack.pageAppear(pageInstance);
        }
    }

    public static void pageDisappear(Object pageInstance) {
        if (sPageTrack != null) {
            sPageTrack.pageDisappear(pageInstance);
        }
    }

    public static void dialogShow(Object dialog) {
        if (sPageTrack != null) {
            sPageTrack.dialogShow(dialog);
        }
    }
}
