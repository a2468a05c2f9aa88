/*
 * A Fresco fetch state that also carries an optional ExtendConfig and a priority copied from the
 * producer context when the state is created. Later priority changes in the context are therefore
 * not seen through getPriority.
 */
package com.selvanix.music.image.fresco.fatcher;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.selvanix.music.download.download.ExtendConfig;

public class XiamiFetchState extends FetchState {

    /**
     * XiamiNetworkFetcher treats null here as default network behaviour.
     */
    ExtendConfig extendConfig;
    Priority priority;


    public XiamiFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        super(consumer, producerContext);
        priority = producerContext.getPriority();
    }

    public ExtendConfig getExtendConfig() {
        return extendConfig;
    }

    public Priority getPriority() {
        return priority;
    }
}
