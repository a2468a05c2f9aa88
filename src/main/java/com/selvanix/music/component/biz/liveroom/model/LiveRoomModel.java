/*
 * Plain data holder for one live-room entry: avatar, background, owner nickname, title, hot value,
 * link, online flag, current song, a mark and tags.
 */
package com.selvanix.music.component.biz.liveroom.model;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.liveroom.LiveRoomEntranceMsgViewFlipper;

import java.util.List;

public class LiveRoomModel extends BaseModel{
    // 用户头像
    public String userAvatar;
    public String bgUrl;
    public String userNick;
    /**
     * Entrance messages use the flipper's own EntranceMessage type.
     */
    public List<LiveRoomEntranceMsgViewFlipper.EntranceMessage> msgs;
    public String title;
    public String hot;
    public String schemaUrl;

    public boolean isOwnerOnline;

    //正在唱的歌
    public String playSongName;
    //标签名称
    public String markName;
    //标签类型
    public int markType;

    public String tags;
}
