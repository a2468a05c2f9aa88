/*
 * Subclass that fixes the request method to GET; the constructor without a version falls back to
 * the parent's default of 1.0.
 */
package com.selvanix.music.common.service.business.mtop;

import com.ali.music.api.core.net.MtopApiResponse;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class MtopXiamiApiGet<I, O> extends MtopXiamiApi<I, O> {

	public MtopXiamiApiGet(String apiName, I model, TypeReference<MtopApiResponse<O>> typeReference) {
		super(apiName, MethodEnum.GET, model, typeReference);
	}

    public MtopXiamiApiGet(String apiName, String apiVersion, I model, TypeReference<MtopApiResponse<O>> typeReference) {
        super(apiName, apiVersion, MethodEnum.GET, model, typeReference);
    }
}
