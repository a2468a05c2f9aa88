/*
 * Describes a user's song collection: its id, name, tags, song count, type, recommendation level,
 * author, cover, description, visibility, counters and timestamps. Most fields bind to the JSON
 * key in their @JSONField name, while type, recommend, cleanDesc and gmtModify bind by their own
 * names.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.commentservice.model.MemberVO;

import java.io.Serializable;
import java.util.List;

public class CollectPO implements Serializable {
    /**
     * These two public constants are named after voiceStatus below, but no code in this class
     * reads them.
     */
    public static final int VOICE_STATUS_NONE = 0;
    public static final int VOICE_STATUS_HAS = 1;
    @JSONField(name = "tags")
    public List<String> tags;
    @JSONField(name = "listId")
    public long listId;
    @JSONField(name = "collectName")
    public String collectName;
    @JSONField(name = "songCount")
    public int songCount;
    public int type;//类型 0其他 1歌单 2专辑
    public int recommend;//是否推荐 0未推荐  1 推荐 2首页推荐
    @JSONField(name = "userName")
    public String userName;

    /**
     * Starts as an empty MemberVO, so a new instance or JSON without the memberVO key leaves a
     * non-null author whose fields are zero or null.
     */
    @JSONField(name = "memberVO")
    public MemberVO memberVO = new MemberVO();

    @JSONField(name = "voiceStatus")
    public int voiceStatus;

    @JSONField(name = "collectLogo")
    public String collectLogo;
    /**
     * The author's avatar arrives here as a separate top-level key and also inside memberVO;
     * nothing keeps the two equal.
     */
    @JSONField(name = "authorAvatar")
    public String authorAvatar;

    @JSONField(name = "description")
    public String description;

    public String cleanDesc;
    @JSONField(name = "recNote")
    public String recNote;
    @JSONField(name = "publicStatus")
    public int publicStatus;

    @JSONField(name = "userId")
    public long userId;

    @JSONField(name = "url")
    public String url;
    @JSONField(name = "playCount")
    public long playCount;
    @JSONField(name = "favFlag")
    public int favFlag;
    /**
     * The JSON key gmtCreate binds to the field createdAt, while gmtModify below has no annotation
     * and binds under its own name.
     */
    @JSONField(name = "gmtCreate")
    public long createdAt;
    public long gmtModify;
}
