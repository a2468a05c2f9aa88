/*
 * Sends one mtop request for a call context and turns the reply into a typed response.
 * produceResults first applies the optional reachability check. requestMtopConnection then picks
 * GET or POST, stores the reply headers in ApiUtil, parses the body with the call's type reference
 * and copies the mtop return code and message onto the result. Every failure path inside the
 * request still returns a response object carrying error details, so callers see null only for a
 * null context.
 */
package com.ali.music.api.core.net.producer;

import com.ali.music.api.core.client.MtopApiClient;
import com.ali.music.api.core.net.ApiCallContext;
import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopBaseResponse;
import com.ali.music.api.core.net.MtopError;
import com.ali.music.api.core.policy.INetworkPolicy;
import com.ali.music.api.core.util.ApiUtil;
import com.alibaba.fastjson.JSON;
import com.selvanix.music.util.logtrack.LogTrack;
import com.selvanix.music.util.Logger2;

import java.io.IOException;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class NetworkProducer<O> implements Producer {

    public MtopBaseResponse<O> produceResults(ApiCallContext callContext) {
        if (callContext == null) {
            return null;
        }
        // The check runs only when the call enables it. With no policy registered, the network is
        // assumed reachable.
        if (callContext.isNetworkPolicyEnabled()) {
            // 网络是否可用
            INetworkPolicy networkPolicy = MtopApiClient.getsNetworkPolicy();
            boolean networkReachable = true;
            if (networkPolicy != null) {
                networkReachable = networkPolicy.isNetworkReachable();
            }
            if (!networkReachable) {
                // Returns early with error code -7 and no from value, because the tagging further
                // down is skipped.
                MtopError error = new MtopError();
                error.setCode(-7);
                MtopBaseResponse<O> response = new MtopBaseResponse<O>();
                response.setError(error);
                return response;
            }
        }
        // requestMtopConnection never returns null, so every result here gets the network tag,
        // overwriting the "net" value it sets inside.
        MtopBaseResponse<O> response = requestMtopConnection(callContext);
        if (response != null) {
            response.setFrom(ResponseProducer.FROM_NETWORK);
        }
        return response;
    }

    private MtopBaseResponse<O> requestMtopConnection(ApiCallContext callContext) {
        MtopResponse mtopResponse = null;
        MtopBaseResponse<O> resultData = new MtopBaseResponse<O>();
        try {
            if (MethodEnum.GET == callContext.getRequestType()) {
                mtopResponse = callContext.getApiClient().get(callContext.getApiFullName(), callContext.getApiVersion(), callContext.getTtid(),
                    callContext.isNeedCode(), callContext.getHeaders(), callContext.getInputRequest(), callContext.getJsonType());
            } else if (MethodEnum.POST == callContext.getRequestType()) {
                mtopResponse = callContext.getApiClient().post(callContext.getApiFullName(), callContext.getApiVersion(), callContext.getTtid(),
                    callContext.isNeedCode(), callContext.getHeaders(), callContext.getInputRequest(), callContext.getJsonType());
            } else {
                // Any other request type is only logged. mtopResponse stays null, and the -5000
                // branch below reports it.
                ApiUtil.log(String.format("mtop request type error : %s", callContext.getRequestType().toString()));
            }
            Logger2.logErrorTag("NetworkProducer", callContext.getApiName());
            if (mtopResponse == null) {
                resultData.getError().setCode(-5000);
                resultData.getError().setMtopCode("FAIL_BIZ_MTOP_ERROR");
                resultData.getError().setMtopMessage("mtop return null.");
                return resultData;
            }
            // Headers are saved globally before any body checks, so even an empty or unparsable
            // reply replaces the previous header map.
            ApiUtil.setHeaderFields(mtopResponse.getHeaderFields());

            // region 异常处理
            // 响应的Byte数据为空判断
            if (mtopResponse.getBytedata() == null || mtopResponse.getBytedata().length == 0) {
                // An empty body leaves the numeric error code untouched and reports only the mtop
                // code and message.
                ApiUtil.log(String.format("mtop response is null.\nmtop code %s\nmtop msg %s",
                    mtopResponse.getRetCode(),
                    mtopResponse.getRetMsg()
                ));
                resultData.getError().setMtopCode(mtopResponse.getRetCode());
                resultData.getError().setMtopMessage(mtopResponse.getRetMsg());
                return resultData;
            }
            // endregion

            // region 数据JSON化
            try {
                ApiUtil.log("mtop JSON.parseObject start");
                // The body is parsed with the call's type reference, and the inner data becomes
                // the result; the outer wrapper is discarded. Without a data node the empty result
                // is kept and gets the mtop code and message below.
                MtopApiResponse<O> apiResponse = (MtopApiResponse<O>)JSON.parseObject(mtopResponse.getBytedata(), callContext.getTypeReference().getType());
                ApiUtil.log("mtop JSON.parseObject end");
                if (apiResponse.getData() != null) {
                    resultData = apiResponse.getData();
                }
            } catch (Throwable e) {
                // Any throwable from parsing lands here, including a null parse result, which
                // fails at getData(). Code -5 marks a parse failure.
                ApiUtil.log("parse json error.");
                if (LogTrack.isDebugEnabled()) {
                    e.printStackTrace();
                }
                // 解析异常，记录Mtop请求响应msg，直接返回
                resultData.getError().setMtopCode(mtopResponse.getRetCode());
                resultData.getError().setMtopMessage(mtopResponse.getRetMsg());
                resultData.getError().setCode(-5);
                resultData.setFrom("net");
                return resultData;
            }
            // endregion

            // Mtop默认解析结果
            resultData.getError().setMtopCode(mtopResponse.getRetCode());
            resultData.getError().setMtopMessage(mtopResponse.getRetMsg());
            resultData.setFrom("net");
            // The raw body text is kept when the call asks for it and mtop produced a data object.
            // It is also always kept when the result is not a success, so a parsed reply that
            // fails isSuccess still carries its original text.
            if ((callContext.needRawMtopString() && mtopResponse.getDataJsonObject() != null) || !resultData.isSuccess()) {
                resultData.setMtopString(new String(mtopResponse.getBytedata()));
            }
        } catch (IOException e) {
            // An IOException is only logged. The method returns resultData as it stood when the
            // exception was thrown, with no error code added here.
            ApiUtil.log("ioe exception");
            if (LogTrack.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return resultData;
    }
}
