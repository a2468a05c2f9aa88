/*
 * Fires loadTimeoutMills after a data source set unless prepare, stop, a new load or an engine
 * exception removes it. It reports a timeout with no action and ends the retry sequence without
 * stopping the engine.
 */
package com.selvanix.core.audio;

import com.selvanix.core.audio.error.Action;
import com.selvanix.music.util.logtrack.LogTrack;
import com.lansabex.android.ttpod.media.player.Error;
import com.lansabex.android.ttpod.media.player.StringPair;

class TimeoutErrorRunnable implements Runnable {
    final TTAudioPlayer player;

    TimeoutErrorRunnable(TTAudioPlayer p) {
        player = p;
    }

    public final void run() {
        player.recordTrace("13");
        LogTrack.infoAlt("run TimeoutError");
        player.reportError(Error.XiamiTimeout.code(), 0, new StringPair(player.redirectHost, player.sourcePath), 0, 0, false, Action.none);
        player.retryController.finish();
    }
}
