/*
 * Keeps a process-wide bid, read from MtopPreference once when the class initialises, and the last
 * response header that callers set.
 */
package com.ali.music.api.core.net;

public class MtopGlobal {
	private static final String DEFAULT_BID = "101";
	private static String mBid = MtopPreference.getInstance().getMtopBid();
	private static MtopResponseHeader apiHeader;

	public static String getBid() {
		// Falls back to "101" when nothing is stored and caches that fallback in the field.
		mBid = mBid == null ? DEFAULT_BID : mBid;
		return mBid;
	}
	
	/**
	 * A null bid is ignored. Preferences are written only when the value changes, so after getBid
	 * has cached "101", setBid("101") is not persisted.
	 */
	static void setBid(String bid) {
		if (bid != null) {
			if (mBid == null || (!mBid.equals(bid))) {
				MtopPreference.getInstance().setMtopBid(bid);
			}
			mBid = bid;
		}
	}

	public static  MtopResponseHeader getApiHeader() {
		return apiHeader;
	}

	public static void setApiHeader(MtopResponseHeader apiHeader) {
		MtopGlobal.apiHeader = apiHeader;
	}
	
	
}
