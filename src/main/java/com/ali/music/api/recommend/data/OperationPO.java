/*
 * Holds two ints read from "purpose" and "upgradeRole", both 0 until set. A list of these sits in
 * PurviewRolePO under operationVOs.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OperationPO implements Serializable {

    @JSONField(name = "purpose")
	private int mPurpose;
    /**
     * AlbumResp also carries an upgradeRole int; this class does not relate the two.
     */
    @JSONField(name = "upgradeRole")
	private int mUpgradeRole;

	public int getPurpose() {
		return mPurpose;
	}
    public void setPurpose(int purpose) {
    	mPurpose = purpose;
    }
	public int getUpgradeRole() {
		return mUpgradeRole;
	}
    public void setUpgradeRole(int upgradeRole) {
    	mUpgradeRole = upgradeRole;
    }
}
