package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Per-quality entry of a song. The operation list has no default, so it stays null when the JSON
 * omits "operationVOs"; callers must check for null before iterating.
 */
public class PurviewRolePO implements java.io.Serializable {
    
	/** @serial */
	@JSONField(name="quality")
	private java.lang.String mQuality = "";
	/** @serial */
	@JSONField(name="filesize")
	private int mFilesize;
	/** @serial */
	@JSONField(name="isExist")
	private boolean mIsExist;
	/** @serial */
	@JSONField(name="operationVOs")
	private List<OperationPO> mOperationVOs;

	/**
	 * 
	 * Default constructor
	 */
	public PurviewRolePO() {
	}

	/**
	 * 质量
	 * 
	 * @return Returns the quality.
	 */
	public java.lang.String getQuality() {
		return mQuality;
	}

	/**
	 * @param quality
	 *            The quality to set.
	 */
	public void setQuality(java.lang.String quality) {
		this.mQuality = quality;
	}

	/**
	 * 音频文件大小
	 * 
	 * @return Returns the filesize.
	 */
	public int getFilesize() {
		return mFilesize;
	}

	/**
	 * @param filesize
	 *            The filesize to set.
	 */
	public void setFilesize(int filesize) {
		this.mFilesize = filesize;
	}

	/**
	 * @return Returns the isExist.
	 */
	public boolean getIsExist() {
		return mIsExist;
	}

	/**
	 * @param isExist
	 *            The isExist to set.
	 */
	public void setIsExist(boolean isExist) {
		this.mIsExist = isExist;
	}

	/**
	 * 返回用户等级
	 * @return operationVOs
	 */
	public List<OperationPO> getOperationVOs() {
		// Returns the stored list itself, so changes made by the caller show up in this object.
		return mOperationVOs;
	}

	/**
	 * 设置用户等级
	 * @param operationVOs
	 */
	public void setOperationVOs(List<OperationPO> operationVOs) {
		this.mOperationVOs = operationVOs;
	}
	
}
