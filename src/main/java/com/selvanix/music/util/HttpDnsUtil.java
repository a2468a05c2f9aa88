/*
 * Resolves host names through the Alibaba HTTPDNS service and keeps a process-wide
 * string-to-string cache. The cacheEnabled flag gates puts and gets but not clearCache. Every
 * lookup and every cache access is logged under the "HttpDnsUtil" tag.
 */
package com.selvanix.music.util;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.HashMap;
import java.util.Map;

public class HttpDnsUtil
{

	private static boolean httpDnsEnabled = true;
	private static boolean cacheEnabled = true;

	private static Map<String, String> cache = new HashMap();

	private static HttpDnsService getHttpDnsService()
	{
		// A service instance is requested through the app context on every call and is not kept in
		// a field.
		return HttpDns.getService(ContextHolder.getAppContext(), "YOUR_HTTPDNS_ACCOUNT_ID");
	}

	/**
	 * 通过域名查询IP
	 */
	public static String getIpByHost(String host)
	{
		String ip = getHttpDnsService().getIpByHostAsync(host);
		logDebug("getIpByHost (host,ip) = " + host + "," + ip);
		return ip;
	}

	/**
	 * 通过域名查询是否支持spdy
	 */
	public static boolean isSupportSpdy(String host)
	{
		com.zenrelin.httpdns.b.a().a(ContextHolder.getAppContext());
		boolean support = com.zenrelin.httpdns.b.a().a(host);
		logDebug("isSupportSpdy (host,support) = " + host + "," + support);
		return support;
	}

	/**
	 * put 缓存
	 */
	public static void putCache(String key, String value)
	{
		logDebug("putCache (key,value,cacheEnable) = " + key + "," + value + "," + cacheEnabled);
		// When caching is off, the value is dropped and only the log line records it.
		if ( cacheEnabled )
		{
			cache.put(key, value);
		}
	}

	/**
	 * 获取 缓存
	 */
	public static String getCache(String key)
	{
		String value = null;
		// With caching off this returns null even if the map still holds an entry for key.
		if ( cacheEnabled )
		{
			value = cache.get(key);
		}
		logDebug("getCache (key,value,cacheEnable) = " + key + "," + value + "," + cacheEnabled);
		return value;
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache()
	{
		logDebug("clearCache");
		// Clears the map even while caching is disabled.
		cache.clear();
	}

	public static void logDebug(String log)
	{
		LogTrack.infoWithTag("HttpDnsUtil", log);
	}

	public static boolean isHttpDnsEnabled()
	{
		return httpDnsEnabled;
	}

	public static boolean isCacheEnabled()
	{
		return cacheEnabled;
	}
}
