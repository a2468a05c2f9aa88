/*
 * Describes one album as the album list replies return it. Each field maps to the JSON key in its
 * annotation. The text fields start as "", so callers get an empty string rather than null when a
 * key is missing. The numeric fields read 0 and the rights list reads null until filled.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AlbumResp implements Serializable {

    /**
     * Logo, reason and name are all strings defaulting to "", so a missing key yields an empty
     * value rather than null.
     */
    @JSONField(name = "albumLogo")
	private String mAlbumLogo="";
    @JSONField(name = "reason")
	private String mReason="";
    @JSONField(name = "albumName")
	private String mAlbumName="";
    /**
     * lastRecommend and gmtPublish are longs that read 0 when the reply omits them; no unit or
     * conversion is applied here.
     */
    @JSONField(name = "lastRecommend")
	private long mLastRecommend;
    @JSONField(name = "gmtPublish")
	private long mGmtPublish;
    /**
     * Album and artist ids are longs, unlike MvResp, whose mvId is a String.
     */
    @JSONField(name = "albumId")
	private long mAlbumId;
    @JSONField(name = "artistId")
	private long mArtistId;
    /**
     * listen, playCount and download are plain ints that default to 0; any bound on them is left
     * to the server.
     */
    @JSONField(name = "listen")
	private int mListen;
    @JSONField(name = "playCount")
	private int mPlayCount;
    @JSONField(name = "download")
	private int mDownload;
    /**
     * Price is kept as a String defaulting to "", so no numeric parsing or rounding happens in
     * this class.
     */
    @JSONField(name = "price")
	private String mPrice="";
    /**
     * Grade is the only float field and reads 0.0 when absent.
     */
    @JSONField(name = "grade")
	private float mGrade;
    /**
     * Each entry is a PurviewRolePO carrying a quality string, a file size, an existence flag and
     * its own list of operations. The list stays null when the key is missing.
     */
    @JSONField(name = "purviewRoleVOs")
	private List<PurviewRolePO> mPurviewRoleVOs;
    /**
     * albumStatus, collects and upgradeRole are ints defaulting to 0. The meaning of their values
     * is not defined in this class.
     */
    @JSONField(name = "albumStatus")
	private int mAlbumStatus;
    @JSONField(name = "albumCategory")
	private String mAlbumCategory="";
    @JSONField(name = "artistName")
	private String mArtistName="";
    @JSONField(name = "company")
	private String mCompany="";
    @JSONField(name = "collects")
	private int mCollects;
    @JSONField(name = "upgradeRole")
	private int mUpgradeRole;

	public String getAlbumLogo() {
		return mAlbumLogo;
	}
    public void setAlbumLogo(String albumLogo) {
    	mAlbumLogo = albumLogo;
    }
	public String getReason() {
		return mReason;
	}
    public void setReason(String reason) {
    	mReason = reason;
    }
	public String getAlbumName() {
		return mAlbumName;
	}
    public void setAlbumName(String albumName) {
    	mAlbumName = albumName;
    }
	public long getLastRecommend() {
		return mLastRecommend;
	}
    public void setLastRecommend(long lastRecommend) {
    	mLastRecommend = lastRecommend;
    }
	public long getGmtPublish() {
		return mGmtPublish;
	}
    public void setGmtPublish(long gmtPublish) {
    	mGmtPublish = gmtPublish;
    }
	public long getAlbumId() {
		return mAlbumId;
	}
    public void setAlbumId(long albumId) {
    	mAlbumId = albumId;
    }
	public long getArtistId() {
		return mArtistId;
	}
    public void setArtistId(long artistId) {
    	mArtistId = artistId;
    }
	public int getListen() {
		return mListen;
	}
    public void setListen(int listen) {
    	mListen = listen;
    }
	public int getPlayCount() {
		return mPlayCount;
	}
    public void setPlayCount(int playCount) {
    	mPlayCount = playCount;
    }
	public int getDownload() {
		return mDownload;
	}
    public void setDownload(int download) {
    	mDownload = download;
    }
	public String getPrice() {
		return mPrice;
	}
    public void setPrice(String price) {
    	mPrice = price;
    }
	public float getGrade() {
		return mGrade;
	}
    public void setGrade(float grade) {
    	mGrade = grade;
    }
	public List<PurviewRolePO> getPurviewRoleVOs() {
		return mPurviewRoleVOs;
	}
    public void setPurviewRoleVOs(List<PurviewRolePO> purviewRoleVOs) {
    	mPurviewRoleVOs = purviewRoleVOs;
    }
	public int getAlbumStatus() {
		return mAlbumStatus;
	}
    public void setAlbumStatus(int albumStatus) {
    	mAlbumStatus = albumStatus;
    }
	public String getAlbumCategory() {
		return mAlbumCategory;
	}
    public void setAlbumCategory(String albumCategory) {
    	mAlbumCategory = albumCategory;
    }
	public String getArtistName() {
		return mArtistName;
	}
    public void setArtistName(String artistName) {
    	mArtistName = artistName;
    }
	public String getCompany() {
		return mCompany;
	}
    public void setCompany(String company) {
    	mCompany = company;
    }
	public int getCollects() {
		return mCollects;
	}
    public void setCollects(int collects) {
    	mCollects = collects;
    }
	public int getUpgradeRole() {
		return mUpgradeRole;
	}
    public void setUpgradeRole(int upgradeRole) {
    	mUpgradeRole = upgradeRole;
    }
}
