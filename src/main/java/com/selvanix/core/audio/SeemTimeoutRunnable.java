/*
 * Handles the seem timeout, which is posted timeoutDelay ms after each data source set and removed
 * on prepare. Every firing reports a seem timeout with no action. The first firing, with no retry
 * yet, stops and reloads the source; a later firing can end the sequence with a play-next report.
 */
package com.selvanix.core.audio;

import com.selvanix.core.audio.error.Action;
import com.selvanix.music.util.logtrack.LogTrack;
import com.lansabex.android.ttpod.media.player.Error;
import com.lansabex.android.ttpod.media.player.StringPair;

class SeemTimeoutRunnable implements Runnable {
    final TTAudioPlayer player;

    SeemTimeoutRunnable(TTAudioPlayer p) {
        player = p;
    }

    public final void run() {
        player.recordTrace("14");
        player.reportError(Error.XiamiSeemTimeout.code(), 0, new StringPair(player.redirectHost, player.sourcePath), 0, 0, false, Action.none);
        LogTrack.infoAlt("run SeemTimeoutError : " + player.retryController.getRetryCount());
        // no retry yet: reload at the current position
        if (player.retryController.getRetryCount() == 0) {
            // stop posts its own work before the reload is posted, so on the handler the engine
            // stops before the source is reopened.
            player.seekRunnable.updatePositionIFInvaild(player.curMediaPlayer.getPosition());
            player.stop();
            player.playerHandler.post(player.reloadRunnable);
            if (player.retryController.getRetryCount() == 0) {
                player.retryController.setRetryCount(3);
            }
        } else if (player.retryController.getRetryCount() > 0) {
            // With the default 10000 ms delay, the timeout is confirmed only when the count is
            // exactly 3 and at least 20000 ms have passed since the retry sequence began.
            boolean runnable_err = player.retryController.getDurationMs() >= ((long) (player.timeoutDelay * 2)) && player.retryController.getRetryCount() == 3;
            if (runnable_err) {
                player.reportError(Error.XiamiConfirmTimeout.code(), 0, new StringPair(player.redirectHost, player.sourcePath), (int) player.retryController.getDurationMs(), player.retryController.getRetryCount(), false, Action.playnext);
                player.retryController.finish();
            }
        }
    }
}
