/*
 * Holds the data for one album tile, which AlbumItem reads while binding. Most strings start out
 * empty, so the tile's emptiness checks hide those parts when no value is set. playCountStr and
 * grade have no initial value, and titleMaxLine starts at 1.
 */
package com.selvanix.music.component.biz.album;

import com.selvanix.music.component.biz.BaseModel;

public class AlbumModel extends BaseModel {
    public String title = "";

    public String itemType = "";

    public String logo = "";
    public String subTitle = "";

    public String themeSubTitle = "";
    public String themeTitle = "";

    public String themeSubtitleTitle = "";
    /**
     * 主题跳转链接
     */
    public String themeUrl = "";

    public String label = "";
    /**
     * 专辑播放量
     */
    public int playCount;
    /**
     * AlbumItem shows this preformatted text in the play count label, not the numeric playCount.
     */
    public String playCountStr;
	public String playUrl = "";
	/**
	 * The grade is shown only when this is true and grade is non-empty.
	 */
	public boolean showGrade;
	public String grade;
	public boolean showMusician;
    public String subTitle2 = "";

    public String price = "";
    /**
     * Values of 1 or less give a single-line title in AlbumItem.
     */
    public int titleMaxLine = 1;
}
