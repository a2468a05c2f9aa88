/*
 * Subclass that fixes the request method to POST; the constructor without a version falls back to
 * the parent's default of 1.0.
 */
package com.selvanix.music.common.service.business.mtop;

import com.ali.music.api.core.net.MtopApiResponse;
import com.alibaba.fastjson.TypeReference;

import mtopsdk.mtop.domain.MethodEnum;

public class MtopXiamiApiPost<I, O> extends MtopXiamiApi<I, O> {

	public MtopXiamiApiPost(String apiName, I model, TypeReference<MtopApiResponse<O>> typeReference) {
		super(apiName, MethodEnum.POST, model, typeReference);
	}

    public MtopXiamiApiPost(String apiName, String apiVersion, I model, TypeReference<MtopApiResponse<O>> typeReference) {
        super(apiName, apiVersion, MethodEnum.POST, model, typeReference);
    }
}
