package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Response holding a single status flag, false unless the JSON sets it.
 */
@SuppressWarnings("serial")
public class PutSongResp implements java.io.Serializable {
	
	/** @serial */
	@JSONField(name="status")
	private boolean mStatus;

	/**
	 * 
	 * Default constructor
	 */
	public PutSongResp() {
	}

	/**
	 * 结果
	 * 
	 * @return Returns the status.
	 */
	public boolean getStatus() {
		return mStatus;
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(boolean status) {
		this.mStatus = status;
	}

}
