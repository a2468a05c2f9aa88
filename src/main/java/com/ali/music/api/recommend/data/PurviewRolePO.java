/*
 * Describes one rights entry inside AlbumResp's purviewRoleVOs. It holds a quality string, a list
 * of OperationPO, an int file size and an existence flag, read from the keys in the annotations.
 * The quality defaults to "", the list is null when absent, the size reads 0 and the flag reads
 * false.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PurviewRolePO implements Serializable {

    @JSONField(name = "quality")
	private String mQuality="";
    @JSONField(name = "operationVOs")
	private List<OperationPO> mOperationVOs;
    @JSONField(name = "filesize")
	private int mFilesize;
    /**
     * The getter for this flag is getIsExist, with the "is" kept as part of the property name; the
     * annotation fixes the key as "isExist".
     */
    @JSONField(name = "isExist")
	private boolean mIsExist;

	public List<OperationPO> getOperationVOs() {
		return mOperationVOs;
	}
    public void setOperationVOs(List<OperationPO> operationVOs) {
    	mOperationVOs = operationVOs;
    }
	public int getFilesize() {
		return mFilesize;
	}
    public void setFilesize(int filesize) {
    	mFilesize = filesize;
    }
	public boolean getIsExist() {
		return mIsExist;
	}
    public void setIsExist(boolean isExist) {
    	mIsExist = isExist;
    }
	public String getQuality() {
		return mQuality;
	}
    public void setQuality(String quality) {
    	mQuality = quality;
    }
}
