/*
 * Maps the shell's log calls to LogTrack at info level and its error calls to LogTrack at error
 * level.
 */
package com.sl.whale.amshell;

import com.selvanix.amshell.utils.LogOutput;
import com.selvanix.music.util.logtrack.LogTrack;

/**
 * Sends the shell's log lines to the app's log under the "AMShell" tag.
 */
public class WhaleLogOutput implements LogOutput {

    private static final String TAG = "AMShell";

    @Override
    public void log(String msg) {
        LogTrack.infoWithTag(TAG, msg);
    }

    @Override
    public void error(String msg) {
        LogTrack.errorWithTag(TAG, msg);
    }
}
