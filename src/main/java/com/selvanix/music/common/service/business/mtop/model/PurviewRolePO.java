/*
 * Describes access to one audio quality: file size, whether the file exists, the quality name and
 * the operations that govern access. copy() produces an independent duplicate by copying each
 * OperationPO through its own copy().
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurviewRolePO implements Serializable {

	@JSONField(name = "filesize")
	public int filesize;

	/**
	 * The field is isExist while its accessors are isExist() and setExist().
	 */
	@JSONField(name = "isExist")
	public boolean isExist;

	@JSONField(name = "quality")
	public String quality;

	@JSONField(name = "operationVOs")
	public List<OperationPO> operationVOs;

	public int getFilesize() {
		return filesize;
	}

	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}

	public boolean isExist() {
		return isExist;
	}

	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public List<OperationPO> getOperationVOs() {
		return operationVOs;
	}

	public void setOperationVOs(List<OperationPO> operationVOs) {
		this.operationVOs = operationVOs;
	}

	/**
	 * Builds a deep copy: scalar fields are set directly and each OperationPO is copied, so
	 * changing the copy's operations leaves the source unchanged.
	 */
	public PurviewRolePO copy(){
		PurviewRolePO purviewRolePO = new PurviewRolePO();
		purviewRolePO.setFilesize(filesize);
		purviewRolePO.setExist(isExist);
		purviewRolePO.setQuality(quality);
		// A null list stays null in the copy, while an empty list becomes a new empty list, so
		// callers can still tell the two apart.
		if(operationVOs != null){
			List<OperationPO> copyOperationPOs = new ArrayList<OperationPO>();
			for(OperationPO operationPO : operationVOs){
				// A null element in the list would throw here, since copy() is called on each
				// entry.
				copyOperationPOs.add(operationPO.copy());
			}
			purviewRolePO.setOperationVOs(copyOperationPOs);
		}
		return purviewRolePO;
	}
}
