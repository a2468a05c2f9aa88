/*
 * Request holding the one MV id, set once through the constructor.
 */
package com.selvanix.music.common.service.business.mtop.repository.mv.request;

import java.io.Serializable;

public class MVDetailReq implements Serializable{

	public String mvId;

	public MVDetailReq(String mvId){
		this.mvId = mvId;
	}
}
