/*
 * An Interceptor with no payload type that also carries a flag, which can be read and set, telling
 * whether playback should resume.
 */
package com.youku.openplayerbase.plugin.resume;

import com.youku.playerservice.Interceptor;

public interface IAutoResumeStrategy extends Interceptor<Void> {
    boolean needResume();
    void setNeedResume(boolean needResume);
}
