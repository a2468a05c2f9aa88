/*
 * Builds the parameters for one remote API call: the two string fields set through the setters are
 * sent under the keys request_str and unikey, any user-defined parameters from the base class are
 * added after them, and the call is paired with its method name and with the response class used
 * to read the reply. check does no validation, so null or empty values go out as given.
 */
package com.taobao.topapi.request;

import com.taobao.topapi.ApiRuleException;
import com.taobao.topapi.BaseTaobaoRequest;
import com.taobao.topapi.internal.util.TaobaoHashMap;
import com.taobao.topapi.response.UnicomGettelandstatusResponse;

import java.util.Map;

/**
 * TOP API: alibaba.solvara.operator.unicom.gettelandstatus request
 */
public class UnicomGettelandstatusRequest extends BaseTaobaoRequest<UnicomGettelandstatusResponse> {

	
	/**
	 * 根据号码段获取省份,运营商,号码列表,号码状态信息
	 */
	private String requestStr;
	
	/**
	 * 业务唯一key,用于区分业务
	 */
	private String unikey;
	
	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}

	public String getRequestStr() {
		return this.requestStr;
	}
	
	public void setUnikey(String unikey) {
		this.unikey = unikey;
	}

	public String getUnikey() {
		return this.unikey;
	}
	

	public String getApiMethodName() {	
		return "alibaba.solvara.operator.unicom.gettelandstatus";
	}
	
	public Map<String, String> getTextParams() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		txtParams.put("request_str", this.requestStr);
		txtParams.put("unikey", this.unikey);
		// udfParams belongs to the base class; when it is null only the two fields above are sent.
		if(this.udfParams != null) {
			txtParams.putAll(this.udfParams);
		}
		return txtParams;
	}

	public Class<UnicomGettelandstatusResponse> getResponseClass() {
		return UnicomGettelandstatusResponse.class;
	}

	public void check() throws ApiRuleException {
	}

}
