/*
 * Holds an album as parsed by fastjson. JSON keys map to fields declared here and, through
 * annotated accessors, to the id, name, logo, comment count, description and first letter
 * inherited from BaseXiamiData and BaseKernelData. The listen and download codes drive the play
 * and download permission checks, and price drives isPay. getBaseItemCellConfig turns the album
 * into a list-cell config holding logo, title and artist subtitle.
 */
package com.selvanix.music.common.service.business.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.kernalview.KernalViewConfigManager;
import com.selvanix.music.common.service.business.kernalview.itemcell.AlbumItemCellViewConfig;
import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewConfig;
import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;
import com.selvanix.music.util.logtrack.LogTrack;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

public class Album extends BaseKernelData implements KernalViewConfigManager.IBaseItemCellConfig,IAdapterDataViewModel {
	/**
	 * Codes shared by the listen and download fields: 0 allowed, 1 rejected, 4 must be bought. Any
	 * other value counts as allowed in isCanPlay and isCanDownload.
	 */
	private static final int ALBUM_NORMAL=0;
	private static final int ALBUM_REJECT = 1;
	private static final int ALBUM_BUY=4;
	@JSONField(name = "artist_logo")
	private String artistLogo;
	@JSONField(name = "artist_id")
	private long artistId;
	@JSONField(name = "artist_name")
	private String artistName;
	@JSONField(name = "briefs")
	private List<String> briefs;
	@JSONField(name = "song_ids")
	private List<String> songIDs;
	@JSONField(name = "styles")
	private List<StyleModel> styles;
	@JSONField(name = "album_logo_s")
	private String albumLogoS;
	@JSONField(name = "album_logo_m")
	private String albumLogoM;
	@JSONField(name = "album_category")
	private String category;
	/**
	 * Has no annotation, so fastjson uses the default key company.
	 */
	private String company;
	@JSONField(name = "album_status")
	private int albumStatus;
	/**
	 * Filled from the favFlag key. isFav below is a separate field, and setting one does not
	 * change the other.
	 */
	@JSONField(name = "favFlag")
	private int favFlag;
	private boolean isFav;
	@JSONField(name = "grade")
	private float score;
	@JSONField(name = "play_count")
	private int playCount;
	@JSONField(name = "cd_count")
	private int cdCount;
	@JSONField(name = "language")
	private String language;
	@JSONField(name = "song_count")
	private int songCount;
	@JSONField(name = "is_exclusive")
	private int isExclusive;
	@JSONField(name = "plan_id")
	private long planId;
	@JSONField(name = "plan_title")
	private String planTitle;
	@JSONField(name = "plan_logo")
	private String planLogo;
	@JSONField(name = "publish_status")
	private int publishStatus;
	/**
	 * Hides the publishTime inherited from BaseKernelData, so the accessors here and the
	 * gmt_publish key never touch the parent's field.
	 */
	@JSONField(name = "gmt_publish")
	private long publishTime;
	@JSONField(name = "upgrade_role")
	private int upgradeRole;
	@JSONField(name = "purview_roles")
	private List<PurviewRole> purviewRoles;
	/**
	 * Kept as text, and isPay parses it again on each call.
	 */
	@JSONField(name = "price")
	private String price;
	/**
	 * Permission code for downloading, read against the ALBUM_ constants.
	 */
	@JSONField(name = "download")
	private int download;
	/**
	 * Permission code for playing, using the same codes as download.
	 */
	@JSONField(name = "listen")
	private int listen;
	@JSONField(name="bought_count")
	private int boughtCount;
	@JSONField(name="label")
	private String label;

	/**
	 * The album_id key is stored in the inherited objectId, so code reading BaseXiamiData sees the
	 * same id. The name, logo and comments accessors below map their keys onto inherited fields
	 * the same way.
	 */
	@JSONField(name = "album_id")
	public long getAlbumId() {
		return objectId;
	}

	@JSONField(name = "album_id")
	public void setAlbumId(long albumId) {
		this.objectId = albumId;
	}

	@JSONField(name = "album_name")
	public String getAlbumName() {
		return name;
	}

	@JSONField(name = "album_name")
	public void setAlbumName(String albumName) {
		this.name = albumName;
	}

	@JSONField(name = "album_logo")
	public String getAlbumLogo() {
		return logo;
	}

	@JSONField(name = "album_logo")
	public void setAlbumLogo(String albumLogo) {
		this.logo = albumLogo;
	}

	@JSONField(name = "comments")
	public int getCommentCount() {
		return commentCount;
	}

	@JSONField(name = "comments")
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Album puts the description key into the inherited dataDescrition, while Artist keeps its own
	 * description field.
	 */
	@JSONField(name = "description")
	public String getDescription() {
		return dataDescrition;
	}

	@JSONField(name = "description")
	public void setDescription(String description) {
		this.dataDescrition = description;
	}

	public int getFavFlag() {
		return favFlag;
	}

	public void setFavFlag(int favFlag) {
		this.favFlag = favFlag;
	}

	public long getPlanId() {
		return planId;
	}

	public void setPlanId(long planId) {
		this.planId = planId;
	}

	public String getPlanTitle() {
		return planTitle;
	}

	public void setPlanTitle(String planTitle) {
		this.planTitle = planTitle;
	}

	public String getPlanLogo() {
		return planLogo;
	}

	public void setPlanLogo(String planLogo) {
		this.planLogo = planLogo;
	}

	public int getPublishStatus() {
		return publishStatus;
	}

	public void setPublishStatus(int publishStatus) {
		this.publishStatus = publishStatus;
	}

	public boolean isFav() {
		return isFav;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	public String getAlbumLogoM() {
		return albumLogoM;
	}

	public void setAlbumLogoM(String albumLogoM) {
		this.albumLogoM = albumLogoM;
	}

	public String getAlbumLogoS() {
		return albumLogoS;
	}

	public void setAlbumLogoS(String albumLogoS) {
		this.albumLogoS = albumLogoS;
	}

	public List<String> getSongIDs() {
		return songIDs;
	}

	public void setSongIDs(List<String> songIDs) {
		this.songIDs = songIDs;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List<StyleModel> getStyles() {
		return styles;
	}

	public void setStyles(List<StyleModel> styles) {
		this.styles = styles;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getCdCount() {
		return cdCount;
	}

	public void setCdCount(int cdCount) {
		this.cdCount = cdCount;
	}

	public int getAlbumStatus() {
		return albumStatus;
	}

	public void setAlbumStatus(int albumStatus) {
		this.albumStatus = albumStatus;
	}

	public int getSongCount() {
		return songCount;
	}

	public void setSongCount(int songCount) {
		this.songCount = songCount;
	}

	public int getIsExclusive() {
		return isExclusive;
	}

	public void setIsExclusive(int isExclusive) {
		this.isExclusive = isExclusive;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistLogo() {
        return artistLogo;
    }

    public void setArtistLogo(String artistLogo) {
        this.artistLogo = artistLogo;
    }

    /**
     * The pinyin key fills primaryFirstLetter, inherited from BaseXiamiData.
     */
    @JSONField(name = "pinyin")
    public String getFirstLetter() {
        return primaryFirstLetter;
    }

    @JSONField(name = "pinyin")
    public void setFirstLetter(String firstLetter) {
        this.primaryFirstLetter = firstLetter;
    }

    public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public int getUpgradeRole() {
		return upgradeRole;
	}

	public void setUpgradeRole(int upgradeRole) {
		this.upgradeRole = upgradeRole;
	}

	@JSONField(name = "purview_roles")
	public List<PurviewRole> getPurviewRoles() {
		return purviewRoles;
	}

	@JSONField(name = "purview_roles")
	public void setPurviewRoles(List<PurviewRole> purviewRoles) {
		this.purviewRoles = purviewRoles;
	}
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	public int getDownload() {
		return download;
	}

	public void setDownload(int download) {
		this.download = download;
	}

	public int getListen() {
		return listen;
	}

	public void setListen(int listen) {
		this.listen = listen;
	}
	@JSONField(name = "bought_count")
	public int getBoughtCount() {
		return boughtCount;
	}
	@JSONField(name = "bought_count")
	public void setBoughtcount(int boughtCount) {
		this.boughtCount = boughtCount;
	}
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * Returns true only when price is not empty and parses to a number above zero. Parsing uses
	 * the default locale's NumberFormat, which reads a leading numeric prefix. For example, "2.5"
	 * gives true and "0" gives false. Text with no leading number throws ParseException, which is
	 * logged and yields false.
	 */
	public boolean isPay() {
		boolean isPay = false;
		try {
			if(!TextUtils.isEmpty(price) && NumberFormat.getInstance().parse(price).doubleValue() > 0) {
				isPay = true;
			}
		} catch (ParseException e) {
			LogTrack.infoAlt(e.getMessage());
		}

		return isPay;
	}

	/**
	 * True only for code 4 on listen; rejected (1) and normal (0) both give false.
	 */
	public boolean isPayPlay() {
		return listen == ALBUM_BUY;
	}

	public boolean isPayDownload() {
		return download == ALBUM_BUY ;
	}

	/**
	 * Any listen code except 1 counts as playable, including 4, so a pay-to-play album also passes
	 * this check.
	 */
	public boolean isCanPlay(){
		return  listen != ALBUM_REJECT;
	}

	/**
	 * Same rule for download: every code except 1 passes.
	 */
	public boolean isCanDownload() {
		return  download != ALBUM_REJECT;
	}

	/**
	 * True only when listen is rejected (1) and download is exactly 0, so a download code of 4
	 * gives false.
	 */
	public boolean canDownloadButPlay() {
		return listen == ALBUM_REJECT && download == ALBUM_NORMAL;
	}

	/**
	 * True only when listen is exactly 0 and download is rejected (1), so a listen code of 4 gives
	 * false.
	 */
	public boolean canPlayButDownload() {
		return listen == ALBUM_NORMAL && download == ALBUM_REJECT;
	}

	/**
	 * True only when both codes are 1; a single rejection gives false.
	 */
	public boolean forbiddenPlayAndDownload() {
		return listen == ALBUM_REJECT && download == ALBUM_REJECT;
	}
	/**
	 * Returns null, so no view model class is tied to Album.
	 */
	@Override
	public Class getViewModelType() {
		return null;
	}

	public List<String> getBriefs() {
		return briefs;
	}

	public void setBriefs(List<String> briefs) {
		this.briefs = briefs;
	}

	/**
	 * Builds a new AlbumItemCellViewConfig on each call. The logo and title come from the
	 * inherited logo and name fields set by the album_logo and album_name accessors, and the
	 * artist name becomes the shown subtitle.
	 */
	@Override
	public BaseItemCellViewConfig getBaseItemCellConfig() {
		AlbumItemCellViewConfig config = new AlbumItemCellViewConfig();
		config.showLogo=true;
		config.logo=getAlbumLogo();
		config.title=getAlbumName();
		config.showSubtitle=true;
		config.subtitle=getArtistName();
		return config;
	}
}
