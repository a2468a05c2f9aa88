/*
 * Writes debug-level Android log lines under one fixed tag, with the cache name given at creation
 * in front of each message.
 */
package com.ali.music.cache;

import android.util.Log;

public class AMCacheLogger {
	private static final String TAG = "AMCacheLogger";
	private String mCacheName = "";

	private AMCacheLogger(String cacheName) {
		mCacheName = cacheName;
	}

	/**
	 * Each call makes a new logger; instances are not cached or shared.
	 */
	public static AMCacheLogger instance(String cacheName) {
		return new AMCacheLogger(cacheName);
	}

	public void log(String message) {
		Log.d(TAG, mCacheName + " -> " + message);
	}
}
