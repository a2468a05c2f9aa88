/*
 * One operation under PurviewRolePO.operationVOs, holding two integer codes bound to the JSON keys
 * purpose and upgradeRole. A missing key leaves its code at 0.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OperationPO implements Serializable {
    @JSONField(name="purpose")
    private int mPurpose;

    @JSONField(name="upgradeRole")
    private int mUpgradeRole;

    public int getPurpose() {
        return mPurpose;
    }
    public void setPurpose(int mPurpose) {
        this.mPurpose = mPurpose;
    }

    public int getUpgradeRole() {
        return mUpgradeRole;
    }
    public void setUpgradeRole(int mUpgradeRole) {
        this.mUpgradeRole = mUpgradeRole;
    }

}
