/*
 * Describes one operation attached to an access role: a purpose code, an upgrade role and whether
 * a VIP or a payment is needed. copy() duplicates all four fields so a PurviewRolePO can deep-copy
 * its list of operations.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OperationPO implements Serializable {

    @JSONField(name = "purpose")
    public int purpose;

    @JSONField(name = "upgradeRole")
    public int upgradeRole;

    @JSONField(name = "needVip")
    public boolean needVip;

    @JSONField(name = "needPay")
    public boolean needPay;

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public int getUpgradeRole() {
        return upgradeRole;
    }

    public void setUpgradeRole(int upgradeRole) {
        this.upgradeRole = upgradeRole;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    /**
     * Builds a new instance through the setters; all four fields are primitives, so the copy
     * shares nothing with the source, but any field added later must also be added here or copies
     * get its default.
     */
    public OperationPO copy(){
        OperationPO operationPO = new OperationPO();
        operationPO.setPurpose(purpose);
        operationPO.setUpgradeRole(upgradeRole);
        operationPO.setNeedVip(needVip);
        operationPO.setNeedPay(needPay);

        return operationPO;
    }
}
