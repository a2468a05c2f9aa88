// Stand-in for the player SDK's event bus (kubus): where a subscriber method is called.
package com.youku.kubus;

public enum ThreadMode {
    /** on the posting thread */
    POSTING,
    /** on the main thread */
    MAIN,
    /** off the main thread: on the posting thread if that is not the main one, else on the bus executor */
    BACKGROUND,
    /** always on the bus executor */
    ASYNC
}
