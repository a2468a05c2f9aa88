/*
 * In-memory playlist that keeps items in list order and tracks the current item as an index in the
 * play mode's own order. getPlayPosition maps such an index to a list position, and indexOf maps a
 * list position back to an index. Each edit of items calls playMode.updateList with an action
 * code, then re-derives currentIndex from the item that was playing, rebuilds the identifier map
 * and tells the listener. Moves ask the listener for the first movable position. The lap marker
 * startIndex makes moveToNext call updateList with its last flag set when a lap closes.
 */
package com.selvanix.basic.player;

import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Describes an in-memory playlist. <p/> Items in the playlist are {@link Playable}
 * objects.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
final class PlayList<S extends Playable> {

    // The findMovableTargetPlayPosition result is used as a list position; a negative value means
    // no target, which leads to onNoMovableTarget.
    public interface PlayListListener {

        /**
         * 找出第一个可播放的歌曲位置
         *
         * @param position
         * @return
         */
        int findMovableTargetPlayPosition(int position);

        /**
         * Called when the current position has changed.
         *
         * @param newIndex the index within the playlist of the new current position.
         */
        public void onCurrentPositionChanged(int newIndex);

        /**
         * Called when the list of items has changed. This may occur because of being populated with
         * items, or because items have been removed or added.
         *
         * @param totalItems the number of items now available in the playable list
         */
        public void onListChanged(int totalItems);

        /**
         * 移动时找不到可以移动的目标时会触发该回调
         */
        void onNoMovableTarget();
    }

    // When this is null, moves store the requested index directly, with no target search and no
    // notifications.
    PlayListListener listener;

    // This field starts null and is package-visible. setPlayMode reads the previous mode, so it
    // must already hold a mode before setPlayMode is first called.
    PlayMode playMode;

    // The order of this list gives the list positions that the play mode maps its indices onto.
    List<S> items;

    // Identifier lookup rebuilt from items after edits. With duplicate identifiers, the later item
    // wins.
    private Map<String, S> itemsById;

    // This is an index in the play mode's order, not a list position. It is -1 after clearList or
    // whenever the list becomes empty.
    private int currentIndex;

    // This is the play-mode index where the current lap began. After a clear or replace it is -1
    // until the next successful move sets it.
    private int startIndex;

    public PlayList() {
        items = new ArrayList<S>();
        itemsById = new HashMap<String, S>();
    }

    public void setListener(PlayListListener listener) {
        this.listener = listener;
    }

    // Returns a synchronized view over the same backing list. Edits made through it change items
    // without updating itemsById, the play mode or the listener.
    public List<S> getItems() {
        return Collections.synchronizedList(items);
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * Set the play mode
     *
     * @param playMode the new playMode to set
     */
    public void setPlayMode(PlayMode playMode) {
        // The new mode gets the list first. The current item's list position is then taken from
        // the old mode and placed at the new mode's index 0 through switchIndexWithPosition.
        // currentIndex becomes that position's index in the new mode.
        playMode.updateList(items, null, -1, -1, false);
        int playPos = this.playMode.getPlayPosition(currentIndex);
        playMode.switchIndexWithPosition(0, playPos);
        currentIndex = playMode.indexOf(playPos);
        // The new order starts its lap at the current item, so moveToNext reshuffles only after a
        // whole lap of the new mode.
        startIndex = currentIndex;
        this.playMode = playMode;
    }

    /**
     * Move this playlist's current position to the next.
     *
     * @return true if successful.
     */
    public boolean moveToNext() {
        boolean result = false;
        // Without a current item nothing moves and false is returned.
        if (currentIndex >= 0) {
            int newIndex = playMode.getNextIndex(currentIndex);

            LogTrack.infoAlt("moveToNext" + " mCurrent: " + currentIndex + " newPos : " + newIndex
                    + " startPos : " + startIndex);
            // When the next index equals the lap start, updateList runs with its last flag true
            // before the move.
            if (startIndex == newIndex) {
                playMode.updateList(items, null, -1, -1, true);
            }
            result = moveToIndex(newIndex);
        }
        return result;
    }

    // Returns -1 when there is no current item. getNextPosition passes that -1 to getPlayPosition
    // unchanged.
    public int getNextIndex() {
        return currentIndex < 0 ? -1 : playMode.getNextIndex(currentIndex);
    }

    public int getPreviousIndex() {
        return currentIndex < 0 ? -1 : playMode.getPreviousIndex(currentIndex);
    }

    /**
     * Move this playlist's current position to the previous.
     */
    public void moveToPrevious() {
        if (currentIndex >= 0) {
            moveToIndex(playMode.getPreviousIndex(currentIndex));
        }
    }

    /**
     * 获取当前的Position
     *
     * @return
     */
    public int getCurrentPosition() {
        return playMode.getPlayPosition(currentIndex);
    }

    /**
     * 获取下一个Position
     *
     * @return
     */
    public int getNextPosition() {
        return playMode.getPlayPosition(getNextIndex());
    }

    /**
     * 获取前一个Position
     *
     * @return
     */
    public int getPreviousPosition() {
        return playMode.getPlayPosition(getPreviousIndex());
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 获取当前歌曲
     *
     * @return
     */
    public S getCurrentPlayable() {
        // getItemAt turns an out-of-range position into null instead of throwing.
        return (currentIndex >= 0 ? getItemAt(playMode.getPlayPosition(currentIndex)) : null);
    }

    /**
     * 获取下一首歌曲
     *
     * @return
     */
    public S getNextPlayable() {
        if (currentIndex >= 0) {
            return getItemAt(playMode.getPlayPosition(playMode.getNextIndex(currentIndex)));
        } else {
            return null;
        }
    }

    /**
     * 移动到指定位置
     *
     * @param position
     */
    public boolean moveToPosition(int position) {
        // Converts the list position to a play-mode index before moving.
        return moveToIndex(playMode.indexOf(position));
    }

    // Accepts indices from -1 to size-1; with 4 items, index 4 returns false. With a listener, the
    // requested index is replaced by the listener's movable list position, converted back to an
    // index. A negative answer calls onNoMovableTarget and leaves the current index unchanged. The
    // first successful move after startIndex was reset to -1 opens a new lap there.
    private boolean moveToIndex(int index) {
        boolean success = false;
        if ((index < items.size() && index >= -1)) {
            if (listener != null) {
                int position = listener.findMovableTargetPlayPosition(index);
                if (position < 0) {
                    listener.onNoMovableTarget();
                    return success;
                }
                int newIndex = playMode.indexOf(position);
                if (startIndex == -1) {
                    startIndex = newIndex;
                }
                currentIndex = newIndex;
                notifyPositionChanged();
            } else {
                currentIndex = index;
            }
            success = true;
        }
        return success;
    }

    private void notifyPositionChanged() {
        if (listener != null) {
            listener.onCurrentPositionChanged(currentIndex);
        }
    }

    // Re-derives currentIndex after an edit and returns whether the playing item changed. When
    // both arguments are null the index becomes 0. If the old item is still present, its index is
    // kept and false is returned. Otherwise the fallback item's index is used, or 0, and true is
    // returned. An empty list gives -1 and true. For example, removing the playing song A while
    // the next song B remains sets the index to B's and returns true.
    private boolean updateCurrentIndex(S oldPlaying, S currentPlaying) {
        if (items.size() > 0) {
            if (oldPlaying == null && currentPlaying == null) {
                currentIndex = 0;
                return true;
            }

            int pos = items.indexOf(oldPlaying);
            if (pos >= 0) {
                currentIndex = playMode.indexOf(pos);
                return false;
            }

            pos = items.indexOf(currentPlaying);
            if (pos >= 0) {
                currentIndex = playMode.indexOf(pos);
            } else {
                currentIndex = 0;
            }
            return true;
        } else {
            currentIndex = -1;
            return true;
        }
    }

    // Hands the current list to the play mode with no changed items, action -1 and index -1.
    private void syncPlayMode() {
        playMode.updateList(items, null, -1, -1, false);
    }

    // Keeps the lap start inside a shrunk list. For example, startIndex 5 becomes 2 when 3 items
    // remain, and -1 on an empty list.
    private void clampStartIndex() {
        if (startIndex >= items.size()) {
            startIndex = items.size() - 1;
        }
    }

    // Refills itemsById and always reports the new size. The current index is reported only when
    // notify is true.
    private void rebuildIndex(boolean notify) {
        itemsById.clear();
        for (S soundbank : items) {
            itemsById.put(soundbank.getIdentifier(), soundbank);
        }
        if (listener != null) {
            listener.onListChanged(items.size());
        }
        if (notify) {
            notifyPositionChanged();
        }
    }

    // Inserts after index with no dedup and no removal of existing copies.
    public void insertItem(int index, S playable) {
        List<S> list = new ArrayList<S>();
        list.add(playable);
        insertItems(index, list, false);
    }

    // Goes through insertUnique, so a copy already elsewhere in the list is removed first. An item
    // matching the current playable is not inserted at all.
    public boolean addItemAt(int index, S item) {
        List<S> list = new ArrayList<S>();
        list.add(item);
        return insertUnique(index, list);
    }

    /**
     * Insert a collection of items into this playlist at the given index. Insertion starts immediately
     * after the index.
     *
     * @param insertIndex the list index after which the items are to be inserted.
     * @param items       the list of items to insert into this playlist
     * @return true if successful, false if the insert index if not within the size of the playlist
     * (e.g. tried to insert at an index of 5 when the playlist only contains two items)
     */
    public boolean insertItems(int insertIndex, Collection<? extends S> items,
                               boolean removeExisting) {
        return insertItems(insertIndex, items, removeExisting, false);
    }

    // insertIndex ranges from -1, meaning the front, to size-1; an empty list allows only -1. The
    // playing item and the anchor item at insertIndex are saved first. Existing copies are
    // optionally removed, an action code is chosen and the items are added after insertIndex.
    // Finally the lap start is clamped, currentIndex is re-derived and the map is rebuilt.
    private boolean insertItems(int insertIndex, Collection<? extends S> items,
                                boolean removeExisting, boolean appending) {
        boolean success = false;
        if (insertIndex >= -1 && insertIndex <= (this.items.size() - 1)) {

            int oldSize = this.items.size();

            Playable oldPlaying = null;
            if (currentIndex >= 0) {
                oldPlaying = this.items.get(playMode.getPlayPosition(currentIndex));
            }

            Playable anchor = null;
            if (insertIndex >= 0) {
                anchor = this.items.get(insertIndex);
            }

            // Remove any existing items before continuing.
            boolean changePos = false;
            if (removeExisting) {
                if (removeExistingItems(items, (S) oldPlaying)) {
                    changePos = true;
                    // Removals before the anchor shift it, so its list position is looked up
                    // again.
                    if (anchor != null) {
                        insertIndex = this.items.indexOf(anchor);
                    }
                    // SHUFFLELIST skips this early update; the update after insertion runs for
                    // every mode.
                    if (playMode != PlayMode.SHUFFLELIST) {
                        updateCurrentIndex((S) oldPlaying, null);
                    }
                }
            }

            // figure out the action as the items are added
            int action;
            // The codes read by updateList are -6 after earlier copies were removed and -3 for a
            // plain insert. -7 below overrides either when appending after the last item. Other
            // methods use -4 for removal and -5 for a swap.
            if (changePos) {
                action = -6;
            } else {
                action = -3;
            }

            // 如果追加在当前最后一首歌之后
            if (insertIndex + 1 == this.items.size() && appending) {
                action = -7;
            }

            // addAll returns false for an empty collection, and then none of the following updates
            // run.
            success = this.items.addAll(insertIndex + 1, items);
            if (success) {
                this.playMode.updateList(this.items, items, action, currentIndex, false);
                clampStartIndex();
                // 如果插入当前正在播放的歌，需要更新currentIndex
                updateCurrentIndex((S) oldPlaying, null);
                // The position is notified only when the list was empty before the insert.
                rebuildIndex(oldSize == 0);
            }
        } else {
            LogTrack.error("can't insert item in position out of bound");
        }
        return success;
    }

    // Drops repeats within the argument, keeping the first occurrence, then inserts with removal
    // of earlier list copies. The caller's collection is modified, and false is returned when
    // nothing is left to insert.
    public boolean insertUnique(int appendPos, Collection<S> items) {
        removeDuplicates(items);
        if (items.size() > 0) {
            return insertItems(appendPos, items, true);
        }
        return false;
    }

    // Filters the caller's collection in place, dropping identifiers already in the list or seen
    // earlier in the collection. For example, with a already listed, [a, b, b, c] becomes [b, c].
    private void removeExisting(Collection<S> items) {
        Iterator<S> iter = items.iterator();
        Map<String, Playable> checkdup = new HashMap<String, Playable>();
        while (iter.hasNext()) {
            Playable p = iter.next();
            if (!itemsById.containsKey(p.getIdentifier()) && !checkdup.containsKey(p.getIdentifier())) {
                checkdup.put(p.getIdentifier(), p);
            } else {
                iter.remove();
            }
        }
    }

    // Same in-place filter as removeExisting, but it drops only repeats within the collection.
    private void removeDuplicates(Collection<S> items) {
        Iterator<S> iter = items.iterator();
        Map<String, Playable> checkdup = new HashMap<String, Playable>();
        while (iter.hasNext()) {
            Playable p = iter.next();
            if (!checkdup.containsKey(p.getIdentifier())) {
                checkdup.put(p.getIdentifier(), p);
            } else {
                iter.remove();
            }
        }
    }

    /**
     * Remove any existing items that match those being inserted.
     *
     * @param itemsToInsert
     * @param currentPlayable
     */
    private boolean removeExistingItems(Collection<? extends S> itemsToInsert,
                                        S currentPlayable) {
        // Each incoming item is handled in one of three ways. An identifier equal to the current
        // playable's, ignoring case, is dropped from the insert set, so the playing item stays
        // where it is. An identifier already in the list removes the old list copy. Otherwise
        // repeats within the insert set are dropped. Returns true only if the list itself lost an
        // item.
        Playable current;
        Iterator<? extends S> iter = itemsToInsert.iterator();
        Map<String, S> checkdup = new HashMap<String, S>();
        boolean removed = false;
        while (iter.hasNext()) {
            current = iter.next();
            if (currentPlayable != null
                    && currentPlayable.getIdentifier().equalsIgnoreCase(current.getIdentifier())) {
                iter.remove();
            }
            // remove from this list, if necessary
            else if (this.itemsById.containsKey(current.getIdentifier())) {
                Playable list_item = this.itemsById.get(current.getIdentifier());
                boolean d = this.items.remove(list_item);
                if (d) {
                    removed = d;
                }
            } else {
                // remove anything that's being inserted more than once
                if (!checkdup.containsKey(current.getIdentifier())) {
                    checkdup.put(current.getIdentifier(), (S) current);
                } else {
                    iter.remove();
                }
            }
        }
        return removed;
    }

    /**
     * Append a collection of items to the play list.
     *
     * @param newItems the list of items to append
     * @return true if successful
     */
    public boolean appendItems(Collection<S> newItems) {
        // Inserting after size-1 places the items at the end, which on an empty list means after
        // -1, the front. appending set to true allows the -7 action.
        return insertItems(items.size() - 1, newItems, false, true);
    }

    // Unlike insertUnique, this drops items already in the list instead of moving them.
    public boolean appendUnique(Collection<S> appendItems) {
        removeExisting(appendItems);
        if (appendItems.size() > 0) {
            return appendItems(appendItems);
        }
        return false;
    }

    /**
     * Clear the list of items.
     */
    public void clearList() {
        // Resets both indices before syncing the play mode, then reports the size and the -1
        // position.
        items.clear();
        currentIndex = -1;
        startIndex = -1;
        syncPlayMode();
        rebuildIndex(true);
    }

    // Any exception, such as one from a negative or too-large position, yields null.
    private S getItemAt(int position) {
        S playable = null;
        try {
            playable = items.get(position);
        } catch (Exception e) {
            // Do nothing.
        }
        return playable;
    }

    /**
     * 交换歌曲位置
     *
     * @param originPos 开始
     * @param newPos    结束
     */
    public boolean swapItems(int originPos, int newPos) {
        // Needs at least two items, distinct positions, both below size, and a non-negative
        // originPos. Only SHUFFLELIST gets an updateList call, with -5. For [a, b, c] with b
        // current, swapping 0 and 1 gives [b, a, c], and b stays current at position 0.
        boolean ret = false;
        if (null != items && items.size() >= 2 && originPos != newPos) {
            int size = items.size();
            if (size > originPos && size > newPos) {
                if ((originPos < size && originPos >= 0) && (originPos + 1) <= size) {
                    S old = getCurrentPlayable();
                    Collections.swap(items, originPos, newPos);

                    // 若是随机列表也需要进行置换
                    if (playMode == PlayMode.SHUFFLELIST) {
                        playMode.updateList(items, null, -5, -1, false);
                    }

                    // The map is rebuilt inline rather than through rebuildIndex, so no listener
                    // callback fires for a swap.
                    updateCurrentIndex(old, null);
                    itemsById.clear();
                    for (S soundbank : items) {
                        itemsById.put(soundbank.getIdentifier(), soundbank);
                    }
                    ret = true;
                } else {
                    LogTrack.error("can not remove item which out of list bound");
                }
            } else {
                LogTrack.warning("swap failed because size: " + size + " originPos : " + originPos
                        + " newPos : " + newPos);
            }
        } else {
            LogTrack.warning("swap failed");
        }
        return ret;
    }

    public boolean removeAt(int position) {
        return removeRange(position, 1);
    }


    /**
     * 移除指定位置
     *
     * @param startPos 起始
     * @param count    数量
     */
    public boolean removeRange(int startPos, int count) {
        // Valid when 0 <= startPos < size and startPos+count <= size; with size 5, (3, 2) passes
        // and (4, 2) fails. A count of 0 passes and still runs the updates. The current and next
        // items are saved so the current one is kept, or the next one becomes current.
        boolean ret = false;
        int size = items.size();
        if ((startPos < size && startPos >= 0) && (startPos + count) <= size) {
            S old = getCurrentPlayable();
            S old1 = getNextPlayable();

            // subList is a view, so it is copied before clear() cuts that range out of items. The
            // copy is what updateList receives.
            List<S> toRemove = items.subList(startPos, startPos + count);
            List<S> toRemove1 = new ArrayList<S>();
            toRemove1.addAll(toRemove);

            toRemove.clear();
            playMode.updateList(items, toRemove1, -4, -1, false);
            clampStartIndex();
            // 更新当前正在播放返回的状态
            boolean isPlayingChanged = updateCurrentIndex(old, old1);
            rebuildIndex(isPlayingChanged);
            ret = true;
        } else {
            LogTrack.error("can not remove item which out of list bound");
        }
        return ret;
    }

    // Removes every element equal to one in the argument and always returns true. In SINGLE mode
    // the fallback is found by walking forward from the current index, with wraparound, to the
    // first item not being removed. For example, with 4 items, current 1, and items 2 and 3
    // removed, the walk checks 2 and 3 and settles on 0.
    public boolean removeItems(List<S> items) {
        S old = getCurrentPlayable();
        S old1 = getNextPlayable();
        if (playMode == PlayMode.SINGLE) {
            int pos = getCurrentIndex();
            int range = this.items.size();
            int index = -1;
            while (--range >= 0) {
                index = nextWrappedIndex(pos, this.items.size());
                if (items.indexOf(this.items.get(index)) == -1) {
                    break;
                }
                pos = index;
            }
            old1 = getItemAt(index);
        }
        this.items.removeAll(items);
        playMode.updateList(this.items, items, -4, -1, false);
        clampStartIndex();
        // 更新当前正在播放返回的状态
        boolean isPlayingChanged = updateCurrentIndex(old, old1);
        rebuildIndex(isPlayingChanged);
        return true;
    }

    // Steps to pos+1, wrapping from size-1 to 0; with size 4, 3 becomes 0.
    private int nextWrappedIndex(int pos, int size) {
        return pos < size - 1 ? pos + 1 : 0;
    }

    /**
     * 替换list
     *
     * @param items
     */
    public void replaceList(List<S> items) {
        // Copies the given items in and resets both indices before syncing the mode.
        // updateCurrentIndex(null, null) then sets 0 for a non-empty list or -1 for an empty one,
        // and the listener hears both size and position.
        itemsById.clear();
        this.items.clear();
        this.items.addAll(items);
        currentIndex = -1;
        startIndex = -1;
        syncPlayMode();
        updateCurrentIndex(null, null);
        rebuildIndex(true);
    }

    public int getSize() {
        return items.size();
    }

    public boolean isAtEnd() {
        // Delegates to the play mode with the current index, including -1.
        return playMode.atEnd(currentIndex);
    }

}
