package com.selvanix.music.analytics;

import android.view.View;

import java.util.Map;

/**
 * 埋点实现接口
 */
public interface ITrack extends ITrackEnvironment{

    /**
     * Kept only for the deprecated Track.click overloads, which pass either a Map or a Properties
     * here.
     */
    @Deprecated
    void click(String controlName, Map args);

    /**
     * click
     *
     * @param spmUrl url
     * @param spmC c
     * @param spmD d
     * @param args params
     */
    void commitClick(final Object[] spmUrl, final Integer spmC,
                            final Integer spmD, final Map args);

    /**
     * Deprecated Track.commitEvent overloads route both Map and Properties arguments into this one
     * method.
     */
    @Deprecated
    void commitEvent(final String event, final Map properties);

    /**
     * commit impression
     *
     * @param spmUrl url
     * @param spmC c
     * @param spmD d
     * @param args params
     */
    void commitImpression(final Object[] spmUrl, final Integer spmC,
                                 final Integer spmD, final Map args);

    /**
     * Reached only through the deprecated Track.commitPlayEvent.
     */
    @Deprecated
    void commitPlayEvent(String eventID, Map properties);

    /**
     * commit 真实的impression
     *
     * @param exposeView view
     * @param spmUrl url
     * @param spmC c
     * @param spmD d
     * @param args params
     */
    void commitRealImpression(View exposeView, final Object[] spmUrl, final Integer spmC,
                                     final Integer spmD, final Map args);

    /**
     * Reached only through the deprecated Track.impression overloads.
     */
    @Deprecated
    void impression(String viewName, Map args);
}
