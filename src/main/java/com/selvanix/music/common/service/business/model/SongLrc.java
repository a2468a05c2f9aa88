/*
 * Serializable record of one lyric for a song: local file, URL, outerId, song and lyric ids,
 * artist, name, usage state, source, type and official marker. The int constants give the values
 * defined for usage state, lyric type and the official marker, plus LYRIC_DONT_HAVE. The fields
 * are plain ints, so nothing here limits them to those values.
 */
package com.selvanix.music.common.service.business.model;

import java.io.Serializable;

public class SongLrc implements Serializable {
	/**
	 * A fixed version id, so stored instances still deserialize after the class is rebuilt;
	 * changing it makes previously serialized data unreadable.
	 */
	private static final long serialVersionUID = 7415399431994081086L;
	// 歌词使用状态
	public static final int LYRIC_USING_NEVER = 0;
	public static final int LYRIC_USING_ING = 1;
	public static final int LYRIC_USING_USED = 2;
	// 歌词类型
	public static final int LYRIC_TYPE_TEXT = 1;// 普通文本
	public static final int LYRIC_TYPE_LRC = 2;// lrc
    public static final int LYRIC_TYPE_TRC = 3;//逐字lrc
    public static final int LYRIC_TYPE_TRANSLATE_LRC = 4;//lrc台词
    /**
     * Type codes run 1 to 4 and then 7; 5 and 6 are not defined as types here.
     */
    public static final int LYRIC_TYPE_TRANSLATE_TRC = 7;//trc台词
	
	// 歌词是否为官方
	public static final int LYRIC_OFFICIAL_XIAMI = 0;//官方
	public static final int LYRIC_OFFICIAL_BAIDU = 1;//百度
	public static final int LYRIC_OFFICIAL_QIANQIAN = 2;//千千静听
	public static final int LYRIC_OFFICIAL_OTHER = 3;//其他


	/**
	 * LYRIC_DONT_HAVE is 5, a value that no type, usage or official constant uses.
	 */
	public static final int LYRIC_DONT_HAVE = 5;//无歌词

	/**
	 * 本地歌词
	 */
	private String localFile;
	
	/**
	 * 歌词的Url
	 */
	private String lyricUrl;
	
	/**
	 * 路由标记
	 */
	private String outerId;

	/**
	 * 歌曲id
	 */
	private long songId;

	/**
	 * 歌词id
	 */
	private long lyricId;

	/**
	 * 艺人
	 */
	private String artist;

	/**
	 * 歌词名字
	 */
	private String name;

	/**
	 * 歌词使用状态
	 */
	private int using;

	/**
	 * 歌词对应的来源
	 */
	private String source;

	/**
	 * 歌词的类型
	 */
	private int lyricType;
	
	/**
	 * 歌词是否为官方标识
	 */
	private int official;

	public String getOuterId() {
		return outerId;
	}

	public void setOuterId(String outerId) {
		this.outerId = outerId;
	}

	public String getLocalFile() {
		return localFile;
	}

	public void setLocalFile(String localFile) {
		this.localFile = localFile;
	}

	public String getLyricUrl() {
		return lyricUrl;
	}

	public void setLyricUrl(String lyricUrl) {
		this.lyricUrl = lyricUrl;
	}

	public long getSongId() {
		return songId;
	}

	public void setSongId(long songId) {
		this.songId = songId;
	}

	public long getLyricId() {
		return lyricId;
	}

	public void setLyricId(long lyricId) {
		this.lyricId = lyricId;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the raw usage state; LYRIC_USING_NEVER, LYRIC_USING_ING and LYRIC_USING_USED are 0,
	 * 1 and 2.
	 */
	public int getUsing() {
		return using;
	}

	public void setUsing(int using) {
		this.using = using;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getLyricType() {
		return this.lyricType;
	}

	public void setLyricType(int lyricType) {
		this.lyricType = lyricType;
	}
	
	public int getOfficial() {
		return official;
	}

	public void setOfficial(int official) {
		this.official = official;
	}
}
