/*
 * Describes an artist profile with naming, aliases, area, briefs, styles, counters, favorite
 * state, musician flag, linked radio, roles and an optional ActivityPO. Most fields bind to the
 * JSON key in their @JSONField name, while recentFeedCount, roles, activity, logoFocus,
 * musicianUserId and scm carry no annotation. Several counters are long while comments and favFlag
 * are int, so sums across them need widening.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ArtistPO implements Serializable {
    @JSONField(name = "artistId")
    public long artistId;
    @JSONField(name = "artistName")
    public String artistName;
    @JSONField(name = "artistLogoM")
    public String artistLogoM;
    @JSONField(name = "artistLogo")
    public String artistLogo;
    @JSONField(name = "pinyin")
    public String pinyin;
    @JSONField(name = "alias")
    public String alias;
    @JSONField(name = "area")
    public String area;
    /**
     * The annotation binds the JSON key englishName to this field, whose Java spelling differs;
     * code must use the field's own name.
     */
    @JSONField(name = "englishName")
    public String englisthName;
    public int recentFeedCount;
    @JSONField(name = "briefs")
    public List<String> briefs;
    @JSONField(name = "styles")
    public List<StylePO> styles;
    @JSONField(name = "recommends")
    public long recommends;
    @JSONField(name = "comments")
    public int comments;
    @JSONField(name = "favFlag")
    public int favFlag;
    /**
     * Both favFlag and isFavor record favorite state, one as an int and one as a boolean; nothing
     * in this class keeps them in agreement.
     */
    @JSONField(name = "isFavor")
    public boolean isFavor;
    @JSONField(name = "countLikes")
    public long countLikes;
    /**
     * 扩展字段
     */
    @JSONField(name = "h5Url")
    public String h5Url;
    @JSONField(name = "isMusician")
    public boolean isMusician;
    @JSONField(name = "description")
    public String description;
    @JSONField(name = "grammyUrl")
    public String grammyUrl;
    @JSONField(name = "bulletin")
    public String bulletin;
    /**
     * RolePO's structure is defined outside these files.
     */
    public List<RolePO> roles;
    @JSONField(name = "radioId")
    public long radioId;
    /**
     * The JSON key radioType binds to this field, whose Java spelling differs; radioId and this
     * field arrive as a pair under separate keys.
     */
    @JSONField(name = "radioType")
    public int raidoType;
    public ActivityPO activity;
    public String logoFocus;
    public long musicianUserId;
    public String scm;
    @JSONField(name = "playCount")
    public long playCount;
}
