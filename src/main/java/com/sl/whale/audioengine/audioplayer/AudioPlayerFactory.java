/*
 * Chooses an IAudioPlayer by type code: 1 native (what the one-argument overload uses), 2
 * sound-track, 3 Oboe; any other code returns null.
 */
package com.sl.whale.audioengine.audioplayer;

import android.content.Context;

public class AudioPlayerFactory {
    public static IAudioPlayer create(Context context) {
        return create(context, 1);
    }

    public static IAudioPlayer create(Context context, int audioPlayerType) {
        BaseAudioPlayer player = null;
        switch (audioPlayerType) {
            case 1:
                player = new NativeAudioPlayer(context);
                break;
            case 2:
                player = new SoundTrackAudioPlayer(context);
                break;
            case 3:
                player = new OboeAudioPlayer(context);
                break;
            default:
                break;
        }
        return player;
    }
}
