package com.selvanix.core.audio;

class ReloadSourceRunnable implements Runnable {
    final TTAudioPlayer player;

    ReloadSourceRunnable(TTAudioPlayer p) {
        player = p;
    }

    /**
     * Reloads the same source and cache path, keeping the retry count so the error policy's
     * limit is reached. It skips the redirect lookup when the last error policy asked for the
     * original URL.
     */
    public final void run() {
        try {
            player.recordTrace("10-1");
            player.loadSourceInternal(player.sourcePath, player.localFilePath, player.retryController.isSkipHttpDns());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
