/*
 * Holds the single boolean a reply carries under the JSON key "result"; it reads false until set.
 */
package com.ali.music.api.operator.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BooleanResp implements Serializable {

    @JSONField(name = "result")
	private boolean mResult;

	public boolean getResult() {
		return mResult;
	}
    public void setResult(boolean result) {
    	mResult = result;
    }
}
