/*
 * Song record carried in FacadeGetSceneSongListResp. It holds numeric ids, text such as names,
 * singers and album logo, integer codes such as flag, needPayFlag and songStatus, and a list of
 * PurviewRolePO entries. Each field is bound to its JSON key by annotation. The accessors only
 * read and write the fields; no value is checked or derived here.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SongBasePO implements Serializable {
	/**
	 * Song, album and artist ids are long, while mvId is kept as a string.
	 */
	@JSONField(name = "songId")
	private long mSongId;

	/**
	 * Every String field starts as an empty string, so a key missing from the JSON reads back as
	 * "" rather than null.
	 */
	@JSONField(name = "songName")
	private String mSongName = "";

	@JSONField(name = "albumLogo")
	private String mAlbumLogo = "";

	@JSONField(name = "singers")
	private String mSingers = "";

	@JSONField(name = "albumName")
	private String mAlbumName = "";

	/**
	 * Integer fields default to 0 when their key is absent, which cannot be told apart from a 0
	 * that was actually sent.
	 */
	@JSONField(name = "flag")
	private int mFlag;

	@JSONField(name = "length")
	private int mLength;

	@JSONField(name = "needPayFlag")
	private int mNeedPayFlag;

	@JSONField(name = "albumId")
	private long mAlbumId;

	@JSONField(name = "artistId")
	private long mArtistId;

	@JSONField(name = "pinyin")
	private String mPinyin = "";

	/**
	 * A string id, unlike the long ids above, so it is kept exactly as sent.
	 */
	@JSONField(name = "mvId")
	private String mMvId = "";
	   
    @JSONField(name="cdSerial")
    private int mCdSerial;
    
    /**
     * There is no default list, so it stays null if the key is missing and callers must check
     * before iterating.
     */
    @JSONField(name="purviewRoleVOs")
    private List<PurviewRolePO> mPurviewRoleVOs;
    
    @JSONField(name="songStatus")
    private int mSongStatus;
    
    /**
     * Stored separately from singers: the two come from separate JSON keys, and nothing here keeps
     * them in step.
     */
    @JSONField(name="artistName")
    private String mArtistName = "";
    
    @JSONField(name="thirdpartyUrl")
    private String mThirdpartyUrl = "";
    
    @JSONField(name="track")
    private int mTrack;

	/**
	 * Plain accessors follow. The setters accept null, which replaces the empty-string default.
	 */
	public String getSongName() {
		return mSongName;
	}

	public void setSongName(String mSongName) {
		this.mSongName = mSongName;
	}

	public String getAlbumLogo() {
		return mAlbumLogo;
	}

	public void setAlbumLogo(String mAlbumLogo) {
		this.mAlbumLogo = mAlbumLogo;
	}

	public String getSingers() {
		return mSingers;
	}

	public void setSingers(String mSingers) {
		this.mSingers = mSingers;
	}

	public String getAlbumName() {
		return mAlbumName;
	}

	public void setAlbumName(String mAlbumName) {
		this.mAlbumName = mAlbumName;
	}

	public int getFlag() {
		return mFlag;
	}

	public void setFlag(int mFlag) {
		this.mFlag = mFlag;
	}

	public int getLength() {
		return mLength;
	}

	public void setLength(int mLength) {
		this.mLength = mLength;
	}

	public int getNeedPayFlag() {
		return mNeedPayFlag;
	}

	public void setNeedPayFlag(int mNeedPayFlag) {
		this.mNeedPayFlag = mNeedPayFlag;
	}

	public long getAlbumId() {
		return mAlbumId;
	}

	public void setAlbumId(long mAlbumId) {
		this.mAlbumId = mAlbumId;
	}

	public long getArtistId() {
		return mArtistId;
	}

	public void setArtistId(long mArtistId) {
		this.mArtistId = mArtistId;
	}

	public String getPinyin() {
		return mPinyin;
	}

	public void setPinyin(String mPinyin) {
		this.mPinyin = mPinyin;
	}

	public String getMvId() {
		return mMvId;
	}

	public void setMvId(String mMvId) {
		this.mMvId = mMvId;
	}

    public List<PurviewRolePO> getPurviewRoleVOs() {
        return mPurviewRoleVOs;
    }

    public void setPurviewRoleVOs(List<PurviewRolePO> mPurviewRoleVOs) {
        this.mPurviewRoleVOs = mPurviewRoleVOs;
    }

    public int getSongStatus() {
        return mSongStatus;
    }

    public void setSongStatus(int mSongStatus) {
        this.mSongStatus = mSongStatus;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public void setArtistName(String mArtistName) {
        this.mArtistName = mArtistName;
    }

    public String getThirdpartyUrl() {
        return mThirdpartyUrl;
    }

    public void setThirdpartyUrl(String mThirdpartyUrl) {
        this.mThirdpartyUrl = mThirdpartyUrl;
    }

    public int getTrack() {
        return mTrack;
    }

    public void setTrack(int mTrack) {
        this.mTrack = mTrack;
    }

    public long getSongId() {
        return mSongId;
    }

    public void setSongId(long mSongId) {
        this.mSongId = mSongId;
    }

    public int getCdSerial() {
        return mCdSerial;
    }

    public void setCdSerial(int mCdSerial) {
        this.mCdSerial = mCdSerial;
    }

}
