package com.ali.music.api.core.net;

import com.ali.music.api.core.client.MtopApiClient;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;

/**
 * 此接口定义了API调用的上下文信息
 */
public interface ApiCallContext<O> {
    /**
     * 返回API名称
     * @return API名称,不包括API前缀
     */
    String getApiName();

    /**
     * 返回API版本号
     * @return API版本号
     */
    String getApiVersion();

    /**
     * 返回ttid
     * @return ttid
     */
    String getTtid();

    /**
     * 返回needCode标识
     * @return needCode标识
     */
    boolean isNeedCode();

    /**
     * 返回HTTP请求类型,比如GET/POST
     * @return HTTP请求的类型
     */
    MethodEnum getRequestType();

    /**
     * 返回API唯一标识
     * @return 返回唯一Key标识,比如API的版本号+名称+参数+请求输入等
     */
    String getKey();

    /**
     * 全部自定义请求头
     * @return 自定义的请求头信息
     */
    Map<String, String> getHeaders();

    /**
     * 返回请求对象的JSON字符串
     * @return 请求对象的JSON字符串
     */
    String getInputRequest();

    /**
     * 返回API客户端
     * @return API客户端
     */
    MtopApiClient getApiClient();

    /**
     * 返回MtopApiResponse的解析器
     * @return MtopApiResponse的解析器
     */
    TypeReference<MtopApiResponse<O>> getTypeReference();

    /**
     * 是否直接返回MTOP接口响应字符串
     * @return true=返回MTOP接口响应字符串,false=返回MtopBaseResponse对象
     */
    boolean needRawMtopString();

    /**
     * 返回API全名，包括API前缀，服务名和方法名
     * @return 返回API全名
     */
    String getApiFullName();

    /**
     * 返回方法名，是调用方法名，不包括服务名
     * @return 客户端请求方法名
     */
    String getMethodName();

    /**
     * 返回服务名
     * @return 获取服务名
     */
    String getServiceName();

    /**
     * 返回输出内容的格式,比如 ORIGINALJSON,STRING
     * @return 输出内容的格式
     */
    JsonTypeEnum getJsonType();

    /**
     * 是否跳过JSON解析
     * @return true 跳过,false不跳过
     */
    boolean isSkipJsonParse();

    /**
     * 是否支持网络策略
     * @return true支持,false不支持
     */
    boolean isNetworkPolicyEnabled();
}
