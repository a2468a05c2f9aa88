/*
 * Player video info that also carries an index and the FeedItem it was built from.
 */
package com.sl.whale.feeds.model;

import com.youku.playerservice.PlayVideoInfo;

public class FeedVideoInfo extends PlayVideoInfo {

    public int index = 0;

    public FeedItem feedItem;

    public FeedVideoInfo(String vid) {
        super(vid);
    }
}
