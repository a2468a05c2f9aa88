/*
 * Receives each response that ResponseProducer chooses to deliver, possibly null.
 */
package com.ali.music.api.core.net.producer;

import com.ali.music.api.core.net.MtopBaseResponse;

public interface ResponseConsumer<O> {
    public void performHandlerCallback(MtopBaseResponse<O> response);
}
