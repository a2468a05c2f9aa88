/*
 * Request body carrying one long under the JSON key "dataCount"; a new instance sends 0 until
 * setDataCount is called.
 */
package com.ali.music.api.operator.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FlowDataReq implements Serializable {

    @JSONField(name = "dataCount")
	private long mDataCount;

	public long getDataCount() {
		return mDataCount;
	}
    public void setDataCount(long dataCount) {
    	mDataCount = dataCount;
    }
}
