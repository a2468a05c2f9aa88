package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Result of a password reset; the flag is false when the JSON omits "result".
 */
@SuppressWarnings("serial")
public class ResetPasswordResp implements java.io.Serializable {
	
	/** @serial */ 
	@JSONField(name="result")
	private boolean mResult;

	/**
	 * 重置密码结果
	 * true成功
	 * 
	 * @return Returns the result.
	 */
	public boolean getResult() {
		return mResult;
	}

	/**
	 * @param result
	 *            The result to set.
	 */
	public void setResult(boolean result) {
		this.mResult = result;
	}

}
