/*
 * Groups items under a type string, read from "type" and "items". The type defaults to "", and the
 * item list stays null when absent.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class LabelPO implements Serializable {

    @JSONField(name = "type")
	private String mType="";
    /**
     * This label type is shared by the album, video and hot song replies.
     */
    @JSONField(name = "items")
	private List<ItemsPO> mItems;

	public String getType() {
		return mType;
	}
    public void setType(String type) {
    	mType = type;
    }
	public List<ItemsPO> getItems() {
		return mItems;
	}
    public void setItems(List<ItemsPO> items) {
    	mItems = items;
    }
}
