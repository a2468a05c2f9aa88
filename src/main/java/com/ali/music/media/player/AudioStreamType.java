/*
 * Holds the audio stream type in a mutable static field, defaulting to the music stream.
 */
package com.ali.music.media.player;

import android.media.AudioManager;

public class AudioStreamType {
	public static int streamType = AudioManager.STREAM_MUSIC;
	
}
