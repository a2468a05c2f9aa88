/*
 * Declares a Runnable that holds a seek target and direction, with calls to set, clear and read it
 * and to reconcile reported positions.
 */
package com.selvanix.core.audio;

import com.selvanix.music.annotation.ExcludeDebugLogging;

public interface SeekRunnable extends Runnable {
    void resetDirectionAndPosition();

    void resetDirection();

    @ExcludeDebugLogging
    int getOverrideSeekPosition();

    void seek(int overrideSeekPosition);

    @ExcludeDebugLogging
    int updatePositionIFInvaild(int position);

    enum DIRECTION
    {
        FORWARD, BACKWARD
    }
}
