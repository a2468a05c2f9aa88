/*
 * Marks a view that SkinInflaterFactory tracks for skinning even when it has no skin attributes.
 */
package com.selvanix.music.skin;

public interface ISkinConsumer {
    void applySkin();
}
