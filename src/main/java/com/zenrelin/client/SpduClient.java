/*
 * An OkHttpClient that also owns a process-wide event dispatcher and buffer pool, both created
 * once when the class loads. Each new client sets Property, Status and the SPDY retry connection
 * time to 2.
 */
package com.zenrelin.client;

import com.zenrelin.util.ByteArrayPool;
import com.zenrelin.util.EventDispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.internal.spdy.SpdyConnection;

public class SpduClient extends OkHttpClient{
	public static EventDispatcher eventDispatcher;
	public static ByteArrayPool bufferPool;
	
	static{
		eventDispatcher = new EventDispatcher();
		// The pool caps its total at ten window-sized buffers and starts out holding two of them.
		bufferPool = new ByteArrayPool(
				10 * SpdyConnection.getWindowSize(), 
				2, 
				SpdyConnection.getWindowSize());
	}
	
	public SpduClient() throws IllegalArgumentException {
		super();
		Property.setPropery(2);
		Status.setStatus(2);
		setSpdyRetryConnectionTime(2);
	}
}
