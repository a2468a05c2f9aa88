/*
 * Lists the cache and network strategies that ResponseProducer.produceResults branches on, one
 * enum constant per strategy.
 */
package com.ali.music.api.core.policy;

/**
 * 网络策略
 */
public enum RequestPolicy {
    // 优先从缓存获取，若缓存请求失败，则请求网络
    RequestCacheFirstIfFailGoNetwork(0),
    // 只尝试从网络获取，成功即更新缓存，成功与否都会回调
    RequestOnlyNetworkIfSuccessUpdateCache(1),
    // 网络获取失败后再去缓存获取，若网络获取成功，即响应且更新缓存，否则从缓存中获取；缓存只有在网络请求失败的情况下才会出现并且performHandlerCallback响应。
    RequestNetworkFirstIfFailGoCache(2),
    // 同时从缓存和网络中获取，若缓存成功就会performHandlerCallback响应缓存；之后总会响应网络数据，网络请求成功则更新缓存。
    RequestCacheFirstAndNetwork(3),
    // 只尝试从网络获取，成功即回调，失败即回调，不管缓存要不要更新、如果为null就是不回调
    RequestOnlyNetworkIgnoreUpdateCache(4),
    // 只尝试从缓存获取，数据成功与否、只有缓存才会响应回调
    RequestOnlyCacheIgnoreNetwork(5),
    // 优先从网络获取，成功即响应且以较长时效更新缓存，否则从缓存中获取；缓存也失败则响应网络结果。
    RequestNetworkFirstIfFailGoUnexpiredCache(6);

    private int id;

    /**
     * Ids run from 0 to 6 in declaration order. The constructor only stores them.
     */
    RequestPolicy(int _id) {
        this.id = _id;
    }
}
