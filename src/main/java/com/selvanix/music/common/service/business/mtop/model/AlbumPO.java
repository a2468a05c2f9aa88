/*
 * Describes one album: its identity, artists, songs, styles, logos in several sizes, counters,
 * grading, purchase state and per-quality access roles. Only some fields carry @JSONField; under
 * fastjson's default field mapping the others bind by their own Java names. Nested types carry the
 * detail: ArtistPO for artists, AlbumDetailCommentCard for a featured comment, and PurviewRolePO
 * for quality and access rules.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AlbumPO implements Serializable {
    public String h5Url;
    public long artistId;
    public long albumId;
    public String albumName;
    public int cdCount;
    public String pinyin;
    @JSONField(name = "artists")
    public List<ArtistPO> artists;
    @JSONField(name = "favFlag")
    public int favFlag;
    public int songCount;
    public String artistName;
    public String albumLogo;
    public long gmtPublish;
    public List<StylePO> styles;
    public int albumStatus;
    public String artistLogo;
    @JSONField(name = "briefs")
    public List<String> briefs;
    public int playCount;
    public List<SongPO> songs;
    public String company;
    public List<IdNameVO> companies;
    public String language;
    public int collects;
    public String price;
    public int comments;
    public boolean favorite;
    public String description;
    public String albumLogoL;
    public String albumLogoM;
    public String albumLogoS;
    /**
     * The aggregate grade is a float, while userGrade below is an int, so the two are not directly
     * interchangeable.
     */
    public float grade;
    @JSONField(name = "gradeCount")
    public int gradeCount;
    public boolean isMusician;
    @JSONField(name = "userGrade")
    public int userGrade;
    public String gradeUrl;
    public int type;
    public String subName;
    /**
     * Holds a card that nests a full AlbumDetailCommentVO, so the album's JSON can embed a
     * complete comment object.
     */
    public AlbumDetailCommentCard commentCard;
    public int publishStatus;
    /**
     * BoughtCell's structure is defined outside these files.
     */
    public BoughtCell boughtCell;
    public long planId;
    public String planLogo;
    public String planTitle;
    public String tag;
    public String scm;
    public int boughtCount;
    public String reason;
    public String albumCategory;
    public int download;
    public int listen;
    public int upgradeRole;
    /**
     * Each PurviewRolePO has a copy() that deep-copies its operation list, so duplicating this
     * list entry by entry gives entries that can be changed independently.
     */
    public List<PurviewRolePO> purviewRoleVOs;
}
