package com.selvanix.music.common.service.business.model;

/**
 * 虾米音乐版权业务消息ID定义, 每个消息都有一个唯一ID.
 */

public enum XiamiRightMsgId {

	/**************************************** 歌曲元规则 100+开始 ************************************************/
	SongOffShelve(101), // 歌曲下架
	SongVipGet(102), // vip才能获取
	SongUnReleased(103), // 歌曲未发售
	SongPreSaleFromPlay(104), // 歌曲预售从播放
	SongPayFromPlay(105), // 歌曲购买从播放
	SongOnlyDownload(106), // 歌曲只下载
	SongPayOnlyDownload(107), // 歌曲购买只下载
	SongPayFromDownload(108), // 歌曲需要付费从下载
	SongOnlyPlay(109), // 歌曲只播放
	SongPayOnlyPlay(110), // 歌曲购买只播放
	SongReject(111), // 歌曲不播放
	SongLoginFromPlay(112),// 歌曲登录从播放
	SongLoginFromDownload(113),// 歌曲登录从下载
	SongVipFromPlay(114),// 歌曲VIP从播放
	SongVipFromDownload(115),// 歌曲VIP从下载
	SongPreSaleFromDownload(116), // 歌曲预售从下载


	/**************************************** 专辑元规则 200+开始 ************************************************/
	AlbumUnReleased(201), // 专辑未发售
	AlbumPayFromPlay(202), // 专辑购买从播放
	AlbumPayOnlyDownload(203), // 专辑购买只下载 
	AlbumPreSaleFromPlay(204),  // 专辑预售从播放
	AlbumPayFromDownload(205), // 专辑需要付费从下载 
	AlbumPayOnlyPlay(206), // 专辑购买只播放
	AlbumOnlyDowload(207), // 专辑只下载
	AlbumOnlyPlay(208), // 专辑只播放
	
	AlbumForbiddenFromPlay(209), // 专辑从play禁止播放
	AlbumPreSaleFromDownload(210), // 专辑预售从下载
	AlbumForbiddenFromDownload(211), // 专辑从下载禁止播放
	/**************************************** 过滤规则 300+开始 ************************************************/
	FliterPlaySong(301), //过滤播放歌曲
	FliterAllPlaySong(302), //过滤所有播放歌曲
	FliterDownloadSong(303), //过滤下载歌曲 
	FliterAllDownloadSong(304), //过滤所有下载歌曲


	/**************************************** 精选集元业务规则 500+开始 ********************************************/
	SysSongListPlayRightOfflinedsong(501), // 播放下架精选集
	SysSongNeedVip(502), // 精选集歌曲需要VIP
	SysSongNeedPayOrVip(503), // 精选集歌曲需要购买或者VIP
	;

	final int id;

	XiamiRightMsgId(int id) {
		this.id = id;
	}

	/**
	 * The id, not the ordinal, identifies the message; ranges group by rule kind: 100s song, 200s
	 * album, 300s filter, 500s collection.
	 */
	public int code() {
		return this.id;
	}
}
