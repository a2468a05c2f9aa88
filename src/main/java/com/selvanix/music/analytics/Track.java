package com.selvanix.music.analytics;

import android.view.View;

import java.util.Map;
import java.util.Properties;

/**
 * Track的代理类, 作用是分发到具体的实现类
 */
public class Track {
    /**
     * Null until init; every commit method checks it, so calls before init are dropped.
     */
    private static ITrack sTrack;

    /**
     * 初始化设置一次就好
     *
     * @param track track
     */
    public static void init(ITrack track){
        // A later call replaces the tracker; null disables all tracking calls.
        sTrack = track;
    }

    /**
     * 环境中获取基本数据
     *
     * @return 环境
     */
    public static ITrackEnvironment getTrackEnvironment() {
        // The tracker also serves as the environment; this returns null before init, so callers
        // must init first.
        return sTrack;
    }

    /**
     * click
     *
     * @param spmUrl url
     */
    public static void commitClick(final Object[] spmUrl) {
        // The cast picks the Map overload; a bare null would be ambiguous with the Properties one.
        commitClick(spmUrl, (Map) null);
    }

    /**
     * click
     *
     * @param spmUrl url
     * @param args params
     */
    public static void commitClick(final Object[] spmUrl, Map args) {
        // Fills spmD with null, which resolves to the (spmUrl, Integer, Map) overload.
        commitClick(spmUrl, null, args);
    }

    /**
     * click
     *
     * @param spmUrl url
     * @param spmD d
     * @param args params
     */
    public static void commitClick(final Object[] spmUrl, final Integer spmD,
                            final Map args) {
        // Missing spmC is passed on as null; the tracker decides how to treat it.
        commitClick(spmUrl, null, spmD, args);
    }

    /**
     * click
     *
     * @param spmUrl url
     * @param args params
     */
    @Deprecated
    public static void commitClick(final Object[] spmUrl, Properties args) {
        // Null spmD with a Properties argument resolves to the deprecated Properties chain.
        commitClick(spmUrl, null, args);
    }

    /**
     * click
     *
     * @param spmUrl params
     * @param spmD params
     * @param args params
     */
    @Deprecated
    public static void commitClick(final Object[] spmUrl, final Integer spmD,
                            final Properties args) {
        // Passes null for spmC while keeping the Properties type for overload choice.
        commitClick(spmUrl, null, spmD, args);
    }

    /**
     * click
     *
     * @param spmUrl url
     * @param spmC c
     * @param spmD d
     * @param args params
     */
    public static void commitClick(final Object[] spmUrl, final Integer spmC,
                            final Integer spmD, final Map args) {
        // Dropped silently when Track.init has not been called.
        if(sTrack != null) {
            sTrack.commitClick(spmUrl, spmC, spmD, args);
        }
    }

    /**
     * commit impression
     *
     * @param spmUrl url
     */
    public static void commitImpression(final Object[] spmUrl) {
        // The cast selects the Map overload over the Properties one.
        commitImpression(spmUrl, (Map) null);
    }

    /**
     * commit impression
     *
     * @param spmUrl url
     * @param args params
     */
    public static void commitImpression(final Object[] spmUrl, final Map args) {
        // Null spmD leads to the (spmUrl, Integer, Map) overload.
        commitImpression(spmUrl, null, args);
    }

    /**
     * commit impression
     *
     * @param spmUrl url
     * @param spmD d
     * @param args params
     */
    public static void commitImpression(final Object[] spmUrl, final Integer spmD,
                                 final Map args) {
        // spmC is passed as null.
        commitImpression(spmUrl, null, spmD, args);
    }

    /**
     * click
     *
     * @param spmUrl url
     * @param spmC c
     * @param spmD d
     * @param args params
     */
    @Deprecated
    public static void commitClick(final Object[] spmUrl, final Integer spmC,
                            final Integer spmD, final Properties args) {
        // The Properties is handed over as the Map argument of ITrack.commitClick.
        if(sTrack != null) {
            sTrack.commitClick(spmUrl, spmC, spmD, args);
        }
    }

    /**
     * commit impression
     *
     * @param spmUrl url
     * @param args params
     */
    @Deprecated
    public static void commitImpression(final Object[] spmUrl, final Properties args) {
        // Null spmD keeps the call in the deprecated Properties chain.
        commitImpression(spmUrl, null, args);
    }

    /**
     * commit impression
     *
     * @param spmUrl spmUrl
     * @param spmD spmD
     * @param args params
     */
    @Deprecated
    public static void commitImpression(final Object[] spmUrl, final Integer spmD,
                                 final Properties args) {
        // spmC is passed as null.
        commitImpression(spmUrl, null, spmD, args);
    }

    /**
     * commit impression
     *
     * @param spmUrl url
     * @param spmC c
     * @param spmD d
     * @param args params
     */
    public static void commitImpression(final Object[] spmUrl, final Integer spmC,
                                 final Integer spmD, final Map args) {
        // Dropped silently before Track.init.
        if(sTrack != null) {
            sTrack.commitImpression(spmUrl, spmC, spmD, args);
        }
    }

    /**
     * commit impression
     *
     * @param spmUrl url
     * @param spmC c
     * @param spmD d
     * @param args params
     */
    @Deprecated
    public static void commitImpression(final Object[] spmUrl, final Integer spmC,
                                 final Integer spmD, final Properties args) {
        // The Properties goes to ITrack.commitImpression as its Map argument.
        if(sTrack != null) {
            sTrack.commitImpression(spmUrl, spmC, spmD, args);
        }
    }

    /**
     * @param viewName  上报的控件名称
     */
    @Deprecated
    public static void impression(String viewName){
        // The cast picks the Map overload over the Properties one.
        impression(viewName, (Map) null);
    }

    /**
     * @param viewName  上报的控件名称
     * @param args  自定义属性的参数. 可以为null
     */
    @Deprecated
    public static void impression(String viewName, Map args){
        if(sTrack != null) {
            sTrack.impression(viewName, args);
        }
    }

    /**
     * @param viewName  上报的控件名称
     * @param args  自定义属性的参数. 可以为null
     */
    @Deprecated
    public static void impression(String viewName, Properties args){
        // The Properties goes to ITrack.impression as its Map argument.
        if(sTrack != null) {
            sTrack.impression(viewName, args);
        }
    }

    /**
     * @param controlName  上报的控件名称
     */
    @Deprecated
    public static void click(String controlName){
        // The cast picks the Map overload.
        click(controlName, (Map) null);
    }

    /**
     * @param controlName  上报的控件名称
     * @param args  自定义属性的参数. 可以为null
     */
    @Deprecated
    public static void click(String controlName, Map args){
        if(sTrack != null) {
            sTrack.click(controlName, args);
        }
    }
    /**
     * @param controlName  上报的控件名称
     * @param args  自定义属性的参数. 可以为null
     */
    @Deprecated
    public static void click(String controlName, Properties args){
        if(sTrack != null) {
            // The Properties goes to ITrack.click as its Map argument.
            sTrack.click(controlName, args);
        }
    }

    /**
     * 自定义打点
     *
     * @param controlName 控件名
     */
    @Deprecated
    public static void commitEvent(String controlName) {
        // The cast picks the Map overload; the event is sent with no properties.
        commitEvent(controlName, (Map) null);
    }

    /**
     * 自定义打点
     *
     * @param controlName 控件名
     * @param args 携带的扩展字段赋值
     */
    @Deprecated
    public static void commitEvent(String controlName, Map args) {
        if(sTrack != null) {
            sTrack.commitEvent(controlName, args);
        }
    }

    /**
     * 自定义打点
     *
     * @param controlName 控件名
     * @param args 携带的扩展字段赋值
     */
    @Deprecated
    public static void commitEvent(String controlName, Properties args) {
        // The Properties goes to ITrack.commitEvent as its Map argument.
        if(sTrack != null) {
            sTrack.commitEvent(controlName, args);
        }
    }

    /**
     * 上报播放打点
     */
    @Deprecated
    public static void commitPlayEvent(String eventID, Map params) {
        if(sTrack != null) {
            sTrack.commitPlayEvent(eventID, params);
        }
    }

    /**
     * commit 真实的impression
     *
     * @param exposeView view
     * @param spmUrl url
     */
    public static void commitRealImpression(final View exposeView, final Object[] spmUrl) {
        // The cast picks the Map overload; no extra args are sent.
        commitRealImpression(exposeView, spmUrl, (Map) null);
    }

    /**
     * commit 真实的impression
     *
     * @param exposeView view
     * @param spmUrl url
     * @param args params
     */
    public static void commitRealImpression(final View exposeView, final Object[] spmUrl,
                                     Map args) {
        // Null spmD resolves to the four-argument Map overload.
        commitRealImpression(exposeView, spmUrl, null, args);
    }

    /**
     * commit 真实的impression
     *
     * @param exposeView view
     * @param spmUrl url
     * @param spmD d
     * @param args params
     */
    public static void commitRealImpression(final View exposeView, final Object[] spmUrl,
                                     final Integer spmD, final Map args) {
        // spmC is passed as null.
        commitRealImpression(exposeView, spmUrl, null, spmD, args);
    }

    /**
     * commit 真实的impression
     *
     * @param exposeView view
     * @param spmUrl url
     * @param spmC c
     * @param spmD d
     * @param args params
     */
    public static void commitRealImpression(final View exposeView, final Object[] spmUrl,
                                     final Integer spmC, final Integer spmD,
                                     final Map args) {
        // Dropped silently before Track.init, even though exposeView is given.
        if(sTrack != null) {
            sTrack.commitRealImpression(exposeView, spmUrl, spmC, spmD, args);
        }
    }
}
