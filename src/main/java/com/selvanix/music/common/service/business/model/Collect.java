/*
 * Models a collect as fastjson reads and writes it, holding author, count, tag, sync and flag
 * values. Several JSON keys (list_id, collect_name, collect_logo, description, gmt_modify) are
 * bound on accessors rather than on fields. Those accessors read and write fields inherited from
 * BaseKernelData, so the JSON name and the inherited field share storage. The copy constructor
 * clones part of the state, getBaseItemCellConfig turns the collect into a list cell, and equality
 * and hashing both key on objectId.
 */
package com.selvanix.music.common.service.business.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.kernalview.KernalViewConfigManager;
import com.selvanix.music.common.service.business.kernalview.itemcell.CollectItemCellViewConfig;
import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewConfig;
import com.selvanix.music.util.ListUtil;
import com.selvanix.music.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements IBaseItemCellConfig so a collect can build its own cell config, and Serializable so
 * the whole object can go through Java serialization.
 */
public class Collect extends BaseKernelData implements KernalViewConfigManager.IBaseItemCellConfig, Serializable {
    @JSONField(name = "play_count")
    private long playCount;
    @JSONField(name = "song_num")
    private int songCount;
    /**
     * Shared by getAuthorName/setAuthorName and getUserName/setUserName, so a write through either
     * pair changes what both return.
     */
    @JSONField(name = "user_name")
    private String authorName;
    @JSONField(name = "avatar_default")
    private boolean isAuthorAvathorDefault;
    @JSONField(name = "user_id")
    private long authorId;
    @JSONField(name = "author_avatar")
    private String authorLogo;
    /**
     * Kept as the int from the is_vip key rather than as a boolean.
     */
    @JSONField(name = "is_vip")
    private int isVip;

    @JSONField(name = "tags")
    private List<String> tags;

    /**
     * Creation time arrives as a number, unlike gmt_modify, which is held as a string and
     * converted in getModifyTimeMill.
     */
    @JSONField(name = "gmt_create")
    private long gmtCreate;

    @JSONField(name = "collects")
    private int collects;

    @JSONField(name = "comments")
    private int comments;

    public String getRecNote() {
        return recNote;
    }

    public void setRecNote(String recNote) {
        this.recNote = recNote;
    }

    /**
     * Has no JSONField name, so fastjson maps it by its bean property name through getRecNote and
     * setRecNote.
     */
    private String recNote;

    /**
     * Filled from original_des, a separate key from description, which getDescription maps onto
     * the inherited dataDescrition.
     */
    @JSONField(name="original_des")
    private String collectdetaildes;

    private long tempId;

    private int isPrivate;

    private int localCollectType;

    private int customFlags;

    private long isMakeUp;

    private boolean isFav;

    private List<Long> listSongIds;

    private int syncStatus;
    private int syncOp;
    @JSONField(name = "favFlag")
    private int favFlag;
    @JSONField(name = "avatar")
    private String avatar;
    @JSONField(name = "show_logo")
    private String showLogo;
    private int voiceStatus;

    public Collect() {}

    /**
     * Copies the id, name, logo, author details, privacy, make-up and VIP flags, song count, rec
     * note and fav flag. playCount, tags, times, descriptions, collects, comments, sync state and
     * listSongIds keep their defaults. Values are read through the source's getters, so the
     * inherited fields are filled from its accessor-mapped values.
     */
    public Collect(Collect listdata) {
        tempId = listdata.getTempId();
        name = listdata.getCollectName();
        authorId = listdata.getAuthorId();
        authorLogo = listdata.getAuthorLogo();
        authorName = listdata.getAuthorName();
        isAuthorAvathorDefault = listdata.isAuthorAvathorDefault();
        isPrivate = listdata.getIsPrivate();
        isMakeUp = listdata.getIsMakeUp();
        isVip = listdata.getIsVip();
        songCount = listdata.getSongCount();
        authorName = listdata.getUserName();
        logo = listdata.getCollectLogo();
        isMakeUp = listdata.getIsMakeUp();
        // getCollectId returns the source's inherited objectId, so the copy compares equal to the
        // source whenever that id is positive.
        objectId = listdata.getCollectId();
        recNote = listdata.getRecNote();
        favFlag = listdata.getFavFlag();
    }

    
    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getCollectdetaildes() {
        return collectdetaildes;
    }

    public void setCollectdetaildes(String collectdetaildes) {
        this.collectdetaildes = collectdetaildes;
    }

    public int getLocalCollectType() {
        return localCollectType;
    }

    public void setLocalCollectType(int localCollectType) {
        this.localCollectType = localCollectType;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getCollects() {
        return collects;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public int getCustomFlags() {
        return customFlags;
    }

    public void setCustomFlags(int customFlags) {
        this.customFlags = customFlags;
    }


    public List<Long> getListSongIds() {
        return listSongIds;
    }

    public void setListSongIds(List<Long> listSongIds) {
        this.listSongIds = listSongIds;
    }

    /**
     * The gmt_modify key is bound here, on the accessor, and is stored in the inherited modifyTime
     * string.
     */
    @JSONField(name = "gmt_modify")
    public String getModifyTime() {
        return modifyTime;
    }

    @JSONField(name = "gmt_modify")
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /** 服务端返回时间单位是秒，转成毫秒 */
    public long getModifyTimeMill() {
        // The long literal makes the multiplication run in long arithmetic; if parseLong yields
        // 1500, the result is 1500000.
        return 1000L * StringUtils.parseLong(modifyTime);
    }

    /**
     * Alias over authorName, the same field that getAuthorName returns.
     */
    public String getUserName() {
        return authorName;
    }

    public void setUserName(String userName) {
        authorName = userName;
    }

    public int getSyncOp() {
        return syncOp;
    }

    public void setSyncOp(int syncOp) {
        this.syncOp = syncOp;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus){
        this.syncStatus = syncStatus;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public long getTempId() {
        return tempId;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }

    public boolean isAuthorAvathorDefault() {
        return isAuthorAvathorDefault;
    }

    public void setAuthorAvathorDefault(boolean isAuthorAvathorDefault) {
        this.isAuthorAvathorDefault = isAuthorAvathorDefault;
    }

    /**
     * list_id is read and written through objectId, which is the id that equals and hashCode use.
     */
    @JSONField(name = "list_id")
    public long getCollectId() {
        return objectId;
    }

    @JSONField(name = "list_id")
    public void setCollectId(long collectId) {
        this.objectId = collectId;
    }

    /**
     * collect_name and collect_logo are stored in the inherited name and logo fields, which the
     * cell config reads back.
     */
    @JSONField(name = "collect_name")
    public String getCollectName() {
        return name;
    }

    @JSONField(name = "collect_name")
    public void setCollectName(String collectName) {
        this.name = collectName;
    }

    @JSONField(name = "collect_logo")
    public String getCollectLogo() {
        return logo;
    }

    @JSONField(name = "collect_logo")
    public void setCollectLogo(String collectLogo) {
        this.logo = collectLogo;
    }

    @JSONField(name = "description")
    public String getDescription() {
        return dataDescrition;
    }

    @JSONField(name = "description")
    public void setDescription(String description) {
        this.dataDescrition = description;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long userId) {
        authorId = userId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorLogo() {
        return authorLogo;
    }

    public void setAuthorLogo(String authorLogo) {
        this.authorLogo = authorLogo;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getIsMakeUp() {
        return isMakeUp;
    }

    public void setIsMakeUp(long isSystemMadeup) {
        this.isMakeUp = isSystemMadeup;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShowLogo() {
        return showLogo;
    }

    public void setShowLogo(String showLogo) {
        this.showLogo = showLogo;
    }

    public int getFavFlag() {
        return favFlag;
    }

    public void setFavFlag(int favFlag) {
        this.favFlag = favFlag;
    }

    /**
     * Builds the comma-separated tag string. Each tag is trimmed, tags that trim to empty are
     * dropped, and an empty tag list yields an empty string. For example, [" rock ", " ", "pop"]
     * gives "rock,pop".
     */
    public static String getTagStringForUpdateServer(List<String> tags) {
        StringBuilder strB = new StringBuilder();
        if (ListUtil.isEmpty(tags)) {
            return strB.toString();
        }
        for (String str : tags) {
            if (!TextUtils.isEmpty(str.trim())) {
                // A comma is added only when the builder already holds text, so blank tags at the
                // start never leave a leading or doubled comma.
                if (!TextUtils.isEmpty(strB)) {
                    strB.append(",");
                }
                strB.append(str.trim());
            }
        }
        return strB.toString();
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    @Override
    public BaseItemCellViewConfig getBaseItemCellConfig() {
        // Fills a new cell on each call, with the logo shown, the collect name as title and the
        // author name as subtitle.
        CollectItemCellViewConfig collectItemCellViewConfig = new CollectItemCellViewConfig();
        collectItemCellViewConfig.showLogo = true;
        collectItemCellViewConfig.logo = getCollectLogo();
        collectItemCellViewConfig.title = getCollectName();
        collectItemCellViewConfig.showSubtitle = true;
        collectItemCellViewConfig.subtitle = getAuthorName();
        return collectItemCellViewConfig;
    }


    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object == null) {
            return result;
        } else {
            if (this == object)
                return true;
            if (object instanceof Collect) {
                Collect collect = (Collect)object;
                // Ids of zero or below never match, so two distinct unsaved collects stay unequal.
                // Ids 5 and 5 give true; ids 0 and 0 give false unless both refer to the same
                // object.
                if (this.objectId > 0 && collect.objectId > 0) {
                    result = (this.objectId == collect.objectId);
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of objectId. Instances that equals treats as equal share an id,
        // so they also share a hash.
        return String.valueOf(this.objectId).hashCode();
    }
}
