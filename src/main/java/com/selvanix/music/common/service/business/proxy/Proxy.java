/*
 * Base for proxies that hand ProxyResult objects to one replaceable IProxyCallback, always on the
 * main thread.
 */
package com.selvanix.music.common.service.business.proxy;

import com.selvanix.flow.taskqueue.TaskIdentity;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.concurrent.CountDownLatch;

abstract class Proxy {

	protected Proxy() {
	}

	protected Proxy(IProxyCallback mProxyCallback) {
		this.mProxyCallback = mProxyCallback;
	}

	public void setProxyCallback(IProxyCallback mProxyCallback) {
		this.mProxyCallback = mProxyCallback;
	}

	/**
	 * 代理结果回调
	 */
	private IProxyCallback mProxyCallback;

	/**
	 * Returns the callback's answer, or true when no callback is set; from a worker thread it
	 * blocks until the main thread has run the callback.
	 */
	protected final boolean setProxyResult(final ProxyResult<?> result,final TaskIdentity token){
		boolean consume=true;
		if(ProcessUtil.isMainThread()){
			if(mProxyCallback!=null){
				consume	=mProxyCallback.onProxyResult(result,token);
			}
		}else{
			// A one-element array lets the posted Runnable pass its result back to this thread.
			final boolean[] proxyResult={true};
			final CountDownLatch countDownLatch=new CountDownLatch(1);
			ProcessUtil.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(mProxyCallback!=null){
						proxyResult[0]=mProxyCallback.onProxyResult(result, token);
					}
					countDownLatch.countDown();
				}
			});
			try {
				// If interrupted, only a warning is logged and proxyResult[0] is read as it
				// stands, still true unless the callback already ran.
				countDownLatch.await();
			} catch (InterruptedException e) {
				LogTrack.warning(e.getMessage());
			}
			consume	=proxyResult[0];
		}
		return consume;
	}

	public void clearProxyCallback(){
		mProxyCallback=null;
	}
}
