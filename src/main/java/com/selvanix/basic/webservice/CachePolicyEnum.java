package com.selvanix.basic.webservice;

/**
 * How an API call uses the response cache (see ApiRequestTask).
 */
public enum CachePolicyEnum {
    /** network only, nothing read from or saved to the cache */
    RequestIgnoreCache,
    /** network first, the successful result is saved */
    RequestReload,
    /** network first; on failure the cached result is used */
    RequestReloadFailUseCache,
    /** the cached result while it has not expired, else the network */
    RequestUseCacheWhenExpireReload,
    /** the cached result first, then the network */
    RequestUseCacheThenReload
}
