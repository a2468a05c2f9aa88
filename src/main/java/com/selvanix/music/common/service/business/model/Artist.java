/*
 * Holds an artist as parsed by fastjson. The artist_id, artist_name, artist_logo and comments keys
 * go through annotated accessors into fields inherited from BaseXiamiData and BaseKernelData, and
 * the other keys fill fields declared here. getBaseItemCellConfig turns the artist into a
 * list-cell config that shows logo and name without a subtitle.
 */
package com.selvanix.music.common.service.business.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.kernalview.KernalViewConfigManager;
import com.selvanix.music.common.service.business.kernalview.itemcell.ArtistItemCellViewConfig;
import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Artist extends BaseKernelData implements KernalViewConfigManager.IBaseItemCellConfig, Serializable {
    @JSONField(name = "area")
    private String area;
    @JSONField(name = "is_musician")
    private boolean isMusician;
    /**
     * Filled from is_favorite. is_favor below is a separate boolean, and isFavorite and
     * getIs_favor each read only their own field.
     */
    @JSONField(name = "is_favorite")
    private boolean favorite;
    /**
     * Unlike in Album, the pinyin key lands here and not in the inherited primaryFirstLetter,
     * which getFirstLetter and setFirstLetter use instead.
     */
    @JSONField(name = "pinyin")
    private String pinyin;
    @JSONField(name = "artist_logo_m")
    private String artistlogom;
    @JSONField(name = "radio_type")
    private int radioType;
    @JSONField(name = "radio_id")
    private long radioId;
    @JSONField(name = "song_count")
    private int songCount;
    @JSONField(name = "is_show")
    private boolean isShow;
    @JSONField(name = "english_name")
    private String englishName;
    @JSONField(name = "e_ticket")
    private String eTicket;
    @JSONField(name = "count_likes")
    private long countLikes;
    @JSONField(name = "recommends")
    private String recommends;
    /**
     * Artist keeps description in its own field, so this key does not fill the inherited
     * dataDescrition.
     */
    @JSONField(name = "description")
    private String description;
    @JSONField(name = "briefs")
    private List<String> briefs;
    @JSONField(name = "bulletin")
    private String bulletin;
    @JSONField(name = "is_favor")
    private boolean is_favor;
    /**
     * Elements are Style, not the StyleModel that Album uses.
     */
    @JSONField(name = "styles")
    private ArrayList<Style> styles;
    /**
     * A long here, while Album stores play_count as an int.
     */
    @JSONField(name = "play_count")
    private long playCount;
    /**
     * Has no annotation, so its JSON key defaults to alias.
     */
    private String alias;
    /**
     * Public, with no accessors or annotation, so fastjson maps it by its field name, logoFocus.
     */
    public String logoFocus;

    /**
     * The artist_id key is stored in the inherited objectId. The name and logo keys below likewise
     * fill name and logo, so BaseXiamiData code sees the same values.
     */
    @JSONField(name = "artist_id")
    public long getArtistId() {
        return objectId;
    }

    @JSONField(name = "artist_id")
    public void setArtistId(long artistId) {
        this.objectId = artistId;
    }

    @JSONField(name = "artist_name")
    public String getArtistName() {
        return name;
    }

    @JSONField(name = "artist_name")
    public void setArtistName(String artistName) {
        this.name = artistName;
    }

    @JSONField(name = "artist_logo")
    public String getArtistLogo() {
        return logo;
    }

    @JSONField(name = "artist_logo")
    public void setArtistLogo(String artistLogo) {
        this.logo = artistLogo;
    }

    /**
     * Filled from artist_logo_m and kept apart from the inherited logo, which artist_logo fills.
     */
    public String getArtistlogom() {
        return artistlogom;
    }

    public void setArtistlogom(String artistlogom) {
        this.artistlogom = artistlogom;
    }

    public int getRadioType() {
        return radioType;
    }

    public void setRadioType(int radioType) {
        this.radioType = radioType;
    }

    public long getRadioId() {
        return radioId;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String geteTicket() {
        return eTicket;
    }


    public void seteTicket(String eTicket) {
        this.eTicket = eTicket;
    }

    /**
     * The comments key is stored in commentCount, inherited from BaseKernelData.
     */
    @JSONField(name = "comments")
    public int getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "comments")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getRecommends() {
        return recommends;
    }

    public void setRecommends(String recommends) {
        this.recommends = recommends;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public boolean getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(boolean is_favor) {
        this.is_favor = is_favor;
    }

    public void setCountLikes(long countLikes) {
        this.countLikes = countLikes;
    }

    public long getCountLikes() {
        return countLikes;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public ArrayList<Style> getStyles() {
        return styles;
    }

    public void setStyles(ArrayList<Style> styles) {
        this.styles = styles;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public boolean isMusician() {
        return isMusician;
    }

    public void setMusician(boolean musician) {
        isMusician = musician;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getFirstLetter() {
        return primaryFirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.primaryFirstLetter = firstLetter;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<String> getBriefs() {
        return briefs;
    }

    public void setBriefs(List<String> briefs) {
        this.briefs = briefs;
    }

    /**
     * Builds a new ArtistItemCellViewConfig on each call from the inherited logo and name.
     * showSubtitle is false and the subtitle is left unset.
     */
    @Override
    public BaseItemCellViewConfig getBaseItemCellConfig() {
        ArtistItemCellViewConfig config = new ArtistItemCellViewConfig();
        config.showLogo=true;
        config.logo=getArtistLogo();
        config.title=getArtistName();
        config.showSubtitle=false;
        return config;
    }
}
