/*
 * Holds one feed entry's video id, display fields and counters. Equality and hashing use only
 * videoId, so items with the same video compare equal whatever their other fields hold. videoId
 * therefore needs to be non-null before items are compared or put in hash collections.
 */
package com.sl.whale.feeds.model;

/**
 * 信息流条目
 *
 */
public class FeedItem {

    public long feedId;
    public int status = 0;

    public String videoId;
    public String coverUrl;
    public String title;

    public int type = 0;

    public boolean visible = true;

    public long updateTime = 0;
    public long showTime = 0;
    public long createTime;
    public long playCount = 0;
    public long likeCount = 0;
    public long commentCount = 0;
    public long shareCount = 0;

    public long duration = 0;
    public long size = 0;

    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }

        if(this == o){
            return true;
        }

        if(!(o instanceof FeedItem)){
            return false;
        }

        FeedItem item = (FeedItem) o;
        return item.videoId.equals(this.videoId);
    }

    @Override
    public int hashCode() {
        return videoId.hashCode();
    }
}
