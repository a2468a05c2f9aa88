/*
 * Receives share progress: prepare, start, finish, or failure with an error code.
 */
package com.alibaba.android.shareframework.plugin;

public interface IShareCallback {

	public static final int SHARE_FAIL_PREPARE_UNKOWN = 0;
	public static final int SHARE_FAIL_PREPARE_ERROR = -1;

	public void onSharePrepare();
	
	public void onShareStart();

	public void onShareFail(int errorCode);

	public void onShareFinish();
}
