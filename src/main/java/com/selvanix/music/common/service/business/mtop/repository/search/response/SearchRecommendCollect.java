/*
 * One recommended collect in a search result, with ids, name, logo, counts, tags and creation time
 * mapped by fastjson.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SearchRecommendCollect implements Serializable {

	/**
	 * 对象id
	 */
	@JSONField(name = "listId")
	public long listId;

	@JSONField(name = "collectName")
	public String collectName;

	@JSONField(name = "collectLogo")
	public String collectLogo;

	@JSONField(name = "songCount")
	public int songCount;

	@JSONField(name = "description")
	public String description;

	/**
	 * The JSON array is mapped to a String array.
	 */
	@JSONField(name = "tags")
	public String[] tags;

	/**
	 * With no JSONField annotation, fastjson uses the field name itself as the JSON key.
	 */
	public String recommendReason;

	@JSONField(name = "cleanDesc")
	public String cleanDesc;

	/**
	 * 作者id
	 */
	@JSONField(name = "userId")
	public long userId;

	/**
	 * 作者头像
	 */
	@JSONField(name = "authorAvatar")
	public String authorAvatar;

	@JSONField(name = "playCount")
	public int playCount;

	@JSONField(name = "gmtCreate")
	public long gmtCreate;
}
