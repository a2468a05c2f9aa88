/*
 * Lists four ways a request can combine cached and network data, each described by its own
 * comment.
 */
package com.sl.whale.api;

/**
 * 请求缓存策略
 */
public enum  RequestCacheStrategy {
    Request_FORCE_NETWORK,  //直接从网络获取
    Request_ONLY_LOAD_CACHE_THEN_REQUEST_NETWORK, //仅先显示缓存
    Request_FIRST_LOAD_CACHE_THEN_REFRESH_NETWORK,  //先显示缓存在刷新网络
    Request_FIRST_LOAD_CACHE_WHEN_NETWORK_UN_AVALIBLE   //先显示缓存在刷新网络，当没有网络时
}
