/*
 * Loads the native audiomix library once, when the class initializes, and exposes native calls
 * that check and mix audio files. sLoadLibSuccess records whether loading worked.
 */
package com.selvanix.core.audio;

import com.selvanix.music.util.logtrack.LogTrack;

public class AudioMix {

	private static boolean sLoadLibSuccess = false;
	
	static {
		try{
			System.loadLibrary("audiomix");
			sLoadLibSuccess = true;
		} catch (UnsatisfiedLinkError e) {
			LogTrack.error(e.getMessage());
			sLoadLibSuccess = false;
		}
	}

	public static native void setLogable(boolean logable);

	public static native boolean isMix(String file);
	public static native int mixAudio(String srcFile, String desFile);
}
