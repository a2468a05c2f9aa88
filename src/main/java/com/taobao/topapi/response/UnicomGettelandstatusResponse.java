/*
 * Holds the reply to the request above: the JSON key result is mapped onto a result object, which
 * callers read through the getter.
 */
package com.taobao.topapi.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.topapi.TaobaoResponse;
import com.taobao.topapi.domain.UnicomGettelandstatusResult;

/**
 * TOP API: alibaba.solvara.operator.unicom.gettelandstatus response.
 */
public class UnicomGettelandstatusResponse extends TaobaoResponse {


	/**
	 * 结果封装
	 */
	@JSONField (name="result")
	private UnicomGettelandstatusResult result;

	
	
	public void setResult(UnicomGettelandstatusResult result) {
		this.result = result;
	}
	public UnicomGettelandstatusResult getResult() {
		return this.result;
	}

	

}
