/*
 * Static logging helpers over Android Log. Each message is prefixed with the calling thread's id,
 * and it is dropped when the tag or message is null. Every method except debug also checks the
 * mutable enabled flag.
 */
package com.zenrelin.util;

import android.util.Log;

public class SpduLog {
	/** If true, events are logged to logcat. */
	public static  boolean enabled = false;
	private static long lastStartNanos = 0;


	public static boolean isEnabled() {
		return enabled;
	}
	/**
	 * Logs even while enabled is false, as long as both tag and message are non-null.
	 */
	public static void debug(String tag, String msg) {
		if (tag==null || msg==null)
		{
			return;
		}
		Log.d(tag, Thread.currentThread().getId()+" - "+msg);

	}
	public static void debugIfEnabled(String tag, String msg) {
		if (enabled == true && tag!=null && msg!=null){
			Log.d(tag, Thread.currentThread().getId()+" - "+msg);
		}
	}

	public static void infoWithElapsed(String tag, String msg, long startNanos) {
		if (enabled == true && tag!= null && msg!= null){
			// Elapsed milliseconds are appended directly after the message with no separator. For
			// example, a start 2,000,000 ns before now appends 2.
			Log.i(tag, Thread.currentThread().getId()+" - "+msg+ (System.nanoTime() - startNanos) / 1000000);
		}

	}


	public static void error(String tag, String msg) {
		if (enabled == true && tag != null && msg != null){
			Log.e(tag, Thread.currentThread().getId()+" - "+msg);
		}

	}

	public static void info(String tag, String msg) {
		if (enabled == true && tag != null && msg != null){
			Log.i(tag, Thread.currentThread().getId()+" - "+msg);
		}

	}

	/**
	 * Returns 0 instead of reading the clock while disabled.
	 */
	public static long startTimer() {
		return enabled ? System.nanoTime() : 0;
	}
}
