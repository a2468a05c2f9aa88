/*
 * One entry in a song's purviewRoleVOs list: a quality label, a file size, an existence flag and
 * the OperationPO entries attached to it. Each field is bound to its JSON key by annotation.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PurviewRolePO implements Serializable {
    @JSONField(name="operationVOs")
    private List<OperationPO> mOperationVOs;

    @JSONField(name="filesize")
    private int mFilesize;

    @JSONField(name="isExist")
    private boolean mIsExist;

    /**
     * Defaults to an empty string, so an absent key never leaves it null.
     */
    @JSONField(name="quality")
    private String mQuality = "";

    public List<OperationPO> getOperationVOs() {
        return mOperationVOs;
    }

    public void setOperationVOs(List<OperationPO> mOperationVOs) {
        this.mOperationVOs = mOperationVOs;
    }

    public int getFilesize() {
        return mFilesize;
    }

    public void setFilesize(int mFilesize) {
        this.mFilesize = mFilesize;
    }

    /**
     * Named getIsExist, so bean access also exposes the property as isExist, matching the
     * annotation.
     */
    public boolean getIsExist() {
        return mIsExist;
    }

    public void setIsExist(boolean mIsExist) {
        this.mIsExist = mIsExist;
    }

    public String getQuality() {
        return mQuality;
    }

    public void setQuality(String mQuality) {
        this.mQuality = mQuality;
    }
}
