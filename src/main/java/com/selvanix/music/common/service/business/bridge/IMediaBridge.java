/*
 * Declares one action, playMv, taking a Song, installed through BusinessBridge.setMediaBridge.
 */
package com.selvanix.music.common.service.business.bridge;

import com.selvanix.music.common.service.business.model.Song;

public interface IMediaBridge {
    void playMv(Song song);
}
