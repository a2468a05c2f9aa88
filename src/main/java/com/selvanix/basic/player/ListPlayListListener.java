/*
 * Carries PlayList callbacks back into ListPlayerImpl. Play-order indexes are mapped to list
 * positions through the player's play mode. Position and list changes become events, and a
 * position change also starts playback of the item now current.
 */
package com.selvanix.basic.player;

/**
 * Feeds the moves and changes of a ListPlayerImpl's play list back to the player.
 */
class ListPlayListListener implements PlayList.PlayListListener {
    private final ListPlayerImpl<?> player;

    ListPlayListListener(ListPlayerImpl<?> player) {
        this.player = player;
    }

    /**
     * The list position of a play-order index; -1 (no target) for an index before the list.
     * Items the callback refuses are skipped later, when the player tries to play them.
     */
    @Override
    public int findMovableTargetPlayPosition(int index) {
        if (index < 0) {
            return -1;
        }
        // Non-negative indexes are handed to the player's current play mode, so the mapping
        // follows whichever mode is set.
        return player.getPlayMode().getPlayPosition(index);
    }

    @Override
    public void onCurrentPositionChanged(int newIndex) {
        player.dispatchEvent(PlayerEvent.PLAYING_ITEM_CHANGED);
        // The event goes out first, then playback of the item that is now current.
        player.playMovedItem();
    }

    @Override
    public void onListChanged(int totalItems) {
        player.dispatchEvent(PlayerEvent.PLAYLIST_CHANGED);
    }

    @Override
    public void onNoMovableTarget() {
        player.dispatchEvent(PlayerEvent.NO_PLAYABLE_ITEM);
    }
}
