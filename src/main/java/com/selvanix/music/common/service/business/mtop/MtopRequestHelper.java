/*
 * Turns a parameter object into an asynchronous MtopCommonApi call and hands the raw response
 * string to a callback. MtopRequestParam can be built from separate values, from a map serialized
 * to JSON, or from a JSON string parsed into PrefetchParam. sendMtopRequest checks that name,
 * version, model and method are all set, configures the API and subscribes to it. The request runs
 * on an IO scheduler and the callback runs on the Android main thread. The API object is kept in
 * mApi; each accepted call replaces it, and getApi returns it.
 */
package com.selvanix.music.common.service.business.mtop;

import com.ali.music.api.core.net.MtopBaseResponse;
import com.ali.music.api.core.net.MtopCommonApi;
import com.ali.music.api.core.policy.RequestPolicy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvanix.music.util.logtrack.LogTrack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;

/**
 * Mtop接口请求时的公共处理类
 */
public class MtopRequestHelper<T> {

    private static final String TAG = MtopRequestHelper.class.getSimpleName();

    /**
     * Holds the API of the most recent request that passed the field check; it stays unchanged
     * when a call is refused.
     */
    private MtopCommonApi mApi;

    /**
     * Returns true only when a request was started, not when it succeeded; the outcome arrives
     * later through the callback, which may be null. A null requestParam leaves every value null,
     * so the check fails and false is returned.
     */
    public boolean sendMtopRequest(MtopRequestParam requestParam,
            final MtopRequestCallback mRequestCBImpl) {
        String apiName = null;
        String apiVersion = null;
        String mModelStr = null;
        MethodEnum mMethodEnum = null;
        RequestPolicy mRequestPolicy = null;
        String platformId = null;

        if(requestParam != null){
            apiName = requestParam.apiName;
            apiVersion = requestParam.apiVersion;
            mModelStr = requestParam.modelString;
            mMethodEnum = requestParam.methodType;
            mRequestPolicy = requestParam.mRequestPolicy;
            platformId = requestParam.platformId;
        }
        LogTrack.infoFormat("%s sendMtopRequest (apiName,apiVersion,modelString,methodEnum) = %s,%s,%s,%s", TAG, apiName, apiVersion, mModelStr,
                mMethodEnum);
        // 是否可以发送mtop请求
        boolean canSendMtopRequest = (apiName != null && apiVersion != null && mModelStr != null && mMethodEnum != null);
        if (canSendMtopRequest) {
            // 创建Mtop的API对象
            mApi = new MtopCommonApi(apiName, apiVersion, mModelStr, mMethodEnum);
            if(platformId != null){
                mApi.getRequest().getHeader().setPlatformId(platformId);
            }
            // 设置Json为原始数据
            mApi.setJsonType(JsonTypeEnum.ORIGINALJSON);
            // 设置请求策略
            if (mRequestPolicy == null) {
            	// 设置不更新cache，only request一次网络
                mRequestPolicy = RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache;
            }
            mApi.setRequestPolicy(mRequestPolicy);
            // 关闭网络判断
            mApi.setNetworkPolicyEnabled(false);
            // subscribeOn moves the network work to the IO pool, and observeOn delivers onNext and
            // onError on the main thread, so callback code may update UI directly.
            mApi.toResponseObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MtopBaseResponse<String>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MtopBaseResponse<String> response) {
                            // The response string is forwarded without parsing; callers decode it
                            // themselves.
                            String mtopString = response.getMtopString();
                            LogTrack.infoFormat("%s sendMtopRequest onSuccess (response) = %s", TAG,
                                    mtopString);
                            if (mRequestCBImpl != null) {
                                mRequestCBImpl.onRequestSuccess(mtopString);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            LogTrack.infoFormat("%s sendMtopRequest onError (error) = %s", TAG, throwable);
                            if (mRequestCBImpl != null) {
                                mRequestCBImpl.onRequestError(throwable);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        return canSendMtopRequest;
    }

    public interface MtopRequestCallback {
        void onRequestSuccess(String strResponse);
        void onRequestError(Throwable throwable);
    }

    public static class MtopRequestParam {

        public String apiName;
        public String apiVersion;
        public String modelString;
        /**
         * Defaults to GET; only the prefetch constructor overwrites it.
         */
        public MethodEnum methodType = MethodEnum.GET;
        public RequestPolicy mRequestPolicy;
        public String platformId;

        public MtopRequestParam(String apiName, String apiVersion, String modelString) {
            this.apiName = apiName;
            this.apiVersion = apiVersion;
            this.modelString = modelString;
        }

        /**
         * Serializes the map to a JSON object string with fastjson. If the map is null or
         * serialization throws, modelString stays null and sendMtopRequest returns false.
         */
        public MtopRequestParam(String apiName,String apiVersion, Map<String,Object> map) {
            this.apiName = apiName;
            this.apiVersion = apiVersion;

            if (map != null) {
                try {
                    modelString = new JSONObject(map).toJSONString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * apiName comes from the argument, while version, model, method and policy come from the
         * parsed JSON. A JSON without a method key sets methodType to null, so sendMtopRequest
         * refuses the request. A missing model falls back to the "{}" default of PrefetchParam.
         */
        public MtopRequestParam(String apiName, String prefetchString) {
            this.apiName = apiName;
            PrefetchParam param = JSON.parseObject(prefetchString, PrefetchParam.class);
            this.apiVersion = param.version;
            this.modelString = param.model;
            this.methodType = param.method;
            this.mRequestPolicy = param.policy;
        }
    }


/**
 * JSON shape read by the prefetch constructor; a null policy later becomes the network-only
 * default in sendMtopRequest.
 */
public static class PrefetchParam implements Serializable {
	public RequestPolicy policy;
	public MethodEnum method;
	public String model = "{}";
	public String version;
}

    public MtopCommonApi getApi() {
        return mApi;
    }
}
