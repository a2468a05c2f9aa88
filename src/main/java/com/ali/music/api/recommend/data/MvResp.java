/*
 * Describes one video as the video list replies return it. Each field maps to the JSON key in its
 * annotation. The string fields start as "", and the numeric fields read 0 until filled.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MvResp implements Serializable {

    @JSONField(name = "reason")
	private String mReason="";
    /**
     * lastRecommend and expire are longs that read 0 when missing; this class applies no unit or
     * check to them.
     */
    @JSONField(name = "lastRecommend")
	private long mLastRecommend;
    @JSONField(name = "expire")
	private long mExpire;
    /**
     * The video id is a String, while AlbumResp keeps its album id as a long. Code that handles
     * both must not share one id type.
     */
    @JSONField(name = "mvId")
	private String mMvId="";
    @JSONField(name = "mvCover")
	private String mMvCover="";
    /**
     * The artist id is a long, matching AlbumResp.
     */
    @JSONField(name = "artistId")
	private long mArtistId;
    @JSONField(name = "artistName")
	private String mArtistName="";
    @JSONField(name = "title")
	private String mTitle="";
    /**
     * url and mvCover are stored as given in the reply, with no parsing or validation.
     */
    @JSONField(name = "url")
	private String mUrl="";
    /**
     * status is an int defaulting to 0, and this class defines no meaning for its values.
     */
    @JSONField(name = "status")
	private int mStatus;

	public String getReason() {
		return mReason;
	}
    public void setReason(String reason) {
    	mReason = reason;
    }
	public long getLastRecommend() {
		return mLastRecommend;
	}
    public void setLastRecommend(long lastRecommend) {
    	mLastRecommend = lastRecommend;
    }
	public long getExpire() {
		return mExpire;
	}
    public void setExpire(long expire) {
    	mExpire = expire;
    }
	public String getMvId() {
		return mMvId;
	}
    public void setMvId(String mvId) {
    	mMvId = mvId;
    }
	public String getMvCover() {
		return mMvCover;
	}
    public void setMvCover(String mvCover) {
    	mMvCover = mvCover;
    }
	public long getArtistId() {
		return mArtistId;
	}
    public void setArtistId(long artistId) {
    	mArtistId = artistId;
    }
	public String getArtistName() {
		return mArtistName;
	}
    public void setArtistName(String artistName) {
    	mArtistName = artistName;
    }
	public String getTitle() {
		return mTitle;
	}
    public void setTitle(String title) {
    	mTitle = title;
    }
	public String getUrl() {
		return mUrl;
	}
    public void setUrl(String url) {
    	mUrl = url;
    }
	public int getStatus() {
		return mStatus;
	}
    public void setStatus(int status) {
    	mStatus = status;
    }
}
