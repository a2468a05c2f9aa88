/*
 * Callback with a single method that receives a response of type O.
 */
package com.ali.music.api.core.net;

public interface MtopResponseHandler<O> {
	void handle(O response);
}
