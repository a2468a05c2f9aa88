/*
 * Play-order strategies for a list player, each turning a current index into the next, previous or
 * played position. The base methods give plain sequential order with no list state. CYCLICLIST and
 * SHUFFLELIST keep list state that updateList must fill before navigation gives useful results.
 * Each constant is a single shared instance, so that state is shared by every user of the mode.
 * SHUFFLELIST keeps a copy of the origin order and a shuffled order, and maps between them:
 * indexOf goes from origin index to shuffle index, and getPlayPosition goes back.
 */
package com.selvanix.basic.player;

import com.selvanix.music.annotation.Keep;
import com.selvanix.music.util.ListUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@Keep
public enum PlayMode {
    /**
     * Wraps at both ends using the length from the last updateList; with 4 items, next of 3 is 0
     * and previous of 0 is 3.
     */
    CYCLICLIST {
        // Stays 0 until updateList runs; then getNextIndex returns 0 for any index of -1 or more,
        // and getPreviousIndex(0) returns -1.
        int mLength = 0;

        @Override
        void updateList(List<? extends Playable> originList, Collection<? extends Playable> changeList, int operation, int startPosition,
                        boolean playError) {
            if (originList == null) {
                mLength = 0;
            } else {
                mLength = originList.size();
            }
        }

        @Override
        int getNextIndex(int current) {
            return current >= (mLength - 1) ? 0 : current + 1;
        }

        @Override
        int getPreviousIndex(int currIndex) {
            return currIndex == 0 ? mLength - 1 : currIndex - 1;
        }

        @Override
        boolean atEnd(int index) {
            return index == mLength - 1;
        }
    },

    /**
     * Next returns the same index so the item repeats; previous, indexOf and getPlayPosition keep
     * the base defaults, so previous is current - 1.
     */
    SINGLE() {

        @Override
        int getNextIndex(int current) {
            return current;
        }


    },

    /**
     * Navigation indices here are positions in the shuffled order, not in the origin list.
     */
    SHUFFLELIST {
        List<Playable> mShuffleList = new ArrayList<>();
        // backup origin list
        List<Playable> mOriginList = new ArrayList<>();

        @Override
        void updateList(List<? extends Playable> originList, Collection<? extends Playable> changeList, int operation, int startPosition,
                        boolean playError) {
            if (originList == null) {
                mOriginList.clear();
                mShuffleList.clear();
            } else {
                /** a positive operation or a missing list starts both lists over */
                if (operation > 0 || mOriginList == null || mShuffleList == null) {
                    // Rewriting the code to -1 makes the insert, delete and swap branches below
                    // all fail, so the whole list is reshuffled.
                    operation = -1;
                    mOriginList = new ArrayList<>();
                    mShuffleList = new ArrayList<>();
                }

                // This is the size before the update; a count of 0 skips the patch branches, so
                // the first fill always reshuffles.
                int originCount = mOriginList.size();
                int changeCount = originList.size();
                mOriginList.clear();
                // The origin copy is replaced before any branch, so every branch, including swap,
                // sees the new order.
                mOriginList.addAll(originList);

                List<Playable> changedList = null;
                // A List argument is used as is, so the insert branch's remove(0) changes the
                // caller's collection; other collections are copied.
                if(changeList instanceof  List) {
                    changedList = (List<Playable>) changeList;
                }else if(changeList != null){
                    changedList = new ArrayList<>(changeList);

                }

                /** INSERT */
                if ((operation == -3 || operation == -6
                        || operation == -7) && originCount > 0 && changedList != null && changedList.size() > 0) {

                    /** drop the changed items from the shuffle list and find the start item again */
                    if (operation == -6) {
                        // The start item is remembered because removing the changed items can
                        // shift it; if it was itself removed, indexOf gives -1 and the insert
                        // below lands at position 0.
                        Playable startPlay = mShuffleList.get(startPosition);
                        for (Playable item : changedList) {
                            mShuffleList.remove(item);
                        }
                        startPosition = mShuffleList.indexOf(startPlay);
                    }

                    if (operation == -7) {
                        // The subList view writes through, so only the part after the current
                        // position is shuffled together with the new items; with startPosition 2,
                        // positions 3 onward are mixed and positions 0 to 2 keep their places.
                        List<Playable> itemsFollow = mShuffleList.subList(startPosition + 1, mShuffleList.size());
                        itemsFollow.addAll(changedList);
                        Collections.shuffle(itemsFollow, new Random());
                    } else {

                        // The first changed item is placed right after the current one so it plays
                        // next, and the rest are mixed into the tail after it.
                        Playable addItem = changedList.get(0);
                        changedList.remove(0);

                        mShuffleList.add(startPosition + 1, addItem);

                        List<Playable> itemsFollow = mShuffleList.subList(startPosition + 1 + 1, mShuffleList.size());
                        itemsFollow.addAll(changedList);
                        Collections.shuffle(itemsFollow, new Random());
                    }

                    // The two lists should hold the same items; a mismatch is only logged.
                    if (mShuffleList.size() != mOriginList.size()) {
                        LogTrack.error("Player Shuffle Mode updateList WRONG");
                    }

                    dump("Insert");
                    return;
                }

                /** DELETE */
                if (operation == -4 && originCount > 0 && changeList != null && changeList.size() > 0) {
                    // The remaining items keep their shuffled order.
                    mShuffleList.removeAll(changeList);

                    dump("Remove");
                    return;
                }


                /** SWAP */
                if (operation == -5) {
                    // Swapping changes only the origin order, which was already copied above, so
                    // the shuffled order stays as it is.
                    dump("Swap");
                    return;
                }

                /** NORMAL */

                /* save last item */
                Playable lastItem = null;
                // The last item of the previous order is kept for the play-error check below.
                if (mShuffleList != null && mShuffleList.size() > 0) {
                    lastItem = mShuffleList.get(mShuffleList.size() - 1);
                }

                if (mShuffleList != null) {
                    mShuffleList.clear();
                    mShuffleList.addAll(originList);
                    Collections.shuffle(mShuffleList, new Random());
                }

                /* get current first item*/
                Playable currentFirstItem = null;
                if (mShuffleList != null && mShuffleList.size() > 0) {
                    currentFirstItem = mShuffleList.get(0);
                }

                /* if first item equal last time play item swap this item to last List */
                if (playError && lastItem != null && currentFirstItem != null && lastItem.equals(currentFirstItem)) {
                    // After a play error, an item that ended the old order and now starts the new
                    // one is moved to the end, so it does not play again right away.
                    Collections.swap(mShuffleList, 0, mShuffleList.size() - 1);
                }

                dump("Shuffle");
            }
        }

        @Override
        int indexOf(int index) {
            // Returns -1 when either list is empty or the index is out of range; with origin
            // [A,B,C] and shuffle [C,A,B], indexOf(1) finds B at 2.
            int indexInShuffle = -1;
            if (!ListUtil.isEmpty(mShuffleList) && !ListUtil.isEmpty(mOriginList) && index >= 0 && index <= mOriginList.size() - 1
                    && index <= mShuffleList.size() - 1) {
                Playable originItem = mOriginList.get(index);
                indexInShuffle = mShuffleList.indexOf(originItem);
            }
            return indexInShuffle;
        }

        @Override
        void switchIndexWithPosition(int currentIndex, int startPosition) {
            // Brings the origin item at startPosition to currentIndex; with the lists above, (0,
            // 1) swaps positions 0 and 2, giving [B,A,C].
            if (startPosition != -1 && !ListUtil.isEmpty(mShuffleList) && !ListUtil.isEmpty(mOriginList) && !mShuffleList.get(currentIndex).equals(mOriginList.get(startPosition))) {
                int findIndexInShuffleList = indexOf(startPosition);
                Collections.swap(mShuffleList, currentIndex, findIndexInShuffleList);
            }
        }

        @Override
        int getNextIndex(int current) {
            if (mShuffleList == null) {
                LogTrack.error("use shufflelist playmode,u should updateList() first.");
                return current;
            }
            return current >= (mShuffleList.size() - 1) ? 0 : current + 1;
        }

        @Override
        int getPreviousIndex(int currIndex) {
            if (mShuffleList == null) {
                LogTrack.error("use shufflelist playmode,u should updateList() first.");
                return currIndex;
            }
            return currIndex == 0 ? mShuffleList.size() - 1 : currIndex - 1;
        }

        @Override
        int getPlayPosition(int index) {
            if (mShuffleList == null) {
                LogTrack.error("use shufflelist playmode,u should updateList() first.");
                return 0;
            }
            if (index < mShuffleList.size() && index >= 0) {
                // Maps a shuffle position back to the origin index; position 0 of [C,A,B] is C,
                // which is origin index 2. Out-of-range input gives 0.
                return mOriginList.indexOf(mShuffleList.get(index));
            } else {
                LogTrack.error("shuffle index is out of bound");
                return 0;
            }
        }

        @Override
        boolean atEnd(int index) {
            return mShuffleList != null && index == mShuffleList.size() - 1;
        }

        @Override
        void dump(String tag) {
            // The list is formatted only when debug logging is on, so the string building costs
            // nothing otherwise.
            if (LogTrack.isDebugEnabled()) {
                if (!ListUtil.isEmpty(mShuffleList)) {
                    StringBuilder sb = new StringBuilder("\r\n");
                    for (int i = 0; i < mShuffleList.size(); i++) {
                        String info = String.format("%d => %s\r\n", i, mShuffleList.get(i).getIdentifier());
                        sb.append(info);
                    }
                    LogTrack.infoWithTag(tag, " #random : " + sb.toString());
                } else {
                    LogTrack.warning("empty list");
                }
            }
        }
    };

    /**
     * The default does nothing, so modes that do not override it keep no list state.
     */
    void updateList(List<? extends Playable> originList, Collection<? extends Playable> changeList, int operation, int startPosition,
                    boolean playError) {
    }

    void switchIndexWithPosition(int from, int to) {
    }

    int getPlayPosition(int current) {
        return current;
    }

    /**
     * Neither default wraps or checks bounds.
     */
    int getNextIndex(int current) {
        return current + 1;
    }

    int getPreviousIndex(int currIndex) {
        return currIndex - 1;
    }

    int indexOf(int index) {
        return index;
    }

    /**
     * Modes that do not override this log only their constant name, at error level.
     */
    void dump(String tag) {
        LogTrack.error(name());
    }

    /**
     * Modes that do not override this are never at the end.
     */
    boolean atEnd(int index) {
        return false;
    }
}
