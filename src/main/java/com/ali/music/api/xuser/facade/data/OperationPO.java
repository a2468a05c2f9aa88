/*
 * Pairs two int codes, purpose and upgradeRole, which PurviewRolePO holds as a list; both stay 0
 * until set or deserialized.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

public class OperationPO implements java.io.Serializable{
	
	/** @serial */
	@JSONField(name="purpose")
	private int mPurpose;
	/** @serial */
	@JSONField(name="upgradeRole")
	private int mUpgradeRole;
	
	/**
	 * 
	 * Default constructor
	 */
	public OperationPO() {
	}
	
	public int getPurpose() {
		return mPurpose;
	}
	/**
	 * The parameter shadows the field, hence the explicit this.
	 */
	public void setPurpose(int mPurpose) {
		this.mPurpose = mPurpose;
	}

	public int getUpgradeRole() {
		return mUpgradeRole;
	}

	public void setUpgradeRole(int upgradeRole) {
		mUpgradeRole = upgradeRole;
	}
	
}
