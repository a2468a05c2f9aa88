/*
 * Describes one MV or live entry: id, title, cover, counters, pricing status, a play link,
 * artists, stream paths by quality, styles and favorite state. Lists start empty rather than null,
 * and each annotated field binds to the JSON key in its @JSONField name, which can differ from the
 * Java name. isShow() derives visibility from both a flag and the type, artistNameToString joins
 * the artist list into one label, and clone gives a shallow copy. Billboard entries extend this
 * class through BillboardItemMvPO.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Mv4Mtop implements Serializable, Cloneable {
    @JSONField(name = "mvId")
    public String mvId;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "mvCover")
    public String mvCover;
    @JSONField(name = "playCount")
    public int playCount;
    /**
     * Defaults to 1, so JSON without a status key leaves the entry marked free.
     */
    @JSONField(name = "status")
    public int status = 1; // 0-收费；1-免费；2-未授权
    /**
     * The JSON key url binds to the field schemeUrl, which is the name its accessors use.
     */
    @JSONField(name = "url")
    public String schemeUrl; // 播放mv链接
    @JSONField(name = "artistName")
    public String artistName; // 艺人名称
    /**
     * The artist id is a String here, while Artist4MvMtop stores artistId as a long.
     */
    @JSONField(name = "artistId")
    public String artistId; // 艺人id
    /**
     * The JSON key is artist in the singular, while the accessors are named for artists; starting
     * with an empty list keeps artistNameToString from hitting a null list.
     */
    @JSONField(name = "artist")
    public List<Artist4MvMtop> mArtists = new ArrayList<>();// 多个艺人
    /**
     * Starts empty, but setLives stores whatever reference it is given, including null.
     */
    @JSONField(name = "lives")
    public List<LivePath> lives = new ArrayList<>();
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "expire")
    public long expire;
    @JSONField(name = "styles")
    public List<StylePO> styles = new ArrayList<>();
    /**
     * The JSON key comments binds to the field commentCount.
     */
    @JSONField(name = "comments")
    public long commentCount;// 评论总数
    @JSONField(name = "favFlag")
    public int favFlag;
    /**
     * favor is private and reached through isFavor and setFavor, while favFlag and favorCount stay
     * public.
     */
    @JSONField(name = "favor")
    private boolean favor;
    @JSONField(name = "favorCount")
    public int favorCount;

    /**
     * The raw flag; read it through isShow(), which also treats live entries as shown.
     */
    public boolean isShow = false;
    public String tips;
    public String relatedTag;
    public int duration;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Returns true when the flag is set or the type is LIVE; for example, type 1 with isShow false
     * still gives true, so setShow(false) cannot hide a live entry.
     */
    public boolean isShow() {
        return isShow || type == Mv4Mtop.TYPE.LIVE;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMvCover() {
        return mvCover;
    }

    public void setMvCover(String mvCover) {
        this.mvCover = mvCover;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public List<Artist4MvMtop> getArtists() {
        return mArtists;
    }

    /**
     * Refills the existing list instead of replacing it, so references to it stay valid and null
     * input leaves it empty. Passing the list that getArtists() returns empties it, because clear
     * runs on that same object before addAll.
     */
    public void setArtists(List<Artist4MvMtop> artists){
        mArtists.clear();
        if (artists != null){
            mArtists.addAll(artists);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LivePath> getLives() {
        return lives;
    }

    /**
     * Unlike setArtists, this replaces the list reference, so the caller's list and this object
     * then share one list, and null is stored as is.
     */
    public void setLives(List<LivePath> lives) {
        this.lives = lives;
    }

    /**
     * Expiry has a setter but no getter; read it through the public field.
     */
    public void setExpire(long expire) {
        this.expire = expire;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    /**
     * Joins artist names with a slash, putting a separator before every name except the first: two
     * artists A and B give "A/B", one gives "A", and an empty list gives an empty string. A null
     * name is appended as the text "null".
     */
    public String artistNameToString() {
        StringBuilder artistNamesStringBuilder = new StringBuilder();
        for (int i = 0; i < mArtists.size(); i++) {
            if (i >= 1) {
                artistNamesStringBuilder.append("/");
            }
            artistNamesStringBuilder.append(mArtists.get(i).getArtistName());
        }
        return artistNamesStringBuilder.toString();
    }

    /**
     * Object.clone copies fields one by one, so the clone shares its artist, lives and styles
     * lists with the original; changing one list changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * SOURCE retention means these names only document the values of type; isShow() compares
     * against LIVE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE{
        int MV = 0;
        int LIVE = 1;
    }
}
