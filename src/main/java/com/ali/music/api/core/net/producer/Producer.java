/*
 * Common entry point for the cache and network producers: each turns a call context into one
 * response.
 */
package com.ali.music.api.core.net.producer;

import com.ali.music.api.core.net.ApiCallContext;
import com.ali.music.api.core.net.MtopBaseResponse;

public interface Producer {
    public final static boolean PRODUCE_CONTINUE = false;
    public final static boolean PRODUCE_FINISH = true;
    
    public MtopBaseResponse produceResults(ApiCallContext request);
}
