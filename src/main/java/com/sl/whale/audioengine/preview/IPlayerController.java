/*
 * Message codes for player controllers: a progress-update code and a stop code one above it.
 */
package com.sl.whale.audioengine.preview;

public interface IPlayerController {

    int UPDATE_PLAY_VOICE_PROGRESS = 0x2DA;
    int STOP_PLAY_VOICE = UPDATE_PLAY_VOICE_PROGRESS + 1;

}
