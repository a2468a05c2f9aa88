/*
 * Runnable that, when run, dispatches PRELOAD_COMPLETE through the list player's callback.
 */
package com.selvanix.basic.player;

class PreloadCompleteRunnable implements Runnable {
    final ListPlayerImpl outer;

    PreloadCompleteRunnable(final ListPlayerImpl outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.dispatchEvent(PlayerEvent.PRELOAD_COMPLETE);
    }
}
