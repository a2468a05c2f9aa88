/*
 * Factory for the BufferLoader of one source; a null loader means the source cannot be loaded.
 */
package com.selvanix.core.audio;

/**
 * Source of a PlayerImpl: creates the loader that buffers it, or null when it cannot be loaded.
 */
interface PlayableItem {
    BufferLoader createBufferLoader();
}
