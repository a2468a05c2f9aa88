/*
 * Wraps Mtop API calls as RxJava Observables. Every overload funnels into the five-argument form.
 * That form builds an MtopXiamiApi from the API name, HTTP method, request object and a fastjson
 * type reference for the response, then returns api.toObservable(). The shorter overloads fill in
 * defaults: an MtopEmptyModel input, GET, and no request policy.
 */
package com.selvanix.music.common.service.business.mtop.repository;

import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopEmptyModel;
import com.ali.music.api.core.policy.RequestPolicy;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;

import io.reactivex.Observable;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * Mtop接口调用tool类
 */
public class MtopApiObservableUtil {

    /**
     * With no input given, a fresh empty model instance is sent as the request object.
     */
    public static <R> Observable<R> getApiObservable(String apiName, Class<R> responseClz) {
        return getApiObservable(apiName, MtopEmptyModel.newInstance(), responseClz);
    }

    public static <R> Observable<R> getApiObservable(String apiName, Object input, Class<R> responseClz) {
        return getApiObservable(apiName, MethodEnum.GET, input, responseClz);
    }

    public static <R> Observable<R> getApiObservable(String apiName, Object input, Class<R> responseClz,
        RequestPolicy policy) {
        return getApiObservable(apiName, MethodEnum.GET, input, responseClz, policy);
    }

    public static <R> Observable<R> getApiObservable(String apiName, MethodEnum methodEnum, Object input,
        Class<R> responseClz) {
        return getApiObservable(apiName, methodEnum, input, responseClz,null);
    }

    public static <R> Observable<R> getApiObservable(String apiName, MethodEnum methodEnum, Object input,
        Class<R> responseClz, RequestPolicy policy) {
        MtopXiamiApi<Object, R> api = new MtopXiamiApi<>(apiName, methodEnum, input, getResponseTypeRef(responseClz));
        // A null policy leaves the api's own policy untouched; only a non-null one is set.
        if (policy != null) {
            api.setRequestPolicy(policy);
        }
        return api.toObservable();
    }

    /**
     * The anonymous subclass, built with the Class argument, fills the type variable R with arg.
     * This lets fastjson parse the body as MtopApiResponse of that concrete class instead of
     * leaving R unresolved.
     */
    public static <R> TypeReference<MtopApiResponse<R>> getResponseTypeRef(Class<R> arg) {
        return new TypeReference<MtopApiResponse<R>>(arg) {
        };
    }
}
