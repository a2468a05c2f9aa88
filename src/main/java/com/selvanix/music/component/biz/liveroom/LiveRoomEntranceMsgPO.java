/*
 * Data object for one live-room entrance message: envelope fields plus msgBody, a JSON string that
 * LiveRoomEntranceCommentFlipperAdapter parses into the nested LiveRoomEntranceMsgBody, while
 * subType picks how that body is shown.
 */
package com.selvanix.music.component.biz.liveroom;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public class LiveRoomEntranceMsgPO implements Serializable{
    /**
     * 群主id
     */
    public long userId;
    /**
     * roomId
     */
    public String roomId;
    /**
     * 发送时间
     */
    public long sendTime;
    /**
     * IM业务code
     * @see LiveRoomEntranceMsgPOType
     */
    public int subType;
    /**
     * 各类消息数据
     */
    public String msgBody;

    /**
     * Shape that msgBody's JSON is parsed into; the adapter reads content, fNick and fAvatar from
     * it.
     */
    public static class LiveRoomEntranceMsgBody implements Serializable{
        public String roomId;
        /**
         * 聊天消息内容
         */
        public String content;
        /**
         * 聊天人昵称
         */
        public String fNick;
        /**
         * 聊天人头像
         */
        public String fAvatar;
        /**
         * 聊天人uid
         */
        public long fUid;
        /**
         * 聊天人是否是电台主
         */
        public boolean fIsDj;
    }

    /**
     * The annotation is kept only in source, but its int constants are compile-time values, which
     * lets the adapter's switch use them as case labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveRoomEntranceMsgPOType{
        /**
         * 文字消息
         */
        public static final int text = 101;
        /**
         * 图片消息
         */
        public static final int image = 20002;
    }
}
